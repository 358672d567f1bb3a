/*
 * Stand-in for the Tapjoy SDK's TJConnectListener (the SDK is not served here).
 */
package com.tapjoy;

public interface TJConnectListener {
	public void onConnectSuccess();
	public void onConnectFailure();
}
