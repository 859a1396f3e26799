/*
 * List adapter for contact rows using the driver_list_item layout. On each bind it attaches new
 * call and SMS listeners that capture the row's list and index, and it holds the Contact activity
 * those listeners use for intents and toasts.
 */
package com.ralrovex.main.address;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.rentenex.android.view.widgets.ListItemAdapter;
import com.ralrovex.main.R;

import java.util.List;

final class ContactAdapter extends ListItemAdapter{
	final Contact contact;
	
	ContactAdapter(Contact contact, Context context, List data,
			String[] from, int[] to) {
		super(context, data, R.layout.driver_list_item, from, to);
		this.contact = contact;
	}

	@Override
	public final void bindItemView(View view, int i, List list) {
		Button callButton = (Button) view.findViewById(R.id.call);
		Button smsButton = (Button) view.findViewById(R.id.message);
		// Listeners are replaced on each bind, so a reused row view acts on the index it was last
		// bound to.
		CallClickListener call = new CallClickListener(this,list,i);
		SmsClickListener sms = new SmsClickListener(this,list,i);
		callButton.setOnClickListener(call);
		smsButton.setOnClickListener(sms);
	}
	
}
