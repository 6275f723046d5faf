/*
 * An LRU memory cache of Drawables sized in bitmap bytes, so maxSize is a byte budget; a
 * CacheableDrawable leaving the cache is marked uncached.
 */
package com.zentero.qcoinpay;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

final class DrawableCache extends android.util.LruCache {
	final ImageCacheManager manager;

	DrawableCache(ImageCacheManager cacheManager, int maxSize) {
		super(maxSize);
		this.manager = cacheManager;
	}

	/**
	 * LruCache calls this on eviction, removal and replacement alike, so the cached flag is
	 * cleared in each case.
	 */
	@Override
	protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
		Drawable drawable = (Drawable) oldValue;
		if (drawable instanceof CacheableDrawable) {
			((CacheableDrawable) drawable).setCached(false);
		}
	}

	@Override
	protected final int sizeOf(Object key, Object value) {
		Bitmap bitmap;

		Drawable drawable = (Drawable) value;
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			bitmap = ViewUtil.drawableToBitmap(drawable);
		}

		int size;
		// getByteCount needs API 12; earlier, rowBytes times height gives the same count, e.g. 400
		// × 50 = 20000 bytes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			size = bitmap.getByteCount();
		} else {
			size = bitmap.getRowBytes() * bitmap.getHeight();
		}

		// A size of 0 is counted as 1
		if (size == 0) {
			return 1;
		}
		return size;
	}

}
