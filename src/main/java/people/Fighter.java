/*
 * Player runner sprite that holds left- and right-facing frame sets, a lives count and an integer
 * state that both update and draw switch on. respawn and chooseFrames pick the frame set and
 * anchor for the current direction. launch starts a jump (state 2), and knockBack starts a fall
 * (state 3) that leads to a blinking recovery (state 4) and then a return to running (state 1).
 * While active, update advances frames and steers x toward a column 30 pixels left or right of
 * screen centre. draw mostly reads state, but in state 4 it counts its own calls and ends the
 * recovery.
 */
package people;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import BackGround.SpeedMeter;
import util.GameUtil;

public final class Fighter extends Person {

	public Fighter() {
		rightRunFrames = new Image[6];
		for (int i = 0; i < rightRunFrames.length; i++)
			rightRunFrames[i] = GameUtil.loadImage("/res/atr/r" + i + ".png");

		leftRunFrames = new Image[6];
		for (int i = 0; i < leftRunFrames.length; i++)
			leftRunFrames[i] = GameUtil.loadImage("/res/atl/r" + i + ".png");

		rightJumpFrames = new Image[5];
		for (int i = 0; i < rightJumpFrames.length; i++)
			rightJumpFrames[i] = GameUtil.loadImage("/res/atr/j" + i + ".png");

		leftJumpFrames = new Image[5];
		for (int i = 0; i < leftJumpFrames.length; i++)
			leftJumpFrames[i] = GameUtil.loadImage("/res/atl/j" + i + ".png");

		rightFallFrames = new Image[6];
		for (int i = 0; i < rightFallFrames.length; i++)
			rightFallFrames[i] = GameUtil.loadImage("/res/atr/f" + i + ".png");

		leftFallFrames = new Image[6];
		for (int i = 0; i < leftFallFrames.length; i++)
			leftFallFrames[i] = GameUtil.loadImage("/res/atl/f" + i + ".png");

		lifeIcon = GameUtil.loadImage("/res/p/f0.png");
	}

	/**
	 * chooseFrames flips moveSpeed and sets state 111 or -111, but the lines after it zero
	 * moveSpeed and resetPosition sets state 1, which leaves a running fighter at x 20 with five
	 * lives.
	 */
	public final void respawn() {
		chooseFrames();
		moveSpeed = 0;
		resetLives();
		resetPosition();
		animTick = cooldown = 0;
		setX(20);
	}

	public final void resetLives() {
		lives = 5;
	}

	private void resetPosition() {
		setState(1);
		setFrame(0);
		// Velocity x points against direction; a direction other than 1 or -1 leaves it unchanged.
		switch (direction) {
		case 1:
			setVelocityX(-10);
			break;

		case -1:
			setVelocityX(10);
			break;
		}
		setVelocityY(0);
		switch (GameUtil.screenMode) {
		case 1:
			setY(103);
			break;

		case -1:
			setY(85);
			break;
		}
		// Frame delay drops 4 ms per speed level; for example, level 10 gives 200 - 200 / 5 = 160.
		setFrameDelay(200 - 20 * SpeedMeter.speedLevel / 5);
	}

	/**
	 * Lives stop at 0; the knock-back plays six fall frames, pushed at pushSpeed.
	 */
	public final void knockBack(int pushSpeed) {
		if (lives >= 1)
			lives--;
		setState(3);
		setFrame(0);
		setFrameDelay(150);
		setFrameCount(6);
		moveSpeed = pushSpeed;
	}

	public final void launch(int level, int speed, int velocityY, int pushSpeed) {
		this.level = level;
		setFrame(0);
		setState(2);
		// Phase -1 sends frame 1 of the jump into the rising branch in update.
		phase = -1;
		this.speed = speed;
		// Speed 10 with direction -1 gives (2 + 3) * -1 = -5 pixels per step.
		setVelocityX((speed / 5 + 3) * direction);
		setVelocityY(velocityY);
		setFrameDelay(120 + lane / 6);
		moveSpeed = pushSpeed;
	}

	public final void chooseFrames() {
		switch (direction) {
		case 1:
			runFrames = rightRunFrames;
			jumpFrames = rightJumpFrames;
			fallFrames = rightFallFrames;
			// The anchor makes x the sprite's left edge when facing 1 and its right edge when
			// facing -1.
			anchor = Graphics.BOTTOM | Graphics.LEFT;
			state = 111;
			setVelocityX(-10);
			break;

		case -1:
			runFrames = leftRunFrames;
			jumpFrames = leftJumpFrames;
			fallFrames = leftFallFrames;
			anchor = Graphics.BOTTOM | Graphics.RIGHT;
			state = 111 * direction;
			setVelocityX(10);
			break;
		}
		// moveSpeed is negated on every call, so two calls restore it.
		moveSpeed = moveSpeed * (-1);
	}

	public final void draw(Graphics g) {
		switch (getState()) {
		case 2:
			g.drawImage(jumpFrames[getFrame()], getX(), getY(), anchor);
			break;

		case -222:
		case -111:
		case -11:
		case 1:
		case 8:
		case 9:
		case 11:
		case 111:
		case 222:
			if (lives > 0)
				g.drawImage(runFrames[getFrame()], getX(), getY(), anchor);
			break;

		// Frame 6 draws nothing, and frame 5 draws two black bars in place of a fall image.
		case 3:
			if (getFrame() == 6)
				break;
			if (getFrame() == 5) {
				g.setColor(0);
				g.fillRect(getX(), getY() - 3, 4, 2);
				g.fillRect(getX(), getY() - 2, 10, 3);
				break;
			}
			g.drawImage(fallFrames[getFrame()], getX(), getY(), anchor);
			break;

		case 4:
			// The else belongs to the inner if: ticks 1 to 20 draw on even values, and the next
			// call resets animTick and sets state 1, so recovery ends only while draw keeps being
			// called.
			if (lives > 0)
				if (animTick++ < 20) {
					// blink while recovering
					if (animTick % 2 == 0)
						g.drawImage(runFrames[getFrame()], getX(), getY(), anchor);
				} else {
					animTick = 0;
					state = 1;
				}
			break;
		}
	}

	/**
	 * Slots sit 5 pixels apart; with lives 3 on a 176-wide screen, black squares fill slots 0 to 2
	 * at x 146, 151 and 156, and icons fill slots 3 and 4 at x 161 and 166.
	 */
	public final void drawLives(Graphics g) {
		for (int i = lives; i < 5; i++)
			g.drawImage(lifeIcon, GameUtil.screenWidth - 5 - (5 - i) * 5, 4, Graphics.TOP | Graphics.LEFT);

		if (lives > 0) {
			for (int j = 0; j < lives; j++) {
				g.setColor(0);
				g.fillRect(GameUtil.screenWidth - 5 - (5 - j) * 5, 4, 4, 4);
			}

		}
	}

	public final void advance() {
		move();
	}

	public final void update() {
		super.update();
		if (active)
			switch (getState()) {
			default:
				break;

			case -222:
			case -111:
			case -11:
			case 1:
			case 4:
			case 8:
			case 9:
			case 11:
			case 111:
			case 222:
				setFrameDelay(200 - 20 * SpeedMeter.speedLevel / 5);
				setFrame(getFrame() + 1);
				// Frames 1 to 6 apply velocities whose x sum (10 - 3 + 3 - 10) and y sum (5 - 5 +
				// 5 - 5) are both zero, so each six-step cycle bobs in place, and frame 6 wraps to
				// 0.
				switch (getFrame()) {
				case 1:
					setVelocityX(10 * direction);
					setVelocityY(5);
					break;

				case 2:
					setVelocityX(0);
					setVelocityY(0);
					break;

				case 3:
					setVelocityX(-3 * direction);
					setVelocityY(-5);
					break;

				case 4:
					setVelocityX(3 * direction);
					setVelocityY(5);
					break;

				case 5:
					setVelocityX(0);
					setVelocityY(0);
					break;

				case 6:
					setFrame(0);
					setVelocityX(-10 * direction);
					setVelocityY(-5);
					break;
				}
				setX(getX() + getVelocityX());
				setY(getY() + getVelocityY());
				// The target is screenWidth / 2 - 30 when facing 1 and screenWidth / 2 + 30 when
				// facing -1. States 11, 111, 8 and -222 close in 2 pixels per step and then move
				// on to state 1, 8 or 9, and state 9 is not steered.
				if (state == 11) {
					if (getX() < GameUtil.screenWidth / 2 - 30)
						setX(getX() + 2);
					else
						state = 1;
				} else if (state == 111) {
					if (getX() > GameUtil.screenWidth / 2 - 30)
						setX(getX() - 2);
					else
						state = 8;
				} else if (state == -111) {
					state = 8;
				} else if (state == 8) {
					switch (direction) {
					case 1:
						if (getX() > GameUtil.screenWidth / 2 - 30)
							setX(getX() - 2);
						else
							state = 9;
						break;

					case -1:
						if (getX() < GameUtil.screenWidth / 2 + 30)
							setX(getX() + 2);
						else
							state = 9;
						break;
					}
				} else if (state == 1) {
					switch (direction) {
					case 1:
						if (getX() > GameUtil.screenWidth / 2 - 30 + 5)
							setX(getX() + moveSpeed / 10);
						else if (getX() < GameUtil.screenWidth / 2 - 30 - 5)
							setX(getX() + 2);
						break;

					case -1:
						if (getX() < GameUtil.screenWidth / 2 + 30 - 5)
							setX(getX() + moveSpeed / 10);
						else if (getX() > GameUtil.screenWidth / 2 + 30 + 5)
							setX(getX() - 2);
						break;
					}
				} else if (state == 222) {
					setX(getX() + 2);
				} else if (state == -222) {
					if (getX() > GameUtil.screenWidth / 2 + 30)
						setX(getX() - 2);
					else if (getX() > GameUtil.screenWidth / 2 + 30)
						setX(getX() - 2);
					else
						state = 8;
				} else if (state == 4) {
					switch (direction) {
					case 1:
						setX(GameUtil.screenWidth / 2 - 30);
						break;

					case -1:
						setX(GameUtil.screenWidth / 2 + 30);
						break;
					}
				}
				break;

			// A jump rises at frame 1, hangs at frame 3 for a long delay, falls back through frame
			// 1 with phase 1 at the opposite speed, lands at y 108 (90 in mode -1) and returns to
			// running at frame 4 via resetPosition.
			case 2:
				switch (getFrame()) {
				case 0:
					setFrame(1);
					setY(getY() + getVelocityY());
					break;

				case 1:
					setFrame(2);
					switch (phase) {
					case -1:
						// Levels other than 4 to 6 keep the current velocity y; for example, level
						// 5 rises by 25, hangs 900 ms plus lane, and falls by 25.
						switch (level) {
						case 4:
							setVelocityY(-20);
							break;

						case 5:
							setVelocityY(-25);
							break;

						case 6:
							setVelocityY(-30);
							break;
						}
						setY(getY() + getVelocityY());
						break;

					case 1:
						switch (GameUtil.screenMode) {
						case 1:
							setY(108);
							break;

						case -1:
							setY(90);
							break;
						}
						setFrame(4);
						setFrameDelay(160 + lane / 15);
						break;
					}
					break;

				case 2:
					setFrame(3);
					switch (level) {
					case 4:
						setFrameDelay(800 + lane);
						break;

					case 5:
						setFrameDelay(900 + lane);
						break;

					case 6:
						setFrameDelay(1000 + lane);
						break;
					}
					setVelocityY(0);
					break;

				case 3:
					setFrame(1);
					phase = 1;
					switch (level) {
					case 4:
						setVelocityY(20);
						setFrameDelay(120 + lane / 15);
						break;

					case 5:
						setVelocityY(25);
						setFrameDelay(100 + lane / 15);
						break;

					case 6:
						setVelocityY(30);
						setFrameDelay(80 + lane / 15);
						break;
					}
					setY(getY() + getVelocityY());
					break;

				case 4:
					resetPosition();
					cooldown = 0;
					break;
				}
				setX(getX() + getVelocityX());
				break;

			case 3:
				// Knock-down arc goes up, then down; frame 5 lands on the ground (y 108, or 90 in
				// screen mode -1) and waits 1000 ms.
				setFrame(getFrame() + 1);
				switch (getFrame()) {
				case 1:
					setVelocityX(10 * direction);
					setVelocityY(-20);
					break;

				case 2:
					setVelocityY(-15);
					break;

				case 3:
					setVelocityY(16);
					break;

				case 4:
					setVelocityY(12);
					break;

				case 5:
					setVelocityX(7 * direction);
					setVelocityY(7);
					setY(GameUtil.screenMode == 1 ? 108 : 90);
					timer = 0;
					setFrameDelay(1000);
					// Returning skips the x and y move below, so the landing spot is exactly the
					// ground y.
					return;

				case 6:
					// Recovery starts 5 or 10 pixels beyond the steering target, and state 4 then
					// snaps x back to the target.
					if (lives >= 0) {
						resetPosition();
						state = 4;
						switch (direction) {
						case -1:
							setX(GameUtil.screenWidth / 2 + 35);
							break;

						case 1:
							setX(GameUtil.screenWidth / 2 - 40);
							break;
						}
						cooldown = 0;
						return;
					}
					setFrame(0);
					return;
				}
				setX(getX() + getVelocityX());
				setY(getY() + getVelocityY());
				break;
			}
	}

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final int getLane() {
		return lane;
	}

	public final void setLane(int lane) {
		this.lane = lane;
	}

	Image runFrames[];
	Image rightRunFrames[];
	Image leftRunFrames[];
	Image jumpFrames[];
	Image rightJumpFrames[];
	Image leftJumpFrames[];
	Image fallFrames[];
	Image rightFallFrames[];
	Image leftFallFrames[];
	int timer;
	Image lifeIcon;
	private int state;
	/**
	 * -1 while rising in a jump and 1 once falling.
	 */
	private int phase;
	private int level;
	private int speed;
	/**
	 * Lane adds to the jump's frame delays: in full during the hang and divided elsewhere.
	 */
	private int lane;
	/**
	 * In state 1, when ahead of the target, x moves by moveSpeed / 10 per step.
	 */
	private int moveSpeed;
	public int lives;
	public int cooldown;
	public int animTick;
	int anchor;
}
