/*
 * Switches MainActivity to list index 0, rewinds to page 0 and reloads. Both fields are set before
 * loadData is called.
 */
package com.ralrovex.main;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
	final MainActivity activity;

	ResetClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public final void onClick(View view) {
		activity.fromIndex = 0;
		activity.pageIndex = 0;
		activity.loadData();
	}
}
