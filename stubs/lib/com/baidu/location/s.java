/*
 * Stand-in for the Baidu location SDK, which no package registry serves (a device service): the
 * location modes.
 */
package com.baidu.location;

public enum s {
	Hight_Accuracy,
	Battery_Saving,
	Device_Sensors
}
