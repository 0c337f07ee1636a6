/*
 * Wraps one native keyword POI search object through the long handle that the constructor obtains
 * and finalize releases. Each public method passes that handle to a static native function, or
 * returns a fixed fallback when the handle is 0. A caller sets up the query (range, city, page
 * size, children level and the like) and starts it with searchWithKeyword. It learns the outcome
 * through the Listener's int events, then reads the error or the counts and by-index results.
 * hasNextPage and loadNextPage page further, and select and backSearch move between distribution
 * levels.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

/**
 * 按关键字查询。
 * 非线程安全。
 * 
 */
public class PoiSearch {

    /**
     * Receives one Event constant per notification. setListener hands the listener straight to
     * native code; the Java side keeps no copy.
     */
    public interface Listener {
        void onPoiSearch(int event);
    }

    /**
     * These constants are compile-time ints, so they can be read as PoiSearch.Event.start without
     * an instance of this inner class. Error and ItemType reuse the same numbers with other
     * meanings, so compare an event only against Event values.
     */
    public class Event {
        public final static int queryFinished = 0; // 查询完成
        public final static int queryFailed = 1; // 查询失败
        public final static int pageLoaded = 2; // 分页查询完成
        public final static int canceled = 3; // 查询取消
        public final static int start = 4; // 查询开始
    }

    /**
     * Values reported by getError. otherError is also the fallback when no native handle exists,
     * so a missing handle reads as a failure rather than as none.
     */
    public class Error {
        public final static int none = 0;
        public final static int noResult = 1;
        public final static int httpError = 2;
        public final static int timeout = 3;
        public final static int otherError = 4;
    }

    /**
     * Values for the itemType argument of select, which passes them unchanged to nativeSelect.
     */
    public class ItemType {
        public final static int poiItem = 0; // 兴趣点信息
        public final static int correction = 1; // 修改的查询
        public final static int cityDistribution = 2; // 城市中分布地点个数
        public final static int citySuggestion = 3; // 城市建议查询
        public final static int originalDistrict = 4; // 初始行政区位置
    }

    /**
     * Values for setChildrenLevel. none is also what getChildrenLevel returns when there is no
     * handle.
     */
    public class ChildrenLevel {
        public final static int none = 0;   //默认范围内不含儿子
        public final static int first = 1;  //默认范围内含儿子 
        public final static int second = 2; //含儿子的儿子         
    }
    
    private PoiSearch.Listener mListener = null;
    /**
     * Address of the native object. 0 means none exists, either because nativeCreate returned 0 or
     * because cleanUp already ran. Every public method tests it before calling native code.
     */
    private long mHandle = 0;

    private static final String TAG = "[PoiSearch]";

    private static native long nativeCreate();

    private static native void nativeDestroy(long handle);

    private static native void nativeSearch(long handle);

    private static native void nativeSearchWithKeyword(long handle, String keyword);

    private static native int nativeGetError(long handle);

    private static native String nativeGetErrorInfo(long handle);

    private static native void nativeCancel(long handle);

    private static native boolean nativeHasNextPage(long handle);

    private static native void nativeLoadNextPage(long handle);
    private static native void nativeSetCenter(long handle, int x, int y);

    private static native Object nativeGetCenter(long handle);

    private static native void nativeSetRange(long handle, int range);

    private static native int nativeGetRange(long handle);
    private static native void nativeSetKeyword(long handle, String keyword);

    private static native String nativeGetKeyword(long handle);

    private static native void nativeSetUrlHost(long handle, String urlHost);

    private static native String nativeGetUrlHost(long handle);

    private static native void nativeSetDataPreference(long handle, int dataPreference);

    private static native int nativeGetDataPreference(long handle);

    private static native void nativeSetPageSize(long handle, int pageSize);

    private static native int nativeGetPageSize(long handle);

    private static native int nativeGetTotalPoiNum(long handle);

    private static native int nativeGetCurrentPageItemNum(long handle);

    private static native PoiItem nativeGetPoiItemByIndex(long handle, int index);

    private static native int nativeGetCorrectionNum(long handle);

    private static native String nativeGetCorrectionByIndex(long handle, int index);

    private static native int nativeGetCitySuggestionNum(long handle);

    private static native CitySuggestion nativeGetCitySuggestionByIndex(long handle, int index);

    private static native int nativeGetCityDistributionNum(long handle);

    private static native CityDistribution nativeGetCityDistributionByIndex(long handle, int index);

    private static native District nativeGetCurrentDistrict(long handle);

    private static native District nativeGetFormerDistrict(long handle);

    private static native void nativeSetCallback(long handle, PoiSearch.Listener listener);

    /**
     * 选择分布状态下的城市或区县。
     * 
     * @param type 项类型。
     * @param index 项索引。
     */
    private static native void nativeSelect(long handle, int type, int index);

    /**
     * 返回到上层分布状态。
     * 
     * @return 即将执行返回操作则返回true，否则返回false。
     */

    private static native boolean nativeBack(long handle);

    private static native void nativeSetCity(long handle, String city);

    private static native String nativeGetCity(long handle);

    private static native void nativeForceNearBy(long handle, boolean nearBy);

    private static native boolean nativeIsNearBy(long handle);

    private static native void nativeSetChildrenLevel(long handle, int deep);

    private static native int nativeGetChildrenLevel(long handle);  
    
    /**
     * If creation yields 0 the instance stays usable, but every call does nothing or returns its
     * fallback value.
     */
    public PoiSearch() {
        mHandle = nativeCreate();
    }

    /**
     * Setting the handle to 0 after destroying it makes a repeated call a no-op, so the native
     * object is freed at most once.
     */
    private void cleanUp() {
        if (mHandle != 0) {
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    /**
     * The center is written before the search starts so the query runs around pos. For example,
     * pos (100, 200) sets the center to 100,200 and then searches for the keyword. pos must be
     * non-null whenever a handle exists, because reading pos.x on null throws
     * NullPointerException.
     */
    public void searchWithKeyword(String keyword, Point pos) {
        if (mHandle != 0) {
            nativeSetCenter(mHandle, pos.x, pos.y);
            nativeSearchWithKeyword(mHandle, keyword);
        }
    }

    public void select(int itemType, int index) {
        if (mHandle != 0) {
            nativeSelect(mHandle, itemType, index);
        }
    }

    /**
     * Returns the native answer on whether going back will take place. Without a handle it returns
     * false, which a caller cannot tell apart from there being nothing to go back to.
     */
    public boolean backSearch() {
        if (mHandle != 0) {
            return nativeBack(mHandle);
        }
        return false;
    }

    public void setListener(PoiSearch.Listener listener) {
        if (mHandle != 0) {
            nativeSetCallback(mHandle, listener);
        }
    }

    public int getError() {
        if (mHandle != 0) {
            return nativeGetError(mHandle);
        }
        return Error.otherError;
    }

    public String getErrorInfo() {
        if (mHandle != 0) {
            return nativeGetErrorInfo(mHandle);
        }
        return null;
    }
    public void cancelSearch() {
        if (mHandle != 0) {
            nativeCancel(mHandle);
        }
    }

    /**
     * Without a handle this is false, so a loop that calls loadNextPage while hasNextPage holds
     * ends at once.
     */
    public boolean hasNextPage() {
        if (mHandle != 0) {
            return nativeHasNextPage(mHandle);
        }
        return false;
    }

    public void loadNextPage() {
        if (mHandle != 0) {
            nativeLoadNextPage(mHandle);
        }
    }
    /**
     * The native call returns a plain Object, and the cast turns any non-Point result into a
     * ClassCastException here. Without a handle the result is null.
     */
    public Point getCenter() {
        if (mHandle != 0) {
            return (Point) nativeGetCenter(mHandle);
        }
        return null;
    }

    public void setRange(int range) {
        if (mHandle != 0) {
            nativeSetRange(mHandle, range);
        }

    }

    public int getRange() {
        if (mHandle != 0) {
            return nativeGetRange(mHandle);
        }
        return 0;
    }
    public void setKeyword(String keyword) {
        if (mHandle != 0) {
            nativeSetKeyword(mHandle, keyword);
        }

    }

    public String getKeyword() {
        if (mHandle != 0) {
            return nativeGetKeyword(mHandle);
        }
        return null;
    }

    public void setUrlHost(String urlhost) {
        if (mHandle != 0) {
            nativeSetUrlHost(mHandle, urlhost);
        }
    }

    public String getUrlHost() {
        if (mHandle != 0) {
            return nativeGetUrlHost(mHandle);
        }
        return null;
    }

    public void setDataPreference(int dataPreference) {
        if (mHandle != 0) {
            nativeSetDataPreference(mHandle, dataPreference);
        }
    }

    public int getDataPreference() {
        if (mHandle != 0) {
            return nativeGetDataPreference(mHandle);
        }
        return 0;
    }

    public void setCity(String city) {
        if (mHandle != 0) {
            nativeSetCity(mHandle, city);
        }
    }

    public String getCity() {
        if (mHandle != 0) {
            return nativeGetCity(mHandle);
        }
        return null;
    }
    public void forceNearBy(boolean nearBy) {
        if (mHandle != 0) {
            nativeForceNearBy(mHandle, nearBy);
        }
    }

    public boolean isNearBy() {
        if (mHandle != 0) {
            return nativeIsNearBy(mHandle);
        }
        return false;
    }

    public void setChildrenLevel(int level) {
        if (mHandle != 0) {
            nativeSetChildrenLevel(mHandle, level);
        }
    }

    public int getChildrenLevel() {
        if (mHandle != 0) {
            return nativeGetChildrenLevel(mHandle);
        }
        return ChildrenLevel.none;
    }

    public void setPageSize(int pageSize) {
        if (mHandle != 0) {
            nativeSetPageSize(mHandle, pageSize);
        }
    }

    public int getPageSize() {
        if (mHandle != 0) {
            return nativeGetPageSize(mHandle);
        }
        return 0;
    }

    /**
     * Both this count and getCurrentPoiNum are 0 without a handle, so a loop bounded by either one
     * reads nothing.
     */
    public int getPoiItemSum() {
        if (mHandle != 0) {
            return nativeGetTotalPoiNum(mHandle);
        }
        return 0;
    }

    public int getCurrentPoiNum() {
        if (mHandle != 0) {
            return nativeGetCurrentPageItemNum(mHandle);
        }
        return 0;
    }
    
    /**
     * The index goes to native code with no Java-side check. Without a handle the result is null,
     * so callers must handle null here. The other by-index getters below follow the same pattern
     * with their matching count methods.
     */
    public PoiItem getPoiItemByIndex(int index) {
        if (mHandle != 0) {
            return nativeGetPoiItemByIndex(mHandle, index);
        }
        return null;
    }

    public int getCorrectionNum() {
        if (mHandle != 0) {
            return nativeGetCorrectionNum(mHandle);
        }
        return 0;
    }

    public String getCorrectionInfoByIndex(int index) {
        if (mHandle != 0) {
            return nativeGetCorrectionByIndex(mHandle, index);
        }
        return null;
    }

    public int getCitySuggestionNum() {
        if (mHandle != 0) {
            return nativeGetCitySuggestionNum(mHandle);
        }
        return 0;
    }

    public CitySuggestion getCitySuggestionByIndex(int index) {
        if (mHandle != 0) {
            return nativeGetCitySuggestionByIndex(mHandle, index);
        }
        return null;
    }

    public int getCityDistributionNum() {
        if (mHandle != 0) {
            return nativeGetCityDistributionNum(mHandle);
        }
        return 0;
    }

    public CityDistribution getCityDistributionByIndex(int index) {
        if (mHandle != 0) {
            return nativeGetCityDistributionByIndex(mHandle, index);
        }
        return null;
    }

    public District getCurrentDistrict() {
        if (mHandle != 0) {
            return nativeGetCurrentDistrict(mHandle);
        }
        return null;
    }

    public District getFormerDistrict() {
        if (mHandle != 0) {
            return nativeGetFormerDistrict(mHandle);
        }
        return null;
    }
    /**
     * The native object is released only when the garbage collector finalizes this instance. Any
     * Throwable thrown by super.finalize is swallowed, so finalization never propagates an
     * exception.
     */
    @Override
    protected void finalize() {
        cleanUp();
        try {
            super.finalize();            
        } catch (Throwable e) {
        }
    }
}
