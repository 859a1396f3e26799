package com.ralrovex.main;

final class FrameUpdateRunnable implements Runnable {
	final FrameAnimTask owner;
	private final Integer[] values;

	FrameUpdateRunnable(FrameAnimTask frameanimtask, Integer[] aobj) {
		owner = frameanimtask;
		values = aobj;
	}

	public final void run() {
		owner.view.layout(values[0], values[1], values[2], values[3]);
	}
}
