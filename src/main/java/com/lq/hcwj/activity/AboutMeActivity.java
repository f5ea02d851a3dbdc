/*
 * Shows the About screen: initView sets the title, the app name and a "版本:" line built from
 * HKPackageTools.packageName. It then passes the screen's android.R.id.text1 view to BeiAnUtil,
 * which fills that line with the filing code and makes it clickable, or hides it.
 */
package com.lq.hcwj.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lq.hcwj.R;
import com.lq.hcwj.base.BaseActivity;
import com.lq.hcwj.beian.BeiAnUtil;
import com.lq.hcwj.util.HKPackageTools;

public class AboutMeActivity extends BaseActivity {

    @BindView(R.id.bar_wrapper)
    LinearLayout bar_wrapper;
    @BindView(R.id.tit_con)
    TextView tit_con;
    @BindView(R.id._txt_app_name)
    TextView _txt_app_name;
    @BindView(R.id._tv_version)
    TextView _tv_version;
    @OnClick(R.id.img_backIcon)
    public void clickAction(){
        finish();
    }
    @Override
    protected int setLayout() {
        return R.layout.activity_about_me;
    }

    private void beiAnText1() {
        // View.findViewById returns the view itself when the id matches, so the text1 view serves
        // as both root and label inside BeiAnUtil; if the layout has no text1, null is passed and
        // BeiAnUtil returns at once.
        BeiAnUtil.exec(this.findViewById(android.R.id.text1));
    }

    @Override
    protected void setDatalogic() {
    }

    @Override
    protected void initView() {
        initStatusBar(this, false, true);
        tit_con.setText("关于我们");
        _txt_app_name.setText(HKPackageTools.getAppName(this));

        _tv_version.setText("版本:" + HKPackageTools.packageName(this));
        beiAnText1();
    }


}
