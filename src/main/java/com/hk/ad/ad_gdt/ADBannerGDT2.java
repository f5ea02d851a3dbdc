/*
 * Requests a banner from the com.qq.e SDK and places it in a container supplied by the caller,
 * sized to the screen width. The constructor does all the work. It builds the UnifiedBannerView
 * with an anonymous listener, starts the load, and then replaces the container's children with the
 * banner view, so the view is in the layout before any ad arrives. A load failure is passed to the
 * caller's InterfaceAD, and a close by the user only empties the container. closeBannerAd clears
 * the container, destroys the banner and nulls both references.
 */
package com.hk.ad.ad_gdt;

import android.app.Activity;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hk.ad.AdManager;
import com.hk.ad.interfaces.InterfaceAD;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/** 广点通 - 横幅广告*/
public class ADBannerGDT2 {

    /** 横幅广告容器 */
    private ViewGroup _ad_view;
    /** 当前页面 */
    private Activity _activity;
    /** 横幅广告 */
    private UnifiedBannerView _ad_banner;

    public ADBannerGDT2(Activity activity,
                             final ViewGroup banner_container,
                             boolean isForground,
                             final InterfaceAD listener) {
        AdManager.getInstance().showLogE("广点通 banner 2.0", "Banner 请求");
        _ad_view = banner_container;
        _activity = activity;
        // The listener uses the constructor's banner_container and listener parameters, not the
        // fields, so it still reaches the container after closeBannerAd has nulled _ad_view.
        _ad_banner = new UnifiedBannerView(activity, ADConfigGDT.ADID_BANNER, new UnifiedBannerADListener() {

            /** 广告加载失败时的回调
             * @param adError 失败信息
             */
            @Override
            public void onNoAD(AdError adError) {
                AdManager.getInstance().showLogE("广点通 banner 2.0", "code:" + adError.getErrorCode() + " msg:" + adError.getErrorMsg());
                // Only failure is reported to the caller; a successful load or exposure is just
                // logged.
                listener.onAdFaild();
            }

            /** 广告成功加载时的回调 */
            @Override
            public void onADReceive() {
                AdManager.getInstance().showLogE("广点通 banner 2.0", "加载成功");
            }

            /** 广告曝光时的回调 */
            @Override
            public void onADExposure() {
                AdManager.getInstance().showLogE("广点通 banner 2.0", "展示成功");
            }

            /** 广告被点击时的回调 */
            @Override
            public void onADClicked() {

            }

            /** 广告被关闭时的回调
             *
             * 一个成功曝光的广告，在用户点击了关闭广告的按钮后，会收到此回调
             * */
            @Override
            public void onADClosed() {
                // This only removes the view from the container; the UnifiedBannerView itself is
                // destroyed only in closeBannerAd.
                banner_container.removeAllViews();
            }

            @Override
            public void onADLeftApplication() {

            }

            /** 当广告打开 Activity 的时候回调 */
            public void onADOpenOverlay() {

            }

            /** 从广告打开的 Activity 关闭的时候回调 */
            public void onADCloseOverlay() {

            }
        });
        _ad_banner.loadAD();
        // Clearing the container first leaves a single banner in it when the same container is
        // reused for a new request.
        _ad_view.removeAllViews();
        _ad_view.addView(_ad_banner, getUnifiedBannerLayoutParams());
    }

    /** 关闭横幅广告 */
    public void closeBannerAd(ViewGroup view) {
        if (_ad_view != null) {
            _ad_view.removeAllViews();
        }
        if (_ad_banner != null) {
            _ad_banner.removeAllViews();
            _ad_banner.destroy();
        }
        // With both fields null, a second call skips both null-checked blocks.
        _ad_banner = null;
        _ad_view = null;
    }

    /***
     * 横幅广告布局参数：宽度为屏幕宽度，高度为宽度的 1/6.4（单位px）
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        _activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The height is the width divided by 6.4 and rounded. For example, a display 1080 px wide
        // gives 1080 / 6.4 = 168.75, which rounds to 169 px.
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

}
