/*
 * Groups the pay page's lower area: a RelativeLayout container and the Q-coin panel created with
 * it, plus payInfo and payType, which are filled in later. hasPayPassword reads payInfo, so
 * payInfo must be assigned before it is called.
 */
package com.zentero.qcoinpay;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The area under the header that holds the panel of the chosen pay type and the version label. */
final class BottomBarView {

	final Context context;
	final RelativeLayout container;
	final QcoinPanelView qcoinPanel;
	PayInfo payInfo;
	String payType;
	TextView versionText;
	RelativeLayout.LayoutParams versionParams;

	BottomBarView(QcoinActivity activity) {
		context = activity;
		container = new RelativeLayout(activity);
		qcoinPanel = new QcoinPanelView(activity);
	}

	/** The pay password the server reports can only be entered for the account logged in here. */
	boolean hasPayPassword() {
		// True only for exactly "Y". A null logged field gives false.
		return "Y".equals(payInfo.logged);
	}
}
