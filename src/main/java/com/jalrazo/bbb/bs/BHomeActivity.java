/*
 * Home screen base that runs a configurable, parameterless method by reflection right after
 * creation. The name comes from AdConfig.homeMethod, falling back to executeShow, and the lookup
 * walks up the class hierarchy so subclasses can supply private targets.
 */
package com.jalrazo.bbb.bs;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalrazo.bbb.bb.core.AdConfig;
import com.jalrazo.bbb.sl.SLHomeActivity;

import java.lang.reflect.Method;

public class BHomeActivity extends SLHomeActivity {

    /**
     * Looks only for a no-argument method, climbing one superclass per call and stopping before
     * Object; any lookup exception counts as not found.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeExec();
    }

    /**
     * When no method by the configured name exists, executeShow is called directly; exceptions
     * from a reflective call are printed, not rethrown.
     */
    private void homeExec() {
        String methodName = "executeShow";
        if (!TextUtils.isEmpty(AdConfig.homeMethod)) {
            methodName = AdConfig.homeMethod;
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
            executeShow();
        }
    }

    public void executeShow() {

    }

    public void executeShowNone() {

    }

    /**
     * These stubs throw when called, so any subclass path that reaches them must override them.
     */
    protected void initView() {
        throw new AbstractMethodError();
    }

    protected void setDatalogic() {
        throw new AbstractMethodError();
    }

    protected int setLayout() {
        throw new AbstractMethodError();
    }
}
