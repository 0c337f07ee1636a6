/*
 * Java front end to a native POI search engine whose state is process-wide: one lazily created
 * instance, one static init flag and one static lock. init must succeed first; until then every
 * method skips the native call and returns a fixed fallback (null, 0, false, -1, Mode.online or
 * KeywordType.normal). After init, callers set options and region, start a query with a listener,
 * then page through and read results with the paging and getResult methods. cleanup reverses init
 * and also shuts down the map engine and reverse-geocoding handles.
 */
package com.ellaza.poiquery;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.mapdal.InitializationException;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.WorldManager;
import com.ellaza.navi.RouteBase;

public class PoiQuery {

	/**
	 * Static, so it is shared by every caller; init sets it only after nativeInit returns, and
	 * cleanup clears it inside the lock. Each public method checks it before touching native code.
	 */
	private static boolean mInited = false;
	private static final String TAG = "[PoiQuery]";
	/**
	 * Every native call except nativeInit runs while this lock is held, so native calls from
	 * different threads run one at a time.
	 */
	private static Object mSyncObject = new Object(); // shared by all the
														// instances of this
														// class.

	public static interface EventHandler {
		/**
		 * 所有查询的回调函数句柄
		 * 
		 * @param what
		 *            查询事件：0-->无事件，1-->开始，2-->失败，3-->成功，4-->分页成功，8-->分页失败
		 * @param arg1
		 *            错误码：0-->无错,1-->取消查询,2-->没有查询结果,3-->没有数据,4-->不支持查询,
		 *            5-->网络错误,6-->没有权限
		 * @param obj
		 *            查询结果
		 */
		void onPoiQuery(int what, int arg1, Object obj);
	}

	/**
	 * Values of the what argument passed to EventHandler.onPoiQuery; the fields are static, so
	 * they are read as PoiQuery.Event.succ without an instance.
	 */
	public class Event {
		public static final int none = 0;
		public static final int start = 1;
		public static final int failed = 2;
		public static final int succ = 3;
		public static final int pageLoaded = 4;
		public static final int pageFailed = 8;
	}

	/**
	 * Values of the arg1 error code passed to EventHandler.onPoiQuery.
	 */
	public class Error {
		public static final int none = 0;
		public static final int canceled = 1;
		public static final int noResult = 2;
		public static final int noData = 3;
		public static final int notSupport = 4;
		public static final int netError = 5;
		public static final int noPermission = 6;
	}

	/**
	 * Indices for the first argument of setQueryParams; for example,
	 * setQueryParams(PoiQueryParamsType.pageSize, 10) passes index 1 and value 10 to native code.
	 */
	public class PoiQueryParamsType {
		/**
		 * pageSize：每页显示的记录数
		 */
		public static final int pageSize = 1;
		/**
		 * offlineMemorySize：数据库在内存中占用的空间大小, 单位KB
		 */
		public static final int offlineMemorySize = 2;
		/**
		 * offlineMaxResultNumber搜索结果数量的上限
		 */
		public static final int offlineMaxResultNumber = 3;
		/**
		 * offlineRange搜索范围（距离）
		 */
		public static final int offlineRange = 4;
		/**
		 * offlineMaxOrthogonalDistance
		 * 输入坐标到邻近道路的最大垂直距离
		 */
		public static final int offlineMaxOrthogonalDistance = 5;
		/**
		 * offlineMaxQueryDistance
		 * 离线最大查询距离
		 */
		public static final int offlineMaxQueryDistance = 6;
		/**
		 * onlineRange：在线查询参数。
		 */
		public static final int onlineRange = 7;
		public static final int onlineMg = 8;
		public static final int onlinePp = 9;
		public static final int onlineVer = 10;
		public static final int onlineMe = 11;
		public static final int onlineSbp = 12;
		public static final int onlineQas = 13;
		public static final int onlineSs = 14;
		public static final int onlineIsf = 15;
		public static final int onlineNavipoi = 16;
		public static final int onlineAddress = 17;
		public static final int onlineStr = 18;
		/**
		 * offlineUseEnglish：是否使用英文查询, >0使用，否则不使用。
		 */
		public static final int offlineUseEnglish = 19;
	}

	/**
	 * Return values of classifyKeyword; normal is also what it returns before init.
	 */
	public class KeywordType {
		/**
		 * 普通搜索（非附近搜索）
		 */
		public static final int normal = 0;
		/**
		 * 附近搜索
		 */
		public static final int nearby = 1;
	}

	/**
	 * POI查询服务器地址类型
	 */
	public class HostType {
		/**
		 * 查询 URL 类型 ：普通查询
		 */
		public static final int query = 1;
		/**
		 * 附近查询 URL 类型
		 */
		public static final int nearby = 2;
		/**
		 * 沿途查询 URL类型
		 */
		public static final int alongRoute = 3;
	}

	/**
	 * 离线搜索，联机搜索模式
	 */
	public class Mode {
		/**
		 * 联机
		 */
		public static final int online = 0;
		/**
		 * 离线
		 */
		public static final int offline = 1;
	}

	/**
	 * Private, so getInstance is the only way to get the object.
	 */
	private PoiQuery() {
	}

	/**
	 * The JVM initializes this holder once, on the first getInstance call, so the single instance
	 * is created only when it is first needed.
	 */
	private static class SingletonHolder {
		public static final PoiQuery instance = new PoiQuery();
	}

	public static PoiQuery getInstance() {
		return SingletonHolder.instance;
	}

	// ////////////////////////////////////////////////////////////////////////////////

	private static native void nativeInit(int desiredMemorySize,
			int maxResultNumber, int searchRange, int mode,
			EventHandler callback, int pageSize, int maxOrthogonalDistance,
			int maxQueryDistance, String rulesFilePath);

	/**
	 * Throws InitializationException unless NativeEnv is initialized. After one successful init,
	 * later calls do nothing and their params are ignored; to change those settings, use the
	 * setters or call cleanup and then init again.
	 */
	public void init(PoiQueryInitParams params) throws Exception {
		if (!NativeEnv.isInited()) {
			throw new InitializationException(
					"NativeEnv is not initialized, so that PoiQuery cann't be initialized!");
		}
		if (!mInited) {
			// Runs before the map engine or native search state is touched, and only on the first
			// successful init.
			NativeEnv.enforceMainThread();
			// initializes map engine automatically if not initialized explicitly.
			if (!WorldManager.getInstance().isInited()) {
				WorldManager.getInstance().init();
			}
			// params must be non-null; params.callback becomes the first EventHandler, and
			// setCallback can replace it later.
			nativeInit(params.desiredMemorySize, params.maxResultNumber,
					params.searchRange, params.mode, params.callback,
					params.pageSize, params.maxOrthogonalDistance,
					params.maxQueryDistance, params.rulesFilePath);
			// Set last, so if WorldManager.init or nativeInit throws, the flag stays false and
			// init can be tried again.
			mInited = true;
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	private static native void nativeCleanup();

	/**
	 * Before init, or on a second call, this does nothing. The map engine is shut down whenever
	 * WorldManager reports it initialized, even if the caller started it rather than init.
	 */
	public void cleanup() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// Clearing the flag and calling nativeCleanup in one locked block means no other
			// locked native call can run between the two steps.
			synchronized (mSyncObject) {
				mInited = false;
				nativeCleanup();
			}
			// cleanup map engine automatically.
			if (WorldManager.getInstance().isInited()) {
				WorldManager.getInstance().cleanup();
			}
			// cleanup reverse geocoding.
			ReverseGeocoder.cleanupAllInternalHandles();
		}
	}

	public boolean isInited() {
		return mInited;
	}

	private static native void nativeSetCallback(EventHandler callback);

	/**
	 * Ignored before init, so a handler meant for the first queries must come in
	 * PoiQueryInitParams.callback.
	 */
	public void setCallback(EventHandler eventHandler) {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeSetCallback(eventHandler);
			}
		}
	}

	private static native void nativeSetQueryParams(int index, int value);

	/**
	 * index is one of the PoiQueryParamsType values; the call is ignored before init, so settings
	 * made earlier are lost.
	 */
	public void setQueryParams(int index, int value) {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeSetQueryParams(index, value);
			}
		}
	}

	private static native void nativeSetHostUrl(int type, String url);

	/**
	 * 设置 POI查询URL
	 * 
	 * @param type
	 * @param url
	 */
	public void setHostUrl(int type, String url) {
		// type is one of the HostType values (query, nearby, alongRoute); ignored before init.
		if (mInited) {
			synchronized (mSyncObject) {
				nativeSetHostUrl(type, url);
			}
		}
	}

	private static native String nativeGetHostUrl(int type);

	/**
	 * 获取当前POI查询使用的服务器地址
	 * 
	 * @param type
	 * @return 地址，为空时返回null
	 */
	public String getHostUrl(int type) {
		if (!mInited) {
			return null;
		}
		String url;
		synchronized (mSyncObject) {
			url = nativeGetHostUrl(type);
		}
		// Both null and an empty string come back as null, so callers need only a null check.
		if (url == null || TextUtils.isEmpty(url)) {
			return null;
		}
		return url;
	}

	private static native String nativeGetDefaultHostUrl(int type);

	/**
	 * 获取默认POI查询URL
	 * 
	 * @param type
	 * @return 地址，为空时返回null
	 */
	public String getDefaultHostUrl(int type) {
		if (!mInited) {
			return null;
		}
		String url;
		synchronized (mSyncObject) {
			url = nativeGetDefaultHostUrl(type);
		}
		if (url == null || TextUtils.isEmpty(url)) {
			return null;
		}
		return url;
	}

	private static native void nativeSetMode(int modeType);

	/**
	 * 设置搜索模式：联机模式或离线模式
	 * 
	 * <p>
	 * 离线模式：不联网，只使用离线数据库搜索<br>
	 * 联网模式：不使用离线数据库，只联网搜索<br>
	 * 
	 * @see PoiQuery#setWmrNationWide()
	 * @see PoiQuery#setWmrId(int)
	 * @see PoiQuery#setRegion(String)
	 * @param modeType
	 */
	public void setMode(int modeType) {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeSetMode(modeType);
			}
		}
	}

	private static native int nativeGetMode();

	/**
	 * Before init this reports Mode.online even if params.mode was offline, since no native state
	 * exists yet.
	 */
	public int getMode() {
		if (!mInited) {
			return Mode.online;
		}
		synchronized (mSyncObject) {
			return nativeGetMode();
		}
	}

	private static native boolean nativeHasNextPage();

	/**
	 * 是否有下一页
	 * 
	 * @return true有下一页，false没有下一页
	 */
	public boolean hasNextPage() {
		// Before init this reports false, so a paging loop driven by it stops at once.
		if (!mInited) {
			return false;
		}
		synchronized (mSyncObject) {
			return nativeHasNextPage();
		}
	}

	private static native void nativeLoadNextPage(Object listener);

	/**
	 * 读取 POI查询结果的下一页（每一页多少结果，请根据PoiQuery.setQueryParams()设置）
	 * 
	 * @param listener
	 *            处理函数句柄，一般为mapview，
	 */
	public void loadNextPage(Object listener) {
		// Returns nothing; before init the call is dropped and the listener is never used.
		if (mInited) {
			synchronized (mSyncObject) {
				nativeLoadNextPage(listener);
			}
		}
	}

	private static native void nativeLoadPreviousePage(Object listener);

	/**
	 * 读取 POI查询结果上一页
	 * 
	 * @param listener
	 *            处理函数句柄，一般为mapview
	 */
	public void loadPreviousPage(Object listener) {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeLoadPreviousePage(listener);
			}
		}
	}

	private static native int nativeGetCurrentPageFirstResultIndex();

	/**
	 * 获取当前页第一个搜索结果在结果中的序号
	 * 
	 * @return 当前页第一个搜索结果在数传表中的序号
	 */
	public int getCurrentPageFirstResultIndex() {
		// Returns 0 before init, the same value a real first index can have, so check isInited to
		// tell the cases apart.
		if (!mInited) {
			return 0;
		}
		synchronized (mSyncObject) {
			return nativeGetCurrentPageFirstResultIndex();
		}
	}

	private static native int nativeGetCurrentPageLastResultIndex();

	/**
	 * 获取当前页最后一个搜索结果在结果中的序号
	 * 
	 * @return 当前也最后一个搜索结果在结果数表中的序号.
	 */
	public int getCurrentPageLastResultIndex() {
		if (!mInited) {
			return 0;
		}
		synchronized (mSyncObject) {
			return nativeGetCurrentPageLastResultIndex();
		}
	}

	private static native int nativeGetCurrentPageIndex();

	/**
	 * 获取当前页码
	 * 
	 * @return 当前页码
	 */
	public int getCurrentPageIndex() {
		if (!mInited) {
			return 0;
		}
		synchronized (mSyncObject) {
			return nativeGetCurrentPageIndex();
		}
	}

	private static native void nativeCancel();

	/**
	 * 取消当前查询。
	 */
	public void cancel() {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeCancel();
			}
		}
	}

	private static native boolean nativeSetWmrId(int wmrId);

	/**
	 * 设置离线搜索目标区域（WMR）
	 * 
	 * @param wmrId
	 *            Wmr标识
	 * @return true设置成功，false操作失败
	 */
	public boolean setWmrId(int wmrId) {
		// false covers both "not initialized" and a failed native call.
		if (!mInited) {
			return false;
		}
		synchronized (mSyncObject) {
			return nativeSetWmrId(wmrId);
		}
	}

	private static native boolean nativeSetRegion(String region);

	/**
	 * 按区域名设置离线查询区域
	 * 
	 * @param region
	 * @return true设置成功，false操作失败
	 */
	public boolean setRegion(String region) {
		if (!mInited) {
			return false;
		}
		synchronized (mSyncObject) {
			return nativeSetRegion(region);
		}
	}

	private static native void nativeSetWmrNationWide();

	/**
	 * Sets the WmrId of the whole nation.
	 */
	public void setWmrNationWide() {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeSetWmrNationWide();
			}
		}
	}

	private static native int nativeGetWmrId();

	/**
	 * 获取POI离线查询当前的WmrID
	 * 
	 * @return 当前WmrID，未初始化时返回-1
	 */
	public int getWmrId() {
		// -1 marks the uninitialized case.
		if (!mInited) {
			return -1;
		}
		synchronized (mSyncObject) {
			return nativeGetWmrId();
		}
	}

	private static native int nativeClassifyKeyword(String keyword,
			Object eventService);

	/**
	 * 搜索关键字识别，用于POI查询关键字识别分类。
	 * 
	 * @param keyword
	 *            关键字
	 * @param eventService
	 *            事件句柄，一般为mapview
	 * @return 关键字类型， 普通关键字=0;附近关键字= 1
	 */
	public int classifyKeyword(String keyword, Object eventService) {
		// Before init every keyword counts as normal; after init the native result is returned
		// unchanged.
		if (!mInited) {
			return KeywordType.normal;
		}
		synchronized (mSyncObject) {
			return nativeClassifyKeyword(keyword, eventService);
		}
	}

	private static native void nativeQueryByKeyword(String keyword,
			int mapCenterX, int mapCenterY, Object listener);

	private static native void nativeQueryByKeywordWithoutCenter(
			String keyword, Object listener);

	/**
	 * 按关键字进行查询
	 * 
	 * @param keyword
	 *            搜索关键字
	 * @param mapCenter
	 *            当前地图中心点, 如果为null，则按无中心点处理
	 * @param listener
	 *            事件监听，一般为mapview
	 */
	public void queryByKeyword(String keyword, Point mapCenter, Object listener) {
		if (!mInited) {
			return;
		}
		synchronized (mSyncObject) {
			// Example: queryByKeyword("x", null, l) calls the without-center native method, while
			// a Point(100, 200) passes x=100 and y=200.
			if (mapCenter == null) {
				nativeQueryByKeywordWithoutCenter(keyword, listener);
			} else {
				nativeQueryByKeyword(keyword, mapCenter.x, mapCenter.y,
						listener);
			}
		}
	}

	private static native void nativeQueryNearbyKeyword(String keyword,
			int mapCenterX, int mapCenterY, Object lsn);

	/**
	 * 按关键字在地图中心附近进行查询
	 * 
	 * @param keyword
	 * @param mapCenter
	 * @param listener
	 */
	public void queryNearbyKeyword(String keyword, Point mapCenter,
			Object listener) {
		if (!mInited) {
			return;
		}
		synchronized (mSyncObject) {
			// Unlike queryByKeyword, this reads mapCenter.x directly, so a null mapCenter throws
			// NullPointerException; the lock is still released when the exception leaves the
			// synchronized block.
			nativeQueryNearbyKeyword(keyword, mapCenter.x, mapCenter.y,
					listener);
		}
	}

	// ////////////////////////////////////////////////////////////////////////////

	private static native void nativeQueryNearbyPoiTypes(int mapCenterX,
			int mapCenterY, int[] poiTypes, int arrayLength, Object lsn);

	/**
	 * 按POI类型在地图中心附近进行查询
	 * 
	 * @param mapCenter
	 *            地图中心点
	 * @param poiTypes
	 *            POI类型列表
	 * @param listener
	 *            事件句柄，一般为mapview
	 */
	public void queryNearbyPoiTypes(Point mapCenter, int[] poiTypes,
			Object listener) {
		if (!mInited) {
			return;
		}
		synchronized (mSyncObject) {
			// The array length goes to native code separately; poiTypes must be non-null, and an
			// empty array passes length 0.
			nativeQueryNearbyPoiTypes(mapCenter.x, mapCenter.y, poiTypes,
					poiTypes.length, listener);
		}
	}

	// ////////////////////////////////////////////////////////////////////////////
	private static native void nativeQueryNearby(int mapCenterX, int mapCenterY, int range, Object listener);
	
	
	/**
	 * 
	 * @param mapCenter
	 * @param range
	 * @param listener
	 */
	public void queryNearby(Point mapCenter, int range, Object listener){
		if (!mInited) {
			return;
		}
		synchronized (mSyncObject) {
			// mapCenter must be non-null; range is passed through unchanged.
			nativeQueryNearby(mapCenter.x, mapCenter.y, range, listener);
		}
	}
	
	private static native void nativeQueryByInitial(String initial,
			int mapCenterX, int mapCenterY, Object listener);

	/**
	 * 按首字母查询
	 * 
	 * @param initial
	 *            首字母(A-Z)
	 * @param mapCenter
	 *            搜索目标区域范围，一般为地图中心点
	 * @param listener
	 *            事件处理句柄，一般为mapview
	 */
	public void queryByInitial(String initial, Point mapCenter, Object listener) {
		if (!mInited) {
			return;
		}
		synchronized (mSyncObject) {
			// mapCenter must be non-null, as it must for queryByAddress below.
			nativeQueryByInitial(initial, mapCenter.x, mapCenter.y, listener);
		}
	}

	private static native void nativeQueryByAddress(String address,
			int mapCenterX, int mapCenterY, Object listener);

	/**
	 * 按地址关键字进行查询
	 * 
	 * @param address
	 *            查询关键字，可包含省份，城市等信息
	 * @param mapCenter
	 *            查询目标区域范围，一般为地图中心点
	 * @param listener
	 *            事件处理句柄，一般为mapview
	 */
	public void queryByAddress(String address, Point mapCenter, Object listener) {
		if (!mInited) {
			return;
		}
		synchronized (mSyncObject) {
			nativeQueryByAddress(address, mapCenter.x, mapCenter.y, listener);
		}
	}

	private static native boolean nativeQueryCrossRoads(String keyword,
			int mapCenterX, int mapCenterY, Object listener);

	/**
	 * 根据关键字查询交叉口
	 * <p>
	 * 交叉口名称格式为“XXXX路XXXX路” ，或“XXXX路/XXXX路”。
	 * 
	 * @param keyword
	 *            查询关键字
	 * @param mapCenter
	 *            查询目标区域范围，一般为地图中心点
	 * @param listener
	 *            事件处理句柄，一般为mapview
	 */
	public void queryCrossRoads(String keyword, Point mapCenter,
			Object listener) {
		if (!mInited) {
			return;
		}
		synchronized (mSyncObject) {
			// The boolean from the native call is dropped, so this method gives its caller no
			// result.
			nativeQueryCrossRoads(keyword, mapCenter.x, mapCenter.y,
					listener);
		}
	}

	private static native boolean nativeQueryBusStations(String keyword,
			int mapCenterX, int mapCenterY, Object listener);

	/**
	 * 根据关键字查询公交站
	 * 
	 * @param keyword
	 *            查询关键字
	 * @param mapCenter
	 *            查询目标区域范围，一般为地图中心点
	 * @param listener
	 *            事件处理句柄，一般为mapview
	 */
	public void queryBusStations(String keyword, Point mapCenter,
			Object listener) {
		if (!mInited) {
			return;
		}
		synchronized (mSyncObject) {
			// As with queryCrossRoads, the native boolean is dropped.
			nativeQueryBusStations(keyword, mapCenter.x, mapCenter.y,
					listener);
		}

	}

	private static native void nativeQueryByCurrentRoute(int range,
			int mapCenterX, int mapCenterY, Object listener);

	/**
	 * 沿当前路线查询
	 * 
	 * @param range
	 *            查询范围
	 * @param mapCenter
	 *            当前地图中心
	 * @param listener
	 *            事件处理句柄，一般为mapview
	 */
	public void queryByCurrrentRoute(int range, Point mapCenter, Object listener) {
		if (!mInited) {
			return;
		}
		synchronized (mSyncObject) {
			// range comes first here, the reverse of the order queryNearby uses.
			nativeQueryByCurrentRoute(range, mapCenter.x, mapCenter.y, listener);
		}
	}

	private static native void nativeQueryByRoute(long routeBase, int range,
			int mapCenterX, int mapCenterY, Object listener);

	/**
	 * 沿路查询
	 * 
	 * @param routeBase
	 *            路线
	 * @param range
	 *            查询范围
	 * @param mapCenter
	 *            当前地图中心
	 * @param listener
	 *            事件处理句柄，一般为mapview
	 */
	public void queryByRoute(RouteBase routeBase, int range, Point mapCenter,
			Object listener) {
		if (!mInited) {
			return;
		}
		synchronized (mSyncObject) {
			// getRouteBase supplies the long handle native code receives; routeBase and mapCenter
			// must both be non-null.
			nativeQueryByRoute(routeBase.getRouteBase(), range, mapCenter.x,
					mapCenter.y, listener);
		}
	}

	private static native void nativeClearResult();

	/**
	 * 清除当前搜索结果
	 */
	public void clearResult() {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeClearResult();
			}
		}
	}

	private static native int nativeGetTotalResultNumber();

	/**
	 * 获取当前搜索总结果数量
	 * 
	 * @return 数量
	 */
	public int getTotalResultNumber() {
		if (!mInited) {
			return 0;
		}
		synchronized (mSyncObject) {
			return nativeGetTotalResultNumber();
		}
	}

	private static native int nativeGetResultNumber();

	/**
	 * 获取当前页搜索结果数量
	 */
	public int getResultNumber() {
		if (!mInited) {
			return 0;
		}
		synchronized (mSyncObject) {
			return nativeGetResultNumber();
		}
	}

	private static native PoiFavoriteInfo nativeGetOnlineSpecialResult();

	/**
	 * 获取在线查询的特殊结果
	 * 
	 * @return 结果，名称为空时返回null
	 */
	public PoiFavoriteInfo getOnlineSpecialResult() {
		if (!mInited) {
			return null;
		}
		PoiFavoriteInfo info = null;
		synchronized (mSyncObject) {
			info = nativeGetOnlineSpecialResult();
		}

		// A result whose fav.name is null or empty is returned as null; for example, a name of ""
		// gives null.
		if (TextUtils.isEmpty(info.fav.name)) {
			info = null;
		}
		return info;
	}

	private static native PoiFavoriteInfo nativeGetResultAsPoiFavoriteInfo(
			int index);

	/**
	 * 获取当前页某个位置结果，索引从0开始
	 * 
	 * @param index
	 *            当前页数据序号
	 * @return 该数据内容
	 */
	public PoiFavoriteInfo getResultAsPoiFavoriteInfo(int index) {
		if (!mInited) {
			return null;
		}
		synchronized (mSyncObject) {
			// Before init this returns null; after init, whatever native code returns for index is
			// passed back unchanged.
			return nativeGetResultAsPoiFavoriteInfo(index);
		}
	}

	/**
	 * 获取第N个结果信息在路线节点中的序号
	 * 
	 * @param index
	 *            当前页数据序号
	 * @return 当前索引在路线的节点，节点中的位置
	 */
	private static native int[] nativeGetResultRoutePosition(int index);

	/**
	 * Returns null before init, or when the array is null or has fewer than two elements. Example:
	 * {3, 7} gives new SideInfo(3, 7), {5} gives null, and any element after the second is
	 * ignored.
	 */
	public SideInfo getResultRoutePosition(int index) {
		if (!mInited) {
			return null;
		}
		int[] sideInfo = null;
		synchronized (mSyncObject) {
			sideInfo = nativeGetResultRoutePosition(index);
		}
		// the native side returns the position as an int pair
		if (sideInfo == null || sideInfo.length < 2) {
			return null;
		}
		return new SideInfo(sideInfo[0], sideInfo[1]);
	}

	private static native void nativeSortByDistance();

	/**
	 * Does nothing before init.
	 */
	public void sortByDistance() {
		if (!mInited) {
			return;
		}
		synchronized (mSyncObject) {
			nativeSortByDistance();
		}
	}

	private static native void nativeSortByDefault();

	/**
	 * Does nothing before init.
	 */
	public void sortByDefault() {
		if (!mInited) {
			return;
		}

		synchronized (mSyncObject) {
			nativeSortByDefault();
		}
	}

	private static native String nativeGetRwd(String name);

	/**
	 * @param name
	 *            名称
	 * @return 未初始化时返回null
	 */
	public String getRwd(String name) {
		// Unlike getHostUrl, an empty native result is returned as is rather than turned into
		// null.
		if (!mInited) {
			return null;
		}
		synchronized (mSyncObject) {
			return nativeGetRwd(name);
		}
	}
}
