/*
 * A keyed node holding listener lists per event type string. dispatchEvent calls one type's
 * listeners in the order they were added, passes the element itself as target, and does nothing
 * when that type has none.
 */
package com.dorrobex.ui.dom;

import com.dorrobex.focus.EventData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Element {
	public interface EventListener {
		void onEvent(Element target, String type, EventData data);
	}

	private final String key;
	private final Map<String, List<EventListener>> listeners = new HashMap<>();

	public Element(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void addEventListener(String type, EventListener listener) {
		// Duplicates are kept, so adding one listener twice makes it run twice per dispatch.
		listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
	}

	public void dispatchEvent(String type, EventData data) {
		List<EventListener> list = listeners.get(type);
		if (list == null) return;
		for (EventListener listener : list) {
			listener.onEvent(this, type, data);
		}
	}
}
