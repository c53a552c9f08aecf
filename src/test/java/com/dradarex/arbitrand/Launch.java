package com.dradarex.arbitrand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: Robolectric is the Android host. Like Android, it resolves the package's
 * launch intent from the manifest, starts that activity and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println(screen.getClass().getSimpleName() + " is showing:");
		print(screen.findViewById(android.R.id.content));
	}

	private static void print(View view) {
		if (view.getId() > 0x7f000000) {
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": "
					+ (view instanceof TextView ? "\"" + ((TextView) view).getText() + "\""
							: view.getClass().getSimpleName()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
