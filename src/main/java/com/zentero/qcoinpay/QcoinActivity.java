/*
 * Drives the Q-coin pay screen. onCreate builds and shows the page views, then asks PayServer for
 * the pay info, and QcoinInfoCallback receives the answer. The other methods are self-contained
 * steps. verifySign checks a record's signature and isQcoinSupported checks the offered pay types.
 * showError reports a problem in a dialog that can close the screen. queryPayResult asks the
 * server whether an order was paid and ends the activity with RESULT_OK when it was.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.PayServer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.TreeSet;

import org.json.JSONObject;

/**
 * The Q-coin pay screen: asks the pay server for the order, shows the Q-coin panel and pays
 * through its button.
 */
public class QcoinActivity extends Activity {

	PayPageViews pageViews;
	String tradeCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// pageViews is assigned before the request goes out, because the panel's pay button
		// reaches the spinner through it.
		pageViews = new PayPageViews(this);
		setContentView(pageViews.root);
		PayServer.requestPayInfo(new QcoinInfoCallback(this));
	}

	void showError(String message) {
		showError(message, true);
	}

	/** Shows the message in a dialog; with close, dismissing it closes the screen. */
	void showError(String message, boolean close) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton(android.R.string.ok, null);
		if (close) {
			// The plain OK button has no listener and simply dismisses the dialog. Dismissing,
			// whether by OK or by back, still fires this listener, so the screen closes either
			// way.
			builder.setOnDismissListener(dialog -> finish());
		}
		builder.show();
	}

	/**
	 * The record is genuine when "sign" is the MD5 of its other pairs sorted by key, each "k=v&",
	 * then "key=" and the merchant key. The key is a setting; without it nothing is genuine.
	 */
	boolean verifySign(HashMap<String, String> map) {
		String key = System.getProperty("qcoin.merchantKey");
		String sign = map.get("sign");
		if (key == null || key.isEmpty() || sign == null) {
			return false;
		}
		StringBuilder text = new StringBuilder();
		// TreeSet orders the keys by natural String order, which makes the text independent of
		// HashMap iteration order. For {b=2, a=1, sign=s} and key K the text is "a=1&b=2&key=K".
		for (String name : new TreeSet<String>(map.keySet())) {
			if (!"sign".equals(name)) {
				text.append(name).append('=').append(map.get(name)).append('&');
			}
		}
		text.append("key=").append(key);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
			// BigInteger(1, digest) reads the 16 digest bytes as a positive number. %032x pads
			// with leading zeros, so a digest whose first byte is small still gives 32 hex digits.
			// The case of the sign does not matter.
			return sign.equalsIgnoreCase(String.format("%032x", new BigInteger(1, digest)));
		} catch (Exception e) {
			// Any failure while digesting counts as a failed check.
			return false;
		}
	}

	/** support_bank lists the pay types, comma-separated. */
	static boolean isQcoinSupported(String supportBank) {
		// Wrapping the list in commas matches whole entries only. "A,MOBILE_QCOIN" matches, while
		// "MOBILE_QCOIN_X" does not.
		return supportBank != null && ("," + supportBank + ",").contains(",MOBILE_QCOIN,");
	}

	/** A paid order closes the screen with RESULT_OK; anything else shows pay_fail. */
	void queryPayResult(String tradeCode) {
		PayServer.queryResult(tradeCode, new HttpLoaderCallback() {
			@Override
			public void callback(int result, JSONObject json) {
				// A null json, or one without a "record" object, falls through to the failure
				// branch.
				JSONObject record = json == null ? null : json.optJSONObject("record");
				// Both result 1 and paid "Y" are needed. Any other case shows pay_fail through the
				// one-argument showError, so dismissing that dialog also closes the screen.
				if (result == 1 && record != null && "Y".equals(record.optString("paid"))) {
					setResult(RESULT_OK);
					finish();
				} else {
					showError(StringResolver.getString(StringIds.pay_fail));
				}
			}
		});
	}
}
