package com.ellaza.standin;

import com.ellaza.poiquery.PoiItem;
import com.ellaza.poiquery.PoiSuggest;
import com.ellaza.poiquery.PoiSuggest.Error;
import com.ellaza.poiquery.PoiSuggest.Event;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native engine: PoiSuggest's suggestions, the POIs whose names start with what
 * was typed, one state per handle, answered once the main looper runs.
 */
@Implements(PoiSuggest.class)
public class ShadowPoiSuggest {
	private static final class Suggest {
		PoiSuggest.Listener listener;
		int pageSize = 10;
		int relationDepth;
		String urlHost = ShadowPoiEnv.url;
		String city = "";
		List<PoiItem> items = new ArrayList<PoiItem>();
		int error = Error.none;
		final MapData.Pending pending = new MapData.Pending();
	}

	private static final Map<Long, Suggest> suggests = new HashMap<Long, Suggest>();
	private static long lastHandle = 0;

	@Implementation
	protected static long nativeCreate() {
		suggests.put(++lastHandle, new Suggest());
		return lastHandle;
	}

	@Implementation
	protected static void nativeDestroy(long handle) {
		suggests.remove(handle);
	}

	@Implementation
	protected static void nativeSearch(long handle, String keyword) {
		Suggest s = suggests.get(handle);
		emit(s, Event.start);
		List<PoiItem> items = new ArrayList<PoiItem>();
		boolean empty = keyword == null || keyword.trim().isEmpty();
		for (MapData.Poi poi : MapData.pois) {
			if (!empty && items.size() < s.pageSize && poi.depth == 0 && MapData.lower(poi.name).startsWith(MapData.lower(keyword))
					&& (s.city.isEmpty() || poi.city.equalsIgnoreCase(s.city))) {
				items.add(ShadowPoiSearch.item(poi, 0));
			}
		}
		int error = empty ? Error.otherError : items.isEmpty() ? Error.noResult : Error.none;
		s.pending.post(() -> {
			s.items = items;
			s.error = error;
			emit(s, error == Error.none ? Event.queryFinished : Event.queryFailed);
		});
	}

	private static void emit(Suggest s, int event) {
		if (s.listener != null) {
			s.listener.onPoiSuggest(event);
		}
	}

	@Implementation
	protected static void nativeCancel(long handle) {
		Suggest s = suggests.get(handle);
		if (s.pending.cancel()) {
			emit(s, Event.canceled);
		}
	}

	@Implementation
	protected static int nativeGetError(long handle) {
		return suggests.get(handle).error;
	}

	@Implementation
	protected static String nativeGetErrorInfo(long handle) {
		return ShadowPoiSearch.ERROR_INFO[suggests.get(handle).error];
	}

	@Implementation
	protected static int nativeGetPoiItemNum(long handle) {
		return suggests.get(handle).items.size();
	}

	@Implementation
	protected static PoiItem nativeGetPoiItemByIndex(long handle, int i) {
		return MapData.at(suggests.get(handle).items, i);
	}

	@Implementation
	protected static void nativeSetCallback(long handle, PoiSuggest.Listener listener) {
		suggests.get(handle).listener = listener;
	}

	@Implementation
	protected static void nativeSetRelationDepth(long handle, int depth) {
		suggests.get(handle).relationDepth = depth;
	}

	@Implementation
	protected static int nativeGetRelationDepth(long handle) {
		return suggests.get(handle).relationDepth;
	}

	@Implementation
	protected static void nativeSetUrlHost(long handle, String urlhost) {
		suggests.get(handle).urlHost = urlhost;
	}

	@Implementation
	protected static String nativeGetUrlHost(long handle) {
		return suggests.get(handle).urlHost;
	}

	@Implementation
	protected static void nativeSetPageSize(long handle, int pageSize) {
		suggests.get(handle).pageSize = pageSize;
	}

	@Implementation
	protected static int nativeGetPageSize(long handle) {
		return suggests.get(handle).pageSize;
	}

	@Implementation
	protected static void nativeSetCity(long handle, String city) {
		suggests.get(handle).city = city == null ? "" : city;
	}

	@Implementation
	protected static String nativeGetCity(long handle) {
		return suggests.get(handle).city;
	}
}
