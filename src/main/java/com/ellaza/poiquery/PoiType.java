/*
 * One node of the type tree: id is the index that PoiTypeManager's navigation takes and returns,
 * and type is the code; for example, id 3 has code 111 in the sample tree.
 */
package com.ellaza.poiquery;

/**
 * A node of the POI type tree: its id in the tree, its type code and its name. Native code builds
 * it through the private constructor.
 */
public class PoiType {
	public int id;
	public int type;
	public String name;

	private PoiType(int id, int type, String name) {
		this.id = id;
		this.type = type;
		this.name = name;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PoiType [id=").append(id)
				.append(", type=").append(type)
				.append(", name=").append(name).append("]");
		return builder.toString();
	}
}
