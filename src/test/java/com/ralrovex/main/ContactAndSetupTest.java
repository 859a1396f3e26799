/*
 * Robolectric tests that drive the contact list, the relogin button and the password change
 * against the server replacement, which the Device.Server rule starts fresh for each test on a
 * copy of its data. The helpers log in as zhang with 123456 and follow each started intent, so
 * every test begins on a screen reached the way a user reaches it. The last test swaps in its own
 * HttpServer to capture what the password change sends and to answer with a refusal.
 */
package com.ralrovex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovex.main.address.Contact;
import com.ralrovex.main.api.CrmApi;
import com.rentenex.android.view.widgets.ItemView;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactAndSetupTest {

	@Rule
	public Device.Server server = new Device.Server();

	@Test
	public void contactsOfTheDepartmentCanBeCalledAndMessaged() {
		Contact contact = contacts();
		// The call and message buttons build their tel: and smsto: intents from the number this
		// row shows.
		View li = row(contact, 1);
		assertEquals("13800000002", ((TextView) li.findViewById(R.id.content)).getText().toString());
		assertEquals("北桥街道网格员", ((TextView) li.findViewById(R.id.author)).getText().toString());
		Device.click(li.findViewById(R.id.call));
		Intent call = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());
		Device.click(li.findViewById(R.id.message));
		Intent sms = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000002", sms.getDataString());
	}

	@Test
	public void contactWithoutPhoneIsNeitherCalledNorMessaged() {
		Contact contact = contacts();
		// This row is expected to have no phone, so both buttons only toast and no intent is
		// started.
		View chen = row(contact, 2);
		for (int button : new int[] { R.id.call, R.id.message }) {
			Device.click(chen.findViewById(button));
			assertEquals("无电话号码。", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
		assertNull(shadowOf(contact).getNextStartedActivity());
	}

	@Test
	public void swipingToTheEndOfTheContactsLeavesEachPersonOnce() {
		Contact contact = contacts();
		ItemView header = (ItemView) contact.listView.getAdapter().getView(0, null, contact.listView);
		// An idle scroll with the last row visible counts as reaching the end and asks for page 1.
		// The header spinner shows at once.
		contact.onScrollStateChanged(contact.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(View.VISIBLE, header.getActionView().getVisibility());
		Device.waitUntil(() -> header.getActionView().getVisibility() == View.GONE);
		// Still three people after page 1 means none were repeated. The list count of 4 is those
		// three plus the header row.
		assertEquals(3, contact.dataList.size());
		assertEquals(4, contact.listView.getCount());
	}

	@Test
	public void reloginClearsTheSavedCredentialsOnlyWhenConfirmed() {
		SetupActivity setup = setup();
		Device.click(setup.reloginButton);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("注销当前用户？", shadowOf(ask).getMessage().toString());
		// Cancelling must leave the screen open and the saved username in the LOGIN preferences.
		Device.click(ask.getButton(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(setup.isFinishing());
		assertEquals("zhang", setup.getSharedPreferences("LOGIN", 0).getString("username", ""));
		Device.click(setup.reloginButton);
		Device.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		// After confirming, the screen finishes and the Login it starts shows empty fields.
		Login login = Device.follow(setup);
		assertTrue(setup.isFinishing());
		assertEquals("", login.usernameInput.getText().toString());
		assertEquals("", login.passwordInput.getText().toString());
	}

	@Test
	public void changedPasswordIsSavedAndReplacesTheOldOne() {
		ChangPws pws = changePassword();
		pws.password1Input.setText("abc");
		pws.password2Input.setText("abc");
		Device.click(pws.resultButton);
		Device.waitUntil(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// A reopened Login shows the new password pre-filled. The old one is then refused before
		// logging in with the new one succeeds.
		Login login = Device.open(new Intent(pws, Login.class));
		assertEquals("abc", login.passwordInput.getText().toString());
		login.passwordInput.setText("123456");
		Device.click(login.loginButton);
		Device.waitUntil(() -> login.loadingText.getText().toString().equals("用户名或密码错误"));
		Device.login(login, "zhang", "abc");
	}

	@Test
	public void passwordChangeRefusesBadEntriesAndReportsFailure() {
		ChangPws pws = changePassword();
		Device.click(pws.resultButton);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		pws.password1Input.setText("abc");
		pws.password2Input.setText("abd");
		Device.click(pws.resultButton);
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		pws.password2Input.setText("abc");
		// With the server stopped the request fails, so the failure toast shows and the stored
		// password stays 123456.
		Device.stopServer();
		Device.click(pws.resultButton);
		Device.waitUntil(() -> "密码修改失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("123456", pws.prefs.getString("password", ""));
		Device.click(pws.backButton);
		assertTrue(pws.isFinishing());
	}

	@Test
	public void theNewPasswordGoesInTheBodyAndIsKeptOnlyWhenTheServerSaysSo() throws IOException {
		ChangPws pws = changePassword();
		String[] seen = new String[2];
		HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Records the request's URI and body, then answers with success false whatever was sent.
		refusing.createContext("/", ex -> {
			seen[0] = ex.getRequestURI().toString();
			seen[1] = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] answer = "{\"success\":false,\"msg\":\"refused\"}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		});
		refusing.start();
		// Points the app at this server for the rest of the test. The rule's own server keeps
		// running until its after() stops it.
		CrmApi.baseUrl = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/RoadCrm/";
		pws.password1Input.setText("abc");
		pws.password2Input.setText("abc");
		Device.click(pws.resultButton);
		Device.waitUntil(() -> "密码修改失败".equals(ShadowToast.getTextOfLatestToast()));
		refusing.stop(0);
		// The password must appear only in the POST body, as cpwd, and never in the URL.
		assertFalse(seen[0].contains("abc"));
		assertTrue(seen[1].contains("cpwd=abc"));
		assertEquals("123456", pws.prefs.getString("password", ""));
	}

	private static Contact contacts() {
		MainActivity main = Device.login(Device.launch(), "zhang", "123456");
		Device.click(main.setupTab);
		Contact contact = Device.follow(main);
		// Waits until the first page, holding three contacts, has come back through the real
		// network path.
		Device.waitUntil(() -> contact.dataList.size() == 3);
		return contact;
	}

	private static View row(Contact contact, int n) {
		// Adapter position 0 is the header, so the nth contact sits at n + 1.
		return contact.listView.getAdapter().getView(n + 1, null, contact.listView);
	}

	private static SetupActivity setup() {
		MainActivity main = Device.login(Device.launch(), "zhang", "123456");
		Device.click(main.setTab);
		return Device.follow(main);
	}

	private static ChangPws changePassword() {
		SetupActivity setup = setup();
		Device.click(setup.changePwdButton);
		return Device.follow(setup);
	}
}
