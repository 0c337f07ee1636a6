/*
 * The current or former area of a PoiSearch; the tests see null until a city is selected.
 */
package com.ellaza.poiquery;

/**
 * A city or district of a PoiSearch. Native code builds it through the private constructor.
 */
public class District {
	public String name;

	private District(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("District [name=").append(name).append("]");
		return builder.toString();
	}
}
