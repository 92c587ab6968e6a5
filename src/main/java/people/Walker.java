/*
 * Sprite that draws one to three copies of a walking frame side by side, crosses the screen and
 * wraps around. reset places a group of two just off the right edge. update steps the frame and x.
 * Once the group is 50 pixels past the far edge, update moves it to the other side, picks a new
 * group size and calls setFinished(true).
 */
package people;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import util.GameUtil;

public final class Walker extends Person {

	/**
	 * 1 loads three wm frames, 2 loads four m frames; any other value leaves frames unset.
	 */
	public Walker(int kind) {
		switch (kind) {
		case 1:
			frames = new Image[3];
			for (int i = 0; i < frames.length; i++)
				frames[i] = GameUtil.loadImage("/res/wm" + i + ".png");
			break;

		case 2:
			frames = new Image[4];
			for (int i = 0; i < frames.length; i++)
				frames[i] = GameUtil.loadImage("/res/m" + i + ".png");
			break;
		}
	}

	public final void reset(int kind) {
		count = 2;
		setType(5);
		setHeight(40);
		setWidth(30);
		switch (kind) {
		case 1:
			setFrameCount(3);
			setFrameDelay(150);
			break;

		case 2:
			setFrameCount(4);
			setFrameDelay(150);
			break;
		}
		setFrame(0);
		setY(108);
		setX(GameUtil.screenWidth + 30);
		// Velocity is stored tenfold: update moves x by -45 / 10 = -4 pixels per step when
		// direction is 1.
		setVelocityX(-45 * direction);
	}

	private void randomizeCount() {
		// Masking the sign bit keeps the remainder non-negative, so count is 1 to 3, giving type
		// 4 to 6 and width 15, 30 or 45.
		count = (GameUtil.random.nextInt() & 0x7fffffff) % 3 + 1;
		switch (count) {
		case 1:
			setType(4);
			break;

		case 2:
			setType(5);
			break;

		case 3:
			setType(6);
			break;
		}
		setWidth(15 * count);
	}

	/**
	 * Restarts the group 30 pixels off the edge it walks in from, heading inward.
	 */
	public final void turnAround() {
		switch (direction) {
		case -1:
			setX(-30);
			setVelocityX(45);
			break;

		case 1:
			setX(GameUtil.screenWidth + 30);
			setVelocityX(-45);
			break;
		}
	}

	public final void draw(Graphics g) {
		switch (direction) {
		case -1:
			// Figures are spaced 15 pixels apart.
			for (int i = 0; i < count; i++)
				g.drawImage(frames[getFrame()], getX() - 15 * i, getY(), Graphics.BOTTOM | Graphics.RIGHT);

			break;

		case 1:
			// Adding width shifts the group right: with count 3 the right edges are x + 45, x + 30
			// and x + 15, so the group spans x to x + 45.
			for (int i = 0; i < count; i++)
				g.drawImage(frames[getFrame()], getX() - 15 * i + getWidth(), getY(), Graphics.BOTTOM | Graphics.RIGHT);

			break;
		}
	}

	public final void update() {
		super.update();
		if (active) {
			nextFrame();
			switch (direction) {
			case -1:
				if (getX() > GameUtil.screenWidth + 50) {
					setX(-50);
					randomizeCount();
					setFinished(true);
				}
				break;

			case 1:
				if (getX() < -50) {
					setX(GameUtil.screenWidth + 20);
					randomizeCount();
					setFinished(true);
				}
				break;
			}
			setX(getX() + getVelocityX() / 10);
		}
	}

	Image frames[];
	public int count;
}
