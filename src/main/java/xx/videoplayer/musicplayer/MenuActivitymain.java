/*
 * Reads the track from its intent and shows its name. Each button starts one follow-up screen or
 * the device's player, and the menu then closes itself. The playlist name it receives is passed on
 * only to the sort screen.
 */
package xx.videoplayer.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.File;

import xx.videoplayer.musicplayer.db.MySql;
import xx.videoplayer.musicplayer.model.Track;

/**
 * The track menu that the list adapters open with "EXTRA_TRACK". Moving and sorting are offered
 * only for a playlist's track ("EXTRA_IS_FAVORITE", with "EXTRA_PLAYLIST_NAME").
 */
public class MenuActivitymain extends Activity implements View.OnClickListener
{
	private Track track;
	private String mPlaylistName;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		// The track must be present, because its name is read on the next line.
		track = (Track) getIntent().getParcelableExtra("EXTRA_TRACK");
		mPlaylistName = getIntent().getStringExtra("EXTRA_PLAYLIST_NAME");
		((TextView) findViewById(R.id.name)).setText(track.getName());

		// Without the flag both playlist-only buttons are GONE, so the switch below sees their ids
		// only for a playlist's track.
		int favoriteOnly = getIntent().getBooleanExtra("EXTRA_IS_FAVORITE", false) ? View.VISIBLE : View.GONE;
		findViewById(R.id.moveToOtherPlaylist).setVisibility(favoriteOnly);
		findViewById(R.id.sortPlaylist).setVisibility(favoriteOnly);
		for (int id : new int[] { R.id.play, R.id.addToPlaylist, R.id.moveToOtherPlaylist, R.id.sortPlaylist })
			findViewById(id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.play:
			// Recorded before the player starts, so Last viewed lists it the next time
			// MainActivity resumes.
			MySql.addToLastView(this, track);
			startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(track.getPath())), "video/*"));
			break;
		case R.id.addToPlaylist:
			startActivity(new Intent(this, MoveToPlaylistActivity.class).putExtra("EXTRA_TRACK", track));
			break;
		case R.id.moveToOtherPlaylist:
			startActivity(new Intent(this, MoveToOtherPlaylistActivity.class).putExtra("EXTRA_TRACK", track));
			break;
		case R.id.sortPlaylist:
			startActivity(new Intent(this, SortPlaylistActivity.class).putExtra("EXTRA_PLAYLIST_NAME", mPlaylistName));
			break;
		}
		// Every button closes the menu, whichever screen it opened.
		finish();
	}
}
