/*
 * Creating the object starts a connection at once: the constructor both builds the client and
 * calls connect, with no separate start step.
 */
package com.block.googleplay;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The Google+ client. Its callbacks are the activity's own (onConnected, onConnectionSuspended,
 * onConnectionFailed), so the activity must implement both callback interfaces.
 */
public class GplusClass {

	private final GoogleApiClient mGoogleApiClient;

	public GplusClass(Activity activity) {
		// An activity that lacks either interface fails here with a ClassCastException, before any
		// client is built.
		mGoogleApiClient = new GoogleApiClient.Builder(activity,
				(GoogleApiClient.ConnectionCallbacks) activity,
				(GoogleApiClient.OnConnectionFailedListener) activity).build();
		mGoogleApiClient.connect();
	}
}
