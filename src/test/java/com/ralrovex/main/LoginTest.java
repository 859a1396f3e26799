package com.ralrovex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() throws Exception {
		Device.startServer();
	}

	@After
	public void tearDown() {
		Device.stopServer();
	}

	@Test
	public void goodCredentialsOpenTheTaskList() {
		Login login = Device.launch();
		MainActivity main = Device.login(login, "zhang", "123456");
		assertEquals("北桥街道", Login.session.getCode());
		assertTrue(login.isFinishing());
		Device.waitUntil(() -> main.dataList.size() == 4);
		System.out.println(main.dataList);
	}
}
