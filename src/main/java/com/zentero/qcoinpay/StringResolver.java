/*
 * Looks up texts by their position in a fixed array. An id outside 0 to 12 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.zentero.qcoinpay;

/** The pay screen's texts, by StringIds. */
final class StringResolver {

	private static final String[] TEXTS = {
		"支付信息校验失败",
		"暂不支持该支付方式",
		"网络异常，请稍后再试",
		"网络握手失败，请检查网络设置",
		"网络读写错误",
		"服务器返回数据为空",
		"网络连接超时",
		"支付金额：",
		"支付失败",
		"元",
		"版本：",
		"确认支付",
		"Q币余额不足或未设置支付密码，请使用其他方式支付",
	};

	static String getString(int id) {
		return TEXTS[id];
	}
}
