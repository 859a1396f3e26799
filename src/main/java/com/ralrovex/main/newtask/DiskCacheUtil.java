package com.ralrovex.main.newtask;

import android.content.Context;

import java.io.File;

/**
 * Cache folders: in the app's external cache directory when there is one, else in its cache
 * directory.
 */
final class DiskCacheUtil {
	static File getDiskCacheDir(Context context, String name) {
		// getExternalCacheDir() returns null when shared storage is not available. The folder for
		// name is not created here.
		File dir = context.getExternalCacheDir();
		return new File(dir != null ? dir : context.getCacheDir(), name);
	}
}
