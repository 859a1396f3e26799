/*
 * Robolectric tests that drive the app from the splash screen through the login form, the version
 * check and the update download. Each test starts a screen with Device.launch or Device.open and
 * reaches the next screen with Device.follow. The Device.Server rule is declared for every test.
 * serve writes files under Device.serverHome/www/android, so a test controls the version string
 * the app reads from test.html and the bytes it downloads as lcz.apk. SAVED is where the
 * downloaded update is expected to appear, and serveUpdate deletes it first so its bytes and
 * length come only from the current test.
 */
package com.ralrovex.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * The path is relative, so java.io.File resolves it against the JVM's working directory; tests
	 * compare its bytes or its length with the served update.
	 */
	static final File SAVED = new File("data/data/com.ralrovex.main/UpdateDemoRelease.apk");

	@Rule
	public Device.Server server = new Device.Server();

	@Test
	public void splashShowsThenOpensLoginAndCloses() {
		Context app = RuntimeEnvironment.getApplication();
		Loading loading = Device.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// The first child of the splash content view holds the title text.
		assertEquals("业务处置", ((TextView) ((ViewGroup) shadowOf(loading).getContentView()).getChildAt(0)).getText().toString());
		// Device.follow is given the splash screen and returns the login screen it started; the
		// splash must then be finishing.
		Login login = Device.follow(loading);
		assertTrue(loading.isFinishing());
		assertTrue(login.usernameInput.isShown());
	}

	@Test
	public void goodCredentialsAreSavedAndOpenTheTaskList() {
		Login login = Device.launch();
		login.usernameInput.setText("zhang");
		login.passwordInput.setText("123456");
		login.loginButton.performClick();
		// While the request is in flight, the latest dialog must be a showing ProgressDialog and
		// the status text must read the logging-in message. Only after Device.follow must it be
		// closed.
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		assertEquals("正在登录...", login.loadingText.getText().toString());
		MainActivity main = Device.follow(login);
		assertFalse(progress.isShowing());
		assertTrue(login.isFinishing());
		assertEquals("北桥街道", Login.session.getCode());
		assertEquals("张伟", Login.session.getContent());
		assertEquals("1", Login.session.getUrl());
		// Reopening Login shows the username and password typed earlier, which proves both were
		// stored on success.
		Login again = Device.open(new Intent(main, Login.class));
		assertEquals("zhang", again.usernameInput.getText().toString());
		assertEquals("123456", again.passwordInput.getText().toString());
	}

	@Test
	public void emptyOrWrongCredentialsOrNoServerStayOnLogin() {
		Login login = Device.launch();
		login.usernameInput.setText("zhang");
		// With the password empty, the message is asserted at once with no wait. The
		// wrong-password and no-server messages come back from a request, so those are waited for.
		Device.click(login.loginButton);
		assertEquals("用户名或密码为空。", login.loadingText.getText().toString());
		login.passwordInput.setText("654321");
		Device.click(login.loginButton);
		Device.waitUntil(() -> login.loadingText.getText().toString().equals("用户名或密码错误"));
		Device.stopServer();
		Device.click(login.loginButton);
		Device.waitUntil(() -> login.loadingText.getText().toString().equals("登录失败"));
		// None of the three failures started another activity.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void anotherVersionIsOfferedForUpdate() throws Exception {
		Login login = Device.launch();
		// The dialog shown on launch is the version check. With no newer version served it closes,
		// and no offer follows it.
		AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
		Device.waitUntil(() -> !check.isShowing());
		assertSame(check, ShadowAlertDialog.getLatestAlertDialog());
		// Serving "2.0" and reopening Login runs the check again, and this time an offer appears.
		serve("test.html", "2.0".getBytes());
		Device.open(new Intent(login, Login.class));
		AlertDialog offer = offer();
		assertEquals("下载", offer.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("以后再说", offer.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		Device.click(offer.getButton(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(offer.isShowing());
	}

	@Test
	public void downloadFetchesTheUpdateButOffersNoForeignFile() throws Exception {
		// 1 << 20 is 1,048,576 zero bytes.
		byte[] apk = serveUpdate(1 << 20);
		Login login = Device.launch();
		Device.click(offer().getButton(AlertDialog.BUTTON_POSITIVE));
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(download.isShowing());
		ProgressBar bar = download.findViewById(R.id.progress);
		Device.waitUntil(() -> bar.getProgress() == 100);
		// This allows 300 ms past 100% before the saved bytes are compared with the served ones.
		idle(300);
		assertArrayEquals(apk, Files.readAllBytes(SAVED.toPath()));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void cancelStopsTheDownload() throws Exception {
		// 16 << 20 is 16,777,216 bytes, large enough that a cancel lands before the end; the final
		// assertion checks that.
		byte[] apk = serveUpdate(16 << 20);
		Device.launch();
		offer().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Exactly one main-looper task runs, enough to show the download dialog without running
		// the rest.
		shadowOf(Looper.getMainLooper()).runOneTask();
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		Device.click(download.getButton(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(download.isShowing());
		// The length is sampled 200 ms after cancelling and again 300 ms later. Equal samples mean
		// that writing stopped.
		idle(200);
		long saved = SAVED.length();
		idle(300);
		assertEquals(saved, SAVED.length());
		assertTrue(saved < apk.length);
	}

	@Test
	public void aFailedDownloadClosesTheProgressAndSaysSo() throws Exception {
		// This test serves a version but writes no lcz.apk itself, so the download is expected to
		// fail.
		serve("test.html", "2.0".getBytes());
		Device.launch();
		Device.click(offer().getButton(AlertDialog.BUTTON_POSITIVE));
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		Device.waitUntil(() -> !download.isShowing());
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
	}

	private static AlertDialog offer() {
		// The version check shows a ProgressDialog, so the offer is the first later dialog of
		// another type.
		Device.waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static byte[] serveUpdate(int size) throws IOException {
		// Deleting SAVED first means any length or bytes found later come from this test's
		// download.
		SAVED.delete();
		byte[] apk = new byte[size];
		serve("lcz.apk", apk);
		serve("test.html", "2.0".getBytes());
		return apk;
	}

	private static void serve(String name, byte[] data) throws IOException {
		// Files.write replaces any file of the same name.
		Files.write(new File(Device.serverHome, "www/android/" + name).toPath(), data);
	}

	private static void idle(long ms) {
		// The condition turns true only after the wall clock passes end, so the test stays in
		// Device.waitUntil for at least ms milliseconds.
		long end = System.currentTimeMillis() + ms;
		Device.waitUntil(() -> System.currentTimeMillis() > end);
	}
}
