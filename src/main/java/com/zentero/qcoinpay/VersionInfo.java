/*
 * Holds the pay screen's version string as a compile-time constant.
 */
package com.zentero.qcoinpay;

final class VersionInfo {
	static final String version = "1.0";
}
