/*
 * Looks up an optional string resource named app_beian_code at run time and drives one root view
 * from it. With a non-empty code, the text1 label gets "APP备案编号：" plus the code plus "＞", and the
 * root becomes visible and opens a fixed web page in a viewing app when tapped. With no code, the
 * label is cleared, the click listener is removed and the root is hidden as GONE or INVISIBLE.
 */
package com.lq.hcwj.beian;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

public class BeiAnUtil {

    /**
     * execOrGone and execOrInvisible differ only in the visibility used when no code exists: GONE
     * frees the space, INVISIBLE keeps it.
     */
    public static void execOrGone(View mRootView) {
        exec(mRootView, View.GONE);
    }

    public static void execOrInvisible(View mRootView) {
        exec(mRootView, View.INVISIBLE);
    }

    /**
     * Same behaviour as execOrGone.
     */
    public static void exec(View mRootView){
        exec(mRootView,View.GONE);
    }


    public static void openUrl(Context context) {
        // Any exception from starting the activity, for example no app able to view the page, is
        // caught and printed, so a tap never crashes the screen.
        try {
            Uri uri = Uri.parse("https://beian.miit.gov.cn/");//设置跳转的网站
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void exec(View mRootView,int gone) {
        if (mRootView == null) {
            return;
        }

        TextView textView_text = mRootView.findViewById(android.R.id.text1);

        String mBeiAnCode = null;
        Context context = mRootView.getContext();
        // getIdentifier returns 0 when the package has no string with that name, so the lookup
        // works whether or not the resource exists.
        int appBeiAnCodeId = context.getResources().getIdentifier("app_beian_code", "string", context.getPackageName());

        if (appBeiAnCodeId > 0) {
            mBeiAnCode = context.getResources().getString(appBeiAnCodeId);
        }

        // A null code (resource absent) and an empty string are handled the same way.
        if (mBeiAnCode == null || mBeiAnCode.isEmpty()) {
            if (textView_text != null) {
                textView_text.setText(null);
            }
            mRootView.setOnClickListener(null);
            // gone is the visibility chosen by the public wrappers, GONE or INVISIBLE.
            mRootView.setVisibility(gone);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("APP备案编号：");
            sb.append(mBeiAnCode);
            sb.append("＞");

            if (textView_text != null) {
                textView_text.setText(sb.toString());
            }

            mRootView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openUrl(v.getContext());

                }
            });
            // Visibility is set explicitly so a root hidden by an earlier call shows again once a
            // code is present.
            mRootView.setVisibility(View.VISIBLE);
        }
    }
}
