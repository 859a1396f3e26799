/*
 * Declares a pair of no-argument callbacks, onBegin and onEnd.
 */
package com.rentenex.android.view.widgets;

public interface ItemCallback {
	void onBegin();

	void onEnd();
}
