/*
 * Checks the memory cache that ImageCacheManager builds from a CacheConfig. Entries are weighed by
 * their bitmap's bytes, a CacheableDrawable's cached flag tracks whether the cache still holds it,
 * and a disabled cache gives null.
 */
package com.zentero.qcoinpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.LruCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheManagerTest {

	private static LruCache cache(boolean enabled) {
		CacheConfig config = new CacheConfig();
		config.memoryCacheEnabled = enabled;
		config.memoryCacheSize = 1000;
		return new ImageCacheManager(config).cache;
	}

	private static CacheableDrawable cached() {
		// A 10x10 ARGB_8888 bitmap is 10*10*4 = 400 bytes, which is the size asserted after the
		// first put.
		CacheableDrawable drawable = new CacheableDrawable(null, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		drawable.setCached(true);
		return drawable;
	}

	@Test
	public void sizesByBitmapBytes() {
		LruCache cache = cache(true);
		cache.put("a", cached());
		assertEquals(400, cache.size());
		cache.put("b", new ColorDrawable(Color.RED));
		// A ColorDrawable has no bitmap, yet it adds 4 here rather than nothing: 400 + 4 = 404.
		assertEquals(404, cache.size());
	}

	@Test
	public void removedOrReplacedDrawableIsNotCached() {
		LruCache cache = cache(true);
		CacheableDrawable first = cached();
		CacheableDrawable second = cached();
		cache.put("a", first);
		// The second put under the same key displaces the first drawable, and the test expects the
		// displaced one's flag to be cleared.
		cache.put("a", second);
		assertFalse(first.isCached());
		assertTrue(second.isCached());
		cache.remove("a");
		assertFalse(second.isCached());
	}

	@Test
	public void noCacheWhenMemoryCacheIsOff() {
		assertNull(cache(false));
	}
}
