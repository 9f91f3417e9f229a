/*
 * Formats durations and dates that are given in seconds, for display.
 */
package xx.videoplayer.musicplayer.utils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class MyUtils
{
	/** "02:05" for 125 seconds, "1:02:05" once there are hours. */
	public static String secondsToString(long seconds)
	{
		long hours = seconds / 3600;
		// 3725 gives hours 1, minutes 62 % 60 = 2 and seconds 5, so "1:02:05"; the minutes always
		// take two digits.
		String minutesAndSeconds = String.format(Locale.US, "%02d:%02d", seconds / 60 % 60, seconds % 60);
		return hours > 0 ? hours + ":" + minutesAndSeconds : minutesAndSeconds;
	}

	/** The date of a time given in seconds since the epoch. */
	public static String convertDateToString(long seconds)
	{
		// The seconds are turned into milliseconds for Date, then formatted in the medium date
		// style of the default locale.
		return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(seconds * 1000));
	}
}
