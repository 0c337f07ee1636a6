/*
 * Pairs a PoiFavorite with extra search-result data (distance, bus-station flag, price, rating and
 * four text fields), built by native code through the private constructor. A result can fetch its
 * own children by giving its poiId, type and childPoiNum back to native code. The constructor
 * never stores null in the four text fields.
 */
package com.ellaza.poiquery;

import com.ellaza.mapdal.PoiFavorite;

public class PoiFavoriteInfo {
	public PoiFavorite fav;
	public int distance;
	public boolean busStation;

	public float oilPrice;
	public float rateScore;
	public int rateCount;

	public String orientation;
	public String detail;
	public String more;
	public String nid;
	
	private static native PoiFavoriteInfo[] nativeGetChildPois(long parentPoiKey, int parentPoiType, int childPoiNum, int[] outParams);
	
	// Called from native code; a single space is treated as an empty value.
	private PoiFavoriteInfo(int type, int subType, int infoLevel, int navipoiX, int navipoiY, long key, int childPoiNum, 
							 String name, String address, String tel, String zipCode, 
							 String postcode, int distance, boolean isBusStation, 
							 float oilPrice, float rateScore, int rateCount, 
							 String orientation, String detail, String more, String nid) {
		super();
		// The first twelve arguments go unchanged into the PoiFavorite; getChildPois later reads
		// its childPoiNum, poiId and type.
		this.fav = new PoiFavorite(type, subType, infoLevel, navipoiX, navipoiY, key, childPoiNum, name, address, tel, zipCode, postcode);
		this.distance = distance;
		this.busStation = isBusStation;
		this.oilPrice = oilPrice;
		this.rateScore = rateScore;
		this.rateCount = rateCount;
		// Example: null or " " is stored as "", while "  " (two spaces) or "N" is stored as given;
		// the same rule applies to detail, more and nid below.
		this.orientation = (orientation != null && !orientation.equals(" ")) ? orientation : "";
		this.detail = (detail != null && !detail.equals(" ")) ? detail : "";
		this.more = (more != null && !more.equals(" ")) ? more : "";
		this.nid = (nid != null && !nid.equals(" ")) ? nid : "";
	}

	public int getChildPoiNum() {
		return fav.childPoiNum;
	}
	/**
	 * Returns null without any native call when childPoiNum is 0 or negative. Otherwise ret is
	 * passed to native code as its outParams array, and the array that comes back is returned
	 * unchanged.
	 */
	public PoiFavoriteInfo[] getChildPois(int[] ret) {
		PoiFavoriteInfo[] info = null;
		if (fav.childPoiNum > 0) {
			info = nativeGetChildPois(fav.poiId, fav.type, fav.childPoiNum, ret);
		}
		return info;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PoiFavoriteInfo [fav=").append(fav)
				.append(", distance=").append(distance).append(", busStation=")
				.append(busStation).append(", oilPrice=").append(oilPrice)
				.append(", rateScore=").append(rateScore)
				.append(", rateCount=").append(rateCount)
				.append(", orientation=").append(orientation)
				.append(", detail=").append(detail).append(", more=")
				.append(more).append(", nid=").append(nid).append("]");
		return builder.toString();
	}
}
