/*
 * Stand-in for the afinal library's HTTP callback, which no package registry serves: a small
 * replacement written from the app's callers. a() runs before a request, a(Object) with the answer's
 * body, a(Throwable, String) when the request fails.
 */
package net.tsz.afinal.g;

import android.app.ProgressDialog;
import android.content.Context;

public class a_2 {
	private final Context context;
	private final boolean showProgress;
	private ProgressDialog progress;

	public a_2(Context context, boolean showProgress) {
		this.context = context;
		this.showProgress = showProgress;
	}

	/** Shows a progress dialog when the callback was made with showProgress. */
	public void a() {
		if (showProgress) {
			progress = ProgressDialog.show(context, null, "请稍候...");
		}
	}

	public void a(Object body) {
		close();
	}

	public void a(Throwable error, String message) {
		close();
	}

	private void close() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		progress = null;
	}
}
