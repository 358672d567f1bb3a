/*
 * Stand-in for Google Mobile Ads' InterstitialAd (the ads SDK is not served here). loadAd loads
 * on the main thread's next turn; show() opens a plain dialog in place of the ad, once per load,
 * and closing the dialog closes the ad.
 */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private final Context mContext;
	private String mAdUnitId = null;
	private AdListener mAdListener = null;
	private boolean mIsLoaded = false;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	/**
	 * May be set again here; the Mobile Ads InterstitialAd throws IllegalStateException on a
	 * second set.
	 */
	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	/**
	 * Loads without an ad unit id, where Mobile Ads throws IllegalStateException.
	 */
	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mIsLoaded = true;
				if (mAdListener != null) {
					mAdListener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return mIsLoaded;
	}

	public void show() {
		if (!mIsLoaded) {
			return;
		}
		mIsLoaded = false;
		AlertDialog dialog = new AlertDialog.Builder(mContext)
				.setTitle("AD")
				.setMessage("Interstitial ad " + mAdUnitId)
				.setPositiveButton("Close", null)
				.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (mAdListener != null) {
					mAdListener.onAdClosed();
				}
			}
		});
		dialog.show();
		if (mAdListener != null) {
			mAdListener.onAdOpened();
		}
	}
}
