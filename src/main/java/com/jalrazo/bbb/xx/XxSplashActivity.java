/*
 * Shows the splash ad: showSplashXxDelayMillis loads a SplashAd into the container after the
 * delay and forwards this screen's resume and pause to it. A failed ad, or the ad finishing,
 * leads to onNextMethod.
 */
package com.jalrazo.bbb.xx;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.jalrazo.bbb.bb.core.AdConfig;
import com.jalrazo.bbb.bb.core.Callback;
import com.jalrazo.bbb.bb.core.SplashListener;
import com.jalrazo.bbb.bb.splash.SplashAd;
import com.jalrazo.bbb.bs.BSplashActivity;

public class XxSplashActivity extends BSplashActivity {

    private ViewGroup xxContainer;
    private int xxDelayMillis;
    private SplashAd splashAd;
    private boolean isResumed;

    public void setXxContainer(ViewGroup container) {
        this.xxContainer = container;
    }

    public void setXxDelayMillis(int delayMillis) {
        this.xxDelayMillis = delayMillis;
    }

    public void showSplashXxDelayMillis() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                splashAd = new SplashAd(AdConfig.splashCodeId, AdConfig.appId, new Callback<Boolean>() {
                    @Override
                    public void onCallback(Boolean ready) {
                        if (!ready) {
                            onNextMethod();
                        }
                    }
                });
                // The ad comes after this screen's onResume, so it is told of it here.
                if (isResumed) {
                    splashAd.onResume();
                }
                splashAd.loadSplash(XxSplashActivity.this, xxContainer, new SplashListener() {
                    @Override
                    public void onSplashFinished() {
                        onNextMethod();
                    }
                });
            }
        }, xxDelayMillis);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        if (splashAd != null) {
            splashAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        if (splashAd != null) {
            splashAd.onPause();
        }
    }
}
