/*
 * Creates the three tables and offers static operations on them. Each call builds its own helper,
 * takes a writable database and closes the helper in finally, even on an early return. Playlist
 * rows carry a position: nextPosition sets it on insert or move, and savePlaylistOrder rewrites
 * it. canTake guards both insert and move against a missing playlist or a duplicate video, and
 * initTrack turns a row from either track table back into a Track.
 */
package xx.videoplayer.musicplayer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.List;

import xx.videoplayer.musicplayer.model.Track;

/**
 * The app's database: the playlists, the tracks each playlist holds in its saved order, and the
 * last viewed videos. Each static call opens it, does its work and closes it again.
 */
public class MySql extends SQLiteOpenHelper
{
	public static final String TABLE_PLAYLIST = "playlist";
	public static final String TABLE_TRACK = "track";
	public static final String TABLE_LAST_VIEW = "last_view";
	/**
	 * Shared by track and last_view, so initTrack can read a row from either table.
	 */
	private static final String TRACK_COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, track_name TEXT, stream TEXT, type TEXT, artwork TEXT, track_duration TEXT, publishedAt TEXT";

	public MySql(Context context)
	{
		super(context, "videoplayer.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// UNIQUE makes a second insert of the same name fail, which createPlaylist reports as
		// false.
		db.execSQL("CREATE TABLE " + TABLE_PLAYLIST + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_name TEXT NOT NULL UNIQUE)");
		db.execSQL("CREATE TABLE " + TABLE_TRACK + " (" + TRACK_COLUMNS + ", playlist_name TEXT NOT NULL, position INTEGER)");
		db.execSQL("CREATE TABLE " + TABLE_LAST_VIEW + " (" + TRACK_COLUMNS + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	/** False for an empty name or one that another playlist already has. */
	public static boolean createPlaylist(Context context, String name)
	{
		if (TextUtils.isEmpty(name))
			return false;
		MySql helper = new MySql(context);
		try
		{
			ContentValues values = new ContentValues();
			values.put("playlist_name", name);
			// insert returns -1 when the row is refused, as it is for a duplicate name.
			return helper.getWritableDatabase().insert(TABLE_PLAYLIST, null, values) != -1;
		}
		finally
		{
			helper.close();
		}
	}

	/** Adds the track at the end of the playlist; false when there is no such playlist or it holds that video. */
	public static boolean addToPlaylist(Context context, Track track, String playlistName)
	{
		MySql helper = new MySql(context);
		try
		{
			SQLiteDatabase db = helper.getWritableDatabase();
			if (!canTake(db, track, playlistName))
				return false;
			ContentValues values = values(track);
			values.put("playlist_name", playlistName);
			// Appended after the playlist's highest position, for example 2 when the playlist
			// holds positions 0 and 1.
			values.put("position", nextPosition(db, playlistName));
			return db.insert(TABLE_TRACK, null, values) != -1;
		}
		finally
		{
			helper.close();
		}
	}

	/** Moves the track's row (its id is the row's _id) to the end of another playlist. */
	public static boolean moveToPlaylist(Context context, Track track, String playlistName)
	{
		MySql helper = new MySql(context);
		try
		{
			SQLiteDatabase db = helper.getWritableDatabase();
			if (!canTake(db, track, playlistName))
				return false;
			ContentValues values = new ContentValues();
			values.put("playlist_name", playlistName);
			values.put("position", nextPosition(db, playlistName));
			// Only the name and position change, so the row keeps its _id; the result is true when
			// exactly one row matched.
			return db.update(TABLE_TRACK, values, "_id=?", new String[] { track.getId() }) == 1;
		}
		finally
		{
			helper.close();
		}
	}

	/** Records a played video as the newest last viewed one, dropping its older entry. */
	public static void addToLastView(Context context, Track track)
	{
		MySql helper = new MySql(context);
		try
		{
			SQLiteDatabase db = helper.getWritableDatabase();
			// Deleting by path first keeps one entry per video. The new row gets the highest _id,
			// which puts it first in MainActivity's _id DESC order, so playing Beach, Cats, Beach
			// leaves Beach, Cats.
			db.delete(TABLE_LAST_VIEW, "stream=?", new String[] { track.getPath() });
			db.insert(TABLE_LAST_VIEW, null, values(track));
		}
		finally
		{
			helper.close();
		}
	}

	/** Saves the order of a playlist's rows, given as their _ids. */
	public static void savePlaylistOrder(Context context, List<String> ids)
	{
		MySql helper = new MySql(context);
		try
		{
			SQLiteDatabase db = helper.getWritableDatabase();
			// All the positions are written in one transaction, so the order is saved as a whole.
			db.beginTransaction();
			for (int i = 0; i < ids.size(); i++)
			{
				ContentValues values = new ContentValues();
				values.put("position", i);
				// The i-th id gets position i; an id that matches no track row updates nothing.
				db.update(TABLE_TRACK, values, "_id=?", new String[] { ids.get(i) });
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		finally
		{
			helper.close();
		}
	}

	/**
	 * Reads the row at the cursor's current position. The _id becomes the Track's id, which
	 * moveToPlaylist uses to find the row again.
	 */
	public static Track initTrack(Cursor cursor)
	{
		Track track = new Track();
		track.setId(cursor.getString(cursor.getColumnIndex("_id")));
		track.setTitle(cursor.getString(cursor.getColumnIndex("track_name")));
		track.setPath(cursor.getString(cursor.getColumnIndex("stream")));
		track.setType(cursor.getString(cursor.getColumnIndex("type")));
		track.setDuration(cursor.getString(cursor.getColumnIndex("track_duration")));
		track.setPublishedAt(cursor.getString(cursor.getColumnIndex("publishedAt")));
		return track;
	}

	private static boolean canTake(SQLiteDatabase db, Track track, String playlistName)
	{
		// True when exactly one playlist has the name and none of its rows has the same path.
		return DatabaseUtils.queryNumEntries(db, TABLE_PLAYLIST, "playlist_name=?", new String[] { playlistName }) == 1
				&& DatabaseUtils.queryNumEntries(db, TABLE_TRACK, "playlist_name=? AND stream=?", new String[] { playlistName, track.getPath() }) == 0;
	}

	private static long nextPosition(SQLiteDatabase db, String playlistName)
	{
		// IFNULL gives -1 for an empty playlist, so its first row gets position 0.
		return DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(position), -1) + 1 FROM " + TABLE_TRACK + " WHERE playlist_name=?", new String[] { playlistName });
	}

	private static ContentValues values(Track track)
	{
		// The id is left out, so each insert gets a fresh _id.
		ContentValues values = new ContentValues();
		values.put("track_name", track.getName());
		values.put("stream", track.getPath());
		values.put("type", track.getType());
		values.put("track_duration", track.getDuration());
		values.put("publishedAt", track.getPublishedAt());
		return values;
	}
}
