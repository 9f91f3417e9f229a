/*
 * Holds ad settings: banner and interstitial ad unit IDs, and a flag for whether AdMob ads are on.
 */
package xx.videoplayer.musicplayer;

public class arrowconst {
	public static String BANNER_AD_PUB_ID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static boolean isActive_adMob=true;
	 public static String INTERSTITIAL_AD_PUB_ID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
}
