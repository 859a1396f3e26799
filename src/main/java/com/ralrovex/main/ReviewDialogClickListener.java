package com.ralrovex.main;

import android.content.DialogInterface;

import java.lang.reflect.Field;
import java.util.Map;

final class ReviewDialogClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final String taskCode;
	private final int position;

	ReviewDialogClickListener(MainActivity mainActivity, String s, int i) {
		activity = mainActivity;
		taskCode = s;
		position = i;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		try {
			// 允许对话框关闭
			Field field = dialoginterface.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialoginterface, true);
		} catch (Exception exception) {
		}
        final ReviewCallback cb = new ReviewCallback(this, activity.context, position);
        if(activity.selectedPos != -1){
			activity.service.submitPf(cb, taskCode, (String)((Map)activity.menuItems.get(activity.selectedPos)).get("id"));				
        }
	}
}
