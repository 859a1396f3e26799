/*
 * Rotates the editor's bitmap 90 degrees clockwise on each click, replacing the shared field that
 * SaveImageListener writes out. Width and height swap, e.g. 800x600 becomes 600x800.
 */
package com.ralrovex.main.newtask;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

final class RotateRightListener implements View.OnClickListener 
{
	final EditImage editImage;
    RotateRightListener(EditImage editImage) {
    	this.editImage = editImage;
    }

	public final void onClick(View v) {
		int w = editImage.bitmap.getWidth();
		int h = editImage.bitmap.getHeight();
		Matrix matrix = new Matrix();   
    	matrix.postRotate(90);
    	editImage.bitmap = Bitmap.createBitmap(editImage.bitmap,0,0,  w, h, matrix, true);	        	
    	editImage.imageView.setImageBitmap(editImage.bitmap);
	}

}
