package com.ellaza.standin;

import com.ellaza.poiquery.PoiQuery;
import com.ellaza.poiquery.PoiQueryInitParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native engine: PoiQuery's defaults.
 */
@Implements(PoiQueryInitParams.class)
public class ShadowPoiQueryInitParams {
	@Implementation
	protected static void nativeSetDefault(PoiQueryInitParams initParams) {
		initParams.desiredMemorySize = 1024;
		initParams.maxResultNumber = 100;
		initParams.searchRange = 5000;
		initParams.mode = PoiQuery.Mode.offline;
		initParams.pageSize = 10;
		initParams.maxOrthogonalDistance = 200;
		initParams.maxQueryDistance = 50000;
		initParams.rulesFilePath = ShadowPoiEnv.rules;
	}
}
