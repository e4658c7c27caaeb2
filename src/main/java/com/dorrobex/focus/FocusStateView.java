/*
 * Lets a view be told its focus state, GAINING or LOOSING.
 */
package com.dorrobex.focus;

public interface FocusStateView {
	enum FocusState { GAINING, LOOSING }

	void setFocusState(FocusState state);
}
