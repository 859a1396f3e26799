package com.ralrovex.main;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

final class ViewImageClickListener implements View.OnClickListener {
	final ViewImage activity;

	ViewImageClickListener(ViewImage activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Bitmap rawBitmap = activity.bitmap;
		int h = rawBitmap.getWidth();
		int w = rawBitmap.getHeight();

		int disPlayWidth = activity.screenWidth;
		int disPlayHeight = activity.screenHeight;

		float scaleWidth = ((float) disPlayWidth) / w;
		float scaleHeight = ((float) disPlayHeight) / h;
		float scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;

		Matrix m = new Matrix();
		m.postScale(scale, scale);
		m.postRotate(90);

		activity.bitmap = Bitmap
				.createBitmap(rawBitmap, 0, 0, h, w, m, true);

		activity.imageView.setImageBitmap(activity.bitmap);
	}
}
