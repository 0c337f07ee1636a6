package com.ellaza.standin;

import android.graphics.Point;

import com.ellaza.poiquery.CityDistribution;
import com.ellaza.poiquery.CitySuggestion;
import com.ellaza.poiquery.District;
import com.ellaza.poiquery.PoiItem;
import com.ellaza.poiquery.PoiSearch;
import com.ellaza.poiquery.PoiSearch.Error;
import com.ellaza.poiquery.PoiSearch.Event;
import com.ellaza.poiquery.PoiSearch.ItemType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native engine: the online keyword search of PoiSearch, one state per handle,
 * answered from the loaded map once the main looper runs.
 */
@Implements(PoiSearch.class)
public class ShadowPoiSearch {
	static final String[] ERROR_INFO = { "", "no result", "http error", "timeout", "empty keyword" };

	/** What a search found: items, or cities, or corrections, with its error. */
	private static final class Answer {
		final List<PoiItem> items = new ArrayList<PoiItem>();
		final List<String> corrections = new ArrayList<String>();
		final List<CitySuggestion> suggestions = new ArrayList<CitySuggestion>();
		final List<CityDistribution> distributions = new ArrayList<CityDistribution>();
		int error = Error.none;
	}

	private static final class Search {
		PoiSearch.Listener listener;
		int range = 5000;
		int pageSize = 10;
		int dataPreference;
		int childrenLevel;
		boolean nearBy;
		String urlHost = ShadowPoiEnv.url;
		String keyword = "";
		String city = "";
		String firstCity = "";
		Point center = new Point();
		Answer answer = new Answer();
		int page;
		final Deque<String[]> stack = new ArrayDeque<String[]>();
		final MapData.Pending pending = new MapData.Pending();
	}

	private static final Map<Long, Search> searches = new HashMap<Long, Search>();
	private static long lastHandle = 0;

	static PoiItem item(MapData.Poi poi, int distance) {
		return MapData.make(PoiItem.class, poi.name, poi.address, poi.city, poi.x, poi.y, poi.type, distance);
	}

	@Implementation
	protected static long nativeCreate() {
		searches.put(++lastHandle, new Search());
		return lastHandle;
	}

	@Implementation
	protected static void nativeDestroy(long handle) {
		searches.remove(handle);
	}

	@Implementation
	protected static void nativeSearchWithKeyword(long handle, String keyword) {
		Search s = searches.get(handle);
		s.keyword = keyword;
		s.firstCity = s.city;
		s.stack.clear();
		search(s);
	}

	private static void search(Search s) {
		emit(s, Event.start);
		Answer answer = find(s);
		s.pending.post(() -> {
			s.answer = answer;
			s.page = 0;
			emit(s, answer.error == Error.none ? Event.queryFinished : Event.queryFailed);
		});
	}

	private static Answer find(Search s) {
		Answer answer = new Answer();
		if (s.keyword == null || s.keyword.trim().isEmpty()) {
			answer.error = Error.otherError;
			return answer;
		}
		List<PoiItem> matches = new ArrayList<PoiItem>();
		Map<String, Integer> cities = new LinkedHashMap<String, Integer>();
		for (MapData.Poi poi : MapData.pois) {
			int distance = MapData.metres(s.center.x, s.center.y, poi.x, poi.y);
			if (poi.depth > s.childrenLevel || (s.nearBy && distance > s.range)) {
				continue;
			}
			if (MapData.contains(poi.name, s.keyword)) {
				matches.add(item(poi, distance));
				cities.merge(poi.city, 1, Integer::sum);
			} else if (inOrder(MapData.lower(s.keyword), MapData.lower(poi.name)) && !answer.corrections.contains(poi.name)) {
				answer.corrections.add(poi.name);
			}
		}
		if (matches.isEmpty()) {
			answer.error = Error.noResult;
		} else if (!s.city.isEmpty()) {
			for (PoiItem item : matches) {
				if (item.city.equalsIgnoreCase(s.city)) {
					answer.items.add(item);
				}
			}
			if (answer.items.isEmpty()) {
				cities.forEach((city, count) -> answer.suggestions.add(MapData.make(CitySuggestion.class, city, count)));
				answer.error = Error.noResult;
			}
		} else if (cities.size() >= 2) {
			cities.forEach((city, count) -> answer.distributions.add(MapData.make(CityDistribution.class, city, count)));
		} else {
			answer.items.addAll(matches);
		}
		if (answer.error == Error.none) {
			answer.corrections.clear();
		}
		answer.items.sort(Comparator.comparingInt(item -> item.distance));
		return answer;
	}

	/** True when the letters of the keyword stand in the name in the same order. */
	private static boolean inOrder(String keyword, String name) {
		int at = 0;
		for (char letter : keyword.toCharArray()) {
			at = name.indexOf(letter, at) + 1;
			if (at == 0) {
				return false;
			}
		}
		return true;
	}

	private static void emit(Search s, int event) {
		if (s.listener != null) {
			s.listener.onPoiSearch(event);
		}
	}

	@Implementation
	protected static void nativeSelect(long handle, int type, int index) {
		Search s = searches.get(handle);
		Answer answer = s.answer;
		PoiItem item = nativeGetPoiItemByIndex(handle, index);
		String correction = MapData.at(answer.corrections, index);
		CityDistribution distribution = MapData.at(answer.distributions, index);
		CitySuggestion suggestion = MapData.at(answer.suggestions, index);
		String keyword = s.keyword;
		String city = s.city;
		if (type == ItemType.poiItem && item != null) {
			city = item.city;
		} else if (type == ItemType.correction && correction != null) {
			keyword = correction;
		} else if (type == ItemType.cityDistribution && distribution != null) {
			city = distribution.name;
		} else if (type == ItemType.citySuggestion && suggestion != null) {
			city = suggestion.name;
		} else if (type == ItemType.originalDistrict) {
			city = s.firstCity;
		} else {
			return;
		}
		s.stack.push(new String[] { s.keyword, s.city });
		s.keyword = keyword;
		s.city = city;
		search(s);
	}

	@Implementation
	protected static boolean nativeBack(long handle) {
		Search s = searches.get(handle);
		if (s.stack.isEmpty()) {
			return false;
		}
		String[] former = s.stack.pop();
		s.keyword = former[0];
		s.city = former[1];
		search(s);
		return true;
	}

	@Implementation
	protected static void nativeCancel(long handle) {
		Search s = searches.get(handle);
		if (s.pending.cancel()) {
			emit(s, Event.canceled);
		}
	}

	@Implementation
	protected static boolean nativeHasNextPage(long handle) {
		Search s = searches.get(handle);
		return (s.page + 1) * s.pageSize < s.answer.items.size();
	}

	@Implementation
	protected static void nativeLoadNextPage(long handle) {
		if (nativeHasNextPage(handle)) {
			Search s = searches.get(handle);
			s.page++;
			emit(s, Event.pageLoaded);
		}
	}

	@Implementation
	protected static int nativeGetTotalPoiNum(long handle) {
		return searches.get(handle).answer.items.size();
	}

	@Implementation
	protected static int nativeGetCurrentPageItemNum(long handle) {
		Search s = searches.get(handle);
		return MapData.pageLength(s.answer.items.size(), s.page, s.pageSize);
	}

	@Implementation
	protected static PoiItem nativeGetPoiItemByIndex(long handle, int index) {
		Search s = searches.get(handle);
		return MapData.pageItem(s.answer.items, s.page, s.pageSize, index);
	}

	@Implementation
	protected static int nativeGetError(long handle) {
		return searches.get(handle).answer.error;
	}

	@Implementation
	protected static String nativeGetErrorInfo(long handle) {
		return ERROR_INFO[searches.get(handle).answer.error];
	}

	@Implementation
	protected static int nativeGetCorrectionNum(long handle) {
		return searches.get(handle).answer.corrections.size();
	}

	@Implementation
	protected static String nativeGetCorrectionByIndex(long handle, int index) {
		return MapData.at(searches.get(handle).answer.corrections, index);
	}

	@Implementation
	protected static int nativeGetCitySuggestionNum(long handle) {
		return searches.get(handle).answer.suggestions.size();
	}

	@Implementation
	protected static CitySuggestion nativeGetCitySuggestionByIndex(long handle, int index) {
		return MapData.at(searches.get(handle).answer.suggestions, index);
	}

	@Implementation
	protected static int nativeGetCityDistributionNum(long handle) {
		return searches.get(handle).answer.distributions.size();
	}

	@Implementation
	protected static CityDistribution nativeGetCityDistributionByIndex(long handle, int index) {
		return MapData.at(searches.get(handle).answer.distributions, index);
	}

	@Implementation
	protected static District nativeGetCurrentDistrict(long handle) {
		return district(searches.get(handle).city);
	}

	@Implementation
	protected static District nativeGetFormerDistrict(long handle) {
		Search s = searches.get(handle);
		return s.stack.isEmpty() ? null : district(s.stack.peek()[1]);
	}

	private static District district(String city) {
		return (city == null || city.isEmpty()) ? null : MapData.make(District.class, city);
	}

	// ------------------------------------------------------------------ settings

	@Implementation
	protected static void nativeSetCallback(long handle, PoiSearch.Listener listener) {
		searches.get(handle).listener = listener;
	}

	@Implementation
	protected static void nativeSetCenter(long handle, int x, int y) {
		searches.get(handle).center = new Point(x, y);
	}

	@Implementation
	protected static Object nativeGetCenter(long handle) {
		return new Point(searches.get(handle).center);
	}

	@Implementation
	protected static void nativeSetRange(long handle, int range) {
		searches.get(handle).range = range;
	}

	@Implementation
	protected static int nativeGetRange(long handle) {
		return searches.get(handle).range;
	}

	@Implementation
	protected static void nativeSetKeyword(long handle, String keyword) {
		searches.get(handle).keyword = keyword;
	}

	@Implementation
	protected static String nativeGetKeyword(long handle) {
		return searches.get(handle).keyword;
	}

	@Implementation
	protected static void nativeSetUrlHost(long handle, String urlHost) {
		searches.get(handle).urlHost = urlHost;
	}

	@Implementation
	protected static String nativeGetUrlHost(long handle) {
		return searches.get(handle).urlHost;
	}

	@Implementation
	protected static void nativeSetDataPreference(long handle, int dataPreference) {
		searches.get(handle).dataPreference = dataPreference;
	}

	@Implementation
	protected static int nativeGetDataPreference(long handle) {
		return searches.get(handle).dataPreference;
	}

	@Implementation
	protected static void nativeSetPageSize(long handle, int pageSize) {
		searches.get(handle).pageSize = pageSize;
	}

	@Implementation
	protected static int nativeGetPageSize(long handle) {
		return searches.get(handle).pageSize;
	}

	@Implementation
	protected static void nativeSetCity(long handle, String city) {
		searches.get(handle).city = city == null ? "" : city;
	}

	@Implementation
	protected static String nativeGetCity(long handle) {
		return searches.get(handle).city;
	}

	@Implementation
	protected static void nativeForceNearBy(long handle, boolean nearBy) {
		searches.get(handle).nearBy = nearBy;
	}

	@Implementation
	protected static boolean nativeIsNearBy(long handle) {
		return searches.get(handle).nearBy;
	}

	@Implementation
	protected static void nativeSetChildrenLevel(long handle, int deep) {
		searches.get(handle).childrenLevel = deep;
	}

	@Implementation
	protected static int nativeGetChildrenLevel(long handle) {
		return searches.get(handle).childrenLevel;
	}
}
