/*
 * Shows the image whose file path arrives in the "path" extra and lets the user rotate it left or
 * right before saving it back to the same path. The three button listeners share this activity's
 * bitmap, imageView and imagePath fields. Each rotation replaces bitmap, and saving writes
 * whatever bitmap holds at that moment.
 */
package com.ralrovex.main.newtask;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.rentenex.android.ui.BaseActivity;
import com.ralrovex.main.R;

public class EditImage extends BaseActivity{
	
	ImageView imageView;
	Bitmap bitmap;
	Button rotateLeftButton;
	Button rotateRightButton;
	Button saveButton;
	int screenWidth;    
	int screenHeight; 
	String imagePath = "";
	com.rentenex.android.util.BitmapUtil imageHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_load);
		rotateLeftButton = (Button) findViewById(R.id.b1);
		rotateRightButton = (Button) findViewById(R.id.b2);
		saveButton = (Button) findViewById(R.id.b3);		
		imageView = (ImageView)findViewById(R.id.i1);
		
		imageHelper = new com.rentenex.android.util.BitmapUtil();
	    
		WindowManager wm = this.getWindowManager();		    
        screenWidth = wm.getDefaultDisplay().getWidth();    
        screenHeight = wm.getDefaultDisplay().getHeight();  
		
		imagePath = this.getIntent().getStringExtra("path");
		// Without a path extra, imagePath is null and bitmap is never loaded, so the view shows
		// nothing.
		if(imagePath!=null)
		{
			bitmap = imageHelper.loadBitmap(imagePath);
			imageView.setImageBitmap(bitmap);
		}
		
		rotateLeftButton.setOnClickListener(new RotateLeftListener(this));
		rotateRightButton.setOnClickListener(new RotateRightListener(this));
		saveButton.setOnClickListener(new SaveImageListener(this));
	}
}
