/*
 * Stand-in for the Tapjoy SDK's TJSpendCurrencyListener (the SDK is not served here).
 */
package com.tapjoy;

public interface TJSpendCurrencyListener {
	public void onSpendCurrencyResponse(String currencyName, int balance);
	public void onSpendCurrencyResponseFailure(String error);
}
