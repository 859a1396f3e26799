/*
 * Confirms an evaluation. It lets the dialog close again, then submits, for taskCode, the id of
 * the menu item picked through ApplyDialogClickListener, with a ReviewCallback bound to the row
 * position.
 */
package com.ralrovex.main;

import android.content.DialogInterface;

import java.lang.reflect.Field;
import java.util.Map;

final class ReviewDialogClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final String taskCode;
	private final int position;

	ReviewDialogClickListener(MainActivity mainActivity, String taskCode, int position) {
		activity = mainActivity;
		this.taskCode = taskCode;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog, int which) {
		try {
			// 允许对话框关闭
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			// Sets back the flag that ApplyDialogClickListener cleared; reflection errors are
			// ignored.
			field.set(dialog, true);
		} catch (Exception exception) {
		}
        final ReviewCallback cb = new ReviewCallback(this, activity.context, position);
        // With no selection, which is -1, nothing is sent.
        if(activity.selectedPos != -1){
			activity.service.submitPf(cb, taskCode, (String)((Map)activity.menuItems.get(activity.selectedPos)).get("id"));				
        }
	}
}
