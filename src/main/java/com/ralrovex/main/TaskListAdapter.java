/*
 * Binds task rows. The image view shows only when the row has an imgpath, and the applystate
 * button gets a ReviewButtonClickListener only when its text reads "评价".
 */
package com.ralrovex.main;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.rentenex.android.view.widgets.ListItemAdapter;

import java.util.List;
import java.util.Map;

final class TaskListAdapter extends ListItemAdapter
{

	final MainActivity activity;

	TaskListAdapter(MainActivity mainActivity, Context context, List list, String[] from, int[] to)
	{
		super(context, list, R.layout.item, from, to);
		activity = mainActivity;
	}

	@Override
	public final void bindItemView(View view, int i, List list)
	{
		Map map = (Map)list.get(i);
		if(map.get("imgpath") != null){
			view.findViewById(R.id.img).setVisibility(View.VISIBLE);
		}else{
			view.findViewById(R.id.img).setVisibility(View.GONE);
		}
		Button btn = (Button)view.findViewById(R.id.applystate);
		if(btn.getText().toString().equals("评价")){
			btn.setOnClickListener(new ReviewButtonClickListener(this, list, i));	
		}else{
			// Clearing the listener keeps a reused view from carrying a handler from an earlier
			// row.
			btn.setOnClickListener(null);
		}
	}
}
