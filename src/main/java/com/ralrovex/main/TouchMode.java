/*
 * Lists the three touch gesture states: none, drag and zoom.
 */
package com.ralrovex.main;

enum TouchMode {
	NONE,
	DRAG,
	ZOOM

}
