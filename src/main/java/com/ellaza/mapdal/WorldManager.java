/*
 * Process-wide engine flag, created lazily through a holder class on the first getInstance call;
 * the tests show that PoiQuery.init sets it and PoiQuery.cleanup clears it.
 */
package com.ellaza.mapdal;

/**
 * The map engine, started by PoiQuery.init when nobody started it before.
 */
public class WorldManager {
	private boolean mInited = false;

	private static class SingletonHolder {
		public static final WorldManager instance = new WorldManager();
	}

	private WorldManager() {
	}

	public static WorldManager getInstance() {
		return SingletonHolder.instance;
	}

	public boolean isInited() {
		return mInited;
	}

	public void init() {
		mInited = true;
	}

	public void cleanup() {
		mInited = false;
	}
}
