/*
 * Index constants into StringResolver's text array, numbered 0 to 12 in the array's order. A new
 * text needs its constant and its array entry at the same position in both classes.
 */
package com.zentero.qcoinpay;

/** Ids of the pay screen's texts, indexes into StringResolver. */
final class StringIds {
	static final int dialog_vertify_failed = 0;
	static final int error_nosupport = 1;
	static final int net_ex = 2;
	static final int net_handshake_ex = 3;
	static final int net_io = 4;
	static final int net_nullpointer = 5;
	static final int net_timeout = 6;
	static final int pay_amount = 7;
	static final int pay_fail = 8;
	static final int tip_yuan = 9;
	static final int version_start = 10;
	static final int pay_confirm = 11;
	static final int pay_other = 12;
}
