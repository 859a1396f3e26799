/*
 * Stand-in for the Baidu location SDK, which no package registry serves (a device service): one
 * location. Its type is 61 for a GPS fix, 161 for a network fix and 62 for none.
 */
package com.baidu.location;

public class BDLocation {
	String time = "";
	int type = 62;
	double longitude;
	double latitude;
	float radius;
	float speed;
	int satellites;
	float direction;
	String address;
	String operator = "";

	public String a() {
		return time;
	}

	public double b() {
		return longitude;
	}

	public double c() {
		return latitude;
	}

	public float d() {
		return speed;
	}

	public float e() {
		return radius;
	}

	public int f() {
		return type;
	}

	public int g() {
		return satellites;
	}

	public float h() {
		return direction;
	}

	public String i() {
		return address;
	}

	public String k() {
		return operator;
	}
}
