/*
 * Holds a native route handle, set once by the constructor and only read afterwards.
 */
package com.ellaza.navi;

/**
 * A native route, known on the Java side by its handle.
 */
public class RouteBase {
	private long mRouteBase;

	public RouteBase(long handle) {
		mRouteBase = handle;
	}

	public long getRouteBase() {
		return mRouteBase;
	}
}
