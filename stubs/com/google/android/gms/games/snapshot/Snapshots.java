/*
 * Stand-in for Google Play Games' saved games service (Play services are not served here): an
 * in-memory store of snapshots by name. A commit made from a copy opened before the stored
 * version changed is a conflict: it waits, and the next open reports it until resolveConflict
 * stores the copy it is given.
 */
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class Snapshots {

	public static class OpenSnapshotResult {
		private final Status mStatus;
		private final Snapshot mSnapshot;
		private final Snapshot mConflictingSnapshot;
		private final String mConflictId;

		OpenSnapshotResult(int statusCode, Snapshot snapshot, Snapshot conflictingSnapshot, String conflictId) {
			mStatus = new Status(statusCode);
			mSnapshot = snapshot;
			mConflictingSnapshot = conflictingSnapshot;
			mConflictId = conflictId;
		}

		public Status getStatus() {
			return mStatus;
		}

		public Snapshot getSnapshot() {
			return mSnapshot;
		}

		public Snapshot getConflictingSnapshot() {
			return mConflictingSnapshot;
		}

		public String getConflictId() {
			return mConflictId;
		}
	}

	private final Map<String, Snapshot> mStored = new HashMap<String, Snapshot>();
	private final Map<String, LinkedList<Snapshot>> mConflicts = new HashMap<String, LinkedList<Snapshot>>();

	public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient apiClient, String name, boolean createIfNotFound) {
		Snapshot stored = mStored.get(name);
		if (stored == null) {
			if (!createIfNotFound) {
				return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, null, null, null));
			}
			stored = new Snapshot(name, 0);
			mStored.put(name, stored);
			mConflicts.put(name, new LinkedList<Snapshot>());
		}
		Snapshot conflicting = mConflicts.get(name).peek();
		if (conflicting != null) {
			return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT, stored.copy(), conflicting.copy(), name));
		}
		return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(GamesStatusCodes.STATUS_OK, stored.copy(), null, null));
	}

	/**
	 * Returns nothing; Play Games returns a PendingResult with the commit's outcome.
	 */
	public synchronized void commitAndClose(GoogleApiClient apiClient, Snapshot snapshot, SnapshotMetadataChange metadataChange) {
		Snapshot.Metadata metadata = snapshot.getMetadata();
		if (metadataChange.mDescription != null) {
			metadata.mDescription = metadataChange.mDescription;
		}
		if (metadataChange.mCoverImage != null) {
			metadata.mCoverImage = metadataChange.mCoverImage;
		}
		// Played time is written even when the change never set it, so it becomes 0; in Play Games
		// an unset field leaves the stored value.
		metadata.mPlayedTimeMillis = metadataChange.mPlayedTimeMillis;
		metadata.mLastModifiedTimestamp = System.currentTimeMillis();
		if (snapshot.mVersion == mStored.get(snapshot.mName).mVersion) {
			store(snapshot);
		} else {
			mConflicts.get(snapshot.mName).add(snapshot.copy());
		}
	}

	public void discardAndClose(GoogleApiClient apiClient, Snapshot snapshot) {
		// each opened copy is apart from the store, so dropping it leaves the store as it is
	}

	public synchronized PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient apiClient, String conflictId, Snapshot snapshot) {
		mConflicts.get(conflictId).poll();
		snapshot.mVersion = mStored.get(conflictId).mVersion;
		store(snapshot);
		return open(apiClient, conflictId, false);
	}

	private void store(Snapshot snapshot) {
		Snapshot stored = snapshot.copy();
		stored.mVersion++;
		mStored.put(stored.mName, stored);
	}
}
