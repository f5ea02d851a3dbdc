/*
 * Decides whether the calling app holds every permission in a list by checking each one in two
 * layers: the runtime grant for this process and uid, then, where the permission maps to an app
 * op, that op's mode for this uid and package. The first failing permission returns false at once;
 * an empty list returns true.
 */
package aaa.aaa.bbb.permission.checker;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * <p>Standard permission check.</p>
 */
public final class StandardChecker implements PermissionChecker {

    /**
     * Extra op mode values that hasPermission accepts as granted alongside
     * AppOpsManager.MODE_ALLOWED.
     */
    private static final int MODE_ASK = 4;
    private static final int MODE_COMPAT = 5;

    @Override
    public boolean hasPermission(Context context, String... permissions) {
        return hasPermission(context, Arrays.asList(permissions));
    }

    @Override
    public boolean hasPermission(Context context, List<String> permissions) {
        AppOpsManager appOpsManager = null;
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
            // Permissions with no matching op pass on the runtime grant alone; TextUtils.isEmpty
            // treats both null and "" as no op.
            String op = AppOpsManager.permissionToOp(permission);
            if (TextUtils.isEmpty(op)) {
                continue;
            }
            // The AppOpsManager is fetched only when the first permission with an op is reached,
            // then reused for the rest of the loop.
            if (appOpsManager == null) {
                appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            }
            int mode = appOpsManager.checkOpNoThrow(op, Process.myUid(), context.getPackageName());
            // Any other mode, such as MODE_IGNORED or MODE_ERRORED, counts as denied even though
            // checkPermission already passed.
            if (mode != AppOpsManager.MODE_ALLOWED && mode != MODE_ASK && mode != MODE_COMPAT) {
                return false;
            }
        }
        return true;
    }

}
