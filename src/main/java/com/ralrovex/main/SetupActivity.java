/*
 * Settings screen: the change-password button opens ChangPws, and the relogin button asks for
 * logout confirmation.
 */
package com.ralrovex.main;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

public class SetupActivity extends BaseMenuActivity {
	Button reloginButton;
	Button changePwdButton;

	/**
	 * ReloginClickListener hands this to the confirm dialog; LogoutHandler clears the saved
	 * credentials when it gets arg1 0.
	 */
	Handler logoutHandler = new LogoutHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setup);

		initTabs();
		selectTab(setTab);

		reloginButton = (Button) findViewById(R.id.relogin);
		changePwdButton = (Button) findViewById(R.id.changpwd);

		changePwdButton.setOnClickListener(new ChangePwdClickListener(this));
		reloginButton.setOnClickListener(new ReloginClickListener(this));

	}
}
