/*
 * Animates a framed box that moves and resizes between a source rectangle and a target rectangle
 * over a number of ticks. obtain and obtainAligned take an instance from a fixed pool of ten,
 * share the source rectangle, piece indices and fill image with a UiContext, and set the target.
 * advance counts ticks and marks the animation finished. draw interpolates the box for the current
 * tick and paints the fill, tiled edges and corners from UiContext.borderSprite, and recycle
 * returns the instance to the pool. initPool must run before the first obtain.
 */
package me.gall.constants;

import com.game.graphics.Canvas;
import com.game.graphics.ImageLoader;

class MoveAnim extends Combatant {
	ImageLoader image;
	int duration;
	/**
	 * obtain replaces this with the UiContext's own array, so changes made there show up in
	 * running animations; toRect stays this instance's array and is overwritten on each obtain.
	 */
	int fromRect[];
	int toRect[];
	/**
	 * Shared with the UiContext: [0] is the corner piece, [1] the piece tiled along top and
	 * bottom, [2] the piece tiled along the sides, [3] the fill colour or a negative value for no
	 * fill, and [4] equals 1 to draw image instead of the colour.
	 */
	int indices[];
	private boolean reverse;

	private MoveAnim() {
		indices = new int[5];
		fromRect = new int[4];
		toRect = new int[4];
	}

	// a positive duration plays from the target rectangle back to the source rectangle
	static MoveAnim obtain(UiContext context, int duration, int destX, int destY, int destW,
			int destH) {
		MoveAnim animation = acquire();
		animation.indices = context.indices;
		animation.fromRect = context.fromRect;
		animation.image = context.fillImage;
		// Example: -8 gives reverse false and duration 8, so the box goes from fromRect to the
		// target; 8 gives the opposite path over the same 8 ticks.
		if (duration > 0) {
			animation.reverse = true;
			animation.duration = duration;
		} else {
			animation.reverse = false;
			animation.duration = -duration;
		}
		animation.toRect[0] = destX;
		animation.toRect[1] = destY;
		animation.toRect[2] = destW;
		animation.toRect[3] = destH;
		return animation;
	}

	// places the target rectangle relative to the source rectangle's edges, corners or centre
	static MoveAnim obtainAligned(UiContext context, int duration, int directionOperation) {
		// The target starts as 0,0,0,0. Cases 0 to 4 therefore shrink the box to a point at a
		// corner or the centre, and cases 5 to 10 keep one side's length and collapse it to a line
		// along an edge or a centre line. Case 11 goes to GameData.targetX/targetY, and any other
		// value goes to the point 0,0. Example: fromRect {10,20,100,40} with case 4 gives
		// {60,40,0,0}.
		MoveAnim animation = obtain(context, duration, 0, 0, 0, 0);
		switch (directionOperation) {
		case 0:
			animation.toRect[0] = animation.fromRect[0];
			animation.toRect[1] = animation.fromRect[1];
			break;

		case 1:
			animation.toRect[0] = animation.fromRect[0] + animation.fromRect[2];
			animation.toRect[1] = animation.fromRect[1];
			break;

		case 2:
			animation.toRect[0] = animation.fromRect[0];
			animation.toRect[1] = animation.fromRect[1] + animation.fromRect[3];
			break;

		case 3:
			animation.toRect[0] = animation.fromRect[0] + animation.fromRect[2];
			animation.toRect[1] = animation.fromRect[1] + animation.fromRect[3];
			break;

		case 4:
			animation.toRect[0] = animation.fromRect[0] + (animation.fromRect[2] >> 1);
			animation.toRect[1] = animation.fromRect[1] + (animation.fromRect[3] >> 1);
			break;

		case 5:
			animation.toRect[0] = animation.fromRect[0];
			animation.toRect[1] = animation.fromRect[1];
			animation.toRect[3] = animation.fromRect[3];
			break;

		case 6:
			animation.toRect[0] = animation.fromRect[0];
			animation.toRect[1] = animation.fromRect[1];
			animation.toRect[2] = animation.fromRect[2];
			break;

		case 7:
			animation.toRect[0] = animation.fromRect[0] + animation.fromRect[2];
			animation.toRect[1] = animation.fromRect[1];
			animation.toRect[3] = animation.fromRect[3];
			break;

		case 8:
			animation.toRect[0] = animation.fromRect[0];
			animation.toRect[1] = animation.fromRect[1] + animation.fromRect[3];
			animation.toRect[2] = animation.fromRect[2];
			break;

		case 9:
			animation.toRect[0] = animation.fromRect[0] + (animation.fromRect[2] >> 1);
			animation.toRect[1] = animation.fromRect[1];
			animation.toRect[3] = animation.fromRect[3];
			break;

		case 10:
			animation.toRect[0] = animation.fromRect[0];
			animation.toRect[1] = animation.fromRect[1] + (animation.fromRect[3] >> 1);
			animation.toRect[2] = animation.fromRect[2];
			break;

		case 11:
			animation.toRect[0] = GameData.targetX;
			animation.toRect[1] = GameData.targetY;
			break;

		default:
			break;
		}
		return animation;
	}

	@Override
	public void draw(Canvas graphics, int rendererX, int rendererY) {
		int dX;
		int dY;
		int dW;
		int dH;
		Combatant renderer = UiContext.borderSprite;
		int topLeftWidth = renderer.pieceWidth(indices[0]);
		int topLeftHeight = renderer.pieceHeight(indices[0]);
		int topWidth = renderer.pieceWidth(indices[1]);
		int topHeight = renderer.pieceHeight(indices[1]);
		int sideWidth = renderer.pieceWidth(indices[2]);
		int sideHeight = renderer.pieceHeight(indices[2]);
		// Forward starts at fromRect at tick 0 and reaches toRect when tick equals duration;
		// reverse runs the other way. Integer division truncates: from x 10, to x 60, duration 10
		// and tick 3 give 10 - (-150/10) = 25.
		if (!reverse) {
			dX = fromRect[0] - ((fromRect[0] - toRect[0]) * tick) / duration;
			dY = fromRect[1] - ((fromRect[1] - toRect[1]) * tick) / duration;
			dW = fromRect[2] - ((fromRect[2] - toRect[2]) * tick) / duration;
			dH = fromRect[3] - ((fromRect[3] - toRect[3]) * tick) / duration;
		} else {
			dX = toRect[0] + ((fromRect[0] - toRect[0]) * tick) / duration;
			dY = toRect[1] + ((fromRect[1] - toRect[1]) * tick) / duration;
			dW = toRect[2] + ((fromRect[2] - toRect[2]) * tick) / duration;
			dH = toRect[3] + ((fromRect[3] - toRect[3]) * tick) / duration;
		}
		graphics.setClip(dX, dY, dW, dH);
		int contentX = dX + sideWidth;
		int contentY = dY + topHeight;
		int contentW = dW - (sideWidth << 1);
		int contentH = dH - (topHeight << 1);
		if (indices[3] >= 0) {
			if (indices[4] == 1) {
				graphics.drawImage(image, contentX, contentY, 0);
			} else {
				graphics.setColor(indices[3]);
				graphics.fillRect(contentX, contentY, contentW, contentH);
			}
		}
		int maxRight = (dX + dW) - topLeftWidth;
		int k = dX + topLeftWidth;
		// Top and bottom edges are tiled starting after the left corner. A gap left over that is
		// smaller than a tile gets one more tile placed flush with maxRight, overlapping the
		// previous tile instead of running past the corner.
		while (k < maxRight - topWidth) {
			renderer.drawPiece(graphics, indices[1], k, dY, 0);
			renderer.drawPiece(graphics, indices[1], k, contentY + contentH, 3);
			k += topWidth;
		}
		if (k < maxRight) {
			renderer.drawPiece(graphics, indices[1], maxRight - topWidth, dY, 0);
			renderer.drawPiece(graphics, indices[1], maxRight - topWidth, contentY + contentH, 3);
		}
		int maxBottom = (dY + dH) - topLeftHeight;
		int i = dY + topLeftHeight;
		while (i < maxBottom - sideHeight) {
			renderer.drawPiece(graphics, indices[2], dX, i, 0);
			renderer.drawPiece(graphics, indices[2], contentX + contentW, i, 2);
			i += sideHeight;
		}
		if (i < maxBottom) {
			renderer.drawPiece(graphics, indices[2], dX, maxBottom - sideHeight, 0);
			renderer.drawPiece(graphics, indices[2], contentX + contentW, maxBottom - sideHeight, 2);
		}
		renderer.drawPiece(graphics, indices[0], dX, dY, 0);
		renderer.drawPiece(graphics, indices[0], maxRight, dY, 2);
		renderer.drawPiece(graphics, indices[0], dX, maxBottom, 1);
		renderer.drawPiece(graphics, indices[0], maxRight, maxBottom, 3);
	}

	@Override
	public void advance() {
		// The sound plays once, on the first advance after obtain, since recycle sets tick back to
		// 0.
		if (tick == 0) {
			GameData.playSound(GameData.getSound(2903));
		}
		tick++;
		if (tick >= duration) {
			finished = true;
		}
	}

	@Override
	public void recycle() {
		tick = 0;
		finished = false;
		image = null;
		duration = 0;
		// Pushes this instance back on the pool stack; reverse and toRect are not cleared because
		// obtain sets them again.
		poolTop++;
		pool[poolTop] = this;
	}

	static void initPool() {
		pool = new MoveAnim[10];
		poolTop = 9;
		for (int i = 0; i < pool.length; i++) {
			pool[i] = new MoveAnim();
		}
	}

	/**
	 * Pops the top of the pool; with all ten taken, poolTop is -1 and the next call throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static MoveAnim acquire() {
		MoveAnim animation = pool[poolTop];
		poolTop--;
		return animation;
	}

	private static int poolTop;
	private static MoveAnim pool[];
}
