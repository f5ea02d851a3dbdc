/*
 * Opens the feedback screen from any Context.
 */
package aaa.aaa.bbb.fb;

import android.content.Context;

public class FbUtil {
    public static void showFeedBackActivity(Context context) {
        FeedBackActivity.start(context);
    }
}
