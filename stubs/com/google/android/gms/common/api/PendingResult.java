/*
 * Stand-in for Google Play services' PendingResult (Play services are not served here): the
 * stand-in services answer at once, so await() gives the result it holds. Like the real one, it
 * refuses to block the main thread.
 */
package com.google.android.gms.common.api;

import android.os.Looper;

public class PendingResult<R> {

	private final R mResult;

	public PendingResult(R result) {
		mResult = result;
	}

	public R await() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("await() must not be called on the main thread");
		}
		return mResult;
	}
}
