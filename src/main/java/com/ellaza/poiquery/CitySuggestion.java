/*
 * Same fields as CityDistribution, read after a search in the set city finds nothing; select with
 * its index searches that city instead.
 */
package com.ellaza.poiquery;

/**
 * A city and how many matches it holds. Native code builds it through the private constructor.
 */
public class CitySuggestion {
	public String name;
	public int count;

	private CitySuggestion(String name, int count) {
		this.name = name;
		this.count = count;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CitySuggestion [name=").append(name)
				.append(", count=").append(count).append("]");
		return builder.toString();
	}
}
