package com.ellaza.standin;

import android.graphics.Point;

import com.ellaza.navi.RouteBase;
import com.ellaza.poiquery.SideInfo.Sideness;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native route planner: a planned route is the polyline through the given points
 * (longitude and latitude times 100000). The newest one is the current route.
 */
public final class RoutePlanner {
	private static final Map<Long, Point[]> routes = new HashMap<Long, Point[]>();
	private static long lastHandle = 0;
	static long current = 0;

	private RoutePlanner() {
	}

	public static RouteBase plan(Point... shape) {
		routes.put(++lastHandle, shape.clone());
		current = lastHandle;
		return new RouteBase(lastHandle);
	}

	static Point[] route(long handle) {
		return routes.get(handle);
	}

	static void clear() {
		routes.clear();
		current = 0;
	}

	/** {side, metres} from a point to the nearest segment of a route: side left or right of it. */
	static int[] sideOf(Point[] line, int x, int y) {
		double kx = 1.1132 * Math.cos(Math.toRadians(y / 100000.0));
		double best = Double.MAX_VALUE;
		int side = Sideness.unknown;
		for (int i = 0; i < Math.max(1, line.length - 1); i++) {
			Point a = line[i];
			Point b = line[Math.min(i + 1, line.length - 1)];
			double ax = (a.x - x) * kx, ay = (a.y - y) * 1.1132;
			double dx = (b.x - a.x) * kx, dy = (b.y - a.y) * 1.1132;
			double lengthSquared = dx * dx + dy * dy;
			double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / lengthSquared));
			double distance = Math.hypot(ax + t * dx, ay + t * dy);
			if (distance < best) {
				best = distance;
				side = (dy * ax - dx * ay) > 0 ? Sideness.left : Sideness.right;
			}
		}
		return new int[] { side, (int) Math.round(best) };
	}
}
