/*
 * onCreate loads the layout and takes detailItem into detailMap, so a caller sets detailItem
 * before the screen starts. The screen is then filled through setHeaderTitle, clearDetails and
 * addDetail. addDetail appends one text row per entry in the map's iteration order and turns image
 * names into tappable images loaded from CrmApi.baseUrl.
 */
package com.rentenex.android.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenex.android.ui.BaseActivity;
import com.ralrovex.main.R;
import com.ralrovex.main.ViewImage;
import com.ralrovex.main.api.CrmApi;

import net.tsz.afinal.FinalBitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A screen of labelled values. The row to show is handed over in the static detailItem. The
 * entry "b_pstate" is no label: it holds attachment names joined by "|", and each image among them
 * is shown and opens ViewImage when tapped.
 */
public class CommonDetailsActivity extends BaseActivity {
	public static Map detailItem;

	protected Map detailMap;

	private LinearLayout detailsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);
		detailsView = (LinearLayout) findViewById(R.id.details);
		// Only the reference is taken, so detailMap and detailItem point at the same map.
		detailMap = detailItem;
	}

	public void setHeaderTitle(String title) {
		((TextView) findViewById(R.id.header_title)).setText(title);
	}

	public void clearDetails() {
		detailsView.removeAllViews();
	}

	public void addDetail(LinkedHashMap<String, String> details) {
		for (Map.Entry<String, String> entry : details.entrySet()) {
			// A null value shows as an empty text after the label, as in "Name: ".
			String value = entry.getValue() == null ? "" : entry.getValue();
			if (!entry.getKey().equals("b_pstate")) {
				TextView row = new TextView(this);
				row.setText(entry.getKey() + ": " + value);
				detailsView.addView(row);
				continue;
			}
			// Example: "a.JPG|notes.doc|b.png" yields two images and skips the document. split
			// takes a regex, which is why the bar is escaped.
			for (String name : value.split("\\|")) {
				String lower = name.toLowerCase();
				if (lower.endsWith(".jpg") || lower.endsWith(".png") || lower.endsWith(".bmp")) {
					ImageView image = new ImageView(this);
					FinalBitmap.create(this).display(image, CrmApi.baseUrl + name);
					// Each listener keeps its own full URL and passes it to ViewImage as the path
					// extra.
					image.setOnClickListener(new ImageClickListener(CrmApi.baseUrl + name));
					detailsView.addView(image);
				}
			}
		}
	}

	final class ImageClickListener implements View.OnClickListener {
		private final String path;

		ImageClickListener(String path) {
			this.path = path;
		}

		public void onClick(View v) {
			Intent intent = new Intent(CommonDetailsActivity.this, ViewImage.class);
			intent.putExtra("path", path);
			startActivity(intent);
		}
	}
}
