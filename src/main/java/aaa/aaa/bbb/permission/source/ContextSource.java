/*
 * Adapts a bare Context, with no Activity or Fragment behind it, to Source. Lacking an activity,
 * it asks PackageManager about rationales through reflection, adds a new-task flag to launches,
 * and rejects launches that expect a result.
 */
package aaa.aaa.bbb.permission.source;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

/**
 * <p>Context source.</p>
 */
public class ContextSource extends Source {

    private Context mContext;

    public ContextSource(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        // getMethod searches the public methods of the runtime PackageManager class, including
        // inherited ones, for shouldShowRequestPermissionRationale(String).
        PackageManager packageManager = mContext.getPackageManager();
        Class<? extends PackageManager> cls = packageManager.getClass();
        try {
            Method method = cls.getMethod("shouldShowRequestPermissionRationale", String.class);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return (boolean) method.invoke(packageManager, permission);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; the flag is
        // added to the caller's own Intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A bare Context has no onActivityResult to receive results, so result-based launches need
        // an Activity- or Fragment-backed source.
        throw new UnsupportedOperationException("Unsupported operation.");
    }
}
