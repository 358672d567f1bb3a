/*
 * Builds BlocksActivity through create, start, resume and visible, without the dialog dismissal
 * that AdsTest.launch does, and checks the state right after start-up. The Cocos2dxActivity log
 * must show the three lifecycle steps in order. The release flags must be set, the screen kept on
 * and the user signed in, with all three ad views hidden.
 */
package com.valbedex.puzzleday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.valbedex.util.GameUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** BlocksActivity launched as Android launches it. README's start command runs this. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchSetsUpTheGameAndItsServices() {
		BlocksActivity activity = Robolectric.buildActivity(BlocksActivity.class).create().start().resume().visible().get();

		List<String> lifecycle = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxActivity")) lifecycle.add(item.msg);
		// The list must match exactly, so a repeated or extra lifecycle line under that tag fails
		// the test.
		assertEquals(List.of("created", "started", "resumed"), lifecycle);

		assertTrue(GameUtil.IS_RELEASE && GameUtil.IS_PAY_CASH && GameUtil.IS_GFLOGIN && !GameUtil.IS_DEBUG);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(activity.isSignedIn());
		// The banner's parent must hold exactly three child views.
		assertEquals(3, ((ViewGroup) activity.findViewById(R.id.adLayout).getParent()).getChildCount());
		assertEquals(View.GONE, activity.findViewById(R.id.adLayout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.shallweAdLayout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.shallweAdLayout_interstitial).getVisibility());
	}
}
