/*
 * Stand-in for the Tapjoy SDK's TJAwardCurrencyListener (the SDK is not served here).
 */
package com.tapjoy;

public interface TJAwardCurrencyListener {
	public void onAwardCurrencyResponse(String currencyName, int balance);
	public void onAwardCurrencyResponseFailure(String error);
}
