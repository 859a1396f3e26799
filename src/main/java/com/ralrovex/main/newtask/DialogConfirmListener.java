/*
 * When the dialog's positive button is pressed, collects every department whose checked value is
 * "true". These go into a comma-terminated name list used at submission and into a line-broken
 * label shown on the department button.
 */
package com.ralrovex.main.newtask;

import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;

import java.util.List;
import java.util.Map;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
	final DepartmentDialogListener dialogListener;
	DialogConfirmListener(DepartmentDialogListener dialogListener) {
		this.dialogListener = dialogListener; 
	}

	@SuppressWarnings("unchecked")
	public final void onClick(DialogInterface dialog, int which) {
		if(dialogListener.loader.activity.departments!=null)
		{
			// button 被点击
			Spanned msg = null;
			String key = "";
			dialogListener.loader.activity.selectedDepartmentNames = "";
			// Example: with A checked, B not and C checked, the names become "A,C," and the button
			// text comes from "A<br>C<br>". With none checked, both are empty.
			for(Map department : (List<Map>)dialogListener.loader.activity.departments)
			{
				if(((String)department.get("checked")).equals("true"))
				{
					key = key + department.get("text") + "<br>";
					dialogListener.loader.activity.selectedDepartmentNames = dialogListener.loader.activity.selectedDepartmentNames + department.get("text") +",";
				}
			}
			msg = Html.fromHtml(key);
			dialogListener.loader.activity.departmentButton.setText(msg);
		}
	}

}
