/*
 * Shows category names in a spinner, using one layout for the closed item and another for the
 * dropdown entries. Both getView and getDropDownView go through getCustomView, which inflates the
 * given layout and puts the name at that position into its text view. The page type passed in is
 * kept with the adapter.
 */
package xx.videoplayer.musicplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import xx.videoplayer.musicplayer.R;

public class SpinnerAdapter extends ArrayAdapter<String>
{
	private static int sLayout = R.layout.simple_spinner_item;
	private static int sLayoutDropdown = R.layout.simple_spinner_dropdown_item;

	private Context activity;
	private LayoutInflater inflater;
	private PageType mPageType;

	public SpinnerAdapter(Context context, String[] categoryNames, PageType pageType)
	{
		super(context, sLayout, categoryNames);
		this.activity = context;
		this.mPageType = pageType;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		return getCustomView(sLayoutDropdown, position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return getCustomView(sLayout, position, convertView, parent);
	}

	/**
	 * Inflates a new view on each call and discards convertView; the layout must contain a
	 * TextView with id text.
	 */
	public View getCustomView(int layout, int position, View convertView, ViewGroup parent)
	{

		// Inflate the given layout
		convertView = inflater.inflate(layout, parent, false);

		TextView tv = (TextView) convertView.findViewById(R.id.text);

		String categoryName = getItem(position);

		tv.setText(categoryName);

		return convertView;
	}

	/**
	 * The screen a spinner is shown on, passed in through the constructor.
	 */
	public enum PageType
	{
		FAVORITE, FOLDERS, VIDEOS
	}
}
