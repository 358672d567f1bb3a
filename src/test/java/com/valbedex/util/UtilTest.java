/*
 * Calls HandlerManager and GameUtil directly, with no activity. HandlerManager messages are caught
 * by replacing the static mHandler with one that collects each message's Bundle once the main
 * looper is idled. GameUtil's checks give worked inputs and the exact outputs expected from its
 * flag, format, array, date, JSON and network helpers.
 */
package com.valbedex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HandlerManager's forms and GameUtil's rules. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void everyHandlerMessageFormDeliversItsBundle() {
		final List<Bundle> delivered = new ArrayList<Bundle>();
		// The handler runs on the main looper, so nothing is delivered until the idle call below;
		// all five forms then arrive in the order they were sent.
		HandlerManager.mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				delivered.add(msg.getData());
			}
		};
		// The act-only form carries HANDLE_ACT_GAME_CLOSE under HANDLE_KEY_ACT, read back as 7.
		HandlerManager.setHandlerMessage(HandlerManager.HANDLE_ACT_GAME_CLOSE);
		HandlerManager.setHandlerMessage(HandlerManager.HANDLE_ACT_SET_AD, HandlerManager.HANDLE_KEY_MSSG, "m");
		HandlerManager.setHandlerMessage(HandlerManager.HANDLE_ACT_SHOW_VIDEO_AD, HandlerManager.HANDLE_KEY_VALUE, 5);
		HandlerManager.setHandlerMessage("key", 3);
		// A null string value is left out of the bundle, so the bundle holds a single entry.
		HandlerManager.setHandlerMessage("key", 4, HandlerManager.HANDLE_KEY_MSSG, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, delivered.size());
		assertEquals(7, delivered.get(0).getInt(HandlerManager.HANDLE_KEY_ACT));
		assertEquals("m", delivered.get(1).getString(HandlerManager.HANDLE_KEY_MSSG));
		assertEquals(5, delivered.get(2).getInt(HandlerManager.HANDLE_KEY_VALUE));
		assertEquals(3, delivered.get(3).getInt("key"));
		assertEquals("a null message is left out", 1, delivered.get(4).size());
	}

	@Test
	public void releaseBuildForcesTheReleaseFlags() {
		// With false first, the other arguments come through as given: two false and two true.
		// With true first, the same arguments are overridden, turning IS_PAY_CASH and IS_GFLOGIN
		// on and IS_DEBUG and IS_TEST off.
		GameUtil.setReleaseBuild(false, false, false, true, true);
		assertFalse(GameUtil.IS_PAY_CASH || GameUtil.IS_GFLOGIN);
		assertTrue(GameUtil.IS_DEBUG && GameUtil.IS_TEST);
		GameUtil.setReleaseBuild(true, false, false, true, true);
		assertTrue(GameUtil.IS_PAY_CASH && GameUtil.IS_GFLOGIN);
		assertFalse(GameUtil.IS_DEBUG || GameUtil.IS_TEST);
	}

	@Test
	public void phoneNumbers() {
		// null and "15881234" both fall back to DEFAULT_PHONE. "+821012345678" becomes
		// "01012345678", with +82 replaced by a leading 0, and a number already in that form is
		// kept.
		GameUtil.setPhoneNo(null);
		assertEquals(GameUtil.DEFAULT_PHONE, GameUtil.mPhoneNo);
		GameUtil.setPhoneNo("15881234");
		assertEquals(GameUtil.DEFAULT_PHONE, GameUtil.mPhoneNo);
		GameUtil.setPhoneNo("+821012345678");
		assertEquals("01012345678", GameUtil.mPhoneNo);
		GameUtil.setPhoneNo("01012345678");
		assertEquals("01012345678", GameUtil.mPhoneNo);
	}

	@Test
	public void timesFlagsFramesAndArrays() {
		// 3723004 ms is 1 h, 2 min, 3 s and 4 ms, giving "1:02:03.004". Hours are not padded,
		// while minutes, seconds and milliseconds are.
		assertEquals("1:02:03.004", GameUtil.getTimeStr(3723004L));
		assertEquals("0:00:59.120", GameUtil.getTimeStr(59120L));
		// isAndValue needs every bit of the mask set and isAndAnyValue only one. removeAndValue
		// clears the mask's bits: 7 with 2|8 gives 5, and the 8 that was never set changes
		// nothing.
		assertTrue(GameUtil.isAndValue(4096 | 512, 512));
		assertFalse(GameUtil.isAndValue(4096 | 512, 512 | 256));
		assertTrue(GameUtil.isAndAnyValue(4096 | 512, 512 | 256));
		assertEquals(5, GameUtil.removeAndValue(7, 2 | 8));
		assertEquals(7, GameUtil.setFrame(100003, 4));
		assertEquals(99, GameUtil.setFrame(99, 4));
		assertEquals(2, GameUtil.getRandomIndexArray(3, 5, 9));
		// With a null target the result has the source's contents. A longer target keeps 0 in the
		// slots the source does not reach.
		assertArrayEquals(new int[] {1, 2}, GameUtil.copyArray(null, new int[] {1, 2}));
		assertArrayEquals(new int[] {1, 0}, GameUtil.copyArray(new int[2], new int[] {1}));

		// getDayMS(DAY_OF_MONTH, 1) is expected to fall at midnight of tomorrow: its day of the
		// year matches tomorrow's, and its hour, minute and second add up to 0.
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(GameUtil.getDayMS(Calendar.DAY_OF_MONTH, 1));
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), day.get(Calendar.DAY_OF_YEAR));
		assertEquals(0, day.get(Calendar.HOUR_OF_DAY) + day.get(Calendar.MINUTE) + day.get(Calendar.SECOND));
	}

	@Test
	public void jsonEntitiesFromGoodAndBadJson() {
		// By default getJsonEntity and getJsonEntitys read the "entity" and "entitys" keys and
		// return their raw JSON text. Bad JSON, a missing key or a value of the wrong type gives
		// null, and getJsonEntityInt gives 0 for a value that is not a number.
		String json = "{\"entity\":{\"a\":1},\"entitys\":[1,2],\"name\":\"puzzle\",\"score\":42}";
		assertEquals("{\"a\":1}", GameUtil.getJsonEntity(json));
		assertEquals("[1,2]", GameUtil.getJsonEntitys(json));
		assertEquals("puzzle", GameUtil.getJsonEntityString(json, "name"));
		assertEquals(42L, GameUtil.getJsonEntityInt(json, "score"));
		assertNull(GameUtil.getJsonEntity("not json"));
		assertNull(GameUtil.getJsonEntitys(json, "name"));
		assertNull(GameUtil.getJsonEntityString(json, "missing"));
		assertEquals(0L, GameUtil.getJsonEntityInt(json, "name"));
	}

	@Test
	public void networkCheckFollowsTheActiveNetwork() {
		Context context = RuntimeEnvironment.getApplication();
		// The test environment starts with an active network; clearing it makes the check false.
		assertTrue(GameUtil.isNetworkConnected(context));
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(GameUtil.isNetworkConnected(context));
	}
}
