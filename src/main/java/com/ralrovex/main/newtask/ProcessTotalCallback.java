/*
 * Response callback for SendTaskActivity: the body is parsed by DataParser, and its totalW entry
 * fills a long toast.
 */
package com.ralrovex.main.newtask;

import android.content.Context;
import android.widget.Toast;

import com.rentenex.android.data.DataParser;

import java.util.Map;

import net.tsz.afinal.g.a_2;

/**
 * Shows how many of the department's disposed tasks are not yet evaluated.
 */
final class ProcessTotalCallback extends a_2 {
	final SendTaskActivity activity;
	ProcessTotalCallback(SendTaskActivity ui, Context context) {
		super(context, false);
		activity = ui;
	}

	@Override
	public final void a(Object obj) {
		String strResult = (String)obj;
		super.a(strResult);
		Map map = DataParser.toMap(strResult);
		// A body that is not a JSON object gives null here, and then no toast is shown.
		if(map != null)
		{
			Toast.makeText(activity, "共有"+map.get("totalW")+"业务未评价", Toast.LENGTH_LONG).show();
		}
	}
}
