package com.rentenex.android.config;

/**
 * Settings shared by the library's widgets.
 */
public final class AppConfig {
	/** Colour of the list header's arrow and loading spinner. */
	public static int themeColor = 0xff1e88e5;
}
