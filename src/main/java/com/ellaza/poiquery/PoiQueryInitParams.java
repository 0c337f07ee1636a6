/*
 * Holds the nine settings that PoiQuery.init reads once and passes to its native init call. They
 * come either from the full constructor or from a native default call, with the callback always
 * left null in the second case. PoiQuery.init uses these values only on its first successful call.
 */
package com.ellaza.poiquery;

public class PoiQueryInitParams {
	public int desiredMemorySize;
	public int maxResultNumber;
	public int searchRange;
	public int mode;
	public PoiQuery.EventHandler callback;
	public int pageSize;
	public int maxOrthogonalDistance;
	public int maxQueryDistance;
	public String rulesFilePath;
	
	private static native void nativeSetDefault(PoiQueryInitParams initParams);
	
	/**
	 * Copies every argument as given; nothing here checks ranges or nulls, so the values reach
	 * nativeInit unchanged.
	 */
	public PoiQueryInitParams(int desiredMemorySize, int maxResultNumber,
			int searchRange, int mode, PoiQuery.EventHandler callback, int pageSize,
			int maxOrthogonalDistance, int maxQueryDistance, String rulesFilePath) {
		super();
		this.desiredMemorySize = desiredMemorySize;
		this.maxResultNumber = maxResultNumber;
		this.searchRange = searchRange;
		this.mode = mode;
		this.callback = callback;
		this.pageSize = pageSize;
		this.maxOrthogonalDistance = maxOrthogonalDistance;
		this.maxQueryDistance = maxQueryDistance;
		this.rulesFilePath = rulesFilePath;
	}
	
	/**
	 * Hands the new object to nativeSetDefault; any int that call does not set stays 0, and
	 * rulesFilePath stays null.
	 */
	public PoiQueryInitParams() {
		nativeSetDefault(this);
		// Runs after nativeSetDefault, so the callback is null whatever that call wrote; assign a
		// handler before PoiQuery.init, or use setCallback after it.
		callback = null;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PoiQueryInitParams [desiredMemorySize=")
				.append(desiredMemorySize).append(", maxResultNumber=")
				.append(maxResultNumber).append(", searchRange=")
				.append(searchRange).append(", mode=").append(mode)
				.append(", callback=").append(callback)
				.append(", pageSize=").append(pageSize)
				.append(", maxOrthogonalDistance=").append(maxOrthogonalDistance)
				.append(", maxQueryDistance=").append(maxQueryDistance)
				.append(", rulesFilePath=").append(rulesFilePath).append("]");
		return builder.toString();
	}
}
