/*
 * Binds recently viewed tracks from a cursor into list or grid rows and opens the menu screen for
 * a tapped track. The row layout is chosen once in the constructor from BaseActivity.sLayout and
 * inflated in newView. bindView adds duration, date and thumbnail after the from/to mapping and
 * tags each menu button with its cursor position. onClick uses that tag to move the cursor back to
 * the row, turns it into a Track with MySql.initTrack and starts MenuActivitymain marked as not a
 * favorite and as coming from the last-view list.
 */
package xx.videoplayer.musicplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public class LastViewAdapter extends SimpleCursorAdapter implements View.OnClickListener
{
	private Context ctx;
	private LayoutInflater mInflater;
	private int row;
	private boolean isGrid;
	private MyImageUtil mMyImageUtil;

	public LastViewAdapter(FragmentActivity context, int row, Cursor c, String from[], int to[])
	{

		super(context, row, c, from, to, 0);
		this.row = row;
		this.ctx = context;
		this.mInflater = LayoutInflater.from(context);
		this.mMyImageUtil = MyApp.getInstance().getMyImageUtil();
		// Any non-zero sLayout swaps in the grid row layout; the value is read only at
		// construction.
		this.isGrid = BaseActivity.sLayout != 0;
		if (isGrid)
			this.row = R.layout.row_video_grid;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		// Inflated without a parent, so the row's root layout params are not applied.
		return mInflater.inflate(row, null);
	}

	@Override
	public void bindView(View row, Context context, Cursor cursor)
	{
		super.bindView(row, context, cursor);
		// The cast requires menuButton to be an ImageButton in both the list and the grid layout,
		// otherwise binding throws ClassCastException.
		ImageButton menuToggleButton = (ImageButton) row.findViewById(R.id.menuButton);
		TextView publishedAt = (TextView) row.findViewById(R.id.titlePublishedAt);
		TextView time = (TextView) row.findViewById(R.id.time);
		String publishedDate = cursor.getString(cursor.getColumnIndex("publishedAt"));
		String trackPath = cursor.getString(cursor.getColumnIndex("stream"));
		String duration = cursor.getString(cursor.getColumnIndex("track_duration"));

		boolean isVideo = true;

		// The position tag lets the single shared click listener find the tapped row later.
		menuToggleButton.setTag(cursor.getPosition());
		menuToggleButton.setOnClickListener(this);

		if (isVideo)
		{
			menuToggleButton.setVisibility(View.VISIBLE);
			time.setVisibility(View.VISIBLE);
			time.setText(duration);
		}
		else
		{
			menuToggleButton.setVisibility(View.GONE);
			time.setVisibility(View.GONE);
		}
		ImageView image = (ImageView) row.findViewById(R.id.thumbnail);
		// Clears any bitmap left on a recycled row before the asynchronous thumbnail load for this
		// row.
		image.setImageBitmap(null);

		mMyImageUtil.loadImageLocalVideo(trackPath, image);
		{
			// Null when the inflated layout lacks the date view, so the date is set only when it
			// exists.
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
			// Repositions the shared cursor to the tapped row before MySql.initTrack reads its
			// columns.
			cursor.moveToPosition(position);
			Track track = MySql.initTrack(cursor);
			ctx.startActivity(new Intent(ctx, MenuActivitymain.class).putExtra("EXTRA_TRACK", track).putExtra("EXTRA_IS_FAVORITE", false).putExtra("EXTRA_FROM_LAST_VIEW", true));
		}
	}
}
