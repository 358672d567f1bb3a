/*
 * Stand-in for the Tapjoy SDK's TJEarnedCurrencyListener (the SDK is not served here).
 */
package com.tapjoy;

public interface TJEarnedCurrencyListener {
	public void onEarnedCurrency(String currencyName, int amount);
}
