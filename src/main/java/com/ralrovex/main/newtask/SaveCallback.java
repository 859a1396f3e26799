/*
 * Response callback for SendTaskActivity. A reply shows its msg entry in a long toast, or a format
 * error when it is no JSON object, while a failed request shows a fixed failure toast.
 */
package com.ralrovex.main.newtask;

import android.content.Context;
import android.widget.Toast;

import com.rentenex.android.data.DataParser;

import java.util.Map;

import net.tsz.afinal.g.a_2;

/**
 * Shows the server's answer to a new task.
 */
final class SaveCallback extends a_2 {
	final SendTaskActivity activity;
	SaveCallback(SendTaskActivity ui, Context context) {
		super(context, true);
		activity = ui;
	}

	@Override
	public final void a(Object obj) {
		String strResult = (String)obj;
		super.a(strResult);
		Map map = DataParser.toMap(strResult);
		Toast.makeText(activity, map == null ? "返回数据格式错误。" : (String)map.get("msg"), Toast.LENGTH_LONG).show();
	}

	/**
	 * Reached for every exception BaseApi posts back, including HTTP status 400 and up.
	 */
	@Override
	public final void a(Throwable t, String strMsg) {
		super.a(t, strMsg);
		Toast.makeText(activity, "提交失败", Toast.LENGTH_LONG).show();
	}
}
