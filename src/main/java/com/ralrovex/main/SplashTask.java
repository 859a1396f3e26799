/*
 * Holds the splash screen for three seconds off the UI thread, then opens Login from onPostExecute
 * and finishes Loading so it is not kept on the back stack. An interrupted sleep ends the wait
 * early.
 */
package com.ralrovex.main;

import android.content.Intent;
import android.os.AsyncTask;

final class SplashTask extends AsyncTask {
	final Loading activity;

	SplashTask(Loading loading) {
		activity = loading;
	}

	private static Void pauseSplash() {
		try {
			Thread.sleep(3000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return null;
	}

	protected final Object doInBackground(Object params[]) {
		return pauseSplash();
	}

	protected final void onPostExecute(Object obj) {
		Intent i = new Intent(activity, Login.class);
		activity.startActivity(i);
		activity.finish();
	}

}
