/*
 * Stand-in for the Unity Ads SDK (it is not served here). init fetches a video on the main
 * thread's next turn; once fetched, show() plays it through the listener (shown, started,
 * completed, hidden).
 */
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

	public static final String PLACEMENT_ID = "video";

	private static IUnityAdsListener sListener = null;
	private static boolean sFetched = false;

	public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
		sListener = listener;
		// The fetch always succeeds on the next main-thread turn, with no network; the real SDK
		// downloads ads and can call onFetchFailed.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				sFetched = true;
				sListener.onFetchCompleted();
			}
		});
	}

	public static void setDebugMode(boolean debugMode) {
		// the stand-in writes no SDK log
	}

	public static void setTestMode(boolean testMode) {
		// the stand-in shows no real ads, in test mode or not
	}

	public static void changeActivity(Activity activity) {
		// the stand-in's video needs no host activity
	}

	public static boolean canShow() {
		return sFetched;
	}

	public static boolean show() {
		if (!sFetched) {
			return false;
		}
		// Every callback fires at once, in order; the real SDK plays the video asynchronously and
		// reports later.
		sListener.onShow();
		sListener.onVideoStarted();
		sListener.onVideoCompleted(PLACEMENT_ID, false);
		sListener.onHide();
		return true;
	}
}
