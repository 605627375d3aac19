// Stand-in for Xiaomi's ad mediation SDK: init always succeeds, answering on the main thread.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
	public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config, IMediationConfigInitListener listener) {
		new Handler(Looper.getMainLooper()).post(listener::onSuccess);
	}
}
