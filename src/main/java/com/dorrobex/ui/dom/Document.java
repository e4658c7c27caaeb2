/*
 * Two-way registry: addElement maps key to view and view to a new Element, so getElementByKey goes
 * key, then view, then element. Re-adding a key replaces its view, but the old view's element
 * stays mapped.
 */
package com.dorrobex.ui.dom;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class Document {
	private final Map<String, View> views = new HashMap<>();
	private final Map<View, Element> elements = new HashMap<>();

	public Element addElement(String key, View view) {
		Element element = new Element(key);
		views.put(key, view);
		elements.put(view, element);
		return element;
	}

	public Element getElementByKey(String key) {
		return elements.get(views.get(key));
	}

	public <T extends View> T getView(String key, Class<T> type) {
		View view = views.get(key);
		// Gives null for an unknown key or a view of another type instead of throwing.
		return type.isInstance(view) ? type.cast(view) : null;
	}

	public Element getElementByView(View view) {
		return elements.get(view);
	}
}
