/*
 * Stand-in for Google Play Games' Snapshot (Play services are not served here): one opened copy
 * of a saved game, with its contents and metadata. Writes change this copy only, until
 * Snapshots.commitAndClose stores it.
 */
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public class Snapshot {

	public static class Contents {
		private byte[] mBytes = new byte[0];

		public byte[] readFully() {
			return mBytes.clone();
		}

		public boolean writeBytes(byte[] content) {
			mBytes = content.clone();
			return true;
		}
	}

	public static class Metadata {
		String mDescription = null;
		Bitmap mCoverImage = null;
		long mPlayedTimeMillis = 0;
		long mLastModifiedTimestamp = 0;

		public String getDescription() {
			return mDescription;
		}

		public Bitmap getCoverImage() {
			return mCoverImage;
		}

		public long getLastModifiedTimestamp() {
			return mLastModifiedTimestamp;
		}
	}

	final String mName;
	/** The stored version this copy was opened from; a commit from an older one is a conflict. */
	int mVersion;
	final Contents mContents = new Contents();
	final Metadata mMetadata = new Metadata();

	Snapshot(String name, int version) {
		mName = name;
		mVersion = version;
	}

	Snapshot copy() {
		Snapshot copy = new Snapshot(mName, mVersion);
		copy.mContents.mBytes = mContents.mBytes;
		copy.mMetadata.mDescription = mMetadata.mDescription;
		copy.mMetadata.mCoverImage = mMetadata.mCoverImage;
		copy.mMetadata.mPlayedTimeMillis = mMetadata.mPlayedTimeMillis;
		copy.mMetadata.mLastModifiedTimestamp = mMetadata.mLastModifiedTimestamp;
		return copy;
	}

	public Contents getSnapshotContents() {
		return mContents;
	}

	public Metadata getMetadata() {
		return mMetadata;
	}

	@Override
	public String toString() {
		return "Snapshot " + mName + " v" + mVersion;
	}
}
