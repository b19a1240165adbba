/*
 * Login data holder with a single flag, printed by toString.
 */
package com.unity3d.player.data;

/**
 * 游戏登录时传来的信息，由Gson从JSON填充
 */
public class GameV2Info {
    public boolean isAb;

    @Override
    public String toString() {
        return "GameV2Info{isAb=" + isAb + "}";
    }
}
