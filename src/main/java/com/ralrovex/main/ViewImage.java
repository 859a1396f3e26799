/*
 * Full-screen image viewer. It loads the image named by the "path" extra with FinalBitmap, scales
 * it to the screen width and shows it in a DragImageView. A layout listener later gives the view
 * its usable size, and the button rotates the current bitmap.
 */
package com.ralrovex.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import static com.rentenex.android.util.BitmapUtil.scaleToWidth;

public class ViewImage extends Activity {
	DragImageView imageView;
	private ViewTreeObserver treeObserver;
	int statusBarHeight;
	int screenHeight;
	int screenWidth;
	Bitmap bitmap;
	Button actionButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.viewimage);

		WindowManager wm = this.getWindowManager();

		screenWidth = wm.getDefaultDisplay().getWidth();// 屏幕宽度
		screenHeight = wm.getDefaultDisplay().getHeight();// 屏幕高度

		Intent in = getIntent();

		imageView = (DragImageView) findViewById(R.id.div_main);

		String path = in.getStringExtra("path");

		Bitmap bitmap;
		// If loading fails the screen stays open but empty: no bitmap, view size or button handler
		// is set.
		try {
			bitmap = net.tsz.afinal.FinalBitmap.create(this).loadBitmap(path);
		} catch (Exception e) {
			Toast.makeText(this, "图片加载失败", Toast.LENGTH_LONG).show();
			return;
		}

		// Stored in the field so ViewImageClickListener can rotate it; each rotation replaces it.
		bitmap = scaleToWidth(bitmap, screenWidth);
		this.bitmap = bitmap;

		actionButton = (Button) findViewById(R.id.button1);

		imageView.setImageBitmap(bitmap);
		imageView.setActivity(this);

		treeObserver = imageView.getViewTreeObserver();

		treeObserver.addOnGlobalLayoutListener(new ViewImageLayoutListener(this));

		actionButton.setOnClickListener(new ViewImageClickListener(this));
	}

}
