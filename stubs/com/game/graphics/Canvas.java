// Stand-in for the game engine's canvas: J2ME-style drawing on an android.graphics.Canvas.
package com.game.graphics;

import android.graphics.Paint;
import android.graphics.Rect;

public class Canvas {
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32;

	final android.graphics.Canvas target;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	int base;

	public Canvas(android.graphics.Canvas target) {
		this.target = target;
		base = target.save();
		paint.setTextSize(16);
	}

	public void setColor(int rgb) {
		paint.setColor(0xFF000000 | rgb);
	}

	public void setFont(int size) {
		paint.setTextSize(size);
	}

	/** Style 1 draws text bold. */
	public void setStyle(int style) {
		paint.setFakeBoldText(style == 1);
	}

	/** Replaces the clip, as J2ME does, instead of narrowing it. */
	public void setClip(int x, int y, int w, int h) {
		target.restoreToCount(base);
		base = target.save();
		target.clipRect(x, y, x + w, y + h);
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		target.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.STROKE);
		target.drawRect(x, y, x + w, y + h, paint);
	}

	public int stringWidth(String s) {
		return (int) paint.measureText(s);
	}

	public int fontHeight() {
		return (int) paint.getTextSize() + 2;
	}

	public void drawString(String s, int x, int y, int anchor) {
		paint.setStyle(Paint.Style.FILL);
		if ((anchor & HCENTER) != 0)
			x -= stringWidth(s) / 2;
		else if ((anchor & RIGHT) != 0)
			x -= stringWidth(s);
		if ((anchor & BOTTOM) != 0)
			y -= fontHeight();
		else if ((anchor & VCENTER) != 0)
			y -= fontHeight() / 2;
		target.drawText(s, x, y - paint.ascent(), paint);
	}

	public void drawImage(ImageLoader image, int x, int y, int anchor) {
		if ((anchor & HCENTER) != 0)
			x -= image.getWidth() / 2;
		if ((anchor & VCENTER) != 0)
			y -= image.getHeight() / 2;
		target.drawBitmap(image.bitmap, x, y, null);
	}

	/** Draws the image stretched to the given rectangle. */
	public void drawImage(ImageLoader image, int x, int y, int w, int h) {
		target.drawBitmap(image.bitmap, null, new Rect(x, y, x + w, y + h), null);
	}
}
