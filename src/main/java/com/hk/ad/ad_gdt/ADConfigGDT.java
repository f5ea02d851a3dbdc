/*
 * Placement ids of the com.qq.e ad classes. An empty id makes the SDK answer with an error.
 */
package com.hk.ad.ad_gdt;

public class ADConfigGDT {
    public static String ADID_BANNER = "gdt_banner";
    public static String ADID_FULLSCREEN = "gdt_fullscreen";
    public static String INTERSTITIAL_ID = "gdt_interstitial";
    public static String ADID_REWARDVIDEO = "gdt_reward_video";
}
