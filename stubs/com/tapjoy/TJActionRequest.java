/*
 * Stand-in for the Tapjoy SDK's TJActionRequest (the SDK is not served here).
 */
package com.tapjoy;

public interface TJActionRequest {
	public String getRequestId();
	public String getToken();
	public void completed();
}
