/*
 * Base for list screens that share a four-tab bottom bar. initTabs must run first: it looks up the
 * tabs by id, gives all four one ListBottomNavListener and creates the exit dialog helper.
 * selectTab then marks one tab as current. It disables that tab, selects its children and gives it
 * the slider background. It also switches every tab's icon so only the chosen tab shows its
 * underscore-suffixed drawable.
 */
package com.ralrovex.main;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rentenex.android.ui.BaseListActivity;

public abstract class BaseListMenuActivity extends BaseListActivity {
	/**
	 * Static, so it is shared by every instance. It is 0 after the first tab is selected, and -1
	 * after any other tab or before any selection.
	 */
	public static int selectedTab = -1;

	public RelativeLayout homeTab;// 底部标签
	public RelativeLayout setupTab;
	public RelativeLayout editTab;
	public RelativeLayout setTab;

	// 选中标签
	public final void selectTab(RelativeLayout aTab) {
		// A disabled view fires no click listener, so tapping the current tab again does nothing.
		aTab.setEnabled(false);
		for (int i = 0; i < aTab.getChildCount(); i++) {
			aTab.getChildAt(i).setSelected(true);
		}
		// 标签布局选择
		aTab.setBackgroundResource(R.drawable.tabbar_slider);

		// Needs initTabs to have set all four fields, and child 1 of each tab must be an
		// ImageView. Example: the bottom2 tab sets setupTab to bottom_setup_ and the other three
		// to their plain icons. An id outside the four cases changes no icon.
		switch (aTab.getId()) {
		case R.id.bottom1:
			((ImageView) homeTab.getChildAt(1)).setImageResource(R.drawable.bottom_home_);
			((ImageView) editTab.getChildAt(1)).setImageResource(R.drawable.bottom_edit);
			((ImageView) setupTab.getChildAt(1)).setImageResource(R.drawable.bottom_setup);
			((ImageView) setTab.getChildAt(1)).setImageResource(R.drawable.bottom_set);
			break;
		case R.id.bottom2:
			((ImageView) homeTab.getChildAt(1)).setImageResource(R.drawable.bottom_home);
			((ImageView) editTab.getChildAt(1)).setImageResource(R.drawable.bottom_edit);
			((ImageView) setupTab.getChildAt(1)).setImageResource(R.drawable.bottom_setup_);
			((ImageView) setTab.getChildAt(1)).setImageResource(R.drawable.bottom_set);
			break;
		case R.id.bottom3:
			((ImageView) homeTab.getChildAt(1)).setImageResource(R.drawable.bottom_home);
			((ImageView) editTab.getChildAt(1)).setImageResource(R.drawable.bottom_edit_);
			((ImageView) setupTab.getChildAt(1)).setImageResource(R.drawable.bottom_setup);
			((ImageView) setTab.getChildAt(1)).setImageResource(R.drawable.bottom_set);
			break;
		case R.id.bottom4:
			((ImageView) homeTab.getChildAt(1)).setImageResource(R.drawable.bottom_home);
			((ImageView) editTab.getChildAt(1)).setImageResource(R.drawable.bottom_edit);
			((ImageView) setupTab.getChildAt(1)).setImageResource(R.drawable.bottom_setup);
			((ImageView) setTab.getChildAt(1)).setImageResource(R.drawable.bottom_set_);
			 break;
		}
		if (R.id.bottom1 == aTab.getId()) {
			selectedTab = 0;
		} else {
			selectedTab = -1;
		}
	}

	@Override
	public final boolean confirmExit() {
		// dialog is created in initTabs, so this must not run before it.
		dialog.showDialog( "提示", "是否退出？");
		return true;
	}

	com.rentenex.android.util.DialogHelper dialog;

	public final void initTabs() {
		dialog = new com.rentenex.android.util.DialogHelper(this);
		ListBottomNavListener listener = new ListBottomNavListener(this);
		homeTab = (RelativeLayout) this.findViewById(R.id.bottom1);
		homeTab.setOnClickListener(listener);
		setupTab = (RelativeLayout) this.findViewById(R.id.bottom2);
		setupTab.setOnClickListener(listener);
		editTab = (RelativeLayout) this.findViewById(R.id.bottom3);
		editTab.setOnClickListener(listener);
		setTab = (RelativeLayout) this.findViewById(R.id.bottom4);
		setTab.setOnClickListener(listener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
}
