/*
 * Response handler for the contact load: each override passes the outcome on to the Contact
 * activity as onLoadStart, onLoadSuccess after parsing rows, or onLoadFailure after the superclass
 * handling.
 */
package com.ralrovex.main.address;

import android.content.Context;

import com.rentenex.android.data.DataParser;

import java.util.Map;

import net.tsz.afinal.g.a_2;

final class ContactCallback extends a_2{
	final Contact contact;
	
	ContactCallback(Contact c,Context context) {
		super(context, true);
		this.contact = c;
	}

	@Override
	public final void a() {
		contact.onLoadStart();
	}

	@Override
	public final void a(Object t) {
		String strResult = (String) t;
		super.a(strResult);		
		// loadedList is replaced only when the reply parses to a map with a rows entry; otherwise
		// the old list stays, yet onLoadSuccess is still called.
		Map m = DataParser.toMap(strResult);
		if(m!=null&&m.get("rows")!=null)
			contact.loadedList = DataParser.toList((String) m.get("rows"));
		contact.onLoadSuccess();
	}

	@Override
	public final void a(Throwable t, String s) {
		super.a(t, s);
		contact.onLoadFailure();
	}
	
}
