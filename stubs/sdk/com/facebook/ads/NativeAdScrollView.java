/*
 * Stand-in for the Facebook Audience Network SDK, which can't be had here: the strip of native
 * ads, a plain view that shows no ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdScrollView extends View {

	public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
		super(context);
	}
}
