/*
 * Base of an ad: holds its code id (config) and app id, and hands the load result to readyCb.
 */
package com.jalrazo.bbb.bb.core;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class AdBase {

    private final String config;
    private final String appId;
    private final Callback<Boolean> readyCb;

    public AdBase(String config, String appId, Callback<Boolean> readyCb) {
        this.config = config;
        this.appId = appId;
        this.readyCb = readyCb;
    }

    public String getCodeId() {
        return config;
    }

    public void notifyResult(boolean ready) {
        if (readyCb != null) {
            readyCb.onCallback(ready);
        }
    }

    public abstract void onResume();

    public abstract void onPause();

    public abstract void loadSplash(Activity context, ViewGroup container, SplashListener listener);
}
