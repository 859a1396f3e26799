/*
 * Closes the ChangPws screen and returns to whatever activity started it.
 */
package com.ralrovex.main;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final ChangPws activity;

	CloseClickListener(ChangPws activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
