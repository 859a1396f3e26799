/*
 * Saves the current bitmap over the original file path, then finishes the editor with result code
 * 44 and the path extra. SendTaskActivity.onActivityResult treats that code as an image ready for
 * upload.
 */
package com.ralrovex.main.newtask;

import android.content.Intent;
import android.view.View;

final class SaveImageListener implements View.OnClickListener {
	final EditImage editImage;
	SaveImageListener(EditImage editImage) {
		this.editImage = editImage;
	}

	public final void onClick(View v) {
		editImage.imageHelper.saveBitmap(editImage.bitmap, editImage.imagePath);
		Intent resultIntent = new Intent();
		resultIntent.putExtra("path", editImage.imagePath);
		
		editImage.setIntent(resultIntent);
		editImage.setResult(44, resultIntent);
		editImage.finish();
	}

}
