// Stand-in for the game engine's image loader: a bundled PNG named by its path.
package com.game.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {
	final Bitmap bitmap;

	ImageLoader(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Loads "/name" from the bundled "/name.png". */
	public static ImageLoader load(String path) throws IOException {
		InputStream in = ImageLoader.class.getResourceAsStream(path + ".png");
		if (in == null)
			throw new IOException("no image " + path);
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null)
				throw new IOException("bad image " + path);
			return new ImageLoader(bitmap);
		} finally {
			in.close();
		}
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
