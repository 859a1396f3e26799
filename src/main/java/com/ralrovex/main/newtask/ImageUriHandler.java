/*
 * Handles a picked gallery item by resolving the file path behind the Uri in the activity's
 * pickedIntent. It then uploads an input stream opened on that Uri and, for image files, shows a
 * downsampled thumbnail in the next free slot. It relies on onActivityResult having stored
 * pickedIntent first; the message's own fields are never read. Thumbnail slots fill in the order
 * 1, 2, 3, after which slot 3 is overwritten.
 */
package com.ralrovex.main.newtask;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

final class ImageUriHandler extends Handler {
	final SendTaskActivity activity;
	ImageUriHandler(SendTaskActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
        InputStream inputStream = null;
	
		Uri uri = activity.pickedIntent.getData();
		String[] proj = { MediaStore.Images.Media.DATA };
		// The MediaStore DATA column holds the file system path, and the cursor is moved to its
		// first row before the path is read.
		Cursor actualimagecursor =  activity.managedQuery(uri, proj, null, null, null);
		
		int actual_image_column_index = actualimagecursor
		  		.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		actualimagecursor.moveToFirst();
		
		String img_path = actualimagecursor.getString(actual_image_column_index);
		
		ContentResolver resolver = activity.getContentResolver();
        
        // If the stream cannot be opened, nothing is uploaded.
        try 
        { 
        	 inputStream = resolver.openInputStream(uri);
        } catch (FileNotFoundException e) 
        { 
        	Toast.makeText(activity, "上传文件失败", Toast.LENGTH_LONG).show();
        	return;
        } 
        // The upload starts before any thumbnail work and happens for every file type; only the
        // thumbnail step below is limited by extension.
        net.tsz.afinal.f.a uploadFile = new net.tsz.afinal.f.a(img_path,inputStream,"filedata");
        List<net.tsz.afinal.f.a> uploadFiles = new ArrayList<net.tsz.afinal.f.a>();
        uploadFiles.add(uploadFile);
		// 上载文件
		UploadCallback callBack = new UploadCallback(activity, activity.context);
		activity.taskService.uploadFiles(callBack,uploadFiles);

		// These checks are case-sensitive, so a file ending in ".JPG" is uploaded but gets no
		// thumbnail.
		if(img_path.endsWith(".jpg") || img_path.endsWith(".png") || img_path.endsWith(".bmp"))
		{
			BitmapFactory.Options opts=new BitmapFactory.Options();
			// A sample size of 4 decodes at a quarter of each dimension, e.g. 4000x3000 becomes
			// 1000x750, one sixteenth of the pixels.
			opts.inSampleSize  = 4;
				
			Bitmap selectedImg = BitmapFactory.decodeFile(img_path, opts);
			
			// Each filled slot gets the path as its tag, which ThumbnailHandler opens for preview.
			// It also gets the activity as click listener.
			if(activity.thumbnailView1.getVisibility() == View.GONE){
				activity.thumbnailView1.setImageBitmap(selectedImg);
				activity.thumbnailView1.setVisibility(View.VISIBLE);
				activity.currentImageIndex = 0;
				activity.thumbnailView1.setTag(img_path);
				activity.thumbnailView1.setOnClickListener(activity);
			}else if(activity.thumbnailView2.getVisibility() == View.GONE){
				activity.thumbnailView2.setImageBitmap(selectedImg);
				activity.thumbnailView2.setVisibility(View.VISIBLE);
				activity.thumbnailView2.setTag(img_path);
				activity.thumbnailView2.setOnClickListener(activity);
				activity.currentImageIndex = 1;
			}else if(activity.thumbnailView3.getVisibility() == View.GONE){
				activity.thumbnailView3.setImageBitmap(selectedImg);
				activity.thumbnailView3.setVisibility(View.VISIBLE);
				activity.thumbnailView3.setTag(img_path);
				activity.thumbnailView3.setOnClickListener(activity);
				activity.currentImageIndex = 2;
			}else{
				activity.thumbnailView3.setImageBitmap(selectedImg);
				activity.thumbnailView3.setTag(img_path);
				activity.thumbnailView3.setOnClickListener(activity);
				activity.currentImageIndex = 2;
			}
		}						
	}

}
