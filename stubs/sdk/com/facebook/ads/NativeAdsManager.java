/*
 * Stand-in for the Facebook Audience Network SDK, which can't be had here: each load tells the
 * listener on the main thread that the ads are loaded.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {
	private Listener listener;

	public interface Listener {
		void onAdsLoaded();

		void onAdError(AdError error);
	}

	public NativeAdsManager(Context context, String placementId, int adsCount) {
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void loadAds() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdsLoaded();
				}
			}
		});
	}

	public void loadAds(NativeAd.MediaCacheFlag flag) {
		loadAds();
	}
}
