/*
 * Lane-bound obstacle that cycles through three six-frame image sets (trot, pedal, kick). Each
 * active updateLogic call advances the frame, resizing the hitbox and moving y at set frames, and
 * at frame 7 flags itself finished and restarts in a random set. setState, reset and turnAround
 * centre it by direction and pick the anchor; draw shows frames 0 to 5 only.
 */
package Animal;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import people.Fighter;
import util.GameUtil;

public final class Car extends AnimalSprite {
    Image[] trotFrames = new Image[6];
    Image[] kickFrames;
    Image[] pedalFrames;
    Fighter owner;
    /**
     * Copies the type given to setType (4, 5 or 6) so updateLogic can size the hitbox per image
     * set.
     */
    int variant;
    public int spriteWidth;
    public int startDelay;

    public Car(Fighter player) {
        for (int i = 0; i < trotFrames.length; i++)
            trotFrames[i] = GameUtil.loadImage("/res/car/t" + i + ".png");
        kickFrames = new Image[6];
        for (int i = 0; i < kickFrames.length; i++)
            kickFrames[i] = GameUtil.loadImage("/res/car/k" + i + ".png");
        pedalFrames = new Image[6];
        for (int i = 0; i < pedalFrames.length; i++)
            pedalFrames[i] = GameUtil.loadImage("/res/car/p" + i + ".png");
        owner = player;
    }

    public final void reset() {
        setState(1);
        switch (direction) {
            case -1:
                anchor = Graphics.BOTTOM | Graphics.RIGHT;
                break;
            case 1:
                anchor = Graphics.BOTTOM | Graphics.LEFT;
                break;
        }
        setVelocity(-1 * direction * 50);
        // Overrides the x from setState(1): on a 240-wide screen x ends at 140 in either
        // direction.
        setX(GameUtil.screenWidth / 2 + 20);
        spriteWidth = 40;
        setSpeed(14);
        setWidth(30);
        setHeight(25);
    }

    public final void setState(int state) {
        setDepth(-2);
        setFrame(0);
        // Deeper lanes raise it: lane 300 gives y = 250 - 30 = 220.
        setY(250 - owner.getLane() / 10);
        setBaseY(128);
        switch (state) {
            case 1:
                frames = trotFrames;
                setType(4);
                variant = 4;
                break;
            case 2:
                frames = pedalFrames;
                setType(5);
                variant = 5;
                break;
            case 3:
                frames = kickFrames;
                setType(6);
                variant = 6;
                break;
        }
        // On a 240-wide screen direction -1 gives x = 100 and direction 1 gives 140.
        setX(GameUtil.screenWidth / 2 + 20 * direction);
    }

    public final void turnAround() {
        switch (direction) {
            case -1:
                anchor = Graphics.BOTTOM | Graphics.RIGHT;
                setVelocity(Math.abs(getSpeed()));
                break;
            case 1:
                anchor = Graphics.BOTTOM | Graphics.LEFT;
                setVelocity(-1 * Math.abs(getSpeed()));
                break;
        }
        setY(250);
        setFrame(0);
        setBaseY(128);
        setX(GameUtil.screenWidth / 2 + 20 * direction);
    }

    public final void draw(Graphics g) {
        // Frames 6 and 7 are logic-only steps; this bound keeps the index inside the six-entry
        // arrays.
        if (getFrame() <= 5) {
            switch (direction) {
                case -1: {
                    // Skipped within 30 px of the right edge; drawn 5 px left of x.
                    if (x() < GameUtil.screenWidth - 30) {
                        g.drawImage(frames[getFrame()], x() - 5, y(), anchor);
                    }
                    break;
                }
                case 1: {
                    // Skipped within 30 px of the left edge; drawn 5 px right of x.
                    if (x() > 30) {
                        g.drawImage(frames[getFrame()], x() + 5, y(), anchor);
                    }
                    break;
                }
            }
        }
    }

    public final void updateLogic() {
        super.updateLogic();
        if (active) {
            // Low on screen and clear of the left edge, the base follows y plus width (y 220,
            // width 30 gives 250); otherwise it returns to 108.
            if (y() > 180 && x() > 30) {
                setBaseY(y() + getWidth());
            } else {
                setBaseY(108);
            }
            // The frame is bumped before the switch, so each case below runs on the tick that
            // reaches that frame number.
            setFrame(getFrame() + 1);
            switch (getFrame()) {
                case 2: {
                    switch (variant) {
                        case 4: {
                            setHeight(25);
                            break;
                        }
                        case 5: {
                            setHeight(20);
                            break;
                        }
                        case 6: {
                            setHeight(35);
                            break;
                        }
                    }
                    break;
                }
                case 4: {
                    switch (variant) {
                        case 4: {
                            setWidth(30);
                            break;
                        }
                        case 5: {
                            setWidth(60);
                            break;
                        }
                        case 6: {
                            setWidth(40);
                            break;
                        }
                    }
                    setY(700 + owner.getLane());
                    break;
                }
                case 5: {
                    setY(60 + owner.getLane() / 15);
                    setWidth(-100);
                    setHeight(-100);
                    break;
                }
                case 6: {
                    setY(2500);
                    break;
                }
                case 7: {
                    setFinished(true);
                    // Masking the sign bit keeps the remainder non-negative, so the next state is
                    // 1, 2 or 3; a masked 8 gives 8 % 3 + 1 = 3, the kick set.
                    setState((GameUtil.random.nextInt() & 0x7FFFFFFF) % 3 + 1);
                    setY(250);
                    break;
                }
            }
            // Integer division: a getSpeed() of 14 moves x by 1 per tick, and values from -9 to 9
            // move it not at all.
            setX(x() + getSpeed() / 10);
        }
    }
}
