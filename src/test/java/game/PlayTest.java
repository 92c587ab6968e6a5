/*
 * Plays runs from start to end through Phone. startRun fires through the story and tutorial into
 * state 3; the helpers change game fields and statics inside phone.run, so the changes land on the
 * event thread between frames. The tests check vaulting and knock-downs, the combo bonus, the
 * goal-post turnaround, restarting after both, pausing and losing the last life. Sprite.direction,
 * DistanceMeter.distance and GameUtil.facingOffset are static, so they carry over from run to run,
 * and the restart tests check that a new game resets them.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import BackGround.DistanceMeter;
import GameObject.Sprite;
import util.GameUtil;

public class PlayTest {

    /** Start Game, Fire through the story and the tutorial: the run. */
    static Phone startRun() throws InterruptedException {
        Phone phone = new Phone().toMenu();
        // As in MenuTest: Fire opens the story (mode 1), Fire gives the tutorial (state -3), Fire
        // starts the run (state 3).
        phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE);
        assertEquals(3, phone.canvas.state);
        return phone;
    }

    /** Sends the type-4 runner, whose lane meets the player's, from the edge. */
    static void sendRunner(Phone phone) throws InterruptedException {
        phone.run(() -> {
            // The distance is reset with the runner, and the runner is unmarked as finished so it
            // plays a new pass once it is the current actor.
            DistanceMeter.distance = 0;
            phone.canvas.runnerC.reset(4);
            phone.canvas.runnerC.setFinished(false);
            phone.canvas.currentActor = phone.canvas.runnerC;
        });
    }

    /** Fills the distance meter and waits for the goal post to turn the run. */
    static void turnAtTheGoalPost(Phone phone) throws InterruptedException {
        // Setting the distance to the meter's maximum makes the goal post come up, and the run
        // turns when Sprite.direction becomes -1.
        phone.run(() -> DistanceMeter.distance = phone.canvas.distanceMeter.maxDistance);
        Phone.until(() -> Sprite.direction == -1, 10000);
    }

    @Test
    public void rightKeyVaultsWrongKeyKnocksDown() throws Exception {
        Phone phone = startRun();
        GameScreen2 canvas = phone.canvas;
        sendRunner(phone);
        // KEY4 is code 52, the key that matches runner type 4: the player vaults (state 2), then
        // returns to running (state 1) with cooldown 0 and loses no life.
        phone.press(Phone.KEY4);
        Phone.until(() -> canvas.player.getState() == 2, 8000);
        Phone.until(() -> canvas.player.getState() == 1 && canvas.player.cooldown == 0, 8000);
        assertEquals(5, canvas.player.lives);

        sendRunner(phone);
        // Code 53 is a wrong key: the cooldown becomes -1 at once, and the runner then knocks the
        // player down (state 3), costing one life, 5 to 4.
        phone.press(Phone.KEY4 + 1);
        assertEquals(-1, canvas.player.cooldown);
        Phone.until(() -> canvas.player.getState() == 3, 8000);
        assertEquals(4, canvas.player.lives);
    }

    @Test
    public void tenthCleanVaultShowsComboAndAddsFifty() throws Exception {
        Phone phone = startRun();
        GameScreen2 canvas = phone.canvas;
        sendRunner(phone);
        // With frameTick at 9 the next clean vault counts as the tenth, which shows the combo at
        // once; the score is checked with >= since it may also grow otherwise while the combo is
        // shown.
        phone.run(() -> canvas.frameTick = 9);
        phone.press(Phone.KEY4);
        assertTrue(canvas.comboShown);
        int before = canvas.score;
        Phone.until(() -> !canvas.comboShown, 5000);
        assertTrue(canvas.score >= before + 50);
    }

    @Test
    public void goalPostTurnsTheRunAround() throws Exception {
        Phone phone = startRun();
        GameScreen2 canvas = phone.canvas;
        turnAtTheGoalPost(phone);
        // After the turn the meter reaches phase 2, the player runs again (state 1) right of the
        // screen's middle, and reachedEnd is cleared so the post can come again.
        Phone.until(() -> canvas.distanceMeter.phase == 2, 15000);
        assertEquals(-1, Sprite.direction);
        assertEquals(1, canvas.player.getState());
        assertTrue(canvas.player.getX() > GameUtil.screenWidth / 2);
        assertFalse(canvas.distanceMeter.reachedEnd);
    }

    @Test
    public void newGameAfterTheTurnReachesTheGoalPostAgain() throws Exception {
        Phone phone = startRun();
        turnAtTheGoalPost(phone);
        // Star opens the pause menu (mode 99); Down and Fire start a new game, which must set the
        // statics back to the rightward run so a second turnaround works.
        phone.press(Phone.STAR, Phone.DOWN, Phone.FIRE);
        assertEquals(1, Sprite.direction);
        assertEquals(0, GameUtil.facingOffset);
        turnAtTheGoalPost(phone);
    }

    @Test
    public void newGameAfterAKnockDownStartsWithNoPush() throws Exception {
        Phone phone = startRun();
        GameScreen2 canvas = phone.canvas;
        sendRunner(phone);
        Phone.until(() -> canvas.player.getState() == 3, 8000);
        // After a knock-down, a new game is started and a type-2 runner is sent that no key
        // answers.
        phone.press(Phone.STAR, Phone.DOWN, Phone.FIRE);
        phone.run(() -> {
            canvas.runnerB.reset(2);
            canvas.runnerB.setFinished(false);
            canvas.currentActor = canvas.runnerB;
        });
        // The check is that the player never leaves the screen, so the test waits a fixed 10
        // seconds rather than for a condition.
        Thread.sleep(10000);
        assertTrue(canvas.player.getX() <= GameUtil.screenWidth);
    }

    @Test
    public void starOpensPauseMenuAndPoundTogglesPause() throws Exception {
        Phone phone = startRun();
        GameScreen2 canvas = phone.canvas;
        // Star gives the pause menu (state 1, mode 99) and Fire resumes the run unpaused; Pound
        // instead switches the paused flag on and off without leaving the run.
        phone.press(Phone.STAR);
        assertEquals(1, canvas.state);
        assertEquals(99, canvas.menu.mode);
        phone.press(Phone.FIRE);
        assertEquals(3, canvas.state);
        assertFalse(canvas.paused);
        phone.press(Phone.POUND);
        assertTrue(canvas.paused);
        phone.press(Phone.POUND);
        assertFalse(canvas.paused);
    }

    @Test
    public void lastLifeLostLeadsToTotalScoreAndSubmitPrompt() throws Exception {
        Phone phone = startRun();
        GameScreen2 canvas = phone.canvas;
        phone.run(() -> canvas.player.lives = 1);
        sendRunner(phone);
        // With one life left the knock-down takes the last one; animTick above 6 waits out the
        // fall before Fire moves on to the total score (state 11).
        Phone.until(() -> canvas.player.lives == 0 && canvas.player.animTick > 6, 10000);
        phone.press(Phone.FIRE);
        assertEquals(11, canvas.state);
        // Code 56, the number pad's 8 that GameUtil holds as keyDownAlt, moves from the total
        // score to the submit prompt (state 6); ScoreTest gets there with Fire.
        phone.press(Phone.KEY4 + 4);
        assertEquals(6, canvas.state);
    }
}
