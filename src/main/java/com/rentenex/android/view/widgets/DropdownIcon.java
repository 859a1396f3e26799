/*
 * createIcon returns a new bitmap on each call. Every shape is centred on x 13: the triangle's tip
 * sits there, and the bars are 12 pixels wide around it.
 */
package com.rentenex.android.view.widgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.rentenex.android.config.AppConfig;

/**
 * Utilities for painting a downward arrow with a fading tail.
 * 
 */

public final class DropdownIcon {

	/**
	 * Paints a downward triangle with bars of decreasing opacity above it.
	 * 
	 */
	public static Bitmap createIcon() {
		Bitmap bp = Bitmap.createBitmap(26, 63, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bp); // 应用到bp上
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(AppConfig.themeColor);

		paint.setStrokeWidth(3);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(AppConfig.themeColor);

		Path p = new Path();
		// The triangle fills y 43 to 63. Its base meets the bottom of the bar stack and its tip
		// touches the bitmap's bottom edge.
		p.moveTo(0f, 43f);
		p.lineTo(26f, 43f);
		p.lineTo(13f, 63f);
		p.close();

		canvas.drawPath(p, paint);

		// bars above the triangle
		final Paint barPaint = new Paint();
		barPaint.setAntiAlias(true);
		barPaint.setColor(AppConfig.themeColor);
		barPaint.setStyle(Paint.Style.FILL);
		// This bar spans y 36 to 43 at the theme colour's own alpha. The next five sit above it
		// with 2-pixel gaps and alpha dropping 160, 144, 96, 64, 32; the top one is only 4 pixels
		// tall.
		canvas.drawRect(7f, 36f, 19f, 43f, barPaint);

		barPaint.setAlpha(160);
		canvas.drawRect(7, 29, 19, 34, barPaint);

		barPaint.setAlpha(144);
		canvas.drawRect(7, 22, 19, 27, barPaint);

		barPaint.setAlpha(96);
		canvas.drawRect(7, 15, 19, 20, barPaint);

		barPaint.setAlpha(64);
		canvas.drawRect(7, 8, 19, 13, barPaint);

		barPaint.setAlpha(32);
		canvas.drawRect(7, 2, 19, 6, barPaint);

		return bp;
	}

}
