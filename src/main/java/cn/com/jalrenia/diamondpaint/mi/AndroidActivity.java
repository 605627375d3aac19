/*
 * Hosts the Unity player inside a layout and bridges it to Xiaomi game-center login and exit,
 * Xiaomi mediation ads (full-screen interstitial, rewarded video and banner), Umeng analytics and
 * an in-app browser. onCreate stores the activity in the static self, asks for missing
 * permissions, embeds the Unity view in gameview_rl and registers the two video ad objects; the
 * other methods rely on that state, and most of them hop to the UI thread through self. Each video
 * type follows a load-then-show cycle: a load callback caches the ad in a LiveData holder and
 * raises a boolean flag, a show call consumes the ad and clears the flag, and closing, skipping or
 * failing starts the next load. A banner is recreated into adview_rl on each showBanner call, and
 * a banner dismissal suppresses new banners for thirty seconds. Results go back to Unity through
 * UnitySendMessage.
 */
package cn.com.jalrenia.diamondpaint.mi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import cn.com.jalrenia.diamondpaint.mi.util.Constant;
import cn.com.jalrenia.diamondpaint.mi.util.DateUtil;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AndroidActivity extends UnityPlayerActivity {
	/**
	 * Set in onCreate and used by the other methods as both Context and Activity, so they depend
	 * on onCreate having run first.
	 */
	static Context self;
	/**
	 * Containers from R.layout.android_activity: the first holds the Unity player view, the second
	 * hosts banner ads and is hidden by doGameCenterInit and shown again by showBanner.
	 */
	static RelativeLayout gameview_rl;
	static RelativeLayout adview_rl;
	public BannerAd banner;

	/**
	 * Time of the last banner dismissal, kept static so it outlives this instance; it is null
	 * until the first dismissal, so showBanner is not throttled before then.
	 */
	public static Date preCloseDate = null;

	/**
	 * True between a successful interstitial load and the next show; while it is true,
	 * loadFullVideo does nothing, so at most one interstitial is cached.
	 */
	public boolean fullVideoIsLoad = false;
	private MutableLiveData<MMFullScreenInterstitialAd> mAd_FullScreenInterstitial = new MutableLiveData<>();
	private MMAdFullScreenInterstitial mVerFullScreenInterstitialAd = new MMAdFullScreenInterstitial(Tuotuoapp.getAppContext(), Constant.XIAOMI_FULL_VIDEO_SID);
	private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

		@Override
		public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {

			// A success callback with a null ad is recorded as error code -100 and leaves the flag
			// false, so the next load call retries.
			if (ad != null) {
				mAd_FullScreenInterstitial.setValue(ad);
				Log.i("TAG1", "全屏视频加载成功");
				fullVideoIsLoad = true;
			} else {
				mAdError.setValue(new MMAdError(-100));
				Log.i("TAG1", "全屏视频加载失败 onAdFailed code: LOAD_NO_AD");
			}
		}

		@Override
		public void onFullScreenInterstitialAdLoadError(MMAdError error) {

			// Load errors leave fullVideoIsLoad false, so a later loadFullVideo or showFullVideo
			// starts a new load.
			mAdError.setValue(error);
		}
	};

	public boolean rewardVideoIsLoad = false;

	private MutableLiveData<MMRewardVideoAd> mAd_RewardVideo = new MutableLiveData<>();
	/**
	 * Shared by both video types, so it holds the last load error from either one.
	 */
	private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
	private MMAdRewardVideo mAdRewardVideo = new MMAdRewardVideo(Tuotuoapp.getAppContext(), Constant.XIAOMI_REWARD_VIDEO_SID);

	private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
		// 模板类型激励视频加载回调
		@Override
		public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
			if (null != ad) {
				Log.i("TAG1", "激励视频加载成功");
				// Same role as fullVideoIsLoad: it blocks further reward loads until
				// showRewardVideo consumes this ad.
				rewardVideoIsLoad = true;
				mAd_RewardVideo.setValue(ad);
			} else {
				mAdError.setValue(new MMAdError(-100));
				Log.d("TAG1", "激励视频加载失败 onAdFailed LOAD_NO_AD");
			}
		}

		// 模板类型激励视频加载异常回调
		@Override
		public void onRewardVideoAdLoadError(MMAdError error) {
			mAdError.setValue(error);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.android_activity);

		// self must be assigned before checkAndRequestPermission, which reads it.
		self = this;
		checkAndRequestPermission();
		gameview_rl = findViewById(R.id.gameview_rl);
		adview_rl = findViewById(R.id.adview_rl);
		// mUnityPlayer comes from the UnityPlayerActivity superclass; its view is placed inside
		// gameview_rl.
		View mUnityPlayerFrameLayout = mUnityPlayer.getView();
		gameview_rl.addView(mUnityPlayerFrameLayout);

		//注册广告视频
		mAdRewardVideo.onCreate();
		// Registers both video ad objects with the SDK before any load call.
		mVerFullScreenInterstitialAd.onCreate();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the current banner before teardown; earlier banners are destroyed by
		// showBanner.
		if (banner != null) {
			banner.destroy();
		}
		super.onDestroy();
	}


	/**
	 * Order: analytics, VM policy, Xiaomi game-center consent, mediation ad SDK, then suppression
	 * of the hidden-API dialog. The SDK calls use self, so this must run after onCreate.
	 */
	public void doGameInit() {
		initUmeng(self);
		initStrictMode();

		initXiaomiSdk(self);
		initXiaomiAdSdk(self);

		//关闭 Android P 的隐藏 API 警告弹窗
		closeAndroidPDialog();
	}

	public void initUmeng(Context context) {
		UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
		UMConfigure.setLogEnabled(false);
	}

	public void initStrictMode() {
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();
	}

	public void initXiaomiSdk(Context context) {
		// Reports user agreement to the Xiaomi game-center SDK; the cast requires the passed
		// context to be an Activity.
		MiCommplatform.getInstance().onUserAgreed((Activity) context);
	}

	/**
	 * Gets the ActivityThread instance through reflection and sets its private
	 * mHiddenApiWarningShown field to true, so the platform treats its hidden-API warning as
	 * already shown. Any reflection failure, such as a platform without that field, is only
	 * printed and the game continues.
	 */
	public static void closeAndroidPDialog() {
		try {
			Class aClass = Class.forName("android.app.ActivityThread");
			Method declaredMethod = aClass.getDeclaredMethod("currentActivityThread");
			declaredMethod.setAccessible(true);
			Object activityThread = declaredMethod.invoke(null);
			Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initXiaomiAdSdk(Context context) {
		// Uses the application context rather than the activity, while the app name string comes
		// from the activity's resources; success and failure are only logged.
		MiMoNewSdk.init(Tuotuoapp.getAppContext(), Constant.XIAOMI_AD_APPID, context.getString(R.string.app_name), new MIMOAdSdkConfig.Builder()
				.setDebug(false)
				.setStaging(false)
				.build(), new IMediationConfigInitListener() {
			@Override
			public void onSuccess() {
				Log.d("TAG1", "初始化广告sdk成功");
			}

			@Override
			public void onFailed(int code) {
				Log.e("TAG1", "初始化广告sdk失败 " + "code=" + code);
			}
		});
	}


	/**
	 * Hides the banner container on the UI thread, then starts Xiaomi login only when the SDK has
	 * no account info yet; the callback reads the account only on code 0.
	 */
	public void doGameCenterInit() {
		((Activity) self).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					adview_rl.setVisibility(View.GONE);
				} catch (Exception ex) {
					Log.d("TAG1", ex.getMessage());
				}
			}
		});
		if (MiCommplatform.getInstance().getMiAccountInfo() == null) {
			MiCommplatform.getInstance().miLogin((Activity) self, new OnLoginProcessListener() {
				@Override
				public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
					// 0 表示登录成功
					if (code == 0) {
						miAccountInfo.getUid(); // 获取用户的登录后的 UID（即用户唯一标识）
						miAccountInfo.getSessionId(); // 获取用户的登录的 Session
					}
				}
			});
		}

	}


	/**
	 * Starts the SDK exit flow; only code 10001 ends the app, by killing the process directly, and
	 * any other code leaves it running.
	 */
	public void doGameCenterExit() {
		MiCommplatform.getInstance().miAppExit((Activity) self, new OnExitListner() {
			@Override
			public void onExit(int code) {
				// 10001 表示确认退出
				if (code == 10001) {
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		});

	}


	/**
	 * Goes straight to the home scene by delegating to goToHomeSence.
	 */
	public void showSplash() {
		goToHomeSence();
	}


	/**
	 * Collects whichever of the two permissions are not granted and requests them in one call with
	 * request code 1024; nothing is requested when both are granted. Example: with only storage
	 * granted, the array holds just READ_PHONE_STATE.
	 */
	private void checkAndRequestPermission() {
		List<String> lackedPermission = new ArrayList<>();
		if (!(self.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
		}

		if (!(self.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

		if (lackedPermission.size() != 0) {

			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);

			((Activity) self).requestPermissions(requestPermissions, 1024);
		}

	}

	public void goToHomeSence() {
		// Calls goToHomeSence on the Unity object named Main Camera with an empty message.
		UnityPlayer.UnitySendMessage("Main Camera", "goToHomeSence", "");
	}

	public void enterGame() {
	}
	/**
	 * Does nothing while an interstitial is already cached; the config asks for a portrait
	 * 1080x1920 ad with deeplink support, attached to this activity.
	 */
	public void loadFullVideo() {
		if (!fullVideoIsLoad) {
			MMAdConfig verFullScreenInterstitialAdConfig = new MMAdConfig();
			verFullScreenInterstitialAdConfig.supportDeeplink = true;

			//设置期望尺寸
			verFullScreenInterstitialAdConfig.imageHeight = 1920;
			verFullScreenInterstitialAdConfig.imageWidth = 1080;

			//设置视频播放页面的半屏View，竖屏播放时跟前面设置的imageWidth与imageHeight相同
			verFullScreenInterstitialAdConfig.viewWidth = 1080;
			verFullScreenInterstitialAdConfig.viewHeight = 1920;

			//设置插屏视频方向
			verFullScreenInterstitialAdConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;


			// 设置 activity
			verFullScreenInterstitialAdConfig.setInsertActivity((Activity) self);
			mVerFullScreenInterstitialAd.load(verFullScreenInterstitialAdConfig, mFullScreenInterstitialAdListener);
		}
	}
	/**
	 * Runs on the UI thread. With a cached ad it attaches the listener, shows the ad and clears
	 * the flag; without one it only starts a load, so that call shows nothing and a later call is
	 * needed once loading finishes.
	 */
	public void showFullVideo() {
		((Activity) self).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (fullVideoIsLoad) {
						mAd_FullScreenInterstitial.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
							@Override
							public void onAdShown(MMFullScreenInterstitialAd ad) {
								// Once the ad is on screen the cached reference is dropped; the
								// flag was already cleared right after showAd.
								mAd_FullScreenInterstitial.setValue(null);
							}

							@Override
							public void onAdClicked(MMFullScreenInterstitialAd ad) {
							}

							// Closing, skipping or a render failure each start the next load; the
							// flag is already false by then, so the load is not skipped.
							@Override
							public void onAdClosed(MMFullScreenInterstitialAd ad) {

								//播放后关闭旧的广告，预载下一个视频广告
								loadFullVideo();

							}

							@Override
							public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {

							}

							@Override
							public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
								//播放后关闭旧的广告，预载下一个视频广告
								loadFullVideo();
							}

							@Override
							public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errCode, String msg) {
								loadFullVideo();
							}
						});
						mAd_FullScreenInterstitial.getValue().showAd((Activity)self);
						fullVideoIsLoad = false;
					} else {
						loadFullVideo();
					}
				} catch (Exception ex) {
					// Exceptions are only logged; one thrown before the flag is cleared leaves it
					// true.
					Log.d("TAG1", ex.getMessage());
				}
			}
		});
	}


	/**
	 * Same gate as loadFullVideo; besides the portrait size, the config carries a reward with
	 * count 1.
	 */
	public void loadRewardVideo() {
		if (!rewardVideoIsLoad) {
			MMAdConfig mAdConfig = new MMAdConfig();
			mAdConfig.supportDeeplink = true;
			// 设置期望视频展示的尺寸
			mAdConfig.imageHeight = 1920;
			mAdConfig.imageWidth = 1080;

			// 设置视频播放页面的半屏View，竖屏播放时跟前面设置的 imageWidth 与 imageHeight 相同
			mAdConfig.viewWidth = 1080;
			mAdConfig.viewHeight = 1920;

			// 设置奖励信息
			mAdConfig.rewardCount = 1;
			mAdConfig.rewardName = "金币";
			mAdConfig.userId = "test1234";

			mAdConfig.setRewardVideoActivity((Activity) self);
			mAdRewardVideo.load(mAdConfig, mRewardVideoAdListener);
		}
	}

	/**
	 * Works like showFullVideo: a missing ad triggers a load instead of a show.
	 */
	public void showRewardVideo() {
		((Activity) self).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (rewardVideoIsLoad) {
						mAd_RewardVideo.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

							@Override
							public void onAdShown(MMRewardVideoAd ad) {
								mAd_RewardVideo.setValue(null);
							}

							// A playback error starts a new load, just as closing does.
							@Override
							public void onAdError(MMRewardVideoAd ad, MMAdError error) {
								Log.d("TAG1", "激励视频加载失败 onAdFailed , msg:" + error.errorMessage);
								//播放后关闭旧的广告，预载下一个视频广告
								loadRewardVideo();
							}

							@Override
							public void onAdClosed(MMRewardVideoAd ad) {
								//播放后关闭旧的广告，预载下一个视频广告
								loadRewardVideo();
							}

							@Override
							public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
								// Shows a toast, then calls rewardVideoAdComplete on the Unity
								// object DDO; this is the only place in the class that tells Unity
								// a reward was earned.
								Toast.makeText(AndroidActivity.self, "恭喜，你已获得奖励", Toast.LENGTH_SHORT).show();

								// Make call to Unity
								//当视频播放完后获取奖励
								UnityPlayer.UnitySendMessage("DDO", "rewardVideoAdComplete", "");
							}

							@Override
							public void onAdClicked(MMRewardVideoAd ad) {
							}

							@Override
							public void onAdVideoComplete(MMRewardVideoAd ad) {
							}

							@Override
							public void onAdVideoSkipped(MMRewardVideoAd ad) {

							}
						});
						mAd_RewardVideo.getValue().showAd((Activity)self);
						rewardVideoIsLoad = false;
					} else {
						loadRewardVideo();
					}
				} catch (Exception ex) {
					Log.d("TAG1", ex.getMessage());
				}
			}
		});
	}

	public void showBanner() {
		// Throttle: if a banner was dismissed less than 30 seconds ago (60/2), the call returns at
		// once. Example: with the difference measured in seconds, a dismissal at 10:00:00 and a
		// call at 10:00:20 give diff 20 and return; at 10:00:45 diff is 45 and a new banner loads.
		if (preCloseDate != null) {
			long diff = DateUtil.dateDiff(preCloseDate, DateUtil.getNow(),  Calendar.SECOND);
			Log.i("TAG1", "diff:" + diff);
			if (diff < 60l/2) {
				return;
			}
		}
		// The current banner is captured before the field is replaced, so the UI runnable destroys
		// that one and not the new one.
		final BannerAd oldBanner = banner;
		((Activity) self).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The old banner and its views are released on the UI thread. The new load
					// below starts immediately on the caller's thread.
					if (oldBanner != null) {
						oldBanner.destroy();
					}
					adview_rl.removeAllViews();
					adview_rl.setVisibility(View.VISIBLE);
				} catch (Exception ex) {
					Log.d("TAG1", ex.getMessage());
				}
			}
		});
		// Each call replaces the field, and only the latest request's load shows its banner, so
		// showBannerOnUi always shows a loaded one.
		final BannerAd loadingBanner = new BannerAd();
		banner = loadingBanner;
		banner.loadAd(Constant.XIAOMI_BANNER_SID, new BannerAd.BannerLoadListener() {

			@Override
			public void onBannerAdLoadSuccess() {
				((Activity) self).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// Compares by identity with the field: if showBanner ran again before
							// this load finished, the field points to the newer banner and this
							// one is never shown.
							if (banner == loadingBanner) {
								showBannerOnUi();
							}
						}catch (Exception ex){
							Log.d("TAG1", ex.getMessage());
						}
					}
				});
			}

			@Override
			public void onAdLoadFailed(int errCode, String msg) {
				// A failed load stays in the field until the next showBanner or onDestroy destroys
				// it.
				Log.d("TAG1", "横幅加载失败 onAdFailed , msg:" + msg);
			}

		});
	}

	/**
	 * Shows whatever banner the field holds inside adview_rl, and does nothing when none has been
	 * created.
	 */
	public void showBannerOnUi() {
		if (banner != null) {
			banner.showAd((Activity) self, adview_rl, new BannerAd.BannerInteractionListener() {
				// 模板类型 banner 广告展示回调
				@Override
				public void onAdShow() {
				}

				// 模板类型 banner 广告被点击回调
				@Override
				public void onAdClick() {
				}

				// 模板类型 banner 广告被关闭回调
				@Override
				public void onAdDismiss() {
					// Recording the dismissal time starts the 30-second throttle checked in
					// showBanner.
					preCloseDate = DateUtil.getNow();
				}

				// 模板类型 banner 广告渲染成功回调
				@Override
				public void onRenderSuccess() {

				}

				// 模板类型 banner 广告渲染失败回调
				@Override
				public void onRenderFail(int errCode, String msg) {
					Log.d("TAG1", "横幅渲染失败 onAdFailed , msg:" + msg);
				}


			});
		}
	}

	/**
	 * Opens BrowserActivity on the UI thread and passes the argument as the url extra; a failure
	 * to start it is only logged.
	 */
	public void kan(final String url) {
		((Activity) self).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Intent intent = new Intent();
					intent.putExtra("url", url);
					intent.setClass(self, BrowserActivity.class);
					((Activity)self).startActivity(intent);
				} catch (Exception ex) {
					Log.d("TAG1", ex.getMessage());
				}

			}
		});
	}
}
