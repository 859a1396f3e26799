/*
 * Checks the two new-password fields on ChangPws. When they are non-empty and equal, it sends the
 * new password through passwordSaver, with a PwdChangeCallback for the reply; otherwise it shows a
 * toast naming the problem.
 */
package com.ralrovex.main;

import android.view.View;
import android.widget.Toast;

final class ConfirmPwdListener implements View.OnClickListener {
	final ChangPws activity;

	ConfirmPwdListener(ChangPws activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Both fields empty would count as equal, so the non-empty test must come first to reject
		// that case.
		if (!activity.password1Input.getText().toString().equals("")
				&& activity.password1Input
						.getText()
						.toString()
						.equals(activity.password2Input.getText().toString())) {
			PwdChangeCallback callback = new PwdChangeCallback(this, activity);
			activity.passwordSaver.editUserInfo(callback, Login.session.getUrl(),
					activity.password2Input.getText().toString());
		} else {
			if (activity.password1Input.getText().toString().equals("")) {
				Toast.makeText(activity.context, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				if (!activity.password1Input
						.getText()
						.toString()
						.equals(activity.password2Input.getText().toString())) {
					Toast.makeText(activity.context, "两次密码不一致", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
