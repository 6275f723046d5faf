/*
 * Builds the pay screen's view tree once, in the constructor. A vertical LinearLayout stacks the
 * header's title above the bottom bar's container, and the container fills the remaining height. A
 * FrameLayout root layers that page under a centred ProgressBar. QcoinActivity uses root as its
 * content view. The spinner starts visible and hideLoading takes it out of layout.
 */
package com.zentero.qcoinpay;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The pay page: a title header above the bottom bar, with a loading spinner on top. */
final class PayPageViews {

	final FrameLayout root;
	final Header header;
	final BottomBarView bottomBarView;
	final ProgressBar loadingView;

	PayPageViews(QcoinActivity activity) {
		header = new Header(activity);
		bottomBarView = new BottomBarView(activity);
		loadingView = new ProgressBar(activity);
		LinearLayout page = new LinearLayout(activity);
		page.setOrientation(LinearLayout.VERTICAL);
		page.addView(header.titleText);
		page.addView(bottomBarView.container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		root = new FrameLayout(activity);
		root.addView(page);
		root.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	static final class Header {
		final TextView titleText;

		Header(Context context) {
			titleText = new TextView(context);
			titleText.setTextSize(18.0f);
			// 12 dp in pixels, used on all four sides of the title.
			int padding = ViewUtil.dp2px(context, 12.0f);
			titleText.setPadding(padding, padding, padding, padding);
		}
	}
}
