package com.ralrovex.main.newtask;

import android.widget.CompoundButton;

import java.util.Map;

/**
 * Writes the checkbox state back into the department map as the string "true" or "false".
 */
final class DepartmentCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DepartmentAdapter adapter;
	DepartmentCheckListener(DepartmentAdapter da) {
		adapter = da;
	}

	@SuppressWarnings("unchecked")
	public final void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		if(arg1)
		{
			Map item = (Map)adapter.dialogListener.loader.activity.departments.get(((Integer)arg0.getTag()).intValue());
			item.put("checked", "true");
		}
		else
		{
			Map item = (Map)adapter.dialogListener.loader.activity.departments.get(((Integer)arg0.getTag()).intValue());
			item.put("checked", "false");
		}
	}

}
