/*
 * Loads an interstitial through UnifiedInterstitialAD and shows it as soon as onADReceive fires. A
 * failure is logged and passed to the caller's InterfaceAD, and every other callback is ignored.
 * Nothing is exposed for the caller to close or destroy later.
 */
package com.hk.ad.ad_gdt;

import android.app.Activity;
import android.util.Log;

import com.hk.ad.interfaces.InterfaceAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/** 广点通 插屏广告 - 2.0 */
public class ADInsertGDT2 {

    private static final String MST_TAG = "广点通插屏广告2.0：";

    private UnifiedInterstitialAD iad = null;

    public ADInsertGDT2(Activity activity, final InterfaceAD ad_listener) {
        // The anonymous listener reads the iad field, which holds the ad only once this assignment
        // completes, so loadAD is started afterwards.
        iad = new UnifiedInterstitialAD(activity, ADConfigGDT.INTERSTITIAL_ID, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // If the callback runs while iad is unassigned, nothing is shown and the caller is
                // not notified.
                if (iad == null) {
                    Log.e(MST_TAG, "加载失败 iad = null");
                    return;
                }
                iad.show();
                Log.e(MST_TAG, "加载成功");
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                Log.e(MST_TAG, "加载失败: code=" + adError.getErrorCode() + " msg=" + adError.getErrorMsg());
                ad_listener.onAdFaild();
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {

            }
        });

        // The field is already set at this point, so onADReceive finds a non-null iad.
        iad.loadAD();
    }
}
