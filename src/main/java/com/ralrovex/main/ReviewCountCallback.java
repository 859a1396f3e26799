/*
 * Shows the totalW value from the reply in a long toast.
 */
package com.ralrovex.main;

import android.content.Context;
import android.widget.Toast;

import com.rentenex.android.data.DataParser;

import java.util.Map;

final class ReviewCountCallback extends net.tsz.afinal.g.a_2 {

	final ReviewClickListener reviewer;
	
	ReviewCountCallback(ReviewClickListener reviewClickListener, Context context) {
		super(context, true);
		reviewer = reviewClickListener;
	}
	@Override
	public void a(Object obj) {
		String s = (String) obj;
		super.a(s);
		try{
			// Any failure, such as a null map, is swallowed, so no toast appears. A missing totalW
			// prints as null in the message.
			Map map = DataParser.toMap(s);
			String count = (String)map.get("totalW");
			Toast.makeText(reviewer.activity, "共有"+count+"业务未评价", Toast.LENGTH_LONG).show();
		}catch(Exception ex){
			
		}
	}
}
