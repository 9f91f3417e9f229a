/*
 * Answers content-resolver queries by running them on MySql's database, using the uri's last
 * segment as the table name. So PLAYLIST_URI, TRACK_URI and LAST_VIEW_URI read those three tables.
 * Writes go through MySql's static methods instead, and insert, delete and update here change
 * nothing.
 */
package xx.videoplayer.musicplayer.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Read access to MySql's tables: the last path segment of the uri names the table.
 */
public class MyProvider extends ContentProvider
{
	public static final String AUTHORITY = "xx.videoplayer.musicplayer.provider";
	public static final Uri PLAYLIST_URI = Uri.parse("content://" + AUTHORITY + "/" + MySql.TABLE_PLAYLIST);
	public static final Uri TRACK_URI = Uri.parse("content://" + AUTHORITY + "/" + MySql.TABLE_TRACK);
	public static final Uri LAST_VIEW_URI = Uri.parse("content://" + AUTHORITY + "/" + MySql.TABLE_LAST_VIEW);

	private MySql mySql;

	@Override
	public boolean onCreate()
	{
		mySql = new MySql(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		// Selection, arguments and sort order pass through unchanged, with no grouping. One helper
		// serves every query for the provider's lifetime.
		return mySql.getReadableDatabase().query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
