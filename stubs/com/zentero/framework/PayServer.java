// Stand-in for the billing server of the Q-coin pay SDK: the account holds no Q-coins, so nothing is ever paid.
package com.zentero.framework;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public final class PayServer {

	private static int nextResult;
	private static JSONObject nextJson;

	/** For tests only: the next call answers this instead of the account's state. */
	public static void answerNext(int result, JSONObject json) {
		nextResult = result;
		nextJson = json;
	}

	/** The pending order, signed with the merchant key setting (empty when unset); the balance is 0. */
	public static void requestPayInfo(HttpLoaderCallback callback) {
		answer(callback, "0000", "", "support_bank", "MOBILE_QCOIN", "needLogin", "N", "logged", "N",
				"ts", String.valueOf(System.currentTimeMillis()), "product_name", "Q币", "rec_amount", "1.00",
				"mer_display_name", "Q币商户", "card_pay_type", "", "balance", "0", "haspaypwd", "N");
	}

	public static void submitPay(String password, HttpLoaderCallback callback) {
		answer(callback, "1001", "Q币余额不足");
	}

	public static void queryResult(String tradeCode, HttpLoaderCallback callback) {
		answer(callback, "0000", "", "mer_trade_code", tradeCode, "paid", "N");
	}

	private static void answer(HttpLoaderCallback callback, String code, String message, String... pairs) {
		int result = nextResult;
		JSONObject json = nextJson;
		nextJson = null;
		if (json == null) {
			result = 1;
			TreeMap<String, String> record = new TreeMap<String, String>();
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < pairs.length; i += 2) {
				record.put(pairs[i], pairs[i + 1]);
			}
			for (Map.Entry<String, String> entry : record.entrySet()) {
				text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
			}
			text.append("key=").append(System.getProperty("qcoin.merchantKey", ""));
			try {
				record.put("sign", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
						.digest(text.toString().getBytes(StandardCharsets.UTF_8)))));
				json = new JSONObject().put("result_code", code).put("result_msg", message)
						.put("record", new JSONObject(record));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		callback.callback(result, json);
	}
}
