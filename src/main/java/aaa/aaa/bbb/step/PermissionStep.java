/*
 * Runs a staged runtime-permission flow for a comma-separated permission list and reports the
 * outcome by calling named no-argument methods on a target through reflection. step0 checks all
 * permissions, continuing at okMethodInvoke or step2. step2 explains the missing ones, and on
 * consent step3 requests them, continuing at okMethodInvoke or step4. step4 offers the app details
 * page (step5), and every cancel goes to failMethodInvoke. Steps are chained by string name, so
 * renaming one breaks the chain.
 */
package aaa.aaa.bbb.step;

import aaa.aaa.bbb.permission.PermissionUtil;
import aaa.aaa.bbb.ut.UTUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.lang.reflect.Method;

public class PermissionStep {
    /**
     * Parallel arrays: permissionsDesc[i] describes permissions[i], so both strings must list the
     * same items in the same order, or step2 and step4 show the wrong text or index past the end.
     */
    private String[] permissions;
    private String[] permissionsDesc;
    private String okMethod;
    private String failMethod;
    private Context context;
    private Object target;

    public PermissionStep(Context context, String permissionsString, String permissionsDescString, Object target, String okMethod, String failMethod) {
        this.context = context;
        // split drops trailing empty strings, so "A,B," gives {"A","B"}, but "A,,B" keeps an empty
        // middle entry.
        this.permissions = permissionsString.split(",");
        this.permissionsDesc = permissionsDescString.split(",");
        this.target = target;
        this.okMethod = okMethod;
        this.failMethod = failMethod;
    }

    public void methodInvoke(Object target, String methodName) {
        try {
            Method declaredMethod = findMethod(target.getClass(), methodName);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void step0() {
        StringBuilder permissionsStringBuilder = new StringBuilder();
        // Rejoins the list with a trailing comma: {"A","B"} becomes "A,B,".
        for (int i = 0; i < permissions.length; i++) {
            permissionsStringBuilder.append(permissions[i]);
            permissionsStringBuilder.append(",");
        }
        // Hands over this object with the method names okMethodInvoke and step2, the two ways the
        // flow continues from this check.
        PermissionUtil.checkPermission(context, permissionsStringBuilder.toString(),
                this, "okMethodInvoke", "step2");
    }

    public void step2() {
        StringBuilder desc = new StringBuilder();
        // j counts only missing permissions; with A granted and B, C missing, the lines are
        // numbered 1 for desc[1] and 2 for desc[2].
        for (int i = 0, j = 1; i < permissions.length; i++) {
            if (!PermissionUtil.hasPermission(context, permissions[i])) {
                desc.append(j++ + "、");
                desc.append(permissionsDesc[i]);
                desc.append("\n");
            }
        }
        desc.append("\n使用本产品必要权限，不开启无法使用相关功能，我们承诺不会滥用此权限。");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("权限获取提醒");
        builder.setMessage(desc.toString());
        // The positive button continues at step3 and the negative at failMethodInvoke, both
        // through methodInvoke.
        builder.setPositiveButton("立即开启", getOnDialogClickListener(this, "step3"));
        builder.setNegativeButton("取消", getOnDialogClickListener(this, "failMethodInvoke"));
        builder.show();
    }

    public void step3() {
        StringBuilder permissionsStringBuilder = new StringBuilder();
        // Re-checks each permission and requests only those still missing, e.g. "B,C," if A was
        // granted in the meantime.
        for (int i = 0; i < permissions.length; i++) {
            if(!PermissionUtil.hasPermission(context, permissions[i])){
                permissionsStringBuilder.append(permissions[i]);
                permissionsStringBuilder.append(",");
            }
        }
        // Same callback pattern as step0, with step4 as the other continuation; the three trailing
        // string arguments are passed through unchanged.
        PermissionUtil.checkAndRequestPermission(context, permissionsStringBuilder.toString(),
                this, "okMethodInvoke", "step4", "lqhcwj", "true", "-1");
    }

    public void step4() {
        StringBuilder desc = new StringBuilder();
        for (int i = 0, j = 1; i < permissions.length; i++) {
            if (!PermissionUtil.hasPermission(context, permissions[i])) {
                desc.append(j++ + "、");
                desc.append(permissionsDesc[i]);
                desc.append("\n");
            }
        }
        // Lists the still-missing permissions with the same numbering as step2, but directs the
        // user to the app info page instead of asking again.
        desc.append("\n使用本产品必要权限，不开启无法使用相关功能，前往应用信息页点击权限可手动开启。");
        new AlertDialog.Builder(context).setTitle("获取权限失败").setMessage(desc.toString())
                .setPositiveButton("立即前往", getOnDialogClickListener(this, "step5"))
                .setNegativeButton("取消", getOnDialogClickListener(this, "failMethodInvoke")).show();
    }

    /**
     * Opens the system app details page for this package; no result is observed, so no callback
     * follows this step. No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
     */
    public void step5() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /** Looks up a no-argument method by name on the class or its superclasses. */
    public Method findMethod(Class clz, String name) {
        Method declaredMethod = null;
        try {
            declaredMethod = clz.getDeclaredMethod(name);
        } catch (Exception e) {
        }
        // Walks superclasses up to, but not including, Object; returns null when the name is found
        // nowhere.
        if(declaredMethod == null && clz.getSuperclass() != Object.class){
            declaredMethod = findMethod(clz.getSuperclass(), name);
        }
        return declaredMethod;
    }

    public void failMethodInvoke() {
        methodInvoke(target, failMethod );
    }

    public DialogInterface.OnClickListener getOnDialogClickListener(final Object target, final String methodName){
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                methodInvoke(target, methodName);
            }
        };
    }

    public void okMethodInvoke() {
        methodInvoke(target, okMethod);
    }

    /**
     * Starts the flow later: UTUtil receives the delay as a string along with this object and the
     * name "step0", matching the by-name dispatch used throughout.
     */
    public void postDelayed(String ms) {
        UTUtil.postDelayed(ms, this, "step0");
    }
}
