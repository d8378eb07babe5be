/*
 * Stand-in for the Facebook Audience Network SDK, which can't be had here: what a native ad load
 * caches.
 */
package com.facebook.ads;

public class NativeAd {

	public enum MediaCacheFlag {
		ALL
	}
}
