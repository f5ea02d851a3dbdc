/*
 * Adapts an Activity to Source, so permission code can get a context, ask whether to show a
 * rationale and launch intents, with each call forwarded straight to the wrapped Activity.
 */
package aaa.aaa.bbb.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * <p>Activity source.</p>
 */
public class ActivitySource extends Source {

    private Activity mActivity;

    public ActivitySource(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public Context getContext() {
        // The Activity itself is the Context, so dialogs and launches belong to its task.
        return mActivity;
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        return mActivity.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The result is delivered to this Activity's onActivityResult with the same request code.
        mActivity.startActivityForResult(intent, requestCode);
    }

}
