/*
 * Writes a checkbox's new state into the department map at the row index held in the checkbox's
 * tag. It stores the strings "true" or "false", which the adapter and the confirm listener compare
 * against.
 */
package com.ralrovex.main.newtask;

import android.widget.CompoundButton;

import java.util.Map;

final class DepartmentCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DepartmentAdapter adapter;
	DepartmentCheckListener(DepartmentAdapter adapter) {
		this.adapter = adapter;
	}

	@SuppressWarnings("unchecked")
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked)
		{
			Map item = (Map)adapter.dialogListener.loader.activity.departments.get(((Integer)buttonView.getTag()).intValue());
			item.put("checked", "true");
		}
		else
		{
			Map item = (Map)adapter.dialogListener.loader.activity.departments.get(((Integer)buttonView.getTag()).intValue());
			item.put("checked", "false");
		}
	}

}
