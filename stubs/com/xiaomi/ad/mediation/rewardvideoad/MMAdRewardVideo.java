// Stand-in for Xiaomi's ad mediation SDK: a reward video loader. Once registered, each load gives a new ad.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {
	public interface RewardVideoAdListener {
		void onRewardVideoAdLoaded(MMRewardVideoAd ad);

		void onRewardVideoAdLoadError(MMAdError error);
	}

	private boolean registered;

	public MMAdRewardVideo(Context context, String slotId) {
	}

	public void onCreate() {
		registered = true;
	}

	public void load(MMAdConfig config, RewardVideoAdListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (registered) {
				listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
			} else {
				listener.onRewardVideoAdLoadError(new MMAdError(-1));
			}
		});
	}
}
