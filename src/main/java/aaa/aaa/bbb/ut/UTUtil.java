/*
 * Binds views and delays to methods named by string: the target's no-argument method of that
 * name (private or inherited, found up to Object) is called by reflection.
 */
package aaa.aaa.bbb.ut;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Method;

public class UTUtil {

    public static void setOnClickListener(View view, final Object target, final String method) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invoke(target, method);
            }
        });
    }

    /** ms is the delay in milliseconds as text, e.g. "500". */
    public static void postDelayed(String ms, final Object target, final String method) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                invoke(target, method);
            }
        }, Long.parseLong(ms));
    }

    public static void invoke(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name);
                m.setAccessible(true);
                m.invoke(target);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
