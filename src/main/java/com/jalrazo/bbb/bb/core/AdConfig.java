/*
 * Settings of the launch flow, read by the splash and home screens. Empty method names select the
 * defaults (insertXx, executeShow); delays are milliseconds as text; an empty ad code id turns
 * that ad off.
 */
package com.jalrazo.bbb.bb.core;

public class AdConfig {
    public static String homeMethod = "";
    public static String splashMethod = "";
    public static String splashDelay = "500";
    public static String rewardDelay = "2000";
    public static String insertDelay = "4000";
    public static String nextMethod = "startHomeActivity";
    public static String homeActivity = "com.lq.hcwj.activity.MainActivity";
    public static String permissions = "android.permission.READ_PHONE_STATE:1,android.permission.WRITE_EXTERNAL_STORAGE:1,android.permission.ACCESS_COARSE_LOCATION:0,android.permission.ACCESS_FINE_LOCATION:0";
    public static String permissionExtra = "-1";
    public static String appId = "hcwj";
    public static String splashCodeId = "csj_splash";
    public static String insertCodeId = "gdt_interstitial";
    public static String rewardCodeId = "gdt_reward_video";
}
