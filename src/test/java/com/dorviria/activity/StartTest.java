package com.dorviria.activity;

import static com.dorviria.AppHarness.followTo;
import static com.dorviria.AppHarness.launch;
import static com.dorviria.AppHarness.nextStarted;
import static com.dorviria.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorviria.AppHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private SharedPreferences system;

	@Before
	public void setUp() {
		AppHarness.servers();
		system = RuntimeEnvironment.getApplication().getSharedPreferences("system", Context.MODE_PRIVATE);
	}

	private SplashActivity launchSplash() {
		return launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	/** S1: the splash takes a session from the server, stays its 3 s, then opens home and finishes. */
	@Test
	public void launchTakesASessionThenOpensHome() {
		SplashActivity splash = launchSplash();
		assertTrue(waitFor(() -> system.getString("sessionid", "").length() > 0));
		assertNull("home opened before the splash's 3 s", nextStarted());

		followTo(IndexActivity.class);
		assertTrue(splash.isFinishing());
		String sid = system.getString("sessionid", "");
		assertEquals(sid, ((MyApplication) RuntimeEnvironment.getApplication()).getSessionId());

		// The same device keeps its session on the next start.
		launchSplash();
		followTo(IndexActivity.class);
		assertEquals(sid, system.getString("sessionid", ""));
	}
}
