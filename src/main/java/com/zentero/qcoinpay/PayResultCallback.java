/*
 * Handles the pay request's reply: it hides the loading view, shows a fixed error message for
 * result codes 2 to 5, and for result 1 reads result_code, result_msg and record.mer_trade_code
 * from the JSON. Code "0000" stores the trade code on the activity and starts the pay-result
 * query; other codes show result_msg or the pay_fail fallback. The pressed view is enabled again
 * at the end.
 */
package com.zentero.qcoinpay;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONObject;

final class PayResultCallback implements HttpLoaderCallback {

	final QcoinActivity activity;
	final View button;

	PayResultCallback(QcoinActivity qcoinActivity, View view) {
		activity = qcoinActivity;
		button = view;
	}

	/**
	 * 接口返回处理
	 */
	@Override
	public final void callback(int result, JSONObject json) {
		activity.pageViews.hideLoading();
		if (result == 2) {
			activity.showError(StringResolver.getString(StringIds.net_io));
		} else if (result == 3) {
			activity.showError(StringResolver.getString(StringIds.net_timeout));
		} else if (result == 5) {
			activity.showError(StringResolver.getString(StringIds.net_ex));
		} else if (result == 4) {
			activity.showError(StringResolver.getString(StringIds.net_nullpointer));
		} else if (result != -1) {
			// Result -1 and any unlisted code other than 1 show nothing and only re-enable the
			// view.
			if (result == 1) {
				String resultCode = null;
				String resultMessage = null;
				String merTradeCode = null;
				if (json != null) {
					// One try block: a missing field stops parsing there, e.g. no record leaves
					// merTradeCode null while the code and message stay set.
					try {
						resultCode = json.getString("result_code");
						resultMessage = json.getString("result_msg");
						JSONObject jsonRecord = json
								.getJSONObject("record");
						merTradeCode = jsonRecord.getString("mer_trade_code");
					} catch (Exception e) {
						LogUtil.e("QcoinActivity", "Exception", e);
					}
				}
				if (resultMessage == null || resultMessage.equals("")) {
					resultMessage = StringResolver.getString(StringIds.pay_fail);
				}
				if (resultCode != null) {
					if (resultCode.equals("0000")) {
						activity.tradeCode = merTradeCode;
						activity.queryPayResult(activity.tradeCode);
					} else if (resultCode.equals("8805")) {
						activity.showError(resultMessage, false);
					} else {
						activity.showError(resultMessage);
					}
				} else {
					activity.showError(resultMessage);
				}
			}
		}
		
		button.setEnabled(true);
	}
}
