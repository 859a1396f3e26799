package com.ralrovex.main;

import android.content.DialogInterface;

import com.rentenex.android.view.widgets.ListItemAdapter;

import java.lang.reflect.Field;
import java.util.Map;

final class ApplyDialogClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final ListItemAdapter adapter;

	ApplyDialogClickListener(MainActivity mainActivity, ListItemAdapter listitemadapter) {
		activity = mainActivity;
		adapter = listitemadapter;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		try {
			// 阻止对话框在选择后关闭
			try {
				Field field = dialoginterface.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialoginterface, false);
			} catch (Exception exception) {
			}
			for(int j = 0; j < activity.menuItems.size(); j++){
				if(j == i){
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
