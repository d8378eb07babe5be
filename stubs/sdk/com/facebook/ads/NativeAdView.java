/*
 * Stand-in for the Facebook Audience Network SDK, which can't be had here: the native ad view
 * types.
 */
package com.facebook.ads;

public class NativeAdView {

	public enum Type {
		HEIGHT_120
	}
}
