/*
 * Reads two tab-separated files, skipping the header and empty lines, into static lists that load
 * swaps in only after both files parse; cities are kept in order of first appearance, and each
 * POI's depth counts its ancestors. Helpers cover paging, e.g. pageLength(9, 4, 2) = 1, along with
 * lookups, metre distance and reflective construction. Pending keeps only the latest answer: a
 * newer post or a cancel makes an older runnable do nothing when the looper runs it.
 */
package com.ellaza.standin;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the native engine: the map that NativeEnv.init loads (pois.tsv and types.tsv of
 * the data folder), with the rules that every shadow of com.ellaza.standin shares.
 */
public final class MapData {
	public static final class Poi {
		public long key;
		public long parent;
		public int type;
		public int x;
		public int y;
		public String city;
		public String name;
		public String address;
		public String tel;
		public boolean bus;
		public int depth;
		public int order;
	}

	public static final class Type {
		public int parent;
		public int code;
		public String name;
	}

	public static List<Poi> pois = new ArrayList<Poi>();
	public static List<Type> types = new ArrayList<Type>();
	/** Cities in order of first appearance; a region (WMR) id is its index + 1. */
	public static List<String> cities = new ArrayList<String>();

	private MapData() {
	}

	public static void load(String folder) {
		List<String[]> poiRows = read(folder, "pois.tsv");
		List<String[]> typeRows = read(folder, "types.tsv");
		List<Poi> newPois = new ArrayList<Poi>();
		Map<Long, Poi> byKey = new HashMap<Long, Poi>();
		List<String> newCities = new ArrayList<String>();
		for (String[] row : poiRows) {
			Poi poi = new Poi();
			poi.key = Long.parseLong(row[0]);
			poi.parent = Long.parseLong(row[1]);
			poi.type = Integer.parseInt(row[2]);
			poi.x = Integer.parseInt(row[3]);
			poi.y = Integer.parseInt(row[4]);
			poi.city = row[5];
			poi.name = row[6];
			poi.address = row[7];
			poi.tel = row[8];
			poi.bus = row[9].equals("1");
			poi.order = newPois.size();
			newPois.add(poi);
			byKey.put(poi.key, poi);
			if (!newCities.contains(poi.city)) {
				newCities.add(poi.city);
			}
		}
		for (Poi poi : newPois) {
			for (Poi up = byKey.get(poi.parent); up != null; up = byKey.get(up.parent)) {
				poi.depth++;
			}
		}
		List<Type> newTypes = new ArrayList<Type>();
		for (String[] row : typeRows) {
			Type type = new Type();
			type.parent = Integer.parseInt(row[0]);
			type.code = Integer.parseInt(row[1]);
			type.name = row[2];
			newTypes.add(type);
		}
		pois = newPois;
		types = newTypes;
		cities = newCities;
	}

	private static List<String[]> read(String folder, String file) {
		Path path = Paths.get(folder, file);
		List<String> lines;
		try {
			lines = Files.readAllLines(path, StandardCharsets.UTF_8);
		} catch (NoSuchFileException e) {
			throw new IllegalStateException("missing map file " + path);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read map file " + path, e);
		}
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : lines.subList(1, lines.size())) {
			if (!line.isEmpty()) {
				rows.add(line.split("\t", -1));
			}
		}
		return rows;
	}

	public static List<Poi> children(long key) {
		List<Poi> children = new ArrayList<Poi>();
		for (Poi poi : pois) {
			if (poi.parent == key) {
				children.add(poi);
			}
		}
		return children;
	}

	/** The item at index, or null outside the list, as the engine answers. */
	public static <T> T at(List<T> list, int index) {
		return (index < 0 || index >= list.size()) ? null : list.get(index);
	}

	/** How many of size results stand on the page of pageSize results. */
	public static int pageLength(int size, int page, int pageSize) {
		return Math.max(0, Math.min(pageSize, size - page * pageSize));
	}

	/** The item at index on the page, or null outside it. */
	public static <T> T pageItem(List<T> list, int page, int pageSize, int index) {
		return (index < 0 || index >= pageLength(list.size(), page, pageSize)) ? null : list.get(page * pageSize + index);
	}

	public static String typeName(int code) {
		for (Type type : types) {
			if (type.code == code) {
				return type.name;
			}
		}
		return " ";
	}

	/** Metres between two points given as longitude and latitude times 100000. */
	public static int metres(int x1, int y1, int x2, int y2) {
		double cos = Math.cos(Math.toRadians((y1 + y2) / 2.0 / 100000));
		return (int) Math.round(1.1132 * Math.hypot((x2 - x1) * cos, y2 - y1));
	}

	public static boolean contains(String text, String part) {
		return lower(text).contains(lower(part));
	}

	public static String lower(String text) {
		return text == null ? "" : text.toLowerCase(Locale.ROOT);
	}

	/** Native code hands an empty text to Java constructors as a single space. */
	public static String text(String value) {
		return (value == null || value.isEmpty()) ? " " : value;
	}

	/** Calls the constructor of a class that takes these arguments, private as it may be, as native code does. */
	public static <T> T make(Class<T> type, Object... args) {
		try {
			for (Constructor<?> constructor : type.getDeclaredConstructors()) {
				if (constructor.getParameterCount() == args.length) {
					constructor.setAccessible(true);
					return type.cast(constructor.newInstance(args));
				}
			}
			throw new IllegalStateException("no constructor of " + args.length + " arguments in " + type);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The answer of a request, run on the main looper unless a newer request or a cancel comes first. */
	public static final class Pending {
		private Runnable current;

		public void post(Runnable answer) {
			current = new Runnable() {
				@Override
				public void run() {
					if (current == this) {
						current = null;
						answer.run();
					}
				}
			};
			new Handler(Looper.getMainLooper()).post(current);
		}

		/** Drops the waiting answer; true when there was one. */
		public boolean cancel() {
			boolean waiting = current != null;
			current = null;
			return waiting;
		}
	}
}
