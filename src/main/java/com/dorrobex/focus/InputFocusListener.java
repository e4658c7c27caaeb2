/*
 * Tracks which document element holds input focus and dispatches "focus" and "blur" events for it,
 * driven by touch events (onTouch) and Android focus gains (onFocusChange), both of which funnel
 * into handleFocus. changeFocus blurs the previous element before focusing the new one, and
 * handleFocus records the new key only afterwards, because changeFocus reads focusedKey to find
 * the old element. resetFocus clears the tracked key, moves focus to the frame's content view and
 * hides the soft keyboard. Views implementing FocusStateView carry a GAINING or LOOSING state only
 * while their event is dispatched.
 */
package com.dorrobex.focus;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dorrobex.ui.Frame;
import com.dorrobex.ui.dom.Element;
import com.dorrobex.ui.style.state.StateUtils;
import com.dorrobex.ui.widget.view.input.InputView;
import com.deepe.core.util.SystemServices;

/*
 * 管理元素焦点：触摸控件或控件获取焦点时切换焦点元素，并分发 focus/blur 事件。
 *
 * 改变焦点(changeFocus)：旧焦点等于新焦点时不进行操作；
 * 			   不相等时先使旧焦点元素失焦，再使新焦点元素获焦。
 * 重置焦点(resetFocus)：清空 focusedKey 属性，并收起键盘。
 */
public class InputFocusListener extends BaseTouchListener implements View.OnFocusChangeListener {


	/**
	 * Key of the element last given focus, or null when nothing is tracked or after resetFocus.
	 */
	private String focusedKey;
	/**
	 * Cached editability of the focused view: null means not computed yet, and it is cleared on
	 * ACTION_DOWN, on reset and after each focus change.
	 */
	private Boolean inputEnabled;
	private final Frame frame;
	private InputMethodManager inputManager;
	/**
	 * Key that most recently received "blur", so blurOthers does not blur the same element twice.
	 */
	private String blurredKey;
	/**
	 * Last view to get a non-move touch, so a DOWN then UP on one view runs handleFocus once.
	 */
	private View touchedView;

	public InputFocusListener(Frame frame) {
		this.frame = frame;
		this.inputManager = SystemServices.getInputMethodManager(frame.getContext());
	}

	private void setViewState(View view, FocusStateView.FocusState state) {
		if(isCustomView(view)){
			((FocusStateView) view).setFocusState(state);
		}
	}

	/**
	 * 分发焦点事件
	 * @param key 元素的key值
	 * @param isFocus 焦点状态
	 */
	private void dispatchFocusEvent(String key, boolean isFocus) {
		Element element = frame.getDocument().getElementByKey(key);
		if (element == null) {
			return;
		}

		if(!isFocus){
			blurredKey = key;
		}

		View view = frame.getDocument().getView(key, View.class);
		// 自定义控件处理焦点的state
		setViewState(view, isFocus ? FocusStateView.FocusState.GAINING : FocusStateView.FocusState.LOOSING);
		EventData params = new EventData();
		params.put("value", readText(view));
		element.dispatchEvent( isFocus ? "focus" : "blur", params);
		// 清除状态标记
		setViewState(view, null);
	}

	/**
	 * 判断当前焦点控件是否为可编辑的自定义输入控件，
	 * 结果缓存在 inputEnabled 中，直至焦点改变或重置。
	 * @param targetKey 目标元素的key值
	 * @return 当前焦点控件可编辑时返回true
	 */
	private boolean isFocusedInputEditable( String targetKey) {
		View focusedView = findFocusedView();
		// Computed at most once per cache cycle, and only when the focused view is a
		// FocusStateView and the target is a different element; otherwise it stays null and reads
		// as false.
		if (inputEnabled == null && isCustomView(focusedView)
				&& !targetKey.equals(focusedKey)) {
			// 只有自定义输入控件可编辑时才为true
			inputEnabled = focusedView instanceof InputView && ((InputView) focusedView).isEditable();
		}
		return inputEnabled != null && inputEnabled;
	}

	private View findFocusedView() {
		return focusedKey != null ? frame.getDocument().getView(focusedKey, View.class) : null;
	}

	private void applyPressed(View view) {
		StateUtils.addState(frame, view, android.R.attr.state_pressed);
	}

	private void changeFocus(String newKey) {
		// Same key means no events; with no previous key, only "focus" is dispatched.
		if (focusedKey != null && !focusedKey.equals(newKey)) {
			dispatchFocusEvent(focusedKey, false);
		} else if (focusedKey != null) {
			return;
		}
		dispatchFocusEvent(newKey, true);
	}

	private void resetFocus() {
		focusedKey = null;
		inputEnabled = null;
		// Pulling focus onto the content view takes it off the input before the keyboard is
		// hidden.
		frame.getContentView().requestFocus();
		inputManager.hideSoftInputFromWindow(
				frame.getContentView().getWindowToken(), 0);
	}

	private void clearPressed(View view) {
		StateUtils.removeState(frame, view,android.R.attr.state_pressed);
	}

	private void handleFocus(View v) {
		Element element = frame.getDocument().getElementByView(v);
		if (element != null) {
			String key = element.getKey();
			boolean editable = isFocusedInputEditable(key);
			View focusedView = findFocusedView();
			// A non-editable custom view losing focus to a plain view still gets its blur/focus
			// events, but tracking is then reset instead of recording the new key.
			if (!editable && isCustomView(focusedView) && !isCustomView(v)) {
				changeFocus(key);
				resetFocus();
				return;
			}
			// An editable custom input keeps focus when a plain view is touched, and no events
			// fire.
			if(editable && !isCustomView(v)){
				return;
			}
			changeFocus(key);
			focusedKey = key;
			inputEnabled = null;
			return;
		}
		// A view with no element clears tracking without sending "blur".
		focusedKey = null;
		inputEnabled = null;
	}

	private boolean isCustomView(View view) {
		return view instanceof FocusStateView;
	}

	private String readText(View v) {
		String text = "";
		if (v instanceof TextView) {
			text  = ((TextView) v).getText().toString();
		}
		return text;
	}

	public void blurOthers(View v) {
		if(v.hasFocus()){
			Element element = frame.getDocument().getElementByView(v);
			// Skips the element if it was already the last one blurred.
			if (element != null&&!element.getKey().equals(blurredKey)) {
				dispatchFocusEvent(element.getKey(), false);
				resetFocus();
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focus losses are ignored here; the old element is blurred when the next one gains focus.
		if (hasFocus) {
		    handleFocus(v);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()!=MotionEvent.ACTION_MOVE){
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				inputEnabled = null;
				applyPressed(v);
			}
			if(event.getAction() ==MotionEvent.ACTION_UP){
				clearPressed(v);
			}
			if(touchedView!=v){
				handleFocus(v);
			}
			touchedView = v;
		}
		// Returns false so the touch still reaches the view's own handling.
		return false;
	}
}
