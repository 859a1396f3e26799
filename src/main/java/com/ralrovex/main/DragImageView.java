/*
 * Lets an image be dragged and pinch-zoomed by changing its own bounds inside screen bounds given
 * through setScreenWidth and setScreenHeight. setImageBitmap fixes the zoom limits from the bitmap
 * size. onTouchEvent tracks a mode: one finger drags and a second finger zooms. Dragging moves the
 * view only along an axis it fully covers (hFull, vFull). When a pinch shrinks it so that neither
 * axis is covered, lifting a finger starts a FrameAnimTask with the current bounds.
 */
package com.ralrovex.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DragImageView extends ImageView {

	Activity activity;
	private int boundRight;
	private int boundBottom;
	private int imageWidth;
	private int imageHeight;
	private int maxWidth;
	private int maxHeight;
	private int minWidth;
	private int minHeight;
	private int frameTop;
	private int frameRight;
	private int frameBottom;
	private int frameLeft;
	private int downOffsetX;
	private int downOffsetY;
	private int lastRawX;
	private int lastRawY;
	private float startDis;// 开始距离
	private float endDis;
	private float scale; // 缩放大小
	int originalTop = -1;
	int originalLeft = -1;
	int originalRight = -1;
	int originalBottom = -1;

	private TouchMode mode = TouchMode.NONE;// 拖拉照片模式，默认是不处理
	private FrameAnimTask zoomTask;// 缩放结束后执行的后台任务
	private boolean zoomBack = false;
	private boolean vFull = false;
	private boolean hFull = false;

	public DragImageView(Context context) {
		super(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
 

	/**
	 * Distance between pointers 0 and 1. It is called only while at least two pointers are down.
	 */
	private static float getSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);

		// 这里简单的利用勾股定理计算距离

		return (float) Math.sqrt(x * x + y * y);
	}

	public final void setScreenWidth(int aScreenWidth) {
		this.boundRight = aScreenWidth;
	}
	public final void setActivity(Activity a) {
		activity=a;
	}

	public final void setScreenHeight(int aScreenHeight) {
		this.boundBottom = aScreenHeight;
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Captures the bounds only on the first layout, since -1 means unset. FrameAnimTask keeps
		// the frames of its zoom-back animation inside them.
		if (originalTop == -1) {
			originalTop = top;// 上
			originalLeft = left;// 左
			originalBottom = bottom;// 下
			originalRight = right;// 右
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = TouchMode.DRAG;
			lastRawX = (int) event.getRawX();// event表示屏幕事件x, y表示相对于自身左上角x坐标
			lastRawY = (int) event.getRawY();
			downOffsetX = (int) event.getX();
			downOffsetY = lastRawY - this.getTop();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:// 多点触屏
			// Only the second finger starts a zoom; a third finger leaves the mode unchanged.
			if (event.getPointerCount() == 2) {
				mode = TouchMode.ZOOM;
				startDis = getSpacing(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == TouchMode.DRAG) {// 拖动
				int left = lastRawX - downOffsetX;
				int right = lastRawX + getWidth() - downOffsetX;
				int top = lastRawY - downOffsetY;
				int bottom = lastRawY - downOffsetY + getHeight();
				// constrain the dragged image inside the screen bounds
				// <<<<<<<<<<同步移动<<<<<<<<<<
				if (hFull) {
					if (left >= 0) {
						right = getWidth();
						left = 0;
					}
					if (right <= boundRight) {
						left = boundRight - getWidth();
						right = boundRight;
					}
				} else {
					left = getLeft();
					right = getRight();
				}
				if (vFull) {
					if (top >= 0) {
						bottom = getHeight();
						top = 0;
					}
					if (bottom <= boundBottom) {
						top = boundBottom - getHeight();
						bottom = boundBottom;
					}
				} else {
					top = getTop();
					bottom = getBottom();
				}
				if (hFull || vFull) {
					layout(left, top, right, bottom);// 图片
				}
				// >>>>>>>>>>同步移动>>>>>>>>>>
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();
			} else if (mode == TouchMode.ZOOM) {// 多点触屏
				endDis = getSpacing(event);// 结束距离
				// Changes of 5 pixels or less are ignored. Because startDis is then not updated,
				// small changes add up until the threshold is crossed.
				if (Math.abs(endDis - startDis) > 5f) { // 两指距离变化超过5像素时才缩放
					scale = endDis / startDis;
					// 按缩放比例计算每边的偏移量
					int offsetWidth = (int) (getWidth() * Math.abs(1 - scale)) / 4;
					int offsetHeight = (int) (getHeight() * Math.abs(1 - scale)) / 4;
					// <<<<<<<<<<同步缩放<<<<<<<<<<
					if (scale > 1 && getWidth() <= maxWidth) {
						frameLeft = getLeft() - offsetWidth;
						frameTop = getTop() - offsetHeight;
						frameRight = getRight() + offsetWidth;
						frameBottom = getBottom() + offsetHeight;

						// <<<<<<<<<<图片放大<<<<<<<<<<
						setFrame(frameLeft, frameTop, frameRight, frameBottom);

						if (frameTop <= 0 && frameBottom >= boundBottom) {
							vFull = true;
						} else {
							vFull = false;
						}
						if (frameLeft <= 0 && frameRight >= boundRight) {
							hFull = true;
						} else {
							hFull = false;
						}
					} else if (scale < 1 && getWidth() >= minWidth) {
						frameLeft = getLeft() + offsetWidth;
						frameTop = getTop() + offsetHeight;
						frameRight = getRight() - offsetWidth;
						frameBottom = getBottom() - offsetHeight;

						// While the view still covers the screen vertically, a top edge that would
						// move past 0 stays at 0 and the whole shrink comes off the bottom. If the
						// bottom then rises above boundBottom, it is pinned there and vFull
						// clears. The next three checks do the same for the other edges.
						if (vFull && frameTop > 0) {// 最小化时
							frameTop = 0;
							frameBottom = getBottom() - offsetHeight * 2;
							if (frameBottom < boundBottom) {
								frameBottom = boundBottom;
								vFull = false;
							}
						}
						if (vFull && frameBottom < boundBottom) {// 最小化时
							frameBottom = boundBottom;
							frameTop = getTop() + offsetHeight * 2;
							if (frameTop > 0) {
								frameTop = 0;
								vFull = false;
							}
						}
						if (hFull && frameLeft >= 0) {// 最小化时
							frameLeft = 0;
							frameRight = getRight() - offsetWidth * 2;
							if (frameRight <= boundRight) {
								frameRight = boundRight;
								hFull = false;
							}
						}
						if (hFull && frameRight <= boundRight) {// 最小化时
							frameRight = boundRight;
							frameLeft = getLeft() + offsetWidth * 2;
							if (frameLeft >= 0) {
								frameLeft = 0;
								hFull = false;
							}
						}
						
						// Once neither axis is covered, zoomBack asks for the zoom-back animation
						// when a finger lifts.
						if (hFull || vFull) {
							setFrame(frameLeft, frameTop, frameRight, frameBottom);
						} else {
							setFrame(frameLeft, frameTop, frameRight, frameBottom);
							zoomBack = true;
						}
					}
					startDis = endDis;// 距离赋值
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			mode = TouchMode.NONE;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting either finger ends the gesture, so the remaining finger does nothing until a
			// new ACTION_DOWN.
			mode = TouchMode.NONE;
			if (zoomBack) {
				zoomTask = new FrameAnimTask(this, boundRight, getWidth(),
						getHeight());
				zoomTask.setRect(getLeft(), getTop(), getRight(), getBottom());
				zoomTask.execute(new Void[0]);
				zoomBack = false;
			}
			break;
		}
		// Returning true for every event keeps the following moves coming to this view.
		return true;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// bm must not be null; its size sets the zoom limits used in onTouchEvent.
		imageWidth = bm.getWidth();
		imageHeight = bm.getHeight();
		maxWidth=imageWidth*3;
		maxHeight=imageHeight*3;
		minWidth=imageWidth/2;
		minHeight=imageHeight/2;
	}
 

}
