package com.ralrovex.main.newtask;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

import com.rentenex.android.data.DataParser;

import java.util.Map;

import net.tsz.afinal.g.a_2;

/**
 * An upload's answer: the stored and the original file name go into the slot of the thumbnail
 * just shown, and the attachments line lists the names. A failed upload hides that thumbnail again.
 */
final class UploadCallback extends a_2 {
	final SendTaskActivity activity;
	UploadCallback(SendTaskActivity ui, Context context) {
		super(context, true);
		activity = ui;
	}

	@Override
	public final void a(Object obj) {
		String strResult = (String)obj;
		super.a(strResult);
		Map map = DataParser.toMap(strResult);
		// success must be the text "true". DataParser turns a JSON boolean true into that string.
		if(map == null || !"true".equals(map.get("success")))
		{
			fail();
			return;
		}
		// currentImageIndex must be a valid slot of both arrays, or this throws.
		activity.attachmentIds[activity.currentImageIndex] = (String)map.get("obj");
		activity.attachmentNames[activity.currentImageIndex] = (String)map.get("msg");
		String key = "";
		// Empty slots are skipped, so names follow slot order without gaps. For example, {a, null,
		// b} gives "a<br>b<br>".
		for(String attachmentName : activity.attachmentNames)
		{
			if(attachmentName!=null){
				key = key + attachmentName + "<br>";
			}
		}
		// Html.fromHtml turns each <br> into a line break.
		activity.attachmentText.setText(Html.fromHtml(key));
	}

	@Override
	public final void a(Throwable t, String strMsg) {
		super.a(t, strMsg);
		fail();
	}

	private void fail() {
		activity.hideLastThumbnail();
		Toast.makeText(activity, "上传文件失败", Toast.LENGTH_LONG).show();
	}
}
