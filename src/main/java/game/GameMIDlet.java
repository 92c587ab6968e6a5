package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import util.GameUtil;

/**
 * The game's MIDlet: builds the shared resources and the game canvas, and keeps the local top five
 * and the country chosen for a submitted score.
 */
public final class GameMIDlet extends MIDlet {
    Display display;
    GameScreen2 canvas;
    String country;
    String[] topNames = { "---", "---", "---", "---", "---" };
    int[] topScores = new int[5];

    protected void startApp() {
        if (canvas == null) {
            display = Display.getDisplay(this);
            canvas = new GameScreen2(this, new GameUtil());
        }
        display.setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    final void exit() {
        destroyApp(true);
        notifyDestroyed();
    }
}
