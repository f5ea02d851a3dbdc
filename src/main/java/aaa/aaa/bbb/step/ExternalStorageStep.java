/*
 * Leads the user to grant all-files storage access on Android 11 and later, then reports back by
 * calling a no-argument method on target, found by name through reflection. step0 calls the ok
 * method at once when access is already held. Otherwise it shows a dialog whose buttons dispatch
 * by name to step1, which opens the settings page, or to failMethodInvoke. Below Android 11, step0
 * does nothing, so neither callback runs.
 */
package aaa.aaa.bbb.step;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.lang.reflect.Method;

public class ExternalStorageStep {
    /**
     * Names of no-argument methods on target: okMethod runs when access is already granted,
     * failMethod when the dialog is cancelled.
     */
    private String okMethod;
    private String failMethod;
    private Context context;
    private Object target;

    public ExternalStorageStep(Context context, Object target, String okMethod, String failMethod) {
        this.context = context;
        this.target = target;
        this.okMethod = okMethod;
        this.failMethod = failMethod;
    }

    /**
     * Resolves methodName on target's class hierarchy and calls it with no arguments. Every
     * exception is printed and swallowed, including the one from a name that is not found and so
     * resolves to null, so a misspelt name fails silently.
     */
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
        // This branch has no else, so on older versions no callback is ever made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                StringBuilder desc = new StringBuilder();
                desc.append("手机存储：用于读取传输文件或接收文件保存到本地存储\n");
                desc.append("\n使用本产品必要权限，不开启无法使用相关功能，我们承诺不会滥用此权限。");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("权限获取提醒");
                builder.setMessage(desc.toString());
                // Buttons dispatch by name to methods of this object, so step1 and
                // failMethodInvoke must keep these exact names and take no parameters.
                builder.setPositiveButton("立即开启", getOnDialogClickListener(this, "step1"));
                builder.setNegativeButton("取消", getOnDialogClickListener(this, "failMethodInvoke"));
                builder.show();
            } else {
                okMethodInvoke();
            }
        }
    }

    /**
     * Only opens the per-app all-files access screen; nothing here observes the user's choice, so
     * okMethod is not called after returning.
     */
    public void step1() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets the launch work even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Looks up a no-argument method by name on the class or its superclasses. */
    public Method findMethod(Class clz, String name) {
        Method declaredMethod = null;
        try {
            declaredMethod = clz.getDeclaredMethod(name);
        } catch (Exception e) {
        }
        // getDeclaredMethod also finds private methods, hence setAccessible in methodInvoke. The
        // walk stops before Object, and a name found nowhere yields null rather than an exception.
        if (declaredMethod == null && clz.getSuperclass() != Object.class) {
            declaredMethod = findMethod(clz.getSuperclass(), name);
        }
        return declaredMethod;
    }

    public void failMethodInvoke() {
        methodInvoke(target, failMethod);
    }

    /**
     * The pressed button index is ignored; each listener just dispatches its bound method name on
     * target.
     */
    public DialogInterface.OnClickListener getOnDialogClickListener(final Object target, final String methodName) {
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
}
