// 替身(stand-in)：另一代码库的 SystemServices，拿不到原类，这里只返回 context 的输入法服务。
package com.deepe.core.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class SystemServices {
	public static InputMethodManager getInputMethodManager(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
