/*
 * Each method builds and shows an AlertDialog on the stored context. That context must be a
 * BaseActivity for showDialog and an Activity for choosePhoto, since those casts run when a button
 * is tapped. showConfirmDialog and showOptions report through MessageListener, while showDialog
 * calls exitApp on confirm. Cancel buttons get a null listener and only close the dialog.
 */
package com.rentenex.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;

import com.rentenex.android.ui.BaseActivity;

import java.io.File;

/**
 * The screens' dialogs. Choices reach the caller as handler messages: arg1 0 for a confirmed
 * question, 1 to 3 for the option buttons, with the view the options are about as obj.
 */
public final class DialogHelper {
	private final Context context;

	public DialogHelper(Context context) {
		this.context = context;
	}

	public final void showDialog(String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((BaseActivity) context).exitApp();
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Only confirming sends a message, with arg1 0 and obj null. Cancelling sends nothing, so the
	 * handler never hears of it.
	 */
	public final void showConfirmDialog(String title, String message, Handler handler) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new MessageListener(handler, 0, null))
				.setNegativeButton("取消", null).show();
	}

	public final void showOptions(String title, String message, String first, String second, String third,
			Handler handler, View view) {
		// Positive, neutral and negative map to 1, 2 and 3 whatever their labels say.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(first, new MessageListener(handler, 1, view))
				.setNeutralButton(second, new MessageListener(handler, 2, view))
				.setNegativeButton(third, new MessageListener(handler, 3, view)).show();
	}

	/**
	 * Lets the user take a photo into the file at path (request code 1) or pick one from the
	 * gallery (request code 2).
	 */
	public final void choosePhoto(final String path) {
		new AlertDialog.Builder(context).setTitle("添加附件")
				.setItems(new String[] { "拍照", "相册" }, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped item's index: 0 for the camera entry, 1 for the
						// gallery.
						if (which == 0) {
							Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// With EXTRA_OUTPUT set, the camera app writes its photo into this
							// file instead of returning it in the result intent.
							camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
							((Activity) context).startActivityForResult(camera, 1);
						} else {
							Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							((Activity) context).startActivityForResult(gallery, 2);
						}
					}
				}).show();
	}

	static final class MessageListener implements DialogInterface.OnClickListener {
		private final Handler handler;
		private final int choice;
		private final View view;

		MessageListener(Handler handler, int choice, View view) {
			this.handler = handler;
			this.choice = choice;
			this.view = view;
		}

		public void onClick(DialogInterface dialog, int which) {
			// obtainMessage takes a pooled Message already targeted at this handler.
			Message msg = handler.obtainMessage();
			msg.arg1 = choice;
			msg.obj = view;
			handler.sendMessage(msg);
		}
	}
}
