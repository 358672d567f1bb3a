/*
 * Drives BlocksActivity under Robolectric and checks ads by what can be observed: banner
 * visibility, the number of dialogs recorded as shown (interstitials count among them), toasts,
 * and cocos2d-x log lines counted by message. The static helpers are shared with the other test
 * classes. Every check compares against a count taken earlier in the same test, because launch and
 * earlier steps may already have shown dialogs or logged lines.
 */
package com.valbedex.puzzleday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.ads.android.UnityAds;
import com.valbedex.ad.ADManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The ads BlocksActivity and ADManager show. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	static void idle() {
		// Work posted to the main looper runs only when the looper is idled here, so each check
		// that follows a handler message or a posted callback calls this first.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int count(String tag, String msg) {
		int n = 0;
		// Counts lines under tag whose message equals msg exactly; callers compare the result with
		// a count taken earlier.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.equals(msg)) n++;
		return n;
	}

	/** Launches BlocksActivity with every dialog closed, so that its interstitial has loaded. */
	static ActivityController<BlocksActivity> launch() {
		ActivityController<BlocksActivity> controller = Robolectric.buildActivity(BlocksActivity.class).setup();
		// Every dialog shown during start-up is dismissed so it does not cover later checks. The
		// recorded list still holds these dialogs, so shownDialogs keeps counting them.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss();
		idle();
		return controller;
	}

	static int shownDialogs() {
		return ShadowDialog.getShownDialogs().size();
	}

	static void leaveAndReturn(ActivityController<BlocksActivity> controller) {
		// Pause, stop, restart, start and resume, as when the user goes to the home screen and
		// comes back.
		controller.pause().stop().restart().start().resume();
		idle();
	}

	@Test
	public void bannerFollowsShowHideAndMessagesAndHideAdStopsShowsAndHomeInterstitials() {
		ActivityController<BlocksActivity> controller = launch();
		View banner = controller.get().findViewById(R.id.adLayout);
		// Message 0 on the activity's handler shows the banner and 1 hides it, as the assertions
		// below check. Both messages act only after idle.
		BlocksActivity.handler.sendEmptyMessage(0);
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());

		int shown = shownDialogs();
		leaveAndReturn(controller);
		assertEquals("back from home: an interstitial", shown + 1, shownDialogs());
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		// Opening the achievements screen first marks the next return as coming from the app's own
		// screen, so the dialog count stays at shown + 1.
		BlocksActivity.showAchievements();
		leaveAndReturn(controller);
		assertEquals("back from the app's own screen: none", shown + 1, shownDialogs());

		BlocksActivity.handler.sendEmptyMessage(1);
		idle();
		assertEquals(View.GONE, banner.getVisibility());
		// showAd and hideAd change visibility at once, without idle. After hideAd, later show
		// messages and returns from home add nothing.
		BlocksActivity.showAd();
		assertEquals(View.VISIBLE, banner.getVisibility());
		BlocksActivity.hideAd();
		assertEquals(View.GONE, banner.getVisibility());
		BlocksActivity.handler.sendEmptyMessage(0);
		idle();
		assertEquals("after hideAd a show message does nothing", View.GONE, banner.getVisibility());
		leaveAndReturn(controller);
		assertEquals("after hideAd: no interstitial", shown + 1, shownDialogs());
	}

	@Test
	public void interstitialShowsAtOnceOrOnceLoadedAndReloadsAfterClose() {
		launch();
		int shown = shownDialogs();
		// The interstitial loaded at launch shows at once. Once it is closed, the next request
		// waits for a reload that completes only on idle, and the ad is then shown without a
		// second call.
		BlocksActivity.displayInterstitial();
		assertEquals(shown + 1, shownDialogs());
		ShadowDialog.getLatestDialog().dismiss();
		BlocksActivity.displayInterstitial();
		assertEquals("not loaded again yet", shown + 1, shownDialogs());
		idle();
		assertEquals(shown + 2, shownDialogs());
	}

	@Test
	public void videosPlayThroughTapjoyThenUnityAndTellTheGame() {
		BlocksActivity activity = launch().get();
		int jewels = count("cocos2d-x", "ViewJewel");
		// The first video goes through Tapjoy and gives one ViewJewel line and the Tap Points
		// toast. The second finds Tapjoy not ready, so Unity plays it and no toast is added.
		BlocksActivity.videoShow();
		assertEquals(jewels + 1, count("cocos2d-x", "ViewJewel"));
		assertEquals("You've just earned 10 Tap Points", ShadowToast.getTextOfLatestToast());
		int toasts = ShadowToast.shownToastCount();
		BlocksActivity.videoShow();
		assertEquals("Tapjoy's next video is not ready: Unity plays", jewels + 2, count("cocos2d-x", "ViewJewel"));
		assertEquals(toasts, ShadowToast.shownToastCount());
		ADManager.getADManager().showUnityVideoAD();
		idle();
		assertEquals(jewels + 3, count("cocos2d-x", "ViewJewel"));

		// A fresh ADManager that was never connected to Tapjoy goes straight to Unity, which adds
		// the fourth ViewJewel line.
		ADManager unconnected = new ADManager();
		unconnected.setBaseDatas(activity, activity, (ViewGroup) activity.findViewById(android.R.id.content));
		unconnected.showTapjoyVideoAD();
		assertEquals("Tapjoy not connected yet: Unity plays", jewels + 4, count("cocos2d-x", "ViewJewel"));

		ADManager manager = ADManager.getADManager();
		// The Unity callbacks are driven by hand here. Per the assertion, the true passed to
		// onVideoCompleted marks the video as skipped, so no ViewJewel line is added.
		manager.onShow();
		manager.onVideoStarted();
		manager.onVideoCompleted(UnityAds.PLACEMENT_ID, true);
		manager.onHide();
		assertEquals("a skipped Unity video earns nothing", jewels + 4, count("cocos2d-x", "ViewJewel"));
	}

	@Test
	public void gameOverShowsTheInterstitialAndTheConfirmDialog() {
		launch();
		int shown = shownDialogs();
		BlocksActivity.gameOver();
		idle();
		// gameOver adds two dialogs: the interstitial and then the confirm dialog, which is the
		// latest. Its negative button only closes it.
		assertEquals(shown + 2, shownDialogs());
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("프로그램을 종료 하시겠습니까?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(confirm.isShowing());
	}

	@Test
	public void setAdPutsCloseGameFirstAndFailedShallWeBannerFallsBackToAdMob() {
		BlocksActivity activity = launch().get();
		View adMob = activity.findViewById(R.id.adLayout);
		View shallWe = activity.findViewById(R.id.shallweAdLayout);
		int shown = shownDialogs();
		// With these flags combined, setAd shows only one dialog and leaves the ShallWe banner
		// hidden, per the two checks below.
		ADManager.getADManager().setAd(4096 | 1024 | 512 | 256);
		idle();
		assertEquals("only the exit dialog", shown + 1, shownDialogs());
		assertEquals(View.GONE, shallWe.getVisibility());
		ShadowDialog.getLatestDialog().dismiss();

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the ShallWe banner is made visible at once. Its result arrives as
		// a failure on idle, which hides it and shows the AdMob banner in its place; sign-in is
		// unaffected.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ADManager.getADManager().setAd(4096 | 512);
		assertEquals(View.VISIBLE, shallWe.getVisibility());
		idle();
		assertEquals(View.GONE, shallWe.getVisibility());
		assertEquals(View.VISIBLE, adMob.getVisibility());
		assertTrue(activity.isSignedIn());
	}
}
