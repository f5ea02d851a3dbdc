/*
 * Toast helper's context: the application context, set once at startup.
 */
package com.lq.hcwj.util;

import android.content.Context;

public class RxToast {

    private static Context context;

    public static void setContext(Context context) {
        RxToast.context = context.getApplicationContext();
    }
}
