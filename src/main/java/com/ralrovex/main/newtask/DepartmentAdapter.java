/*
 * Binds one checkbox row per department in the selection dialog. Each row takes its checked state
 * from the activity's shared departments list, and a listener writes changes back into that same
 * list.
 */
package com.ralrovex.main.newtask;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.rentenex.android.view.widgets.ListItemAdapter;
import com.ralrovex.main.R;

import java.util.List;
import java.util.Map;

final class DepartmentAdapter extends ListItemAdapter {
	final DepartmentDialogListener dialogListener;
	DepartmentAdapter(DepartmentDialogListener dialogListener, Context context, List contents, String[] from, int[] to) {
		super(context, contents, R.layout.check_item, from, to);
		this.dialogListener = dialogListener;
	}

	@Override
	public final void bindItemView(View v, int position, List list){
		CheckBox cb = (CheckBox)v.findViewById(R.id.checkbox);
		// The tag is set before setChecked. If a recycled row still carries its old listener, that
		// listener then writes back the value just read for this position instead of touching
		// another row.
		cb.setTag(position);
		Map department = (Map)dialogListener.loader.activity.departments.get(position);
		String isChecked = (String)department.get("checked");
		if(isChecked.equals("true"))
		{
			cb.setChecked(true);
		}
		else
		{
			cb.setChecked(false);
		}
		cb.setOnCheckedChangeListener(new DepartmentCheckListener(this));
		}
	}
