package cn.com.jalrenia.diamondpaint.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, then plays the Unity scripts' part: calls each method named in
 * the system property "calls" ("kan=URL" for the one that takes an argument). Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityCalls {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		AndroidActivity activity = Robolectric.buildActivity(AndroidActivity.class).setup().get();
		for (String call : System.getProperty("calls", "").trim().split("\\s+")) {
			if (call.isEmpty()) {
				continue;
			}
			System.out.println("call " + call);
			String[] parts = call.split("=", 2);
			if (parts.length == 2) {
				AndroidActivity.class.getMethod(parts[0], String.class).invoke(activity, parts[1]);
			} else {
				AndroidActivity.class.getMethod(parts[0]).invoke(activity);
			}
			shadowOf(Looper.getMainLooper()).idle();
			for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
				System.out.println("started " + started + " " + started.getExtras());
				if (started.getComponent() != null) {
					Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
					shadowOf(Looper.getMainLooper()).idle();
				}
			}
		}
	}
}
