/*
 * Checks the screen flow by sending keys through Phone and reading canvas fields: state -1 is the
 * splash, which ignores keys, toMenu waits for state 0 and its Fire gives state 1, and in state 1
 * menu.mode names the open page. On the story and about pages canvas.score holds the page number.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

    @Test
    public void startShowsSplashThenTitleThenMenu() throws Exception {
        Phone phone = new Phone();
        assertEquals(-1, phone.canvas.state);
        phone.press(Phone.FIRE);
        assertEquals("keys wait for the splash", -1, phone.canvas.state);
        phone.toMenu();
        assertEquals(1, phone.canvas.state);
        assertEquals(0, phone.canvas.menu.mode);
    }

    @Test
    public void menuWrapsAtBothEndsAndOpensTheItem() throws Exception {
        Phone phone = new Phone().toMenu();
        phone.press(Phone.UP);
        // Up on the first item wraps to item 5, and Down from there wraps back to 0, so the menu
        // has items 0 to 5.
        assertEquals(5, phone.canvas.menu.selection);
        phone.press(Phone.DOWN);
        assertEquals(0, phone.canvas.menu.selection);
        // Two Downs reach item 2, whose page is mode 2; Fire on that page goes back to mode 0.
        phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals(2, phone.canvas.menu.mode);
        phone.press(Phone.FIRE);
        assertEquals(0, phone.canvas.menu.mode);
    }

    @Test
    public void startGameShowsStoryPagesThenTutorialThenRun() throws Exception {
        Phone phone = new Phone().toMenu();
        phone.press(Phone.FIRE);
        assertEquals(1, phone.canvas.menu.mode);
        phone.press(Phone.DOWN);
        // Down and Up step the story pages, counted from 0.
        assertEquals(1, phone.canvas.score);
        phone.press(Phone.UP);
        assertEquals(0, phone.canvas.score);
        phone.press(Phone.FIRE);
        // Fire on the story page leads to state -3, the tutorial, and Fire there starts the run in
        // state 3 with five lives.
        assertEquals(-3, phone.canvas.state);
        phone.press(Phone.FIRE);
        assertEquals(3, phone.canvas.state);
        assertEquals(5, phone.canvas.player.lives);
    }

    @Test
    public void instructionsLoopUntilFire() throws Exception {
        Phone phone = new Phone().toMenu();
        phone.press(Phone.DOWN, Phone.FIRE);
        assertEquals(-3, phone.canvas.state);
        // The instructions run the tutorial until Fire; waiting for player state 2 shows it plays
        // on without keys.
        Phone.until(() -> phone.canvas.player.getState() == 2, 5000);
        phone.press(Phone.FIRE);
        assertEquals(1, phone.canvas.state);
        assertEquals(0, phone.canvas.menu.mode);
    }

    @Test
    public void aboutHasTwoPages() throws Exception {
        Phone phone = new Phone().toMenu();
        // Two Ups from item 0 reach item 4, which opens mode 5; the about pages count from 1, not
        // 0.
        phone.press(Phone.UP, Phone.UP, Phone.FIRE);
        assertEquals(5, phone.canvas.menu.mode);
        phone.press(Phone.DOWN);
        assertEquals(2, phone.canvas.score);
        phone.press(Phone.UP);
        assertEquals(1, phone.canvas.score);
        phone.press(Phone.FIRE);
        assertEquals(0, phone.canvas.menu.mode);
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Phone phone = new Phone().toMenu();
        phone.press(Phone.UP);
        // Fire is sent without press, whose trailing run would wait on the display of a midlet
        // that is ending; the wait is instead for the emulator to stop reporting this midlet.
        MIDletBridge.getMIDletAccess(phone.midlet).getDisplayAccess().keyPressed(Phone.FIRE);
        Phone.until(() -> MIDletBridge.getCurrentMIDlet() != phone.midlet, 5000);
    }
}
