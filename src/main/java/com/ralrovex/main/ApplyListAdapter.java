/*
 * Binds rows of the option list, checking each row's radio button from the "checked" string that
 * ApplyDialogClickListener writes into MainActivity.menuItems.
 */
package com.ralrovex.main;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.rentenex.android.view.widgets.ListItemAdapter;

import java.util.List;
import java.util.Map;

final class ApplyListAdapter extends ListItemAdapter {

	final MainActivity activity;
	
	ApplyListAdapter(MainActivity mainActivity, Context context, List list, String[] from, int[] to) {
		super(context, list, R.layout.apply_item, from, to); 
		activity = mainActivity;
	}

	@Override
	public final void bindItemView(View view, int i, List list) {
		RadioButton rb = (RadioButton)view.findViewById(R.id.checkbox);
		// State comes from activity.menuItems at the same index, not from the list argument. A row
		// with no "checked" value throws on equals.
		String checked = (String) ((Map)activity.menuItems.get(i)).get("checked");
		if(checked.equals("true")){
			rb.setChecked(true);
		}else{
			rb.setChecked(false);
		}
	}
}
