/*
 * Sends every click of the view it is attached to on to Login.submitLogin.
 */
package com.ralrovex.main;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
	final Login login;

	LoginClickListener(Login login) {
		this.login = login;
	}

	public final void onClick(View view) {
		login.submitLogin();
	}
}
