/*
 * Unit conversion: dp to pixels for the current screen density.
 */
package com.lq.hcwj.util;

import android.content.Context;

public class ConvertUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
