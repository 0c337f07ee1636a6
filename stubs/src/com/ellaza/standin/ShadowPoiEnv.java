package com.ellaza.standin;

import com.ellaza.poiquery.PoiEnv;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native engine: the POI environment's server URL and rules file.
 */
@Implements(PoiEnv.class)
public class ShadowPoiEnv {
	static final String DEFAULT_URL = "http://localhost/poi";
	static final String DEFAULT_RULES = "poirules.txt";
	static String url = DEFAULT_URL;
	static String rules = DEFAULT_RULES;

	@Implementation
	protected static void nativeInit(String globalUrlBase, String rulesFilePath) {
		url = globalUrlBase;
		rules = rulesFilePath;
	}

	@Implementation
	protected static void nativeCleanUp() {
		url = DEFAULT_URL;
		rules = DEFAULT_RULES;
	}

	@Implementation
	protected static String nativeGetDefaultUrl() {
		return url;
	}

	@Implementation
	protected static String nativeGetRulesFilePath() {
		return rules;
	}
}
