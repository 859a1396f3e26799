/*
 * Handles the reply to the password change request that ConfirmPwdListener sends, and shows a
 * success or failure toast.
 */
package com.ralrovex.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.rentenex.android.data.DataParser;

import java.util.Map;

final class PwdChangeCallback extends net.tsz.afinal.g.a_2 {
	final ConfirmPwdListener listener;

	PwdChangeCallback(ConfirmPwdListener listener, Context context) {
		super(context, false);
		this.listener = listener;
	}

	@Override
	public final void a(Object t) {
		super.a(t);
		Map map = DataParser.toMap((String) t);
		// Success requires the string "true" under "success" in the parsed reply; a reply that
		// cannot be parsed counts as failure.
		if (map == null || !"true".equals(map.get("success"))) {
			Toast.makeText(listener.activity.context, "密码修改失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// The new password is written to the screen's prefs only after a successful reply, and
		// commit finishes writing before the toast appears.
		SharedPreferences.Editor editor = listener.activity.prefs.edit();
		editor.putString("password", listener.activity.password1Input
				.getText().toString());
		editor.commit();
		Toast.makeText(listener.activity.context, "密码修改成功", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public final void a(Throwable t, String strMsg) {
		super.a(t, strMsg);
		Toast.makeText(listener.activity.context, "密码修改失败", Toast.LENGTH_SHORT).show();
	}
}
