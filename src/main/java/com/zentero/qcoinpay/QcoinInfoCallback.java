/*
 * Handles the pay-info reply and builds the Q-coin payment screen from it. Result codes 2 to 6
 * show fixed error messages; for result 1 with result_code "0000", every field of record is copied
 * into a string map and, for known keys, into a PayInfo. The map must pass the activity's
 * verifySign and support_bank must pass isQcoinSupported before the title is set and the bottom
 * bar switches to the MOBILE_QCOIN panel, whose views are built on first use and reused
 * afterwards. A pay mode is then picked from balance and haspaypwd, and the loading view is hidden
 * last.
 */
package com.zentero.qcoinpay;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class QcoinInfoCallback implements HttpLoaderCallback {

	final QcoinActivity activity;

	QcoinInfoCallback(QcoinActivity qcoinActivity) {
		activity = qcoinActivity;
	}

	/**
	 * 处理接口返回消息
	 */
	@Override
	public final void callback(int result, JSONObject json) {
		// Unlike the pay callback, this one also maps result 6, to the handshake message.
		if (result == 6) {
			activity.showError(StringResolver.getString(StringIds.net_handshake_ex));
		} else if (result == 2) {
			activity.showError(StringResolver.getString(StringIds.net_io));
		} else if (result == 3) {
			activity.showError(StringResolver.getString(StringIds.net_timeout));
		} else if (result == 5) {
			activity.showError(StringResolver.getString(StringIds.net_ex));
		} else if (result == 4) {
			activity.showError(StringResolver.getString(StringIds.net_nullpointer));
		} else if (result != -1) {
			// Result -1 and codes other than 1 skip straight to hiding the loading view.
			if (result == 1) {
				// Holds every record entry, known key or not, as the input to verifySign below.
				HashMap<String, String> map = new HashMap<String, String>();
				String resultCode = null;
				String resultMessage = null;
				PayInfo payInfo = null;
				if (json != null) {
					// Both reads share one try, so a missing result_code leaves result_msg null
					// too and the fallback message is used.
					try {
						resultCode = json.getString("result_code");
						resultMessage = json.getString("result_msg");
					} catch (JSONException e) {
						LogUtil.e("QcoinActivity", "JSONException", e);
					}
					// Only "0000" builds a PayInfo; any other code leaves it null, which shows
					// result_msg or pay_fail below.
					if (resultCode != null && "0000".equals(resultCode)) {
						JSONObject jsonRecord;
						try {
							payInfo = new PayInfo();
							jsonRecord = json.getJSONObject("record");
							Iterator<String> iterator = jsonRecord.keys();
							while (iterator.hasNext()) {
								String key = iterator.next();
								String value = jsonRecord.getString(key);
								map.put(key, value);
								// Known keys also fill the matching PayInfo field; unknown keys go
								// only into the map.
								if ("support_bank".equals(key)) {
									payInfo.supportBank = value;
								} else if ("needLogin".equals(key)) {
									payInfo.needLogin = value;
								} else if ("logged".equals(key)) {
									payInfo.logged = value;
								} else if ("logName".equals(key)) {
									payInfo.logName = value;
								} else if ("ts".equals(key)) {
									payInfo.ts = value;
								} else if ("product_name".equals(key)) {
									payInfo.productName = value;
								} else if ("rec_amount".equals(key)) {
									payInfo.recAmount = value;
								} else if ("mer_display_name".equals(key)) {
									payInfo.merDisplayName = value;
								} else if ("sign".equals(key)) {
									payInfo.sign = value;
								} else if ("card_pay_type".equals(key)) {
									payInfo.cardPayType = value;
								} else if ("balance".equals(key)) {
									payInfo.balance = value;
								} else if ("haspaypwd".equals(key)) {
									payInfo.hasPayPwd = value;
								}
							}
						} catch (JSONException e) {
							LogUtil.e("QcoinActivity", "JSONException", e);
							// A missing record or unreadable value drops the partly filled
							// PayInfo, so the reply is reported as a failure.
							payInfo = null;
						}
					}
				} else {
					// No JSON body counts as failure too.
					payInfo = null;
				}
				// The message prefers a non-empty result_msg, falling back to pay_fail.
				if (payInfo == null) {
					String message = StringResolver.getString(StringIds.pay_fail);
					if (resultMessage != null && !"".equals(resultMessage)) {
						message = resultMessage;
					}
					activity.showError(message);
				} else if (!activity.verifySign(map)) {
					activity.showError(StringResolver.getString(StringIds.dialog_vertify_failed));
				} else if (QcoinActivity.isQcoinSupported(payInfo.supportBank)) {
					PayPageViews qcoinPage = activity.pageViews;
					qcoinPage.header.titleText.setText(payInfo.productName);
					// The bottom bar keeps this PayInfo; the panel copies it below when first
					// built.
					qcoinPage.bottomBarView.payInfo = payInfo;
					BottomBarView bottomBarView = activity.pageViews.bottomBarView;
					// The rebuild runs only when the bar is not already on MOBILE_QCOIN; clearing
					// the container first detaches the panel and version views, which are added
					// again below, since adding a view that still has a parent would throw.
					if (bottomBarView.payType == null || !bottomBarView.payType.equals("MOBILE_QCOIN")) {
						bottomBarView.payType = "MOBILE_QCOIN";
						bottomBarView.container.removeAllViews();
						// Fills the container; used when the panel root is attached at the end.
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.MATCH_PARENT);
						if ("MOBILE_QCOIN".equals("MOBILE_QCOIN")) {
							QcoinPanelView qcoinPanelView = bottomBarView.qcoinPanel;
							// Panel views are built only once, while contentLayout is still null;
							// later switches back to this pay type reuse them.
							if (qcoinPanelView.contentLayout == null) {
								qcoinPanelView.payInfo = bottomBarView.payInfo;
								qcoinPanelView.itemSpacing = ViewUtil.dp2px(qcoinPanelView.context, 3.0f);
								int padding = ViewUtil.dp2px(qcoinPanelView.context, 15.0f);
								ScrollView scrollView = new ScrollView(qcoinPanelView.context);
								RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.MATCH_PARENT,
										RelativeLayout.LayoutParams.MATCH_PARENT);
								scrollParams.setMargins(0, ViewUtil.dp2px(qcoinPanelView.context, 10.0f), 0, 0);
								// Nesting is rootView, then ScrollView, then RelativeLayout
								// holding contentLayout and overlayView; the overlay is added
								// second, so it draws above the content.
								qcoinPanelView.rootView.addView(scrollView, scrollParams);
								RelativeLayout relativeLayout = new RelativeLayout(qcoinPanelView.context);
								scrollView.addView(relativeLayout);
								qcoinPanelView.contentLayout = new LinearLayout(qcoinPanelView.context);
								qcoinPanelView.contentLayout.setOrientation(LinearLayout.VERTICAL);
								qcoinPanelView.contentLayout.setPadding(padding, 0, padding, padding);
								RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
								relativeLayout.addView(qcoinPanelView.contentLayout, contentParams);
								relativeLayout.addView(qcoinPanelView.overlayView);
								qcoinPanelView.updateLayout(qcoinPanelView.context.getResources()
										.getConfiguration());
								// Content rows, top to bottom: summary view, the img_line.png
								// image, the amount row, then the action layout.
								LinearLayout.LayoutParams innerLayoutParams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								qcoinPanelView.contentLayout.addView(qcoinPanelView.summaryView, innerLayoutParams);
								ImageView imageView = new ImageView(qcoinPanelView.context);
								imageView.setScaleType(ImageView.ScaleType.FIT_XY);
								qcoinPanelView.assetLoader.setImage(imageView, "img_line.png");
								qcoinPanelView.contentLayout.addView(imageView,
										new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.MATCH_PARENT,
												LinearLayout.LayoutParams.WRAP_CONTENT));
								// Amount row: label, amount and unit text side by side,
								// amountWidth wide and centered horizontally with a 12dp top gap.
								LinearLayout amountLine = new LinearLayout(qcoinPanelView.context);
								amountLine.setOrientation(LinearLayout.HORIZONTAL);
								TextView amountLabel = new TextView(qcoinPanelView.context);
								amountLabel.setTextColor(0xff333333);
								amountLabel.setTextSize(20.0f);
								amountLabel.setText(StringResolver
										.getString(StringIds.pay_amount));
								amountLine.addView(amountLabel);
								TextView amountValue = new TextView(qcoinPanelView.context);
								amountValue.setSingleLine();
								amountValue.setTextColor(0xffd90000);
								amountValue.setTextSize(20.0f);
								// recAmount is shown as the raw string from the reply, without
								// formatting.
								amountValue.setText(qcoinPanelView.payInfo.recAmount);
								amountLine.addView(amountValue);
								TextView yuanLabel = new TextView(qcoinPanelView.context);
								yuanLabel.setTextColor(0xff333333);
								yuanLabel.setTextSize(20.0f);
								yuanLabel.setText(StringResolver
										.getString(StringIds.tip_yuan));
								amountLine.addView(yuanLabel);
								LinearLayout.LayoutParams amountLineParams = new LinearLayout.LayoutParams(
										qcoinPanelView.amountWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
								amountLineParams.gravity = Gravity.CENTER_HORIZONTAL;
								amountLineParams.topMargin = ViewUtil.dp2px(qcoinPanelView.context, 12.0f);
								qcoinPanelView.contentLayout.addView(amountLine, amountLineParams);
								// The action layout is added empty here.
								qcoinPanelView.actionLayout = new LinearLayout(qcoinPanelView.context);
								LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								actionParams.topMargin = ViewUtil.dp2px(qcoinPanelView.context,
										12.0f);
								actionParams.gravity = Gravity.CENTER_HORIZONTAL;
								qcoinPanelView.contentLayout.addView(qcoinPanelView.actionLayout,
										actionParams);
							}
							// Runs on every switch to MOBILE_QCOIN, not only on first build. A
							// balance that parses to 0 gives mode 2; otherwise haspaypwd "Y" gives
							// mode 0 when bottomBarView.hasPayPassword() is true and 2 when not,
							// and any other haspaypwd gives mode 1. E.g. balance "0.00" gives 2;
							// balance "8.5" with "N" gives 1.
							boolean useFallback = Float.parseFloat(bottomBarView.payInfo.balance) == 0.0f;
							if (useFallback) {
								qcoinPanelView.showPayMode(2);
							} else if (bottomBarView.payInfo.hasPayPwd
									.equals("Y")) {
								useFallback = !bottomBarView.hasPayPassword();
								if (useFallback) {
									qcoinPanelView.showPayMode(2);
								} else {
									qcoinPanelView.showPayMode(0);
								}
							} else {
								qcoinPanelView.showPayMode(1);
							}
							// The panel root is attached with the MATCH_PARENT params made above.
							bottomBarView.container.addView(qcoinPanelView.rootView, layoutParams);
						}
						// The version label and its bottom-right params are made once and reused;
						// the label is re-added after the panel each time, since the container was
						// cleared.
						if (bottomBarView.versionText == null) {
							bottomBarView.versionText = new TextView(bottomBarView.context);
							bottomBarView.versionText.setId(ViewUtil.generateId());
							bottomBarView.versionText.setSingleLine();
							bottomBarView.versionText.setTextColor(-13421773);
							bottomBarView.versionText.setTextSize(10.0f);
							// Text is the version_start string followed by VersionInfo.version.
							bottomBarView.versionText.setText(StringResolver
									.getString(StringIds.version_start) + VersionInfo.version);
							int rightMargin = ViewUtil.dp2px(bottomBarView.context, 15.0f);
							bottomBarView.versionParams =
								new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
										RelativeLayout.LayoutParams.WRAP_CONTENT);
							bottomBarView.versionParams
									.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
											RelativeLayout.TRUE);
							bottomBarView.versionParams
									.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
											RelativeLayout.TRUE);
							bottomBarView.versionParams.rightMargin = rightMargin;
						}
						bottomBarView.container.addView(bottomBarView.versionText, bottomBarView.versionParams);
					}
				} else {
					activity.showError(StringResolver.getString(StringIds.error_nosupport));
				}
			}
		}
		// The loading view is hidden after errors and success alike.
		activity.pageViews.loadingView.setVisibility(View.GONE);
	}
}
