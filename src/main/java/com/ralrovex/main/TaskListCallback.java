/*
 * Feeds the task list load into MainActivity. a() calls onLoadStart, a(Object) stores the parsed
 * rows in loadedList and calls onLoadSuccess, and a(Throwable, String) calls onLoadFailure.
 */
package com.ralrovex.main;

import android.content.Context;

import com.rentenex.android.data.DataParser;

import java.util.Map;

final class TaskListCallback extends net.tsz.afinal.g.a_2
{

	final MainActivity activity;

	TaskListCallback(MainActivity mainActivity, Context context)
	{
		super(context, true);
		activity = mainActivity;
	}

	public final void a()
	{
		// 开始刷新
		activity.onLoadStart();
	}

	public final void a(Object obj)
	{
		super.a(obj);
		Map taskmap = DataParser.toMap((String) obj);
		
		// A reply without rows leaves the previous loadedList in place, yet onLoadSuccess still
		// runs.
		if (taskmap != null && taskmap.get("rows") != null) {
			activity.loadedList = DataParser.toList((String) taskmap.get("rows"));
		}
		activity.onLoadSuccess();
	}

	public final void a(Throwable throwable, String s)
	{
		super.a(throwable, s);
		// 停止刷新
		activity.onLoadFailure();
	}
}
