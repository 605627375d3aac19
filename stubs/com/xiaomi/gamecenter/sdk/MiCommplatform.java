// Stand-in for Xiaomi's game-centre SDK: login succeeds at once, and exit is always confirmed.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class MiCommplatform {
	private static final MiCommplatform instance = new MiCommplatform();
	private MiAccountInfo account;

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void onUserAgreed(Activity activity) {
		Log.i("MiCommplatform", "user agreed");
	}

	public MiAccountInfo getMiAccountInfo() {
		return account;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		MiAccountInfo info = new MiAccountInfo();
		account = info;
		Log.i("MiCommplatform", "logged in " + info.getUid());
		new Handler(Looper.getMainLooper()).post(() -> listener.finishLoginProcess(0, info));
	}

	public void miAppExit(Activity activity, OnExitListner listener) {
		Log.i("MiCommplatform", "exit confirmed");
		new Handler(Looper.getMainLooper()).post(() -> listener.onExit(10001));
	}
}
