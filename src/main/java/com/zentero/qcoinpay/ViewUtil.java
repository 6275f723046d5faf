/*
 * Small view helpers for the pay screen: converting dp to pixels, taking view ids from the
 * platform generator, and rendering a drawable into a new bitmap.
 */
package com.zentero.qcoinpay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

final class ViewUtil {

	static int dp2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 1 dp at density
		// 2.75 gives 3.25, so 3 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	static int generateId() {
		return View.generateViewId();
	}

	/** Draws the drawable at its own size (at least 1 x 1) into a new bitmap; its bounds are kept. */
	static Bitmap drawableToBitmap(Drawable drawable) {
		// Drawables without a natural size, such as a plain colour, report -1, and the max keeps
		// the bitmap at least 1 x 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Rect bounds = drawable.copyBounds();
		// A drawable paints into its bounds. The bounds are set to the bitmap only for this draw
		// and restored afterwards, so the drawable's use elsewhere is unaffected.
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		drawable.draw(new Canvas(bitmap));
		drawable.setBounds(bounds);
		return bitmap;
	}
}
