/*
 * Stand-in for the Tapjoy SDK's TJGetCurrencyBalanceListener (the SDK is not served here).
 */
package com.tapjoy;

public interface TJGetCurrencyBalanceListener {
	public void onGetCurrencyBalanceResponse(String currencyName, int balance);
	public void onGetCurrencyBalanceResponseFailure(String error);
}
