package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The text box of the story, instructions, about and notice pages: text wrapped at word breaks
 * into lines of a set number of characters.
 */
public final class GameScreen {
    private final Vector lines = new Vector();

    public final void setText(String text, int lineLength) {
        lines.removeAllElements();
        String rest = text.trim();
        while (rest.length() > lineLength) {
            int cut = rest.lastIndexOf(' ', lineLength);
            if (cut <= 0)
                cut = lineLength;
            lines.addElement(rest.substring(0, cut));
            rest = rest.substring(cut).trim();
        }
        lines.addElement(rest);
    }

    /** The lines from (x, y) down, left-aligned. */
    public final void draw(Graphics g, int x, int y, Image font) {
        int w = TextRenderer.advance(font);
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            TextRenderer.drawText(g, line, x + line.length() * w / 2, y + i * (font.getHeight() + 4), font);
        }
    }

    public static void drawLabel(Graphics g, String text, int x, int y, Image font) {
        TextRenderer.drawText(g, text, x, y, font);
    }
}
