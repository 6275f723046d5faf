/*
 * Plain holder of the pay-info answer's fields, all kept as strings. Flags such as logged are read
 * as "Y" for yes.
 */
package com.zentero.qcoinpay;

/** The order and account record of the pay-info answer. */
final class PayInfo {
	String supportBank;
	String needLogin;
	String logged;
	String logName;
	String ts;
	String productName;
	String recAmount;
	String merDisplayName;
	String sign;
	String cardPayType;
	String balance;
	String hasPayPwd;
}
