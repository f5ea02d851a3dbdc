/*
 * The home screen: shows the app-list fragment and opens the feedback and About screens.
 */
package com.lq.hcwj.activity;

import android.content.Intent;

import butterknife.OnClick;

import aaa.aaa.bbb.fb.FbUtil;

import com.jalrazo.bbb.dm.DHomeActivity;
import com.lq.hcwj.R;
import com.lq.hcwj.fragment.Application_Fr;

public class MainActivity extends DHomeActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    /**
     * Runs from BaseActivity.onCreate after setContentView, so main_container already exists when
     * the fragment replaces whatever it holds.
     */
    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, new Application_Fr())
                .commit();
    }

    @Override
    protected void setDatalogic() {
    }

    /**
     * Bound by ButterKnife in BaseActivity.onCreate, so main_feedback must exist in activity_main
     * or binding fails.
     */
    @OnClick(R.id.main_feedback)
    public void clickFeedback() {
        FbUtil.showFeedBackActivity(this);
    }

    /**
     * Same binding rule as clickFeedback, for main_about.
     */
    @OnClick(R.id.main_about)
    public void clickAbout() {
        startActivity(new Intent(this, AboutMeActivity.class));
    }
}
