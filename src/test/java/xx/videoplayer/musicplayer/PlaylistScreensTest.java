/*
 * Exercises the add-to-playlist, move-to-playlist and new-playlist screens directly, with a Track
 * that is not in MediaStore. Each test checks the toasts, the result codes and the rows the track
 * table holds afterwards. Every test starts with the playlists Mine and Other, which the tests
 * expect at rows 0 and 1.
 */
package xx.videoplayer.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xx.videoplayer.musicplayer.Screens.waitUntil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import xx.videoplayer.musicplayer.db.MyProvider;
import xx.videoplayer.musicplayer.db.MySql;
import xx.videoplayer.musicplayer.model.Track;

@RunWith(RobolectricTestRunner.class)
public class PlaylistScreensTest
{
	private Context context;
	private Track clip;

	@Before
	public void setUp()
	{
		context = RuntimeEnvironment.getApplication();
		MySql.createPlaylist(context, "Mine");
		MySql.createPlaylist(context, "Other");
		clip = new Track();
		// Only title, path and type are set, and the path is what canTake and count compare.
		clip.setTitle("Clip");
		clip.setPath("/videos/clip.mp4");
		clip.setType("media");
	}

	private <T extends Activity> T open(Class<T> type, Track track) throws InterruptedException
	{
		T activity = Robolectric.buildActivity(type, new Intent(context, type).putExtra("EXTRA_TRACK", track)).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.grid);
		// Waits until both playlists are counted and every row has a view before any tap.
		waitUntil(() -> list.getCount() >= 2 && list.getChildCount() == list.getCount());
		return activity;
	}

	private void tap(Activity activity, int position) throws InterruptedException
	{
		shadowOf((ListView) activity.findViewById(R.id.grid)).performItemClick(position);
		// Each screen is expected to finish once it has handled a tap.
		waitUntil(activity::isFinishing);
	}

	/** How many times the playlist holds the clip. */
	private int count(String playlist)
	{
		// Matches on playlist and path, the same pair canTake uses to refuse a duplicate.
		Cursor rows = context.getContentResolver().query(MyProvider.TRACK_URI, null, "playlist_name=? AND stream=?", new String[] { playlist, clip.getPath() }, null);
		int count = rows.getCount();
		rows.close();
		return count;
	}

	@Test
	public void tappingAPlaylistAddsTheTrack() throws Exception
	{
		MoveToPlaylistActivity activity = open(MoveToPlaylistActivity.class, clip);
		tap(activity, 0);
		// Row 0 is Mine, and the toast starts with the track's title.
		assertEquals("Clip " + context.getString(R.string.added_in_favorite), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(1, count("Mine"));
	}

	@Test
	public void aPlaylistThatHoldsTheVideoAndOkRefuseIt() throws Exception
	{
		// Mine already holds the clip, so canTake refuses it and the count stays 1.
		MySql.addToPlaylist(context, clip, "Mine");
		MoveToPlaylistActivity activity = open(MoveToPlaylistActivity.class, clip);
		tap(activity, 0);
		assertEquals("Clip " + context.getString(R.string.cannot_add_into_favorite), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertEquals(1, count("Mine"));

		MoveToPlaylistActivity again = open(MoveToPlaylistActivity.class, clip);
		again.findViewById(R.id.ok).performClick();
		waitUntil(again::isFinishing);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
		// The test expects two toasts by now: the refused tap's toast and one more from Ok.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void tappingAnotherPlaylistMovesTheTrack() throws Exception
	{
		MySql.addToPlaylist(context, clip, "Mine");
		Cursor row = context.getContentResolver().query(MyProvider.TRACK_URI, null, null, null, null);
		row.moveToFirst();
		// The Track comes from the stored row, so it carries the _id that moveToPlaylist updates.
		MoveToOtherPlaylistActivity activity = open(MoveToOtherPlaylistActivity.class, MySql.initTrack(row));
		row.close();
		tap(activity, 1);
		assertEquals("Clip " + context.getString(R.string.moved_to_playlist) + " Other", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(0, count("Mine"));
		// The row itself moved, leaving none in Mine and one in Other.
		assertEquals(1, count("Other"));

		// Without EXTRA_TRACK the move screen is expected to finish at once.
		assertTrue(Robolectric.buildActivity(MoveToOtherPlaylistActivity.class).setup().get().isFinishing());
	}

	/** New opens MakePlaylistActivity; what it returns is created and listed, or refused. */
	private void newPlaylist(Activity activity, String name) throws InterruptedException
	{
		activity.findViewById(R.id.newButton).performClick();
		// The intent the screen started for a result is handed to MakePlaylistActivity, and its
		// result is delivered back through receiveResult, as the system would.
		Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
		MakePlaylistActivity make = Robolectric.buildActivity(MakePlaylistActivity.class, asked).setup().get();
		((EditText) make.findViewById(R.id.name)).setText(name);
		make.findViewById(R.id.ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(make).getResultCode());
		shadowOf(activity).receiveResult(asked, shadowOf(make).getResultCode(), shadowOf(make).getResultIntent());
	}

	@Test
	public void newCreatesAPlaylistOnBothScreens() throws Exception
	{
		for (Class<? extends Activity> screen : new Class[] { MoveToPlaylistActivity.class, MoveToOtherPlaylistActivity.class })
		{
			Activity activity = open(screen, clip);
			ListView list = (ListView) activity.findViewById(R.id.grid);
			int before = list.getCount();
			// The name is built from the current row count, and the list must grow by exactly one.
			newPlaylist(activity, "New " + before);
			waitUntil(() -> list.getCount() == before + 1);

			// "Mine" already exists, so createPlaylist refuses it; a failure toast appears and the
			// list keeps its size.
			newPlaylist(activity, "Mine");
			waitUntil(() -> context.getString(R.string.playlist_created_fail).equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(before + 1, list.getCount());
		}
	}

	@Test
	public void cancelFinishesWithoutAResult() throws Exception
	{
		// Built without extras, the screen still finishes with RESULT_CANCELED on Cancel.
		MakePlaylistActivity make = Robolectric.buildActivity(MakePlaylistActivity.class).setup().get();
		make.findViewById(R.id.cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(make).getResultCode());

		for (Class<? extends Activity> screen : new Class[] { MoveToPlaylistActivity.class, MoveToOtherPlaylistActivity.class })
		{
			Activity activity = open(screen, clip);
			activity.findViewById(R.id.cancel).performClick();
			assertTrue(activity.isFinishing());
			assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		}
		// No cancelled screen added the clip.
		assertEquals(0, count("Mine"));
	}
}
