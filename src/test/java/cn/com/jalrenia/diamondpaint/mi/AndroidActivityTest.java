/*
 * Robolectric tests that start AndroidActivity before each test and then call the methods the
 * Unity side calls, checking the effects through the stubbed SDKs: views in the layout, log lines,
 * toasts, started intents and a killed process. The ad and login stubs answer by posting to the
 * main looper, so a test idles that looper after a call and only then asserts; without the idle
 * those callbacks would not yet have run. Log lines are matched by tag and message prefix, so one
 * helper checks both Unity messages and SDK events.
 */
package cn.com.jalrenia.diamondpaint.mi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Each call that the game's Unity scripts make, through AndroidActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class AndroidActivityTest {
	/**
	 * Kept so a test can drive later lifecycle steps, as the banner test does with destroy.
	 */
	private ActivityController<AndroidActivity> controller;
	private AndroidActivity activity;

	@Before
	public void start() {
		// setup takes the activity through create, start and resume and makes it visible, so the
		// layout views exist before any test body runs.
		controller = Robolectric.buildActivity(AndroidActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Runs every task queued on the main looper, which is how the stubs deliver load, login and
	 * exit callbacks.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts entries whose message starts with the text, since stubs append more: "full-screen
	 * video shown " plus the ad object still matches "full-screen video shown".
	 */
	private static long logged(String tag, String message) {
		return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(message)).count();
	}

	@Test
	public void startHostsTheUnityViewAndAsksForPermissions() {
		// The Unity view must be the first child of gameview_rl, and the last permission request
		// must hold exactly these two permissions, in this order.
		ViewGroup gameView = activity.findViewById(R.id.gameview_rl);
		assertTrue(gameView.getChildAt(0) instanceof UnityPlayer);
		assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void gameInitInitialisesUmengAndTheAdSdk() {
		activity.doGameInit();
		idle();
		assertTrue(UMConfigure.getInitStatus());
		// Exactly one success line means the ad SDK was initialised once; the line can only appear
		// after idle, since the stub posts its success.
		assertEquals(1, logged("TAG1", "初始化广告sdk成功"));
	}

	@Test
	public void gameCenterInitHidesTheBannerAndLogsInOnce() {
		activity.doGameCenterInit();
		idle();
		assertEquals(View.GONE, activity.findViewById(R.id.adview_rl).getVisibility());
		MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
		assertNotNull(account);
		// The stub's miLogin stores a new MiAccountInfo on each call, so getting the same object
		// back proves the second init did not log in again.
		activity.doGameCenterInit();
		idle();
		assertSame(account, MiCommplatform.getInstance().getMiAccountInfo());
	}

	@Test
	public void gameCenterExitKillsTheProcess() {
		activity.doGameCenterExit();
		idle();
		// The stub posts its exit callback, so the process is only seen as killed after idle.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void splashSendsUnityHome() {
		activity.showSplash();
		// No idle before this check, so the test expects the message to be sent before showSplash
		// returns.
		assertEquals(1, logged("Unity", "Main Camera.goToHomeSence()"));
	}

	@Test
	public void fullVideoShowsOnlyALoadedAdOnceThenLoadsTheNext() {
		// The first call finds no loaded ad: it loads one, shows nothing and sets the flag. The
		// second call shows that ad and loads another, so after both calls: 1 shown, 2 loaded,
		// flag true.
		activity.showFullVideo();
		idle();
		assertTrue(activity.fullVideoIsLoad);
		assertEquals(0, logged("MMAd", "full-screen video shown"));
		activity.showFullVideo();
		idle();
		assertEquals(1, logged("MMAd", "full-screen video shown"));
		assertEquals(2, logged("TAG1", "全屏视频加载成功"));
		assertTrue(activity.fullVideoIsLoad);
	}

	@Test
	public void rewardVideoRewardsThePlayer() {
		activity.loadRewardVideo();
		idle();
		// The stub plays the reward video in one looper task, firing shown, complete, reward and
		// closed, so after idle the toast and the Unity message must both be present.
		activity.showRewardVideo();
		idle();
		assertEquals("恭喜，你已获得奖励", ShadowToast.getTextOfLatestToast());
		assertEquals(1, logged("Unity", "DDO.rewardVideoAdComplete()"));
		assertTrue(activity.rewardVideoIsLoad);
	}

	@Test
	public void bannerWaits30SecondsAfterADismissal() {
		ViewGroup adView = activity.findViewById(R.id.adview_rl);
		// Cleared first, so no dismissal time left over from elsewhere can hold the first banner
		// back.
		AndroidActivity.preCloseDate = null;
		activity.showBanner();
		idle();
		assertTrue(adView.getChildAt(0).isShown());
		// A click in the stub removes the banner and reports a dismissal; the next showBanner must
		// then add nothing.
		adView.getChildAt(0).performClick();
		activity.showBanner();
		idle();
		assertEquals(0, adView.getChildCount());
		// Backdating the dismissal by 30,000 ms makes the gap exactly 30 seconds, which the test
		// expects to be enough for a banner to show again.
		AndroidActivity.preCloseDate = new Date(System.currentTimeMillis() - 30_000);
		activity.showBanner();
		idle();
		assertEquals(1, adView.getChildCount());
	}

	@Test
	public void aNewBannerReleasesTheOldAndOnlyTheLatestShows() {
		ViewGroup adView = activity.findViewById(R.id.adview_rl);
		AndroidActivity.preCloseDate = null;
		activity.showBanner();
		// Two calls before idling: only one banner may remain, and the first must already be
		// destroyed, giving one destroy log.
		activity.showBanner();
		idle();
		assertEquals(1, adView.getChildCount());
		assertEquals(1, logged("BannerAd", "banner destroyed"));
		// Destroying the activity must also destroy the remaining banner, whose stub removes its
		// view, leaving the container empty and a second destroy log.
		controller.destroy();
		assertEquals(0, adView.getChildCount());
		assertEquals(2, logged("BannerAd", "banner destroyed"));
	}

	@Test
	public void kanOpensTheBrowserOnTheUrl() {
		activity.kan("https://example.org/a");
		idle();
		// kan must start BrowserActivity; the test then builds it from that same intent and finds
		// its WebView as the first child of the content frame.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
		WebView webView = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://example.org/a", shadowOf(webView).getLastLoadedUrl());
	}
}
