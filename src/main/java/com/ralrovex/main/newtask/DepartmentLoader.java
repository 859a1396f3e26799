/*
 * Takes the department tree as a string and keeps the children of its first root as the activity's
 * departments. Only after that does it give the department button its dialog listener.
 */
package com.ralrovex.main.newtask;

import android.content.Context;

import com.rentenex.android.data.DataParser;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.g.a_2;

final class DepartmentLoader extends a_2 {
	
	final SendTaskActivity activity;
	DepartmentLoader(SendTaskActivity activity,Context context) {
		super(context,true);
		this.activity = activity;
	}
	
	@Override
	public final void a(Object obj) 
	{
		String strResult = (String)obj;
		super.a(strResult);
		List items = DataParser.toList(strResult);
		// An empty or unparsable result leaves departments unchanged and the button without this
		// listener.
		if(items!=null && items.size() > 0)
		{
			Map root = (Map)items.get(0);
			activity.departments = DataParser.toList((String)root.get("children"));
			activity.departmentButton.setOnClickListener(new DepartmentDialogListener(this));
		}
	}
}
