package com.ellaza.standin;

import com.ellaza.poiquery.PoiType;
import com.ellaza.poiquery.PoiTypeManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the native engine: the POI type tree of types.tsv, where a node's id is its row.
 */
@Implements(PoiTypeManager.class)
public class ShadowPoiTypeManager {
	private static boolean valid(int id) {
		return id >= 0 && id < MapData.types.size();
	}

	@Implementation
	protected static int nativeGetRoot() {
		return 0;
	}

	@Implementation
	protected static int nativeGetKeyQueryTypeRoot() {
		return 0;
	}

	@Implementation
	protected static int nativeGetFirstChild(int id) {
		return valid(id) ? nextWithParent(id, 0) : -1;
	}

	@Implementation
	protected static int nativeGetNextSibling(int id) {
		return valid(id) ? nextWithParent(MapData.types.get(id).parent, id + 1) : -1;
	}

	private static int nextWithParent(int parent, int from) {
		for (int id = from; id < MapData.types.size(); id++) {
			if (MapData.types.get(id).parent == parent) {
				return id;
			}
		}
		return -1;
	}

	@Implementation
	protected static int nativeGetParent(int id) {
		return valid(id) ? MapData.types.get(id).parent : -1;
	}

	@Implementation
	protected static String nativeGetTypeName(int id) {
		return valid(id) ? MapData.types.get(id).name : null;
	}

	@Implementation
	protected static PoiType nativeGetObjectById(int id) {
		return valid(id) ? MapData.make(PoiType.class, id, MapData.types.get(id).code, MapData.types.get(id).name) : null;
	}

	@Implementation
	protected static int nativeGetObjectNumber() {
		return MapData.types.size();
	}

	/** The codes of the node and of all its descendants. */
	@Implementation
	protected static int[] nativeGetNaviInfoIds(int typeId, int childType, boolean isNearby) {
		List<Integer> codes = new ArrayList<Integer>();
		for (int id = 0; id < MapData.types.size(); id++) {
			for (int up = id; valid(typeId) && up >= 0; up = MapData.types.get(up).parent) {
				if (up == typeId) {
					codes.add(MapData.types.get(id).code);
					break;
				}
			}
		}
		return codes.stream().mapToInt(Integer::intValue).toArray();
	}

	@Implementation
	protected static int[] nativeExcludeTypeCode(int[] typeIds, int excludeCode) {
		return Arrays.stream(typeIds).filter(code -> code != excludeCode).toArray();
	}

	@Implementation
	protected static int nativeGetIndexByName(String typeName) {
		for (int id = 0; id < MapData.types.size(); id++) {
			if (MapData.types.get(id).name.equalsIgnoreCase(typeName)) {
				return id;
			}
		}
		return -1;
	}

	@Implementation
	protected static int nativeGetIndexByType(int type) {
		for (int id = 0; id < MapData.types.size(); id++) {
			if (MapData.types.get(id).code == type) {
				return id;
			}
		}
		return -1;
	}
}
