/*
 * Splits a packed ARGB int into 0..1 float channels; 0x80FF0000 gives alpha about 0.5 and red 1.
 */
package com.obbedex.ui;

public final class ColorUtil {
	
	public static float alpha(int color) {
		return ((color >>> 24)) / 255.0f;
	}
	
	public static float red(int color) {
		return ((color & 0x00ff0000) >> 16) / 255.0f;
	}
	
	public static float green(int color) {
		return ((color & 0x0000ff00) >> 8) / 255.0f;
	}
	
	public static float blue(int color) {
		return ((color & 0x000000ff)) / 255.0f;
	}
}
