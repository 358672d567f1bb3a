/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity (the engine is not part of this project).
 * It loads the game's native library (a stand-in too: stubs/jni/game.c), gives the game's frame,
 * mFrameLayout, as the content view, and logs its lifecycle under the tag "Cocos2dxActivity".
 * The engine's GL view and renderer are not rebuilt.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	private static final String TAG = "Cocos2dxActivity";

	protected FrameLayout mFrameLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.loadLibrary("cocos2dcpp");
		mFrameLayout = new FrameLayout(this);
		setContentView(mFrameLayout);
		Log.i(TAG, "created");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i(TAG, "started");
	}

	@Override
	protected void onResume() {
		// Only logs here; cocos2d-x's onResume also resumes Cocos2dxHelper and its GL view.
		super.onResume();
		Log.i(TAG, "resumed");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "paused");
	}
}
