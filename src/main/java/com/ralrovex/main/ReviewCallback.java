/*
 * Handles the reply to a submitted evaluation. On success it rewrites the row's "aplay" text and
 * refreshes the task list; otherwise it shows a failure toast.
 */
package com.ralrovex.main;

import android.content.Context;
import android.widget.Toast;

import com.rentenex.android.data.DataParser;

import java.util.Map;

final class ReviewCallback extends net.tsz.afinal.g.a_2 {

	final ReviewDialogClickListener parent;
	private final int position;
	
	ReviewCallback(ReviewDialogClickListener reviewDialogClickListener, Context context, int position) {
		super(context, true);
		parent = reviewDialogClickListener;
		this.position = position;
	}
	@Override
	public void a(Object obj) {
		super.a(obj);
		Map map = DataParser.toMap((String) obj);
		// Comparing "true" against the value also treats a missing success key as a failure.
		if(map == null || !"true".equals(map.get("success"))){
			Toast.makeText(parent.activity, "评价失败。", Toast.LENGTH_SHORT).show();
			return;
		}
		((Map)parent.activity.dataList.get(position)).put("aplay", "<font color=\"#0000ff\">"+((Map)parent.activity.dataList.get(position)).get("state")+"</font>["+((Map)parent.activity.menuItems.get(parent.activity.selectedPos)).get("name")+"]");
		parent.activity.adapter.notifyDataSetChanged();
		Toast.makeText(parent.activity, "评价成功。", Toast.LENGTH_SHORT).show();			
	}
}
