/*
 * SimpleAdapter base whose getView lets the default from/to binding run first, then calls the
 * subclass's bindItemView on the same view with the row list. The row count comes from its own
 * reference to the list given to the constructor.
 */
package com.rentenex.android.view.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public abstract class ListItemAdapter extends SimpleAdapter {
	private List data;
	private Context context;
	FinalBitmap imageLoader;

	public ListItemAdapter(Context context, List data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		this.data = data;
		imageLoader = FinalBitmap.create(context);
	}

	/**
	 * Until this is called, the custom image-and-text binder is not installed.
	 */
	public final void initViewBinder() {
		super.setViewBinder(new ImageTextViewBinder(this));
	}

	public abstract void bindItemView(View v, int position, List data);

	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret = super.getView(position, convertView, parent);
		bindItemView(ret, position, data);
		return ret;

	}
}
