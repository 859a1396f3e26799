/*
 * Passed as the dialog's item-click listener; its onClick is empty, so row taps trigger nothing
 * here.
 */
package com.ralrovex.main.newtask;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final DepartmentDialogListener dialogListener;
	DialogCancelListener(DepartmentDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
		
	}

}
