package com.ralrovex.main;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchOpensLoginAfterTheSplash() throws Exception {
		Device.startServer();
		try {
			Login login = Device.launch();
			assertTrue(login.usernameInput.isShown());
		} finally {
			Device.stopServer();
		}
	}
}
