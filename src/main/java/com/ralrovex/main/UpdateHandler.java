/*
 * Handles the UI side of the update download on the handler's thread. Message 1 moves the progress
 * bar to manager.progress. Message 2 makes the file readable and opens the system installer only
 * if the file's package and signatures match this app. Message 3 closes the progress dialog and
 * shows a failure toast. Other codes are ignored.
 */
package com.ralrovex.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

final class UpdateHandler extends Handler {
	final UpdateManager manager;

	UpdateHandler(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			manager.progressBar.setProgress(manager.progress);
			break;
		case 2:

			// Mode 644 lets the installer, which is another app, read the file from this app's
			// directory; a failed exec is only logged.
			String command = "chmod 644 " + manager.apkPath;
			Runtime runtime = Runtime.getRuntime();
			try {
				runtime.exec(command);
			} catch (IOException e) {
				e.printStackTrace();
			}

			File file = new File(manager.apkPath);
			if (file.exists() && matchesInstalledPackage(file)) {
				Intent i = new Intent();
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setAction(android.content.Intent.ACTION_VIEW);
				i.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				manager.activity.startActivity(i);
			}

			break;
		case 3:
			manager.downloadDialog.dismiss();
			Toast.makeText(manager.activity, "下载失败", Toast.LENGTH_LONG).show();
			break;
		}
	}

	/**
	 * True only if the archive parses, declares this app's package name and has the same signature
	 * array as the installed copy; any lookup failure returns false.
	 */
	private boolean matchesInstalledPackage(File file) {
		PackageManager pm = manager.activity.getPackageManager();
		String packageName = manager.activity.getPackageName();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| !packageName.equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
