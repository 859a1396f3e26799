/*
 * SimpleAdapter binder that fills ImageViews and TextViews from row data. For string image values
 * it uses the owning ListItemAdapter's image loader.
 */
package com.rentenex.android.view.widgets;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

public final class ImageTextViewBinder implements SimpleAdapter.ViewBinder {

	final ListItemAdapter adapter;

	public ImageTextViewBinder(ListItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean setViewValue(View view, Object data, String textRepresentation) {
		boolean ret;
		// Checked in order: a Bitmap is set directly, an Integer is set as a drawable resource id,
		// and a String is handed to the adapter's FinalBitmap to display. Null data, or any other
		// pairing, returns false so SimpleAdapter's own binding runs.
		if (data != null && view instanceof ImageView & data instanceof Bitmap) {
			((ImageView) view).setImageBitmap((Bitmap) data);
			ret = true;
		} else if (data != null && view instanceof ImageView & data instanceof Integer) {
			((ImageView) view).setImageResource((Integer) data);
			ret = true;
		} else if (data != null && view instanceof ImageView & data instanceof String) {
			adapter.imageLoader.display((ImageView) view, (String) data);
			ret = true;
		} else {
			// Text is treated as HTML; a value that is not a String shows as its text.
			if (data != null && view instanceof TextView) {
				((TextView) view).setText(Html.fromHtml(data.toString()));
				ret = true;
			} else {
				ret = false;
			}
		}
		return ret;
	}
}
