/*
 * Shared helper of the ad classes: logging and closing a native ad's container.
 */
package com.hk.ad;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void showLogE(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** Hides the container of a closed native ad. */
    public void closeNativeAd(ViewGroup container) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
