/*
 * Progress bar at the bottom of the screen whose marker position is a static distance shared by
 * every instance, stepped by direction each active tick and clamped between 0 and maxDistance.
 * advancePhase cycles a separate phase counter through 1 to 4.
 */
package BackGround;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import game.GameScreen;
import util.GameUtil;

public final class DistanceMeter extends BackgroundObject {
    GameScreen owner;
    public int maxDistance;
    public static int distance;
    public int phase;
    public boolean reachedEnd;

    public DistanceMeter(GameScreen owner, Image iconImage) {
        image = GameUtil.loadImage("/res/d.png");
        this.owner = owner;
        image = iconImage;
        maxDistance = 71;
        reset();
    }

    public final void reset() {
        setY(2000);
        setVelocity(-1 * direction);
        reachedEnd = false;
    }

    /**
     * Cycles 1, 2, 3, 4 and back to 1, treating -1 as 1; entering 3 or 4 sets y to 800.
     */
    public final void advancePhase() {
        switch (phase) {
            case -1:
            case 1: {
                phase = 2;
                break;
            }
            case 2: {
                phase = 3;
                setY(800);
                break;
            }
            case 3: {
                phase = 4;
                setY(800);
                break;
            }
            case 4: {
                phase = 1;
            }
        }
    }

    public final void draw(Graphics g) {
        GameScreen.drawLabel(g, "Distance", 25, GameUtil.screenHeight - 8, image);
        g.setColor(0);
        // The 71 px track matches maxDistance, so the end tick at 55 + 71 and the marker at full
        // distance line up.
        g.fillRect(55, GameUtil.screenHeight - 1, 71, 2);
        g.fillRect(55, GameUtil.screenHeight - 3, 2, 3);
        g.fillRect(55 + maxDistance, GameUtil.screenHeight - 3, 2, 3);
        g.fillRect(55 + distance, GameUtil.screenHeight - 5, 3, 5);
    }

    public final void updateLogic() {
        super.updateLogic();
        if (active) {
            distance += direction;
            switch (direction) {
                case -1: {
                    // Reaching either end clamps the value and latches reachedEnd until reset:
                    // with direction 1, distance 71 becomes 72 and is pulled back to 71.
                    if (distance < 0) {
                        distance = 0;
                        reachedEnd = true;
                    }
                    break;
                }
                case 1: {
                    if (distance > maxDistance) {
                        distance = maxDistance;
                        reachedEnd = true;
                    }
                    break;
                }
            }
        }
    }
}
