/*
 * Reads this app's label and version name from the PackageManager.
 */
package com.lq.hcwj.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class HKPackageTools {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The version name, e.g. "1.0"; empty when the package can't be read. */
    public static String packageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
