/*
 * Stand-in for the Tapjoy SDK's TJError (the SDK is not served here).
 */
package com.tapjoy;

public class TJError {
	public final String message;

	public TJError(String message) {
		this.message = message;
	}
}
