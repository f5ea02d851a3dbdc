/*
 * Application base of the app: keeps the application context in CONTEXT for the ad classes that
 * have no Activity at hand, such as SplashTouTiao.
 */
package com.hk.ad;

import android.app.Application;
import android.content.Context;

public class AdApplication extends Application {

    public static Context CONTEXT;

    @Override
    public void onCreate() {
        super.onCreate();
        CONTEXT = getApplicationContext();
    }
}
