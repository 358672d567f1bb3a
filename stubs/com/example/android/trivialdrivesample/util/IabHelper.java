/*
 * Stand-in for the Play billing helper (Google Play's billing service can't be had here). It
 * answers unpaid: a purchase fails with BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE. Only a test's
 * own call to payForTest makes purchases paid; then the product becomes owned until consumed.
 * The public key is not checked, since no signed answers come from a store.
 */
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/** The store's listing while purchases are paid; null (unpaid) unless a test sets it. */
	private static SkuDetails sPaidListing = null;
	private static final Map<String, Purchase> sOwned = new LinkedHashMap<String, Purchase>();
	private static int sOrderCount = 0;

	private boolean mDisposed = false;
	private int mRequestCode = -1;

	/**
	 * The key is ignored; the sample's IabHelper keeps it to verify the signatures of purchases.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	/**
	 * For tests only: with a title and price, purchases are paid and the store lists each product
	 * with them; with nulls, purchases are unpaid again.
	 */
	public static void payForTest(String title, String price) {
		sPaidListing = title == null ? null : new SkuDetails(title, price);
	}

	private void checkNotDisposed() {
		if (mDisposed) {
			throw new IllegalStateException("IabHelper was disposed of.");
		}
	}

	/**
	 * Reports success at once; the sample's helper binds to the billing service and calls back
	 * later.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		checkNotDisposed();
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	/**
	 * Works without startSetup and answers at once; the sample's helper throws
	 * IllegalStateException before setup is done and queries on a background thread.
	 */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		checkNotDisposed();
		Inventory inventory = new Inventory();
		for (Purchase purchase : sOwned.values()) {
			inventory.add(purchase, sPaidListing);
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		checkNotDisposed();
		mRequestCode = requestCode;
		if (sPaidListing == null) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing is not available"), null);
			return;
		}
		Purchase purchase = new Purchase(sku, "GPA." + (++sOrderCount), UUID.randomUUID().toString());
		sOwned.put(sku, purchase);
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode) {
			return false;
		}
		mRequestCode = -1;
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		checkNotDisposed();
		if (sOwned.remove(purchase.getSku()) != null) {
			listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
		} else {
			listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
		}
	}

	public void dispose() {
		mDisposed = true;
	}
}
