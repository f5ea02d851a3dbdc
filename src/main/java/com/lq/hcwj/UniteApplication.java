/*
 * Application subclass that hands its context to RxToast and AndroidFactory at startup and
 * registers a front/back listener that resets the static flag to true each time the app goes to
 * the background. It also holds two replaceable lists of XuanZhongBean that screens share through
 * the getters and setters; Application_Fr stores its current multi-select set here with
 * setmDataList.
 */
package com.lq.hcwj;

import com.hk.ad.AdApplication;
import com.lq.hcwj.bean.XuanZhongBean;
import com.lq.hcwj.util.AppFrontBackHelper;
import com.lq.hcwj.util.RxToast;

import java.util.ArrayList;
import java.util.List;

import shell.demo.AndroidFactory;

public class UniteApplication extends AdApplication {
    public static boolean flag = true;  //记录是否在后台
    private List<XuanZhongBean> mDataList = new ArrayList<>();//删除多选单例
    private List<XuanZhongBean> mList = new ArrayList<>();

    private int activityNumber = 0;

    public List<XuanZhongBean> getmList() {
        return mList;
    }

    public void setmList(List<XuanZhongBean> mList) {
        this.mList = mList;
    }


    public static boolean isFlag() {
        return flag;
    }

    public static void setFlag(boolean flag) {
        UniteApplication.flag = flag;
    }


    public List<XuanZhongBean> getmDataList() {
        return mDataList;
    }

    public void setmDataList(List<XuanZhongBean> mDataList) {
        this.mDataList = mDataList;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        RxToast.setContext(this);
        AndroidFactory.setContext(this);
        // Only onBack changes state; onFront leaves flag as it is, so a false value set elsewhere
        // lasts until the next move to the background.
        new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
            }

            @Override
            public void onBack() {

                //进入后台时重新赋值为true
                flag = true;

            }
        });

    }
}
