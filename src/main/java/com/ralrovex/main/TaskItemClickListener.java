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

	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		if(i > 0 && i <= activity.dataList.size()){
			//普通跳转
			Intent intent = new Intent(activity, ViewTaskActivity.class);
			CommonDetailsActivity.detailItem = (Map)activity.dataList.get(i - 1);
			intent.putExtra("b_basecode", ""+((Map)activity.dataList.get(i -1 )).get("b_basecode"));
			activity.startActivity(intent);
		}
	}
}
