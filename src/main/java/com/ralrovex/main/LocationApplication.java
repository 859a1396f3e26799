/*
 * When the application starts, builds an m and a g from com.baidu.location on the application
 * context. It hands a LocationReceiver bound to this application to the m's b method and caches
 * the vibrator service. The TextView fields are left null here.
 */
package com.ralrovex.main;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.widget.TextView;

public class LocationApplication extends Application {
	
	public com.baidu.location.m locationClient;
	public com.baidu.location.g locationHelper;
	public LocationReceiver locationListener;
	public TextView addressView;
	public Vibrator vibrator;
	public TextView latitudeView;
	public TextView longitudeView;
	
	@Override
	public void onCreate() {
		super.onCreate();
		locationClient = new com.baidu.location.m(getApplicationContext());
		locationListener = new LocationReceiver(this);
		locationClient.b(locationListener);
		locationHelper = new com.baidu.location.g(getApplicationContext());
		
		vibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		
	}
}
