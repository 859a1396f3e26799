/*
 * Contact list screen: onCreate builds the CrmApi, takes the department code from the login
 * session, then sets up the views and tabs. loadData resets paging to zero and requests the
 * process total with a ContactCallback, which writes loadedList back on this activity.
 */
package com.ralrovex.main.address;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.ralrovex.main.BaseListMenuActivity;
import com.ralrovex.main.Login;
import com.ralrovex.main.R;
import com.ralrovex.main.api.CrmApi;

public class Contact extends BaseListMenuActivity{
	
	CrmApi api;
	@Override
	protected final void loadData() {		
		pageIndex = 0;
		ContactCallback cb = new ContactCallback(this,this);
		api.loadProcessTotal(cb, departName);
	}
	
	@Override
	protected final BaseAdapter createAdapter() {
		// The from keys cphone and cscript fill the content and author views of each row.
		ContactAdapter adapter = new ContactAdapter(this, context, dataList, new String[] {"cphone","cscript",  },	new int[] { R.id.content, R.id.author, });
		return adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generallist);
		api = new CrmApi(this);
		departName = Login.session.getCode();
		initView();
		
		initTabs();
		selectTab(setupTab);
	}

}
