/*
 * Drives MainActivity under Robolectric against a folder holding two videos and one text file,
 * scanned into a MediaStoreProvider. The tests then walk the menu, playlist, player and sort
 * screens as a user would. Helpers wait for the list to be laid out before reading rows. showPage
 * pauses and resumes the activity, so that onResume reloads any playlists created during a test.
 */
package xx.videoplayer.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xx.videoplayer.musicplayer.Screens.next;
import static xx.videoplayer.musicplayer.Screens.text;
import static xx.videoplayer.musicplayer.Screens.video;
import static xx.videoplayer.musicplayer.Screens.waitUntil;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowListPopupWindow;

import mediastore.MediaStoreProvider;
import xx.videoplayer.musicplayer.db.MySql;
import xx.videoplayer.musicplayer.model.Track;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ActivityController<MainActivity> controller;
	private MainActivity main;
	private File beach;

	@Before
	public void setUp() throws Exception
	{
		// The tests expect durations of 02:05 for Beach and 1:02:05 for Cats, which is what
		// MyUtils.secondsToString gives for 125 and 3725.
		beach = video(folder.getRoot(), "Beach.mp4", 125);
		video(folder.getRoot(), "Cats.mp4", 3725);
		// Not a video, so the Videos page must still show only two rows.
		new File(folder.getRoot(), "notes.txt").createNewFile();
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media").scan(folder.getRoot());
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
	}

	@After
	public void tearDown()
	{
		// sLayout is static and would otherwise carry over into the next test.
		BaseActivity.sLayout = 0;
	}

	private ListView list()
	{
		return (ListView) main.findViewById(R.id.list);
	}

	/** The titles of the rows on screen, once the list is laid out. */
	private List<String> titles() throws InterruptedException
	{
		// Waits until layout is done and rows are drawn exactly when the adapter has rows. The
		// comparison reads as (children > 0) == (count > 0), so an empty page also ends the wait.
		waitUntil(() -> !list().isLayoutRequested() && list().getChildCount() > 0 == list().getCount() > 0);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list().getChildCount(); i++)
			titles.add(text(list().getChildAt(i), R.id.title));
		return titles;
	}

	private void showPage(String name) throws InterruptedException
	{
		// Pause and resume run onResume, which rebuilds the spinner with any playlists made after
		// setUp.
		controller.pause().resume();
		Spinner spinner = (Spinner) main.findViewById(R.id.spinner);
		shadowOf(spinner).selectItemWithText(name);
		waitUntil(() -> name.equals(spinner.getSelectedItem()));
		titles();
	}

	private MenuActivitymain openMenu(int row) throws InterruptedException
	{
		titles();
		// Clicking the row's menu button opens MenuActivitymain, and next returns that screen as
		// started from main.
		list().getChildAt(row).findViewById(R.id.menuButton).performClick();
		return next(main, MenuActivitymain.class);
	}

	private void addToPlaylist(int row, String playlist) throws InterruptedException
	{
		MenuActivitymain menu = openMenu(row);
		menu.findViewById(R.id.addToPlaylist).performClick();
		MoveToPlaylistActivity move = next(menu, MoveToPlaylistActivity.class);
		ListView playlists = (ListView) move.findViewById(R.id.grid);
		waitUntil(() -> playlists.getChildCount() > 0);
		shadowOf(playlists).clickFirstItemContainingText(playlist);
		// Waits until the playlist screen finishes, after it has handled the tap.
		waitUntil(move::isFinishing);
	}

	@Test
	public void theVideosPageListsTheFolder() throws Exception
	{
		Spinner spinner = (Spinner) main.findViewById(R.id.spinner);
		// With no playlists yet, only the two fixed pages exist.
		assertEquals(2, spinner.getCount());
		assertEquals("Videos", spinner.getItemAtPosition(0));
		assertEquals("Last viewed", spinner.getItemAtPosition(1));
		assertEquals(List.of("Beach", "Cats"), titles());
		View row = list().getChildAt(1);
		// Row 1 is Cats, since the rows are sorted by title.
		assertEquals("Duratation: 1:02:05", text(row, R.id.time));
		assertTrue(text(row, R.id.titlePublishedAt).startsWith("Date: "));
		assertNotNull(row.findViewById(R.id.thumbnail));

		MenuActivitymain menu = openMenu(0);
		assertEquals("Beach", text(menu.getWindow().getDecorView(), R.id.name));
		// The Videos page sets no EXTRA_IS_FAVORITE, so the playlist-only buttons are hidden.
		assertEquals(View.GONE, menu.findViewById(R.id.moveToOtherPlaylist).getVisibility());
		Track track = menu.getIntent().getParcelableExtra("EXTRA_TRACK");
		assertEquals(beach.getAbsolutePath(), track.getPath());
		assertEquals("02:05", track.getDuration());
	}

	@Test
	public void pickingASearchSuggestionNarrowsTheVideos() throws Exception
	{
		AutoCompleteTextView search = (AutoCompleteTextView) main.findViewById(R.id.search);
		controller.windowFocusChanged(true);
		search.requestFocus();
		search.setText("at");
		// "at" matches Cats only, because the filter query wraps it as %at%.
		waitUntil(() -> search.getAdapter().getCount() == 1);
		// Robolectric reports every window as gone, so the filter's result does not open the
		// drop-down by itself.
		search.showDropDown();
		ListView suggestions = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
		waitUntil(() -> suggestions.getChildCount() == 1);
		assertEquals("Cats", text(suggestions.getChildAt(0), R.id.title));
		shadowOf(suggestions).performItemClick(0);
		// The cursor converter put the title in the box, and showPage(0) ran the Videos query
		// again with it.
		assertEquals("Cats", search.getText().toString());
		assertEquals(List.of("Cats"), titles());
	}

	@Test
	public void aVideoAddedToAPlaylistIsListedThereAndMovesOn() throws Exception
	{
		MySql.createPlaylist(main, "Fav");
		MySql.createPlaylist(main, "Other");
		// Row 1 of the Videos page is Cats.
		addToPlaylist(1, "Fav");
		showPage("Fav");
		assertEquals(List.of("Cats"), titles());
		assertEquals("1:02:05", text(list().getChildAt(0), R.id.time));

		MenuActivitymain menu = openMenu(0);
		assertTrue(menu.getIntent().getBooleanExtra("EXTRA_IS_FAVORITE", false));
		assertEquals("Fav", menu.getIntent().getStringExtra("EXTRA_PLAYLIST_NAME"));
		menu.findViewById(R.id.moveToOtherPlaylist).performClick();
		MoveToOtherPlaylistActivity move = next(menu, MoveToOtherPlaylistActivity.class);
		ListView playlists = (ListView) move.findViewById(R.id.grid);
		// Both playlists are listed as targets.
		waitUntil(() -> playlists.getChildCount() == 2);
		shadowOf(playlists).clickFirstItemContainingText("Other");
		waitUntil(move::isFinishing);

		showPage("Fav");
		// The move changed the row's playlist, so Fav is now empty.
		assertEquals(List.of(), titles());
		showPage("Other");
		assertEquals(List.of("Cats"), titles());
	}

	/** Plays a video from its menu and returns what was asked of the device's player. */
	private Intent play(int row) throws InterruptedException
	{
		MenuActivitymain menu = openMenu(row);
		menu.findViewById(R.id.play).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void playedVideosAreListedAsLastViewedNewestFirst() throws Exception
	{
		Intent player = play(0);
		assertEquals(Intent.ACTION_VIEW, player.getAction());
		assertEquals(Uri.fromFile(beach), player.getData());
		assertEquals("video/*", player.getType());
		// The order played is Beach, Cats, Beach. Replaying Beach replaces its first entry, so
		// Beach comes first and Cats second.
		play(1);
		play(0);

		showPage("Last viewed");
		assertEquals(List.of("Beach", "Cats"), titles());
		MenuActivitymain menu = openMenu(1);
		assertEquals("Cats", text(menu.getWindow().getDecorView(), R.id.name));
		// The Last viewed page is expected to mark its menus with EXTRA_FROM_LAST_VIEW.
		assertTrue(menu.getIntent().getBooleanExtra("EXTRA_FROM_LAST_VIEW", false));
	}

	@Test
	public void aDroppedRowKeepsItsNewPlaceOnThePlaylistsPage() throws Exception
	{
		MySql.createPlaylist(main, "Fav");
		addToPlaylist(0, "Fav");
		addToPlaylist(1, "Fav");
		showPage("Fav");
		// The videos were added in this order, so Beach has position 0 and Cats position 1.
		assertEquals(List.of("Beach", "Cats"), titles());

		MenuActivitymain menu = openMenu(0);
		menu.findViewById(R.id.sortPlaylist).performClick();
		SortPlaylistActivity sort = next(menu, SortPlaylistActivity.class);
		((DragSortListView) sort.findViewById(R.id.list)).moveItem(0, 1);
		sort.findViewById(R.id.done).performClick();

		showPage("Fav");
		assertEquals(List.of("Cats", "Beach"), titles());
	}

	@Test
	public void theGridLayoutShowsTheSameRows() throws Exception
	{
		// Any value other than 0 makes the lists use R.layout.row_video_grid, whose rows are
		// expected to be vertical.
		BaseActivity.sLayout = 1;
		MySql.createPlaylist(main, "Fav");
		addToPlaylist(0, "Fav");
		// Fav and Last viewed each hold only Beach, so row 0 is Beach on every page.
		play(0);
		for (String page : new String[] { "Videos", "Last viewed", "Fav" })
		{
			showPage(page);
			LinearLayout row = (LinearLayout) list().getChildAt(0);
			assertEquals(LinearLayout.VERTICAL, row.getOrientation());
			assertEquals("Beach", text(row, R.id.title));
			// Some pages show the time with the "Duratation: " prefix and some without it, so the
			// prefix is stripped before comparing.
			assertEquals("02:05", text(row, R.id.time).replace("Duratation: ", ""));
		}
	}
}
