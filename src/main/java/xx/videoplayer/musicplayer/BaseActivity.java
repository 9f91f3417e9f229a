package xx.videoplayer.musicplayer;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that show track lists.
 */
public class BaseActivity extends FragmentActivity
{
	/** 0: the lists use the row layout they are given; any other value: R.layout.row_video_grid. */
	public static int sLayout = 0;
}
