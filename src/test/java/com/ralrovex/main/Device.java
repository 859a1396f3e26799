package com.ralrovex.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralrovex.main.api.CrmApi;

import crm.CrmServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests and the start share: the server replacement on a fresh copy of its data, the
 * app's launch as Android does it, and waiting on the main looper.
 */
public final class Device {
	public static CrmServer server;
	public static File serverHome;

	/** Starts the server replacement on a copy of stubs/server/data and points CrmApi.baseUrl at it. */
	public static void startServer() throws IOException {
		// Maven sets basedir to the module folder. Without it, the path starts two levels above
		// the working directory.
		Path data = new File(System.getProperty("basedir", "../.."), "stubs/server/data").toPath();
		// Each start makes a new temporary folder in the working directory, so runs never share
		// changed data.
		Path home = Files.createTempDirectory(new File("").getAbsoluteFile().toPath(), "server");
		try (Stream<Path> files = Files.walk(data)) {
			for (Path from : (Iterable<Path>) files::iterator) {
				Path to = home.resolve(data.relativize(from).toString());
				if (Files.isDirectory(from)) {
					Files.createDirectories(to);
				} else {
					Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		serverHome = home.toFile();
		server = new CrmServer(serverHome);
		// The port returned by start(0) goes into the URL.
		CrmApi.baseUrl = "http://127.0.0.1:" + server.start(0) + "/RoadCrm/";
	}

	public static void stopServer() {
		server.stop();
	}

	/** Runs the server replacement around each test. */
	public static final class Server extends ExternalResource {
		@Override
		protected void before() throws IOException {
			startServer();
		}

		@Override
		protected void after() {
			stopServer();
		}
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	public static void waitUntil(BooleanSupplier done) {
		// Ten seconds of wall time, checked after each pass.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs pending main-looper work, where BaseApi posts its callbacks.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				// Gives background request threads time between passes.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the activity that an intent names, as Android does. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup() takes the activity through create, start and resume, like a real launch.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the activity to start another, then starts that one. */
	public static <T extends Activity> T follow(Activity from) {
		// Peeks first, so the intent is taken only once it exists.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return open(shadowOf(from).getNextStartedActivity());
	}

	/** Launches the manifest's launcher activity and follows its splash to the screen it opens. */
	public static Login launch() {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher intent opens the splash, which then starts the next screen.
		Activity loading = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		return follow(loading);
	}

	/** Logs in through the Login screen and returns the screen it opens. */
	public static MainActivity login(Login login, String name, String password) {
		login.usernameInput.setText(name);
		login.passwordInput.setText(password);
		login.loginButton.performClick();
		return follow(login);
	}

	public static void click(View view) {
		view.performClick();
		// Idles the looper so that work posted by the click runs before the caller checks
		// anything.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
