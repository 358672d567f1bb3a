/*
 * Runs purchases both through BlocksActivity and through PayManager used on its own.
 * IabHelper.payForTest sets what the next purchase returns, and null product and price mean
 * unpaid. Credit is seen as addJewel log lines, and PayManager results are seen as strings built
 * in the listener.
 */
package com.valbedex.puzzleday;

import static com.valbedex.puzzleday.AdsTest.count;
import static com.valbedex.puzzleday.AdsTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.valbedex.pay.PayManager;
import com.valbedex.util.GameUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The purchase, through BlocksActivity and through PayManager as a library. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@After
	public void unpaidAgain() {
		// Runs after each test, so a paid state set in one test never reaches the next.
		IabHelper.payForTest(null, null);
	}

	@Test
	public void showInAppCreditsJewelsOnlyForAPaidJewelPurchase() {
		launch();
		int jewels = count("cocos2d-x", "addJewel");
		BlocksActivity.ShowInApp(BlocksActivity.ADD_JEWEL);
		assertEquals("unpaid", jewels, count("cocos2d-x", "addJewel"));
		IabHelper.payForTest("Jewels", "₩2,000");
		BlocksActivity.ShowInApp(BlocksActivity.REMOVE_AD);
		assertEquals("removead buys nothing", jewels, count("cocos2d-x", "addJewel"));
		BlocksActivity.ShowInApp(BlocksActivity.ADD_JEWEL);
		assertEquals(jewels + 1, count("cocos2d-x", "addJewel"));
	}

	@Test
	public void payManagerReportsSuccessFailureAndCancel() {
		final List<String> results = new ArrayList<String>();
		PayManager payManager = new PayManager(launch().get(), new PayManager.PayLinstener() {
			public void donePay(int paySeq, int payResult, String productTitle, String oderToken, String orderId, String priceStr) {
				// Joins paySeq, payResult in hex, title, price and orderId. An unpaid result with
				// an empty title and "0" for price and order id reads "0 200  0 0", with a double
				// space where the title is.
				results.add(paySeq + " " + Integer.toHexString(payResult) + " " + productTitle + " " + priceStr + " " + orderId);
			}
		});
		payManager.initGoogle_purchase();
		payManager.doPurchase_Google(PayManager.PAY_ADD_JEWEL);
		// An unpaid purchase gives 0x200 and a cancel gives 0x400. A paid one gives 0x100 with the
		// product's title and price. paySeq is 0 for PAY_ADD_JEWEL and 1 for PAY_REMOVE_AD.
		assertEquals("0 200  0 0", results.get(0));
		payManager.payGoogle_fail_cancel(new IabResult(-1005, "cancelled"), "test");
		assertEquals("0 400  0 0", results.get(1));

		IabHelper.payForTest("Jewels", "₩2,000");
		payManager.doPurchase_Google(PayManager.PAY_ADD_JEWEL);
		// The order id changes from purchase to purchase, so the test only checks that it is not
		// "0".
		assertEquals("0 100 Jewels ₩2,000", results.get(2).substring(0, results.get(2).lastIndexOf(' ')));
		assertNotEquals("0", results.get(2).substring(results.get(2).lastIndexOf(' ') + 1));

		// With IS_PAY_CASH off, PAY_REMOVE_AD reports success at once and paySeq 2 adds no result.
		// The flag is set back before the assertion, so a failing check still leaves it true.
		GameUtil.IS_PAY_CASH = false;
		payManager.doPurchase_Google(PayManager.PAY_REMOVE_AD);
		payManager.doPurchase_Google(2);
		GameUtil.IS_PAY_CASH = true;
		assertEquals("granted at once, out of range ignored", List.of("1 100  0 0"), results.subList(3, results.size()));
	}
}
