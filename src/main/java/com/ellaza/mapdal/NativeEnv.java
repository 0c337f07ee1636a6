/*
 * Starts the native side for a data folder and keeps a static flag; PoiQuery.init throws
 * InitializationException while that flag is false.
 */
package com.ellaza.mapdal;

import android.os.Looper;

/**
 * Loads the native library and hands it the map data folder. Everything else needs this first.
 */
public class NativeEnv {
	private static boolean mInited = false;

	private static native void nativeInit(String dataPath);

	public static void init(String dataPath) {
		System.loadLibrary("mapdal");
		nativeInit(dataPath);
		// Set only after nativeInit returns, so a failed load leaves the flag false.
		mInited = true;
	}

	public static boolean isInited() {
		return mInited;
	}

	public static void enforceMainThread() {
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			throw new IllegalStateException("This must be called on the main thread!");
		}
	}
}
