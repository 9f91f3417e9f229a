/*
 * Shows video search results from a MediaStore cursor, each row with a title and a thumbnail.
 * newView inflates the fixed layout, and bindView runs the superclass mapping and then the private
 * getView, which sets the title and starts the thumbnail load from the file path. getDropDownView
 * reuses that helper on a fresh view for the cursor row at the requested position.
 */
package xx.videoplayer.musicplayer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import xx.videoplayer.musicplayer.R;
import xx.videoplayer.musicplayer.app.MyApp;
import xx.videoplayer.musicplayer.utils.MyImageUtil;

public class SearchCursorAdapter extends SimpleCursorAdapter
{
	/**
	 * One layout shared by newView, getDropDownView and the superclass mapping.
	 */
	private static int sLayout = R.layout.row_search_video;
	protected Context ctx;
	protected LayoutInflater mInflater;
	private final MyImageUtil mMyImageUtil;

	public SearchCursorAdapter(Context context, Cursor c, String[] from, int[] to)
	{
		super(context, sLayout, c, from, to, 0);
		ctx = context;
		mInflater = LayoutInflater.from(context);
		mMyImageUtil = MyApp.getInstance().getMyImageUtil();
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		return mInflater.inflate(sLayout, null);
	}

	@Override
	public void bindView(View row, Context context, Cursor cursor)
	{
		super.bindView(row, context, cursor);
		// The helper's return value is ignored here because it changes the passed row in place.
		getView(row, cursor);
	}

	private View getView(View view, Cursor cursor)
	{

		TextView title = (TextView) view.findViewById(R.id.title);
		ImageView image = (ImageView) view.findViewById(R.id.thumbnail);

		// The cursor must include MediaStore TITLE and DATA; getColumnIndex returns -1 for a
		// missing column and getString then fails.
		String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
		String trackPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

		title.setText(name);
		// Clears a recycled row's old thumbnail before loading the new one.
		image.setImageBitmap(null);
		mMyImageUtil.loadImageLocalVideo(trackPath, image);
		return view;

	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		// Inflates a new view on every call and ignores convertView.
		View view = mInflater.inflate(sLayout, parent, false);
		// getItem moves the cursor to this position, so the helper reads the matching row.
		return getView(view, (Cursor) getItem(position));
	}
}
