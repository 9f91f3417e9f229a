/*
 * Prints what MainActivity shows for a folder of videos. The media store provider is filled from
 * the folder, the activity is built and the main looper drained. Then the spinner's entries and
 * the selected one are printed, followed by one line per list row joining that row's texts.
 */
package xx.videoplayer.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mediastore.MediaStoreProvider;

/**
 * The start: with Robolectric as the host, the media store stand-in lists the folder given as
 * -Dvideos=FOLDER, MainActivity is launched, and what its screen shows is printed.
 * Run it with: mvn -q test -Dtest=ShowMain -Dvideos=FOLDER
 */
@RunWith(RobolectricTestRunner.class)
public class ShowMain
{
	@Test
	public void show()
	{
		// Without -Dvideos the current directory is scanned.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media").scan(new File(System.getProperty("videos", ".")));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs what setup posted to the main looper, so the spinner and list are filled before
		// they are read.
		shadowOf(Looper.getMainLooper()).idle();

		Spinner spinner = (Spinner) main.findViewById(R.id.spinner);
		List<Object> pages = new ArrayList<>();
		for (int i = 0; i < spinner.getCount(); i++)
			pages.add(spinner.getItemAtPosition(i));
		System.out.println("Pages: " + pages + ", showing " + spinner.getSelectedItem());

		ListView list = (ListView) main.findViewById(R.id.list);
		for (int i = 0; i < list.getCount(); i++)
		{
			List<String> texts = new ArrayList<>();
			// A null convertView makes a fresh row for every position, so rows beyond the visible
			// screen are printed too.
			texts(list.getAdapter().getView(i, null, list), texts);
			System.out.println(String.join(" | ", texts));
		}
	}

	/**
	 * Walks the view tree depth-first in child order. Subclasses of TextView such as buttons add
	 * their text, and views that are neither a TextView nor a ViewGroup add nothing.
	 */
	private static void texts(View view, List<String> texts)
	{
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), texts);
	}
}
