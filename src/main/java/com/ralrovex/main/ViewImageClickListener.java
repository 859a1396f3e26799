/*
 * Rotates the shown bitmap by 90 degrees and scales it to fit the screen, replacing
 * activity.bitmap so each click turns it again.
 */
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
		int rawWidth = rawBitmap.getWidth();
		int rawHeight = rawBitmap.getHeight();

		int displayWidth = activity.screenWidth;
		int displayHeight = activity.screenHeight;

		// Width and height are crossed because rotation swaps them: for a 480x800 bitmap on a
		// 480x854 screen, 480/800 = 0.6 beats 854/480 ≈ 1.78, which gives a 480x288 result.
		float scaleWidth = ((float) displayWidth) / rawHeight;
		float scaleHeight = ((float) displayHeight) / rawWidth;
		float scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;

		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postRotate(90);

		activity.bitmap = Bitmap
				.createBitmap(rawBitmap, 0, 0, rawWidth, rawHeight, matrix, true);

		activity.imageView.setImageBitmap(activity.bitmap);
	}
}
