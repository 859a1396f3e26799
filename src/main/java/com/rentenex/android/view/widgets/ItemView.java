package com.rentenex.android.view.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenex.android.view.ActionImageView;

/**
 * List view item with a title, a subtitle and two images.
 * 
 */

public final class ItemView extends LinearLayout {

	/**
	 * Title and subtitle are stacked and centred. The icon and action images sit in a row to the
	 * left of them.
	 */
	private TextView titleView;
	private TextView subtitleView;
	private ImageView iconView;
	private ImageView actionView;

	Context context;

	public ItemView(Context context) {
		super(context);
		this.context = context;

		titleView = new TextView(this.context);
		subtitleView = new TextView(this.context);
		iconView = new ImageView(this.context);
		actionView = new ActionImageView(this.context);

		titleView.setTextColor(0xffa0a8af);
		titleView.setTextSize(20);

		subtitleView.setTextColor(0xffa0a8a0);
		subtitleView.setTextSize(10);

		RelativeLayout frame = new RelativeLayout(context);
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		addView(frame, params);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		LinearLayout textColumn = new LinearLayout(context);
		// An id is needed so that imageRow can be placed LEFT_OF this layout. Changing it breaks
		// only that rule, as long as it stays unique within frame.
		textColumn.setId(1231);

		frame.addView(textColumn, params1);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// One params object is shared by all four children. That only works because its
		// RelativeLayout rules are never read inside a LinearLayout.
		textColumn.setGravity(Gravity.CENTER);
		textColumn.setOrientation(LinearLayout.VERTICAL);
		textColumn.addView(titleView,params2);
		textColumn.addView(subtitleView,params2);

		LinearLayout imageRow = new LinearLayout(context);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Anchored to textColumn's id, so textColumn must be added to frame and given its id
		// before this rule takes effect.
		params3.addRule(RelativeLayout.LEFT_OF, textColumn.getId());
		frame.addView(imageRow, params3);
		
		imageRow.setGravity(Gravity.CENTER);
		imageRow.addView(iconView, params2);
		imageRow.addView(actionView, params2);
	}

	public final TextView getTitleView() {
		return titleView;
	}

	public final TextView getSubtitleView() {
		return subtitleView;
	}

	public final ImageView getIconView() {
		return iconView;
	}

	public final ImageView getActionView() {
		return actionView;
	}
}
