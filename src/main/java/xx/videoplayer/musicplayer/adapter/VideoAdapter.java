/*
 * Lists videos from a MediaStore video cursor as list or grid rows and opens the menu screen for a
 * tapped video. The constructor picks the row layout from BaseActivity.sLayout, and newView
 * inflates it. bindView adds title, formatted duration, date added and thumbnail, and tags the
 * menu button with the cursor position. onClick moves the cursor back to that row, copies its
 * MediaStore columns into a new Track and starts MenuActivitymain with it, marked as not a
 * favorite.
 */
package xx.videoplayer.musicplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import xx.videoplayer.musicplayer.BaseActivity;
import xx.videoplayer.musicplayer.MenuActivitymain;
import xx.videoplayer.musicplayer.R;
import xx.videoplayer.musicplayer.app.MyApp;
import xx.videoplayer.musicplayer.model.Track;
import xx.videoplayer.musicplayer.utils.MyImageUtil;
import xx.videoplayer.musicplayer.utils.MyUtils;

public class VideoAdapter extends SimpleCursorAdapter implements View.OnClickListener
{
	protected LayoutInflater mInflater;

	private FragmentActivity ctx;
	private int row;
	private boolean isGrid;
	private MyImageUtil mMyImageUtil;

	public VideoAdapter(FragmentActivity context, int row, Cursor c, String from[], int to[])
	{
		super(context, row, c, from, to, 0);
		this.row = row;
		// Any non-zero sLayout selects the grid layout; it is read only here, so a later change
		// needs a new adapter.
		this.isGrid = BaseActivity.sLayout != 0;
		if (isGrid)
			this.row = R.layout.row_video_grid;

		this.ctx = context;
		this.mInflater = LayoutInflater.from(context);
		this.mMyImageUtil = MyApp.getInstance().getMyImageUtil();
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		// Inflating with a null parent drops the root layout params of the row layout.
		return mInflater.inflate(row, null);
	}

	@Override
	public void bindView(View row, Context context, Cursor cursor)
	{
		// The from/to columns are filled first; the fields below are set afterwards.
		super.bindView(row, context, cursor);
		ImageView menuToggleButton = (ImageView) row.findViewById(R.id.menuButton);
		TextView title = (TextView) row.findViewById(R.id.title);
		TextView publishedAt = (TextView) row.findViewById(R.id.titlePublishedAt);
		TextView timeText = (TextView) row.findViewById(R.id.time);
		String trackName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
		String trackPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
		// MediaStore gives DURATION in milliseconds and DATE_ADDED in seconds since the epoch.
		Long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
		long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

		title.setText(trackName);

		// The boxed position is how the shared click listener finds the tapped row.
		menuToggleButton.setTag(cursor.getPosition());
		menuToggleButton.setOnClickListener(this);

		// Milliseconds are cut to whole seconds before formatting, e.g. 125400 ms gives 125 s.
		timeText.setText("Duratation: " + MyUtils.secondsToString(duration / 1000));
		// Null when the inflated layout has no date view, so the date is set only where it exists.
		if (publishedAt != null)
		{
			publishedAt.setText("Date: " + MyUtils.convertDateToString(date));
		}
		ImageView image = (ImageView) row.findViewById(R.id.thumbnail);
		mMyImageUtil.loadImageLocalVideo(trackPath, image);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.menuButton)
		{
			Integer position = (Integer) v.getTag();
			Cursor cursor = getCursor();
			// Moves the shared cursor to the tapped row; every column read below comes from it.
			cursor.moveToPosition(position);

			// The cursor projection must include _ID, BUCKET_ID and BUCKET_DISPLAY_NAME as well as
			// the columns bindView uses, or getColumnIndex returns -1 and the read fails.
			String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
			String trackName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
			String trackPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
			// Every Track built here gets the type "media".
			String type = "media";
			long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
			long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
			String catId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
			String catTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));

			Track track = new Track();
			track.setId(id);
			track.setChannelTitle(catTitle);
			track.setChannelId(catId);
			// The same millisecond-to-second conversion as in bindView, so the menu shows the
			// row's duration text.
			track.setDuration(MyUtils.secondsToString(duration / 1000));
			track.setPath(trackPath);
			track.setType(type);
			track.setPublishedAt(MyUtils.convertDateToString(date));
			track.setTitle(trackName);

			// Starts the menu with the Track as an extra and the favorite flag set to false.
			ctx.startActivity(new Intent(ctx, MenuActivitymain.class).putExtra("EXTRA_TRACK", track).putExtra("EXTRA_IS_FAVORITE", false));
		}
	}
}
