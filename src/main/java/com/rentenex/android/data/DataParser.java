package com.rentenex.android.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the server's JSON. Every value comes back as a string: nested objects and arrays as their
 * JSON text, true, false and numbers as their text, JSON null as null.
 */
public final class DataParser {

	/** A JSON object as a map, or null when the text is not an object. */
	public static Map toMap(String text) {
		try {
			// Any parse failure, including null text, returns null instead of throwing.
			return toMap(new JSONObject(text));
		} catch (Exception e) {
			return null;
		}
	}

	/** A JSON array of objects as a list of maps, or null when the text is not an array. */
	public static List toList(String text) {
		try {
			JSONArray array = new JSONArray(text);
			List list = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws on an element that is not an object, so one such element
				// makes the whole result null.
				list.add(toMap(array.getJSONObject(i)));
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	private static Map toMap(JSONObject object) {
		Map map = new HashMap();
		for (Iterator keys = object.keys(); keys.hasNext();) {
			String key = (String) keys.next();
			// JSONObject.NULL marks a JSON null and becomes a real null here. opt() never throws.
			Object value = object.opt(key);
			map.put(key, value == null || value == JSONObject.NULL ? null : value.toString());
		}
		return map;
	}
}
