/*
 * Task list screen. loadData asks CrmApi for a page of tasks, either all tasks or ended ones
 * depending on fromIndex. convertData reshapes each returned row into display fields, and
 * createAdapter binds those fields to the row views. The base class supplies loadedList, dataList
 * and pageIndex. A row click goes to TaskItemClickListener, and showEvaluateDialog offers the
 * three fixed ratings held in menuItems.
 */
package com.ralrovex.main;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.rentenex.android.view.widgets.ListItemAdapter;
import com.ralrovex.main.api.CrmApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainActivity extends BaseListMenuActivity
{
	Button firstTabButton;
	Button secondTabButton;

	BaseAdapter adapter;

	/**
	 * Rating options for the evaluation dialog, filled once in onCreate; each map holds an id, a
	 * name and a "checked" flag stored as the string "true" or "false".
	 */
	List menuItems = new ArrayList();

	/**
	 * 0 loads all tasks and 1 loads ended tasks; onCreate sets it to 1 when the launching intent
	 * carries an "index" extra.
	 */
	int fromIndex = 0;

	int selectedPos = 0;

	CrmApi service;

	/**
	 * Builds a new adapter over menuItems on each call; the confirm button passes itemId and
	 * position to ReviewDialogClickListener.
	 */
	void showEvaluateDialog(String itemId, int position)
	{
		ApplyListAdapter evaluateAdapter = new ApplyListAdapter(this, this, menuItems, new String[]
		{ "name" }, new int[]
		{ R.id.name });
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("评价")
				.setAdapter(evaluateAdapter, new ApplyDialogClickListener(this, evaluateAdapter))
				.setPositiveButton("确定", new ReviewDialogClickListener(this, itemId, position))
				.setNegativeButton("取消", new DialogShowingListener(this)).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void convertData()
	{
		for (Iterator rows = loadedList.iterator(); rows.hasNext();)
		{
			Map map = (Map) rows.next();
			Map item = new HashMap();
			Set<String> keys = map.keySet();

			for (Iterator keyIter = keys.iterator(); keyIter.hasNext();)
			{
				String key = (String) keyIter.next();
				if (key.equals("b_pstate"))
				{
					// Keeps only the part before the first '|' as the image, so "a.jpg|b.jpg|"
					// gives CrmApi.baseUrl + "a.jpg"; a null or empty value stores a null imgpath.
					if (map.get(key) != null && !((String) map.get(key)).equals(""))
					{
						String[] imgsplit = ((String) map.get(key)).split("\\|"); // 011c7a39-ac32-4a49-83fd-e273057b5807.jpg|474abc44-3a4e-4c49-bc3a-ed21539218ce.jpg|
						// fe888078-9e65-466f-96eb-037f6e2362c7.amr|
						item.put("imgpath", CrmApi.baseUrl + imgsplit[0]);
					}
					else
					{
						item.put("imgpath", null);
					}
				}

				if (key.equals("b_actionper"))
				{
					// Displayed as "person[department]"; a missing department appears as "null"
					// through string concatenation.
					item.put("bm_name", map.get("b_actionper") + "[" + map.get("b_actiondep") + "]");
				}

				if (key.equals("b_accusematter"))
				{
					item.put("title", "<font color=\"#000\">反应内容:</font><font color=\"#666666\">" + map.get("b_accusematter") + "</font>");
				}

				if (key.equals("b_address"))
				{
					item.put("address", "<font color=\"#000\">地     址:</font><font color=\"#666666\">" + map.get("b_address") + "</font>");
				}

				if (key.equals("b_processdep"))
				{
					item.put("content", "<font color=\"#000\">处置单位:</font><font color=\"#666666\">" + map.get("b_processdep") + "</font>");
				}

				if (key.equals("state"))
				{
					// A "已处置" state is shown as "评价" instead, and the leader is added in brackets
					// when one is present.
					String s = ((String) map.get("state")).equals("已处置") ? "评价" : map.get("state") + "";
					if (map.get("b_leader") != null && !((String) map.get("b_leader")).equals(""))
					{
						item.put("aplay", "<font color=\"#0000ff\">" + s + "</font>" + "[" + map.get("b_leader") + "]");
					}
					else
					{
						item.put("aplay", "<font color=\"#0000ff\">" + s + "</font>");
					}
				}

				String value = (String) map.get(key);
				// Only those exact two-character pairs are removed; a lone "\r" or "\n" stays.
				String n = value == null ? null : value.replaceAll("\r\t", "").replaceAll("\r\n", "");

				item.put(key, n);
			}

			dataList.add(item);
		}
	}

	@Override
	protected final void loadData()
	{
		TaskListCallback taskListCallback = new TaskListCallback(this, this);
		if (fromIndex == 0)
		{
			// The two filter arguments are passed empty; pageIndex comes from the base class and
			// onCreate sets it to 0.
			service.loadAllTasks(taskListCallback, Login.session.getCode(), "", "", pageIndex);
		}
		else
		{
			service.loadEndTasks(taskListCallback, Login.session.getCode(), "", "", pageIndex);
		}

	}

	@Override
	protected final BaseAdapter createAdapter()
	{
		// The key and view-id arrays pair up by position (aplay with applystate, bworkDatetimebox1
		// with time, imgpath with img), so both must keep the same order and length.
		ListItemAdapter adapter = new TaskListAdapter(this, this, dataList, new String[]
		{ "bm_name", "title", "content", "aplay", "bworkDatetimebox1", "imgpath", "address" }, new int[]
		{ R.id.bm_name, R.id.title, R.id.content, R.id.applystate, R.id.time, R.id.img, R.id.address });
		adapter.initViewBinder();
		return this.adapter = adapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home);

		pageIndex = 0;

		initTabs();
		selectTab(homeTab);

		service = new CrmApi(this);

		firstTabButton = (Button) findViewById(R.id.bar_but1);
		secondTabButton = (Button) findViewById(R.id.bar_but2);

		if (getIntent().getStringExtra("index") != null)
		{
			fromIndex = 1;
		}

		initView();

		firstTabButton.setOnClickListener(new ResetClickListener(this));
		secondTabButton.setOnClickListener(new ReviewClickListener(this));

		listView.setOnItemClickListener(new TaskItemClickListener(this));

		// Only the first option starts checked, so 满意 is the default rating.
		Map satisfied = new HashMap();
		satisfied.put("id", "494d6c23-4631-47aa-b4b5-d571665cc90d");
		satisfied.put("name", "满意");
		satisfied.put("checked", "true");
		menuItems.add(satisfied);

		Map average = new HashMap();
		average.put("id", "888b930e-2ca9-4eeb-8fcf-8f2f08be1ab5");
		average.put("name", "一般");
		average.put("checked", "false");
		menuItems.add(average);

		Map undisposed = new HashMap();
		undisposed.put("id", "76477fc6-d8b1-4f80-b93a-d8f13a352d84");
		undisposed.put("name", "未处置");
		undisposed.put("checked", "false");
		menuItems.add(undisposed);
	}

}
