/*
 * Splash screen base that runs a configurable, parameterless method by reflection each time
 * content is set. Every content-view setter calls through to super first and then insertXxExec, so
 * the view tree exists when the hook runs. The method name comes from AdConfig.splashMethod,
 * defaulting to insertXx.
 */
package com.jalrazo.bbb.bs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.bbb.bb.core.AdConfig;
import com.jalrazo.bbb.sl.SLSplashActivity;

import java.lang.reflect.Method;

public class BSplashActivity extends SLSplashActivity {


    /**
     * Runs once per call, so calling several content setters runs the hook several times.
     */
    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        super.addContentView(view, params);
        insertXxExec();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        insertXxExec();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        insertXxExec();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        insertXxExec();
    }

    /**
     * No-argument lookup that climbs the superclass chain and stops before Object; a failed lookup
     * at one level just moves up.
     */
    private Method getDeclaredMethod(Class clazz, String method) {
        Method m = null;
        try {
            m = clazz.getDeclaredMethod(method);
        } catch (Exception e) {
            m = null;
        }
        if (m == null && clazz.getSuperclass() != Object.class) {
            m = getDeclaredMethod(clazz.getSuperclass(), method);
        }
        return m;
    }

    /**
     * If the configured method is missing, insertXx is called directly; a failing reflective call
     * is printed and swallowed.
     */
    private void insertXxExec() {
        String methodName = "insertXx";
        if (!TextUtils.isEmpty(AdConfig.splashMethod)) {
            methodName = AdConfig.splashMethod;
        }
        Method method = getDeclaredMethod(getClass(), methodName);
        if (method != null) {
            try {
                method.setAccessible(true);
                method.invoke(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            insertXx();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty hooks: insertXx is the default target, insertXxNone is a no-op that can be named in
     * the config, and onNextMethod is for subclasses.
     */
    public void insertXx() {

    }

    public void insertXxNone() {

    }

    public void onNextMethod() {

    }
}
