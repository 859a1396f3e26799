/*
 * Downloads the update package in the background. It streams manager.url into manager.apkPath in 1
 * KB chunks, updates manager.progress, and posts to manager.handler: 1 for each chunk, 2 at end of
 * stream, 3 on an I/O failure.
 */
package com.ralrovex.main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadTask implements Runnable {
	final UpdateManager manager;

	DownloadTask(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		try {
			URL url = new URL(manager.url);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.connect();

			int length = conn.getContentLength();
			InputStream ins = conn.getInputStream();

			File file = new File(manager.saveDir);

			if (!file.exists()) {
				file.mkdir();
			}

			FileOutputStream fos = new FileOutputStream(new File(manager.apkPath));
			int count = 0;
			byte[] buf = new byte[1024];

			while (true) {
				int numRead = ins.read(buf);
				if (numRead <= 0) {
					manager.handler.sendEmptyMessage(2);
					break;
				}
				count += numRead;
				// Percent is bytes read so far over the reported length; for example, 512000 of
				// 1024000 gives 50.
				manager.progress = (int) (((float) count / (float) length) * 100.0F);
				manager.handler.sendEmptyMessage(1);
				fos.write(buf, 0, numRead);

				// Cancel is checked after the chunk is written; breaking here skips message 2, so
				// no install starts.
				if (manager.cancelled) {
					break;
				}
			}

			fos.close();
			ins.close();

		} catch (MalformedURLException e) {
			// A malformed URL only prints a trace and posts no message, so the progress dialog
			// stays open.
			e.printStackTrace();
		} catch (IOException e) {
			manager.handler.sendEmptyMessage(3);
		}
	}
}
