/*
 * A BitmapDrawable carrying one flag, set through setCached and read through isCached by whoever
 * manages the cache. The flag starts false.
 */
package com.zentero.qcoinpay;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** A bitmap drawable that knows whether the memory cache still holds it. */
final class CacheableDrawable extends BitmapDrawable {

	private boolean cached;

	CacheableDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	void setCached(boolean cached) {
		this.cached = cached;
	}

	boolean isCached() {
		return cached;
	}
}
