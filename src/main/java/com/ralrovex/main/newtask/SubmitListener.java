/*
 * Validates and submits the report. The phone field must be non-empty, then the content field, and
 * only then is saveBusiness called with the district id at the spinner's position and the other
 * field values.
 */
package com.ralrovex.main.newtask;

import android.view.View;
import android.widget.Toast;

final class SubmitListener implements View.OnClickListener {
	final SendTaskActivity activity;
	SubmitListener(SendTaskActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if(!activity.phoneEditText.getText().toString().equals("")){
			SaveCallback saveCallBack = new SaveCallback(activity,activity);
	
			String attachmentList = "";
			// Non-null attachment ids are joined with "|" and the trailing separator is removed.
			// For example, {"a", null, "c"} gives "a|c|" and then "a|c"; all null gives "".
			for(String attachmentId : activity.attachmentIds)
			{
				if(attachmentId!=null){
					attachmentList += attachmentId + "|";
				}
			}
			if(attachmentList.length() > 0){
				attachmentList = attachmentList.substring(0, attachmentList.length()-1);
			}
			
			boolean contentFilled = true;
			if(activity.contentEditText.getText().toString().equals("")){
				Toast.makeText(activity, "反应内容不能为空。", Toast.LENGTH_SHORT).show();
				contentFilled = false;
			}
			
			if(contentFilled){
				// Coordinates are sent as latitude text, "|", longitude text. Department names
				// keep the trailing comma added by DialogConfirmListener.
				activity.taskService.saveBusiness(attachmentList, activity.districtIds[activity.districtSpinner.getSelectedItemPosition()],
					activity.contentEditText.getText().toString(), activity.personEditText.getText().toString(),
					activity.unitEditText.getText().toString(), activity.phoneEditText.getText().toString(), activity.latitudeText.getText().toString() + "|" + activity.longitudeText.getText().toString()
					, activity.addressEditText.getText().toString(),activity.selectedDepartmentNames,saveCallBack);
			}
			
		}else{
			Toast.makeText(activity, "联系号码不能为空", Toast.LENGTH_LONG).show();
			activity.phoneEditText.requestFocus();
		}
	}

}
