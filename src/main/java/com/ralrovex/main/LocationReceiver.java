/*
 * Receives location results and writes b() into the longitude view and c() into the latitude view.
 * For f() values 61 and 161 it also writes i() into the address view. It logs the collected fields
 * as one text block; any exception along the way is printed and dropped.
 */
package com.ralrovex.main;

import android.util.Log;

import com.baidu.location.BDLocation;

public final class LocationReceiver implements com.baidu.location.d {
	final LocationApplication app;

	public LocationReceiver(LocationApplication app) {
		this.app = app;
	}

	public final void a(BDLocation bdlocation) {
		try {
			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(bdlocation.a());
			sb.append("\nerror code : ");
			sb.append(bdlocation.f());
			sb.append("\nlatitude : ");// 纬度
			sb.append("\nlontitude : ");// 经度
			app.longitudeView.setText(bdlocation.b()+"");
			app.latitudeView.setText(bdlocation.c()+"");
			sb.append("\nradius : ");// 半径
			sb.append(bdlocation.e());

			// Other f() values leave the address view unchanged and log only the common fields.
			if (bdlocation.f() == 61) {
				sb.append("\nspeed : ");
				sb.append(bdlocation.d());// 速度

				sb.append("\nsatellite : ");
				sb.append(bdlocation.g());// 卫星数量

				sb.append("\ndirection : ");
				sb.append("\naddr : ");
				sb.append(bdlocation.i());
				app.addressView.setText(bdlocation.i());
				sb.append(bdlocation.h());

			} else if (bdlocation.f() == 161) { // 网络定位结果
				sb.append("\naddr : ");
				app.addressView.setText(bdlocation.i());
				sb.append(bdlocation.i());// 地址
				// 运营商信息
				sb.append("\noperationers : ");
				sb.append(bdlocation.k());
			}

			Log.i("BaiduLocationApiDem", sb.toString());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
