/*
 * Stand-in for the ShallWe ad network's SDK (it is not served here). Its interstitial and exit
 * dialog are plain dialogs; they show once initialize has run and a network is connected, and
 * each reports its result to the listener (reason 99 shown, 1 no ad, 98 not initialised).
 */
package com.co.shallwead.sdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ShallWeAd {

	public interface ShallWeAdListener {
		public void onInterstitialClose(int selectItem);
		public void onResultInterstitial(boolean result, int reason);
		public void onResultExitDialog(boolean result, int reason);
	}

	public interface ShallWeAdDialogListener {
		public void onDismissSelectedButton(int eventNo);
	}

	public static final int REASON_NO_AD = 1;
	public static final int REASON_ERROR = 98;
	public static final int REASON_SHOWN = 99;
	public static final int BUTTON_OK = 1;
	public static final int BUTTON_CANCEL = 4;
	public static final int EVENT_CANCEL = 1;
	public static final int EVENT_EXIT = 2;

	private static boolean sInitialized = false;

	public static void initialize(Context context) {
		sInitialized = true;
	}

	public static int canShow(Context context) {
		if (!sInitialized) {
			return REASON_ERROR;
		}
		ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connect.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected() ? REASON_SHOWN : REASON_NO_AD;
	}

	private static void showDialog(Activity activity, String message, String positive, String negative,
			DialogInterface.OnClickListener listener, DialogInterface.OnDismissListener dismissListener) {
		new AlertDialog.Builder(activity)
				.setTitle("ShallWe AD")
				.setMessage(message)
				.setPositiveButton(positive, listener)
				.setNegativeButton(negative, listener)
				.setOnDismissListener(dismissListener)
				.show();
	}

	public static void showInterstitialAd(Activity activity, final ShallWeAdListener listener) {
		int reason = canShow(activity);
		if (reason == REASON_SHOWN) {
			showDialog(activity, "Interstitial ad", "OK", "Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.onInterstitialClose(which == DialogInterface.BUTTON_POSITIVE ? BUTTON_OK : BUTTON_CANCEL);
				}
			}, null);
		}
		listener.onResultInterstitial(reason == REASON_SHOWN, reason);
	}

	public static void showInterstitialAdForResult(Activity activity, ShallWeAdListener listener) {
		showInterstitialAd(activity, listener);
	}

	public static void showExitDialog(Activity activity, ShallWeAdListener listener,
			final ShallWeAdDialogListener dialogListener, DialogInterface.OnDismissListener dismissListener) {
		int reason = canShow(activity);
		if (reason == REASON_SHOWN) {
			showDialog(activity, "Exit the game?", "Exit", "Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialogListener.onDismissSelectedButton(which == DialogInterface.BUTTON_POSITIVE ? EVENT_EXIT : EVENT_CANCEL);
				}
			}, dismissListener);
		}
		listener.onResultExitDialog(reason == REASON_SHOWN, reason);
	}
}
