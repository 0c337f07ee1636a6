package com.ellaza.standin;

import android.graphics.Point;

import com.ellaza.poiquery.PoiFavoriteInfo;
import com.ellaza.poiquery.PoiQuery;
import com.ellaza.poiquery.PoiQuery.Error;
import com.ellaza.poiquery.PoiQuery.Event;
import com.ellaza.poiquery.PoiQuery.PoiQueryParamsType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the native engine: PoiQuery's offline and online queries over the loaded map.
 * Queries search POIs of depth 0; the start event comes at once, the result once the main looper
 * runs.
 */
@Implements(PoiQuery.class)
public class ShadowPoiQuery {
	/** A result: the POI, metres from the centre and, for route queries, {side, metres} to the route. */
	private static final class Hit {
		final MapData.Poi poi;
		final int distance;
		final int[] side;

		Hit(MapData.Poi poi, int distance, int[] side) {
			this.poi = poi;
			this.distance = distance;
			this.side = side;
		}
	}

	private static final Map<Integer, String> hostUrls = new HashMap<Integer, String>();
	private static PoiQuery.EventHandler callback;
	private static int maxResultNumber;
	private static int pageSize;
	private static int mode;
	private static int offlineRange;
	private static int onlineRange;
	private static int wmrId;
	private static int page;
	private static List<Hit> results = new ArrayList<Hit>();
	private static String lastKeyword = "";
	private static final MapData.Pending pending = new MapData.Pending();
	private static Object pendingListener;

	@Implementation
	protected static void nativeInit(int desiredMemorySize, int maxResultNumber, int searchRange, int mode,
			PoiQuery.EventHandler callback, int pageSize, int maxOrthogonalDistance, int maxQueryDistance,
			String rulesFilePath) {
		ShadowPoiQuery.callback = callback;
		ShadowPoiQuery.maxResultNumber = maxResultNumber;
		ShadowPoiQuery.pageSize = pageSize;
		ShadowPoiQuery.mode = mode;
		offlineRange = searchRange;
		onlineRange = searchRange;
	}

	@Implementation
	protected static void nativeCleanup() {
		hostUrls.clear();
		callback = null;
		wmrId = 0;
		page = 0;
		results = new ArrayList<Hit>();
		lastKeyword = "";
		pending.cancel();
		RoutePlanner.clear();
	}

	@Implementation
	protected static void nativeSetCallback(PoiQuery.EventHandler callback) {
		ShadowPoiQuery.callback = callback;
	}

	@Implementation
	protected static void nativeSetQueryParams(int index, int value) {
		switch (index) {
		case PoiQueryParamsType.pageSize:
			pageSize = value;
			break;
		case PoiQueryParamsType.offlineMaxResultNumber:
			maxResultNumber = value;
			break;
		case PoiQueryParamsType.offlineRange:
			offlineRange = value;
			break;
		case PoiQueryParamsType.onlineRange:
			onlineRange = value;
			break;
		}
	}

	@Implementation
	protected static void nativeSetHostUrl(int type, String url) {
		hostUrls.put(type, url);
	}

	@Implementation
	protected static String nativeGetHostUrl(int type) {
		return hostUrls.containsKey(type) ? hostUrls.get(type) : nativeGetDefaultHostUrl(type);
	}

	@Implementation
	protected static String nativeGetDefaultHostUrl(int type) {
		return (type >= PoiQuery.HostType.query && type <= PoiQuery.HostType.alongRoute) ? ShadowPoiEnv.url : "";
	}

	@Implementation
	protected static void nativeSetMode(int modeType) {
		mode = modeType;
	}

	@Implementation
	protected static int nativeGetMode() {
		return mode;
	}

	@Implementation
	protected static boolean nativeSetWmrId(int id) {
		if (id < 0 || id > MapData.cities.size()) {
			return false;
		}
		wmrId = id;
		return true;
	}

	@Implementation
	protected static boolean nativeSetRegion(String region) {
		for (int i = 0; i < MapData.cities.size(); i++) {
			if (MapData.cities.get(i).equalsIgnoreCase(region)) {
				wmrId = i + 1;
				return true;
			}
		}
		return false;
	}

	@Implementation
	protected static void nativeSetWmrNationWide() {
		wmrId = 0;
	}

	@Implementation
	protected static int nativeGetWmrId() {
		return wmrId;
	}

	@Implementation
	protected static int nativeClassifyKeyword(String keyword, Object eventService) {
		return (keyword.contains("附近") || MapData.contains(keyword, "nearby")) ? PoiQuery.KeywordType.nearby
				: PoiQuery.KeywordType.normal;
	}

	@Implementation
	protected static String nativeGetRwd(String name) {
		return name.replace("附近的", "").replace("附近", "").replaceAll("(?i)nearby", "").trim();
	}

	// ------------------------------------------------------------------ queries

	@Implementation
	protected static void nativeQueryByKeyword(String keyword, int x, int y, Object listener) {
		query(keyword, listener, Error.noResult, find(keyword, x, y, true, 0, poi -> MapData.contains(poi.name, keyword)));
	}

	@Implementation
	protected static void nativeQueryByKeywordWithoutCenter(String keyword, Object listener) {
		query(keyword, listener, Error.noResult, find(keyword, 0, 0, false, 0, poi -> MapData.contains(poi.name, keyword)));
	}

	@Implementation
	protected static void nativeQueryNearbyKeyword(String keyword, int x, int y, Object listener) {
		query(keyword, listener, Error.noResult,
				find(keyword, x, y, true, modeRange(), poi -> MapData.contains(poi.name, keyword)));
	}

	@Implementation
	protected static void nativeQueryNearbyPoiTypes(int x, int y, int[] poiTypes, int arrayLength, Object listener) {
		query(null, listener, Error.noResult, find(null, x, y, true, modeRange(), poi -> {
			for (int i = 0; i < arrayLength; i++) {
				if (poiTypes[i] == poi.type) {
					return true;
				}
			}
			return false;
		}));
	}

	@Implementation
	protected static void nativeQueryNearby(int x, int y, int range, Object listener) {
		query(null, listener, Error.noResult, find(null, x, y, true, range, poi -> true));
	}

	@Implementation
	protected static void nativeQueryByInitial(String initial, int x, int y, Object listener) {
		query(initial, listener, Error.noResult, find(initial, x, y, true, 0, poi -> {
			StringBuilder initials = new StringBuilder();
			for (String word : poi.name.trim().split("\\s+")) {
				initials.append(word.charAt(0));
			}
			return MapData.lower(initials.toString()).startsWith(MapData.lower(initial));
		}));
	}

	@Implementation
	protected static void nativeQueryByAddress(String address, int x, int y, Object listener) {
		query(address, listener, Error.noResult, find(address, x, y, true, 0, poi -> MapData.contains(poi.address, address)));
	}

	@Implementation
	protected static boolean nativeQueryCrossRoads(String keyword, int x, int y, Object listener) {
		int cut = keyword.indexOf('路') + 1;
		String[] roads = keyword.contains("/") ? keyword.split("/")
				: cut > 0 ? new String[] { keyword.substring(0, cut), keyword.substring(cut) } : new String[] { keyword };
		query(keyword, listener, Error.noResult, find(keyword, x, y, true, 0, poi -> {
			for (String road : roads) {
				if (!MapData.contains(poi.name, road.trim())) {
					return false;
				}
			}
			return true;
		}));
		return true;
	}

	@Implementation
	protected static boolean nativeQueryBusStations(String keyword, int x, int y, Object listener) {
		query(keyword, listener, Error.noResult,
				find(keyword, x, y, true, 0, poi -> poi.bus && MapData.contains(poi.name, keyword)));
		return true;
	}

	@Implementation
	protected static void nativeQueryByCurrentRoute(int range, int x, int y, Object listener) {
		nativeQueryByRoute(RoutePlanner.current, range, x, y, listener);
	}

	@Implementation
	protected static void nativeQueryByRoute(long routeBase, int range, int x, int y, Object listener) {
		Point[] line = RoutePlanner.route(routeBase);
		List<Hit> hits = new ArrayList<Hit>();
		if (line != null) {
			for (Hit hit : find(null, x, y, true, 0, poi -> RoutePlanner.sideOf(line, poi.x, poi.y)[1] <= range)) {
				hits.add(new Hit(hit.poi, hit.distance, RoutePlanner.sideOf(line, hit.poi.x, hit.poi.y)));
			}
		}
		query(null, listener, Error.noData, hits);
	}

	@Implementation
	protected static void nativeCancel() {
		if (pending.cancel()) {
			emit(pendingListener, Event.failed, Error.canceled);
		}
	}

	private static int modeRange() {
		return mode == PoiQuery.Mode.offline ? offlineRange : onlineRange;
	}

	/**
	 * POIs of depth 0 that pass the test, in the current region when offline, within range of the
	 * centre when range > 0, cut at the maximum. An empty keyword finds nothing.
	 */
	private static List<Hit> find(String keyword, int x, int y, boolean centre, int range, Predicate<MapData.Poi> test) {
		List<Hit> hits = new ArrayList<Hit>();
		if (keyword != null && keyword.trim().isEmpty()) {
			return hits;
		}
		for (MapData.Poi poi : MapData.pois) {
			if (hits.size() >= maxResultNumber) {
				break;
			}
			if (poi.depth > 0 || (mode == PoiQuery.Mode.offline && wmrId > 0 && !poi.city.equals(MapData.cities.get(wmrId - 1)))) {
				continue;
			}
			int distance = centre ? MapData.metres(x, y, poi.x, poi.y) : 0;
			if ((range <= 0 || distance <= range) && test.test(poi)) {
				hits.add(new Hit(poi, distance, null));
			}
		}
		return hits;
	}

	/** Answers start now and the result once the main looper runs; a newer query replaces it. */
	private static void query(String keyword, Object listener, int error, List<Hit> hits) {
		if (keyword != null) {
			lastKeyword = keyword;
		}
		emit(listener, Event.start, Error.none);
		pendingListener = listener;
		pending.post(() -> {
			results = hits;
			page = 0;
			emit(listener, hits.isEmpty() ? Event.failed : Event.succ, hits.isEmpty() ? error : Error.none);
		});
	}

	private static void emit(Object listener, int what, int error) {
		PoiQuery.EventHandler handler = listener instanceof PoiQuery.EventHandler ? (PoiQuery.EventHandler) listener : callback;
		if (handler != null) {
			handler.onPoiQuery(what, error, null);
		}
	}

	// ------------------------------------------------------------------ results and pages

	@Implementation
	protected static void nativeClearResult() {
		results = new ArrayList<Hit>();
		page = 0;
	}

	@Implementation
	protected static int nativeGetTotalResultNumber() {
		return results.size();
	}

	@Implementation
	protected static int nativeGetResultNumber() {
		return MapData.pageLength(results.size(), page, pageSize);
	}

	@Implementation
	protected static int nativeGetCurrentPageIndex() {
		return page;
	}

	@Implementation
	protected static int nativeGetCurrentPageFirstResultIndex() {
		return results.isEmpty() ? 0 : page * pageSize;
	}

	@Implementation
	protected static int nativeGetCurrentPageLastResultIndex() {
		return results.isEmpty() ? 0 : page * pageSize + nativeGetResultNumber() - 1;
	}

	@Implementation
	protected static boolean nativeHasNextPage() {
		return (page + 1) * pageSize < results.size();
	}

	@Implementation
	protected static void nativeLoadNextPage(Object listener) {
		turnPage(listener, nativeHasNextPage(), 1);
	}

	@Implementation
	protected static void nativeLoadPreviousePage(Object listener) {
		turnPage(listener, page > 0, -1);
	}

	private static void turnPage(Object listener, boolean possible, int step) {
		if (possible) {
			page += step;
			emit(listener, Event.pageLoaded, Error.none);
		} else {
			emit(listener, Event.pageFailed, Error.noResult);
		}
	}

	@Implementation
	protected static void nativeSortByDistance() {
		results.sort(Comparator.comparingInt(hit -> hit.distance));
		page = 0;
	}

	@Implementation
	protected static void nativeSortByDefault() {
		results.sort(Comparator.comparingInt(hit -> hit.poi.order));
		page = 0;
	}

	@Implementation
	protected static PoiFavoriteInfo nativeGetResultAsPoiFavoriteInfo(int index) {
		Hit hit = MapData.pageItem(results, page, pageSize, index);
		return hit == null ? null : ShadowPoiFavoriteInfo.info(hit.poi, hit.distance);
	}

	@Implementation
	protected static int[] nativeGetResultRoutePosition(int index) {
		Hit hit = MapData.pageItem(results, page, pageSize, index);
		return hit == null ? null : hit.side;
	}

	@Implementation
	protected static PoiFavoriteInfo nativeGetOnlineSpecialResult() {
		if (mode == PoiQuery.Mode.online) {
			for (Hit hit : results) {
				if (hit.poi.name.equalsIgnoreCase(lastKeyword)) {
					return ShadowPoiFavoriteInfo.info(hit.poi, hit.distance);
				}
			}
		}
		MapData.Poi none = new MapData.Poi();
		none.name = "";
		return ShadowPoiFavoriteInfo.info(none, 0);
	}
}
