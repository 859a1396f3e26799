/*
 * Switches MainActivity to list index 1 from page 0 and reloads it. For any session whose code is
 * not "中心", it also requests a total that ReviewCountCallback shows.
 */
package com.ralrovex.main;

import android.view.View;

final class ReviewClickListener implements View.OnClickListener {
	final MainActivity activity;

	ReviewClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public final void onClick(View view) {
		activity.fromIndex = 1;
		activity.pageIndex = 0;
		activity.loadData();
		if(!Login.session.getCode().equals("中心")){
			activity.service.loadProcessTotal(new ReviewCountCallback(this, activity), Login.session.getCode());
		}
	}
}
