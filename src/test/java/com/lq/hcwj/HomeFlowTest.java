/*
 * End-to-end Robolectric tests of MainActivity: its timed prompts and the feedback and about
 * screens it opens. Each step clicks a real view and then runs the main looper, so posted and
 * delayed work is done before the next assertion. Robolectric records activity starts instead of
 * launching them, so each opened screen is built by hand from the intent that MainActivity
 * started.
 */
package com.lq.hcwj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import aaa.aaa.bbb.fb.FeedBackActivity;

import com.lq.hcwj.activity.AboutMeActivity;
import com.lq.hcwj.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {

    /**
     * Returns every matching view without checking the count, so callers can assert on zero, one,
     * or take the first.
     */
    private static ArrayList<View> shown(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static AlertDialog promptAfter(long millis) {
        // Advances looper time by millis and requires the newest dialog to be showing with the
        // prompt title. If the delayed dialog hasn't appeared by then, the test fails here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("温馨提示", shadowOf(prompt).getTitle().toString());
        return prompt;
    }

    private static void press(AlertDialog prompt, int button) {
        prompt.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void delayedPromptsLeadThroughPermissionCheckToAds() {
        Application app = RuntimeEnvironment.getApplication();
        // The four permissions are granted before the activity is built, so they are already in
        // place when it checks them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The first prompt appears after two seconds. Its positive button leads to one
        // reward-video view in the window.
        press(promptAfter(2000), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, shown(home, "激励视频").size());

        // A second prompt follows two seconds later. After its negative button and one more
        // second, no interstitial view is in the window.
        press(promptAfter(2000), DialogInterface.BUTTON_NEGATIVE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, shown(home, "插屏广告").size());
    }

    @Test
    public void feedbackScreenChecksNetworkAndInputThenSubmits() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.main_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), open.getComponent().getClassName());

        // The feedback screen is built from the intent that the button started.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, open).setup().get();
        View submit = shown(feedback, "提交").get(0);
        ConnectivityManager network = feedback.getSystemService(ConnectivityManager.class);
        NetworkInfo active = network.getActiveNetworkInfo();
        // With no active network, submit shows the network toast before either input field is
        // checked.
        shadowOf(network).setActiveNetworkInfo(null);
        submit.performClick();
        assertEquals("当前网络不稳定，请稍后在试", ShadowToast.getTextOfLatestToast());

        // With the network back, submit checks the contact field first and the content field
        // second, and each empty field gets its own toast.
        shadowOf(network).setActiveNetworkInfo(active);
        submit.performClick();
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(android.R.id.text1)).setText("13800000000");
        submit.performClick();
        assertEquals("请输入您宝贵的意见", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(android.R.id.text2)).setText("好用");
        submit.performClick();
        // A valid submit doesn't finish the screen at once. After one second the success toast is
        // shown and the activity is finishing.
        assertFalse(feedback.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutScreenShowsAppNameAndVersion() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.main_about).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(home).getNextStartedActivity();
        AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class, open).setup().get();
        // The about screen shows the title, the app label and "版本:" followed by the version name,
        // which this test expects to be 1.0. Its back icon finishes the screen.
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tit_con)).getText().toString());
        assertEquals("互传文件", ((TextView) about.findViewById(R.id._txt_app_name)).getText().toString());
        assertEquals("版本:1.0", ((TextView) about.findViewById(R.id._tv_version)).getText().toString());
        about.findViewById(R.id.img_backIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(about.isFinishing());
    }
}
