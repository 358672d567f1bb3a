/*
 * Stand-in for Google Play Games (Play services are not served here). Unlocked achievements and
 * submitted scores are kept in memory; their screens are intents that carry what is kept.
 * Saved games live in the in-memory Snapshots store.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.snapshot.Snapshots;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Games {

	public static final Snapshots Snapshots = new Snapshots();

	public static final class Achievements {
		public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
		public static final String EXTRA_UNLOCKED = "unlocked";

		private static final ArrayList<String> sUnlocked = new ArrayList<String>();

		/**
		 * The client is not checked; Play Games throws IllegalStateException when it is not
		 * connected.
		 */
		public static synchronized void unlock(GoogleApiClient apiClient, String id) {
			if (!sUnlocked.contains(id)) {
				sUnlocked.add(id);
			}
		}

		public static synchronized Intent getAchievementsIntent(GoogleApiClient apiClient) {
			return new Intent(ACTION_SHOW).putStringArrayListExtra(EXTRA_UNLOCKED, new ArrayList<String>(sUnlocked));
		}
	}

	public static final class Leaderboards {
		public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARD";
		public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
		public static final String EXTRA_BEST_SCORE = "bestScore";

		private static final Map<String, Long> sBestScores = new HashMap<String, Long>();

		/**
		 * Keeps the higher score; a Play Games leaderboard may instead rank lower scores as
		 * better.
		 */
		public static synchronized void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			Long best = sBestScores.get(leaderboardId);
			if (best == null || score > best) {
				sBestScores.put(leaderboardId, score);
			}
		}

		public static synchronized Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
			Intent intent = new Intent(ACTION_SHOW).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
			if (sBestScores.containsKey(leaderboardId)) {
				intent.putExtra(EXTRA_BEST_SCORE, sBestScores.get(leaderboardId).longValue());
			}
			return intent;
		}
	}
}
