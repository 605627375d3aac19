// Stand-in for Xiaomi's MiMo banner: it loads at once and shows a placeholder banner that a click or destroy closes.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BannerAd {
	private View shown;

	public interface BannerLoadListener {
		void onBannerAdLoadSuccess();

		void onAdLoadFailed(int errCode, String msg);
	}

	public interface BannerInteractionListener {
		void onAdShow();

		void onAdClick();

		void onAdDismiss();

		void onRenderSuccess();

		void onRenderFail(int errCode, String msg);
	}

	/**
	 * Ignores the slot id and always succeeds on the next looper turn, never calling
	 * onAdLoadFailed; the MiMo SDK requests a real ad, which can fail.
	 */
	public void loadAd(String id, BannerLoadListener listener) {
		new Handler(Looper.getMainLooper()).post(listener::onBannerAdLoadSuccess);
	}

	public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
		TextView view = new TextView(activity);
		shown = view;
		view.setText("AD");
		view.setTextColor(Color.BLACK);
		view.setBackgroundColor(Color.rgb(255, 193, 7));
		view.setGravity(Gravity.CENTER);
		view.setHeight(150);
		view.setOnClickListener(v -> {
			container.removeView(v);
			listener.onAdDismiss();
		});
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		Log.i("BannerAd", "banner shown");
		listener.onAdShow();
		listener.onRenderSuccess();
	}

	public void destroy() {
		if (shown != null && shown.getParent() != null) {
			((ViewGroup) shown.getParent()).removeView(shown);
		}
		Log.i("BannerAd", "banner destroyed");
	}
}
