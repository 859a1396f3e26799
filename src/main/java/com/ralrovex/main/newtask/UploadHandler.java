/*
 * Runs after the upload confirmation and sends one file through the task service, then shows a
 * downsampled thumbnail for image files. It prefers pendingUploadPath, which onActivityResult
 * copies when EditImage returns, and falls back to photoPath. Whichever field was used is set to
 * null afterwards, so each confirmation uploads at most one file. The two branches differ only in
 * which field they read and clear.
 */
package com.ralrovex.main.newtask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

final class UploadHandler extends Handler {
	final SendTaskActivity activity;
	UploadHandler(SendTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try 
		{ 
			if(activity.pendingUploadPath!=null)
			{
				List<net.tsz.afinal.f.a> uploadFiles = new ArrayList<net.tsz.afinal.f.a>();
				uploadFiles.add(new net.tsz.afinal.f.a(activity.pendingUploadPath,activity.pendingUploadPath,"filedata"));  
				UploadCallback callBack = new UploadCallback(activity,activity.context);
			
				// The upload call comes before any thumbnail work, so non-image files are uploaded
				// too, just without a thumbnail.
				activity.taskService.uploadFiles(callBack,uploadFiles);
	    		
		    	// Extension checks are case-sensitive: a path ending in ".JPG" uploads but shows
		    	// no thumbnail.
		    	if(activity.pendingUploadPath.endsWith(".jpg") 
						|| activity.pendingUploadPath.endsWith(".png") 
						|| activity.pendingUploadPath.endsWith(".bmp"))
				{
		    		
					BitmapFactory.Options opts=new BitmapFactory.Options();
					// A sample size of 4 keeps a quarter of each dimension, e.g. 3264x2448 decodes
					// to 816x612.
					opts.inSampleSize  = 4;
					Bitmap srcBitmap = BitmapFactory.decodeFile(activity.pendingUploadPath, opts);
					
					// Slot choice, traced: with slot 1 visible and slots 2 and 3 gone, slot 2 is
					// filled and currentImageIndex becomes 1. With all three visible, slot 3's
					// image and tag are overwritten and the index stays 2. Each filled view gets
					// the path as tag for preview and the activity as click listener.
					if(activity.thumbnailView1.getVisibility() == View.GONE){
						activity.thumbnailView1.setImageBitmap(srcBitmap);
						activity.thumbnailView1.setVisibility(View.VISIBLE);
						activity.currentImageIndex = 0;
						activity.thumbnailView1.setTag(activity.pendingUploadPath);
						activity.thumbnailView1.setOnClickListener(activity);
					}else if(activity.thumbnailView2.getVisibility() == View.GONE){
						activity.thumbnailView2.setImageBitmap(srcBitmap);
						activity.thumbnailView2.setVisibility(View.VISIBLE);
						activity.thumbnailView2.setTag(activity.pendingUploadPath);
						activity.thumbnailView2.setOnClickListener(activity);
						activity.currentImageIndex = 1;
					}else if(activity.thumbnailView3.getVisibility() == View.GONE){
						activity.thumbnailView3.setImageBitmap(srcBitmap);
						activity.thumbnailView3.setVisibility(View.VISIBLE);
						activity.thumbnailView3.setTag(activity.pendingUploadPath);
						activity.thumbnailView3.setOnClickListener(activity);
						activity.currentImageIndex = 2;
					}else{
						activity.thumbnailView3.setImageBitmap(srcBitmap);
						activity.thumbnailView3.setTag(activity.pendingUploadPath);
						activity.thumbnailView3.setOnClickListener(activity);
						activity.currentImageIndex = 2;
					}
					
				}
		    	// Once this is cleared, a later message takes the photoPath branch instead.
		    	activity.pendingUploadPath = null;
			}
			else
	    	{
	    		List<net.tsz.afinal.f.a> uploadFiles = new ArrayList<net.tsz.afinal.f.a>();
				uploadFiles.add(new net.tsz.afinal.f.a(activity.photoPath,activity.photoPath,"filedata"));  
				UploadCallback callBack = new UploadCallback(activity, activity.context);
			
				activity.taskService.uploadFiles(callBack,uploadFiles);
				
				if(activity.photoPath.endsWith(".jpg") 
						|| activity.photoPath.endsWith(".png") 
						|| activity.photoPath.endsWith(".bmp"))
				{
		    		
					BitmapFactory.Options opts=new BitmapFactory.Options();
					opts.inSampleSize  = 4;
					Bitmap srcBitmap = BitmapFactory.decodeFile(activity.photoPath, opts);
					
					if(activity.thumbnailView1.getVisibility() == View.GONE){
						activity.thumbnailView1.setImageBitmap(srcBitmap);
						activity.thumbnailView1.setVisibility(View.VISIBLE);
						activity.currentImageIndex = 0;
						activity.thumbnailView1.setTag(activity.photoPath);
						activity.thumbnailView1.setOnClickListener(activity);
					}else if(activity.thumbnailView2.getVisibility() == View.GONE){
						activity.thumbnailView2.setImageBitmap(srcBitmap);
						activity.thumbnailView2.setVisibility(View.VISIBLE);
						activity.thumbnailView2.setTag(activity.photoPath);
						activity.thumbnailView2.setOnClickListener(activity);
						activity.currentImageIndex = 1;
					}else if(activity.thumbnailView3.getVisibility() == View.GONE){
						activity.thumbnailView3.setImageBitmap(srcBitmap);
						activity.thumbnailView3.setVisibility(View.VISIBLE);
						activity.thumbnailView3.setTag(activity.photoPath);
						activity.thumbnailView3.setOnClickListener(activity);
						activity.currentImageIndex = 2;
					}else{
						activity.thumbnailView3.setImageBitmap(srcBitmap);
						activity.thumbnailView3.setTag(activity.photoPath);
						activity.thumbnailView3.setOnClickListener(activity);
						activity.currentImageIndex = 2;
					}
					
				}
				// After this branch both paths are null until a new image is captured or picked.
				activity.photoPath = null;
	    	} 
		}
		catch(Exception ex) 
		{
			// Any exception thrown in either branch shows a toast and clears pendingUploadPath,
			// while photoPath is left as it was.
			Toast.makeText(activity, "上传文件失败", Toast.LENGTH_LONG).show();
			activity.pendingUploadPath = null;
			ex.printStackTrace();
		}
	}

}
