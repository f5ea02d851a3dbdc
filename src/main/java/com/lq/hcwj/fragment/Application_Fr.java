/*
 * Fragment with two tabs, each a 4-column grid: user-installed apps read from the PackageManager
 * and APK files from FileManager. Data loads only after the button2 click wired through UTUtil
 * reaches getAppListForYes. The select-all icon toggles every item in the current tab. Each
 * toggle, tab switch or reset sends a local broadcast on "my_xuanze_in", and this same fragment's
 * receiver turns the selected items into XuanZhongBean objects, stores them on UniteApplication
 * and broadcasts a result code. Requests (201, 202, 1002) and results (101, 102, 103) share that
 * action; only the request codes have branches here.
 */
package com.lq.hcwj.fragment;

import aaa.aaa.bbb.ut.UTUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lq.hcwj.R;
import com.lq.hcwj.UniteApplication;
import com.lq.hcwj.adapter.Apk_N_Fr_Ad;
import com.lq.hcwj.adapter.Apk_Y_Fr_Ad;
import com.lq.hcwj.base.BaseFragment;
import com.lq.hcwj.bean.AppInfo;
import com.lq.hcwj.bean.FileBean;
import com.lq.hcwj.bean.XuanZhongBean;
import com.lq.hcwj.util.ConvertUtils;
import com.lq.hcwj.util.FileManager;
import com.lq.hcwj.util.recyclerViewAdapter.SpacesItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Application_Fr extends BaseFragment {


    @BindView(R.id.my_yianzhuang_tv)
    TextView myYianzhuangTv;
    @BindView(R.id.my_weianzhuang_tv)
    TextView myWeianzhuangTv;
    @BindView(R.id.my_xaunze_iv)
    ImageView myXaunzeIv;
    @BindView(R.id.my_view_1)
    TextView myView1;
    @BindView(R.id.my_yianz_rv)
    RecyclerView myYianzRv;
    @BindView(R.id.my_weianz_rv)
    RecyclerView myWeianzRv;
    @BindView(R.id.my_no_data_rl)
    RelativeLayout myNoDataRl;
    /**
     * True while the installed-apps tab is shown; it picks which list the select-all icon and the
     * empty-state check act on.
     */
    boolean isAnzhuang = true;
    Apk_Y_Fr_Ad apkYFrAd;
    Apk_N_Fr_Ad apkNFrAd;
    /**
     * Starts as an empty list in initView and is replaced by the getYApp result in loadLists;
     * the select-all loops and the receiver read whichever list is current.
     */
    List<AppInfo> mYAppInfos;
    /**
     * Package-file counterpart of mYAppInfos, filled from FileManager.
     */
    List<FileBean> fileBean;
    /**
     * Select-all state of the installed tab; isquanbun below is the same for the package tab. Each
     * is flipped by the icon and reset to false on tab switches and on request 1002.
     */
    private boolean isquanbuy = false;
    private boolean isquanbun = false;
    /**
     * Kept so onDestroy unregisters from the same manager that registered the receiver.
     */
    private LocalBroadcastManager mBroadcastManager;

    /**
     * Requires the fragment view to exist, since getView is used directly. It hides button1 and
     * then starts the load.
     */
    public void getAppListForYes(){
        View view = getView();
        View permission_Grant = view.findViewById(android.R.id.button1);
        permission_Grant.setVisibility(View.GONE);
        loadLists();
    }


    @Override
    protected int setLayout() {
        return R.layout.application_fr;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class has set up the view, so button2 can be found in getView.
        bindLoadButton();
    }
    public void bindLoadButton() {
        View view = getView();
        View btn2 = view.findViewById(android.R.id.button2);
        // The third argument is the name of the public method getAppListForYes written as a
        // string.
        UTUtil.setOnClickListener(btn2, this, "getAppListForYes");
    }

    @Override
    protected void initView(View view) {

        // The receiver is registered first, then the lists are created, so both adapters and the
        // receiver start with non-null, empty lists before any data loads.
        activebroadcastReceiver();
        mYAppInfos = new ArrayList<>();
        fileBean = new ArrayList<>();
        // Spacing is given in dp and converted to pixels: 20 above, 0 below, 20 left, 14 right.
        HashMap<String, Integer> map = new HashMap<>();//上、下、左、右
        map.put("top_decoration", ConvertUtils.dip2px(getContext(), 20));
        map.put("bottom_decoration", ConvertUtils.dip2px(getContext(), 0));
        map.put("left_decoration", ConvertUtils.dip2px(getContext(), 20));
        map.put("right_decoration", ConvertUtils.dip2px(getContext(), 14));
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(map);
        myYianzRv.addItemDecoration(spacesItemDecoration);
        apkYFrAd = new Apk_Y_Fr_Ad(getContext(), mYAppInfos, R.layout.myappinfosy);
        // Four columns, scrolling vertically; the package grid below uses the same layout.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        myYianzRv.setLayoutManager(gridLayoutManager);
        myYianzRv.setAdapter(apkYFrAd);

        // A separate map and decoration instance with the same spacing serve the package grid.
        HashMap<String, Integer> map1 = new HashMap<>();//上、下、左、右
        map1.put("top_decoration", ConvertUtils.dip2px(getContext(), 20));
        map1.put("bottom_decoration", ConvertUtils.dip2px(getContext(), 0));
        map1.put("left_decoration", ConvertUtils.dip2px(getContext(), 20));
        map1.put("right_decoration", ConvertUtils.dip2px(getContext(), 14));
        SpacesItemDecoration spacesItemDecoration1 = new SpacesItemDecoration(map1);
        myWeianzRv.addItemDecoration(spacesItemDecoration1);
        apkNFrAd = new Apk_N_Fr_Ad(getContext(), fileBean, R.layout.myappinfosn);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(), 4);
        gridLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        myWeianzRv.setLayoutManager(gridLayoutManager1);
        myWeianzRv.setAdapter(apkNFrAd);

    }

    protected void loadLists() {
        //准备数据

        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The package and file scans run on this thread; only the results go to the UI.
                final List<AppInfo> apps = getYApp();
                final List<FileBean> files = FileManager.getInstance(getContext()).getFilesByType(1);  //1.APK

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getYApp returns a new list, so the field now points to fresh data that
                        // the select-all loops and the receiver will read.
                        mYAppInfos = apps;
                        fileBean = files;
                        apkYFrAd.addMore(mYAppInfos);
                        apkNFrAd.addMore(fileBean);

                        // Tab labels show counts, e.g. 3 package files give "安装包（3）".
                        myWeianzhuangTv.setText("安装包（" + fileBean.size() + "）");
                        myYianzhuangTv.setText("已安装（" + mYAppInfos.size() + "）");

                        // Only the tab currently shown decides between the empty-state layout and
                        // its grid; the other grid is always GONE.
                        if (isAnzhuang) {
                            if (mYAppInfos.size() == 0) {
                                myNoDataRl.setVisibility(View.VISIBLE);
                                myYianzRv.setVisibility(View.GONE);
                                myWeianzRv.setVisibility(View.GONE);
                            } else {
                                myNoDataRl.setVisibility(View.GONE);
                                myYianzRv.setVisibility(View.VISIBLE);
                                myWeianzRv.setVisibility(View.GONE);
                            }

                        } else {
                            if (fileBean.size() == 0) {
                                myNoDataRl.setVisibility(View.VISIBLE);
                                myYianzRv.setVisibility(View.GONE);
                                myWeianzRv.setVisibility(View.GONE);
                            } else {
                                myNoDataRl.setVisibility(View.GONE);
                                myYianzRv.setVisibility(View.GONE);
                                myWeianzRv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

            }
        });
        thread.start();
    }

    /**
     * Builds one unselected AppInfo for each installed package whose ApplicationInfo flags lack
     * the FLAG_SYSTEM bit.
     */
    public List<AppInfo> getYApp() {
        List<AppInfo> mNAppInfos = new ArrayList<>();

        List<PackageInfo> packageInfos = getActivity().getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            // Bitmask test: flags containing FLAG_SYSTEM give a non-zero result, and that package
            // is skipped.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                AppInfo appInfo = new AppInfo();
                appInfo.setAppName(packageInfo.applicationInfo.loadLabel(getActivity().getPackageManager()).toString());
                appInfo.setAppPackageName(packageInfo.packageName);
                appInfo.setAppVersion(packageInfo.versionName);
                // The int version code becomes text by concatenation, e.g. 42 becomes "42".
                appInfo.setAppVersionCode(packageInfo.versionCode + "");
                appInfo.setAppIcon(packageInfo.applicationInfo.loadIcon(getActivity().getPackageManager()));
                appInfo.setAppSize(Formatter.formatFileSize(getActivity(), new File(packageInfo.applicationInfo.sourceDir).length()));
                appInfo.setIsquanxuan(false);
                appInfo.setIsxXuanze(false);
                mNAppInfos.add(appInfo);

            }
        }
        return mNAppInfos;
    }

    @OnClick({R.id.my_yianzhuang_tv, R.id.my_weianzhuang_tv, R.id.my_xaunze_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_yianzhuang_tv:
                // Switching to the installed tab recolours both labels and resets that tab's
                // selection.
                isAnzhuang = true;
                myYianzhuangTv.setTextColor(getActivity().getResources().getColor(R.color.color2));
                myWeianzhuangTv.setTextColor(getActivity().getResources().getColor(R.color.color4));
                myYianzRv.setVisibility(View.VISIBLE);
                myWeianzRv.setVisibility(View.GONE);
                // This check overrides the visibility set just above: an empty list shows the
                // empty-state layout instead of the grid.
                if (mYAppInfos.size() == 0) {
                    myNoDataRl.setVisibility(View.VISIBLE);
                    myYianzRv.setVisibility(View.GONE);
                    myWeianzRv.setVisibility(View.GONE);
                } else {
                    myNoDataRl.setVisibility(View.GONE);
                    myYianzRv.setVisibility(View.VISIBLE);
                    myWeianzRv.setVisibility(View.GONE);
                }
                //全选数据还原；
                isquanbuy = false;
                for (int i = 0; i < mYAppInfos.size(); i++) {
                    mYAppInfos.get(i).setIsxXuanze(isquanbuy);
                    mYAppInfos.get(i).setIsquanxuan(isquanbuy);

                }
                Glide.with(mContext).load(R.drawable.xaunze_no_icon).into(myXaunzeIv);
                Intent intent = new Intent("my_xuanze_in");
                intent.putExtra("type", 201);
                // Request 201 makes the receiver rebuild the selection. After the reset no item is
                // selected, so the receiver answers with 102.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                apkYFrAd.notifyDataSetChanged();
                break;
            case R.id.my_weianzhuang_tv:
                // Mirror of the installed-tab case, for the package list, with request 202.
                isAnzhuang = false;
                myYianzhuangTv.setTextColor(getActivity().getResources().getColor(R.color.color4));
                myWeianzhuangTv.setTextColor(getActivity().getResources().getColor(R.color.color2));
                myYianzRv.setVisibility(View.GONE);
                myWeianzRv.setVisibility(View.VISIBLE);
                if (fileBean.size() == 0) {
                    myNoDataRl.setVisibility(View.VISIBLE);
                    myYianzRv.setVisibility(View.GONE);
                    myWeianzRv.setVisibility(View.GONE);
                } else {
                    myNoDataRl.setVisibility(View.GONE);
                    myYianzRv.setVisibility(View.GONE);
                    myWeianzRv.setVisibility(View.VISIBLE);
                }
                //全选数据还原；
                isquanbun = false;
                for (int i = 0; i < fileBean.size(); i++) {
                    fileBean.get(i).setIsxXuanze(isquanbun);
                    fileBean.get(i).setIsquanxuan(isquanbun);

                }
                Glide.with(mContext).load(R.drawable.xaunze_no_icon).into(myXaunzeIv);
                Intent intent1 = new Intent("my_xuanze_in");
                intent1.putExtra("type", 202);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent1);
                apkNFrAd.notifyDataSetChanged();
                break;
            case R.id.my_xaunze_iv:
                //怎样触发选择：1.点击全选按钮；2点击单个之后对应的全选按钮也有相同的操作；
                //全选按钮：1.已安装全选按钮；2.未安装全选按钮
                //每次点击时，首先判断是已安装还是未安装；再判断是全选过数据还是未全选数据；
                if (isAnzhuang) {
                    yianzhuang();
                } else {
                    weianzhuang();
                }

                break;
        }
    }

    /**
     * Toggles select-all for installed apps. Example: with isquanbuy false and 5 apps, all 5
     * become selected, the icon turns to xaunze_y_icon, and request 201 leads the receiver to
     * store those 5 and answer 103; toggling again clears them and the answer is 102.
     */
    public void yianzhuang() {
        //全选数据设置
        if (isquanbuy) {
            isquanbuy = false;
            for (int i = 0; i < mYAppInfos.size(); i++) {
                mYAppInfos.get(i).setIsxXuanze(isquanbuy);
                mYAppInfos.get(i).setIsquanxuan(isquanbuy);

            }
            Glide.with(mContext).load(R.drawable.xaunze_no_icon).into(myXaunzeIv);
        } else {

            isquanbuy = true;
            for (int i = 0; i < mYAppInfos.size(); i++) {
                mYAppInfos.get(i).setIsxXuanze(isquanbuy);
                mYAppInfos.get(i).setIsquanxuan(isquanbuy);

            }
            Glide.with(mContext).load(R.drawable.xaunze_y_icon).into(myXaunzeIv);

        }

        Intent intent = new Intent("my_xuanze_in");
        intent.putExtra("type", 201);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        // The grid is refreshed so every item shows its new selected state.
        apkYFrAd.notifyDataSetChanged();
    }

    /**
     * Same toggle for package files. Its request 202 leads to answer 101 when anything is selected
     * and 102 otherwise.
     */
    public void weianzhuang() {
        if (isquanbun) {
            isquanbun = false;
            for (int i = 0; i < fileBean.size(); i++) {
                fileBean.get(i).setIsxXuanze(isquanbun);
                fileBean.get(i).setIsquanxuan(isquanbun);

            }
            Glide.with(mContext).load(R.drawable.xaunze_no_icon).into(myXaunzeIv);
        } else {
            isquanbun = true;
            for (int i = 0; i < fileBean.size(); i++) {
                fileBean.get(i).setIsxXuanze(isquanbun);
                fileBean.get(i).setIsquanxuan(isquanbun);

            }
            Glide.with(mContext).load(R.drawable.xaunze_y_icon).into(myXaunzeIv);
        }
        Intent intent1 = new Intent("my_xuanze_in");
        intent1.putExtra("type", 202);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent1);
        apkNFrAd.notifyDataSetChanged();
    }


    private void activebroadcastReceiver() {
        /*动态注册广播*/
        mBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("my_xuanze_in");
        mBroadcastManager.registerReceiver(mSelectionReceiver, filter);
    }

    private BroadcastReceiver mSelectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1, which matches no branch.
            int type = intent.getIntExtra("type", -1);
            if (type == 201) {
                //已安装中的回收站；
                List<XuanZhongBean> mData = new ArrayList<>();
                for (int i = 0; i < mYAppInfos.size(); i++) {
                    // The selection flag is read from the field directly, while the package branch
                    // uses its getter.
                    if (mYAppInfos.get(i).isxXuanze) {
                        XuanZhongBean selected = new XuanZhongBean();
                        selected.setName(mYAppInfos.get(i).getAppName());
                        selected.setPath(mYAppInfos.get(i).getAppPackageName());
                        selected.setSize(mYAppInfos.get(i).getAppSize());
                        selected.setType("安装包");
                        mData.add(selected);
                        // The stored list is the same object that later matches are added to, so
                        // after the loop the application holds every selected item. With no match
                        // the application's list is not replaced and keeps its earlier contents.
                        UniteApplication app = (UniteApplication) getActivity().getApplicationContext();
                        app.setmDataList(mData);
                    }

                }
                // Results go out on the same action; 103 and 102 match no branch here, so they do
                // not trigger this receiver again.
                if (mData.size() > 0) {
                    Intent intent2 = new Intent("my_xuanze_in");
                    intent2.putExtra("type", 103);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent2);
                } else {
                    Intent intents = new Intent("my_xuanze_in");
                    intents.putExtra("type", 102);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intents);
                }
            } else if (type == 202) {
                List<XuanZhongBean> mData = new ArrayList<>();
                // Same collection for package files, using their path and file size.
                for (int i = 0; i < fileBean.size(); i++) {
                    if (fileBean.get(i).isIsxXuanze()) {
                        XuanZhongBean selected = new XuanZhongBean();
                        selected.setName(fileBean.get(i).getName());
                        selected.setPath(fileBean.get(i).getPath());
                        selected.setSize(fileBean.get(i).getFileSize());
                        selected.setType("安装包");
                        mData.add(selected);
                        UniteApplication app = (UniteApplication) getActivity().getApplicationContext();
                        app.setmDataList(mData);
                    }
                }
                // 101 signals a non-empty package selection; 102 signals that nothing is selected.
                if (mData.size() > 0) {
                    Intent intent2 = new Intent("my_xuanze_in");
                    intent2.putExtra("type", 101);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent2);
                } else {
                    Intent intents = new Intent("my_xuanze_in");
                    intents.putExtra("type", 102);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intents);
                }
            } else if (type == 1002) {//首页回收站重新赋值让回收站选择图标变成null
                // Announces an empty selection first, then clears both select-all flags and every
                // item in both lists, resets the icon and redraws both grids.
                Intent intents = new Intent("my_xuanze_in");
                intents.putExtra("type", 102);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intents);

                isquanbuy = false;
                isquanbun = false;
                for (int i = 0; i < mYAppInfos.size(); i++) {
                    mYAppInfos.get(i).setIsxXuanze(isquanbuy);
                    mYAppInfos.get(i).setIsquanxuan(isquanbuy);
                }
                for (int i = 0; i < fileBean.size(); i++) {
                    fileBean.get(i).setIsxXuanze(isquanbun);
                    fileBean.get(i).setIsquanxuan(isquanbun);
                }
                Glide.with(mContext).load(R.drawable.xaunze_no_icon).into(myXaunzeIv);

                apkYFrAd.notifyDataSetChanged();
                apkNFrAd.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mBroadcastManager is set only in initView through activebroadcastReceiver, so this unregister
        // depends on initView having run.
        mBroadcastManager.unregisterReceiver(mSelectionReceiver);

    }
}
