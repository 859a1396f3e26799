/*
 * Login screen. It prefills the username and password from the private "LOGIN" preferences and
 * wires the login and logout buttons. On creation it also requests a test page through CrmApi,
 * whose reply goes to UpdateCheckCallback. The static session is shared with later screens.
 */
package com.ralrovex.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rentenex.android.ui.BaseActivity;
import com.ralrovex.main.api.CrmApi;
import com.ralrovex.main.model.CrmItem;

import java.util.HashMap;
import java.util.Map;

public class Login extends BaseActivity
{
	/**
	 * MainActivity.loadData and ConfirmPwdListener read this without a null check, so it must hold
	 * the logged-in item before they run.
	 */
	public static CrmItem session;
	public static Map params = new HashMap();

	Button loginButton;

	EditText usernameInput;
	EditText passwordInput;

	SharedPreferences prefs;

	CrmApi loginService;

	TextView loadingText;

	/**
	 * Sends the login only when both fields are non-empty, with the reply going to LoginCallback;
	 * otherwise no request is made and the message appears in loadingText.
	 */
	void submitLogin()
	{
		LoginCallback callback = new LoginCallback(this, context);
		if (!usernameInput.getText().toString().equals("") && !passwordInput.getText().toString().equals(""))
		{
			loginService.login(callback, usernameInput.getText().toString(), passwordInput.getText().toString());
		}
		else
		{
			loadingText.setVisibility(View.VISIBLE);
			loadingText.setText("用户名或密码为空。");
		}
	}

	/**
	 * Returns the installed versionName, or an empty string if the package lookup fails.
	 */
	final String getVersionName()
	{
		PackageManager pm = getPackageManager();
		try
		{
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			return packageInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return "";
	}

	private Button logoutButton;

	@Override
	public final boolean exitApp()
	{
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(home);
		System.exit(0);
		Process.killProcess(Process.myPid());
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		loginButton = (Button) findViewById(R.id.login);
		usernameInput = (EditText) findViewById(R.id.username);

		prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);

		passwordInput = (EditText) findViewById(R.id.pwd);
		// LogoutHandler blanks these same keys and reads them from the same "LOGIN" file, so after
		// a logout both fields start empty.
		String username = prefs.getString("username", "");
		String password = prefs.getString("password", "");

		usernameInput.setText(username);
		passwordInput.setText(password);

		loginService = new CrmApi(this);
		loadingText = (TextView) findViewById(R.id.loading_text);

		logoutButton = (Button) this.findViewById(R.id.logout);

		loginButton.setOnClickListener(new LoginClickListener(this));
		logoutButton.setOnClickListener(new LogoutClickListener(this));

		// The update check runs each time this screen is created, before any login.
		UpdateCheckCallback testListener = new UpdateCheckCallback(this, this);
		loginService.loadTestPage(testListener);
	}

}
