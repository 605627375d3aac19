// Stand-in for Xiaomi's ad mediation SDK: a loaded reward video, played to its reward later on the main thread.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {
	public interface RewardVideoAdInteractionListener {
		void onAdShown(MMRewardVideoAd ad);

		void onAdError(MMRewardVideoAd ad, MMAdError error);

		void onAdClosed(MMRewardVideoAd ad);

		void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

		void onAdClicked(MMRewardVideoAd ad);

		void onAdVideoComplete(MMRewardVideoAd ad);

		void onAdVideoSkipped(MMRewardVideoAd ad);
	}

	private RewardVideoAdInteractionListener listener;

	public void setInteractionListener(RewardVideoAdInteractionListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignores the activity and shows nothing: shown, complete, reward and closed fire in one
	 * looper turn, whereas the SDK plays a video first.
	 */
	public void showAd(Activity activity) {
		new Handler(Looper.getMainLooper()).post(() -> {
			Log.i("MMAd", "reward video shown " + this);
			listener.onAdShown(this);
			listener.onAdVideoComplete(this);
			listener.onAdReward(this, new MMAdReward());
			listener.onAdClosed(this);
		});
	}
}
