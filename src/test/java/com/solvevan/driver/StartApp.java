/*
 * Drives the whole app under Robolectric the way a launcher would. start resolves the app's
 * launcher intent, and open builds that activity through its full lifecycle and dumps its visible
 * text. start then waits for the first screen to start another activity and opens that one too.
 * print walks the view tree depth-first and skips hidden branches.
 */
package com.solvevan.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's host for the README's start command (not a test): starts the stub server, launches the app
 * from its launcher entry as a phone would, and prints each screen that opens and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// StubSupport.server starts or resets the stub and clears the app's static caches, so it
		// has to run before any activity is built.
		StubSupport.server();
		System.out.println("Stub server: " + System.getProperty("driver.server"));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = open(launch);
		// The launcher screen must start the next screen by itself; this waits up to await's 15 s
		// limit for that intent before opening it.
		StubSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		open(shadowOf(screen).getNextStartedActivity());
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		// The class is taken from the intent's component name, so the intent must name an explicit
		// component; a null component throws here.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// A condition that is already true still idles the main looper once, so work the screen
		// posted during setup runs before its texts are printed.
		StubSupport.await(() -> true);
		System.out.println("Screen: " + type.getSimpleName());
		print(activity.getWindow().getDecorView());
		return activity;
	}

	private static void print(View view) {
		// Returning here skips the whole subtree, since a hidden parent hides all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.length() > 0) {
				System.out.println("  " + text.getText());
			} else if (view instanceof EditText && text.getHint() != null) {
				System.out.println("  [" + text.getHint() + "]");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
