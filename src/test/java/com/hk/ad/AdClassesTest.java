/*
 * Robolectric tests of the ad wrapper classes. Each wrapper is built with the activity and an
 * InterfaceAD listener that appends "faild", "reward" or "skip" to calls. Ads show up as views
 * with fixed text, either in the given container or elsewhere in the activity's window, where
 * shown finds them. The looper is idled after each constructor so that work the ads posted has run
 * before any checks. The tests check where each ad lands, that closing an ad reports nothing, that
 * a click rewards while a long click skips, that the splash countdown reaches onSkip, and that
 * empty ids send every wrapper to onAdFaild.
 */
package com.hk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hk.ad.ad_gdt.ADBannerGDT2;
import com.hk.ad.ad_gdt.ADConfigGDT;
import com.hk.ad.ad_gdt.ADFullScreenGDT;
import com.hk.ad.ad_gdt.ADInsertGDT2;
import com.hk.ad.ad_gdt.ADNativeGDT;
import com.hk.ad.ad_gdt.ADRewardVideoGDT;
import com.hk.ad.ad_toutiao.ADConfigTouTiao;
import com.hk.ad.ad_toutiao.ADRewardVidwoTouTiao;
import com.hk.ad.ad_toutiao.SplashTouTiao;
import com.hk.ad.interfaces.InterfaceAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdClassesTest {

    private Activity activity;
    private FrameLayout container;
    private final List<String> calls = new ArrayList<>();
    /**
     * Callbacks are only ever appended, so the assertions check both which callbacks fired and in
     * what order.
     */
    private final InterfaceAD listener = new InterfaceAD() {
        @Override
        public void onAdFaild() {
            calls.add("faild");
        }

        @Override
        public void onReward() {
            calls.add("reward");
        }

        @Override
        public void onSkip() {
            calls.add("skip");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The only view in the window that shows the given text. */
    private View shown(String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required, so an ad with the same text left over from an earlier
        // step makes the lookup fail.
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    @Test
    public void bannerIsPlacedInContainerAndCloseEmptiesIt() {
        new ADBannerGDT2(activity, container, true, listener);
        idle();
        // After idling, the container holds exactly one child: the banner, whose first child is a
        // TextView showing the label text.
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertEquals("广告", ((TextView) banner.getChildAt(0)).getText().toString());

        // Clicking that label closes the banner. The container empties and no listener callback
        // fires.
        banner.getChildAt(0).performClick();
        assertEquals(0, container.getChildCount());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void gdtRewardVideoRewardsOnlyAWatchedVideo() {
        new ADRewardVideoGDT(activity, listener);
        idle();
        // A long click ends the video as unwatched and reports skip.
        shown("激励视频").performLongClick();
        // shown would find two matches if the first video's view were still there, so this also
        // checks that the long click removed it. A plain click on the second video reports reward.
        new ADRewardVideoGDT(activity, listener);
        idle();
        shown("激励视频").performClick();
        assertEquals(Arrays.asList("skip", "reward"), calls);
    }

    @Test
    public void interstitialAndFullScreenAreShownOverTheActivity() {
        new ADInsertGDT2(activity, listener);
        idle();
        // Clicking the interstitial removes it. That is why the full-screen ad, which shows the
        // same text, is then found exactly once.
        shown("插屏广告").performClick();

        new ADFullScreenGDT(activity, listener);
        idle();
        shown("插屏广告");
        assertTrue(calls.isEmpty());
    }

    @Test
    public void nativeAdRendersAndItsCloseEmptiesAndHidesContainer() {
        // The native ad gets a 300 by 200 size and a code string. Its view is looked up in the
        // window, and clicking it empties the container and sets the container to GONE.
        new ADNativeGDT(activity, container, 300, 200, "gdt_native", listener);
        idle();
        View ad = shown("原生广告");

        ad.performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void touTiaoRewardVideoRewardsOnlyAVerifiedVideo() {
        // Reward videos from the second provider take a screen orientation, and their long click
        // and plain click give the same skip and reward sequence as above.
        new ADRewardVidwoTouTiao(activity, listener, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        idle();
        shown("激励视频").performLongClick();
        new ADRewardVidwoTouTiao(activity, listener, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        idle();
        shown("激励视频").performClick();
        assertEquals(Arrays.asList("skip", "reward"), calls);
    }

    @Test
    public void touTiaoSplashCountdownReachesOnSkip() {
        new SplashTouTiao(listener, container);
        idle();
        // The splash adds a single TextView that joins the ad text and a skip label. After three
        // seconds of looper time the countdown has called onSkip exactly once.
        assertEquals("开屏广告  跳过", ((TextView) container.getChildAt(0)).getText().toString());
        assertTrue(calls.isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList("skip"), calls);
    }

    @Test
    public void failedLoadsReachOnAdFaild() {
        // The static ids are saved so the finally block can put them back, since other tests in
        // the same run read these fields.
        String banner = ADConfigGDT.ADID_BANNER, full = ADConfigGDT.ADID_FULLSCREEN,
                insert = ADConfigGDT.INTERSTITIAL_ID, reward = ADConfigGDT.ADID_REWARDVIDEO,
                ttReward = ADConfigTouTiao.ADID_REWARDVIDEO, ttSplash = ADConfigTouTiao.CODE_SPLASH;
        // With every id empty, each of the seven constructors reports one failure. The native ad
        // also gets an empty code and a container of its own.
        ADConfigGDT.ADID_BANNER = ADConfigGDT.ADID_FULLSCREEN = ADConfigGDT.INTERSTITIAL_ID = "";
        ADConfigGDT.ADID_REWARDVIDEO = ADConfigTouTiao.ADID_REWARDVIDEO = ADConfigTouTiao.CODE_SPLASH = "";
        try {
            new ADBannerGDT2(activity, container, true, listener);
            new ADFullScreenGDT(activity, listener);
            new ADInsertGDT2(activity, listener);
            new ADNativeGDT(activity, new FrameLayout(activity), 300, 200, "", listener);
            new ADRewardVideoGDT(activity, listener);
            new ADRewardVidwoTouTiao(activity, listener, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            new SplashTouTiao(listener, new FrameLayout(activity));
            idle();
            // One "faild" for each constructor, seven in all, with no reward or skip among them.
            assertEquals(Arrays.asList("faild", "faild", "faild", "faild", "faild", "faild", "faild"), calls);
        } finally {
            ADConfigGDT.ADID_BANNER = banner;
            ADConfigGDT.ADID_FULLSCREEN = full;
            ADConfigGDT.INTERSTITIAL_ID = insert;
            ADConfigGDT.ADID_REWARDVIDEO = reward;
            ADConfigTouTiao.ADID_REWARDVIDEO = ttReward;
            ADConfigTouTiao.CODE_SPLASH = ttSplash;
        }
    }
}
