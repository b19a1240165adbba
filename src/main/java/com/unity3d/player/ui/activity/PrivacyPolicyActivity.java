/*
 * Shows the privacy_policy string in a scrolling text view, with the developer company from the
 * running UnityPlayerActivity filled into its format argument.
 */
package com.unity3d.player.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;

/**
 * 隐私政策
 */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Requires UnityPlayerActivity.Instance to be set when this screen opens.
        text.setText(getString(R.string.privacy_policy, UnityPlayerActivity.Instance.getDevCompany()));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
