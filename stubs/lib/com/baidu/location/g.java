/*
 * Stand-in for the Baidu location SDK, which no package registry serves (a device service): its
 * helper, which the app creates and keeps but does not call.
 */
package com.baidu.location;

import android.content.Context;

public class g {
	final Context context;

	public g(Context context) {
		this.context = context;
	}
}
