/*
 * Handles a tap on an option in the selection dialog. It keeps the dialog open, marks only the
 * tapped entry of MainActivity.menuItems as checked and stores its index in selectedPos. It then
 * asks the adapter to redraw, so ApplyListAdapter moves the radio mark.
 */
package com.ralrovex.main;

import android.content.DialogInterface;

import com.rentenex.android.view.widgets.ListItemAdapter;

import java.lang.reflect.Field;
import java.util.Map;

final class ApplyDialogClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final ListItemAdapter adapter;

	ApplyDialogClickListener(MainActivity mainActivity, ListItemAdapter adapter) {
		activity = mainActivity;
		this.adapter = adapter;
	}

	public final void onClick(DialogInterface dialog, int which) {
		try {
			// 阻止对话框在选择后关闭
			try {
				// The flag is looked up on the superclass of the dialog's runtime class. Any
				// reflection failure is swallowed, so the selection below still updates.
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, false);
			} catch (Exception exception) {
			}
			// The values are the strings "true" and "false" because ApplyListAdapter compares
			// against the string "true".
			for(int j = 0; j < activity.menuItems.size(); j++){
				if(j == which){
					((Map)activity.menuItems.get(j)).put("checked", "true");
					activity.selectedPos = j;
				}else{
					((Map)activity.menuItems.get(j)).put("checked", "false");
				}
			}
			adapter.notifyDataSetChanged();
		} catch (Exception exception) {
		}
	}
}
