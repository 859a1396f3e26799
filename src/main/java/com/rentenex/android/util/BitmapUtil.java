package com.rentenex.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads, writes and scales images. A file is written as PNG when its name ends in .png, else as
 * JPEG.
 */
public class BitmapUtil {

	public Bitmap loadBitmap(String path) {
		// Returns null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(path);
	}

	public void saveBitmap(Bitmap bitmap, String path) {
		Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG;
		try {
			FileOutputStream out = new FileOutputStream(path);
			// Quality 90 matters only for JPEG. PNG is lossless and ignores it.
			bitmap.compress(format, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
		// Keeps the aspect ratio using integer division, with a height of at least 1. For example,
		// 400x300 scaled to width 200 gives 200x150.
		int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
