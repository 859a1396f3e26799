/*
 * Forwards any tap on the view it is set on to login.exitApp().
 */
package com.ralrovex.main;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
	final Login login;

	LogoutClickListener(Login login) {
		this.login = login;
	}

	public final void onClick(View view) {
		login.exitApp();
	}
}
