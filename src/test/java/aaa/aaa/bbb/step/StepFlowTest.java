/*
 * Robolectric tests that walk PermissionStep and ExternalStorageStep through their AlertDialogs,
 * plus a check of the page that Setting.write().start() opens. Each step gets a Target and the
 * names of its ok and fail methods, and the tests read calls to see which of them ran. click
 * checks the newest dialog's title before pressing a button, so a step that skips a dialog or
 * shows a different one fails at that point.
 */
package aaa.aaa.bbb.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import aaa.aaa.bbb.permission.PermissionUtilTest;
import aaa.aaa.bbb.permission.setting.Setting;
import aaa.aaa.bbb.permission.source.ContextSource;

@RunWith(RobolectricTestRunner.class)
public class StepFlowTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    static class Target {
        final List<String> calls = new ArrayList<>();

        private void ok() {
            calls.add("ok");
        }

        private void fail() {
            calls.add("fail");
        }
    }

    private Activity activity;
    private final Target target = new Target();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs the main looper after the click so that whatever the button queued, such as a follow-up
     * dialog or a started activity, is in place before the caller checks it.
     */
    private AlertDialog click(String title, int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void permissionStepWalksToTheAppDetailsPage() throws Exception {
        // postDelayed takes its delay as a string. After 100 ms of looper time the prompt's
        // message begins with the given description, numbered "1、".
        new PermissionStep(activity, PHONE + ":1", "电话：识别设备", target, "ok", "fail").postDelayed("100");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("1、电话：识别设备"));
        click("权限获取提醒", DialogInterface.BUTTON_POSITIVE);

        // The bridge is answered with a denial. Its wait for calls runs the full three seconds
        // here, because a denial leads to a second dialog and not to ok or fail.
        PermissionUtilTest.answerBridge(activity, shadowOf(activity.getApplication()), false, target.calls);
        click("获取权限失败", DialogInterface.BUTTON_POSITIVE);
        // The failure dialog's positive button opens the details page of this app's package, and
        // calls stays empty because that path neither succeeds nor fails.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.lq.hcwj", details.getDataString());
        assertTrue(target.calls.isEmpty());
    }

    @Test
    public void permissionStepCancelAndGrantedPaths() {
        // step0 shows the prompt at once, with no delay. Its negative button ends the step in
        // fail.
        new PermissionStep(activity, PHONE + ":1", "电话", target, "ok", "fail").step0();
        click("权限获取提醒", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[fail]", target.calls.toString());

        shadowOf(activity.getApplication()).grantPermissions(PHONE);
        // Once PHONE is granted, a new step calls ok with no dialog, and ok is appended after the
        // earlier fail.
        new PermissionStep(activity, PHONE + ":1", "电话", target, "ok", "fail").step0();
        assertEquals("[fail, ok]", target.calls.toString());
    }

    @Test
    public void externalStorageStepAsksThenOpensAllFilesPage() {
        ShadowEnvironment.addExternalDir("sdcard");
        // With an external directory present, the first run calls ok without showing a dialog.
        new ExternalStorageStep(activity, target, "ok", "fail").step0();
        assertEquals("[ok]", target.calls.toString());

        // Setting the all-files app-op to MODE_ERRORED makes the step ask first. The page it opens
        // is read from the application's shadow, so it is started from the application context and
        // not from the activity.
        activity.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                activity.getApplicationInfo().uid, activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        new ExternalStorageStep(activity, target, "ok", "fail").step0();
        click("权限获取提醒", DialogInterface.BUTTON_POSITIVE);
        Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, page.getAction());

        // The positive path above added nothing to calls, so the negative button here gives the
        // list ok and then fail.
        new ExternalStorageStep(activity, target, "ok", "fail").step0();
        click("权限获取提醒", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[ok, fail]", target.calls.toString());
    }

    @Test
    public void writeSettingOpensTheSettingsPageOfThisApp() {
        // Setting is given the activity through a ContextSource, so the page is started from the
        // activity and carries this app's package URI.
        new Setting(new ContextSource(activity)).write().start();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, page.getAction());
        assertEquals("package:com.lq.hcwj", page.getDataString());
    }
}
