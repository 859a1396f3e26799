/*
 * Shows the new_task layout with the bottom tabs and marks setupTab as selected.
 */
package com.ralrovex.main;

import android.os.Bundle;

public class NewTaskActivity extends BaseMenuActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_task);

		initTabs();
		selectTab(setupTab);
	}
}
