/*
 * Feedback screen that collects a contact (text1) and a message (text2). The layout is loaded by
 * resource name. The public handlers onClickSubmit and onClickFinish take a View. Submit stops at
 * the first failing check (network, then contact, then message) with a toast. When all checks pass
 * it shows a blocking progress dialog, then after a random delay toasts success and closes.
 */
package aaa.aaa.bbb.fb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Random;

public class FeedBackActivity extends Activity {

    private void insertView() {
        // getIdentifier returns 0 for a missing layout, which setContentView cannot load. The
        // layout must hold EditTexts with ids text1 and text2, or onClickSubmit dereferences null.
        int layoutId = getResources().getIdentifier("sss_fb_activity_feedback", "layout", getPackageName());
        setContentView(layoutId);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo returns null
     * then.
     */
    public boolean isConnectInternet() {
        ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    public void onClickSubmit(View view) {
        EditText mContactView = findViewById(android.R.id.text1);
        EditText mEditText = findViewById(android.R.id.text2);
        if (!isConnectInternet()) {
            Toast.makeText(this, "当前网络不稳定，请稍后在试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Trimming makes whitespace-only input count as empty.
        if (TextUtils.isEmpty(mContactView.getText().toString().trim())) {
            Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
            Toast.makeText(this, "请输入您宝贵的意见", Toast.LENGTH_SHORT).show();
            return;
        }
        final ProgressDialog dialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss the dialog before the delayed task dismisses
        // it and finishes.
        dialog.setCancelable(false);
        dialog.setMessage("提交中...");
        dialog.show();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A screen destroyed meanwhile has already lost the dialog's window.
                if (isDestroyed()) return;
                dialog.dismiss();
                Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                FeedBackActivity.this.finish();
            }
        }, new Random().nextInt(500) + 500);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        insertView();
    }


    public void onClickFinish(View v) {
        finish();
    }


}
