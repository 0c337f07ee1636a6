package com.ellaza.standin;

import com.ellaza.poiquery.ReverseGeocoder;
import com.ellaza.poiquery.ReverseGeocoder.Error;
import com.ellaza.poiquery.ReverseGeocoder.Event;
import com.ellaza.poiquery.ReverseGeocoderDetail;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native engine: reverse geocoding to the nearest POI of depth 0, one state per
 * handle. A destroyed handle answers nothing.
 */
@Implements(ReverseGeocoder.class)
public class ShadowReverseGeocoder {
	private static final class Geocoder {
		Object handler;
		int mode = ReverseGeocoder.Mode.online;
		String hostUrl = ShadowPoiEnv.url;
		ReverseGeocoderDetail result;
		final MapData.Pending pending = new MapData.Pending();
	}

	private static final Map<Long, Geocoder> geocoders = new HashMap<Long, Geocoder>();
	private static long lastHandle = 0;

	@Implementation
	protected static long nativeAlloc(@ClassName("com.ellaza.poiquery.ReverseGeocoder$InternalEventHandler") Object handler) {
		Geocoder geocoder = new Geocoder();
		geocoder.handler = handler;
		geocoders.put(++lastHandle, geocoder);
		return lastHandle;
	}

	@Implementation
	protected static void nativeDestory(long handle) {
		Geocoder geocoder = geocoders.remove(handle);
		if (geocoder != null) {
			geocoder.pending.cancel();
		}
	}

	/** Calls the geocoder's internal handler, whose interface is private to ReverseGeocoder. */
	private static void emit(Geocoder geocoder, int event, int error) {
		try {
			Method method = geocoder.handler.getClass().getInterfaces()[0].getDeclaredMethod("onReverseGeoRequest", int.class, int.class);
			method.setAccessible(true);
			method.invoke(geocoder.handler, event, error);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Implementation
	protected static void nativeStart(long handle, int x, int y) {
		Geocoder geocoder = geocoders.get(handle);
		if (geocoder == null) {
			return;
		}
		emit(geocoder, Event.started, Error.none);
		geocoder.pending.post(() -> {
			MapData.Poi nearest = null;
			int best = Integer.MAX_VALUE;
			for (MapData.Poi poi : MapData.pois) {
				int distance = MapData.metres(x, y, poi.x, poi.y);
				if (poi.depth == 0 && distance < best) {
					nearest = poi;
					best = distance;
				}
			}
			if (nearest == null) {
				geocoder.result = null;
				emit(geocoder, Event.failed, Error.noData);
				return;
			}
			geocoder.result = MapData.make(ReverseGeocoderDetail.class, x, y, best, 0, nearest.x, nearest.y, nearest.type,
					" ", nearest.city, " ", MapData.typeName(nearest.type), " ", " ", nearest.city, nearest.name,
					MapData.text(nearest.address), " ", " ", " ");
			emit(geocoder, Event.succeeded, Error.none);
		});
	}

	@Implementation
	protected static void nativeCancel(long handle) {
		Geocoder geocoder = geocoders.get(handle);
		if (geocoder != null && geocoder.pending.cancel()) {
			emit(geocoder, Event.canceled, Error.none);
		}
	}

	@Implementation
	protected static ReverseGeocoderDetail nativeGetResult(long handle) {
		Geocoder geocoder = geocoders.get(handle);
		return geocoder == null ? null : geocoder.result;
	}

	@Implementation
	protected static void nativeSetMode(long handle, int mode) {
		if (geocoders.containsKey(handle)) {
			geocoders.get(handle).mode = mode;
		}
	}

	@Implementation
	protected static int nativeGetMode(long handle) {
		return geocoders.containsKey(handle) ? geocoders.get(handle).mode : ReverseGeocoder.Mode.online;
	}

	@Implementation
	protected static void nativeSetHostUrl(long handle, String hostUrl) {
		if (geocoders.containsKey(handle)) {
			geocoders.get(handle).hostUrl = hostUrl;
		}
	}

	@Implementation
	protected static String nativeGetHostUrl(long handle) {
		return geocoders.containsKey(handle) ? geocoders.get(handle).hostUrl : null;
	}

	@Implementation
	protected static String nativeGetDefaultHostUrl() {
		return ShadowPoiEnv.url;
	}
}
