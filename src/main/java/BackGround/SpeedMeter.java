/*
 * Speed gauge whose static speedLevel, from 0 to 29, is read by Layer; advanceSpeed raises it once
 * per active call and draw turns it into bar columns.
 */
package BackGround;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import game.GameScreen;
import util.GameUtil;

public final class SpeedMeter extends BackgroundObject {
    GameScreen owner;
    public static int speedLevel;
    Image icon;

    public SpeedMeter(GameScreen owner, Image iconImage) {
        this.owner = owner;
        image = iconImage;
        setY(200);
        setFrame(0);
        icon = GameUtil.loadImage("/res/p/s0.png");
        GameUtil.loadImage("/res/p/s2.png");
    }

    public static void resetSpeed() {
        speedLevel = 0;
    }

    public final void draw(Graphics g) {
        GameScreen.drawLabel(g, "Speed", 30, GameUtil.screenHeight - 15, image);
        g.drawImage(icon, 55, GameUtil.screenHeight - 9, Graphics.BOTTOM | Graphics.LEFT);
        // Up to level 5, each level adds a group of four 2 px columns at a 4 px step, so the
        // groups overlap; level 3 ends with a column at x 69.
        if (speedLevel < 6) {
            for (int i = 0; i < speedLevel; i++) {
                for (int j = 0; j < 4; j++) {
                    g.setColor(0x000000);
                    g.fillRect(55 + 2 * j + 4 * i,
                            GameUtil.screenHeight - 16, 2, 6);
                }
            }
        } else {
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j < 4; j++) {
                    g.setColor(0x000000);
                    g.fillRect(55 + 2 * j + 4 * i,
                            GameUtil.screenHeight - 16, 2, 6);
                }
            }
            // Past six, each level adds one column starting at x 83: level 8 draws at 83 and 85.
            for (int i = 6; i < speedLevel; i++) {
                g.setColor(0x000000);
                g.fillRect(83 + 2 * (i - 6), GameUtil.screenHeight - 16,
                        2, 6);
            }
        }
    }

    public final void advanceSpeed(int stage) {
        super.updateLogic();
        if (active) {
            // Stage 3 clears the level; otherwise it climbs and stops at 29.
            if (stage == 3) {
                speedLevel = 0;
            } else {
                speedLevel++;
            }
            if (speedLevel > 29) {
                speedLevel = 29;
            }
            if (speedLevel >= 6) {
                setY(450);
            }
        }
    }
}
