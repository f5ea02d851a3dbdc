/*
 * Home screen that, once created, schedules up to two delayed ad prompts on the main thread.
 * executeShow, the default hook of BHomeActivity, posts a reward prompt after AdConfig.rewardDelay
 * and an insert prompt after AdConfig.insertDelay, each skipped when its delay string is empty.
 * Each prompt then moves through private step methods that are named in string arguments instead
 * of being called directly: dialog, then permission check, then showing the ad, with
 * stepEmptyMethod as the no-op alternative.
 */
package com.jalrazo.bbb.dm;

import aaa.aaa.bbb.permission.PermissionUtil;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalrazo.bbb.bb.core.AdConfig;
import com.jalrazo.bbb.bs.BHomeActivity;
import com.jalrazo.bbb.xx.XxManager;

public class DHomeActivity extends BHomeActivity {

    @Override
    protected void setDatalogic() {
        throw new AbstractMethodError();
    }

    @Override
    protected int setLayout() {
        throw new AbstractMethodError();
    }

    @Override
    protected void initView() {
        throw new AbstractMethodError();
    }


    @Override
    public void executeShow() {
        // The delay string is read as milliseconds; a value such as "3000" posts the prompt three
        // seconds later, and a non-numeric value makes Integer.valueOf throw before anything is
        // posted.
        if (!TextUtils.isEmpty(AdConfig.rewardDelay)) {
            int delayMillis = Integer.valueOf(AdConfig.rewardDelay);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the prompt if the activity is already finishing by the time the delay
                    // runs out.
                    if (!isFinishing()) {
                        XxManager.isShowXx(DHomeActivity.this, 4, DHomeActivity.this, "stepShowRewardXxDialog", "stepEmptyMethod");
                    }
                }
            }, delayMillis);
        }

        // Runs independently of the reward branch, so both prompts can be queued, each with its
        // own delay.
        if (!TextUtils.isEmpty(AdConfig.insertDelay)) {
            int delayMillis = Integer.valueOf(AdConfig.insertDelay);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        XxManager.isShowXx(DHomeActivity.this, 3, DHomeActivity.this, "stepShowInsertXxDialog", "stepEmptyMethod");
                    }
                }
            }, delayMillis);
        }
    }

    private void stepEmptyMethod() {
    }

    private void stepShowInsertXx() {
        XxManager.showInsertXx(this);
    }

    /**
     * Hands off to the dialog, passing stepShowInsertXxPermission as the next step and
     * stepEmptyMethod as the other outcome.
     */
    private void stepShowInsertXxDialog() {
        XxManager.showInsertXxDialog(this, this, "stepShowInsertXxPermission", "stepEmptyMethod");
    }

    private void stepShowInsertXxPermission() {
        // stepShowInsertXx is named for both outcomes of the permission request, so the ad step
        // follows either way.
        PermissionUtil.checkAndRequestPermission(
                this,
                AdConfig.permissions,
                this,
                "stepShowInsertXx",
                "stepShowInsertXx",
                "ad",
                "false",
                AdConfig.permissionExtra
        );
    }

    private void stepShowRewardXx() {
        XxManager.showRewardXx(this);
    }

    private void stepShowRewardXxDialog() {
        XxManager.showRewardXxDialog(this, this, "stepShowRewardXxPermission", "stepEmptyMethod");
    }

    private void stepShowRewardXxPermission() {
        // Same as the insert path: both outcomes lead to stepShowRewardXx.
        PermissionUtil.checkAndRequestPermission(
                this,
                AdConfig.permissions,
                this,
                "stepShowRewardXx",
                "stepShowRewardXx",
                "ad",
                "false",
                AdConfig.permissionExtra
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
