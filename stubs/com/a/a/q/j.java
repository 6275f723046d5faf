// Stand-in for the J2ME-on-Android runtime's platform: a View showing the game screen, scaled from 320x480.
package com.a.a.q;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.game.graphics.Canvas;

public class j {
	public static final int WIDTH = 320, HEIGHT = 480;
	final Activity activity;
	public View view;

	j(Activity activity) {
		this.activity = activity;
	}

	public static j a(Activity activity) {
		return new j(activity);
	}

	/** Shows the game screen as the activity's content. */
	public void a(final k screen) {
		view = new View(activity) {
			@Override
			protected void onDraw(android.graphics.Canvas c) {
				c.save();
				c.scale(getWidth() / (float) WIDTH, getHeight() / (float) HEIGHT);
				screen.paint(new Canvas(c));
				c.restore();
			}

			@Override
			public boolean onTouchEvent(MotionEvent e) {
				int x = (int) (e.getX() * WIDTH / Math.max(getWidth(), 1));
				int y = (int) (e.getY() * HEIGHT / Math.max(getHeight(), 1));
				if (e.getAction() == MotionEvent.ACTION_DOWN)
					screen.pointerPressed(x, y);
				else if (e.getAction() == MotionEvent.ACTION_MOVE)
					screen.pointerDragged(x, y);
				return true;
			}
		};
		activity.setContentView(view);
	}

	/** Asks for the screen to be painted again, from any thread. */
	public void repaint() {
		if (view != null)
			view.postInvalidate();
	}
}
