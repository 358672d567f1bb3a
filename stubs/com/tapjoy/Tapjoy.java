/*
 * Stand-in for the Tapjoy SDK (it is not served here). connect() connects at once; the currency
 * balance is kept in memory, and each completed video earns VIDEO_REWARD, which the next balance
 * check reports to the earned-currency listener first.
 */
package com.tapjoy;

import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {

	public static final String CURRENCY_NAME = "Tap Points";
	public static final int VIDEO_REWARD = 10;

	static boolean sDebugEnabled = false;
	static boolean sConnected = false;
	static TJVideoListener sVideoListener = null;
	static TJViewListener sViewListener = null;
	private static TJEarnedCurrencyListener sEarnedCurrencyListener = null;
	private static int sBalance = 0;
	private static int sEarned = 0;

	public static void setGcmSender(String senderId) {
		// push messages are not part of this stand-in
	}

	public static void setDebugEnabled(boolean enable) {
		sDebugEnabled = enable;
	}

	/**
	 * Key and flags are ignored and success comes at once; Tapjoy connects over the network and
	 * may call onConnectFailure.
	 */
	public static boolean connect(Context context, String sdkKey, Hashtable<String, Object> connectFlags, TJConnectListener listener) {
		sConnected = true;
		listener.onConnectSuccess();
		return true;
	}

	public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
		sEarnedCurrencyListener = listener;
	}

	public static void setTapjoyViewListener(TJViewListener listener) {
		sViewListener = listener;
	}

	public static void setVideoListener(TJVideoListener listener) {
		sVideoListener = listener;
	}

	static void earn(int amount) {
		sBalance += amount;
		sEarned += amount;
	}

	/**
	 * Answers at once from memory; Tapjoy asks its server and calls back later.
	 */
	public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
		if (sEarned > 0 && sEarnedCurrencyListener != null) {
			sEarnedCurrencyListener.onEarnedCurrency(CURRENCY_NAME, sEarned);
		}
		sEarned = 0;
		listener.onGetCurrencyBalanceResponse(CURRENCY_NAME, sBalance);
	}

	public static void spendCurrency(int amount, TJSpendCurrencyListener listener) {
		if (amount > sBalance) {
			listener.onSpendCurrencyResponseFailure("Balance too low");
		} else {
			sBalance -= amount;
			listener.onSpendCurrencyResponse(CURRENCY_NAME, sBalance);
		}
	}

	public static void awardCurrency(int amount, TJAwardCurrencyListener listener) {
		sBalance += amount;
		listener.onAwardCurrencyResponse(CURRENCY_NAME, sBalance);
	}
}
