/*
 * Wraps one native suggestion query object through a long handle that the constructor creates and
 * finalize releases. Every public method passes the handle to a native function, or returns a
 * fallback when the handle is 0. A caller sets city, page size and host, registers a Listener and
 * starts searchWithKeyword. It then reads getError, or the item count and the items by index.
 */
package com.ellaza.poiquery;

/**
 * 简易输入。
 * 非线程安全。
 * 
 */
public class PoiSuggest {

    /**
     * Receives one Event constant per notification. setListener passes the listener directly to
     * native code, and this class stores no reference to it.
     */
    public interface Listener {
        void onPoiSuggest(int event);
    }

    public class Event {
        public final static int queryFinished = 0; // 查询完成
        public final static int queryFailed = 1; // 查询失败
        public final static int pageLoaded = 2; // 分页查询完成
        public final static int canceled = 3; // 查询取消
        public final static int start = 4; // 查询开始
    }

    public class Error {
        public final static int none = 0;
        public final static int noResult = 1;
        public final static int httpError = 2;
        public final static int timeout = 3;
        public final static int otherError = 4;
    }

    public class RelationDepth {
        public final static int None = 0;
        public final static int Two_stage = 1;
        public final static int Three_stage = 2;
    }

    private static final String TAG = "[PoiSuggest]";

    /**
     * 0 means no native object, either because creation failed or because cleanUp ran. All public
     * methods test it before calling native code.
     */
    private long mHandle = 0;

    private static native long nativeCreate();

    private static native void nativeDestroy(long handle);

    private static native void nativeSearch(long handle, String keyword);

    private static native int nativeGetError(long handle);

    private static native void nativeCancel(long handle);

    private static native void nativeSetRelationDepth(long handle, int depth);

    private static native int nativeGetRelationDepth(long handle);

    private static native String nativeGetErrorInfo(long handle);

    private static native void nativeSetUrlHost(long handle, String urlhost);

    private static native String nativeGetUrlHost(long handle);

    private static native void nativeSetPageSize(long handle, int pageSize);

    private static native int nativeGetPageSize(long handle);

    private static native int nativeGetPoiItemNum(long handle);

    private static native PoiItem nativeGetPoiItemByIndex(long handle, int i);

    private static native void nativeSetCallback(long handle, Listener listener);

    private static native void nativeSetCity(long handle, String city);

    private static native String nativeGetCity(long handle);

    public PoiSuggest() {
        mHandle = nativeCreate();
    }

    /**
     * Setting the handle to 0 after destroying it keeps a second call from freeing the same native
     * object.
     */
    private void cleanUp() {
        if (mHandle != 0) {
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    /**
     * The keyword goes to native code unchanged. Without a handle the call does nothing at all.
     */
    public void searchWithKeyword(String keyword) {
        if (mHandle != 0) {
            nativeSearch(mHandle, keyword);
        }
    }

    public void setListener(Listener listener) {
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

    public void setPageSize(int pageSize) {
        if (mHandle != 0) {
            nativeSetPageSize(mHandle, pageSize);
        }
    }

    /**
     * The fallback here is -1 rather than the 0 used by the other int getters, so a missing handle
     * is distinct from a page size of 0.
     */
    public int getPageSize() {
        if (mHandle != 0) {
            return nativeGetPageSize(mHandle);
        }
        return -1;
    }

    public int getPoiItemNum() {
        if (mHandle != 0) {
            return nativeGetPoiItemNum(mHandle);
        }
        return 0;
    }

    /**
     * The index is not checked on the Java side. Without a handle the result is null.
     */
    public PoiItem getPoiItemByIndex(int index) {
        if (mHandle != 0) {
            return nativeGetPoiItemByIndex(mHandle, index);
        }
        return null;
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

    /**
     * The native object is released only on finalization, and any Throwable from super.finalize is
     * swallowed.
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
