/*
 * Drives PoiQuery on the sample map. Answers are posted to the main looper, so names() idles the
 * looper before reading the page. Events are kept as what/arg1: 1/0 when a request is made, 3/0
 * when its answer runs, 4/0 for a page move, and 8/2 when no such page exists.
 */
package com.ellaza.poiquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.poiquery.PoiQuery.Error;
import com.ellaza.poiquery.PoiQuery.Event;
import com.ellaza.poiquery.PoiQuery.PoiQueryParamsType;
import com.ellaza.standin.RoutePlanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoiQueryTest {
	private static final Point BEIJING = new Point(11640000, 3990000);
	private static final Point SHANGHAI = new Point(12147000, 3123000);

	private final PoiQuery query = PoiQuery.getInstance();
	private final List<String> events = new ArrayList<String>();
	private final PoiQuery.EventHandler callback = (what, arg1, obj) -> events.add(what + "/" + arg1);

	@Before
	public void setUp() throws Exception {
		NativeEnv.init("stubs/data");
		PoiQueryInitParams params = new PoiQueryInitParams();
		params.callback = callback;
		query.init(params);
	}

	@After
	public void tearDown() {
		query.cleanup();
	}

	/** The names on the current page, once the pending answer has run. */
	private List<String> names() {
		// Without this, the loop would read the page before this request's answer arrives.
		ShadowLooper.idleMainLooper();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < query.getResultNumber(); i++) {
			names.add(query.getResultAsPoiFavoriteInfo(i).fav.name);
		}
		return names;
	}

	private static List<String> list(String... names) {
		return Arrays.asList(names);
	}

	@Test
	public void configure() {
		// A cap of 3 limits even the broad keyword a, and a smaller page size cuts the current
		// page at once, with no new request.
		query.setQueryParams(PoiQueryParamsType.offlineMaxResultNumber, 3);
		query.queryByKeyword("a", null, null);
		assertEquals(3, names().size());
		assertEquals(3, query.getTotalResultNumber());
		query.setQueryParams(PoiQueryParamsType.pageSize, 2);
		assertEquals(2, query.getResultNumber());

		// The first match is 204 from BEIJING, which is outside the offline range of 100 but
		// inside the online range of 300.
		query.setQueryParams(PoiQueryParamsType.offlineRange, 100);
		query.setQueryParams(PoiQueryParamsType.onlineRange, 300);
		query.queryNearbyKeyword("Starbucks", BEIJING, null);
		assertEquals(list(), names());
		query.setMode(PoiQuery.Mode.online);
		assertEquals(PoiQuery.Mode.online, query.getMode());
		query.queryNearbyKeyword("Starbucks", BEIJING, null);
		assertEquals(list("Starbucks Coffee"), names());

		// Hosts fall back to the shared default until set; an unknown type, 99, gives null from
		// both getters.
		assertEquals("http://localhost/poi", query.getHostUrl(PoiQuery.HostType.query));
		query.setHostUrl(PoiQuery.HostType.nearby, "http://localhost/nearby");
		assertEquals("http://localhost/nearby", query.getHostUrl(PoiQuery.HostType.nearby));
		assertEquals("http://localhost/poi", query.getDefaultHostUrl(PoiQuery.HostType.nearby));
		assertNull(query.getHostUrl(99));
		assertNull(query.getDefaultHostUrl(99));

		// setCallback replaces the handler for requests that pass null, so events stays empty for
		// this request.
		List<String> other = new ArrayList<String>();
		query.setCallback((what, arg1, obj) -> other.add(what + "/" + arg1));
		events.clear();
		query.queryByKeyword("Starbucks", null, null);
		names();
		assertEquals(list("1/0", "3/0"), other);
		query.queryByKeyword("Starbucks", null, callback);
		names();
		assertEquals(list("1/0", "3/0"), events);
	}

	@Test
	public void offlineRegion() {
		// Region ids follow the order in which cities first appear, so 上海 is 2; unknown names and
		// ids return false and keep the current region.
		assertTrue(query.setRegion("上海"));
		assertEquals(2, query.getWmrId());
		assertFalse(query.setRegion("Tokyo"));
		assertFalse(query.setWmrId(9));
		assertEquals(2, query.getWmrId());
		// Region 2 leaves only the Shanghai match; nationwide, id 0, both match.
		query.queryByKeyword("Starbucks", null, null);
		assertEquals(1, names().size());
		assertEquals("南京东路300号", query.getResultAsPoiFavoriteInfo(0).fav.address);
		query.setWmrNationWide();
		assertEquals(0, query.getWmrId());
		query.queryByKeyword("Starbucks", null, null);
		assertEquals(2, names().size());
		assertTrue(query.setWmrId(1));
	}

	@Test
	public void keywordQuery() {
		// Case is ignored; the start event comes before the looper runs and the finish event
		// after.
		query.queryByKeyword("starbucks", BEIJING, null);
		assertEquals(list("1/0"), events);
		assertEquals(list("Starbucks Coffee", "Starbucks Coffee"), names());
		assertEquals(list("1/0", "3/0"), events);
		// Distance is measured from the given point, 204 here; a null point gives 0.
		assertEquals(204, query.getResultAsPoiFavoriteInfo(0).distance);
		query.queryByKeyword("starbucks", null, null);
		names();
		assertEquals(0, query.getResultAsPoiFavoriteInfo(0).distance);

		// A nearby phrase, in Chinese or English and at either end, marks the keyword as nearby,
		// and getRwd strips the phrase off.
		assertEquals(PoiQuery.KeywordType.nearby, query.classifyKeyword("附近的加油站", null));
		assertEquals(PoiQuery.KeywordType.normal, query.classifyKeyword("加油站", null));
		assertEquals("加油站", query.getRwd("附近的加油站"));
		assertEquals("coffee", query.getRwd("coffee Nearby"));

		// In online mode the full name gives a special result, and the shorter keyword then resets
		// it to null.
		assertNull(query.getOnlineSpecialResult());
		query.setMode(PoiQuery.Mode.online);
		query.queryByKeyword("Starbucks Coffee", null, null);
		names();
		assertEquals("Starbucks Coffee", query.getOnlineSpecialResult().fav.name);
		query.queryByKeyword("Starbucks", null, null);
		names();
		assertNull(query.getOnlineSpecialResult());
	}

	@Test
	public void nearbyQueries() {
		// Type codes 500 and 510 leave one place, and a radius of 300 keeps only the match 204
		// away.
		query.queryNearbyPoiTypes(BEIJING, new int[] { 500, 510 }, null);
		assertEquals(list("故宫博物院"), names());
		query.queryNearby(BEIJING, 300, null);
		assertEquals(list("Starbucks Coffee"), names());
	}

	@Test
	public void initialAddressCrossRoadAndBusQueries() {
		// cp matches by initials; crossroad text works with or without a slash and in either road
		// order, and results keep the stored name.
		query.queryByInitial("cp", BEIJING, null);
		assertEquals(list("Central Park Hotel"), names());
		query.queryByAddress("北京路", BEIJING, null);
		assertEquals(list("海底捞火锅"), names());
		query.queryCrossRoads("中山路人民路", SHANGHAI, null);
		assertEquals(list("中山路/人民路"), names());
		query.queryCrossRoads("东长安街/王府井大街", BEIJING, null);
		assertEquals(list("王府井大街/东长安街"), names());
		query.queryBusStations("人民", SHANGHAI, null);
		assertEquals(list("人民广场 Bus Stop"), names());
		assertTrue(query.getResultAsPoiFavoriteInfo(0).busStation);
	}

	@Test
	public void routeQueries() {
		// The route runs along y 3990300 from x 11639000 to 11642000; a width of 300 around it
		// gives three POIs.
		query.queryByRoute(RoutePlanner.plan(new Point(11639000, 3990300), new Point(11642000, 3990300)), 300, BEIJING, null);
		assertEquals(list("全聚德烤鸭店", "Starbucks Coffee", "天安门东 Bus Stop"), names());
		// Side of the route and distance to it: left and 111 for the first result, right for the
		// second.
		assertEquals(SideInfo.Sideness.left, query.getResultRoutePosition(0).sideness);
		assertEquals(111, query.getResultRoutePosition(0).distance);
		assertEquals(SideInfo.Sideness.right, query.getResultRoutePosition(1).sideness);

		// plan also sets the current route that queryByCurrrentRoute searches.
		RoutePlanner.plan(new Point(12146000, 3122000), new Point(12146500, 3123600));
		query.queryByCurrrentRoute(10, SHANGHAI, null);
		assertEquals(list("中山路/人民路", "海底捞火锅"), names());

		query.queryByKeyword("Starbucks", BEIJING, null);
		names();
		assertNull(query.getResultRoutePosition(0));
	}

	@Test
	public void pages() {
		// With a page size of 2 over all nine POIs within 100000, page 0 holds 2 of the 9.
		query.setQueryParams(PoiQueryParamsType.pageSize, 2);
		query.queryNearby(BEIJING, 100000, null);
		assertEquals(2, names().size());
		assertEquals(9, query.getTotalResultNumber());
		assertTrue(query.hasNextPage());
		events.clear();
		// Page moves are answered at once, without idling; page 1 holds indexes 2 and 3.
		query.loadNextPage(null);
		assertEquals(1, query.getCurrentPageIndex());
		assertEquals(2, query.getCurrentPageFirstResultIndex());
		assertEquals(3, query.getCurrentPageLastResultIndex());
		// The first step back reaches page 0 (4/0); the second has nowhere to go (8/2).
		query.loadPreviousPage(null);
		query.loadPreviousPage(null);
		assertEquals(list("4/0", "4/0", "8/2"), events);
		// Four steps reach page 4, the last one: 9 results at 2 a page leave only index 8.
		for (int i = 0; i < 4; i++) {
			query.loadNextPage(null);
		}
		assertEquals(1, query.getResultNumber());
		assertEquals(8, query.getCurrentPageLastResultIndex());
		assertFalse(query.hasNextPage());
		events.clear();
		query.loadNextPage(null);
		assertEquals(list("8/2"), events);
		query.clearResult();
		assertEquals(0, query.getTotalResultNumber());
		assertEquals(0, query.getCurrentPageLastResultIndex());
	}

	@Test
	public void sortByDistanceAndDefault() {
		// From SHANGHAI the default order still puts the Beijing match first; sortByDistance swaps
		// the two and returns to page 0.
		query.setQueryParams(PoiQueryParamsType.pageSize, 1);
		query.queryByKeyword("Starbucks", SHANGHAI, null);
		names();
		assertEquals("东长安街1号", query.getResultAsPoiFavoriteInfo(0).fav.address);
		query.loadNextPage(null);
		query.sortByDistance();
		assertEquals(0, query.getCurrentPageIndex());
		assertEquals("南京东路300号", query.getResultAsPoiFavoriteInfo(0).fav.address);
		query.sortByDefault();
		assertEquals("东长安街1号", query.getResultAsPoiFavoriteInfo(0).fav.address);
	}

	@Test
	public void childPois() {
		// getChildPois puts the child count in ret[0]: the airport has one terminal, the terminal
		// has one car park, and the car park has none, so it returns null.
		query.queryByKeyword("capital airport", BEIJING, null);
		names();
		PoiFavoriteInfo airport = query.getResultAsPoiFavoriteInfo(0);
		int[] ret = new int[1];
		PoiFavoriteInfo[] terminals = airport.getChildPois(ret);
		assertEquals(1, ret[0]);
		assertEquals("T3航站楼 Terminal 3", terminals[0].fav.name);
		assertEquals("T3停车场 Parking", terminals[0].getChildPois(ret)[0].fav.name);
		assertNull(terminals[0].getChildPois(ret)[0].getChildPois(ret));
	}

	@Test
	public void cancelAndReplacePendingQueries() {
		// cancel drops the queued answer, so the page stays empty and canceled replaces the finish
		// event.
		query.queryByKeyword("Starbucks", BEIJING, null);
		query.cancel();
		assertEquals(list(), names());
		assertEquals(list("1/0", "2/" + Error.canceled), events);

		events.clear();
		// A second request made before idling replaces the first: both start, but only the second
		// answers.
		query.queryByKeyword("Starbucks", BEIJING, null);
		query.queryByKeyword("故宫", BEIJING, null);
		assertEquals(list("故宫博物院"), names());
		assertEquals(list("1/0", "1/0", "3/0"), events);
	}

	@Test
	public void failures() {
		// Each failure follows its own start event: noResult for an empty keyword and noData for a
		// one-point route.
		query.queryByKeyword("", BEIJING, null);
		names();
		query.queryByRoute(RoutePlanner.plan(new Point(11326000, 2313000)), 10, BEIJING, null);
		names();
		assertEquals(list("1/0", Event.failed + "/" + Error.noResult, "1/0", Event.failed + "/" + Error.noData), events);

		query.queryByKeyword("Starbucks", BEIJING, null);
		assertEquals(2, names().size());
		assertNull(query.getResultAsPoiFavoriteInfo(-1));
		assertNull(query.getResultAsPoiFavoriteInfo(2));

		// After cleanup, requests send no event and the getters fall back: total 0, region -1, and
		// a null result and rwd.
		query.cleanup();
		events.clear();
		query.queryByKeyword("Starbucks", BEIJING, null);
		ShadowLooper.idleMainLooper();
		assertEquals(list(), events);
		assertEquals(0, query.getTotalResultNumber());
		assertEquals(-1, query.getWmrId());
		assertNull(query.getResultAsPoiFavoriteInfo(0));
		assertNull(query.getRwd("附近"));
		assertFalse(query.setRegion("上海"));
	}
}
