/*
 * Robolectric tests of InputFocusListener, which is set as both touch and focus-change listener on
 * every added view. Each test uses a LinearLayout as the frame's content and registers views as
 * document elements. Their focus and blur listeners append "type:key=value" strings to a shared
 * list, with "/state" added for an InputView. The tests then drive taps or focus requests and
 * compare the recorded sequence or the focus and soft-input state.
 */
package com.dorrobex.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrobex.ui.Frame;
import com.dorrobex.ui.dom.Element;
import com.dorrobex.ui.widget.view.input.InputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputFocusListenerTest {
	/**
	 * JUnit 4 creates a fresh test instance per method, so this list starts empty for every test.
	 */
	private final List<String> events = new ArrayList<>();
	private Activity activity;
	private LinearLayout layout;
	private Frame frame;
	private InputFocusListener listener;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		layout = new LinearLayout(activity);
		activity.setContentView(layout);
		frame = new Frame(layout);
		listener = new InputFocusListener(frame);
	}

	private <T extends TextView> T add(String key, T view, String text) {
		view.setText(text);
		layout.addView(view);
		Element element = frame.getDocument().addElement(key, view);
		// The expected strings require each event's data to carry the view's text under "value".
		// An InputView's focus state is read at dispatch time, so it shows whether setFocusState
		// ran before the event.
		Element.EventListener record = (target, type, data) -> events.add(type + ":" + target.getKey() + "=" + data.get("value")
				+ (view instanceof InputView ? "/" + ((InputView) view).getFocusState() : ""));
		element.addEventListener("focus", record);
		element.addEventListener("blur", record);
		view.setOnTouchListener(listener);
		view.setOnFocusChangeListener(listener);
		return view;
	}

	private static void touch(View view, int action) {
		// Dispatches straight to the view rather than through the layout, so the view's own touch
		// listener gets the event.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	private static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
	}

	@Test
	public void focusMovesBetweenElements() {
		TextView a = add("a", new TextView(activity), "A");
		TextView b = add("b", new TextView(activity), "B");
		EditText c = add("c", new EditText(activity), "C");
		tap(a);
		tap(b);
		// A second tap on an already focused view must produce no further focus event.
		tap(b);
		// A plain requestFocus with no touch must still give blur of b and focus of c.
		c.requestFocus();
		assertEquals(Arrays.asList("focus:a=A", "blur:a=A", "focus:b=B", "blur:b=B", "focus:c=C"), events);
	}

	@Test
	public void touchSetsAndClearsPressed() {
		TextView a = add("a", new TextView(activity), "A");
		touch(a, MotionEvent.ACTION_DOWN);
		assertTrue(a.isPressed());
		touch(a, MotionEvent.ACTION_UP);
		assertFalse(a.isPressed());
	}

	@Test
	public void editableInputKeepsFocus() {
		InputView input = add("in", new InputView(activity), "I");
		TextView t = add("t", new TextView(activity), "T");
		tap(input);
		tap(t);
		// An editable input keeps focus when another view is tapped: no blur is recorded, and its
		// state ends as null, not LOOSING.
		assertEquals(Arrays.asList("focus:in=I/GAINING"), events);
		assertNull(input.getFocusState());
	}

	@Test
	public void readOnlyInputBlursAndResetsFocus() {
		InputView input = add("in", new InputView(activity), "I");
		TextView t = add("t", new TextView(activity), "T");
		// A null key listener makes isEditable false, so this input counts as read-only.
		input.setKeyListener(null);
		InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
		tap(input);
		// Soft input is shown here so the final assertion can check that blurring hid it.
		imm.showSoftInput(input, 0);
		tap(t);
		// t's focus event is still recorded even though the layout, not t, holds focus afterwards.
		assertEquals(Arrays.asList("focus:in=I/GAINING", "blur:in=I/LOOSING", "focus:t=T"), events);
		assertNull(input.getFocusState());
		assertTrue(layout.isFocused());
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void blurOthersBlursFocusedViewUnlessLastBlurred() {
		InputView input = add("in", new InputView(activity), "I");
		TextView t = add("t", new TextView(activity), "T");
		input.requestFocus();
		listener.blurOthers(input);
		assertTrue(layout.isFocused());
		// Calling with t changes what the next blurOthers(input) does: afterwards the newly
		// focused input keeps focus, as asserted below.
		listener.blurOthers(t);
		input.requestFocus();
		listener.blurOthers(input);
		assertTrue(input.isFocused());
		assertEquals(Arrays.asList("focus:in=I/GAINING", "blur:in=I/LOOSING", "focus:in=I/GAINING"), events);
	}
}
