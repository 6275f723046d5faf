/*
 * Settings for an in-memory bitmap cache: whether it is on and its byte budget.
 */
package com.zentero.qcoinpay;

public final class CacheConfig {
	public boolean memoryCacheEnabled;
	/** In bytes of bitmap data. */
	public int memoryCacheSize;
}
