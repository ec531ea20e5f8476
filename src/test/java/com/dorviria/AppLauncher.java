package com.dorviria;

import static com.dorviria.AppHarness.followTo;
import static com.dorviria.AppHarness.launch;
import static com.dorviria.AppHarness.savePng;
import static com.dorviria.AppHarness.screenText;

import android.app.Activity;
import android.content.Intent;

import com.dorviria.activity.IndexActivity;
import com.dorviria.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app from its launcher activity against the stand-ins on this machine and
 * shows each screen it reaches, as text here and as target/screens/NAME.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	private static void show(Activity activity, String name) throws Exception {
		System.out.println("=== " + name + " (" + activity.getClass().getSimpleName() + ", "
				+ savePng(activity, name) + ")\n" + screenText(activity));
	}

	@Test
	public void start() throws Exception {
		System.out.println("stand-in server at " + AppHarness.servers().baseUrl());
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SplashActivity splash = launch(SplashActivity.class, launcher);
		show(splash, "1-splash");
		IndexActivity home = followTo(IndexActivity.class);
		System.out.println("splash finished: " + splash.isFinishing());
		AppHarness.waitFor(() -> false, 2000);
		show(home, "2-home");
	}
}
