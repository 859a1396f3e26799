/*
 * Password-change screen. onCreate inflates change_pwd, binds the two buttons and the two password
 * fields, opens the private LOGIN preferences and creates a CrmApi. The back button gets a
 * CloseClickListener and the confirm button a ConfirmPwdListener, each given the activity itself.
 */
package com.ralrovex.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.rentenex.android.ui.BaseActivity;
import com.ralrovex.main.api.CrmApi;

public class ChangPws extends BaseActivity {
	Button backButton;
	Button resultButton;
	EditText password1Input;
	EditText password2Input;
	CrmApi passwordSaver;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pwd);
		backButton = (Button) findViewById(R.id.top_back);
		resultButton = (Button) findViewById(R.id.result);
		password1Input = (EditText) findViewById(R.id.cp1);
		password2Input = (EditText) findViewById(R.id.cp2);
		prefs = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);

		backButton.setOnClickListener(new CloseClickListener(this));
		passwordSaver = new CrmApi(this);

		resultButton.setOnClickListener(new ConfirmPwdListener(this));
	}
 
}
