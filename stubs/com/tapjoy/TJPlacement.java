/*
 * Stand-in for the Tapjoy SDK's TJPlacement (the SDK is not served here). requestContent makes a
 * video available and ready on the main thread's next turn, once Tapjoy is connected; showContent
 * plays it through the video listener, earns the video reward, and then dismisses the content.
 */
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TJPlacement {

	private static final int VIEW_TYPE_PLACEMENT = 0;

	private final String mName;
	private final TJPlacementListener mListener;
	private boolean mIsContentReady = false;

	public TJPlacement(Context context, String placementName, TJPlacementListener listener) {
		mName = placementName;
		mListener = listener;
	}

	public String getName() {
		return mName;
	}

	public void requestContent() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!Tapjoy.sConnected) {
					mListener.onRequestFailure(TJPlacement.this, new TJError("Tapjoy is not connected"));
					return;
				}
				// Content is always there once connected; Tapjoy may report success with no
				// content available.
				mIsContentReady = true;
				mListener.onRequestSuccess(TJPlacement.this);
				mListener.onContentReady(TJPlacement.this);
			}
		});
	}

	public boolean isContentAvailable() {
		return mIsContentReady;
	}

	public boolean isContentReady() {
		return mIsContentReady;
	}

	public void showContent() {
		if (!mIsContentReady) {
			return;
		}
		mIsContentReady = false;
		TJViewListener view = Tapjoy.sViewListener;
		TJVideoListener video = Tapjoy.sVideoListener;
		if (view != null) {
			view.onViewWillOpen(VIEW_TYPE_PLACEMENT);
			view.onViewDidOpen(VIEW_TYPE_PLACEMENT);
		}
		mListener.onContentShow(this);
		if (video != null) {
			video.onVideoStart();
		}
		// Every show earns here; Tapjoy grants currency only for rewarded content, from its
		// server.
		Tapjoy.earn(Tapjoy.VIDEO_REWARD);
		if (video != null) {
			video.onVideoComplete();
		}
		if (view != null) {
			view.onViewWillClose(VIEW_TYPE_PLACEMENT);
			view.onViewDidClose(VIEW_TYPE_PLACEMENT);
		}
		mListener.onContentDismiss(this);
	}
}
