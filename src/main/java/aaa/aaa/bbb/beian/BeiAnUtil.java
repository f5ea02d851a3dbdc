/*
 * Looks up the string resource app_beian_code at runtime. When it is non-empty, the
 * android.R.id.text1 child of the given view shows it after a fixed prefix, and the view becomes
 * visible and opens a fixed web page on click. Otherwise the text and click listener are cleared
 * and the view is hidden. The public entry points differ only in how it is hidden: exec and
 * execOrGone use GONE, execOrInvisible uses INVISIBLE.
 */
package aaa.aaa.bbb.beian;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

public class BeiAnUtil {


    public static void exec(View contentBeiAnView) {
        exec(contentBeiAnView, View.GONE);
    }

    /**
     * Any exception from startActivity, such as no app handling the view intent, is caught and
     * printed, so a click never crashes.
     */
    public static void openUrl(Context context) {
        try {
            Uri uri = Uri.parse("https://beian.miit.gov.cn/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * gone is the visibility applied when the code is absent; callers pass View.GONE or
     * View.INVISIBLE.
     */
    private static void exec(View contentBeiAnView, int gone) {
        if (contentBeiAnView == null) {
            return;
        }
        TextView mBeiAnCodeText = contentBeiAnView.findViewById(android.R.id.text1);
        Context context = contentBeiAnView.getContext();
        // getIdentifier returns 0 when the resource does not exist, so the id > 0 check keeps
        // getString from throwing.
        int id = context.getResources().getIdentifier("app_beian_code", "string",
                context.getPackageName());
        String beaiAnCode = null;
        if (id > 0) {
            beaiAnCode = context.getResources().getString(
                    id);
        }
        if (beaiAnCode == null || beaiAnCode.isEmpty()) {
            // The text child is optional; without it only the text update is skipped and
            // visibility and click handling still apply.
            if (mBeiAnCodeText != null) {
                mBeiAnCodeText.setText(null);
            }
            contentBeiAnView.setOnClickListener(null);
            contentBeiAnView.setVisibility(gone);
        } else {
            StringBuffer buffer = new StringBuffer();
            buffer.append("APP备案编号：").append(beaiAnCode).append("＞");
            if (mBeiAnCodeText != null) {
                mBeiAnCodeText.setText(buffer.toString());
            }
            contentBeiAnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(v.getContext());
                }
            });
            // Visibility is set explicitly because an earlier call may have hidden the same view.
            contentBeiAnView.setVisibility(View.VISIBLE);
        }
    }

    public static void execOrGone(View contentBeiAnView) {
        exec(contentBeiAnView, View.GONE);
    }

    public static void execOrInvisible(View contentBeiAnView) {
        exec(contentBeiAnView, View.INVISIBLE);
    }

}
