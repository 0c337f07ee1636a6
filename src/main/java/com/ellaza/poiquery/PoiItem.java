/*
 * One result row of PoiSearch or PoiSuggest. The position comes as two ints wrapped in a Point,
 * and distance is measured from the search center, 204 for the first Beijing match in the tests.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

/**
 * One item of a PoiSearch or PoiSuggest result. Native code builds it through the private
 * constructor.
 */
public class PoiItem {
	public String name;
	public String address;
	public String city;
	public Point pos;
	public int type;
	public int distance;

	/**
	 * Unlike PoiFavorite, texts are stored exactly as passed, so a lone space or a null is kept.
	 */
	private PoiItem(String name, String address, String city, int x, int y, int type, int distance) {
		this.name = name;
		this.address = address;
		this.city = city;
		this.pos = new Point(x, y);
		this.type = type;
		this.distance = distance;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PoiItem [name=").append(name)
				.append(", address=").append(address)
				.append(", city=").append(city)
				.append(", pos=").append(pos)
				.append(", type=").append(type)
				.append(", distance=").append(distance).append("]");
		return builder.toString();
	}
}
