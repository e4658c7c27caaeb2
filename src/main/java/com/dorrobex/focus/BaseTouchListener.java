/*
 * Abstract base for view touch listeners; it adds no members of its own.
 */
package com.dorrobex.focus;

import android.view.View;

public abstract class BaseTouchListener implements View.OnTouchListener {
}
