// Stand-in for Xiaomi's ad mediation SDK: a loaded full-screen video, played later on the main thread.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MMFullScreenInterstitialAd {
	public interface FullScreenInterstitialAdInteractionListener {
		void onAdShown(MMFullScreenInterstitialAd ad);

		void onAdClicked(MMFullScreenInterstitialAd ad);

		void onAdClosed(MMFullScreenInterstitialAd ad);

		void onAdVideoComplete(MMFullScreenInterstitialAd ad);

		void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

		void onAdRenderFail(MMFullScreenInterstitialAd ad, int errCode, String msg);
	}

	private FullScreenInterstitialAdInteractionListener listener;

	public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignores the activity and shows nothing: shown, complete and closed fire together in one
	 * looper turn, whereas the SDK plays the video first.
	 */
	public void showAd(Activity activity) {
		new Handler(Looper.getMainLooper()).post(() -> {
			Log.i("MMAd", "full-screen video shown " + this);
			listener.onAdShown(this);
			listener.onAdVideoComplete(this);
			listener.onAdClosed(this);
		});
	}
}
