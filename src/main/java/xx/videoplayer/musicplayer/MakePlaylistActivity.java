/*
 * Collects one playlist name and finishes with it as the result; the name is not checked here, so
 * an empty one comes back as entered.
 */
package xx.videoplayer.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

/**
 * Asks for a playlist name and returns it in "EXTRA_ALBUM_TITLE"; the caller creates the playlist.
 */
public class MakePlaylistActivity extends Activity implements View.OnClickListener
{
	private EditText mName;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must come before any content is set, because requestWindowFeature is refused afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make_playlist);
		mName = (EditText) findViewById(R.id.name);
		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.ok)
			setResult(RESULT_OK, new Intent().putExtra("EXTRA_ALBUM_TITLE", mName.getText().toString()));
		else
			setResult(RESULT_CANCELED);
		// Ok and Cancel both close the screen once the result is set.
		finish();
	}
}
