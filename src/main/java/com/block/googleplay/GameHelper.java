/*
 * Wraps one GoogleApiClient that has this helper as both its connection and its failure callback,
 * so the host activity only forwards its lifecycle and activity results and hears back through
 * GameHelperListener. The client, the listener and the current activity are shared state. setup
 * must run before onStart, onStop, signOut or onActivityResult, because they use the client with
 * no null check. Only isSignedIn copes with a missing client, and it returns false.
 */
package com.block.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs in to Play Games: setup builds the client, onStart connects it and onStop disconnects it.
 * A failed connection with a resolution starts it, and its result (RC_RESOLVE) connects again or
 * reports the failure; one without a resolution is reported at once.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	public interface GameHelperListener {
		public void onSignInFailed();
		public void onSignInSucceeded();
	}

	/**
	 * This one code both starts a resolution and picks out its result in onActivityResult, so the
	 * host must pass that result on with its request code unchanged.
	 */
	public static final int RC_RESOLVE = 9001;
	static final String TAG = "GameHelper";

	private Activity mActivity = null;
	private GameHelperListener mListener = null;
	private GoogleApiClient mGoogleApiClient = null;
	private boolean mDebugLog = false;

	/** Only the Games client is built, whichever clients are asked for. */
	public GameHelper(Activity activity, int clientsToUse) {
		mActivity = activity;
	}

	public void enableDebugLog(boolean enabled) {
		mDebugLog = enabled;
	}

	private void debugLog(String message) {
		// Messages reach logcat only after enableDebugLog(true); by default nothing is logged.
		if (mDebugLog) Log.d(TAG, message);
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		mGoogleApiClient = new GoogleApiClient.Builder(mActivity, this, this).build();
	}

	public void onStart(Activity activity) {
		// The activity is replaced on each start, so a later resolution is launched from the
		// activity now in front. The client keeps the activity it was built with in setup.
		mActivity = activity;
		debugLog("onStart: connecting");
		mGoogleApiClient.connect();
	}

	public void onStop() {
		debugLog("onStop: disconnecting");
		mGoogleApiClient.disconnect();
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public boolean isSignedIn() {
		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	public void signOut() {
		debugLog("signOut");
		mGoogleApiClient.disconnect();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Other request codes return at once, so the host can forward every result here.
		if (requestCode != RC_RESOLVE) return;
		debugLog("onActivityResult: resolution result " + responseCode);
		// Any code other than RESULT_OK, RESULT_CANCELED included, is reported as a failed
		// sign-in.
		if (responseCode == Activity.RESULT_OK) mGoogleApiClient.connect();
		else mListener.onSignInFailed();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		debugLog("onConnected");
		mListener.onSignInSucceeded();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		debugLog("onConnectionSuspended: " + cause);
		// A suspension reconnects at once and does not tell the listener. isSignedIn reads false
		// until onConnected fires again.
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		debugLog("onConnectionFailed: " + result.getErrorCode());
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(mActivity, RC_RESOLVE);
			} catch (IntentSender.SendIntentException e) {
				// the resolution's intent is gone: try the connection again
				mGoogleApiClient.connect();
			}
		} else {
			mListener.onSignInFailed();
		}
	}
}
