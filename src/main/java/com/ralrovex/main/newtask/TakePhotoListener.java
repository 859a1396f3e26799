/*
 * Builds a new <millis>.jpg path under the app's disk cache directory, creating the directory if
 * absent, then stores it as photoPath and passes it to choosePhoto.
 */
package com.ralrovex.main.newtask;

import android.view.View;

import java.io.File;

final class TakePhotoListener implements View.OnClickListener
{
	final SendTaskActivity activity;
	TakePhotoListener(SendTaskActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		String path = DiskCacheUtil.getDiskCacheDir(activity.context,"afinalCache").getAbsolutePath();
		if(!new File(path).exists()) 
		{
			new File(path).mkdirs();
		}
		path = path + File.separator + System.currentTimeMillis() + ".jpg";
	    
		activity.runOnUiThread(new TakePictureRunnable(activity,path));
		// This must be set before the result arrives, because onActivityResult opens photoPath for
		// request code 1.
		activity.photoPath = path;
		
		activity.dialogHelper.choosePhoto(path);
		
	}

}
