/*
 * Stand-in for the com.bytedance.sdk.openadsdk ad SDK (not the real SDK): a splash ad whose view is
 * a plain placeholder. Once its listener is set it is shown and counts down; tapping it closes it
 * as skipped (type 1), the end of the countdown as timed out (type 2).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class CSJSplashAd {
    private final TextView view;
    private boolean closed;

    CSJSplashAd(Context context) {
        view = new TextView(context);
        view.setText("开屏广告  跳过");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1565C0);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(final SplashAdListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSplashAdClick(CSJSplashAd.this);
                close(listener, 1);
            }
        });
        listener.onSplashAdShow(this);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                close(listener, 2);
            }
        }, TTSplashAd.COUNTDOWN_MILLIS);
    }

    private void close(SplashAdListener listener, int type) {
        if (!closed) {
            closed = true;
            listener.onSplashAdClose(this, type);
        }
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int type);
    }
}
