/*
 * Declares bitmap decoding, creation, loading, recycling and drawing onto a Canvas, all around the
 * ImageLoader type; APIBridge.getGraphics supplies the implementation.
 */
package me.gall.verdandi;

import com.game.graphics.Canvas;
import com.game.graphics.ImageLoader;

import java.io.InputStream;

public interface IGraphics {
	
	int VERTICAL = 0;
	int HORIZONTAL = 1;

	public ImageLoader decodeStream(InputStream in, int inSampleSize);

	public void drawBitmap(Canvas c, ImageLoader bitmap, int x, int y);

	/**
	 * The draw variants differ only in their extra arguments: scale, alignment with transform and
	 * antialias, alpha, or tint colour with alpha.
	 */
	public void drawBitmapScaled(Canvas c, ImageLoader bitmap, int x, int y,
			int scale);

	public void drawBitmapRegion(Canvas c, ImageLoader bitmap, int x, int y,
			int align, int transform, boolean antialias);

	public void drawBitmapAlpha(Canvas c, ImageLoader bitmap, int x, int y,
			int alpha);

	public void drawBitmapTinted(Canvas c, ImageLoader bitmap, int x, int y,
			int color, int alpha);

	public ImageLoader createBitmap(int width, int height);

	public ImageLoader createBlankBitmap(int width, int height, int color);

	public ImageLoader loadBitmap(String path);

	public void recycleBitmap(ImageLoader imageLoader);

	public Canvas createCanvas(int width, int height, int format);

}
