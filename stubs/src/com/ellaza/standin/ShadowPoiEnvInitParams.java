package com.ellaza.standin;

import com.ellaza.poiquery.PoiEnvInitParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native engine: the POI environment's defaults.
 */
@Implements(PoiEnvInitParams.class)
public class ShadowPoiEnvInitParams {
	@Implementation
	protected static void nativeSetDefault(PoiEnvInitParams initParams) {
		initParams.globalUrlBase = ShadowPoiEnv.DEFAULT_URL;
		initParams.rulesFilePath = ShadowPoiEnv.DEFAULT_RULES;
	}
}
