/*
 * Single process-wide holder of the main open ID; the field is volatile, so a value set on one
 * thread is visible on others.
 */
package com.vivo.unionsdk.cookie;

/**
 * 当前用于共享cookie的主open id
 */
public class MainOpenIdHolder {
    private static final MainOpenIdHolder instance = new MainOpenIdHolder();
    private volatile String mainOpenId;

    public static MainOpenIdHolder getInstance() {
        return instance;
    }

    public void setMainOpenId(String mainOpenId) {
        this.mainOpenId = mainOpenId;
    }
}
