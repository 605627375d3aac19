/*
 * Stores the application context statically when the app starts, so code holding no Context can
 * fetch it; it is null before onCreate runs.
 */
package cn.com.jalrenia.diamondpaint.mi;

import android.app.Application;
import android.content.Context;

public class Tuotuoapp extends Application {
	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	public static Context getAppContext() {
		return appContext;
	}
}
