/*
 * Checks BlocksActivity's static helpers on a launched activity. It reuses AdsTest's launch and
 * log counting, and PlayGamesTest's helpers for reading and writing the app's private files.
 */
package com.valbedex.puzzleday;

import static com.valbedex.puzzleday.AdsTest.count;
import static com.valbedex.puzzleday.AdsTest.launch;
import static com.valbedex.puzzleday.PlayGamesTest.read;
import static com.valbedex.puzzleday.PlayGamesTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.io.IOException;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The browser link, the review reward, the names and the local save file. */
@RunWith(RobolectricTestRunner.class)
public class BlocksActivityTest {

	@Test
	public void openURLStartsTheBrowserInANewTask() {
		BlocksActivity activity = launch().get();
		// The browser intent is read from the activity's record of started activities, so nothing
		// is actually opened.
		BlocksActivity.openURL("https://example.com/puzzle");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("https://example.com/puzzle"), browser.getData());
		assertTrue((browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void changeReviewRewardsTheNextResumeOnce() {
		ActivityController<BlocksActivity> controller = launch();
		int rewards = count("cocos2d-x", "reviewJewel");
		// Two pause/resume rounds give only one reviewJewel line: the first resume uses up what
		// changeReview set.
		BlocksActivity.changeReview();
		controller.pause().resume();
		controller.pause().resume();
		assertEquals(rewards + 1, count("cocos2d-x", "reviewJewel"));
	}

	@Test
	public void langAndPackageName() {
		launch();
		assertEquals(Locale.getDefault().toString(), BlocksActivity.getLang());
		assertEquals("com.valbedex.puzzleday", BlocksActivity.getPackageNames());
	}

	@Test
	public void localSaveFileRoundTrip() throws IOException {
		BlocksActivity activity = launch().get();
		assertFalse(BlocksActivity.isExistFile(activity, "missing.xml", false));
		// A missing file loads as 0. The expected 12 for "<map>7</map>" equals that text's 12
		// characters.
		assertEquals(0, BlocksActivity.loadDataFile(activity, "missing.xml"));
		write(activity, "from.xml", "<map>7</map>");
		assertEquals(12, BlocksActivity.loadDataFile(activity, "from.xml"));
		BlocksActivity.saveDataFile(activity, "to.xml");
		assertEquals("<map>7</map>", read(activity, "to.xml"));
		// With false as the last argument the check gives false for both a missing and an existing
		// file; only true reports to.xml as present.
		assertTrue(BlocksActivity.isExistFile(activity, "to.xml", true));
		assertFalse(BlocksActivity.isExistFile(activity, "to.xml", false));
	}
}
