/*
 * Ad prompts of the home screen. Type 3 is the insert ad, type 4 the reward ad; each continues by
 * calling a no-argument method of target named by string (private or inherited ones too).
 */
package com.jalrazo.bbb.xx;

import aaa.aaa.bbb.ut.UTUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.hk.ad.AdManager;
import com.hk.ad.ad_gdt.ADConfigGDT;
import com.hk.ad.ad_gdt.ADInsertGDT2;
import com.hk.ad.ad_gdt.ADRewardVideoGDT;
import com.hk.ad.data.PublicData;
import com.hk.ad.interfaces.InterfaceAD;
import com.jalrazo.bbb.bb.core.AdConfig;

public class XxManager {

    /** Runs okMethod when the ad of that type has a code id, else failMethod. */
    public static void isShowXx(Activity activity, int type, Object target, String okMethod, String failMethod) {
        // Any type other than 3 or 4 yields null, which TextUtils.isEmpty treats like an empty id,
        // so such types always take failMethod.
        String codeId = type == 3 ? AdConfig.insertCodeId : type == 4 ? AdConfig.rewardCodeId : null;
        // The chosen name is looked up by reflection on target's class and its superclasses; a
        // name matching no no-argument method does nothing, and a thrown exception is only
        // printed.
        UTUtil.invoke(target, TextUtils.isEmpty(codeId) ? failMethod : okMethod);
    }

    public static void showInsertXxDialog(Activity activity, Object target, String okMethod, String failMethod) {
        // Both dialogs share showDialog and differ only in this fixed message.
        showDialog(activity, "接下来将为您展示一条广告，是否继续？", target, okMethod, failMethod);
    }

    public static void showRewardXxDialog(Activity activity, Object target, String okMethod, String failMethod) {
        showDialog(activity, "观看一段视频广告，支持我们继续提供免费服务，是否继续？", target, okMethod, failMethod);
    }

    public static void showInsertXx(Activity activity) {
        // AdConfig's id is written into the shared ADConfigGDT field before the ad object is
        // built; nothing is returned to the caller.
        ADConfigGDT.INTERSTITIAL_ID = AdConfig.insertCodeId;
        new ADInsertGDT2(activity, LOG_LISTENER);
    }

    public static void showRewardXx(Activity activity) {
        // Same pattern as showInsertXx, with the reward id and the reward ad class.
        ADConfigGDT.ADID_REWARDVIDEO = AdConfig.rewardCodeId;
        new ADRewardVideoGDT(activity, LOG_LISTENER);
    }

    /**
     * Only logs each outcome under the PublicData tag, so the home screen gets no signal back from
     * showInsertXx or showRewardXx.
     */
    private static final InterfaceAD LOG_LISTENER = new InterfaceAD() {
        @Override
        public void onAdFaild() {
            AdManager.getInstance().showLogE(PublicData.STR_CHNNEL, "ad failed");
        }

        @Override
        public void onReward() {
            AdManager.getInstance().showLogE(PublicData.STR_CHNNEL, "ad rewarded");
        }

        @Override
        public void onSkip() {
            AdManager.getInstance().showLogE(PublicData.STR_CHNNEL, "ad skipped");
        }
    };

    private static void showDialog(Activity activity, String message, final Object target, final String okMethod, final String failMethod) {
        // Not cancelable, so back or an outside tap can't dismiss it; the user must pick a button,
        // and each button runs its method on target through UTUtil.invoke.
        new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UTUtil.invoke(target, okMethod);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UTUtil.invoke(target, failMethod);
                    }
                })
                .show();
    }
}
