/*
 * Opens the evaluation dialog for one task row, passing the row's b_basecode and position. The
 * list and position are fixed when TaskListAdapter binds the row.
 */
package com.ralrovex.main;

import android.view.View;

import java.util.List;
import java.util.Map;

final class ReviewButtonClickListener implements View.OnClickListener {
	final TaskListAdapter adapter;
	private final List list;
	private final int position;

	ReviewButtonClickListener(
			TaskListAdapter taskListAdapter, List list,
			int position) {
		adapter = taskListAdapter;
		this.list = list;
		this.position = position;
	}

	public final void onClick(View view) {
		adapter.activity.showEvaluateDialog((String)((Map)list.get(position)).get("b_basecode"), position);
	}
}
