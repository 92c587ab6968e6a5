/*
 * Scrolling ground made of two copies of one image placed side by side with a 10 px gap; when a
 * copy scrolls fully past the trailing edge it jumps back behind the other, and draw adds a 2 px
 * black line at y 108.
 */
package BackGround;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import util.GameUtil;

public final class Ground extends BackgroundObject {
    Image bgImage = GameUtil.loadImage("/res/bg1.png");
    // x of the second copy of the image, tiled next to the first
    private int secondX;

    public Ground() {
        setY(200);
        setFrame(0);
        setBaseY(108);
        layout();
    }

    public final void layout() {
        image = bgImage;
        setWidth(bgImage.getWidth());
        switch (direction) {
            case -1: {
                // Direction -1 lays the copies leftward from the right edge: with screenWidth 240
                // and getImageWidth() 240, x = 0 and secondX = 240 - 10 - 480 = -250.
                setX(GameUtil.screenWidth - this.getImageWidth());
                secondX = GameUtil.screenWidth - 10 - 2 * this.getImageWidth();
                break;
            }
            case 1: {
                setX(0);
                secondX = x() + image.getWidth() + 10;
                break;
            }
        }
        setVelocity(-10 * direction);
    }

    public final void draw(Graphics g) {
        g.drawImage(image, x(), y(), Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(image, secondX, y(), Graphics.BOTTOM | Graphics.LEFT);
        g.setColor(0x000000);
        g.fillRect(0, 108, GameUtil.screenWidth, 2);
    }

    public final void updateLogic() {
        super.updateLogic();
        if (active) {
            switch (direction) {
                case -1: {
                    if (x() >= GameUtil.screenWidth + 10) {
                        setX(GameUtil.screenWidth - 10 - 2 * this.getImageWidth());
                    }
                    if (secondX >= GameUtil.screenWidth + 10) {
                        secondX = GameUtil.screenWidth - 10 - 2 * this.getImageWidth();
                    }
                    break;
                }
                case 1: {
                    // A copy is recycled once its right edge reaches -10; for a 240 px image it
                    // jumps to 250, one image plus the gap past x 0.
                    if ((x() + image.getWidth()) <= -10) {
                        setX(image.getWidth() + 10);
                    }
                    if ((secondX + image.getWidth()) <= -10) {
                        secondX = image.getWidth() + 10;
                    }
                    break;
                }
            }
            setX(x() + this.getSpeed() / 10);
            // Both copies move by the same integer step, which keeps their spacing fixed.
            secondX += this.getSpeed() / 10;
        }
    }
}
