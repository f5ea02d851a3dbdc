/*
 * Checks whether the app holds all of the given permissions.
 */
package aaa.aaa.bbb.permission.checker;

import android.content.Context;

import java.util.List;

public interface PermissionChecker {

    boolean hasPermission(Context context, String... permissions);

    boolean hasPermission(Context context, List<String> permissions);
}
