/*
 * Holds shared state for the update flow. showUpdateDialog asks the user; UpdateConfirmListener
 * starts downloadRunnable on a new thread; DownloadTask reports through handler; UpdateHandler
 * updates the bar or starts the install.
 */
package com.ralrovex.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.widget.ProgressBar;

public final class UpdateManager {
	Activity activity;
	String url = "";
	String saveDir = "data/data/com.ralrovex.main/";
	String message = "";
	/**
	 * Built from saveDir during field initialisation, so saveDir must be declared first.
	 */
	String apkPath = saveDir + "UpdateDemoRelease.apk";

	private Dialog confirmDialog;
	Dialog downloadDialog;

	/**
	 * Handler() binds to the Looper of the constructing thread, so the manager must be created on
	 * the main thread for UpdateHandler to touch views.
	 */
	Handler handler = new UpdateHandler(this);

	Runnable downloadRunnable = new DownloadTask(this);

	Thread downloadThread;

	/**
	 * Written by CancelDownloadListener and read by the download thread.
	 */
	boolean cancelled = false;

	int progress;

	ProgressBar progressBar;

	public UpdateManager(Activity activity, String url, String message) {
		this.activity = activity;
		this.url = url;
		this.message = message;
	}

	public final void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("软件版本更新");
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton("下载", new UpdateConfirmListener(this));
		builder.setNegativeButton("以后再说", new LaterClickListener(this));

		confirmDialog = builder.create();
		confirmDialog.show();
	}
}
