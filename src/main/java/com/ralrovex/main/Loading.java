/*
 * Splash screen: onCreate shows the loading layout and runs the SplashTask that was built with
 * this activity when the instance was created.
 */
package com.ralrovex.main;

import android.os.AsyncTask;
import android.os.Bundle;

import com.rentenex.android.ui.BaseActivity;

public class Loading extends BaseActivity {
	AsyncTask loadTask = new SplashTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		loadTask.execute(new Void[0]);
	}
	
	
}
