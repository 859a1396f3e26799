/*
 * Opens the ChangPws password screen from SetupActivity, which is not finished and so stays on the
 * back stack.
 */
package com.ralrovex.main;

import android.content.Intent;
import android.view.View;

final class ChangePwdClickListener implements View.OnClickListener {
	final SetupActivity activity;

	ChangePwdClickListener(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, ChangPws.class));
	}
}
