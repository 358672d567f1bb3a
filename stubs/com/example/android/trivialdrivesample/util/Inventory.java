/*
 * Stand-in for the Play billing helper's Inventory (Google Play's billing service can't be had
 * here): the owned purchases and their store listings, by product id.
 */
package com.example.android.trivialdrivesample.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();
	private final Map<String, SkuDetails> mSkuDetails = new HashMap<String, SkuDetails>();

	void add(Purchase purchase, SkuDetails skuDetails) {
		mPurchases.put(purchase.getSku(), purchase);
		mSkuDetails.put(purchase.getSku(), skuDetails);
	}

	public boolean hasPurchase(String sku) {
		return mPurchases.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}

	public SkuDetails getSkuDetails(String sku) {
		return mSkuDetails.get(sku);
	}
}
