/*
 * Shared helpers for Robolectric screen tests. waitUntil polls a condition while real time passes
 * and the paused main looper is advanced, so posts from background threads get to run. next builds
 * the activity from the intent the current one last started. video writes a minimal MP4 whose
 * movie header carries a chosen duration, which MediaStoreProvider reads back in milliseconds.
 */
package xx.videoplayer.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the screen tests share: waiting for the screens' threads, the next screen, row texts. */
class Screens
{
	/** Lets background work (the screens' threads, loaders, filters) finish and its posts run. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException
	{
		// At most 500 rounds of a 10 ms sleep and 20 ms of looper time, about five seconds of real
		// time, before the assert below fails.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(10);
			// idleFor also moves the looper's clock forward, so delayed posts run, not only those
			// already due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(done.getAsBoolean());
	}

	/** Starts the screen that the activity asked for, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> type)
	{
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails when the activity started some other class, or when nothing was started, because
		// intent is then null.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** A small MP4 file whose movie header gives the duration. */
	static File video(File folder, String name, int seconds) throws IOException
	{
		File file = new File(folder, name);
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file)))
		{
			// ftyp box: 4 size bytes, type "ftyp", brand "isom" and a zero minor version give 16
			// bytes.
			out.writeInt(16);
			out.writeBytes("ftypisom");
			out.writeInt(0);
			// moov size is its own 8-byte header plus the 108-byte mvhd box inside it.
			out.writeInt(8 + 108);
			out.writeBytes("moov");
			// mvhd is 8 header bytes, 12 zero bytes (version 0, flags and the two times), 4 for
			// the timescale, 4 for the duration and 80 padding bytes, which makes 108.
			out.writeInt(108);
			out.writeBytes("mvhd");
			out.write(new byte[12]);
			// With 600 units per second, 3 seconds is written as 1800, which durationMs reads back
			// as 1800 * 1000 / 600 = 3000 ms.
			out.writeInt(600);
			out.writeInt(seconds * 600);
			out.write(new byte[80]);
		}
		return file;
	}
}
