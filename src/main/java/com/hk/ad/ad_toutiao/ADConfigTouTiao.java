/*
 * Code ids of the ByteDance open-ad classes. An empty id makes the SDK answer with an error.
 */
package com.hk.ad.ad_toutiao;

public class ADConfigTouTiao {
    public static String ADID_REWARDVIDEO = "csj_reward_video";
    public static String CODE_SPLASH = "csj_splash";
}
