package util;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;

import game.GameScreen;

/**
 * Resources the screens share: the screen size, the bitmap fonts, the text box and the key codes
 * of the handset.
 */
public final class GameUtil {
    /** The full-screen canvas of the emulator's default device. */
    public static int screenWidth = 176;
    public static int screenHeight = 220;
    public static Random random = new Random();
    /** 1 puts the runner on the ground line at 108, -1 higher up. */
    public static int screenMode = 1;
    public static int playMode = -1;
    /** 0 while the run goes right, -1 while it goes left. */
    public static int facingOffset;
    public static int gameId = 1;
    public static int seriesId = 1;

    public GameScreen textBox = new GameScreen();
    public Image textFont = loadImage("/res/font/text.png");
    public Image highlightFont = loadImage("/res/font/highlight.png");
    public Image hudFont = loadImage("/res/font/hud.png");
    public int introTick;

    public int keyUp = -1;
    public int keyDown = -2;
    public int keyLeft = -3;
    public int keyRight = -4;
    public int keyFire = -5;
    public int keyStar = 42;
    public int keyPound = 35;
    public int keyUpAlt = 50;
    public int keyDownAlt = 56;
    public int keyLeftAlt = 52;
    public int keyRightAlt = 54;
    public int keyFireAlt = 53;
    public int keyStarAlt = -6;
    public int keyPoundAlt = -7;
    public int key4 = 52;
    public int key5 = 53;
    public int key6 = 54;

    public static Image loadImage(String name) {
        try {
            return Image.createImage(name);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
