/*
 * Lists the playlists served by MyProvider and moves the Track passed in the EXTRA_TRACK extra
 * into whichever playlist the user taps. onCreate reads the track, builds the views and an
 * interstitial ad, then initList attaches a CustomCursorAdapter and starts loader 12345, whose
 * CursorLoader feeds rows to the adapter through onLoadFinished. A tap runs MySql.moveToPlaylist
 * on a worker thread and posts the outcome back through handler, which sets the result and
 * finishes. The new-playlist button opens MakePlaylistActivity; when it returns OK,
 * onActivityResult creates the playlist off the main thread and restarts the same loader so the
 * list refreshes.
 */
package xx.videoplayer.musicplayer;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import xx.videoplayer.musicplayer.db.MyProvider;
import xx.videoplayer.musicplayer.db.MySql;
import xx.videoplayer.musicplayer.model.Track;

public class MoveToOtherPlaylistActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor>,View.OnClickListener{

	private ListView list;
	protected CustomCursorAdapter adapter;
	private LinearLayout mPrompt;
	/**
	 * Sent with the MakePlaylistActivity request and checked again in onActivityResult, so both
	 * sides must use this same value.
	 */
	protected static final int REQUEST_CREATE_PLAYLIST = 3340;
	private String mMediaType;
	private ImageView mNew;
	private Track track;
	

	/**
	 * Built while the activity is constructed on the main thread, so Runnables posted from worker
	 * threads run on the UI thread.
	 */
	private Handler handler = new Handler();
	private InterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		track = (Track) getIntent().getParcelableExtra("EXTRA_TRACK");
		// Without a track there is nothing to move, and the return stops the rest of setup from
		// running.
		if (track == null) {
			finish();
			return;
		}
		
		mMediaType = track.getType();
		setContentView(R.layout.activity_move_to_other_playlist);


		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		// Create ad request.
		AdRequest adRequests = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("CC5F2C72DF2B356BBF0DA198").build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequests);
		//Admob Interstitial Ad
		interstitial.setAdListener(new AdListener() {
			
			public void onAdLoaded() {
				
				// The ad is shown as soon as loading completes, so it appears over this screen
				// whenever the fetch finishes.
				if(interstitial.isLoaded())
				{
					interstitial.show();
				}
			}
		});
		
		list = (ListView) findViewById(R.id.grid);
		mPrompt = (LinearLayout) findViewById(R.id.promptSec);
		Button cancel = (Button)findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		mNew = (ImageView)findViewById(R.id.newButton);
		mNew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MoveToOtherPlaylistActivity.this, MakePlaylistActivity.class);
				startActivityForResult(intent, REQUEST_CREATE_PLAYLIST);
			}
		});
		// Runs after list has been looked up, because initList attaches the adapter to it.
		initList();
	}
	

	private void initList() {
		// Set adapter:
		String[] from = { "playlist_name" };
		int[] to = { R.id.title };

		// The adapter starts with no cursor; rows arrive once the loader delivers one in
		// onLoadFinished.
		adapter = new CustomCursorAdapter(this, R.layout.row_add_to_playlist, null, from, to, 0);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> l, View v, int position,
					long id) {
				// For a cursor adapter the item is the shared cursor already moved to the tapped
				// row, so the name is read from that row.
				Cursor cursor = (Cursor) l.getItemAtPosition(position);
				if (cursor != null) {
					String playlistName = cursor.getString(cursor.getColumnIndex("playlist_name"));
					addToPlaylist(playlistName);
				}
			}
		});

		// Loader id 12345 is reused by restartLoader in onActivityResult; changing one without the
		// other stops the refresh.
		getLoaderManager().initLoader(12345, null, this);
	}

	private void addToPlaylist(final String playlistName) {
		// The database move runs off the main thread; only the toast, result and finish are posted
		// back through handler.
		new Thread(new Runnable() {
			public void run() {
				final boolean moved = MySql.moveToPlaylist(getApplicationContext(),track, playlistName);
				handler.post(new Runnable() {
					

					@Override
					public void run() {
						if(moved){
							Toast.makeText(MoveToOtherPlaylistActivity.this, track.getName()+" "+getResources().getString(R.string.moved_to_playlist)+" "+playlistName, Toast.LENGTH_SHORT).show();
							// RESULT_OK tells the caller the move succeeded; a failed move reports
							// RESULT_CANCELED instead.
							setResult(RESULT_OK);
						} else {
							setResult(RESULT_CANCELED);
						}
						finish();
					}
				});
			}
		}).start();

	}

	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
	    // Null projection, selection and sort order ask the provider for all columns of all
	    // playlist rows in its default order.
	    return	new CursorLoader(this,MyProvider.PLAYLIST_URI, null, 
	    		null, null
	    		, null);
	}

	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// A null cursor is ignored, leaving the current rows on screen.
		if (adapter != null && cursor != null) {
			adapter.swapCursor(cursor);
		}
	}

	public void onLoaderReset(Loader<Cursor> loader) {
		if (adapter != null) {
			// Swapping in null makes the adapter let go of the cursor the loader is about to
			// close.
			adapter.swapCursor(null);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(resultCode, requestCode, data);
		// The returned Intent is read only for an OK result from the create-playlist request.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CREATE_PLAYLIST) {
			final String name = data.getStringExtra("EXTRA_ALBUM_TITLE");
			final Context activity = this;
			new Thread(new Runnable() {
				public void run() {
					final boolean result = MySql.createPlaylist(activity.getApplicationContext(), name);
					handler.post(new Runnable() {
						public void run() {
							if (result) {
								// Restarting the loader re-queries the provider so the new
								// playlist shows up in the list.
								MoveToOtherPlaylistActivity.this.getLoaderManager().restartLoader(12345,null, MoveToOtherPlaylistActivity.this); 
							}else{
								Toast.makeText(activity, R.string.playlist_created_fail, Toast.LENGTH_LONG).show();
							}
						}
					});
				}
			}).start();
		}
	}
	/**
	 * Binds each row's playlist_name column to the R.id.title view of row_add_to_playlist.
	 */
	protected class CustomCursorAdapter extends SimpleCursorAdapter {
		
		public CustomCursorAdapter(Context activity,
				int row, Cursor c, String[] from,
				int[] to, int flags) {
			super(activity, row, c, from, to, flags);
			LayoutInflater.from(activity).inflate(row, null);
		}
		
   	@Override
public void bindView(View view, Context context, Cursor cursor) {
	super.bindView(view, context, cursor);
}
		
	} 


	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	        case R.id.cancel:
		// Finishing without setResult reports RESULT_CANCELED to the caller.
		finish();
	            break;
	        case R.id.ok:
	        	addToPlaylist("");
	            break;
	        default:
	            break;
	    }
		
	}
}
