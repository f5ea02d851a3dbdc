/*
 * Shows a full-screen splash ad through the ByteDance open-ad SDK and decides when the host may
 * leave the splash. loadSplash requests the ad, reports load or render success or failure through
 * notifyResult, and on render success puts the ad view into the given container. Finishing is
 * gated by two flags: adClosed, set when the ad is closed, and resumed, which follows the host's
 * lifecycle. Each of onResume and the ad's close callback calls notifyIfReady, so whichever of the
 * two happens last fires onSplashFinished.
 */
package com.jalrazo.bbb.bb.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.bbb.bb.core.AdBase;
import com.jalrazo.bbb.bb.core.Callback;
import com.jalrazo.bbb.bb.core.SplashListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class SplashAd extends AdBase {

    /**
     * Format pattern for showing a whole number of seconds, e.g. 5 becomes "5s".
     */
    public static final String DELAY_FORMAT = "%ds";

    public SplashListener listener;
    public ViewGroup container;

    public String tag = "TT_AdSplash";
    /**
     * Becomes true in the ad's close callback, not when rendering succeeds.
     */
    public boolean adClosed = false;
    public boolean resumed = false;

    public int delayMillis = 2379;

    public SplashAd(String config, String appId, Callback<Boolean> readyCb) {
        super(config, appId, readyCb);

    }

    @Override
    public void onResume() {
        // Setting the flag and then re-checking covers an ad closed while the host was paused: the
        // finish is held back until the host returns.
        resumed = true;
        notifyIfReady();
    }


    @Override
    public void onPause() {
        // Clearing the flag stops a close that happens in the background from finishing the splash
        // right away.
        resumed = false;
    }


    // Finishes the splash only after the ad was closed and the host is resumed.
    public final void notifyIfReady() {
        if (adClosed && resumed) {
            this.listener.onSplashFinished();
        }
    }

    @Override
    public void loadSplash(final Activity context, final ViewGroup container, SplashListener listener) {
        this.listener = listener;
        this.container = container;
        // A code id of "0" or an empty one reports failure at once and sends no request.
        if ("0".equals(getCodeId())) {
            notifyResult(false);
        } else if (TextUtils.isEmpty(getCodeId())) {
            notifyResult(false);
        } else {

            // Express size is given in dp and image size in pixels, so the screen height in pixels
            // is converted to dp for the express size.
            float width = ScreenUtils.getScreenWidthDp(context);
            int imageWidth = ScreenUtils.getScreenWidth(context);
            int imageHeight = ScreenUtils.getScreenHeight(context);
            float height = ScreenUtils.pxToDp(context, imageHeight);
            AdSlot adSlot = new AdSlot.Builder().setCodeId(this.getCodeId()).setSupportDeepLink(true).setExpressViewAcceptedSize(width, height).setImageAcceptedSize(imageWidth, imageHeight).build();
            // The trailing 2000 is passed as the SDK's load timeout in milliseconds.
            TTAdSdk.getAdManager().createAdNative(context).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                public void onSplashLoadFail(CSJAdError error) {
                    Log.e(tag, "###AdSplash onSplashLoadFail code=" + error.getCode() + ", msg=" + error.getMsg());
                    // Load failure and render failure both report false, and neither sets
                    // adClosed.
                    notifyResult(false);
                }

                public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                    Log.e(tag, "###AdSplash onSplashRenderFail code=" + error.getCode() + ", msg=" + error.getMsg());
                    notifyResult(false);

                }

                public void onSplashRenderSuccess(CSJSplashAd ad) {
                    Log.e(tag, "###AdSplash onSplashRenderSuccess");
                    // Success is reported before the close listener is set and before the view is
                    // attached.
                    notifyResult(true);


                    ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        public void onSplashAdShow(CSJSplashAd ad) {
                            Log.e(tag, "###AdSplash onSplashAdShow");
                        }

                        public void onSplashAdClick(CSJSplashAd ad) {
                            Log.e(tag, "###AdSplash onSplashAdClick");
                        }

                        public void onSplashAdClose(CSJSplashAd ad, int type) {
                            Log.e(tag, "###AdSplash onSplashAdClose");
                            // Closing marks the ad done; if the host is already resumed the splash
                            // finishes now, otherwise onResume finishes it.
                            adClosed = true;
                            notifyIfReady();

                        }
                    });

                    View splashView = ad.getSplashView();
                    // Clearing first leaves the splash view as the container's only child.
                    container.removeAllViews();
                    container.addView(splashView);


                }

                public void onSplashLoadSuccess(CSJSplashAd ad) {
                    // Nothing is shown here; display waits for onSplashRenderSuccess.
                    Log.e(tag, "###AdSplash onSplashLoadSuccess");
                }
            }, 2000);
        }
    }
}
