/*
 * Stand-in for the Play billing helper's Purchase (Google Play's billing service can't be had
 * here).
 */
package com.example.android.trivialdrivesample.util;

public class Purchase {

	private final String mSku;
	private final String mOrderId;
	private final String mToken;

	Purchase(String sku, String orderId, String token) {
		mSku = sku;
		mOrderId = orderId;
		mToken = token;
	}

	public String getSku() {
		return mSku;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getToken() {
		return mToken;
	}
}
