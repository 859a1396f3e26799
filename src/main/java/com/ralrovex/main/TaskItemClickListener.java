/*
 * Opens ViewTaskActivity for a tapped task. It hands over the row map through the static
 * CommonDetailsActivity.detailItem and passes the row's b_basecode as a string extra.
 */
package com.ralrovex.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rentenex.android.util.CommonDetailsActivity;
import com.ralrovex.main.detail.ViewTaskActivity;

import java.util.Map;

final class TaskItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	TaskItemClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// List positions are one ahead of dataList indexes, so position 0 and positions past the
		// data are ignored. For example, position 3 opens dataList item 2.
		if(position > 0 && position <= activity.dataList.size()){
			//普通跳转
			Intent intent = new Intent(activity, ViewTaskActivity.class);
			CommonDetailsActivity.detailItem = (Map)activity.dataList.get(position - 1);
			// A missing b_basecode becomes the text "null" through string concatenation.
			intent.putExtra("b_basecode", ""+((Map)activity.dataList.get(position -1 )).get("b_basecode"));
			activity.startActivity(intent);
		}
	}
}
