/*
 * Tests MySql's playlist rules through MyProvider on Robolectric's application. A playlist name
 * must be non-empty and not already used. Moving a track fails when the target is missing or
 * already holds the same video path. A successful move deletes the row from the source and appends
 * it after the target's existing tracks.
 */
package xx.videoplayer.musicplayer.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xx.videoplayer.musicplayer.model.Track;

@RunWith(RobolectricTestRunner.class)
public class MySqlTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	private static Track track(String title)
	{
		Track track = new Track();
		track.setTitle(title);
		// The path comes from the title, so both "clip" tracks share one path, and that is what
		// makes B already hold the video.
		track.setPath("/videos/" + title + ".mp4");
		return track;
	}

	/** The playlist's rows as tracks, in its saved order. */
	private List<Track> tracks(String playlist)
	{
		// Sorted by the position column, so get(0) and get(1) follow the saved order of the
		// playlist.
		Cursor cursor = context.getContentResolver().query(MyProvider.TRACK_URI, null, "playlist_name=?", new String[] { playlist }, "position");
		List<Track> tracks = new ArrayList<>();
		while (cursor.moveToNext())
			tracks.add(MySql.initTrack(cursor));
		cursor.close();
		return tracks;
	}

	@Test
	public void aPlaylistNeedsANewName()
	{
		assertTrue(MySql.createPlaylist(context, "Mine"));
		assertFalse(MySql.createPlaylist(context, "Mine"));
		assertFalse(MySql.createPlaylist(context, ""));
	}

	@Test
	public void aTrackMovesToTheEndOfAPlaylistThatLacksItsVideo()
	{
		for (String name : new String[] { "A", "B", "C" })
			MySql.createPlaylist(context, name);
		MySql.addToPlaylist(context, track("clip"), "A");
		MySql.addToPlaylist(context, track("clip"), "B");
		MySql.addToPlaylist(context, track("other"), "C");
		// The track is read back from A instead of built here, so it carries the stored row's
		// fields, which the move works from.
		Track clip = tracks("A").get(0);

		// Refused because B already has this path, and the unknown playlist is refused too; A
		// keeps its one row in both cases.
		assertFalse(MySql.moveToPlaylist(context, clip, "B"));
		assertFalse(MySql.moveToPlaylist(context, clip, "missing"));
		assertEquals(1, tracks("A").size());

		assertTrue(MySql.moveToPlaylist(context, clip, "C"));
		assertEquals(0, tracks("A").size());
		// The moved track comes after the one C already held.
		assertEquals("other", tracks("C").get(0).getName());
		assertEquals("clip", tracks("C").get(1).getName());
	}
}
