/*
 * Robolectric tests of PermissionUtil.checkAndRequestPermission and StandardChecker. A Target
 * records which of its two private methods the utility called, and answerBridge plays the user on
 * the AndPermission bridge screen that a real request opens. The tests show four paths: an already
 * granted permission calls ok with no screen, a granted request calls ok, a denied request calls
 * fail or ok depending on the tip argument, and a stored count at the cap calls fail without
 * asking.
 */
package aaa.aaa.bbb.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import aaa.aaa.bbb.permission.checker.StandardChecker;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    /**
     * Two comma-separated entries, each a permission, a colon and a flag. The first test grants
     * only the ":1" entry and still gets ok, so the ungranted ":0" location entry doesn't hold the
     * call back.
     */
    private static final String SPEC = PHONE + ":1," + Manifest.permission.ACCESS_FINE_LOCATION + ":0";

    /** Records which named step ran. */
    static class Target {
        /**
         * ok and fail are private and are reached only through the method names that request
         * passes as strings. The list keeps the order of the calls, which is what the assertions
         * compare.
         */
        final List<String> calls = new ArrayList<>();

        private void ok() {
            calls.add("ok");
        }

        private void fail() {
            calls.add("fail");
        }
    }

    private Activity activity;
    private ShadowApplication app;
    private final Target target = new Target();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Grants made through this shadow of the activity's application are what the permission
        // checks in the tests see.
        app = shadowOf(activity.getApplication());
    }

    /** Waits for AndPermission's bridge screen and answers its request. */
    public static void answerBridge(Activity from, ShadowApplication app, boolean grant, List<String> calls) throws Exception {
        Intent bridge = null;
        // Polls up to 200 times. Each pass runs the main looper so that posted work can start the
        // bridge, and sleeps 10 ms only when nothing was started, which gives work off the main
        // looper time to get there.
        for (int i = 0; i < 200 && bridge == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            // A started intent with no component is passed over, and the loop polls again at once
            // without sleeping.
            if (next != null && next.getComponent() != null) {
                bridge = next;
            } else if (next == null) {
                Thread.sleep(10);
            }
        }
        assertEquals(BridgeActivity.class.getName(), bridge.getComponent().getClassName());
        BridgeActivity screen = Robolectric.buildActivity(BridgeActivity.class, bridge).setup().get();
        // The shadow records the requestPermissions call that the bridge made during setup, so
        // asked is the exact set of permissions the utility sent.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        // For a grant the permissions are granted on the application and results keeps its zeros,
        // which equal PERMISSION_GRANTED. For a denial every entry becomes PERMISSION_DENIED,
        // which is -1.
        if (grant) {
            app.grantPermissions(asked);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // The request code is passed back as the bridge sent it, so the answer reaches the request
        // that is waiting for it.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked, results);
        // Waits up to 300 passes of 10 ms, about three seconds, and stops as soon as ok or fail is
        // recorded. A caller making a second request must therefore clear calls first.
        for (int i = 0; i < 300 && calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void request(String tip, String cap) {
        PermissionUtil.checkAndRequestPermission(activity, SPEC, target, "ok", "fail", "test", tip, cap);
    }

    @Test
    public void grantedRequiredPermissionRunsOkAtOnce() {
        app.grantPermissions(PHONE);
        request("true", "-1");
        assertEquals("[ok]", target.calls.toString());
        // With PHONE granted beforehand, ok runs inside request itself and no bridge activity is
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void requestGrantedThroughBridgeRunsOk() throws Exception {
        request("true", "-1");
        answerBridge(activity, app, true, target.calls);
        assertEquals("[ok]", target.calls.toString());
    }

    @Test
    public void requestDeniedRunsFailOnlyWhenTipIsTrue() throws Exception {
        request("true", "-1");
        answerBridge(activity, app, false, target.calls);
        assertEquals("[fail]", target.calls.toString());

        // The clear is needed because answerBridge stops waiting as soon as calls holds anything.
        target.calls.clear();
        request("false", "-1");
        answerBridge(activity, app, false, target.calls);
        assertEquals("[ok]", target.calls.toString());
    }

    @Test
    public void overTheCapSkipsTheRequest() {
        // A count of 2 is stored under a key whose suffix matches the "test" argument that request
        // passes. With cap "2" the call goes straight to fail and no activity is started.
        activity.getSharedPreferences("jh_sdk_db", Context.MODE_PRIVATE).edit()
                .putInt("show_permission_count_test", 2).commit();
        request("true", "2");
        assertEquals("[fail]", target.calls.toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void standardCheckerAnswersForGrantedAndDenied() {
        StandardChecker checker = new StandardChecker();
        // The checker reads the same grant state as the application: false before the grant and
        // true after it.
        assertFalse(checker.hasPermission(activity, PHONE));
        app.grantPermissions(PHONE);
        assertTrue(checker.hasPermission(activity, PHONE));
    }

    @Test
    public void defaultSpecHasRequiredPermissions() {
        // No spec is passed here, so this checks a default spec held inside PermissionUtil.
        assertTrue(PermissionUtil.isHasNeedPermission());
    }
}
