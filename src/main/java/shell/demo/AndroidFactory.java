/*
 * Holds one application-wide Context in a static field so code without its own Context can read it
 * after setContext.
 */
package shell.demo;

import android.content.Context;

/**
 * 安卓上下文工厂
 */
public class AndroidFactory
{
    private static Context context;

    /**
     * 获取全局Context
     */
    public static Context getContext()
    {
        return context;
    }

    /**
     * 保存全局Context
     */
    public static void setContext(Context context)
    {
        AndroidFactory.context = context;
    }
}
