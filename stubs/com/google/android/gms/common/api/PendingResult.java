/*
 * Stand-in for Google Play services' PendingResult (Play services are not served here): the
 * stand-in services answer at once, so await() gives the result it holds.
 */
package com.google.android.gms.common.api;

public class PendingResult<R> {

	private final R mResult;

	public PendingResult(R result) {
		mResult = result;
	}

	public R await() {
		return mResult;
	}
}
