/*
 * Drives PoiSearch and PoiSuggest, whose listeners get only an event number and share one events
 * list. Answers are posted to the main looper, so the helpers idle it after each request, while
 * page loads are answered without it.
 */
package com.ellaza.poiquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.poiquery.PoiSearch.Event;
import com.ellaza.poiquery.PoiSearch.ItemType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoiSearchTest {
	private static final Point BEIJING = new Point(11640000, 3990000);

	private final List<Integer> events = new ArrayList<Integer>();
	private final PoiSearch search = new PoiSearch();
	private final PoiSuggest suggest = new PoiSuggest();

	@Before
	public void setUp() {
		NativeEnv.init("stubs/data");
		search.setListener(events::add);
		suggest.setListener(events::add);
	}

	private void search(String keyword) {
		search.searchWithKeyword(keyword, BEIJING);
		ShadowLooper.idleMainLooper();
	}

	private void suggest(String keyword) {
		suggest.searchWithKeyword(keyword);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void searchNearbyWithPages() {
		// One result a page among POIs within 2000 of BEIJING; the host and data preference are
		// only read back here.
		search.forceNearBy(true);
		search.setRange(2000);
		search.setPageSize(1);
		search.setUrlHost("http://localhost/search");
		search.setDataPreference(2);
		search.setChildrenLevel(PoiSearch.ChildrenLevel.none);
		assertTrue(search.isNearBy());
		assertEquals(2000, search.getRange());
		assertEquals(1, search.getPageSize());
		assertEquals("http://localhost/search", search.getUrlHost());
		assertEquals(2, search.getDataPreference());

		// start is recorded before the looper runs, and queryFinished only after it.
		search.searchWithKeyword("a", BEIJING);
		assertEquals(Arrays.asList(Event.start), events);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList(Event.start, Event.queryFinished), events);
		assertEquals("a", search.getKeyword());
		assertEquals(BEIJING, search.getCenter());
		// The sum counts all matches, while the current number counts only this page.
		assertEquals(2, search.getPoiItemSum());
		assertEquals(1, search.getCurrentPoiNum());
		PoiItem item = search.getPoiItemByIndex(0);
		assertEquals("Starbucks Coffee", item.name);
		assertEquals("北京", item.city);
		assertEquals(new Point(11640200, 3990100), item.pos);
		assertEquals(120, item.type);
		assertEquals(204, item.distance);
		assertTrue(search.hasNextPage());
		// pageLoaded arrives as the third event without any idling.
		search.loadNextPage();
		assertEquals(Event.pageLoaded, (int) events.get(2));
		assertEquals("Wangfujing Mall", search.getPoiItemByIndex(0).name);
		assertFalse(search.hasNextPage());
		assertEquals(PoiSearch.Error.none, search.getError());

		// Cancelling before idling gives canceled instead of queryFinished.
		search.searchWithKeyword("a", BEIJING);
		search.cancelSearch();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList(Event.start, Event.canceled), events.subList(3, events.size()));
	}

	@Test
	public void searchFailures() {
		// An empty keyword fails with otherError, not noResult.
		search("");
		assertEquals(Arrays.asList(Event.start, Event.queryFailed), events);
		assertEquals(PoiSearch.Error.otherError, search.getError());
		// Children level first lets a child POI match but not a grandchild, which gives noResult
		// and a sum of 0.
		search.setChildrenLevel(PoiSearch.ChildrenLevel.first);
		search("Terminal");
		assertEquals(1, search.getPoiItemSum());
		search("Parking");
		assertEquals(PoiSearch.Error.noResult, search.getError());
		assertEquals(0, search.getPoiItemSum());
		// Plain keyword searches leave no step to go back to.
		assertFalse(search.backSearch());
	}

	@Test
	public void narrowCitiesAndGoBack() {
		// With no city set, matches in two cities give no items, only a distribution of one match
		// each.
		search("Starbucks");
		assertEquals(0, search.getPoiItemSum());
		assertEquals(2, search.getCityDistributionNum());
		assertEquals("北京", search.getCityDistributionByIndex(0).name);
		assertEquals(1, search.getCityDistributionByIndex(0).count);
		// select searches again within that city, so the looper must run; backSearch then returns
		// to the distribution, and only one step back exists.
		search.select(ItemType.cityDistribution, 1);
		ShadowLooper.idleMainLooper();
		assertEquals("上海", search.getPoiItemByIndex(0).city);
		assertEquals("上海", search.getCurrentDistrict().name);
		assertNull(search.getFormerDistrict());
		assertTrue(search.backSearch());
		ShadowLooper.idleMainLooper();
		assertEquals(2, search.getCityDistributionNum());
		assertNull(search.getCurrentDistrict());
		assertFalse(search.backSearch());

		// With 广州 set and no match there, the failure comes with suggestions of the cities that do
		// match. Taking one keeps 广州 as the former district, and originalDistrict returns to it.
		search.setCity("广州");
		search("Starbucks");
		assertEquals(PoiSearch.Error.noResult, search.getError());
		assertEquals(Event.queryFailed, (int) events.get(events.size() - 1));
		assertEquals("北京", search.getCitySuggestionByIndex(0).name);
		assertEquals("上海", search.getCitySuggestionByIndex(1).name);
		search.select(ItemType.citySuggestion, 1);
		ShadowLooper.idleMainLooper();
		assertEquals("南京东路300号", search.getPoiItemByIndex(0).address);
		assertEquals("广州", search.getFormerDistrict().name);
		search.select(ItemType.originalDistrict, 0);
		ShadowLooper.idleMainLooper();
		assertEquals("广州", search.getCurrentDistrict().name);
		assertEquals(2, search.getCitySuggestionNum());

		// An empty city lifts the limit. The misspelt keyword fails with one correction, and
		// selecting it searches with the corrected keyword.
		search.setCity("");
		search("Starbuks");
		assertEquals(PoiSearch.Error.noResult, search.getError());
		assertEquals(1, search.getCorrectionNum());
		assertEquals("Starbucks Coffee", search.getCorrectionInfoByIndex(0));
		search.select(ItemType.correction, 0);
		ShadowLooper.idleMainLooper();
		assertEquals("Starbucks Coffee", search.getKeyword());
		assertEquals(2, search.getCityDistributionNum());
	}

	@Test
	public void suggestByPrefix() {
		// The suggest host starts at the shared default.
		assertEquals("http://localhost/poi", suggest.getUrlHost());
		suggest.setUrlHost("http://localhost/suggest");
		assertEquals("http://localhost/suggest", suggest.getUrlHost());
		// Suggestions need no center point and ignore case.
		suggest("starbucks");
		assertEquals(Arrays.asList(PoiSuggest.Event.start, PoiSuggest.Event.queryFinished), events);
		assertEquals(2, suggest.getPoiItemNum());
		// A page size of 1 and the city 上海 leave only the Shanghai match.
		suggest.setPageSize(1);
		suggest.setCity("上海");
		suggest("star");
		assertEquals(1, suggest.getPoiItemNum());
		assertEquals("南京东路300号", suggest.getPoiItemByIndex(0).address);
		assertEquals(PoiSuggest.Error.none, suggest.getError());
		// On success the error info is empty rather than null.
		assertEquals("", suggest.getErrorInfo());

		events.clear();
		// Cancelling before idling gives canceled after start.
		suggest.searchWithKeyword("star");
		suggest.cancelSearch();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList(PoiSuggest.Event.start, PoiSuggest.Event.canceled), events);
	}

	@Test
	public void suggestFailures() {
		// Both failures still follow a start event: noResult for Coffee and otherError for an
		// empty keyword.
		suggest("Coffee");
		assertEquals(PoiSuggest.Error.noResult, suggest.getError());
		assertEquals(0, suggest.getPoiItemNum());
		suggest("");
		assertEquals(PoiSuggest.Error.otherError, suggest.getError());
		assertEquals(Arrays.asList(PoiSuggest.Event.start, PoiSuggest.Event.queryFailed, PoiSuggest.Event.start,
				PoiSuggest.Event.queryFailed), events);
	}
}
