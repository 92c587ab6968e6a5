/*
 * Post image with a 16 by 50 hitbox that reset places just off the edge it enters from, and that
 * updateLogic slides by getSpeed() / 10 each active tick.
 */
package BackGround;

import javax.microedition.lcdui.Graphics;
import util.GameUtil;

public final class GoalPost extends BackgroundObject {
    public GoalPost() {
        image = GameUtil.loadImage("/res/gp.png");
        setWidth(16);
        setHeight(50);
        // reset runs before velocity and y are set, so here it only fixes x and the hitbox.
        reset();
        setVelocity(-40);
        setBaseY(108);
        setY(108);
    }

    public final void reset() {
        switch (direction) {
            case -1: {
                setX(-20);
                break;
            }
            case 1: {
                setX(GameUtil.screenWidth + 30);
                break;
            }
        }
        setWidth(16);
        setHeight(50);
    }

    public final void draw(Graphics g) {
        switch (direction) {
            case -1: {
                // Drawn 25 px left of x with its bottom on y, which starts at the 108 ground line.
                g.drawImage(image, x() - 25, y(), Graphics.BOTTOM | Graphics.LEFT);
                break;
            }
            case 1: {
                g.drawImage(image, x() - 25, y(), Graphics.BOTTOM | Graphics.LEFT);
                break;
            }
        }
    }

    public final void updateLogic() {
        super.updateLogic();
        if (active) {
            setX(x() + this.getSpeed() / 10);
        }
    }
}
