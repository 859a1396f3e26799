/*
 * Tests of the ViewImage screen. They load an image from the server, check the size it is shown at
 * and its turn button, and drag and pinch its DragImageView. touch builds one MotionEvent with a
 * pointer for each x,y pair and dispatches it to image. pinch holds the first pointer at the
 * origin and the second at (spacing, 0), so each spacing is the distance between the two pointers.
 * frame reports the view bounds as "left,top,right,bottom".
 */
package com.ralrovex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.MotionEvent;

import com.ralrovex.main.api.CrmApi;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewImageTest {
	/**
	 * The test sets this before the touch helpers use it.
	 */
	DragImageView image;

	@Rule
	public Device.Server server = new Device.Server();

	private static ViewImage view(String name) {
		return Device.open(new Intent(RuntimeEnvironment.getApplication(), ViewImage.class).putExtra("path", CrmApi.baseUrl + name));
	}

	private void touch(int action, float... xy) {
		// Two floats per pointer: four values give two pointers, with ids 0 and 1.
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < props.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private void pinch(float... spacings) {
		// The second pointer goes down at the first spacing, and then one move is sent for every
		// spacing, including the first.
		touch(MotionEvent.ACTION_POINTER_DOWN, 0, 0, spacings[0], 0);
		for (float spacing : spacings) {
			touch(MotionEvent.ACTION_MOVE, 0, 0, spacing, 0);
		}
	}

	private void drag() {
		// The drag moves a single pointer from (100,100) to (50,150), and the second move repeats
		// the first.
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 50, 150);
		touch(MotionEvent.ACTION_MOVE, 50, 150);
	}

	private String frame() {
		return image.getLeft() + "," + image.getTop() + "," + image.getRight() + "," + image.getBottom();
	}

	@Test
	public void theImageIsScaledTurnedDraggedAndZoomed() throws Exception {
		ImageIO.write(new BufferedImage(2, 4, BufferedImage.TYPE_INT_RGB), "png", new File(Device.serverHome, "www/tall.png"));
		ViewImage tall = view("tall.png");
		// The 2x4 image is shown at 320x640. After the action button it is 320x160, its sides
		// swapped and its width again 320.
		assertEquals("320x640", tall.bitmap.getWidth() + "x" + tall.bitmap.getHeight());
		Device.click(tall.actionButton);
		assertEquals("320x160", tall.bitmap.getWidth() + "x" + tall.bitmap.getHeight());

		image = view("3f2a9c1e-7b4d-4e21-9a6f-5c8d0e1b2a34.png").imageView;
		assertEquals("0,0,320,320", frame());
		drag();
		// At its first size the image does not move when dragged.
		assertEquals("0,0,320,320", frame());
		pinch(200, 100, 50, 25);
		// Shrinking the spacing from 200 to 25 leaves a 136-pixel square, and lifting a pointer
		// brings back 0,0,320,320.
		assertEquals("92,92,228,228", frame());
		touch(MotionEvent.ACTION_POINTER_UP, 0, 0, 25, 0);
		Device.waitUntil(() -> frame().equals("0,0,320,320"));
		pinch(100, 200);
		// Spreading from 100 to 200 gives a 480-pixel frame. Dragging that frame moves it to
		// -50,-80, and spreading again gives 1080 pixels.
		assertEquals("-80,-80,400,400", frame());
		drag();
		assertEquals("-50,-80,430,400", frame());
		pinch(100, 200, 400, 800);
		assertEquals("-350,-380,730,700", frame());
	}

	@Test
	public void anImageThatCannotBeLoadedEndsTheSetup() {
		// An image that fails to load leaves no bitmap, and no action button is set up.
		ViewImage missing = view("missing.png");
		assertNull(missing.bitmap);
		assertNull(missing.actionButton);
	}
}
