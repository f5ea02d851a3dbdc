/*
 * Loads a full-screen splash ad through TTAdSdk into a container supplied by the caller and
 * reports the result through InterfaceAD. The class is its own SplashAdListener. Each of these
 * calls onAdFaild: a load error, a timeout, an exception while starting the load, or a null ad. A
 * loaded ad replaces the container's content with its view. Once the ad is shown, a skip by the
 * user and the end of the countdown both call onSkip, so the caller gets the same signal either
 * way.
 */
package com.hk.ad.ad_toutiao;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.hk.ad.AdApplication;
import com.hk.ad.AdManager;
import com.hk.ad.data.PublicData;
import com.hk.ad.interfaces.InterfaceAD;

public class SplashTouTiao implements TTAdNative.SplashAdListener {

    private static final String MST_TAG = "穿山甲开屏广告：";

    private InterfaceAD _lis_splash;
    private ViewGroup _view_ad_contenner;

    public SplashTouTiao(InterfaceAD ad, ViewGroup contenner) {
        _lis_splash = ad;
        _view_ad_contenner = contenner;
        // The loader is built from AdApplication.CONTEXT, so no Activity is needed for this
        // request.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(AdApplication.CONTEXT);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ADConfigTouTiao.CODE_SPLASH)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        try {
        // The third argument limits how long the load may take; if it runs out the SDK calls
        // onTimeout, which is treated as a failure.
        ttAdNative.loadSplashAd(adSlot, this, 5000);
        } catch (Exception ex) {
            AdManager.getInstance().showLogE(PublicData.STR_CHNNEL, "请保留日志发送给相关人员" + ex.toString());
            // An exception thrown directly by loadSplashAd is reported to the caller the same way
            // as an onError callback.
            _lis_splash.onAdFaild();
        }

    }

    /***
     * 错误回调
     * @param i 错误码
     * @param s 错误信息
     */
    @Override
    public void onError(int i, String s) {
        Log.e(MST_TAG, "code : " + i + "    msg:" + s);
        _lis_splash.onAdFaild();
    }

    /***
     * 超时回调
     */
    @Override
    public void onTimeout() {
        Log.e(MST_TAG, "onTimeout");
        _lis_splash.onAdFaild();
    }

    /***
     * 广告加载成功回调
     * @param splashAd ad
     */
    @Override
    public void onSplashAdLoad(TTSplashAd splashAd) {
        Log.e(MST_TAG, "加载成功");
        if (splashAd == null) {
            // 广告为空 , 按加载失败处理
            _lis_splash.onAdFaild();
            // Returning here stops a null ad from reaching getSplashView.
            return;
        }
        //获取开屏广告View
        View view = splashAd.getSplashView();

        //把开屏广告View添加到容器中，仅需添加一次
        _view_ad_contenner.removeAllViews();
        // Because the container was emptied first, it holds only the splash view.
        _view_ad_contenner.addView(view);

        //设置开屏广告交互监听
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            /** 点击回调 */
            @Override
            public void onAdClicked(View view, int i) {

            }

            /** 广告曝光回调 */
            @Override
            public void onAdShow(View view, int i) {

            }

            /** 广告被用户点击跳过 */
            @Override
            public void onAdSkip() {
                // 广告已经结束 . 回调给 开屏广告监听 主程序
                _lis_splash.onSkip();
            }

            /** 开屏广告计时结束回调 */
            @Override
            public void onAdTimeOver() {
                // The end of the countdown is handled exactly like a skip, giving the caller a
                // single onSkip signal when the splash finishes.
                _lis_splash.onSkip();
            }
        });
    }
}
