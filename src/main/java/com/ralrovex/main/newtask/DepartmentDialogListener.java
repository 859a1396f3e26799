/*
 * On a click of the department button, builds and shows a dialog that lists the activity's
 * departments as checkboxes. Row taps go to a listener that does nothing, and the positive button
 * applies the selection. Because the adapter edits the shared department maps, ticks persist each
 * time the dialog is reopened.
 */
package com.ralrovex.main.newtask;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.rentenex.android.view.widgets.ListItemAdapter;
import com.ralrovex.main.R;

final class DepartmentDialogListener implements View.OnClickListener {
	final DepartmentLoader loader;
	DepartmentDialogListener(DepartmentLoader loader) {
		this.loader = loader;
	}
	
	@SuppressWarnings("deprecation")
	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(loader.activity);  
		builder.setTitle("选择处置部门");
		
		ListItemAdapter itemListAdapter = new DepartmentAdapter(this, loader.activity, loader.activity.departments, new String[]{"text"}, new int[]{R.id.name});
		
		builder.setAdapter(itemListAdapter,new DialogCancelListener(this))
		.setPositiveButton("确定",new DialogConfirmListener(this));
		Dialog dialog = builder.create();
		dialog.show();
		
	}

}
