/*
 * Measures and draws text one character at a time with one shared Paint, wrapping at a pixel width
 * and switching colour on inline tags. drawRichText runs walk twice over the same text. A dry pass
 * with no Canvas records each line's width. The drawing pass then shifts each line left by half
 * that width to centre it, or uses an all-zero array so x stays the left edge.
 */
package me.gall.constants;

import android.graphics.Paint;

import com.game.graphics.Canvas;

/**
 * Draws text wrapped to a width. Rich text colours its runs with <C=RRGGBB>...</C>; the rest is white.
 */
public class TextRenderer {
	/**
	 * Shared by every measurement; its size is set once from Constants.defaultFont, so widths only
	 * match text drawn at that size.
	 */
	static final Paint measure = new Paint();

	static {
		measure.setTextSize(Constants.defaultFont);
	}

	public static int stringWidth(String s) {
		return (int) measure.measureText(s);
	}

	/**
	 * Draws text wrapped to width, lines charHeight apart, at x, y by anchor: with Canvas.HCENTER each line is
	 * centred on x, otherwise x is the left edge. Returns the height drawn.
	 */
	public static int drawRichText(Canvas g, String text, int x, int y, int width, int anchor) {
		// Every character can start at most one new line, so text length plus one always holds
		// every line index.
		int[] widths = new int[text.length() + 1];
		int lines = walk(null, text, x, y, width, widths);
		// For left alignment a fresh zeroed array of the line count makes every shift 0.
		walk(g, text, x, y, width, (anchor & Canvas.HCENTER) != 0 ? widths : new int[lines]);
		return lines * Constants.charHeight;
	}

	/** Draws the wrapped text, line n from x - shifts[n] / 2, or without g records each line's width in shifts. */
	static int walk(Canvas g, String text, int x, int y, int width, int[] shifts) {
		int cx = 0, lines = 1, color = 0xFFFFFF;
		int i = 0;
		while (i < text.length()) {
			// A tag counts only when the first '>' after i is exactly at i + 9, with six hex
			// digits after "<C="; for example "<C=00FF00>ab" sets colour 0x00FF00 and skips ten
			// characters before drawing "ab". Otherwise "<" is drawn as an ordinary character.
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
			if (ch.equals("\n") || cx + w > width) {
				cx = 0;
				lines++;
				if (ch.equals("\n")) {
					i++;
					continue;
				}
			}
			if (g == null) {
				// Overwritten for each character, so after the last character of a line it holds
				// that line's full width.
				shifts[lines - 1] = cx + w;
			} else {
				g.setColor(color);
				// Subtracting half the line's recorded width centres the line on x; y steps down
				// charHeight per line.
				g.drawString(ch, x - shifts[lines - 1] / 2 + cx, y + (lines - 1) * Constants.charHeight, Canvas.TOP | Canvas.LEFT);
			}
			cx += w;
			i++;
		}
		return lines;
	}
}
