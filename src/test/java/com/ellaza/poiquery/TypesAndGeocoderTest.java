/*
 * Walks PoiTypeManager's type tree by node index, where -1 marks a missing node, and runs
 * ReverseGeocoder, whose listener gets the geocoder itself, the event, the error and the tag given
 * at construction. The geocoder answers on the main looper and falls silent after PoiQuery
 * cleanup.
 */
package com.ellaza.poiquery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.PoiFavorite;
import com.ellaza.poiquery.ReverseGeocoder.Event;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TypesAndGeocoderTest {
	/**
	 * This point is 14 from the nearest POI: dx 10 is scaled by cos 39.9° to about 7.67, hypot
	 * with dy 10 is about 12.6, and times 1.1132 that gives 14.
	 */
	private static final Point NEAR_STARBUCKS = new Point(11640210, 3990110);

	private final PoiTypeManager types = PoiTypeManager.getInstance();
	private final List<String> events = new ArrayList<String>();
	private ReverseGeocoder geocoder;

	@Before
	public void setUp() {
		NativeEnv.init("stubs/data");
		// Records g == geocoder, then the event, error and tag, e.g. true/1/0/tag when a request
		// starts.
		geocoder = new ReverseGeocoder((g, event, error, data) -> events.add((g == geocoder) + "/" + event + "/" + error + "/" + data), "tag");
	}

	@Test
	public void walkTypeTree() {
		// In the 15-node sample tree, node 1's first child is 2 and its next sibling is 5, and
		// node 2's parent is 1.
		assertEquals(0, types.getRoot());
		assertEquals(0, types.getKeyQueryTypeRoot());
		assertEquals(15, types.getObjectNumber());
		assertEquals(1, types.getFirstChild(0));
		assertEquals(5, types.getNextSibling(1));
		assertEquals(1, types.getParent(2));
		assertEquals("中餐", types.getTypeName(2));
		PoiType hotpot = types.getObjectById(3);
		assertEquals(111, hotpot.type);
		assertEquals("火锅", hotpot.name);
		// Returns the codes of node 1 and every node below it.
		assertArrayEquals(new int[] { 100, 110, 111, 120 }, types.getNaviInfoIds(1, PoiTypeManager.ALL_TYPES, false));
		// Every copy of the given code is removed, both 100s here, and the rest keep their order.
		assertArrayEquals(new int[] { 110, 120 }, types.excludeTypeCode(new int[] { 100, 110, 100, 120 }, 100));
		// Both lookups return a node index.
		assertEquals(6, types.getIndexByName("酒店"));
		assertEquals(8, types.getIndexByType(310));
	}

	@Test
	public void typeTreeEndsAndUnknowns() {
		// -1 stands for no child, sibling or parent, and for unknown indexes, names and codes;
		// null or an empty array is returned where an object is asked for.
		assertEquals(-1, types.getFirstChild(3));
		assertEquals(-1, types.getNextSibling(13));
		assertEquals(-1, types.getParent(0));
		assertEquals(-1, types.getFirstChild(99));
		assertNull(types.getTypeName(99));
		assertNull(types.getObjectById(-1));
		assertEquals(0, types.getNaviInfoIds(99, PoiTypeManager.ALL_TYPES, false).length);
		assertEquals(-1, types.getIndexByName("Spaceport"));
		assertEquals(-1, types.getIndexByType(999));
	}

	@Test
	public void reverseGeocode() {
		geocoder.setMode(ReverseGeocoder.Mode.offline);
		assertEquals(ReverseGeocoder.Mode.offline, geocoder.getMode());
		assertEquals("http://localhost/poi", ReverseGeocoder.getDefaultHostUrl());
		assertEquals("http://localhost/poi", geocoder.getHostUrl());
		geocoder.setHostUrl("http://localhost/geo");
		assertEquals("http://localhost/geo", geocoder.getHostUrl());

		// Event 1 is recorded before the looper runs, and event 2 with the result after.
		geocoder.start(NEAR_STARBUCKS);
		assertEquals(Arrays.asList("true/1/0/tag"), events);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("true/1/0/tag", "true/2/0/tag"), events);
		ReverseGeocoderDetail detail = geocoder.getResult();
		assertEquals("Starbucks Coffee", detail.poiName);
		assertEquals("东长安街1号", detail.poiAddress);
		assertEquals("北京", detail.city);
		assertEquals("咖啡快餐", detail.typeName);
		assertEquals(14, detail.distance);
		assertEquals(new Point(11640200, 3990100), detail.naviPos);
		// The detail converts to a PoiFavorite with the same name, address, type code and
		// navigation point.
		PoiFavorite favorite = detail.toPoiFavorite();
		assertEquals("Starbucks Coffee", favorite.name);
		assertEquals("东长安街1号", favorite.address);
		assertEquals(120, favorite.type);
		assertEquals(new Point(11640200, 3990100), favorite.naviPos);
	}

	@Test
	public void geocoderCancelEmptyMapAndCleanup() throws Exception {
		// Cancelling before idling reports canceled and leaves no result.
		geocoder.start(NEAR_STARBUCKS);
		geocoder.cancel();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("true/1/0/tag", "true/" + Event.canceled + "/0/tag"), events);
		assertNull(geocoder.getResult());

		// Header-only POIs and a single root type make a map with nothing to find, so the second
		// event is a noData failure.
		Path empty = Files.createTempDirectory("emptymap");
		Files.write(empty.resolve("pois.tsv"), "key\tparent\ttype\tx\ty\tcity\tname\taddress\ttel\tbus\n".getBytes(StandardCharsets.UTF_8));
		Files.write(empty.resolve("types.tsv"), "parent\tcode\tname\n-1\t0\tall\n".getBytes(StandardCharsets.UTF_8));
		NativeEnv.init(empty.toString());
		events.clear();
		geocoder.start(NEAR_STARBUCKS);
		ShadowLooper.idleMainLooper();
		assertEquals("true/" + Event.failed + "/" + ReverseGeocoder.Error.noData + "/tag", events.get(1));

		// After PoiQuery cleanup, start records nothing, not even the start event, and no result
		// appears.
		NativeEnv.init("stubs/data");
		PoiQuery.getInstance().init(new PoiQueryInitParams());
		PoiQuery.getInstance().cleanup();
		events.clear();
		geocoder.start(NEAR_STARBUCKS);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList(), events);
		assertNull(geocoder.getResult());
	}
}
