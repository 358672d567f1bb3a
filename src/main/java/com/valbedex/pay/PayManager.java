/*
 * Runs Google Play in-app billing for one purchase at a time and reports each outcome to a
 * PayLinstener. Before any purchase, initGoogle_purchase sets up the IabHelper, and the host
 * activity must forward onActivityResult through chkOnActivityResult. A purchase goes through
 * launchPurchaseFlow, then an inventory query, then consumption. Success is reported only after
 * consumption succeeds. Any failed step goes to payGoogle_fail_cancel instead. The callbacks share
 * and overwrite mPurchase, mSkuDetails and mPayIndex, and donePay reads them when it builds the
 * listener's arguments.
 */
package com.valbedex.pay;

import android.app.Activity;
import android.content.Intent;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.example.android.trivialdrivesample.util.SkuDetails;
import com.valbedex.util.GameUtil;

public class PayManager {

	// GoogleWallet 로 결제처리시 구분하기 위한 code값
	public static final int PAY_ADD_JEWEL = 0;
	public static final int PAY_REMOVE_AD = 1;
	
	/**
	 * Product ids and PRICES are indexed by the same pay index that doPurchase_Google accepts and
	 * that donePay reports as paySeq.
	 */
	private static final String[] PRODUCT_ID = new String[] {"gem_1000_2000", "gem_1000_2000"};
	private static final int[] PRICES = new int[] {2000, 2000};
	
	
	public static final int PAY_RESULT_CODE_SUCCESS			= 0x100; // 결제 성공
	public static final int PAY_RESULT_CODE_FAIL			= 0x200; // 결제 실패
	public static final int PAY_RESULT_CODE_CANCEL			= 0x400; // 결제 취소
	public static final int PAY_RESULT_CODE_AUTH_FAIL		= 0x1000; // 결제 결과 검증 실패
	public static final int PAY_RESULT_CODE_AUTH_DELAY		= 0x2000; // 결제 지연 상태
	public static final int PAY_RESULT_CODE_OFFLINE			= 0x0A00; // 오프라인
	
	/**
	 * The purchase flow passes this request code back, so handleActivityResult can recognise the
	 * billing result.
	 */
	public static int ACTIVITY_REQ_KEY_PAY = 28532;
	
	public interface PayLinstener {
		public void donePay(int paySeq, int payResult, String productTitle, String oderToken, String orderId, String priceStr);
	}
	
	private Activity mActivity = null;
	private PayLinstener mPayLinstener = null;
	private IabHelper mHelper = null;
	private Purchase mPurchase = null;
	private SkuDetails mSkuDetails = null;
	private int mPayIndex = -1;


	public PayManager(Activity activity, PayLinstener l) {
		this.mActivity = activity;
		this.mPayLinstener = l;
	}


	/**
	 * The helper is created only once. After setup succeeds, an inventory query runs right away,
	 * so a product that is owned but not yet consumed is consumed and reported before the user
	 * buys again.
	 */
	public void initGoogle_purchase() {
		if (mHelper == null) {
			String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
			mHelper = new IabHelper(mActivity, base64EncodedPublicKey);
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					if (result.isSuccess()) {
						mHelper.queryInventoryAsync(mGotInventoryListener);
					}
				}
			});
		}
	}
	public void disposeGoogle_purchase() {
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}
	/**
	 * Call only between initGoogle_purchase and disposeGoogle_purchase, because it dereferences
	 * mHelper. It returns whether the helper handled the result.
	 */
	public boolean chkOnActivityResult(int requestCode, int resultCode, Intent data) {
		return mHelper.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * An index outside PRODUCT_ID is ignored silently, and no callback is made. Clearing the
	 * purchase and details first keeps donePay from reporting a previous order's token or price.
	 */
	public void doPurchase_Google(int index) {
		if (index < 0 || index >= PRODUCT_ID.length) {
			return;
		}
		// 결제 정보 초기화
		mPurchase = null;
		mSkuDetails = null;
		// 결제 준비
		mPayIndex = index;
		// 결제 시작 (현금 결제가 아니면 바로 지급)
		if (! GameUtil.IS_PAY_CASH) {
			donePay(index, PAY_RESULT_CODE_SUCCESS);
		} else {
			mHelper.launchPurchaseFlow(mActivity, PRODUCT_ID[index],
					ACTIVITY_REQ_KEY_PAY, mPurchaseFinishedListener);
		}
	}


	/**
	 * Response -1005 maps to PAY_RESULT_CODE_CANCEL, and every other failure maps to
	 * PAY_RESULT_CODE_FAIL. The index reported is the last one stored in mPayIndex. The process
	 * argument is not used.
	 */
	public void payGoogle_fail_cancel(IabResult result, String process) {
		// 결제 실패, 취소
		int result_state = PAY_RESULT_CODE_FAIL; 
		// -1005: 사용자 취소
		if (result.getResponse() == -1005) {
			result_state = PAY_RESULT_CODE_CANCEL; 
		}
		donePay(mPayIndex, result_state);
	}


	/**
	 * Fields that were never filled fall back to "" for the title and token and "0" for the order
	 * id and price. In free mode, for example, the listener gets only paySeq and the result code.
	 */
	public void donePay(int paySeq, int payResult) {
		String productTitle = "", oderToken = "", orderId = "0", priceStr = "0";
		if (mPurchase != null) {
			oderToken = mPurchase.getToken();
			orderId = mPurchase.getOrderId();
		}
		if (mSkuDetails != null) {
			productTitle = mSkuDetails.getTitle();
			priceStr = mSkuDetails.getPrice();
		}
		if (mPayLinstener != null) {
			mPayLinstener.donePay(paySeq, payResult, productTitle, oderToken, orderId, priceStr);
		}
	}

	
	/**
	 * The purchase is stored even when the result fails, so a failure report can still carry its
	 * token.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener =
			new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (purchase != null) {
				mPurchase = purchase;
			}
			if (result.isSuccess()) {
				mHelper.queryInventoryAsync(mGotInventoryListener);
			} else {
				payGoogle_fail_cancel(result, "onIabPurchaseFinished");
			}
		}
	};

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener =
			new IabHelper.QueryInventoryFinishedListener() {
		// Only the first owned product in PRODUCT_ID order is taken, and its index replaces
		// mPayIndex. If the query succeeds but nothing is owned, no callback fires at all.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Purchase consume = null;
			if (inventory != null) {
				for (int i = 0; i < PRODUCT_ID.length; i++) {
					if (inventory.hasPurchase(PRODUCT_ID[i])) {
						mPayIndex = i;
						mSkuDetails = inventory.getSkuDetails(PRODUCT_ID[i]);
						consume = inventory.getPurchase(PRODUCT_ID[i]);
						break;
					}
				}
			}
			// 소비 처리
			if (consume != null) {
				mPurchase = consume;
			}
			if (result.isSuccess()) {
				if (consume != null) {
					mHelper.consumeAsync(consume, mConsumeFinishedListener);
				}
			} else {
				payGoogle_fail_cancel(result, "onQueryInventoryFinished");
			}
		}
	};

	/**
	 * The reported index comes from matching the consumed SKU against PRODUCT_ID. It does not come
	 * from mPayIndex.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (purchase != null) {
				mPurchase = purchase;
			}
			if (result.isSuccess()) {
				for (int i = 0; i < PRODUCT_ID.length; i++) {
					if (PRODUCT_ID[i].equals(purchase.getSku())) {
						// 결제 완료 처리
						donePay(i, PAY_RESULT_CODE_SUCCESS);
						break;
					}
				}
			} else {
				payGoogle_fail_cancel(result, "onConsumeFinished");
			}
		}
	};
	
}
