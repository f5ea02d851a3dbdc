/*
 * One installed app in the app list, with its selection flags.
 */
package com.lq.hcwj.bean;

import android.graphics.drawable.Drawable;

public class AppInfo {
    private String appName;
    private String appPackageName;
    /**
     * appVersion and appVersionCode have setters but no getters here, and both are held as text.
     */
    private String appVersion;
    private String appVersionCode;
    private String appSize;
    /**
     * Held as a Drawable and shown directly by Apk_Y_Fr_Ad through setImageDrawable.
     */
    private Drawable appIcon;
    /**
     * Has only a setter here, so nothing in this class reads it.
     */
    private boolean isquanxuan;
    /**
     * Public and also reachable through isIsxXuanze and setIsxXuanze; Apk_Y_Fr_Ad flips it through
     * the setter on each tap.
     */
    public boolean isxXuanze;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setIsquanxuan(boolean isquanxuan) {
        this.isquanxuan = isquanxuan;
    }

    public boolean isIsxXuanze() {
        return isxXuanze;
    }

    public void setIsxXuanze(boolean isxXuanze) {
        this.isxXuanze = isxXuanze;
    }
}
