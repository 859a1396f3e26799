/*
 * Tests of the bottom tab bar that MainActivity, Contact, the send screen, SetupActivity and
 * NewTaskActivity share. They also cover the exit confirmation on the back key and the loading
 * state in the list header. tabs checks that the current tab is disabled and has the slider
 * background. It then lists the resource entry name of each tab's icon, where the marked tab's
 * name ends in an underscore. tab clicks a tab, requires the old screen to be finishing and
 * returns the screen it started.
 */
package com.ralrovex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrovex.main.address.Contact;
import com.rentenex.android.ui.BaseListActivity;
import com.rentenex.android.view.widgets.ItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TabBarTest {

	@Rule
	public Device.Server server = new Device.Server();

	/** The icons of the bar that holds the current tab, after checking that tab is marked and off. */
	private static String tabs(View current) {
		assertFalse(current.isEnabled());
		assertEquals(R.drawable.tabbar_slider, shadowOf(current.getBackground()).getCreatedFromResId());
		ViewGroup bar = (ViewGroup) current.getParent();
		String icons = "";
		for (int i = 0; i < bar.getChildCount(); i++) {
			// Each tab is a ViewGroup whose second child is its icon. The name comes from the
			// resource the drawable was created from, e.g. "bottom_home_ bottom_setup bottom_edit
			// bottom_set " when home is current.
			ImageView icon = (ImageView) ((ViewGroup) bar.getChildAt(i)).getChildAt(1);
			icons += current.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId()) + " ";
		}
		return icons;
	}

	private static <T extends Activity> T tab(Activity from, View tab) {
		Device.click(tab);
		assertTrue(from.isFinishing());
		// T is chosen by the caller's assignment, so a wrong expected type fails there with a cast
		// error.
		return Device.follow(from);
	}

	private static AlertDialog back(Activity screen) {
		// The key must be consumed, and the latest dialog must be the exit question.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出？", shadowOf(dialog).getMessage());
		return dialog;
	}

	private static ItemView header(BaseListActivity screen) {
		// Position 0 of each list is the header ItemView.
		return (ItemView) screen.listView.getAdapter().getView(0, null, screen.listView);
	}

	@Test
	public void eachTabOpensItsScreenAndClosesTheCurrentOne() {
		MainActivity main = Device.login(Device.launch(), "zhang", "123456");
		assertEquals("bottom_home_ bottom_setup bottom_edit bottom_set ", tabs(main.homeTab));
		Contact contact = tab(main, main.setupTab);
		assertEquals("bottom_home bottom_setup_ bottom_edit bottom_set ", tabs(contact.setupTab));
		// Once the contacts load, the header shows its icon and hides the action view.
		Device.waitUntil(() -> header(contact).getIconView().isShown() && !header(contact).getActionView().isShown());
		Activity send = tab(contact, contact.editTab);
		// The send screen is held only as an Activity, so its tab is found by id.
		assertEquals("bottom_home bottom_setup bottom_edit_ bottom_set ", tabs(send.findViewById(R.id.bottom3)));
		SetupActivity setup = tab(send, send.findViewById(R.id.bottom4));
		assertEquals("bottom_home bottom_setup bottom_edit bottom_set_ ", tabs(setup.setTab));
		assertTrue(tab(setup, setup.homeTab) instanceof MainActivity);
	}

	@Test
	public void theBackKeyAsksBeforeLeaving() {
		MainActivity main = Device.login(Device.launch(), "zhang", "123456");
		// The negative button keeps the screen, and the positive one finishes it.
		Device.click(back(main).getButton(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(main.isFinishing());
		Device.click(back(main).getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(main.isFinishing());
	}

	@Test
	public void newTaskActivityOpensWithTheContactsTab() {
		// NewTaskActivity is opened directly without logging in, and it marks the contacts tab.
		NewTaskActivity screen = Device.open(new Intent(RuntimeEnvironment.getApplication(), NewTaskActivity.class));
		assertEquals("bottom_home bottom_setup_ bottom_edit bottom_set ", tabs(screen.setupTab));
		Device.click(back(screen).getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theListHeaderShowsTheLoadState() {
		MainActivity main = Device.login(Device.launch(), "zhang", "123456");
		Device.waitUntil(() -> main.dataList.size() == 4);
		assertEquals(63, ((BitmapDrawable) header(main).getIconView().getDrawable()).getBitmap().getHeight());
		// A reload hides the icon and shows an animated action view until the rows arrive; then
		// the icon returns and the action view is hidden.
		main.firstTabButton.performClick();
		assertEquals(View.GONE, header(main).getIconView().getVisibility());
		assertTrue(header(main).getActionView().isShown());
		assertTrue(header(main).getActionView().getDrawable() instanceof AnimationDrawable);
		Device.waitUntil(() -> header(main).getIconView().isShown());
		assertEquals(View.GONE, header(main).getActionView().getVisibility());
	}
}
