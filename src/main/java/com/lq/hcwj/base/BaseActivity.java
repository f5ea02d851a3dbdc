/*
 * Base of the app's screens: onCreate sets the layout from setLayout, binds ButterKnife, then
 * calls initView and setDatalogic.
 */
package com.lq.hcwj.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        ButterKnife.bind(this);
        initView();
        setDatalogic();
    }

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void setDatalogic();

    /**
     * translucent lays the content under a see-through status bar; darkText switches the status
     * bar icons to dark for a light background.
     */
    public void initStatusBar(Activity activity, boolean translucent, boolean darkText) {
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (darkText) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
