package com.rentenex.android.view.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.rentenex.android.config.AppConfig;

/**
 * Builds a looping spinner animation whose frames are drawn as rotated line
 * segments.
 * 
 */

public final class SpinnerAnimation {


	/**
	 * Frame number per ray position. A ray whose entry equals the frame is
	 * drawn with the normal paint, its neighbours with the active paint and
	 * all others with the faded paint.
	 */
	private static int[] levelTable = new int[16];

	/**
	 * Cache of drawn frames, indexed by frame number minus one.
	 */
	public static Bitmap[] frameCache;

	static {
		// Frames run from 1 to 11. Indexes 2 and 14 are left at 0, so the loop's i-1 and i+1
		// lookups at the ends never match a frame.
		levelTable[0] = 10;
		levelTable[1] = 11;
		levelTable[3] = 1;
		levelTable[4] = 2;
		levelTable[5] = 3;
		levelTable[6] = 4;
		levelTable[7] = 5;
		levelTable[8] = 6;
		levelTable[9] = 7;
		levelTable[10] = 8;
		levelTable[11] = 9;
		levelTable[12] = 10;
		levelTable[13] = 11;
		levelTable[15] = 1;
	}

	/**
	 * Draws a frame of the animation, and caches the frame as a
	 * <code>Bitmap</code> for later reuse.
	 */
	private Drawable buildFrame(final int aFrameNumber, Context context) {
		Bitmap cacheEntry = null;
		// Frames are cached in a static array shared by every instance. Once built, a frame keeps
		// its colours even if AppConfig.themeColor changes later.
		if (frameCache == null || frameCache[aFrameNumber - 1] == null) {
			cacheEntry = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(cacheEntry);

			int y;

			if (normalPaint == null) {
				normalPaint = new Paint();
				normalPaint.setAntiAlias(true);
				normalPaint.setColor(AppConfig.themeColor);
				normalPaint.setStyle(Paint.Style.STROKE);
				normalPaint.setStrokeWidth(3);
			}

			if (activePaint == null) {
				activePaint = new Paint();
				activePaint.setAntiAlias(true);
				activePaint.setColor(AppConfig.themeColor);
				activePaint.setStyle(Paint.Style.STROKE);
				activePaint.setStrokeWidth(3);
			}

			if (fadedPaint == null) {
				fadedPaint = new Paint();
				fadedPaint.setAntiAlias(true);
				fadedPaint.setColor(AppConfig.themeColor);
				fadedPaint.setStyle(Paint.Style.STROKE);
				fadedPaint.setStrokeWidth(3);
				fadedPaint.setAlpha(85);
			}
			// Each ray is 8 px long, starting at the left edge on the vertical centre line (y =
			// 16). Twelve 30° turns about the centre bring it back to the start.
			y = cacheEntry.getHeight() / 2;
			for (int i = 2; i < 14; i++) {
				// The ray listed for this frame uses normalPaint, which is fully opaque. Its table
				// neighbours use activePaint, and every other ray uses fadedPaint at alpha 85.
				if (levelTable[i - 1] == aFrameNumber
						|| levelTable[i + 1] == aFrameNumber) {
					canvas.drawLine(0, y, 8, y, activePaint);
				} else if (levelTable[i] == aFrameNumber) {
					canvas.drawLine(0, y, 8, y, normalPaint);
				} else {
					canvas.drawLine(0, y, 8, y, fadedPaint);
				}
				canvas.rotate(30.f, cacheEntry.getWidth() / 2, cacheEntry
						.getHeight() / 2);
			}
			if (frameCache == null) {
				// Has 12 slots, but createAnimation only asks for frames 1 to 11, so index 11 is
				// never filled.
				frameCache = new Bitmap[12];
			}
			frameCache[aFrameNumber - 1] = cacheEntry;
		} else {
			cacheEntry = frameCache[aFrameNumber - 1];
		}
		return new BitmapDrawable(context.getResources(), cacheEntry);
	}

	public final AnimationDrawable createAnimation(Context context) {
		AnimationDrawable ad = new AnimationDrawable();
		// Each of the 11 frames is shown for 100 ms, so one full loop takes about 1.1 s.
		for (int i = 1; i < 12; i++) {
			ad.addFrame(buildFrame(i, context), 100);
		}
		ad.setOneShot(false);

		return ad;
	}
	private Paint normalPaint;
	private Paint activePaint;
	private Paint fadedPaint;
}
