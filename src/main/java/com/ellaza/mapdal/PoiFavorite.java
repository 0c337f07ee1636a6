/*
 * Holds one POI as native code passes it in flat arguments: the navigation point arrives as two
 * ints and becomes a Point, the key becomes poiId, and each text field goes through text(), so
 * readers never get null.
 */
package com.ellaza.mapdal;

import android.graphics.Point;

/**
 * The core fields of a POI. Native code hands an empty text as a single space, which becomes "".
 */
public class PoiFavorite {
	public int type;
	public int subType;
	public int infoLevel;
	public Point naviPos;
	public long poiId;
	public int childPoiNum;
	public String name;
	public String address;
	public String tel;
	public String zipCode;
	public String postcode;

	public PoiFavorite(int type, int subType, int infoLevel, int navipoiX, int navipoiY, long key, int childPoiNum,
			String name, String address, String tel, String zipCode, String postcode) {
		this.type = type;
		this.subType = subType;
		this.infoLevel = infoLevel;
		this.naviPos = new Point(navipoiX, navipoiY);
		this.poiId = key;
		this.childPoiNum = childPoiNum;
		this.name = text(name);
		this.address = text(address);
		this.tel = text(tel);
		this.zipCode = text(zipCode);
		this.postcode = text(postcode);
	}

	/**
	 * Null and exactly one space both give ""; any other value, even two spaces, is kept as
	 * passed.
	 */
	private static String text(String value) {
		return (value != null && !value.equals(" ")) ? value : "";
	}

	/**
	 * Lists every field; naviPos prints through Point's own toString.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PoiFavorite [type=").append(type)
				.append(", subType=").append(subType)
				.append(", infoLevel=").append(infoLevel)
				.append(", naviPos=").append(naviPos)
				.append(", poiId=").append(poiId)
				.append(", childPoiNum=").append(childPoiNum)
				.append(", name=").append(name)
				.append(", address=").append(address)
				.append(", tel=").append(tel)
				.append(", zipCode=").append(zipCode)
				.append(", postcode=").append(postcode).append("]");
		return builder.toString();
	}
}
