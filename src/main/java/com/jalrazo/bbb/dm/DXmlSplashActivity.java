/*
 * Splash screen that finds its ad slots by view tag and hands control to a configured next step.
 * insertXx, run after content is set, searches the window's whole view tree for the views tagged
 * "xx_splash_layout" and "xx_splash", shows the splash ad in the latter after
 * AdConfig.splashDelay, and keeps the former so it can be hidden later. onNextMethod hides that
 * layout and then reflectively calls the method named by AdConfig.nextMethod, for example
 * startHomeActivity.
 */
package com.jalrazo.bbb.dm;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.bbb.bb.core.AdConfig;
import com.jalrazo.bbb.xx.XxSplashActivity;

import java.lang.reflect.Method;

public class DXmlSplashActivity extends XxSplashActivity {

    private ViewGroup xxContainer;

    /**
     * Depth-first search: each child's tag is checked before descending into it, and the first
     * match in child order is returned.
     */
    private final View findXxContainer(ViewGroup parent, String key) {
        if (TextUtils.isEmpty(key)) return null;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (key.equals(child.getTag())) {
                return child;
            } else if (child instanceof ViewGroup) {
                View found = findXxContainer((ViewGroup) child, key);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void hideAdContainer() {
        if (xxContainer != null) {
            xxContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void insertXx() {
        ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        // The outer layout may be missing; hideAdContainer then does nothing.
        xxContainer = (ViewGroup) findXxContainer(parent, "xx_splash_layout");
        ViewGroup container = (ViewGroup) findXxContainer(parent, "xx_splash");
        // Without the "xx_splash" view no ad is set up.
        if (container != null) {
            setXxContainer(container);
            // A non-numeric splashDelay makes Integer.valueOf throw here.
            setXxDelayMillis(Integer.valueOf(AdConfig.splashDelay));
            showSplashXxDelayMillis();
        }
    }

    @Override
    public void onNextMethod() {
        // Hiding comes first, so the ad layout is gone even if the next method fails.
        hideAdContainer();
        execNextMethod();
    }

    /**
     * Climbs the class chain for a no-argument method and stops before Object; any lookup
     * exception counts as not found.
     */
    private Method findMethod(Class clazz, String method) {
        Method m = null;
        try {
            m = clazz.getDeclaredMethod(method);
        } catch (Exception e) {
            m = null;
        }
        if (m == null && clazz.getSuperclass() != Object.class) {
            m = findMethod(clazz.getSuperclass(), method);
        }
        return m;
    }

    /**
     * A null or unknown name makes the lookup return null, so m.setAccessible throws; that
     * exception is caught and printed, and the activity stays open.
     */
    public void execNextMethod() {
        String methodName = AdConfig.nextMethod;
        Log.e("TAG", "###xx: method=" + methodName);
        try {
            Method m = findMethod(getClass(), methodName);
            m.setAccessible(true);
            m.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the activity named in AdConfig.homeActivity inside this package, then finishes the
     * splash so back navigation does not return to it.
     */
    public void startHomeActivity() {
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), AdConfig.homeActivity);
        startActivity(intent);
        finish();
    }
}
