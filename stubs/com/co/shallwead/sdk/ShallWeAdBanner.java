/*
 * Stand-in for the ShallWe ad network's banner (its SDK is not served here): a plain coloured
 * strip. Once its listener is set up it reports whether it could show, which needs the SDK
 * initialised and a network connection.
 */
package com.co.shallwead.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.co.shallwead.sdk.api.ShallWeAd;

public class ShallWeAdBanner extends View {

	public interface ShallWeAdBannerListener {
		public void onShowBannerResult(boolean pResult);
	}

	public ShallWeAdBanner(Context context) {
		super(context);
		setBackgroundColor(0xFF81C784);
		setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
	}

	public void setShallWeAdBannerListener(final ShallWeAdBannerListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onShowBannerResult(ShallWeAd.canShow(getContext()) == ShallWeAd.REASON_SHOWN);
			}
		});
	}
}
