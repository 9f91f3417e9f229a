/*
 * Stand-in for the device's media store, which Robolectric lacks: a content provider for the
 * authority "media" that lists the video files of one folder, with the columns of
 * MediaStore.Video.Media, in an in-memory SQLite table that answers selections and sort orders.
 * Register it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").scan(folder).
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider
{
	private static final String VIDEO_EXTENSIONS = " mp4 m4v 3gp mov mkv webm avi ";
	private SQLiteDatabase db;

	@Override
	public boolean onCreate()
	{
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT, duration INTEGER, date_added INTEGER, bucket_id TEXT, bucket_display_name TEXT)");
		return true;
	}

	/** Adds the folder's video files, found by their extension. */
	public MediaStoreProvider scan(File folder)
	{
		File[] files = folder.listFiles();
		Arrays.sort(files);
		for (File file : files)
		{
			String name = file.getName();
			int dot = name.lastIndexOf('.');
			if (!file.isFile() || dot < 1 || !VIDEO_EXTENSIONS.contains(" " + name.substring(dot + 1).toLowerCase(Locale.US) + " "))
				continue;
			ContentValues values = new ContentValues();
			values.put("title", name.substring(0, dot));
			values.put("_data", file.getAbsolutePath());
			// Durations are read only from an MP4 movie header here, so files in other containers
			// such as mkv or avi get 0, unlike the media store, which reads their durations too.
			values.put("duration", durationMs(file));
			values.put("date_added", file.lastModified() / 1000);
			values.put("bucket_id", String.valueOf(folder.getAbsolutePath().toLowerCase(Locale.US).hashCode()));
			values.put("bucket_display_name", folder.getName());
			db.insert("video", null, values);
		}
		return this;
	}

	/** The duration in an MP4 (ISO media) file's movie header; 0 for other files. */
	private static long durationMs(File file)
	{
		try (RandomAccessFile in = new RandomAccessFile(file, "r"))
		{
			return findMovieHeader(in, 0, in.length());
		}
		catch (IOException e)
		{
			return 0;
		}
	}

	private static long findMovieHeader(RandomAccessFile in, long start, long end) throws IOException
	{
		long pos = start;
		while (pos + 8 <= end)
		{
			in.seek(pos);
			long size = in.readInt() & 0xffffffffL;
			String type = new String(new byte[] { in.readByte(), in.readByte(), in.readByte(), in.readByte() }, "ISO-8859-1");
			int header = 8;
			if (size == 1)
			{
				size = in.readLong();
				header = 16;
			}
			else if (size == 0)
				size = end - pos;
			if (size < header)
				return 0;
			if (type.equals("moov"))
				return findMovieHeader(in, pos + header, pos + size);
			if (type.equals("mvhd"))
			{
				int version = in.readUnsignedByte();
				in.skipBytes(3 + (version == 1 ? 16 : 8));
				long timescale = in.readInt() & 0xffffffffL;
				long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
				return timescale == 0 ? 0 : duration * 1000 / timescale;
			}
			pos += size;
		}
		return 0;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		// The uri is ignored, so every uri under this authority queries the one video table,
		// unlike the media store, which routes by uri.
		return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		// Inserts are dropped and give null, while the media store adds the row and returns its
		// uri.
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
