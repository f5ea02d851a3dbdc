/*
 * Parses comma-separated permission:flag specs, where flag 1 marks a required permission and
 * anything else an optional one, and checks them against granted state. Missing required ones can
 * be requested through AndPermission. The outcome is reported by reflectively invoking a no-arg
 * method, named by string, on a caller object. Prompts per key are counted in SharedPreferences to
 * cap how often the user is asked.
 */
package aaa.aaa.bbb.permission;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * Uses the same spec format that parseItems reads.
     */
    private static String defParams = "android.permission.READ_PHONE_STATE:1,android.permission.WRITE_EXTERNAL_STORAGE:1,android.permission.ACCESS_COARSE_LOCATION:0,android.permission.ACCESS_FINE_LOCATION:0";

    /**
     * One parsed spec entry. The private constructor leaves parseItem as the only creator.
     */
    public static class Item {
        private Item() {
        }

        public int isNeed = 0;
        public String permission;
    }


    /**
     * Any failure is caught and printed, so a bad callback name fails silently: a null target, a
     * missing method (null from getDeclaredMethod), or an exception thrown inside the method.
     */
    private static void execDeclaredMethod(Object cls, String afterMethod) {
        try {
            Method method = getDeclaredMethod(cls.getClass(), afterMethod);
            method.setAccessible(true);
            method.invoke(cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds only no-arg methods, private or inherited, and returns null when none matches.
     */
    private static Method getDeclaredMethod(Class cls, String method) {
        Method mm = null;
        try {
            mm = cls.getDeclaredMethod(method);
        } catch (Exception e) {

        }
        // Walk up the class hierarchy until the method is found
        if (mm == null) {
            // Recursion stops at a direct subclass of Object, so Object's own methods are never
            // matched.
            if (cls.getSuperclass() != Object.class) {
                return getDeclaredMethod(cls.getSuperclass(), method);
            }
        }
        return mm;
    }

    public static void checkAndRequestPermission(final Context context, final String permissions, final Object cls, final String okMethod, final String failMethod, String key, String show_permission_tip__tag, String permission_way) {
        List<String> requestList = new ArrayList<>();
        List<Item> list = parseItems(permissions);
        // Only missing required permissions clear hasAll. For "A:1,B:0" with A granted and B
        // denied, okMethod runs at once and B is never requested.
        boolean hasAll = true;
        for (Item item : list) {
            if (context.checkSelfPermission(item.permission) != PackageManager.PERMISSION_GRANTED) {
                requestList.add(item.permission);
                if (item.isNeed == 1) {
                    hasAll = false;
                }
            }
        }
        // Boolean.valueOf is true only for "true", ignoring case. Null or other text gives false,
        // which routes every denial to okMethod.
        final boolean isPermissionNeed = Boolean.valueOf(show_permission_tip__tag);
        if (hasAll) {
            execDeclaredMethod(cls, okMethod);
        } else {
            if (!requestList.isEmpty()) {
                // permission_way must be an integer, or NumberFormatException escapes; -1 means
                // unlimited. With "2", the first two calls prompt (count 0, then 1) and the third
                // skips to the branch below.
                int maxCount = Integer.valueOf(permission_way);
                String keySave = "show_permission_count_" + key;
                SharedPreferences db = context.getSharedPreferences("jh_sdk_db", Context.MODE_PRIVATE);
                int count = db.getInt(keySave, 0);
                if (maxCount == -1 || count < maxCount) {
                    // The count is committed synchronously before prompting, so each attempt
                    // counts whether or not the user answers.
                    db.edit().putInt(keySave, count + 1).commit();
                    String[] requestArr = new String[requestList.size()];
                    requestList.toArray(requestArr);
                    AndPermission.with(context).runtime().permission(requestArr).onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> grantedList) {
                            // Both callbacks re-check the required set instead of trusting the
                            // callback list. A partial grant can still leave a required permission
                            // missing, and denying only optional ones can still satisfy all
                            // required.
                            if (hasPermission(context, permissions)) {
                                execDeclaredMethod(cls, okMethod);
                            } else {
                                execDeclaredMethod(cls, !isPermissionNeed ? okMethod : failMethod);
                            }
                        }
                    }).onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> deniedList) {
                            if (hasPermission(context, permissions)) {
                                execDeclaredMethod(cls, okMethod);
                            } else {
                                execDeclaredMethod(cls, !isPermissionNeed ? okMethod : failMethod);
                            }
                        }
                    }).start();
                } else {
                    // Over the cap there is no prompt; failMethod runs only when the tip tag is
                    // true.
                    String method = okMethod;
                    if (isPermissionNeed) {
                        method = failMethod;
                    }
                    execDeclaredMethod(cls, method);
                }
            } else {
                String method = okMethod;
                if (isPermissionNeed) {
                    method = failMethod;
                }
                execDeclaredMethod(cls, method);
            }
        }
    }


    /**
     * Never prompts and ignores the counter and the tip tag: any missing required permission gives
     * failMethod.
     */
    public static void checkPermission(final Context context, final String permissions, final Object cls, final String okMethod, final String failMethod) {
        if (hasPermission(context, permissions)) {
            execDeclaredMethod(cls, okMethod);
        } else {
            execDeclaredMethod(cls, failMethod);
        }
    }

    /**
     * A null or empty spec yields no items and therefore true; optional items never affect the
     * result.
     */
    public static boolean hasPermission(Context context, String permissions) {
        boolean hasAll = true;
        List<Item> list = parseItems(permissions);
        for (Item item : list) {
            if (context.checkSelfPermission(item.permission) != PackageManager.PERMISSION_GRANTED) {
                if (item.isNeed == 1) {
                    hasAll = false;
                }
            }
        }
        return hasAll;
    }

    public static boolean isHasNeedPermission() {
        List<Item> items = parseItems(defParams);
        for (Item item : items) {
            if (item.isNeed == 1) {
                return true;
            }
        }
        return false;

    }

    /**
     * The package: URI opens this app's own details page in system settings.
     */
    public static void openAppSettings(Context context) {
        Toast.makeText(context, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

    private static Item parseItem(String item) {
        String permission;
        int isNeed = 0;
        // Splits on the first colon. For " android.permission.CAMERA : 1" both parts are trimmed,
        // giving isNeed 1. Without a colon isNeed stays 0, and a non-integer flag throws
        // NumberFormatException to the caller.
        int k = item.indexOf(":");
        if (k != -1) {
            permission = item.substring(0, k).trim();
            isNeed = Integer.valueOf(item.substring(k + 1).trim());
        } else {
            permission = item.trim();
        }
        Item parsed = new Item();
        parsed.permission = permission;
        parsed.isNeed = isNeed;
        return parsed;
    }

    private static List<Item> parseItems(String params) {
        // Null becomes "", and splitting it yields one empty entry that the blank check skips.
        // Entries from ",," or a trailing comma are also skipped, while duplicates are kept.
        params = TextUtils.isEmpty(params) ? "" : params;
        List<Item> list = new ArrayList<>();
        String[] items = params.split(",");
        if (items.length > 0) {
            for (String item : items) {
                if (item.trim().length() == 0) {
                    continue;
                }
                list.add(parseItem(item.trim()));
            }
        }

        return list;
    }

}
