/*
 * Grows a DragImageView's rectangle on a background thread. setRect gives the starting bounds;
 * until then the fields are zero. Each loop pass widens the rectangle by step on both sides and by
 * stepY vertically, clamps it to the view's original bounds, and posts it to the UI thread about
 * every 10 ms.
 */
package com.ralrovex.main;

import android.os.AsyncTask;
import android.util.Log;

final class FrameAnimTask extends AsyncTask {
	
	final DragImageView view;
	
	private float baseStep = 8.0F;
	private float stepY;
	private float ratio;
	private int endValue, value;
	public FrameAnimTask(DragImageView imageview, int endWidth, int startWidth, int height) {
		view = imageview;
		
		endValue = endWidth;
		value = startWidth;
		distance = height;
		
		// Keeps the aspect ratio: startWidth 200 and height 300 give ratio 1.5, so stepY is 12 for
		// each 8-pixel horizontal step.
		ratio = (float)height / value;
		step = baseStep;
		stepY = ratio * baseStep;
	}

	public final void setRect(int aLeft, int aTop, int aRight, int aBottom) {
		left = aLeft;
		top = aTop;
		right = aRight;
		bottom = aBottom;
	}

	private float step;

	
	private int distance;
	private int left, top, right, bottom;//当前
	
	
	/**
	 * 计算动画帧
	 */
	private Void animateFrames() {
		while (true) {
			if (value <= endValue) {
				left -= step;
				top -= stepY;
				right += step;
				bottom += stepY;
				
				// Width grows by both side steps, 16 per frame. From 200 to endWidth 400, frames
				// run for values 200 through 392, which is 13 frames, leaving value at 408.
				value += 2 * step;
				
				this.left = Math.max(left, view.originalLeft);
				this.top = Math.max(top, view.originalTop);
				this.right = Math.min(right,  view.originalRight);
				this.bottom = Math.min(bottom, view.originalBottom);
				
				Log.e("jj", "top="+top+",bottom="+bottom+",left="+left+",right="+right);
				publishFrame(left, top, right, bottom);
				
				try {
					Thread.sleep(10L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			return null;
		}

	}

	private void publishFrame(Integer... obj) {
		// This calls the base class method, not the override below, so the two methods do not
		// recurse.
		super.onProgressUpdate(obj); 
		
		view.activity.runOnUiThread(new FrameUpdateRunnable(this, obj));
	}

	@Override
	protected final Object doInBackground(Object... arg) {
		return animateFrames();
	}

	@Override
	protected final void onProgressUpdate(Object... obj) {
		Integer[] updates = (Integer[])obj;
		
		publishFrame(updates);
	}
}
