/*
 * Checks that ListItemAdapter binds non-string values to text views as text. A Long shows as its
 * digits and a Boolean as "true". bindItemView is overridden to do nothing, so only the adapter's
 * own binding fills the row. initViewBinder is called before getView builds the row.
 */
package com.rentenex.android.view.widgets;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrovex.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListItemAdapterTest {

	@Test
	public void aNumberOrATruthValueInATextColumnShowsAsItsText() {
		Context context = RuntimeEnvironment.getApplication();
		Map row = new HashMap();
		row.put("cphone", 13800000002L);
		row.put("cscript", true);
		List data = new ArrayList();
		data.add(row);
		ListItemAdapter adapter = new ListItemAdapter(context, data, R.layout.driver_list_item,
				new String[] { "cphone", "cscript" }, new int[] { R.id.content, R.id.author }) {
			@Override
			public void bindItemView(View v, int position, List data) {
			}
		};
		adapter.initViewBinder();
		View view = adapter.getView(0, null, new FrameLayout(context));
		assertEquals("13800000002", ((TextView) view.findViewById(R.id.content)).getText().toString());
		assertEquals("true", ((TextView) view.findViewById(R.id.author)).getText().toString());
	}
}
