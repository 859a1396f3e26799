/*
 * Asks for logout confirmation through the activity's dialog helper and sends the answer to the
 * activity's LogoutHandler.
 */
package com.ralrovex.main;

import android.view.View;

final class ReloginClickListener implements View.OnClickListener {
	final SetupActivity activity;

	ReloginClickListener(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog.showConfirmDialog("提示", "注销当前用户？", activity.logoutHandler);
	}
}
