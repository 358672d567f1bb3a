/*
 * Stand-in for Google Play Games' SnapshotMetadataChange (Play services are not served here):
 * what a commit changes besides the contents.
 */
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public final class SnapshotMetadataChange {

	Bitmap mCoverImage = null;
	String mDescription = null;
	long mPlayedTimeMillis = 0;

	private SnapshotMetadataChange() {
	}

	public static final class Builder {
		private final SnapshotMetadataChange mChange = new SnapshotMetadataChange();

		public Builder setCoverImage(Bitmap coverImage) {
			mChange.mCoverImage = coverImage;
			return this;
		}

		public Builder setDescription(String description) {
			mChange.mDescription = description;
			return this;
		}

		public Builder setPlayedTimeMillis(long playedTimeMillis) {
			mChange.mPlayedTimeMillis = playedTimeMillis;
			return this;
		}

		public SnapshotMetadataChange build() {
			return mChange;
		}
	}
}
