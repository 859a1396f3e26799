/*
 * A new drawable and every visibility change, including one on an ancestor, both pass through
 * play. play starts an AnimationDrawable only while isShown reports the view and all its ancestors
 * visible, and stops it otherwise. Other drawables are left untouched.
 */
package com.rentenex.android.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * An image view that plays its animation while it is shown, and stops it while hidden.
 */
public class ActionImageView extends ImageView {

	public ActionImageView(Context context) {
		super(context);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		play();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		play();
	}

	private void play() {
		Drawable drawable = getDrawable();
		if (drawable instanceof AnimationDrawable) {
			if (isShown()) {
				((AnimationDrawable) drawable).start();
			} else {
				((AnimationDrawable) drawable).stop();
			}
		}
	}
}
