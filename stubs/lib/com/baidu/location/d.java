/*
 * Stand-in for the Baidu location SDK, which no package registry serves (a device service): the
 * listener that the client hands each location to.
 */
package com.baidu.location;

public interface d {
	void a(BDLocation location);
}
