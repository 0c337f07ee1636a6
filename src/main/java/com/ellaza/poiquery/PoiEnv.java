/*
 * Singleton wrapper that forwards environment setup, teardown and two lookups straight to static
 * native methods and keeps no Java state of its own. The holder class creates the one instance
 * lazily, on the first getInstance call.
 */
package com.ellaza.poiquery;

public class PoiEnv {
	private static final String TAG = "[PoiEnv]";
	
	private static class SingletonHolder {
		public static final PoiEnv instance = new PoiEnv();
	}
	
	public static native void nativeInit(String globalUrlBase, String rulesFilePath);
	public static native void nativeCleanUp();
	public static native String nativeGetDefaultUrl();
	public static native String nativeGetRulesFilePath();

	private PoiEnv() {
	}
	
	public static PoiEnv getInstance() {
		return SingletonHolder.instance;
	}
	
	/**
	 * params must be non-null; every call reaches nativeInit, because nothing here records an
	 * earlier init the way PoiQuery does.
	 */
	public void init(PoiEnvInitParams params) {
		nativeInit(params.globalUrlBase, params.rulesFilePath);
	}
	
	public void cleanup() {
		nativeCleanUp();
	}
	
	public String getDefaultUrl() {
		return nativeGetDefaultUrl();
	}
	
	public String getDefaultRulesFilePath() {
		return nativeGetRulesFilePath();
	}
}
