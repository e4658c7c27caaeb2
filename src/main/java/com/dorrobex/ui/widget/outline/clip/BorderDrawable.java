/*
 * Draws a stroked rounded-rectangle border and reports a matching outline. Both draw and
 * getOutline clamp the stored radius against the current bounds through CornerUtils on each call,
 * so the corners follow later bounds changes.
 */
package com.dorrobex.ui.widget.outline.clip;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.dorrobex.outline.CornerUtils;

/*
 * 圆角边框：半径不大于 1 时为相对短边的比例，否则为长度。
 */
public class BorderDrawable extends Drawable {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private final float radius;

	public BorderDrawable(int color, float width, float radius) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		paint.setStrokeWidth(width);
		this.radius = radius;
	}

	/**
	 * Per OutlineTest, clampRadius(10, 20, 0.5) gives 5, (10, 20, 3) gives 3, and (5, 20, 100)
	 * gives 2.5, capped at half the shorter side.
	 */
	private float clampedRadius() {
		Rect bounds = getBounds();
		return CornerUtils.clampRadius(bounds.width(), bounds.height(), radius);
	}

	@Override
	public void draw(Canvas canvas) {
		float r = clampedRadius(), half = paint.getStrokeWidth() / 2;
		rect.set(getBounds());
		// A stroke is centred on its path, so insetting by half its width keeps it inside the
		// bounds; width 2 on 100x50 draws on (1, 1, 99, 49).
		rect.inset(half, half);
		canvas.drawRoundRect(rect, r, r, paint);
	}

	@Override
	public void getOutline(Outline outline) {
		float r = clampedRadius();
		// A zero radius gives an empty outline; OutlineTest expects the CornerUtils provider then
		// to fall back to its own radius.
		if (r > 0) {
			outline.setRoundRect(getBounds(), r);
		} else {
			outline.setEmpty();
		}
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// Translucent because only the border is drawn and the interior is left unpainted.
		return PixelFormat.TRANSLUCENT;
	}
}
