/*
 * Cancel handler for the evaluation dialog: it uses reflection to set the dialog's private
 * mShowing field, and ignores any failure.
 */
package com.ralrovex.main;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DialogShowingListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DialogShowingListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// getDeclaredField searches only the direct superclass, so a deeper dialog subclass
			// makes this throw and leaves the dialog unchanged.
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing设为true，使对话框保持显示
			field.set(dialog, true);
		} catch (Exception e) {
		}
	}
}
