package com.ellaza.standin;

import com.ellaza.mapdal.PoiFavorite;
import com.ellaza.poiquery.ReverseGeocoderDetail;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native engine: a reverse geocoding result turned into a PoiFavorite.
 */
@Implements(ReverseGeocoderDetail.class)
public class ShadowReverseGeocoderDetail {
	@Implementation
	protected static PoiFavorite nativeToPoiFavorite(int xPos, int yPos, int distance, int roadDistance, int xNaviPos,
			int yNaviPos, int type, String province, String city, String area, String typeName, String poiDirection,
			String poiArea, String poiCity, String poiName, String poiAddress, String roadName, String roadDirection,
			String roadLevel) {
		return new PoiFavorite(type, 0, 0, xNaviPos, yNaviPos, 0, 0, poiName, poiAddress, " ", " ", " ");
	}
}
