package me.gall.constants;

import android.graphics.Paint;

import com.game.graphics.Canvas;

/**
 * Draws text wrapped to a width. Rich text colours its runs with <C=RRGGBB>...</C>; the rest is white.
 */
public class TextRenderer {
	static final Paint measure = new Paint();

	static {
		measure.setTextSize(Constants.defaultFont);
	}

	public static int stringWidth(String s) {
		return (int) measure.measureText(s);
	}

	/**
	 * Returns the height drawn: lineHeight per line.
	 */
	public static int drawRichText(Canvas g, String text, int x, int y, int width, int lineHeight) {
		int cx = x, lines = 1, color = 0xFFFFFF;
		int i = 0;
		while (i < text.length()) {
			if (text.startsWith("<C=", i) && text.indexOf('>', i) == i + 9) {
				color = Integer.parseInt(text.substring(i + 3, i + 9), 16);
				i += 10;
				continue;
			}
			if (text.startsWith("</C>", i)) {
				color = 0xFFFFFF;
				i += 4;
				continue;
			}
			String ch = text.substring(i, i + 1);
			int w = stringWidth(ch);
			if (ch.equals("\n") || cx + w > x + width) {
				cx = x;
				lines++;
				if (ch.equals("\n")) {
					i++;
					continue;
				}
			}
			g.setColor(color);
			g.drawString(ch, cx, y + (lines - 1) * lineHeight, Canvas.TOP | Canvas.LEFT);
			cx += w;
			i++;
		}
		return lines * lineHeight;
	}
}
