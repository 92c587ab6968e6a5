package game;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game's MIDlet as the emulator does, and sends it keys through the emulator's event
 * thread, which also paints the canvas.
 */
final class Phone {
    static final int UP = -1, DOWN = -2, FIRE = -5, STAR = 42, POUND = 35, KEY4 = 52;

    final GameMIDlet midlet;
    final GameScreen2 canvas;

    Phone() throws InterruptedException {
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "game.GameMIDlet" });
        until(() -> MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet
                && ((GameMIDlet) MIDletBridge.getCurrentMIDlet()).canvas != null, 5000);
        midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        canvas = midlet.canvas;
    }

    /** Waits out the splash, then Fire on the title: the main menu. */
    Phone toMenu() throws InterruptedException {
        until(() -> canvas.state == 0, 15000);
        press(FIRE);
        return this;
    }

    void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(key);
            run(() -> { });
        }
    }

    /** Runs r on the event thread, after the keys and paints already queued. */
    void run(Runnable r) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        midlet.display.callSerially(() -> {
            r.run();
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** Waits until the display shows d; setCurrent takes effect on the event thread. */
    void shows(Object d) throws InterruptedException {
        until(() -> midlet.display.getCurrent() == d, 5000);
    }

    static void until(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
