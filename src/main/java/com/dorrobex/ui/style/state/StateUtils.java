/*
 * Maps a drawable state onto a view; only android.R.attr.state_pressed has an effect, toggling
 * setPressed, and other states are ignored.
 */
package com.dorrobex.ui.style.state;

import android.view.View;

import com.dorrobex.ui.Frame;

public class StateUtils {
	public static void addState(Frame frame, View view, int state) {
		if (state == android.R.attr.state_pressed) view.setPressed(true);
	}

	public static void removeState(Frame frame, View view, int state) {
		if (state == android.R.attr.state_pressed) view.setPressed(false);
	}
}
