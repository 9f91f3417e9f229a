/*
 * Base for adapters backed by a list of Track objects, holding the activity, an inflater, the app
 * singleton and its image loader for subclasses. Both constructors cast the context to
 * BaseActivity, so any other Context throws ClassCastException. Resource 0 is passed to
 * ArrayAdapter, so a subclass has to override getView, since the default would inflate that
 * resource.
 */
package xx.videoplayer.musicplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import xx.videoplayer.musicplayer.BaseActivity;
import xx.videoplayer.musicplayer.app.MyApp;
import xx.videoplayer.musicplayer.model.Track;
import xx.videoplayer.musicplayer.utils.MyImageUtil;

public class MyBaseAdapter extends ArrayAdapter<Track>
{
	protected static final String TAG = "MyBaseAdapter";
	protected BaseActivity ctx;
	protected LayoutInflater mInflater;
	protected MyApp app;
	protected MyImageUtil mImageUtil;

	public MyBaseAdapter(Context context)
	{
		super(context, 0);
		this.ctx = (BaseActivity) context;
		this.mInflater = LayoutInflater.from(context);
		app = MyApp.getInstance();
		this.mImageUtil=app.getMyImageUtil();
	}

	public MyBaseAdapter(Context context, ArrayList<Track> lst)
	{
		super(context, 0, lst);
		this.ctx = (BaseActivity) context;
		this.mInflater = LayoutInflater.from(context);
		app = MyApp.getInstance();
		this.mImageUtil=app.getMyImageUtil();
	}
}
