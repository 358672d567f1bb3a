/*
 * Stand-in for the Play billing helper's SkuDetails (Google Play's billing service can't be had
 * here): what the store lists for a product.
 */
package com.example.android.trivialdrivesample.util;

public class SkuDetails {

	private final String mTitle;
	private final String mPrice;

	SkuDetails(String title, String price) {
		mTitle = title;
		mPrice = price;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getPrice() {
		return mPrice;
	}
}
