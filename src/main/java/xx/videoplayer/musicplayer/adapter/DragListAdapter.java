/*
 * Adapts a cursor of tracks to a drag-sortable list and keeps a parallel list of each row's "_id"
 * in the order the rows are shown. The constructor reads every id from the cursor once. drop()
 * lets the superclass record the move and then makes the same move in the id list, so
 * getDragModel() returns the current order. getView reuses rows through a ViewHolder and fills the
 * title and thumbnail from the cursor row at that position.
 */
package xx.videoplayer.musicplayer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;

import xx.videoplayer.musicplayer.R;
import xx.videoplayer.musicplayer.app.MyApp;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;
import xx.videoplayer.musicplayer.utils.MyImageUtil;

public class DragListAdapter extends SimpleDragSortCursorAdapter
{

	private static final String TAG = "DragListAdapter";
	/**
	 * One "_id" string per cursor row, in display order; drop() indexes it by list position, so it
	 * must stay the same length as the cursor.
	 */
	final LinkedList<String> dragModels; // keys (_id)
	private Context ctx;
	protected LayoutInflater mInflater;
	private int mLayoutId;
	private MyImageUtil mMyImageUtil;

	public DragListAdapter(Context context, int layout, Cursor c, String from[], int to[], int flags)
	{
		super(context, layout, c, from, to, flags);
		this.dragModels = new LinkedList<>();
		this.ctx = context;
		this.mInflater = LayoutInflater.from(context);
		this.mLayoutId = layout;
		this.mMyImageUtil = MyApp.getInstance().getMyImageUtil();

		// Firstly populate list with cursor's IDs
		if (c.moveToFirst())
		{
			do
			{
				dragModels.add(c.getString(c.getColumnIndex("_id")));
			}
			while (c.moveToNext());
		}
	}

	public LinkedList<String> getDragModel()
	{
		return dragModels;
	}

	@Override
	public void drop(int from, int to)
	{
		super.drop(from, to);
		Log.i("drop old", dragModels.toString());
		// Remove-then-insert matches the visual move, e.g. [a,b,c,d] with drop(0,2) becomes
		// [b,c,d] and then [b,c,a,d].
		String dm = dragModels.remove(from);
		dragModels.add(to, dm);
		Log.i("drop new", dragModels.toString());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		View row = convertView;
		if (row == null)
		{
			row = mInflater.inflate(mLayoutId, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) row.findViewById(R.id.title);
			viewHolder.image = (ImageView) row.findViewById(R.id.image);

			row.setTag(viewHolder);

		}
		else
		{
			viewHolder = (ViewHolder) row.getTag();
		}

		// getItem moves the adapter's cursor to this position and returns it, so the reads below
		// come from this row.
		Cursor cursor = (Cursor) getItem(position);

		// The empty-string prefix turns a null track name into the text "null" rather than passing
		// null to setText.
		String trackName = "" + cursor.getString(cursor.getColumnIndex("track_name"));
		String stream = cursor.getString(cursor.getColumnIndex("stream")); 
 
		viewHolder.title.setText(trackName);
		mMyImageUtil.loadImageLocalVideo("" + stream, viewHolder.image);

		return row;
	}

	private static class ViewHolder
	{
		private TextView title;
		private ImageView image;
	}
}
