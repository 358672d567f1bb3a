/*
 * Stand-in for the Tapjoy SDK's TJViewListener (the SDK is not served here).
 */
package com.tapjoy;

public interface TJViewListener {
	public void onViewWillOpen(int viewType);
	public void onViewDidOpen(int viewType);
	public void onViewWillClose(int viewType);
	public void onViewDidClose(int viewType);
}
