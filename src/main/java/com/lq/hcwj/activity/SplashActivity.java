/*
 * The launcher: shows the splash layout, whose tagged views DXmlSplashActivity fills with the
 * splash ad before it opens the home screen.
 */
package com.lq.hcwj.activity;

import android.os.Bundle;

import com.jalrazo.bbb.dm.DXmlSplashActivity;
import com.lq.hcwj.R;

public class SplashActivity extends DXmlSplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }
}
