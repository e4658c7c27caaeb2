/*
 * Clamps corner radii to a view's size and supplies a ViewOutlineProvider that rounds the view's
 * outline with that clamped radius.
 */
package com.dorrobex.outline;

import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.dorrobex.ui.widget.outline.clip.BorderDrawable;

public class CornerUtils {
	/**
	 * 计算圆角半径。
	 *
	 * @param width  宽度
	 * @param height 高度
	 * @param radius 半径，不大于 1 时为相对短边的比例，否则为长度
	 * @return 限制后的的圆角半径长度，最大为短边的一半
	 */
	public static float clampRadius(int width, int height, float radius) {
		// A zero radius or a zero-area size gives 0. Otherwise, for 200x100, a radius of 0.5
		// becomes 50, a radius of 1 becomes 100 and is then clamped to 50, and a radius of 80 is
		// clamped to 50.
		if (0f == radius || width * height == 0) {
			return 0f;
		} else {
			int shorter = Math.min(width, height);
			if (radius <= 1f) {
				radius *= shorter;
			}
			float half = shorter / 2f;
			if (radius > half) radius = half;
			return radius;
		}
	}
	
	public static ViewOutlineProvider createOutlineProvider(float radius) {
		return new RoundOutlineProvider(radius);
	}
	
	
	private static class RoundOutlineProvider extends ViewOutlineProvider {
		private float radius;
		
		private RoundOutlineProvider(float radius) {
			this.radius = radius;
		}
		
		@Override
		public void getOutline(View view, Outline outline) {
			Drawable drawable = view.getBackground();
			// A BorderDrawable background supplies its own outline, and the rounded rectangle is
			// used only when that outline is empty.
			if (drawable instanceof BorderDrawable) {
				drawable.getOutline(outline);
				if (!outline.isEmpty()) return;
			}
			int width = view.getWidth();
			int height = view.getHeight();
			// At zero size the outline is left unset.
			if (width != 0 && height != 0) {
				outline.setRoundRect(0, 0, width, height,
						clampRadius(width, height, radius));
			}
		}
	}
}
