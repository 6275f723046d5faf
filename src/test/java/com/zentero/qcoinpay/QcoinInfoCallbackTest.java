/*
 * Tests QcoinInfoCallback, which handles the pay-info reply a QcoinActivity asks for on start, and
 * holds helpers that PayResultCallbackTest imports. launch queues a reply and runs the activity
 * through setup, while answer and payInfo shape replies as result_code, result_msg and a record
 * object. shown and text read the latest dialog and a string id, and mode classifies the panel the
 * reply built. Trusted accepts every signature so records reach the panel-building path.
 */
package com.zentero.qcoinpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zentero.framework.PayServer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QcoinInfoCallbackTest {

	/** Behind the purchase check: every record passes. */
	public static class Trusted extends QcoinActivity {
		@Override
		boolean verifySign(HashMap<String, String> map) {
			// A plain QcoinActivity fails this check, which is why
			// signedAnswerFailsWithoutMerchantKey expects dialog_vertify_failed.
			return true;
		}
	}

	static QcoinActivity launch(Class<? extends QcoinActivity> type, JSONObject payInfo) {
		// With null nothing is queued, and the tests then feed callback directly.
		if (payInfo != null) {
			PayServer.answerNext(1, payInfo);
		}
		return Robolectric.buildActivity(type).setup().get();
	}

	static JSONObject answer(String code, String message, String... record) throws JSONException {
		JSONObject json = new JSONObject();
		// Record items come as key, value pairs, so ("paid", "Y") gives {"paid":"Y"}; an odd count
		// throws at record[i + 1].
		for (int i = 0; i < record.length; i += 2) {
			json.put(record[i], record[i + 1]);
		}
		// For example, answer("9999", "busy") gives
		// {"result_code":"9999","result_msg":"busy","record":{}}.
		return new JSONObject().put("result_code", code).put("result_msg", message).put("record", json);
	}

	static JSONObject payInfo(String balance, String hasPwd, String logged) throws JSONException {
		// Every pay-info has code 0000 and the same support_bank, so only balance, haspaypwd and
		// logged change the mode.
		return answer("0000", "", "support_bank", "CARD,MOBILE_QCOIN", "balance", balance, "haspaypwd", hasPwd,
				"logged", logged);
	}

	static String shown() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static String text(int id) {
		return StringResolver.getString(id);
	}

	static int mode(QcoinActivity a) {
		View first = a.pageViews.bottomBarView.qcoinPanel.actionLayout.getChildAt(0);
		// As the last test shows, balance 5 gives 0 with Y, Y, gives 2 with Y, N and gives 1 with
		// N, N; balance 0 with Y, Y gives 2.
		return first instanceof EditText ? 0 : first instanceof Button ? 1 : 2;
	}

	@Test
	public void transportCodesShowTheirMessages() {
		QcoinActivity a = launch(Trusted.class, null);
		int[] codes = {6, 2, 3, 5, 4};
		int[] ids = {StringIds.net_handshake_ex, StringIds.net_io, StringIds.net_timeout, StringIds.net_ex,
				StringIds.net_nullpointer};
		for (int i = 0; i < codes.length; i++) {
			new QcoinInfoCallback(a).callback(codes[i], null);
			assertEquals(text(ids[i]), shown());
		}
	}

	@Test
	public void failedAnswerShowsServerMessageOrPayFail() throws Exception {
		QcoinActivity a = launch(Trusted.class, null);
		new QcoinInfoCallback(a).callback(1, answer("9999", "busy"));
		assertEquals("busy", shown());
		// An empty result_msg falls back to pay_fail.
		new QcoinInfoCallback(a).callback(1, answer("9999", ""));
		assertEquals(text(StringIds.pay_fail), shown());
	}

	@Test
	public void signedAnswerFailsWithoutMerchantKey() {
		QcoinActivity a = launch(QcoinActivity.class, null);
		assertEquals(text(StringIds.dialog_vertify_failed), shown());
		assertEquals(View.GONE, a.pageViews.loadingView.getVisibility());
	}

	@Test
	public void supportedBankBuildsPanelOnceAndPicksMode() throws Exception {
		QcoinActivity a = launch(Trusted.class, payInfo("0", "Y", "Y"));
		assertEquals(2, mode(a));
		// This reply alone would give mode 1, but the panel is not rebuilt: the mode stays 2 and
		// rootView keeps one child.
		new QcoinInfoCallback(a).callback(1, payInfo("5", "N", "N"));
		assertEquals(2, mode(a));
		assertEquals(1, a.pageViews.bottomBarView.qcoinPanel.rootView.getChildCount());
		assertEquals(0, mode(launch(Trusted.class, payInfo("5", "Y", "Y"))));
		assertEquals(2, mode(launch(Trusted.class, payInfo("5", "Y", "N"))));
		assertEquals(1, mode(launch(Trusted.class, payInfo("5", "N", "N"))));
	}
}
