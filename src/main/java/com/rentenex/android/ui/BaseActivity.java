package com.rentenex.android.ui;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

/**
 * Base of every screen. The back key first asks confirmExit(); a screen that returns true there
 * has taken the key.
 */
public class BaseActivity extends Activity {
	/**
	 * Lets helpers and inner classes reach the screen as a Context.
	 */
	public Context context = this;

	public boolean confirmExit() {
		return false;
	}

	/**
	 * Returns true, so a caller can treat the key as taken.
	 */
	public boolean exitApp() {
		finish();
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys, and back when confirmExit() is false, get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && confirmExit()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
