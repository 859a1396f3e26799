/*
 * Download button of the update prompt. It replaces the prompt with a non-cancelable progress
 * dialog whose only exit is its cancel button, then starts the download on a new thread.
 */
package com.ralrovex.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	UpdateConfirmListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

		AlertDialog.Builder builder = new AlertDialog.Builder(manager.activity);
		builder.setTitle("软件版本更新");
		builder.setCancelable(false);
		View v = LayoutInflater.from(manager.activity).inflate(R.layout.progress,
				null);

		// progressBar must be set before the thread starts, because UpdateHandler sets its
		// progress on the first message 1.
		manager.progressBar = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		builder.setNegativeButton("取消", new CancelDownloadListener(manager));
		manager.downloadDialog = builder.create();
		manager.downloadDialog.show();
		manager.downloadThread = new Thread(manager.downloadRunnable);
		manager.downloadThread.start();
	}
}
