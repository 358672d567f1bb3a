/*
 * Stand-in for the Tapjoy SDK's TJVideoListener (the SDK is not served here).
 */
package com.tapjoy;

public interface TJVideoListener {
	public void onVideoStart();
	public void onVideoError(int statusCode);
	public void onVideoComplete();
}
