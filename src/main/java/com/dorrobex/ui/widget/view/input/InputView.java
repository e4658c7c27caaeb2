/*
 * An EditText that stores the focus state last pushed to it through FocusStateView. The state
 * starts as null and changes only through setFocusState.
 */
package com.dorrobex.ui.widget.view.input;

import android.content.Context;
import android.widget.EditText;

import com.dorrobex.focus.FocusStateView;

public class InputView extends EditText implements FocusStateView {
	private FocusState focusState;

	public InputView(Context context) {
		super(context);
	}

	/**
	 * 启用且有按键监听时可编辑，setKeyListener(null) 即只读。
	 */
	public boolean isEditable() {
		return isEnabled() && getKeyListener() != null;
	}

	@Override
	public void setFocusState(FocusState state) {
		focusState = state;
	}

	public FocusState getFocusState() {
		return focusState;
	}
}
