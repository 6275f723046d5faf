package me.gall.constants;

public class PathMover implements Constants
{
	public static final int MODE_IDLE = 0;
	public static final int MODE_LINEAR = 1;
	public static final int MODE_CURVE = 2;
	public static final int DIR_FORWARD = 1;
	public static final int DIR_BACKWARD = -1;
	public static final int DIR_NONE = 0;
	public long[] coeffs = null;
	private boolean finished = false;
	private int offsetX = 0;
	private int offsetY = 0;
	private int stepPercent = 10;
	PathMover next = null;
	private int frameCount = 0;
	private int maxFrames = 0;
	private int mode = 0;
	private int easing = 0;
	private Combatant sprite;
	private com.game.ui.Point position;
	private com.game.ui.Point target;

	public PathMover(Combatant sprite, int dir, com.game.ui.Point src, com.game.ui.Point dest, int spread)
	{
		Dialog arc = new Dialog(1, spread, 0);
		arc.setTrajectory(sprite, dir, src.x, src.y, dest.x, dest.y);
		this.sprite = arc;
	}

	public PathMover(Combatant sprite, com.game.ui.Point point)
	{
		this.sprite = sprite;
		this.position = point;
		this.target = point;
		this.sprite.setPosition(this.position.x, this.position.y);
	}

	public PathMover(Combatant sprite, com.game.ui.Point point, int maxFrames)
	{
		this.sprite = sprite;
		this.position = point;
		this.target = point;
		this.sprite.setPosition(this.position.x, this.position.y);
		this.maxFrames = maxFrames;
	}

	public PathMover(Combatant sprite, com.game.ui.Point point, int maxSteps, int maxOffset)
	{
		int steps = GameData.randomInt(1, maxSteps + 1);
		this.sprite = sprite;
		this.offsetX = maxOffset - GameData.randomInt(0, maxOffset * 2);
		this.offsetY = maxOffset - GameData.randomInt(0, maxOffset * 2);
		this.target = new com.game.ui.Point();
		this.target.setX(point.x + this.offsetX);
		this.target.setY(point.y + this.offsetY);
		this.position = point;
		this.sprite.setPosition(this.position.x, this.position.y);
		this.stepPercent = (100 / steps);
		this.mode = MODE_LINEAR;
	}

	public PathMover(Combatant sprite, com.game.ui.Point point, int steps, com.game.ui.Point offset)
	{
		this.sprite = sprite;
		this.offsetX = offset.x;
		this.offsetY = offset.y;
		this.target = new com.game.ui.Point();
		this.target.setX(point.x + this.offsetX);
		this.target.setY(point.y + this.offsetY);
		this.position = point;
		this.sprite.setPosition(this.position.x, this.position.y);
		// steps must be at least 1, because stepPercent is 100 / steps; for example, 4 gives
		// 25 percent of the offset per frame.
		this.stepPercent = (100 / steps);
		this.mode = MODE_LINEAR;
	}

	public PathMover(Combatant sprite, com.game.ui.Point src, com.game.ui.Point dest)
	{
		// Curve strength is plus or minus a power of two and never zero, since buildCurve divides
		// by it.
		this(sprite, src, dest, GameData.randomInt(0, 2) == 0 ? 1 << GameData.randomInt(6, 13) : -(1 << GameData.randomInt(6, 13)));
	}

	public PathMover(Combatant sprite, com.game.ui.Point src, com.game.ui.Point dest, int curveStrength)
	{
		this.sprite = sprite;
		this.offsetX = (dest.x - src.x);
		this.offsetY = (dest.y - src.y);
		this.target = dest;
		this.position = src;
		buildCurve(curveStrength);
		this.mode = MODE_CURVE;
		this.sprite.setPosition(this.position.x, this.position.y);
	}

	// Coefficients of the curve running from position to target.
	private void buildCurve(int c) {
		this.coeffs = new long[4];
		this.coeffs[0] = c;
		// With d = target.x - position.x, curveY computes (x*x*d/a + x*b + c)/d. This equals
		// position.y at x = position.x and target.y at x = target.x, and a only sets how far the
		// arc bows between them. Integer division can leave the ends slightly off.
		this.coeffs[1] = (-(this.position.y - this.target.y) - (this.position.x + this.target.x) * (this.target.x - this.position.x) / c);
		this.coeffs[2] = (this.position.y * this.target.x - this.target.y * this.position.x + this.position.x * this.target.x * (this.target.x - this.position.x) / c);
		this.coeffs[3] = (this.target.x - this.position.x);
	}

	private void advance() {
		switch (this.mode) {
		case MODE_IDLE:
			if (((this.maxFrames == 0) && (this.sprite.finished)) || ((this.maxFrames != 0) && (this.frameCount >= this.maxFrames)))
				this.finished = true;
			else
				this.sprite.advance();
			break;
		case MODE_LINEAR:
		case MODE_CURVE:
			// finished is tested before the move, so it becomes true on the frame after the target
			// is reached.
			if ((this.position.x == this.target.x) && (this.position.y == this.target.y)) {
				this.finished = true;
			}
			moveOneStep();
			this.sprite.advance();
			this.sprite.setPosition(this.position.x, this.position.y);
		}
	}

	private void moveOneStep()
	{
		int newX = clampStep(this.offsetX, this.position.x, this.target.x, this.easing, this.stepPercent);
		int newY;
		if (this.mode == MODE_CURVE) {
			// Snap y onto the target once x arrives, from either side, because the rounded curve may
			// miss target.y; a path with no horizontal run arrives at once and never reads the curve.
			if (newX == this.target.x)
				newY = this.target.y;
			else
				newY = curveY(this.coeffs[0], this.coeffs[1], this.coeffs[2], this.coeffs[3], this.position.x);
		}
		else {
			newY = clampStep(this.offsetY, this.position.y, this.target.y, this.easing, this.stepPercent);
		}

		this.position.setX(newX);
		this.position.setY(newY);
	}

	public int curveY(long a, long b, long c, long d, int x)
	{
		return (int)((x * x * d / a + x * b + c) / d);
	}

	// Moves current toward target by a percentage step (fixed point, 16 fractional bits), never past target.
	public int clampStep(int offset, int current, int target, int easing, int percent)
	{
		switch (easing) {
		case 0:
			if (offset < 0) {
				// The step is offset * percent / 100 in 16.16 fixed point. For example, offset 30 with
				// percent 10 gives 3, while offset 5 with percent 10 truncates to 0 and is raised to
				// 1, so the value always moves. An offset of 0 leaves current unchanged.
				current += ((offset << 16) / 100 * percent >> 16 == 0 ? -1 : (offset << 16) / 100 * percent >> 16);
				if (current < target) {
					current = target;
				}
			} else if (offset > 0) {
				current += ((offset << 16) / 100 * percent >> 16 == 0 ? 1 : (offset << 16) / 100 * percent >> 16);
				if (current > target) current = target;
			}
			break;
		case 1:
			// The step grows with the distance already covered (offset minus what remains), plus one
			// unit so the first step is not zero.
			int step = (offset - (target - current) << 16) / 100 * percent >> 16;
			if (offset < 0) {
				step--;
				current += step;
				if (current < target) {
					current = target;
				}
			} else if (offset > 0) {
				step++;
				current += step;
				if (current > target) current = target; 
			}
			break;
		case -1:
			// The step is a share of the distance still left, so it shrinks near the target; the
			// extra unit keeps it from stalling.
			int stepN = (target - current << 16) / 100 * percent >> 16;
			if (offset < 0) {
				current += --stepN;
				if (current < target) {
					current = target;
				}
			} else if (offset > 0) {
				current += ++stepN;
				if (current > target) current = target;
			}
		}
		return current;
	}

	public void render(com.game.graphics.Canvas canvas) {
		this.sprite.draw(canvas, 0, 0);
		this.frameCount += 1;
		advance();
	}

	public boolean isFinished() {
		return this.finished;
	}

	public com.game.ui.Point getTarget() {
		return this.target;
	}
}
