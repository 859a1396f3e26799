package com.ralrovex.main.newtask;

import java.io.File;
import java.io.IOException;

/**
 * Makes the empty file that the camera writes the photo into.
 */
final class TakePictureRunnable implements Runnable {
	final SendTaskActivity activity;
	private final String path;
	TakePictureRunnable(SendTaskActivity st, String path) {
		activity = st;
		this.path = path;
	}

	public final void run() {
		try {
			// If the file already exists, createNewFile() leaves it alone and returns false. A
			// failure is only printed.
			new File(path).createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
