package com.ellaza.standin;

import com.ellaza.mapdal.NativeEnv;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native engine: NativeEnv's native start loads the map of the data folder.
 */
@Implements(NativeEnv.class)
public class ShadowNativeEnv {
	@Implementation
	protected static void nativeInit(String dataPath) {
		MapData.load(dataPath);
	}
}
