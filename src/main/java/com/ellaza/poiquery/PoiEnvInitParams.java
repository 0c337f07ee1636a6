/*
 * Carries the URL base and rules-file path that PoiEnv.init reads, either given to the
 * two-argument constructor or left to a native default call.
 */
package com.ellaza.poiquery;

public class PoiEnvInitParams {
	private static final String TAG = "[PoiEnvInitParams]";
	public String globalUrlBase;
	public String rulesFilePath;
	
	private static native void nativeSetDefault(PoiEnvInitParams initParams);
	
	public PoiEnvInitParams(String globalUrlBase, String rulesFilePath) {
		this.globalUrlBase = globalUrlBase;
		this.rulesFilePath = rulesFilePath;
	}
	
	/**
	 * Hands the new object to nativeSetDefault; any field that call does not set keeps its Java
	 * default of null.
	 */
	public PoiEnvInitParams() {
		nativeSetDefault(this);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PoiEnvInitParams [globalUrlBase=").append(globalUrlBase)
				.append(", rulesFilePath=").append(rulesFilePath).append("]");
		return builder.toString();
	}
}
