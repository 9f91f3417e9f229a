/*
 * Stand-in for the ad service's full-screen ad (Google Mobile Ads). No ad network is reached
 * here, so no ad ever loads: isLoaded() stays false and the listener is never called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener adListener)
	{
	}

	public void loadAd(AdRequest request)
	{
	}

	public boolean isLoaded()
	{
		// Always false here; the library returns true once an ad loads.
		return false;
	}

	public void show()
	{
	}
}
