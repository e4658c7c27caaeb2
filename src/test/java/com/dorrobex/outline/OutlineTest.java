/*
 * Checks CornerUtils radius clamping, how its outline provider uses a BorderDrawable background,
 * and the pixels a RoundRectClipper leaves, in native graphics mode so bitmaps hold real drawn
 * pixels.
 */
package com.dorrobex.outline;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;

import com.dorrobex.outline.clip.RoundRectClipper;
import com.dorrobex.ui.widget.outline.clip.BorderDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OutlineTest {

	@Test
	public void clampRadius() {
		// Zero radius or a zero side gives 0. A value of 1 or less scales the shorter side (0.5 x
		// 10 = 5). A larger value is a length (3) but is capped at half the shorter side (100
		// becomes 2.5 for side 5).
		assertEquals(0f, CornerUtils.clampRadius(10, 20, 0f), 0f);
		assertEquals(0f, CornerUtils.clampRadius(0, 20, 5f), 0f);
		assertEquals(5f, CornerUtils.clampRadius(10, 20, 0.5f), 0f);
		assertEquals(3f, CornerUtils.clampRadius(10, 20, 3f), 0f);
		assertEquals(2.5f, CornerUtils.clampRadius(5, 20, 100f), 0f);
	}

	private static Outline outlineOf(BorderDrawable background) {
		View view = new View(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 100, 50);
		if (background != null) {
			background.setBounds(0, 0, 100, 50);
			view.setBackground(background);
		}
		// With 100x50 bounds, the ratio 0.2 applies to the shorter side: 0.2 x 50 = 10.
		view.setOutlineProvider(CornerUtils.createOutlineProvider(0.2f));
		Outline outline = new Outline();
		view.getOutlineProvider().getOutline(view, outline);
		Rect rect = new Rect();
		outline.getRect(rect);
		// Every case must keep the full view rectangle; only the radius may differ.
		assertEquals(new Rect(0, 0, 100, 50), rect);
		return outline;
	}

	@Test
	public void outlineProviderUsesBorderOutlineWhenNotEmpty() {
		// With no background the provider's own 10 is used; a border of radius 20 supplies 20; a
		// border of radius 0 reports an empty outline, so it falls back to 10.
		assertEquals(10f, outlineOf(null).getRadius(), 0f);
		assertEquals(20f, outlineOf(new BorderDrawable(Color.RED, 2f, 20f)).getRadius(), 0f);
		assertEquals(10f, outlineOf(new BorderDrawable(Color.RED, 2f, 0f)).getRadius(), 0f);
	}

	private static Bitmap draw(RoundRectClipper clipper, int width) {
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The clip is set before drawColor, so red lands only inside it and the rest of the new
		// ARGB_8888 bitmap stays transparent.
		clipper.clip(canvas, width, 100);
		canvas.drawColor(Color.RED);
		return bitmap;
	}

	@Test
	public void clipperClipsToRoundRect() {
		RoundRectClipper clipper = new RoundRectClipper();
		clipper.setRadii(0.5f, 0.5f, 0.5f, 0.5f);
		Bitmap bitmap = draw(clipper, 100);
		// The corner pixel must fall outside the rounded clip while the centre stays red.
		assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));
		assertEquals(Color.RED, bitmap.getPixel(50, 50));

		clipper = new RoundRectClipper();
		clipper.setRadii(20f, 20f, 20f, 20f);
		// The earlier passes with radius 20 and with width 10 must not affect the last draw, which
		// has to follow only the current radii and size.
		draw(clipper, 100);
		clipper.setRadii(0.5f, 0.5f, 0.5f, 0.5f);
		draw(clipper, 10);
		assertEquals(Color.TRANSPARENT, draw(clipper, 100).getPixel(10, 10));
	}

	@Test
	public void clipperClipsNothingWithoutRadiiOrSize() {
		// With no radii set, or with width 0, nothing is clipped, so even the corner pixel is red.
		assertEquals(Color.RED, draw(new RoundRectClipper(), 100).getPixel(1, 1));
		RoundRectClipper clipper = new RoundRectClipper();
		clipper.setRadii(0.5f, 0.5f, 0.5f, 0.5f);
		assertEquals(Color.RED, draw(clipper, 0).getPixel(1, 1));
	}
}
