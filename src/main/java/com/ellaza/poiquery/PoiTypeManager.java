/*
 * Exposes a native POI type tree through one shared instance. Nodes are int ids: a caller walks
 * the tree with getRoot, getFirstChild, getNextSibling and getParent, and reads names or PoiType
 * objects by id. Every method passes its arguments straight to a static native function with no
 * Java-side state or checks.
 */
package com.ellaza.poiquery;

public class PoiTypeManager {
    private static final String TAG = "[PoiTypeManager]";

    private static native int nativeGetRoot();

    private static native int nativeGetFirstChild(int id);

    private static native int nativeGetNextSibling(int id);

    private static native int nativeGetParent(int id);

    private static native String nativeGetTypeName(int id);

    private static native PoiType nativeGetObjectById(int id);

    private static native int nativeGetObjectNumber();

    private static native int[] nativeGetNaviInfoIds(int typeId, int childType, boolean isNearby);

    private static native int[] nativeExcludeTypeCode(int[] typeIds, int excludeCode);

    private static native int nativeGetIndexByName(String typeName);

    private static native int nativeGetKeyQueryTypeRoot();

    private static native int nativeGetIndexByType(int type);

    /**
     * Holder idiom: the JVM initializes this nested class, and with it the single instance, on the
     * first getInstance call, and class initialization is thread-safe.
     */
    private static class SingletonHolder {
        public static final PoiTypeManager instance = new PoiTypeManager();
    }

    public final static int ALL_TYPES = 1;

    private PoiTypeManager() {
    }

    public static PoiTypeManager getInstance() {
        return SingletonHolder.instance;
    }

    public int getRoot() {
        return nativeGetRoot();
    }

    /**
     * Together with getNextSibling, this enumerates a node's children in first-child, next-sibling
     * order. Native code decides which id marks the end of the list.
     */
    public int getFirstChild(int node) {
        return nativeGetFirstChild(node);
    }

    public int getNextSibling(int node) {
        return nativeGetNextSibling(node);
    }

    public int getParent(int node) {
        return nativeGetParent(node);
    }

    public String getTypeName(int node) {
        return nativeGetTypeName(node);
    }

    public PoiType getObjectById(int node) {
        return nativeGetObjectById(node);
    }

    public int getObjectNumber() {
        return nativeGetObjectNumber();
    }

    public int[] getNaviInfoIds(int typeId, int childType, boolean isNearby) {
        return nativeGetNaviInfoIds(typeId, childType, isNearby);
    }

    /**
     * The array is handed to native code as given, and a new array comes back. Nothing on the Java
     * side checks for null or empty input.
     */
    public int[] excludeTypeCode(int[] typeIds, int excludeCode) {
        return nativeExcludeTypeCode(typeIds, excludeCode);
    }

    public int getIndexByName(String typeName) {
        return nativeGetIndexByName(typeName);
    }

    public int getKeyQueryTypeRoot() {
        return nativeGetKeyQueryTypeRoot();
    }

    public int getIndexByType(int type) {
        return nativeGetIndexByType(type);
    }
}
