// Stand-in for Xiaomi's ad mediation SDK: what an ad request asks for.
package com.xiaomi.ad.mediation;

import android.app.Activity;

public class MMAdConfig {
	public static class Orientation {
		public static final int ORIENTATION_VERTICAL = 1;
	}

	public boolean supportDeeplink;
	public int imageWidth;
	public int imageHeight;
	public int viewWidth;
	public int viewHeight;
	public int interstitialOrientation;
	public int rewardCount;
	public String rewardName;
	public String userId;
	public Activity activity;

	public void setInsertActivity(Activity activity) {
		this.activity = activity;
	}

	public void setRewardVideoActivity(Activity activity) {
		this.activity = activity;
	}
}
