/*
 * Exercises BlocksActivity's Play Games calls: the achievements and leaderboard intents,
 * saved-game snapshots, and sign-in errors. All AsyncTasks and all background calls share one
 * single-thread executor, so blocking await calls never run on the main looper and their order is
 * the order they were queued. The file helpers write and read the app's private files in UTF-8;
 * BlocksActivityTest uses them as well.
 */
package com.valbedex.puzzleday;

import static com.valbedex.puzzleday.AdsTest.idle;
import static com.valbedex.puzzleday.AdsTest.launch;
import static com.valbedex.puzzleday.AdsTest.shownDialogs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.block.googleplay.GameHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.valbedex.util.HandlerManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Play Games through BlocksActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

	static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

	@Before
	public void runAsyncTasksInTheBackground() {
		// Runs before each test, so AsyncTasks the activity starts go to BACKGROUND in order with
		// the calls made through background.
		ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
	}

	/** Runs call on the background thread, where Play services may block, and waits for it. */
	static <T> T background(Callable<T> call) throws Throwable {
		try {
			return BACKGROUND.submit(call).get();
		} catch (ExecutionException e) {
			// Unwraps the executor's wrapper, so an assertion failure or error raised inside call
			// reaches the test as itself.
			throw e.getCause();
		}
	}

	/** Lets the background tasks end, then runs what they posted to the main thread. */
	static void settle() throws Throwable {
		// The executor has a single thread, so this empty task finishes only after every task
		// queued before it. idle then runs the callbacks those tasks posted.
		background(() -> null);
		idle();
	}

	static Snapshots.OpenSnapshotResult find(GoogleApiClient client, String name) throws Throwable {
		// false means open without creating, so a name that was never saved gives
		// STATUS_SNAPSHOT_NOT_FOUND instead of a new snapshot.
		return background(() -> Games.Snapshots.open(client, name, false).await());
	}

	static void write(Context context, String name, String text) throws IOException {
		// MODE_PRIVATE replaces any earlier content, so the file holds exactly text afterwards.
		try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
			out.write(text.getBytes("UTF-8"));
		}
	}

	static String read(Context context, String name) throws IOException {
		try (FileInputStream in = context.openFileInput(name)) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	static Snapshots.OpenSnapshotResult open(GoogleApiClient client, String name) {
		// true creates the snapshot if it is missing. await blocks, so every caller runs this on
		// BACKGROUND.
		return Games.Snapshots.open(client, name, true).await();
	}

	static void commit(GoogleApiClient client, Snapshot snapshot, String text) {
		snapshot.getSnapshotContents().writeBytes(text.getBytes());
		Games.Snapshots.commitAndClose(client, snapshot, new SnapshotMetadataChange.Builder().build());
	}

	@Test
	public void unlockAchieveUnlocksTheMappedIdOnly() {
		BlocksActivity activity = launch().get();
		// Three ids are passed, but the screen lists only two unlocked ids, so one of the calls
		// adds no unlocked id.
		BlocksActivity.unlockAchieve(2);
		BlocksActivity.unlockAchieve(11);
		BlocksActivity.unlockAchieve(19);
		BlocksActivity.showAchievements();
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		// The achievements screen is started for a result with request code 4556.
		assertEquals(4556, screen.requestCode);
		assertEquals(java.util.List.of("CgkI9eGWhu8PEAIQBQ", "CgzC4kARip0TMDFCVb"), screen.intent.getStringArrayListExtra(Games.Achievements.EXTRA_UNLOCKED));
	}

	@Test
	public void showLeaderBoardSubmitsTheScoreBeforeOpeningTheBoard() {
		BlocksActivity activity = launch().get();
		BlocksActivity.showLeaderBoard(4321);
		Intent board = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(activity.getString(R.string.leaderboard_high_score), board.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
		assertEquals(4321L, board.getLongExtra(Games.Leaderboards.EXTRA_BEST_SCORE, 0));
	}

	@Test
	public void saveAndLoadRoundTripTheLocalSaveFile() throws Throwable {
		BlocksActivity activity = launch().get();
		GoogleApiClient client = activity.mHelper.getApiClient();
		// saveSnapshot takes its data from FILE_SAVE on disk, so the text written here is what
		// goes into the snapshot.
		write(activity, BlocksActivity.FILE_SAVE, "level=7");
		activity.saveSnapshot("slot-1", false);
		// The second save is asked for while the first is still queued, and it is dropped, so
		// slot-busy is never created.
		activity.saveSnapshot("slot-busy", false);
		settle();
		assertEquals("one save at a time", GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND,
				find(client, "slot-busy").getStatus().getStatusCode());
		// Loading overwrites the local file whether the file is longer or shorter than the
		// snapshot, and no tail of the old text is left.
		for (String local : new String[] { "level=12, longer than the snapshot", "lv" }) {
			write(activity, BlocksActivity.FILE_SAVE, local);
			activity.loadFromSnapshot("slot-1");
			settle();
			assertEquals("level=7", read(activity, BlocksActivity.FILE_SAVE));
		}

		ArrayList<Integer> acts = new ArrayList<Integer>();
		// The static handler is replaced so the test can record which acts the game receives. The
		// save with true as its second argument must send exactly one HANDLE_ACT_GAME_CLOSE.
		HandlerManager.mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				acts.add(msg.getData().getInt(HandlerManager.HANDLE_KEY_ACT));
			}
		};
		write(activity, BlocksActivity.FILE_SAVE, "level=9");
		// A null name saves under SNAPSHOT_NAME, with "Save DATA." as its description and a cover
		// image.
		activity.saveSnapshot(null, true);
		settle();
		Snapshot saved = find(client, BlocksActivity.SNAPSHOT_NAME).getSnapshot();
		assertEquals("level=9", new String(saved.getSnapshotContents().readFully()));
		assertEquals("Save DATA.", saved.getMetadata().getDescription());
		assertNotNull(saved.getMetadata().getCoverImage());
		assertEquals("the close request ends the game once saved", java.util.List.of(HandlerManager.HANDLE_ACT_GAME_CLOSE), acts);

		// After signOut a save is not carried out, so its slot stays missing.
		activity.signOut();
		activity.saveSnapshot("slot-signed-out", false);
		settle();
		assertEquals(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND,
				find(client, "slot-signed-out").getStatus().getStatusCode());
	}

	@Test
	public void conflictsKeepTheNewerCopyAndGiveUpAfterThreeRounds() throws Throwable {
		BlocksActivity activity = launch().get();
		GoogleApiClient client = activity.mHelper.getApiClient();
		// processSnapshotOpenResult waits on Play services, so this part runs on the background
		// thread and not on the main looper.
		background(() -> {
			keepTheNewerCopyThenGiveUp(activity, client);
			return null;
		});

		// Two opens committed one after the other leave the name in conflict. The activity's save
		// then has to resolve that conflict on its own task and still store level=3.
		background(() -> {
			Snapshot first = open(client, "save conflict").getSnapshot();
			Snapshot second = open(client, "save conflict").getSnapshot();
			commit(client, first, "first");
			commit(client, second, "second");
			return null;
		});
		write(activity, BlocksActivity.FILE_SAVE, "level=3");
		activity.saveSnapshot("save conflict", false);
		settle();
		assertEquals("a save resolves its conflict off the main thread", "level=3",
				new String(find(client, "save conflict").getSnapshot().getSnapshotContents().readFully()));
	}

	static void keepTheNewerCopyThenGiveUp(BlocksActivity activity, GoogleApiClient client) throws InterruptedException {
		Snapshot older = open(client, "conflict").getSnapshot();
		Snapshot newer = open(client, "conflict").getSnapshot();
		commit(client, older, "old");
		// The pause keeps the two commits from sharing a time, so the second copy is clearly the
		// newer one.
		Thread.sleep(5);
		commit(client, newer, "new");
		// With one conflict, the result is the newer copy. The name opens with STATUS_OK
		// afterwards, which shows the conflict was resolved and not just read.
		Snapshot kept = activity.processSnapshotOpenResult(open(client, "conflict"), 0);
		assertEquals("new", new String(kept.getSnapshotContents().readFully()));
		assertEquals(GamesStatusCodes.STATUS_OK, open(client, "conflict").getStatus().getStatusCode());

		// Four copies committed to one name leave more conflicts than are resolved before giving
		// up, so null comes back.
		Snapshot[] copies = new Snapshot[4];
		for (int i = 0; i < copies.length; i++) copies[i] = open(client, "conflicts").getSnapshot();
		for (int i = 0; i < copies.length; i++) commit(client, copies[i], "copy " + i);
		assertNull(activity.processSnapshotOpenResult(open(client, "conflicts"), 0));
	}

	@Test
	public void signInErrorsShowOneDialogUntilDismissedAndResultsReachTheGameHelper() {
		ActivityController<BlocksActivity> controller = launch();
		BlocksActivity activity = controller.get();
		PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
		activity.onConnectionFailed(new ConnectionResult(4, resolution));
		// A result that has a resolution is started by the activity itself with request code 9000,
		// not GameHelper.RC_RESOLVE (9001).
		assertEquals(9000, shadowOf(activity).getLastIntentSenderRequest().requestCode);

		int shown = shownDialogs();
		ConnectionResult unresolvable = new ConnectionResult(ConnectionResult.API_UNAVAILABLE, null);
		// Without a resolution an error dialog is shown. Further failures add no dialog until it
		// is dismissed, and the flag that tracks this is kept in the saved instance state.
		activity.onConnectionFailed(unresolvable);
		idle();
		assertEquals(shown + 1, shownDialogs());
		activity.onConnectionFailed(unresolvable);
		idle();
		assertEquals("one dialog until it is dismissed", shown + 1, shownDialogs());

		ShadowDialog.getLatestDialog().dismiss();
		idle();
		activity.onConnectionFailed(unresolvable);
		idle();
		assertEquals(shown + 2, shownDialogs());

		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		// The activity rebuilt from state saved while the dialog was up shows no new dialog on the
		// next failure.
		activity = Robolectric.buildActivity(BlocksActivity.class).setup(state).get();
		int restored = shownDialogs();
		activity.onConnectionFailed(unresolvable);
		idle();
		assertEquals("the flag survives the saved state", restored, shownDialogs());

		// Results pass through the activity to GameHelper. RESULT_OK reconnects and signs in; any
		// other code logs SignInFailed.
		activity.signOut();
		activity.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_OK, null);
		assertTrue(activity.isSignedIn());
		// The line at index failures is the first one logged after the cancel, so earlier lines
		// under the tag are skipped.
		int failures = ShadowLog.getLogsForTag("######Block#######").size();
		activity.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_CANCELED, null);
		assertEquals("SignInFailed", ShadowLog.getLogsForTag("######Block#######").get(failures).msg);
	}
}
