package com.ellaza.standin;

import com.ellaza.poiquery.PoiFavoriteInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * Stand-in for the native engine: the children of a POI, and the results that it hands to Java.
 */
@Implements(PoiFavoriteInfo.class)
public class ShadowPoiFavoriteInfo {
	@Implementation
	protected static PoiFavoriteInfo[] nativeGetChildPois(long parentPoiKey, int parentPoiType, int childPoiNum, int[] outParams) {
		List<MapData.Poi> children = MapData.children(parentPoiKey);
		PoiFavoriteInfo[] infos = new PoiFavoriteInfo[Math.min(childPoiNum, children.size())];
		for (int i = 0; i < infos.length; i++) {
			infos[i] = info(children.get(i), 0);
		}
		outParams[0] = infos.length;
		return infos;
	}

	static PoiFavoriteInfo info(MapData.Poi poi, int distance) {
		return MapData.make(PoiFavoriteInfo.class, poi.type, 0, 0, poi.x, poi.y, poi.key, poi.key > 0 ? MapData.children(poi.key).size() : 0,
				MapData.text(poi.name), MapData.text(poi.address), MapData.text(poi.tel), " ", " ", distance, poi.bus,
				0f, 0f, 0, " ", " ", " ", " ");
	}
}
