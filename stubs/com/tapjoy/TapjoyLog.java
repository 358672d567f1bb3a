/*
 * Stand-in for the Tapjoy SDK's TapjoyLog (the SDK is not served here).
 */
package com.tapjoy;

import android.util.Log;

/** Logs only while Tapjoy.setDebugEnabled(true) is in force. */
public class TapjoyLog {
	public static void i(String tag, String msg) {
		if (Tapjoy.sDebugEnabled) {
			Log.i(tag, msg);
		}
	}
}
