/*
 * After layout, reads the status bar height from the window's visible frame and gives the image
 * view the screen height minus it, for example 854 - 38 = 816.
 */
package com.ralrovex.main;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class ViewImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ViewImage activity;

	ViewImageLayoutListener(ViewImage activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		// Zero means not yet measured, so this runs on each layout until it finds a non-zero top.
		if (activity.statusBarHeight == 0) {
			Rect frame = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			activity.statusBarHeight = frame.top;
			activity.imageView.setScreenHeight(activity.screenHeight - activity.statusBarHeight);
			activity.imageView.setScreenWidth(activity.screenWidth);
		}
	}
}
