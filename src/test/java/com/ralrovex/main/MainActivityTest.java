/*
 * Tests of the task list shown after login. They cover the row fields, paging when the list is
 * scrolled to its end, the two tab buttons, the details screens and the evaluation dialog. login
 * stores the screen in main and waits for the expected number of rows in dataList. row and text
 * build a fresh row view for a list position. Position 0 is a header, so dataList index i appears
 * at position i + 1: index 2 is the row at position 3.
 */
package com.ralrovex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralrovex.main.api.CrmApi;

import crm.CrmServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * This is set by login, so each test calls login before using the helpers.
	 */
	MainActivity main;

	@Rule
	public Device.Server server = new Device.Server();

	private void login(String name, int rows) {
		main = Device.login(Device.launch(), name, "123456");
		Device.waitUntil(() -> main.dataList.size() == rows);
	}

	private View row(int position, int id) {
		// With a null convertView the adapter builds a new row on each call. Clicking that row
		// acts through the listeners the adapter attached to it.
		return main.listView.getAdapter().getView(position, null, main.listView).findViewById(id);
	}

	private String text(int position, int id) {
		return ((TextView) row(position, id)).getText().toString();
	}

	/**
	 * Each TextView child adds its text and a newline, and children of other types are skipped.
	 * For example, rows "a" and "b" give "a\nb\n".
	 */
	private static String texts(Activity details) {
		ViewGroup rows = details.findViewById(R.id.details);
		String all = "";
		for (int i = 0; i < rows.getChildCount(); i++) {
			all += rows.getChildAt(i) instanceof TextView ? ((TextView) rows.getChildAt(i)).getText() + "\n" : "";
		}
		return all;
	}

	private void scrollToEnd() {
		// Selecting the last position and idling the main looper lays the list out at its end.
		// Then the idle scroll state is reported directly to the screen's listener.
		main.listView.setSelection(main.listView.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		main.onScrollStateChanged(main.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void taskListShowsTheDepartmentsTasks() {
		login("zhang", 4);
		assertEquals("王强[望亭镇]", text(1, R.id.bm_name));
		assertEquals("反应内容:路边违章搭建", text(1, R.id.title));
		assertEquals("地 址:望亭镇新埂村", text(1, R.id.address));
		assertEquals("处置单位:望亭镇|北桥街道", text(1, R.id.content));
		assertEquals("未处置", text(1, R.id.applystate));
		assertEquals("2024-03-12 16:45:00", text(1, R.id.time));
		assertEquals(View.GONE, row(1, R.id.img).getVisibility());
		ImageView image = (ImageView) row(4, R.id.img);
		assertEquals(View.VISIBLE, image.getVisibility());
		Device.waitUntil(() -> image.getDrawable() != null);
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageAndAFailureKeepsTheList() throws Exception {
		List<String> tasks = new ArrayList<>();
		for (int i = 10; i < 18; i++) {
			// This adds eight tab-separated tasks, BQ20240210 to BQ20240217, to zhang's
			// department, so the list runs past its first page.
			tasks.add("BQ202402" + i + "\t张伟\t北桥街道\t内容\t地址\t北桥街道\t未处置\t\t2024-02-" + i + " 08:00:00\t\t");
		}
		Files.write(new File(Device.serverHome, "tasks.tsv").toPath(), tasks, StandardOpenOption.APPEND);
		// A new CrmServer is started over the same home on the port that start returns for 0, and
		// CrmApi.baseUrl points the app at it.
		Device.stopServer();
		Device.server = new CrmServer(Device.serverHome);
		CrmApi.baseUrl = "http://127.0.0.1:" + Device.server.start(0) + "/RoadCrm/";
		login("zhang", 10);
		// At the top of the list, an idle scroll state must not load a page, so pageIndex stays 0.
		main.onScrollStateChanged(main.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(0, main.pageIndex);
		scrollToEnd();
		// The next page brings the list from 10 to 12 rows, and index 11 is the first appended
		// task.
		Device.waitUntil(() -> main.dataList.size() == 12);
		assertEquals("BQ20240210", ((Map) main.dataList.get(11)).get("b_basecode"));
		Device.stopServer();
		// With the server stopped, scrolling raises pageIndex to 2 at once. When the request fails
		// it falls back to 1, and the 12 loaded rows stay.
		scrollToEnd();
		assertEquals(2, main.pageIndex);
		Device.waitUntil(() -> main.pageIndex == 1);
		assertEquals(12, main.dataList.size());
	}

	@Test
	public void barButtonsLoadTheEndedOrAllTasks() {
		login("zhang", 4);
		// The second tab loads the one ended task and shows a toast with the unevaluated count.
		Device.click(main.secondTabButton);
		Device.waitUntil(() -> main.dataList.size() == 1 && "共有1业务未评价".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("BQ2024030502", ((Map) main.dataList.get(0)).get("b_basecode"));
		Device.click(main.firstTabButton);
		Device.waitUntil(() -> main.dataList.size() == 4);
	}

	@Test
	public void theCentreIsNotToldAnUnevaluatedCount() {
		login("zhao", 5);
		// zhao's ended list also has one row, but no toast appears at all.
		Device.click(main.secondTabButton);
		Device.waitUntil(() -> main.dataList.size() == 1);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everyRowButTheHeaderOpensItsDetails() {
		login("zhang", 4);
		// Position 0 is the header, so clicking it starts nothing.
		main.listView.performItemClick(null, 0, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
		main.listView.performItemClick(null, 4, 0);
		Activity details = Device.follow(main);
		// At first the details show only the reply state. button1 then adds the initiator's
		// fields.
		Device.waitUntil(() -> texts(details).equals("回复状态: 未回复\n"));
		Device.click(details.findViewById(R.id.button1));
		assertEquals("发起人: 张伟\n发起部门: 北桥街道\n发起时间 : 2024-03-01 09:15:00\n内容 : 北桥路口路灯不亮\n处置单位 : 北桥街道\n"
				+ "地址 : 北桥街道北桥路12号\n附件: 路灯.png\n", texts(details));
		ViewGroup rows = details.findViewById(R.id.details);
		// The last detail row is the attachment, and clicking it opens a viewer whose path is
		// baseUrl plus the stored file name.
		Device.click(rows.getChildAt(rows.getChildCount() - 1));
		assertEquals(CrmApi.baseUrl + "3f2a9c1e-7b4d-4e21-9a6f-5c8d0e1b2a34.png", shadowOf(details).getNextStartedActivity().getStringExtra("path"));
		main.listView.performItemClick(null, 3, 0);
		Activity replied = Device.follow(main);
		Device.waitUntil(() -> texts(replied).equals("处办部门: 北桥街道\n处办人员: 张伟\n回复内容 : 已安排施工队更换井盖\n附件: \n"));
	}

	@Test
	public void aStateButtonOtherThanEvaluateOnAReusedRowDoesNothing() {
		login("zhang", 4);
		// The view built for position 3 is passed back as convertView for position 1, so position
		// 1's data is bound onto a reused row.
		View reused = main.listView.getAdapter().getView(3, null, main.listView);
		reused = main.listView.getAdapter().getView(1, reused, main.listView);
		assertEquals("未处置", ((TextView) reused.findViewById(R.id.applystate)).getText().toString());
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		Device.click(reused.findViewById(R.id.applystate));
		// The same dialog is still the latest, so the click opened nothing.
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void evaluatingADisposedTask() {
		login("zhang", 4);
		assertEquals("评价", text(3, R.id.applystate));
		Device.click(row(3, R.id.applystate));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		ListView choices = dialog.getListView();
		String names = "";
		for (int i = 0; i < choices.getChildCount(); i++) {
			names += ((TextView) choices.getChildAt(i).findViewById(R.id.name)).getText() + " ";
		}
		// Each choice row's R.id.name text is collected; the dialog offers three choices.
		assertEquals("满意 一般 未处置 ", names);
		// Choosing item 1 checks its radio button, unchecks item 0 and leaves the dialog open
		// until the positive button is clicked.
		choices.performItemClick(choices.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.isShowing());
		assertTrue(((RadioButton) choices.getChildAt(1).findViewById(R.id.checkbox)).isChecked());
		assertFalse(((RadioButton) choices.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
		Device.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		Device.waitUntil(() -> "评价成功。".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(dialog.isShowing());
		assertEquals("已处置[一般]", text(3, R.id.applystate));
		Device.click(main.secondTabButton);
		// After evaluating, the ended list reports 0 unevaluated tasks and labels the task as
		// evaluated.
		Device.waitUntil(() -> main.dataList.size() == 1 && "共有0业务未评价".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已评价[一般]", text(1, R.id.applystate));
	}

	@Test
	public void anEvaluationTheServerRefusesLeavesTheTaskAsItWas() {
		login("zhang", 4);
		((Map) main.dataList.get(2)).put("b_basecode", "gone");
		Device.click(row(3, R.id.applystate));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getListView().performItemClick(dialog.getListView().getChildAt(1), 1, 1);
		Device.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		Device.waitUntil(() -> "评价失败。".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("评价", text(3, R.id.applystate));
	}
}
