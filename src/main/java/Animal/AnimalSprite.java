/*
 * Base for animated obstacles: holds the frame images and draw anchor, and update just calls
 * animate.
 */
package Animal;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import GameObject.Sprite;

public class AnimalSprite extends Sprite {
    public Image[] frames;
    public int anchor;

    public void draw(Graphics g) {
    }

    public final void update() {
        animate();
    }
}
