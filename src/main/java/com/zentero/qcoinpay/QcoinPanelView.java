/*
 * Builds and refreshes the Q-coin pay controls for one activity; BottomBarView creates the single
 * instance. payInfo and actionLayout must be assigned before showPayMode runs, and each call
 * rebuilds actionLayout from nothing for the chosen mode. The pay button disables itself, shows
 * the page's spinner and hands the typed password, or null, to PayServer.submitPay, and
 * PayResultCallback receives the clicked button. updateLayout only computes amountWidth for later
 * layout. AssetLoader reads images bundled on the class path.
 */
package com.zentero.qcoinpay;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentero.framework.LogUtil;
import com.zentero.framework.PayServer;

import java.io.IOException;
import java.io.InputStream;

/** The Q-coin panel; QcoinInfoCallback builds its views once, showPayMode fills actionLayout. */
final class QcoinPanelView {

	final QcoinActivity context;
	final RelativeLayout rootView;
	final TextView summaryView;
	/** A thin shade over the top edge of the scrolled content. */
	final View overlayView;
	final AssetLoader assetLoader = new AssetLoader();
	PayInfo payInfo;
	LinearLayout contentLayout;
	LinearLayout actionLayout;
	int itemSpacing;
	int amountWidth;

	QcoinPanelView(QcoinActivity activity) {
		context = activity;
		rootView = new RelativeLayout(activity);
		summaryView = new TextView(activity);
		overlayView = new View(activity);
		// 0x22000000 is black at low alpha, so the shade darkens the content's edge without hiding
		// it.
		overlayView.setBackgroundColor(0x22000000);
		overlayView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				ViewUtil.dp2px(activity, 1.0f)));
	}

	/** The amount line takes half the screen in landscape and its own width in portrait. */
	void updateLayout(Configuration config) {
		// Half the screen width in dp is converted to pixels. For example, 640 dp wide at density
		// 2 gives 320 dp, which is 640 px. Portrait and undefined orientations use WRAP_CONTENT.
		amountWidth = config.orientation == Configuration.ORIENTATION_LANDSCAPE
				? ViewUtil.dp2px(context, config.screenWidthDp / 2.0f) : LinearLayout.LayoutParams.WRAP_CONTENT;
	}

	/** 0: password field and pay button; 1: pay button; 2: a tip to pay by other means. */
	void showPayMode(int mode) {
		// Clearing first makes repeated calls replace the controls instead of stacking them.
		actionLayout.removeAllViews();
		// The merchant name is shown in every mode, the tip mode included.
		summaryView.setText(payInfo.merDisplayName);
		if (mode == 2) {
			TextView tip = new TextView(context);
			tip.setText(StringResolver.getString(StringIds.pay_other));
			actionLayout.addView(tip);
			return;
		}
		// Only mode 0 gets a password field. Mode 1, and any value other than 0 or 2, gets the
		// button alone, and its click sends a null password.
		EditText password = mode == 0 ? new EditText(context) : null;
		if (password != null) {
			password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtil.dp2px(context, 160.0f),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// itemSpacing separates the field from the button added after it.
			params.rightMargin = itemSpacing;
			actionLayout.addView(password, params);
		}
		Button button = new Button(context);
		button.setText(StringResolver.getString(StringIds.pay_confirm));
		button.setOnClickListener(v -> {
			// Disabling the clicked view blocks a second submit while the first is pending.
			// PayResultCallback receives that view.
			v.setEnabled(false);
			context.pageViews.loadingView.setVisibility(View.VISIBLE);
			// The password is read when the button is clicked, not when the field is built.
			PayServer.submitPay(password == null ? null : password.getText().toString(),
					new PayResultCallback(context, v));
		});
		actionLayout.addView(button);
	}

	/** Sets an image bundled with the app; a missing one leaves the view empty. */
	static final class AssetLoader {
		void setImage(ImageView view, String name) {
			// The leading slash resolves the name from the class-path root. A null stream is
			// allowed in try-with-resources and is simply not closed.
			try (InputStream in = AssetLoader.class.getResourceAsStream("/" + name)) {
				// decodeStream gives null for data it cannot decode, and that also leaves the view
				// unchanged.
				Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
				}
			} catch (IOException e) {
				// Read and close errors are only logged, and the view keeps whatever image it had.
				LogUtil.e("QcoinActivity", "IOException", e);
			}
		}
	}
}
