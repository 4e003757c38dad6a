package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's hit builder: an event hit is the map of its parts.
 */
public final class MapBuilder {
	private final Map<String, String> map = new HashMap<String, String>();

	/**
	 * Sets no "&t" hit type of "event", unlike the SDK's createEvent.
	 */
	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder b = new MapBuilder();
		b.map.put("&ec", category);
		b.map.put("&ea", action);
		b.map.put("&el", label);
		b.map.put("&ev", value == null ? null : String.valueOf(value));
		return b;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
