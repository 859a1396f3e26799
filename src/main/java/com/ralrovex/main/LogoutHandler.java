package com.ralrovex.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;

final class LogoutHandler extends Handler {
	final SetupActivity activity;

	LogoutHandler(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Only arg1 of 0 logs out. The stored credentials are blanked, committed synchronously,
		// and then the login screen opens.
		if (msg.arg1 == 0) {
			SharedPreferences prefs = activity.getSharedPreferences("LOGIN",
					Context.MODE_PRIVATE);

			Editor editor = prefs.edit();

			editor.putString("username", "");
			editor.putString("password", "");

			editor.commit();

			activity.startActivity(new Intent(activity, Login.class));
			activity.finish();
		}
	}
}
