/*
 * Drives PayResultCallback, the handler of a pay request's reply, on a QcoinActivity whose
 * signature check always passes. It is launched with payInfo("5", "N", "N") so that the first
 * action child is the pay button. Transport codes go straight to callback, while server answers
 * are queued with PayServer.answerNext and set off by clicking that button. Each case checks the
 * dialog text, that the button is enabled again, and whether dismissing the dialog finishes the
 * activity.
 */
package com.zentero.qcoinpay;

import static com.zentero.qcoinpay.QcoinInfoCallbackTest.answer;
import static com.zentero.qcoinpay.QcoinInfoCallbackTest.launch;
import static com.zentero.qcoinpay.QcoinInfoCallbackTest.payInfo;
import static com.zentero.qcoinpay.QcoinInfoCallbackTest.shown;
import static com.zentero.qcoinpay.QcoinInfoCallbackTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.zentero.framework.PayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PayResultCallbackTest {

	/** Pays with the button of a pay-without-password panel, the server answering as given. */
	private static View pay(QcoinActivity a, JSONObject answer) {
		View button = a.pageViews.bottomBarView.qcoinPanel.actionLayout.getChildAt(0);
		// Queued before the click so that the request the click sends receives this answer; 1 is
		// the code an answer is delivered under.
		PayServer.answerNext(1, answer);
		button.performClick();
		assertTrue(button.isEnabled());
		return button;
	}

	private static boolean closesOnDismiss(QcoinActivity a) {
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// Idling the main looper runs whatever the dismiss posted, so isFinishing reflects it.
		shadowOf(Looper.getMainLooper()).idle();
		return a.isFinishing();
	}

	@Test
	public void transportCodesShowTheirMessages() throws Exception {
		QcoinActivity a = launch(QcoinInfoCallbackTest.Trusted.class, payInfo("5", "N", "N"));
		View button = a.pageViews.bottomBarView.qcoinPanel.actionLayout.getChildAt(0);
		int[] codes = {2, 3, 5, 4};
		int[] ids = {StringIds.net_io, StringIds.net_timeout, StringIds.net_ex, StringIds.net_nullpointer};
		for (int i = 0; i < codes.length; i++) {
			// Disabled each round so the assertion below proves the callback itself enables it
			// again.
			button.setEnabled(false);
			new PayResultCallback(a, button).callback(codes[i], null);
			assertEquals(text(ids[i]), shown());
			assertTrue(button.isEnabled());
		}
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		// Code 6 opens no dialog here, so the latest dialog is still the one from the loop;
		// QcoinInfoCallback instead shows net_handshake_ex for 6.
		new PayResultCallback(a, button).callback(6, null);
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void successStoresTradeCodeAndQueries() throws Exception {
		QcoinActivity a = launch(QcoinInfoCallbackTest.Trusted.class, payInfo("5", "N", "N"));
		pay(a, answer("0000", "", "mer_trade_code", "T1"));
		assertEquals("T1", a.tradeCode);
		// Only one answer was queued, and after the trade code is stored the expected message is
		// pay_fail; the next query gets its own answer.
		assertEquals(text(StringIds.pay_fail), shown());
		PayServer.answerNext(1, answer("0000", "", "paid", "Y"));
		a.queryPayResult("T1");
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void failureCodesShowTheMessage() throws Exception {
		QcoinActivity a = launch(QcoinInfoCallbackTest.Trusted.class, payInfo("5", "N", "N"));
		pay(a, answer("8805", "wrong password"));
		assertEquals("wrong password", shown());
		// With 8805 the dismissed dialog leaves the activity open.
		assertFalse(closesOnDismiss(a));
		pay(a, answer("1001", ""));
		// 1001 with an empty message falls back to pay_fail, and this time the dismiss finishes
		// the activity.
		assertEquals(text(StringIds.pay_fail), shown());
		assertTrue(closesOnDismiss(a));
	}
}
