/*
 * Tests of the send-task form reached through MainActivity's third tab. They cover the fields
 * filled from the logged-in user, filling the location through a shadowed Geocoder, the
 * departments dialog, the validation order and a full submission seen by another user. They also
 * follow a photo from the camera through EditImage's turn and save to its upload, preview and
 * delete. Geo replaces Geocoder for the test that declares it, and its address line carries the
 * latitude it was asked for, which shows which fix the form used.
 */
package com.ralrovex.main.newtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralrovex.main.Device;
import com.ralrovex.main.MainActivity;
import com.ralrovex.main.R;
import com.ralrovex.main.api.CrmApi;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendTaskTest {

	@Rule
	public Device.Server server = new Device.Server();

	/** The third tab's intent, after logging in. */
	private Intent tab(String user) {
		MainActivity main = Device.login(Device.launch(), user, "123456");
		Device.click(main.editTab);
		// The intent is read without being started, and each test opens it with Device.open.
		return shadowOf(main).getNextStartedActivity();
	}

	/** Takes a 40x20 photo with the camera and returns the EditImage screen it opens. */
	private EditImage takePhoto(SendTaskActivity s) throws Exception {
		Device.click(s.attachmentText);
		// Item 0 of the attachment dialog is the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(s).getNextStartedActivity();
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera intent's output file already exists. The test writes a 40x20 JPEG into it and
		// then reports RESULT_OK with no data intent.
		assertTrue(new File(out.getPath()).isFile());
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
		shadowOf(s).receiveResult(camera, Activity.RESULT_OK, null);
		return Device.follow(s);
	}

	private void upload(SendTaskActivity s, EditImage e) {
		Device.click(e.saveButton);
		// The edit screen's result code is fed back to the form, which then asks before uploading.
		IntentForResult edit = shadowOf(s).getNextStartedActivityForResult();
		shadowOf(s).receiveResult(edit.intent, shadowOf(e).getResultCode(), null);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否上传？", shadowOf(ask).getMessage());
		Device.click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
	}

	@Test
	public void formOpensWithUserAndUnevaluatedCount() {
		SendTaskActivity s = Device.open(tab("zhang"));
		assertEquals("张伟", s.personEditText.getText().toString());
		assertEquals("北桥街道", s.unitEditText.getText().toString());
		assertEquals("", s.phoneEditText.getText().toString());
		// The district spinner offers 12 entries.
		assertEquals(12, s.districtSpinner.getCount());
		Device.waitUntil(() -> "共有1业务未评价".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Implements(Geocoder.class)
	public static class Geo {
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			// The address line is "相城区" followed by the latitude, e.g. 31.45 gives "相城区31.45".
			Address a = new Address(Locale.CHINA);
			a.setAddressLine(0, "相城区" + latitude);
			return Collections.singletonList(a);
		}
	}

	private void fix(String provider, double latitude) {
		Location fix = new Location(provider);
		fix.setLatitude(latitude);
		fix.setLongitude(120.62);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Each call sets the last known location for one provider, and the longitude is always
		// 120.62.
		shadowOf(lm).setLastKnownLocation(provider, fix);
	}

	@Test
	@Config(shadows = Geo.class)
	public void locationFillsTheFormUntilTheScreenIsLeft() {
		Intent tab = tab("zhang");
		fix(LocationManager.NETWORK_PROVIDER, 31.45);
		SendTaskActivity s = Device.open(tab);
		assertEquals("31.45", s.latitudeText.getText().toString());
		assertEquals("120.62", s.longitudeText.getText().toString());
		assertEquals("相城区31.45", s.addressEditText.getText().toString());
		// This screen is created, started and stopped, and its latitude stays empty after the
		// looper idles.
		SendTaskActivity left = Robolectric.buildActivity(SendTaskActivity.class, tab).create().start().stop().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", left.latitudeText.getText().toString());
		// The network fix of 31.45 is still set, but the new screen uses the GPS fix of 31.5.
		fix(LocationManager.GPS_PROVIDER, 31.5);
		assertEquals("相城区31.5", Device.<SendTaskActivity>open(tab).addressEditText.getText().toString());
	}

	/** Checks the rows of the departments dialog and confirms; returns the dialog's list. */
	private ListAdapter choose(SendTaskActivity s, int... rows) {
		Device.waitUntil(() -> s.departments != null);
		Device.click(s.departmentButton);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = d.getListView();
		for (int i : rows) {
			// Each click goes to a checkbox in a freshly built row for that position.
			list.getAdapter().getView(i, null, list).findViewById(R.id.checkbox).performClick();
		}
		Device.click(d.getButton(AlertDialog.BUTTON_POSITIVE));
		return list.getAdapter();
	}

	@Test
	public void departmentsDialogShowsTheCheckedNames() {
		SendTaskActivity s = Device.open(tab("zhang"));
		// Checking rows 1 and 3 of the 4 rows puts one name per line on the button, and each name
		// is followed by a comma in selectedDepartmentNames.
		assertEquals(4, choose(s, 1, 3).getCount());
		assertEquals("望亭镇\n中心", s.departmentButton.getText().toString().trim());
		assertEquals("望亭镇,中心,", s.selectedDepartmentNames);
	}

	@Test
	public void photoIsTurnedSavedUploadedPreviewedAndDeleted() throws Exception {
		SendTaskActivity s = Device.open(tab("zhang"));
		EditImage e = takePhoto(s);
		// Left then right brings the width back to 40, and one more right leaves a 20-wide image,
		// which is the one saved.
		Device.click(e.rotateLeftButton);
		assertEquals(20, e.bitmap.getWidth());
		Device.click(e.rotateRightButton);
		assertEquals(40, e.bitmap.getWidth());
		Device.click(e.rotateRightButton);
		upload(s, e);
		assertEquals(44, shadowOf(e).getResultCode());
		assertEquals(20, BitmapFactory.decodeFile(e.imagePath).getWidth());
		Device.waitUntil(() -> s.attachmentIds[0] != null);
		assertEquals(View.VISIBLE, s.thumbnailView1.getVisibility());
		assertEquals(new File(e.imagePath).getName(), s.attachmentText.getText().toString().trim());
		// The server stores the upload under www with the returned attachment id as its name.
		assertTrue(new File(Device.serverHome, "www/" + s.attachmentIds[0]).isFile());
		Device.click(s.thumbnailView1);
		// The neutral button views the photo; the positive button deletes it and clears the id and
		// text.
		Device.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL));
		Intent view = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(e.imagePath, view.getData().getPath());
		Device.click(s.thumbnailView1);
		Device.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(View.GONE, s.thumbnailView1.getVisibility());
		assertNull(s.attachmentIds[0]);
		assertEquals("", s.attachmentText.getText().toString());
	}

	@Test
	public void failedUploadHidesTheThumbnail() throws Exception {
		SendTaskActivity s = Device.open(tab("zhang"));
		EditImage e = takePhoto(s);
		Device.stopServer();
		upload(s, e);
		Device.waitUntil(() -> "上传文件失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, s.thumbnailView1.getVisibility());
	}

	@Test
	public void submitWantsPhoneThenContent() {
		SendTaskActivity s = Device.open(tab("zhao"));
		// zhao has no stored phone, so the phone is checked before the content and gets the focus.
		Device.click(s.resultButton);
		assertEquals("联系号码不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(s.phoneEditText.isFocused());
		s.phoneEditText.setText("13800000005");
		Device.click(s.resultButton);
		assertEquals("反应内容不能为空。", ShadowToast.getTextOfLatestToast());
		Device.waitUntil(() -> s.departments != null);
		// Only the two validation toasts appear, even after the departments finish loading.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void fullFormIsSentAndListedForTheChosenDepartment() throws Exception {
		// The LOGIN preference myphone fills the phone field.
		RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN", 0).edit().putString("myphone", "13800000001").commit();
		SendTaskActivity s = Device.open(tab("zhang"));
		assertEquals("13800000001", s.phoneEditText.getText().toString());
		choose(s, 1);
		upload(s, takePhoto(s));
		Device.waitUntil(() -> s.attachmentIds[0] != null);
		s.addressEditText.setText("太平街道");
		s.contentEditText.setText("路灯不亮");
		// 11 is the last of the 12 districts.
		s.districtSpinner.setSelection(11);
		Device.click(s.resultButton);
		Device.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		MainActivity main = Device.login(Device.launch(), "wang", "123456");
		// Row 1 of the chooser was 望亭镇, so the new task shows at the top of wang's list, which now
		// has three rows.
		Device.waitUntil(() -> main.dataList.size() == 3);
		Map task = (Map) main.dataList.get(0);
		assertEquals("张伟[北桥街道]", task.get("bm_name"));
		assertEquals("路灯不亮", task.get("b_accusematter"));
		assertEquals("太平街道", task.get("b_address"));
		assertEquals("望亭镇", task.get("b_processdep"));
		assertEquals(CrmApi.baseUrl + s.attachmentIds[0], task.get("imgpath"));
	}
}
