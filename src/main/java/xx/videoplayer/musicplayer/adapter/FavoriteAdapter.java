/*
 * Binds favorite tracks from a cursor into list or grid rows and opens a menu screen for a tapped
 * track. The constructor fixes the row layout from BaseActivity.sLayout; newView inflates it, and
 * bindView adds duration, date and thumbnail on top of the from/to mapping. Each menu button
 * carries its cursor position as a tag, so onClick can move the shared cursor back to that row,
 * build a Track with MySql.initTrack and send it with the favorite flag and this playlist's name.
 */
package xx.videoplayer.musicplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import xx.videoplayer.musicplayer.db.MySql;
import xx.videoplayer.musicplayer.model.Track;
import xx.videoplayer.musicplayer.utils.MyImageUtil;

public class FavoriteAdapter extends SimpleCursorAdapter implements View.OnClickListener
{
	private Context ctx;
	private LayoutInflater mInflater;
	private int row;
	private boolean isGrid; 
	private MyImageUtil mMyImageUtil;
	private String mPlaylistName;

	public FavoriteAdapter(FragmentActivity context, int row, Cursor c, String from[], int to[], String playlistName)
	{

		super(context, row, c, from, to, 0);
		this.row = row;
		this.mPlaylistName = playlistName;
		this.ctx = context;
		this.mInflater = LayoutInflater.from(context);
		this.mMyImageUtil = MyApp.getInstance().getMyImageUtil();
		// Any non-zero sLayout selects the grid row; it is read once here, so a later change
		// applies only to a new adapter.
		this.isGrid = BaseActivity.sLayout != 0;
		if (isGrid)
			this.row = R.layout.row_video_grid;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		// Inflating with a null parent ignores the root layout params of the row layout.
		return mInflater.inflate(row, null);
	}

	@Override
	public void bindView(View row, Context context, Cursor cursor)
	{
		// The superclass fills the from/to columns first; the fields set below are added
		// afterwards.
		super.bindView(row, context, cursor);
		ImageView menuToggleButton = (ImageView) row.findViewById(R.id.menuButton);
		TextView time = (TextView) row.findViewById(R.id.time);
		TextView publishedAt = (TextView) row.findViewById(R.id.titlePublishedAt);

		String trackPath = cursor.getString(cursor.getColumnIndex("stream"));
		String duration = cursor.getString(cursor.getColumnIndex("track_duration"));
		String publishedDate = cursor.getString(cursor.getColumnIndex("publishedAt"));

		// The boxed position is read back in onClick, since a listener shared by all rows cannot
		// otherwise tell which row was tapped.
		menuToggleButton.setTag(cursor.getPosition());
		menuToggleButton.setOnClickListener(this);

		{
			time.setVisibility(View.VISIBLE);
			time.setText(duration);
		}
		ImageView image = (ImageView) row.findViewById(R.id.thumbnail);
		// Clearing the bitmap keeps a recycled row from showing the previous row's thumbnail while
		// the new one loads.
		image.setImageBitmap(null);

		mMyImageUtil.loadImageLocalVideo(trackPath, image);
		{
			// findViewById returns null when the inflated layout has no such view, so the date is
			// set only where it exists.
			if (publishedAt != null)
			{
				publishedAt.setText(publishedDate);
			}
		}

	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.menuButton)
		{
			Integer position = (Integer) v.getTag();
			Cursor cursor = getCursor();
			// Moves the adapter's shared cursor; binding repositions it again, so the Track must
			// be built right here.
			cursor.moveToPosition(position);
			Track track = MySql.initTrack(cursor); 
			ctx.startActivity(new Intent(ctx, MenuActivitymain.class)
			.putExtra("EXTRA_TRACK", track)
			.putExtra("EXTRA_IS_FAVORITE", true)
			.putExtra("EXTRA_PLAYLIST_NAME", mPlaylistName));
		}
	}
}
