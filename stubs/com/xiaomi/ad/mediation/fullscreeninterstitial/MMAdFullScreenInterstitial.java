// Stand-in for Xiaomi's ad mediation SDK: a full-screen video loader. Once registered, each load gives a new ad.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {
	public interface FullScreenInterstitialAdListener {
		void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

		void onFullScreenInterstitialAdLoadError(MMAdError error);
	}

	private boolean registered;

	public MMAdFullScreenInterstitial(Context context, String slotId) {
	}

	public void onCreate() {
		registered = true;
	}

	/**
	 * Succeeds whenever onCreate was called, with no request made; the SDK fetches an ad for the
	 * slot, which can fail.
	 */
	public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (registered) {
				listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
			} else {
				listener.onFullScreenInterstitialAdLoadError(new MMAdError(-1));
			}
		});
	}
}
