/*
 * Turns a point into a ReverseGeocoderDetail through a native request object held by a long
 * handle. The constructor wraps the caller's EventHandler in a private InternalEventHandler and
 * gives it to nativeAlloc. Native events then arrive as (event, errorCode) and are forwarded
 * together with this instance and its user data. Callers set the mode or host, call start with a
 * point, and read getResult. A static map tracks live handles so that finalize or
 * cleanupAllInternalHandles frees each one, whichever removes its key first.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReverseGeocoder {

    public class Mode {
        public static final int online = 0;
        public static final int offline = 1;
    }

    public class Event {
        public final static int none = 0;
        public final static int started = 1;
        public final static int succeeded = 2;
        public final static int failed = 3;
        public final static int canceled = 4;
    }

    public class Error {
        public final static int none = 0;
        public final static int noResult = 2;
        public final static int noData = 3;
        public final static int netError = 4;
        public final static int noPermission = 5;
    }

    public interface EventHandler {
        void onReverseGeoRequest(ReverseGeocoder geocoder, int event, int errorCode, Object userData);
    }

    private interface InternalEventHandler {
        void onReverseGeoRequest(int event, int errorCode);
    }

    /**
     * Keys are live native handles, and the Integer value only marks presence. Whichever caller's
     * remove returns non-null destroys that handle. The holder class delays creating the map until
     * first use.
     */
    private static class SingletonHolder {
        static ConcurrentHashMap<Long, Integer> mInternalHandleMap = new ConcurrentHashMap<Long, Integer>();
    }

    private static final String TAG = "[ReverseGeocoder]";
    private long mHandle = 0;
    /**
     * Assigned after nativeAlloc, and read by the callback at each event rather than captured at
     * construction.
     */
    private Object mUserData = null;

    private ReverseGeocoder.EventHandler mEventHandler = null;
    private ReverseGeocoder.InternalEventHandler mInternalEventHandler = null;

    private native static long nativeAlloc(InternalEventHandler handler);

    private native static void nativeSetMode(long handle, int mode);

    private native static int nativeGetMode(long handle);

    private native static void nativeStart(long handle, int x, int y);

    private native static ReverseGeocoderDetail nativeGetResult(long handle);

    private native static void nativeCancel(long handle);

    private native static void nativeSetHostUrl(long handle, String hostUrl);

    private native static String nativeGetHostUrl(long handle);

    private native static String nativeGetDefaultHostUrl();

    private native static void nativeDestory(final long handle);

    public ReverseGeocoder(ReverseGeocoder.EventHandler eventHandler) {
        this(eventHandler, null);
    }

    public ReverseGeocoder(ReverseGeocoder.EventHandler eventHandler, Object userData) {
        mEventHandler = eventHandler;
        // The callback reads mEventHandler and mUserData at the time of each event, and drops the
        // event when the handler is null.
        mInternalEventHandler = new InternalEventHandler() {
            @Override
            public void onReverseGeoRequest(int event, int errorCode) {
                if (mEventHandler != null) {
                    mEventHandler.onReverseGeoRequest(ReverseGeocoder.this, event, errorCode, mUserData);
                }
            }
        };
        mHandle = nativeAlloc(mInternalEventHandler);
        mUserData = userData;
        // Only a nonzero handle is registered, so a failed allocation is never passed to
        // nativeDestory.
        if (mHandle != 0) {
            SingletonHolder.mInternalHandleMap.put(mHandle, 0);
        }
    }

    public void setMode(int mode) {
        if (mHandle != 0) {
            nativeSetMode(mHandle, mode);
        }
    }

    public int getMode() {
        if (mHandle != 0) {
            return nativeGetMode(mHandle);
        }
        return Mode.online;
    }

    public ReverseGeocoderDetail getResult() {
        if (mHandle != 0) {
            return nativeGetResult(mHandle);
        }
        return null;
    }

    /**
     * point must be non-null whenever a handle exists, because its x and y are read directly.
     */
    public void start(Point point) {
        if (mHandle != 0) {
            nativeStart(mHandle, point.x, point.y);
        }
    }

    public void cancel() {
        if (mHandle != 0) {
            nativeCancel(mHandle);
        }
    }

    public void setHostUrl(String hostUrl) {
        if (mHandle != 0) {
            nativeSetHostUrl(mHandle, hostUrl);
        }
    }

    public String getHostUrl() {
        if (mHandle != 0) {
            return nativeGetHostUrl(mHandle);
        }
        return null;
    }

    public static String getDefaultHostUrl() {
        return nativeGetDefaultHostUrl();
    }

    /**
     * A handle is destroyed only by the caller whose remove took its key, so a concurrent finalize
     * on its owner never destroys it twice. ConcurrentHashMap allows removal while iterating.
     */
    static void cleanupAllInternalHandles() {
        for (Map.Entry<Long, Integer> entry : SingletonHolder.mInternalHandleMap.entrySet()) {
            long handle = entry.getKey();
            if (SingletonHolder.mInternalHandleMap.remove(handle) != null) {
                nativeDestory(handle);
            }
        }
        SingletonHolder.mInternalHandleMap.clear();
    }

    /**
     * finalize removes the key first, so it skips a handle that cleanupAllInternalHandles has
     * already taken. mHandle is set to 0 either way, and super.finalize still runs if the destroy
     * call throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            if (mHandle != 0) {
                if (SingletonHolder.mInternalHandleMap.remove(mHandle) != null) {
                    nativeDestory(mHandle);
                }
                mHandle = 0;
            }
        } finally {
            super.finalize();
        }
    }
}
