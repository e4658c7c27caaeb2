package com.dorrobex.outline.clip;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.dorrobex.outline.CornerUtils;

public class RoundRectClipper {
	/**
	 * There are x,y pairs for each corner in the order left-top, right-top, right-bottom,
	 * left-bottom, as Path.addRoundRect expects.
	 */
	private float[] cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0}, radii;
	private Path clipPath = new Path();
	private boolean hasRadius = false, hasRatio = false;
	private RectF clipBounds = new RectF();

	/**
	 * 根据边框尺寸计算圆角半径。
	 * @param bounds 边框尺寸
	 */
	private void computeRadii(RectF bounds) {
		// Without ratios, the raw values are used directly and the array is shared.
		if (!hasRatio) {
			radii = cornerRadii; return;
		}
		// A separate array keeps the ratios intact across calls with different bounds, and it is
		// reused once allocated.
		if (radii == null || radii == cornerRadii) radii = new float[8];
		int width = (int)bounds.width(), height = (int)bounds.height();
		for (int i = 0; i < cornerRadii.length; i++) {
			radii[i] = CornerUtils.clampRadius(
					width, height, cornerRadii[i]);
		}
	}

	/**
	 * 设置4个圆角。
	 * @param leftTop 不大于 1 时为相对短边的比例，否则为长度
	 * @param rightTop 不大于 1 时为相对短边的比例，否则为长度
	 * @param rightBottom 不大于 1 时为相对短边的比例，否则为长度
	 * @param leftBottom 不大于 1 时为相对短边的比例，否则为长度
	 */
	public final void setRadii(float leftTop, float rightTop, float rightBottom, float leftBottom) {
		cornerRadii[0] = leftTop; cornerRadii[1] = leftTop;
		cornerRadii[2] = rightTop; cornerRadii[3] = rightTop;
		cornerRadii[4] = rightBottom; cornerRadii[5] = rightBottom;
		cornerRadii[6] = leftBottom; cornerRadii[7] = leftBottom;
		hasRadius = true;
		// Any value up to 1, including 0, turns on per-bounds scaling, which then stays on for
		// later calls.
		if (leftTop <= 1f || rightTop <= 1f || rightBottom <= 1f || leftBottom <= 1f) {
			hasRatio = true;
		}
	}

	/**
	 * 剪裁画布，多次进行剪裁时，需要先保存画布状态。
	 * @param canvas 画布对象
	 * @param width 剪切宽度
	 * @param height 剪切高度
	 */
	public final void clip(Canvas canvas, int width, int height) {
		// A zero or negative size skips clipping.
		if (width * height <= 0) return;
		clipBounds.setEmpty();
		clipBounds.right = width;
		clipBounds.bottom = height;
		clip(canvas, clipBounds);
	}

	/**
	 * 剪裁画布，多次进行剪裁时，需要先保存画布状态。
	 * @param canvas 画布对象
	 * @param bounds 剪切尺寸
	 */
	public final void clip(Canvas canvas, RectF bounds) {
		// Nothing is clipped until setRadii has been called.
		if (!hasRadius) return;
		computeRadii(bounds);
		clipPath.reset();
		clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
		canvas.clipPath(clipPath);
	}
}
