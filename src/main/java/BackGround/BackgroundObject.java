package BackGround;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import GameObject.Sprite;

/**
 * The default draw uses anchor 36 (bottom-left); update runs animate.
 */
public class BackgroundObject extends Sprite {
    Image image;

    public void draw(Graphics g) {
        g.drawImage(image, x(), y(), 36);
    }

    public final void update() {
        animate();
    }
}
