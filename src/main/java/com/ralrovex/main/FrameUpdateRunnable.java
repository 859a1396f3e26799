/*
 * Applies one animation frame on the UI thread by laying out the task's view at the captured left,
 * top, right and bottom values.
 */
package com.ralrovex.main;

final class FrameUpdateRunnable implements Runnable {
	final FrameAnimTask owner;
	private final Integer[] values;

	FrameUpdateRunnable(FrameAnimTask owner, Integer[] values) {
		this.owner = owner;
		this.values = values;
	}

	public final void run() {
		owner.view.layout(values[0], values[1], values[2], values[3]);
	}
}
