/*
 * Stand-in for the afinal library's image loader, which no package registry serves: a small
 * replacement written from the app's callers. Images are read from a file path or an http address
 * off the main thread.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * The context is ignored and nothing is cached, whereas afinal's loader keeps memory and disk
	 * caches.
	 */
	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	/** Loads the image in the background and shows it in the view. */
	public void display(final ImageView view, final String url) {
		executor.execute(new Runnable() {
			public void run() {
				try {
					final Bitmap bitmap = read(url);
					mainHandler.post(new Runnable() {
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** The image at a file path or an address; throws when it cannot be read. */
	public Bitmap loadBitmap(final String path) throws Exception {
		return executor.submit(new Callable<Bitmap>() {
			public Bitmap call() throws IOException {
				return read(path);
			}
		}).get();
	}

	private static Bitmap read(String path) throws IOException {
		InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path);
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IOException("not an image: " + path);
			}
			return bitmap;
		} finally {
			in.close();
		}
	}
}
