/*
 * Owns the shared drawable memory cache, created only when the config enables it; otherwise cache
 * stays null.
 */
package com.zentero.qcoinpay;

public final class ImageCacheManager {

	public android.util.LruCache cache;
	private CacheConfig config;

	public static ImageCacheManager instance;

	public ImageCacheManager(CacheConfig config) {
		this.config = config;

		if (this.config.memoryCacheEnabled) {
			cache = new DrawableCache(this, this.config.memoryCacheSize);
		}
	}

}
