/*
 * Loads a rewarded video from the com.qq.e SDK when constructed, shows it as soon as onADLoad
 * fires, and reports the outcome through InterfaceAD. When the ad page closes the caller receives
 * onReward if the SDK granted the reward, else onSkip; onAdFaild when the SDK reports an error.
 * All other callbacks are ignored.
 */
package com.hk.ad.ad_gdt;

import android.app.Activity;

import com.hk.ad.AdManager;
import com.hk.ad.data.PublicData;
import com.hk.ad.interfaces.InterfaceAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/** 广点通 - 激励视频广告*/
public class ADRewardVideoGDT implements RewardVideoADListener {

    /**
     * Kept as a field so that onADLoad can call showAD on the same instance that was loaded.
     */
    private RewardVideoAD rewardVideoAD;
    /** 广告监听 */
    private InterfaceAD _interface_ad;
    /** 是否已触发激励 */
    private boolean _rewarded;

    public ADRewardVideoGDT(Activity activity, InterfaceAD ad) {
        _interface_ad = ad;
        rewardVideoAD = new RewardVideoAD(activity, ADConfigGDT.ADID_REWARDVIDEO, this);
        rewardVideoAD.loadAD();
    }

    /***
     * 激励视频广告页面展示
     */
    @Override
    public void onADShow() {

    }

    /***
     * 激励视频广告曝光
     */
    @Override
    public void onADExpose() {

    }

    /***
     * 激励视频触发激励（观看视频大于一定时长或者视频播放完毕）
     */
    @Override
    public void onReward() {
        _rewarded = true;
    }

    /***
     * 激励视频广告被点击
     */
    @Override
    public void onADClick() {

    }

    /***
     * 激励视频播放完毕
     */
    @Override
    public void onVideoComplete() {

    }

    /***
     * 激励视频广告关闭
     */
    @Override
    public void onADClose() {
        // The caller's reward is sent when the ad closes, only if the SDK granted it.
        if (_rewarded) {
            _interface_ad.onReward();
        } else {
            _interface_ad.onSkip();
        }

    }

    /***
     * 广告流程出错
     * @param adError 广告错误信息
     */
    @Override
    public void onError(AdError adError) {
        AdManager.getInstance().showLogE(PublicData.STR_CHNNEL, "GDT 激励视频加载失败" + adError.getErrorCode() + adError.getErrorMsg());
        _interface_ad.onAdFaild();
    }

    /***
     * 激励视频广告加载成功，随即展示
     */
    @Override
    public void onADLoad() {
        // The ad is shown straight after load rather than waiting for onVideoCached, which is left
        // empty.
        rewardVideoAD.showAD();
    }

    /***
     * 激励视频素材缓存成功，可在此回调后进行广告展示
     */
    @Override
    public void onVideoCached() {

    }
}
