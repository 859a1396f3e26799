/*
 * Stand-in for the Baidu location SDK, which no package registry serves (a device service): the
 * client's options.
 */
package com.baidu.location;

public class q {
	s mode = s.Hight_Accuracy;
	String coordinateType = "gcj02";
	boolean needAddress = false;
	boolean openGps = false;

	/** The location mode. */
	public void a(s mode) {
		this.mode = mode;
	}

	/** The coordinate type, such as "bd09ll". */
	public void a(String coordinateType) {
		this.coordinateType = coordinateType;
	}

	/** Asks for the address of each location. */
	public void a() {
		needAddress = true;
	}

	/** Lets the client use GPS. */
	public void a(boolean openGps) {
		this.openGps = openGps;
	}
}
