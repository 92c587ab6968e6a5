package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws text in a bitmap font: one strip image of the 95 printable ASCII glyphs from space to
 * tilde, each glyph as wide as the strip's width / 95, drawn one pixel apart.
 */
public final class TextRenderer {
    private static final int GLYPHS = 95;

    static int advance(Image font) {
        return font.getWidth() / GLYPHS + 1;
    }

    /** One line of text centred on x, its top at y. */
    public static void drawText(Graphics g, String text, int x, int y, Image font) {
        int w = advance(font) - 1;
        int left = x - text.length() * (w + 1) / 2;
        for (int i = 0; i < text.length(); i++) {
            int c = text.charAt(i) - ' ';
            if (c > 0 && c < GLYPHS)
                g.drawRegion(font, c * w, 0, w, font.getHeight(), 0, left + i * (w + 1), y,
                        Graphics.TOP | Graphics.LEFT);
        }
    }
}
