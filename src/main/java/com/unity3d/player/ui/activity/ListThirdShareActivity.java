/*
 * Same list screen as its parent, filled from the third_share string array.
 */
package com.unity3d.player.ui.activity;

import com.unity3d.player.R;

/**
 * 第三方SDK共享清单
 */
public class ListThirdShareActivity extends ListPersonalInfoActivity {

    @Override
    protected int getItemsId() {
        return R.array.third_share;
    }
}
