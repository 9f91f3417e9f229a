/*
 * Stand-in for the ad service's listener (Google Mobile Ads). No ad network is reached here, so
 * no ad ever loads and nothing calls it.
 */
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the library's listener also has onAdClosed and other callbacks.
 */
public abstract class AdListener
{
	public void onAdLoaded()
	{
	}
}
