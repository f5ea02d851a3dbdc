/*
 * Requests a rewarded video through TTAdSdk in the given orientation, attaches an interaction
 * listener to the loaded ad and shows it at once on the stored Activity. Results go to the
 * caller's InterfaceAD: a load error calls onAdFaild, and closing the ad calls onReward when the
 * reward was verified as valid, else onSkip. The loaded ad is kept in a field so the load
 * callback can attach the listener and then show it.
 */
package com.hk.ad.ad_toutiao;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.hk.ad.AdManager;
import com.hk.ad.data.PublicData;
import com.hk.ad.interfaces.InterfaceAD;

/** 穿山甲 激励视频 */
public class ADRewardVidwoTouTiao {

    private TTRewardVideoAd _ad_reward_video;
    private Activity _activity;

    public ADRewardVidwoTouTiao(Activity activity, final InterfaceAD adListener, int orientation) {
        _activity = activity;

        AdManager.getInstance().showLogE(PublicData.STR_CHNNEL, "CSJ 激励视频请求");

        // The slot describes the request: a reward of 3 "金币", images accepted at 1080 by 1920,
        // deep links allowed, and the orientation supplied by the caller.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ADConfigTouTiao.ADID_REWARDVIDEO)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();

        // A new ad loader is created from the Activity for each request rather than being shared.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            /** 错误回调 */
            @Override
            public void onError(int i, String s) {
                // 加载失败 , 回调激励视频 监听
                adListener.onAdFaild();
                // The error code i is not used; only the message s goes into the log, after the
                // caller has already been told about the failure.
                AdManager.getInstance().showLogE(PublicData.STR_CHNNEL, "CSJ 激励视频加载失败" + s);
            }

            /** 视频广告缓存回调
             * 视频素材已经缓存成功，可在此回调后进行广告展示
             */
            @Override
            public void onRewardVideoCached() {

            }

            /** 视频广告加载回调 */
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                _ad_reward_video = ttRewardVideoAd;
                // The listener is attached before showRewardVideoAd, so it is in place for the
                // close and verify events from this showing.
                _ad_reward_video.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    /** 奖励是否有效 */
                    private boolean _verified;

                    /** 广告曝光回调 */
                    @Override
                    public void onAdShow() {

                    }

                    /** 视频条广告栏点击回调 */
                    @Override
                    public void onAdVideoBarClick() {

                    }

                    /** 广告关闭回调 */
                    @Override
                    public void onAdClose() {
                        // 关闭之后 . 回调传入, 奖励无效则视为跳过
                        if (_verified) {
                            adListener.onReward();
                        } else {
                            adListener.onSkip();
                        }
                    }
                    /** 视频播放完成回调 */
                    @Override
                    public void onVideoComplete() {

                    }
                    /** 视频播放出错回调 */
                    @Override
                    public void onVideoError() {

                    }
                    /** 视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，
                     * rewardName：奖励名称 */
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Only the verify flag is kept; the caller's reward comes from onAdClose.
                        _verified = rewardVerify;
                        AdManager.getInstance().showLogE(PublicData.STR_CHNNEL, "CSJ 激励视频奖励");
                    }
                    /** 用户点击跳过按钮后回调 */
                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // Uses the Activity stored by the constructor, because this callback runs after
                // the constructor has returned.
                _ad_reward_video.showRewardVideoAd(_activity);
            }
        });
    }
}
