/*
 * Tests the installed-app and APK-file lists shown on MainActivity. setUp installs one user
 * package and one system package in the shadow package manager, builds MainActivity and records
 * the type codes broadcast on "my_xuanze_in". loadList taps the load button and waits until the
 * installed-count label changes. The tests then check the tab counts, which items appear, what
 * ends up in the application's selected-item list and the order of the broadcast codes.
 */
package com.lq.hcwj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lq.hcwj.R;
import com.lq.hcwj.UniteApplication;
import com.lq.hcwj.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationFrTest {

    private MainActivity home;
    private final List<Integer> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // LocalBroadcastManager is a process-wide singleton; drop the one earlier tests filled
        // with the receivers of their screens.
        java.lang.reflect.Field shared = LocalBroadcastManager.class.getDeclaredField("mInstance");
        shared.setAccessible(true);
        // Setting the static field to null makes the next getInstance build a fresh manager for
        // this test.
        shared.set(null, null);
        PackageInfo user = new PackageInfo();
        user.packageName = "com.example.notes";
        user.versionName = "2.1";
        user.applicationInfo = new ApplicationInfo();
        user.applicationInfo.packageName = user.packageName;
        user.applicationInfo.nonLocalizedLabel = "便签";
        File notesApk = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "notes.apk");
        try (FileOutputStream out = new FileOutputStream(notesApk)) {
            // 3072 zero bytes give the APK a known size. The list shows it as "3.07 kB", since
            // 3072 / 1000 = 3.072, so sizes are decimal kilobytes with two decimals.
            out.write(new byte[3072]);
        }
        user.applicationInfo.sourceDir = notesApk.getPath();
        PackageInfo system = new PackageInfo();
        system.packageName = "com.example.system";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        system.applicationInfo.nonLocalizedLabel = "系统设置";
        // The system flag keeps this package out of the installed list, which is checked by its
        // label showing zero times.
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        org.robolectric.shadows.ShadowPackageManager packages =
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(user);
        packages.installPackage(system);

        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int type = intent.getIntExtra("type", -1);
                // Only codes below 200 are kept. The 1002 reset that the test itself sends is left
                // out, while the 102 the screen sends in reply is recorded.
                if (type < 200) {
                    results.add(type);
                }
            }
        }, new IntentFilter("my_xuanze_in"));
    }

    /** Taps a view bound by ButterKnife and lets its debounce re-enable clicks. */
    private void tap(int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView text(int id) {
        return home.findViewById(id);
    }

    private int shown(String text) {
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    private void loadList() throws InterruptedException {
        String before = text(R.id.my_yianzhuang_tv).getText().toString();
        home.findViewById(android.R.id.button2).performClick();
        // Polls up to 300 passes of 10 ms until the label text changes. The sleep gives work off
        // the main looper time to finish, and the last idle applies updates still queued.
        for (int i = 0; i < 300 && before.equals(text(R.id.my_yianzhuang_tv).getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(android.R.id.button1).getVisibility());
    }

    private int userApps() {
        // Counts every installed package without FLAG_SYSTEM, the same rule that the expected
        // installed-tab count relies on.
        int count = 0;
        for (PackageInfo info : home.getPackageManager().getInstalledPackages(0)) {
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void loadListShowsUserAppsAndApkFilesAndReportsSelections() throws Exception {
        // A 2048-byte game.apk and a notes.txt go into Download. Only the .apk is counted, so the
        // APK tab shows 1.
        File folder = new File(Environment.getExternalStorageDirectory(), "Download");
        assertTrue(folder.isDirectory() || folder.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(folder, "game.apk"))) {
            out.write(new byte[2048]);
        }
        new File(folder, "notes.txt").createNewFile();
        UniteApplication app = (UniteApplication) home.getApplication();

        loadList();
        assertEquals("已安装（" + userApps() + "）", text(R.id.my_yianzhuang_tv).getText().toString());
        assertEquals("安装包（1）", text(R.id.my_weianzhuang_tv).getText().toString());
        assertEquals(1, shown("便签"));
        assertEquals(0, shown("系统设置"));

        // The first select-all tap puts every user app into the application's list and broadcasts
        // 103. The second tap, at the end of this block, clears the selection and broadcasts 102.
        tap(R.id.my_xaunze_iv);
        assertEquals(userApps(), app.getmDataList().size());
        String notesSize = null;
        for (com.lq.hcwj.bean.XuanZhongBean item : app.getmDataList()) {
            if (item.getName().equals("便签")) notesSize = item.getSize();
        }
        assertEquals("3.07 kB", notesSize);
        tap(R.id.my_xaunze_iv);

        // Switching tabs broadcasts 102. The cell's root is two parents above its text view, and
        // tapping it selects game.apk and broadcasts 101.
        tap(R.id.my_weianzhuang_tv);
        assertEquals(View.VISIBLE, home.findViewById(R.id.my_weianz_rv).getVisibility());
        ArrayList<View> cells = new ArrayList<>();
        home.findViewById(R.id.my_weianz_rv).findViewsWithText(cells, "game.apk", View.FIND_VIEWS_WITH_TEXT);
        ((View) cells.get(0).getParent().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("game.apk", app.getmDataList().get(0).getName());
        assertTrue(app.getmDataList().get(0).getPath().endsWith("Download/game.apk"));
        // 2048 / 1000 = 2.048, which is rounded to two decimals as "2.05 kB".
        assertEquals("2.05 kB", app.getmDataList().get(0).getSize());

        Intent reset = new Intent("my_xuanze_in").putExtra("type", 1002);
        LocalBroadcastManager.getInstance(home).sendBroadcast(reset);
        shadowOf(Looper.getMainLooper()).idle();
        // select-all on, select-all off, tab switch, cell tap, reset
        assertEquals(List.of(103, 102, 102, 101, 102), results);
    }

    @Test
    public void emptyApkTabShowsNoDataView() throws Exception {
        loadList();
        assertEquals("安装包（0）", text(R.id.my_weianzhuang_tv).getText().toString());
        tap(R.id.my_weianzhuang_tv);
        // With no APK files, the tab shows its no-data view and hides the list.
        assertEquals(View.VISIBLE, home.findViewById(R.id.my_no_data_rl).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.my_weianz_rv).getVisibility());

        tap(R.id.my_xaunze_iv);
        // The tab switch sends 102, and select-all on the empty tab sends another 102.
        assertEquals(List.of(102, 102), results);
    }
}
