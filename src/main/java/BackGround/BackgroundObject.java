package BackGround;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import GameObject.Sprite;

/**
 * The default draw puts the image's bottom-left corner at (x, y); update runs animate.
 */
public class BackgroundObject extends Sprite {
    Image image;

    public void draw(Graphics g) {
        g.drawImage(image, x(), y(), Graphics.BOTTOM | Graphics.LEFT);
    }

    public final void update() {
        animate();
    }
}
