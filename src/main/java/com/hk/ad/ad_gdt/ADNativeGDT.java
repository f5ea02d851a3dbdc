/*
 * Requests one template native ad of a given size and, once it loads, adds its view centred in the
 * caller's container and renders it. The class is its own NativeExpressAD listener. onADLoaded
 * stores the first returned view in _native_express_ad_view, and onADClosed and destroy later tear
 * that view down. A load failure is logged and forwarded to the caller's InterfaceAD, while render
 * success or failure is only logged. When the user closes the ad, the view is destroyed, the
 * container is emptied and the container is handed to AdManager.closeNativeAd.
 */
package com.hk.ad.ad_gdt;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hk.ad.AdManager;
import com.hk.ad.interfaces.InterfaceAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/** 广点通 - 原生模版广告（NativeExpressAD）
 * 以 NativeExpressADView 的形式返回广告视图，加载成功后添加到容器中居中展示。
 */
public class ADNativeGDT implements NativeExpressAD.NativeExpressADListener {

    /**
     * Assigned only in onADLoaded, so it stays null until an ad has loaded.
     */
    private NativeExpressADView _native_express_ad_view;
    private ViewGroup _native_express_ad_show;
    /**
     * The gravity that onADLoaded puts into the ad view's FrameLayout layout params.
     */
    private int _native_ad_gravity = Gravity.CENTER;
    private InterfaceAD _lis_ad;

    public ADNativeGDT(Activity activity, ViewGroup show, int width, int height, String adId, InterfaceAD ad) {
        _native_express_ad_show = show;
        _lis_ad = ad;
        ADSize adSize = new ADSize(width, height);
        // The NativeExpressAD is a local variable, so this class keeps no reference to it after
        // loadAD is called.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, adId, this);
        // Asks for a single ad, which is why onADLoaded reads only list.get(0).
        nativeExpressAD.loadAD(1);
    }

    /***
     * 广告拉取失败的回调
     * @param adError 广告拉取失败返回的失败信息
     */
    @Override
    public void onNoAD(AdError adError) {
        AdManager.getInstance().showLogE("广点通原生加载失败", "Error Code:" + adError.getErrorCode()
                +"   Error Message:" + adError.getErrorMsg());

        _lis_ad.onAdFaild();
    }

    /***
     * 当广告从原生广告页 dismiss 的时候
     * @param nativeExpressADView 广告
     */
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    /***
     * 当广告打开原生广告页的时候
     * @param nativeExpressADView 广告
     */
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    /***
     * 模板广告 用户点击关闭广告后会触出此回调
     * @param nativeExpressADView 广告
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        // The view is destroyed and removed first, and then AdManager runs its own native-ad
        // handling for the same container.
        _native_express_ad_view.destroy();
        _native_express_ad_show.removeAllViews();
        AdManager.getInstance().closeNativeAd(_native_express_ad_show);
    }

    /***
     * 模板广告渲染成功的回调
     * @param nativeExpressADView 广告
     */
    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        AdManager.getInstance().showLogE("广点通原生", "渲染成功");
    }

    /***
     * 广告渲染失败的回调
     * @param nativeExpressADView 广告
     */
    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        AdManager.getInstance().showLogE("广点通原生", "渲染失败");
    }

    /***
     * 模板广告展示时触发的回调
     * @param nativeExpressADView 广告
     */
    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    /***
     * 广告被点击时的回调
     * @param nativeExpressADView 广告
     */
    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    /***
     * 当广告点击离开应用时触发的回调
     * @param nativeExpressADView 广告
     */
    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    /** 广告加载成功的回调。此回调发生，意味着广告可被展示
     *
     * @param list 加载到的广告视图
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        AdManager.getInstance().showLogE("广点通原生", "加载成功");
        // WRAP_CONTENT in both directions together with the gravity keeps the ad at its own size
        // and centres it, instead of stretching it to fill the container.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = _native_ad_gravity;
        _native_express_ad_view = list.get(0);
        _native_express_ad_view.setLayoutParams(params);
        // The view is attached to the container and then rendered. The render result arrives
        // through onRenderSuccess or onRenderFail, and both only log it.
        _native_express_ad_show.addView(_native_express_ad_view);
        _native_express_ad_view.render();
    }

    /***
     * 销毁 ADView
     */
    public void destroy() {
        // The null check covers a call made before onADLoaded has stored a view. The container's
        // children are left unchanged here.
        if (_native_express_ad_view != null) {
            _native_express_ad_view.destroy();
        }
    }
}
