/*
 * Base for non-list screens with the four-tab bottom bar at ids bottom1 to bottom4. initTabs binds
 * the four tab fields, attaches one shared click listener and builds the dialog helper that
 * confirmExit uses, so selectTab and confirmExit may run only after it. selectTab disables the
 * chosen tab, selects its children, applies the slider background and refreshes all four icons
 * together.
 */
package com.ralrovex.main;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rentenex.android.ui.BaseActivity;

/**
 * Does the same tab handling as BaseListMenuActivity for BaseActivity screens, using
 * MenuBottomNavListener. Its static selectedTab is separate from the list variant's.
 */
public class BaseMenuActivity extends BaseActivity {
	/**
	 * Static, so it outlives any one instance of this class. It is set to 0 only when the bottom1
	 * tab is selected, otherwise -1.
	 */
	public static int selectedTab = -1;

	public RelativeLayout homeTab;//底部标签
	public RelativeLayout setupTab;
	public RelativeLayout editTab;
	public RelativeLayout setTab;

	// 选中标签
	public final void selectTab(RelativeLayout aTab) {
		aTab.setEnabled(false);
		// Every child of the chosen tab enters the selected state, so state-list drawables on
		// those children follow it.
		for (int i = 0; i < aTab.getChildCount(); i++) {
			aTab.getChildAt(i).setSelected(true);
		}
		//标签布局选择
		aTab.setBackgroundResource(R.drawable.tabbar_slider);

		// Each case resets all four icons, so exactly one shows its underscore-suffixed drawable.
		// Child index 1 of each tab must be an ImageView. Example: bottom3 gives editTab
		// bottom_edit_, while home, setup and set show plain icons.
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
		dialog.showDialog( "提示", "是否退出？");
		return true;
	}

	com.rentenex.android.util.DialogHelper dialog;

	public final void initTabs() {
		dialog = new com.rentenex.android.util.DialogHelper(this);
		// bottom2 is the setup tab and bottom3 the edit tab, the reverse of the order in which the
		// fields are declared.
		MenuBottomNavListener listener = new MenuBottomNavListener(this);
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
