// Stand-in for the game engine's progress bar: fills its rectangle with the sprite image, one step per update.
package com.game.effect;

import com.game.graphics.Canvas;
import com.game.graphics.ImageLoader;

public class ProgressBar {
	static final int STEPS = 20;
	ImageLoader image;
	final int[] rect;
	int progress;

	public ProgressBar(ImageLoader image, int animation, int frame, int[] rect) {
		this.image = image;
		this.rect = rect;
	}

	public void update() {
		if (progress < STEPS)
			progress++;
	}

	public void draw(Canvas g) {
		if (image == null)
			return;
		g.setClip(rect[0], rect[1], rect[2] * progress / STEPS, rect[3]);
		g.drawImage(image, rect[0], rect[1], rect[2], rect[3]);
		g.setClip(0, 0, 320, 480);
	}

	public void dispose() {
		image = null;
	}
}
