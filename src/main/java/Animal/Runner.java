/*
 * Ground obstacle that enters from one screen edge and crosses to the other. The constructor loads
 * the image for a level, reset places it off the right edge with a per-type height, hitbox and
 * velocity, and turnAround moves it to the edge matching the current direction. Each active
 * updateLogic call steps it, and once it leaves the far side it is moved back and flagged finished
 * before x is advanced.
 */
package Animal;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import util.GameUtil;

/**
 * Obstacle that runs along the ground line. The level given to the constructor picks its image,
 * and reset sets its hitbox, height and speed.
 */
public final class Runner extends AnimalSprite {
    /**
     * Only levels 1, 2, 4 and 5 load an image; draw reads frames[getFrame()], so frames has to be
     * set and the frame index in range before drawing.
     */
    public Runner(int level) {
        {
            switch (level) {
                case 1: {
                    frames = new Image[2];
                    frames[0] = GameUtil.loadImage("/res/d0.png");
                    break;
                }
                case 2: {
                    frames = new Image[1];
                    frames[0] = GameUtil.loadImage("/res/pd.png");
                    break;
                }
                case 4: {
                    frames = new Image[1];
                    frames[0] = GameUtil.loadImage("/res/cd0.png");
                    break;
                }
                case 5: {
                    frames = new Image[1];
                    frames[0] = GameUtil.loadImage("/res/cd1.png");
                    break;
                }
            }
            // y marks the bottom edge of the image.
            anchor = Graphics.BOTTOM | Graphics.LEFT;
        }
    }

    /**
     * Type uses the same numbers as the constructor's level. Every case calls setType(4); types 2,
     * 4 and 5 start 60 px further off-screen than type 1.
     */
    public final void reset(int type) {
        setX(GameUtil.screenWidth + 30);
        setBaseY(108);
        setFrame(0);
        switch (type) {
            case 1: {
                setSpeed(1);
                setY(180);
                // Type 1 alone overrides the default base of 108 set above.
                setBaseY(110);
                setVelocity(-65 * direction);
                setWidth(35);
                setHeight(20);
                setType(4);
                break;
            }
            case 2: {
                setSpeed(1);
                setY(140);
                setVelocity(-60 * direction);
                setX(GameUtil.screenWidth + 90);
                setWidth(35);
                setHeight(30);
                setType(4);
                break;
            }
            case 4: {
                setSpeed(1);
                setY(100);
                setVelocity(-70 * direction);
                setX(GameUtil.screenWidth + 90);
                setWidth(25);
                setHeight(30);
                setType(4);
                break;
            }
            case 5: {
                setSpeed(1);
                setY(120);
                setVelocity(-50 * direction);
                setX(GameUtil.screenWidth + 90);
                setWidth(25);
                setHeight(28);
                setType(4);
                break;
            }
        }
    }

    public final void draw(Graphics g) {
        g.drawImage(frames[getFrame()], x(), y(), anchor);
    }

    public final void turnAround() {
        switch (direction) {
            case -1: {
                // Starts 30 px off the left edge, and the velocity is made positive, mirroring
                // case 1.
                setX(-30);
                // The image hangs left of x while it enters from the left.
                anchor = Graphics.BOTTOM | Graphics.RIGHT;
                setVelocity(Math.abs(getSpeed()));
                break;
            }
            case 1: {
                setX(GameUtil.screenWidth + 30);
                anchor = Graphics.BOTTOM | Graphics.LEFT;
                setVelocity(-1 * Math.abs(getSpeed()));
                break;
            }
        }
    }

    public final void updateLogic() {
        super.updateLogic();
        if (active) {
            step();
            switch (direction) {
                case -1: {
                    // Leaving past the right edge resets x to -50 and flags finished; the mirror
                    // case below tests x < -50 and resets to screenWidth + 30.
                    if (x() > GameUtil.screenWidth + 30) {
                        setX(-50);
                        setFinished(true);
                    }
                    break;
                }
                case 1: {
                    if (x() < -50) {
                        setX(GameUtil.screenWidth + 30);
                        setFinished(true);
                    }
                    break;
                }
            }
            // Integer division: getSpeed() values from -9 to 9 add nothing here, while 25 adds 2.
            setX(x() + getSpeed() / 10);
        }
    }
}
