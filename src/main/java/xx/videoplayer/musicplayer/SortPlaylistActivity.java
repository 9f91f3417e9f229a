/*
 * Loads the playlist's rows, in their saved position order, into a drag-sort list. The adapter
 * keeps the order the user drags them into, and Done writes that order back through MySql before
 * closing.
 */
package xx.videoplayer.musicplayer;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.mobeta.android.dslv.DragSortListView;

import xx.videoplayer.musicplayer.adapter.DragListAdapter;
import xx.videoplayer.musicplayer.db.MyProvider;
import xx.videoplayer.musicplayer.db.MySql;

/**
 * Reorders the rows of the playlist named in "EXTRA_PLAYLIST_NAME" by dragging; Done saves the order.
 */
public class SortPlaylistActivity extends Activity
{
	private DragListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sort_playlist);
		Cursor cursor = getContentResolver().query(MyProvider.TRACK_URI, null, "playlist_name=?",
				new String[] { getIntent().getStringExtra("EXTRA_PLAYLIST_NAME") }, "position");
		adapter = new DragListAdapter(this, R.layout.row_drag, cursor, new String[] { "track_name" }, new int[] { R.id.title }, 0);
		((DragSortListView) findViewById(R.id.list)).setAdapter(adapter);
		findViewById(R.id.done).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// getDragModel gives the rows' _ids in the new order, and savePlaylistOrder writes
				// positions 0, 1, 2 and so on to them. Only Done saves, so leaving any other way
				// keeps the old order.
				MySql.savePlaylistOrder(SortPlaylistActivity.this, adapter.getDragModel());
				finish();
			}
		});
	}
}
