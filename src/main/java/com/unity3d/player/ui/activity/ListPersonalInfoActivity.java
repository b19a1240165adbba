/*
 * Shows a string array as a plain ListView with one text row per entry. Subclasses choose the
 * array by overriding getItemsId, which onCreate reads.
 */
package com.unity3d.player.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.unity3d.player.R;

/**
 * 个人信息收集清单
 */
public class ListPersonalInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        // simple_list_item_1 gives each row a single TextView.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(getItemsId())));
        setContentView(list);
    }

    /**
     * 清单各项所在的字符串数组
     */
    protected int getItemsId() {
        return R.array.personal_info;
    }
}
