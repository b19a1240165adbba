/*
 * Eager singleton that opens the private preferences file "sp_vv"; init must be called with a
 * context before sp is set.
 */
package com.unity3d.player.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的SharedPreferences
 */
public class SpUtilVv {
    private static final SpUtilVv instance = new SpUtilVv();
    private SharedPreferences sp;

    public static SpUtilVv getInstance() {
        return instance;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences("sp_vv", Context.MODE_PRIVATE);
    }
}
