/*
 * Shows one page of videos at a time in mList, and the spinner picks the page. onResume rebuilds
 * mPages from the playlist table each time the screen comes back. showPage builds a fresh cursor
 * adapter for the chosen position and closes the previous adapter's cursor. The search box's
 * suggestions run the same title query as the Videos page, and picking one reloads that page with
 * the picked title as its text.
 */
package xx.videoplayer.musicplayer;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import xx.videoplayer.musicplayer.adapter.FavoriteAdapter;
import xx.videoplayer.musicplayer.adapter.LastViewAdapter;
import xx.videoplayer.musicplayer.adapter.SearchCursorAdapter;
import xx.videoplayer.musicplayer.adapter.SpinnerAdapter;
import xx.videoplayer.musicplayer.adapter.VideoAdapter;
import xx.videoplayer.musicplayer.db.MyProvider;

/**
 * The launcher. The spinner chooses the page: the videos (narrowed by the search text), the last
 * viewed ones, or one playlist.
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemSelectedListener
{
	/**
	 * The title column serves as the match column, the shown text and the sort order alike.
	 */
	private static final String TITLE = MediaStore.Video.Media.TITLE;

	private AutoCompleteTextView mSearch;
	private Spinner mSpinner;
	private ListView mList;
	/**
	 * Page names in spinner order: 0 is Videos, 1 is Last viewed, and from 2 on the playlists by
	 * _id. showPage reads a playlist's name from here, and the list stays empty until the first
	 * onResume.
	 */
	private List<String> mPages = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mSearch = (AutoCompleteTextView) findViewById(R.id.search);
		mSpinner = (Spinner) findViewById(R.id.spinner);
		mList = (ListView) findViewById(R.id.list);

		// Starts with no cursor; each filter request swaps in the cursor that runQuery returns.
		SearchCursorAdapter searchAdapter = new SearchCursorAdapter(this, null, new String[] { TITLE }, new int[] { R.id.title });
		searchAdapter.setFilterQueryProvider(new FilterQueryProvider()
		{
			@Override
			public Cursor runQuery(CharSequence constraint)
			{
				// A null constraint becomes "", whose pattern "%%" matches every title.
				return queryVideos(constraint == null ? "" : constraint.toString());
			}
		});
		searchAdapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter()
		{
			@Override
			public CharSequence convertToString(Cursor cursor)
			{
				// The picked suggestion's title becomes the search text, which showPage(0) then
				// matches.
				return cursor.getString(cursor.getColumnIndex(TITLE));
			}
		});
		mSearch.setAdapter(searchAdapter);
		mSearch.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// When Videos is already selected, setSelection(0) does not call onItemSelected
				// again, so the page is rebuilt directly.
				if (mSpinner.getSelectedItemPosition() == 0)
					showPage(0);
				else
					mSpinner.setSelection(0);
			}
		});
		mSpinner.setOnItemSelectedListener(this);
	}

	/** Reloads the playlists and the page, so that what the other screens changed shows. */
	@Override
	protected void onResume()
	{
		super.onResume();
		// The shown page is remembered by its name before mPages is replaced; it is null on the
		// first resume.
		String shown = mPages.isEmpty() ? null : mPages.get(mSpinner.getSelectedItemPosition());
		mPages = new ArrayList<>();
		mPages.add(getString(R.string.videos));
		mPages.add(getString(R.string.last_viewed));
		Cursor playlists = getContentResolver().query(MyProvider.PLAYLIST_URI, null, null, null, "_id");
		while (playlists.moveToNext())
			mPages.add(playlists.getString(playlists.getColumnIndex("playlist_name")));
		playlists.close();
		mSpinner.setAdapter(new SpinnerAdapter(this, mPages.toArray(new String[0]), SpinnerAdapter.PageType.VIDEOS));
		// lastIndexOf gives -1 for null or for a name no longer listed, and max turns that into
		// Videos.
		mSpinner.setSelection(Math.max(0, mPages.lastIndexOf(shown)));
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		showPage(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}

	private void showPage(int position)
	{
		// The old adapter is kept until the list holds the new one, and only then is its cursor
		// closed by changeCursor(null).
		CursorAdapter old = (CursorAdapter) mList.getAdapter();
		CursorAdapter adapter;
		if (position == 0)
		{
			adapter = new VideoAdapter(this, R.layout.row_video, queryVideos(mSearch.getText().toString()), new String[] { TITLE }, new int[] { R.id.title });
		}
		else if (position == 1)
		{
			// Newest first, because MySql.addToLastView reinserts a replayed video and so gives it
			// the highest _id.
			Cursor cursor = getContentResolver().query(MyProvider.LAST_VIEW_URI, null, null, null, "_id DESC");
			adapter = new LastViewAdapter(this, R.layout.row_video, cursor, new String[] { "track_name" }, new int[] { R.id.title });
		}
		else
		{
			String name = mPages.get(position);
			// Rows come in the position order that SortPlaylistActivity saves.
			Cursor cursor = getContentResolver().query(MyProvider.TRACK_URI, null, "playlist_name=?", new String[] { name }, "position");
			adapter = new FavoriteAdapter(this, R.layout.row_video, cursor, new String[] { "track_name" }, new int[] { R.id.title }, name);
		}
		mList.setAdapter(adapter);
		if (old != null)
			old.changeCursor(null);
	}

	private Cursor queryVideos(String text)
	{
		// The text is wrapped in % signs, so "at" matches "Cats" but not "Beach"; the results are
		// sorted by title.
		return getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, TITLE + " LIKE ?", new String[] { "%" + text + "%" }, TITLE);
	}
}
