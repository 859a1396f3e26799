/*
 * Bottom navigation for list screens. Each of the four bottom buttons opens its screen (bottom1
 * main, bottom2 contacts, bottom3 send task, bottom4 setup) and then finishes the current
 * activity; other view ids do nothing.
 */
package com.ralrovex.main;

import android.content.Intent;
import android.view.View;

import com.ralrovex.main.address.Contact;
import com.ralrovex.main.newtask.SendTaskActivity;

final class ListBottomNavListener implements View.OnClickListener {
	final BaseListMenuActivity activity;

	ListBottomNavListener(BaseListMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom1:
			Intent mainIntent = new Intent(activity, MainActivity.class);
			// REORDER_TO_FRONT brings an existing instance of the target forward instead of
			// stacking a new one, and finish removes the current screen from the back stack.
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(mainIntent);
			activity.finish();
			break;
		case R.id.bottom3:
			Intent taskIntent = new Intent(activity, SendTaskActivity.class);
			taskIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(taskIntent);
			activity.finish();
			break;
		case R.id.bottom2:
			Intent addressIntent = new Intent(activity, Contact.class);
			addressIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(addressIntent);
			activity.finish();
			break;
		case R.id.bottom4:
			Intent setupIntent = new Intent(activity, SetupActivity.class);
			setupIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(setupIntent);
			activity.finish();
			break;
		}
	}
}
