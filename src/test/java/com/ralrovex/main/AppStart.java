package com.ralrovex.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, with Robolectric as its host: runs the server replacement, launches the app as
 * Android does and prints the screen that the splash opens. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The server starts first so that CrmApi.baseUrl points at it before the app makes any
		// request.
		Device.startServer();
		Login login = Device.launch();
		System.out.println("App served by " + com.ralrovex.main.api.CrmApi.baseUrl);
		System.out.println("Screen: " + login.getClass().getName() + ", titled " + login.getTitle());
		print(login.getWindow().getDecorView());
		Device.stopServer();
	}

	private static void print(View view) {
		// Prints only visible text views that have an id, named by their resource entry.
		if (view instanceof TextView && view.getId() != View.NO_ID && view.isShown()) {
			String name = view.getResources().getResourceEntryName(view.getId());
			System.out.println("  " + view.getClass().getSimpleName() + " " + name + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
