/*
 * Loads a full-screen interstitial from the com.qq.e SDK as soon as it is constructed and shows it
 * as soon as it arrives, acting as its own listener. Only two callbacks do anything. onADReceive
 * shows the ad on the stored Activity, and onNoAD logs the error and reports failure to the
 * caller's InterfaceAD. Success, clicks and closing are never passed back.
 */
package com.hk.ad.ad_gdt;

import android.app.Activity;

import com.hk.ad.AdManager;
import com.hk.ad.data.PublicData;
import com.hk.ad.interfaces.InterfaceAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class ADFullScreenGDT implements UnifiedInterstitialADListener {

    /** 当前页面 */
    private Activity _activity;
    /** 全屏广告 */
    private UnifiedInterstitialAD iad;
    /** 广告监听 */
    private InterfaceAD _interface_ad;

    public ADFullScreenGDT(Activity activity, InterfaceAD ad) {
        _activity = activity;
        _interface_ad = ad;
        // Because this object is the listener, _activity and _interface_ad are set before the ad
        // object is created and the load starts, so callbacks find them filled in.
        iad = new UnifiedInterstitialAD(activity, ADConfigGDT.ADID_FULLSCREEN, this);
        // 加载全屏广告
        iad.loadFullScreenAD();
    }

    /** 全屏广告加载完成
     *
     * 全屏广告在这个回调后才可以调用 show 展示出来
     */
    @Override
    public void onADReceive() {
        if (iad != null) {
            // Showing directly from the receive callback joins load and display into one step; the
            // caller has no separate show method.
            iad.showFullScreenAD(_activity);
        }
    }

    /***
     * 视频素材加载完成（仅对视频广告有效，图文广告不会回调此接口）
     */
    @Override
    public void onVideoCached() {

    }

    /***
     * 广告展示时触发的回调
     */
    @Override
    public void onADExposure() {}

    /***
     * 广告被点击时的回调
     */
    @Override
    public void onADClicked() {

    }

    /***
     * 广告关闭时的回调
     */
    @Override
    public void onADClosed() {

    }

    /***
     * 广告加载失败的回调
     * @param adError 失败信息
     */
    @Override
    public void onNoAD(AdError adError) {
        AdManager.getInstance().showLogE(PublicData.STR_CHNNEL, "GDT加载失败：" + adError.toString());
        _interface_ad.onAdFaild();
    }

    /***
     * 页面展开时的回调
     */
    @Override
    public void onADOpened() {

    }

    /***
     * 当广告点击离开应用时触发的回调
     */
    @Override
    public void onADLeftApplication() {

    }
}
