/*
 * Tests the two ways SplashActivity leads to MainActivity: after the splash ad has counted down,
 * and at once when the ad fails because AdConfig.splashCodeId is empty. In both cases the splash
 * screen must be finishing once the home screen is started.
 */
package com.lq.hcwj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrazo.bbb.bb.core.AdConfig;
import com.lq.hcwj.activity.MainActivity;
import com.lq.hcwj.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    @Test
    public void splashShowsAdThenOpensHome() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // After 600 ms of looper time the ad's text view is in the view tagged "xx_splash". Three
        // more seconds end the countdown and start the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ViewGroup slot = splash.getWindow().getDecorView().findViewWithTag("xx_splash");
        assertEquals("开屏广告  跳过", ((TextView) slot.getChildAt(0)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedSplashAdOpensHomeAtOnce() {
        String codeId = AdConfig.splashCodeId;
        // The static code id is emptied for this test only and restored in finally. Within the
        // same 600 ms the failed ad already leads to MainActivity.
        AdConfig.splashCodeId = "";
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } finally {
            AdConfig.splashCodeId = codeId;
        }
    }
}
