/*
 * Acts on the option chosen for a thumbnail, with the tapped view in msg.obj and the option number
 * in arg1. Option 1 hides the view, clears its attachment slot and rebuilds the attachment label
 * from the remaining names. Option 2 opens the file named by the view's tag in an image viewer,
 * and any other value does nothing.
 */
package com.ralrovex.main.newtask;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import java.io.File;

final class ThumbnailHandler extends Handler {
	final SendTaskActivity activity;
	ThumbnailHandler(SendTaskActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		View view = (View) msg.obj;

		int menuItem = msg.arg1;

		if(menuItem==1){
			view.setVisibility(View.GONE);
			// Slots are matched by view id: thumbnailView1 owns index 0, thumbnailView2 index 1
			// and thumbnailView3 index 2.
			if(view.getId() == activity.thumbnailView1.getId()){
				activity.attachmentIds[0] = null;
				activity.attachmentNames[0] = null;
			}else if(view.getId() == activity.thumbnailView2.getId()){
				activity.attachmentIds[1] = null;
				activity.attachmentNames[1] = null;
			}else if(view.getId() == activity.thumbnailView3.getId()){
				activity.attachmentIds[2] = null;
				activity.attachmentNames[2] = null;
			}
			Spanned msg1 = null;
			String key = "";
			// Only the names left after the deletion are listed, each followed by a line break;
			// with none left the label becomes empty.
			for(String attachmentName : activity.attachmentNames)
			{
				if(attachmentName!=null){
					key = key + attachmentName + "<br>";
				}
			}
			msg1 = Html.fromHtml(key);
			activity.attachmentText.setText(msg1);
		}else if(menuItem==2){
			File file = new File(view.getTag().toString());
			// If the tagged path is not an existing file, the preview is skipped silently.
			if(file.isFile())
			{
				Intent intent = new Intent();
				
	            intent.setAction(Intent.ACTION_VIEW);
	            intent.setDataAndType(Uri.fromFile(file), "image/*");
	            activity.startActivity(intent); 
			}
		}
	}

}
