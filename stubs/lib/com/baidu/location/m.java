/*
 * Stand-in for the Baidu location SDK's client, which no package registry serves (a device
 * service). Started, it reads Android's LocationManager for the last known location (GPS first when
 * the options allow it, then the network) and hands it to the listeners on the main thread, with
 * its address from Android's Geocoder when the options ask for it.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class m {
	private final Context context;
	private final List<d> listeners = new ArrayList<d>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable report = new Runnable() {
		public void run() {
			BDLocation location = locate();
			for (d listener : listeners) {
				listener.a(location);
			}
		}
	};
	private q options = new q();

	public m(Context context) {
		this.context = context;
	}

	/** Registers a listener. */
	public void b(d listener) {
		listeners.add(listener);
	}

	/** Takes the options. */
	public void a(q options) {
		this.options = options;
	}

	/** Starts: the listeners get the location on the main thread. */
	public void b() {
		handler.post(report);
	}

	/** Stops: a location not yet handed on is dropped. */
	public void c() {
		handler.removeCallbacks(report);
	}

	private BDLocation locate() {
		BDLocation result = new BDLocation();
		result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			if (options.openGps || options.mode != s.Battery_Saving) {
				location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				result.type = 61;
			}
			if (location == null) {
				location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				result.type = 161;
			}
		} catch (SecurityException e) {
			location = null;
		}
		if (location == null) {
			result.type = 62;
			return result;
		}
		// Coordinates stay as Android gives them (WGS-84). The coordinate type in the options is
		// never applied, whereas the Baidu SDK converts to it.
		result.longitude = location.getLongitude();
		result.latitude = location.getLatitude();
		result.radius = location.getAccuracy();
		result.speed = location.getSpeed();
		result.direction = location.getBearing();
		if (location.getExtras() != null) {
			result.satellites = location.getExtras().getInt("satellites");
		}
		if (options.needAddress && Geocoder.isPresent()) {
			try {
				List<Address> addresses = new Geocoder(context).getFromLocation(result.latitude, result.longitude, 1);
				if (addresses != null && !addresses.isEmpty()) {
					result.address = addresses.get(0).getAddressLine(0);
				}
			} catch (Exception e) {
				result.address = null;
			}
		}
		return result;
	}
}
