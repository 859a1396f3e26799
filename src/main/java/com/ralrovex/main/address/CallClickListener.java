/*
 * Handles a tap on a contact row's call button: it reads the row's map from the shared list at the
 * stored position and, when the cphone value is a usable number, starts an ACTION_CALL intent
 * through the adapter's Contact activity; otherwise it shows a short toast.
 */
package com.ralrovex.main.address;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

final class CallClickListener implements View.OnClickListener{
	final ContactAdapter adapter;
	private final List items;
	private final int position;
	CallClickListener(ContactAdapter adapter,final List items,final int position){
		this.adapter = adapter;
		this.items = items;
		this.position = position;
	}
	
	@Override
	public final void onClick(View view){
		Map map = (Map)items.get(position);
		Object o = map.get("cphone");
		// A null, empty or '暂无' placeholder number all lead to the toast; a value such as 12345
		// becomes the URI tel:12345.
		if((o!=null&&!((String)o).equals("暂无")&&!((String)o).equals(""))){	
    		String str = "tel:"+o;
    		Uri uri = Uri.parse(str);
    		Intent intent = new Intent(Intent.ACTION_CALL,uri);
    		adapter.contact.startActivity(intent);
    	}else{
    		Toast.makeText(adapter.contact, "无电话号码。", Toast.LENGTH_SHORT).show();
    	}
	}
}
