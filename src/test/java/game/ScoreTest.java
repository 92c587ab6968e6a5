/*
 * Checks score submission, the local top five and the global scorecard against a ScoreServer on
 * this machine. Before each test the server is started on a free port and the JVM's HTTP proxy
 * settings point at it, so requests the game sends to scores.example arrive there by path. One
 * test replaces the server with a raw socket that sends its answer in two parts, and one stops the
 * server to check the failure path.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import scores.ScoreServer;

public class ScoreTest {
    private ScoreServer server;

    @Before
    public void startServer() throws Exception {
        // Binding port 0 lets the system choose a free port, which is released again so
        // ScoreServer can bind it.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new ScoreServer(port);
        // The game's URLs name scores.example; through the proxy settings the absolute request
        // goes to the local server, whose contexts match its path.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A run lost down to the submit prompt. */
    static Phone toSubmitPrompt() throws InterruptedException {
        Phone phone = PlayTest.startRun();
        phone.run(() -> phone.canvas.player.lives = 1);
        PlayTest.sendRunner(phone);
        Phone.until(() -> phone.canvas.player.lives == 0 && phone.canvas.player.animTick > 6, 10000);
        // Fire on the knock-down gives the total score, and Fire there gives the submit prompt
        // (state 6).
        phone.press(Phone.FIRE, Phone.FIRE);
        assertEquals(6, phone.canvas.state);
        return phone;
    }

    /**
     * The name field is item 0 of the form, which prepare keeps; commandAction is called straight
     * on the event thread and reads neither argument, so null serves as the command.
     */
    static void enterName(Phone phone, String name) throws InterruptedException {
        ScorecardScreen form = phone.canvas.scoreScreen;
        phone.run(() -> {
            ((TextField) form.get(0)).setString(name);
            form.commandAction(null, form);
        });
    }

    @Test
    public void yesPicksCountryAndSendsTheScore() throws Exception {
        Phone phone = toSubmitPrompt();
        int score = phone.canvas.score;
        // Star answers yes to submitting and opens the country picker (state 10); Right, Down and
        // Fire pick the country the test expects.
        phone.press(Phone.STAR);
        assertEquals(10, phone.canvas.state);
        phone.press(-4, Phone.DOWN, Phone.FIRE);
        assertEquals("Bangladesh", phone.midlet.country);
        phone.shows(phone.canvas.scoreScreen);
        enterName(phone, "Ann Lee");
        phone.shows(phone.canvas);
        // The server sees the name decoded again from "Ann%20Lee" and the score as text.
        assertArrayEquals(new String[] { "Ann Lee", "" + score, "Bangladesh" }, server.entries().get(0));
        assertEquals("Ann Lee", phone.midlet.topNames[0]);
        assertEquals(score, phone.midlet.topScores[0]);
        assertEquals(1, phone.canvas.state);
        assertEquals(0, phone.canvas.menu.mode);
    }

    @Test
    public void noKeepsTheScoreLocally() throws Exception {
        Phone phone = toSubmitPrompt();
        // Pound answers no: the name form still comes up and the score is kept locally, but
        // nothing is sent.
        phone.press(Phone.POUND);
        phone.shows(phone.canvas.scoreScreen);
        enterName(phone, "Bob");
        assertEquals("Bob", phone.midlet.topNames[0]);
        phone.shows(phone.canvas);
        assertTrue(server.entries().isEmpty());
    }

    @Test
    public void topScoreListsTheFiveBestFirst() throws Exception {
        Phone phone = new Phone().toMenu();
        phone.run(() -> {
            ScorecardScreen form = new ScorecardScreen(phone.midlet);
            for (int score = 1; score <= 6; score++) {
                // score * 10 % 7 for 1 to 6 gives 3, 6, 2, 5, 1, 4, entered as p1 to p6; the five
                // best are 6 (p2), 5 (p4), 4 (p6), 3 (p1) and 2 (p3), and the 1 of p5 drops out.
                // prepare(false, …) keeps the server out of it.
                form.prepare(false, score * 10 % 7);
                ((TextField) form.get(0)).setString("p" + score);
                form.commandAction(null, form);
            }
        });
        assertArrayEquals(new int[] { 6, 5, 4, 3, 2 }, phone.midlet.topScores);
        assertArrayEquals(new String[] { "p2", "p4", "p6", "p1", "p3" }, phone.midlet.topNames);
        phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals(2, phone.canvas.menu.mode);
        phone.press(Phone.FIRE);
        assertEquals(0, phone.canvas.menu.mode);
    }

    @Test
    public void globalScorecardListsTheServersTopTen() throws Exception {
        Phone phone = new Phone().toMenu();
        // One score is sent straight through java.net.URL, which also goes through the proxy, so
        // the server has an entry before the scorecard asks for it.
        new java.net.URL("http://scores.example/backend/submitscore.asp?name=Ann&score=12&country=Peru")
                .openStream().close();
        // Three Ups from item 0 reach item 3, whose page is mode 4; Star there loads the global
        // scorecard into highScoreForm.
        phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.FIRE);
        assertEquals(4, phone.canvas.menu.mode);
        phone.press(Phone.STAR);
        Form form = phone.canvas.highScoreForm;
        phone.shows(form);
        // Items 1 to 10 hold the ten rows: the server's single score first, and an empty "null~~0"
        // place shown as "No player played".
        assertEquals(11, form.size());
        assertEquals("1. Ann - 12\n", ((StringItem) form.get(1)).getText());
        assertEquals("No player played", ((StringItem) form.get(10)).getText());
    }

    @Test
    public void globalScorecardReadsABodyThatArrivesInParts() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            // This socket takes the proxy port over from the server started before the test, so it
            // answers the scorecard request itself.
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
            new Thread(() -> {
                try (Socket client = socket.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    while (!request.readLine().isEmpty()) { }
                    // The body is "Ann~~12" followed by nine "~~null~~0" rows, ten rows in all;
                    // the nine copies come from replacing the nine NUL characters of a new char
                    // array.
                    String body = "Ann~~12" + new String(new char[9]).replace("\0", "~~null~~0");
                    OutputStream out = client.getOutputStream();
                    // Only "Ann~~1" follows the headers at first; the rest, starting "2~~null",
                    // comes 300 ms later, so the row reads "12" only if the game keeps reading up
                    // to the Content-Length.
                    out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + body.length() + "\r\n\r\nAnn~~1").getBytes());
                    out.flush();
                    Thread.sleep(300);
                    out.write(body.substring(6).getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
            Phone phone = new Phone().toMenu();
            phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.FIRE, Phone.STAR);
            Form form = phone.canvas.highScoreForm;
            phone.shows(form);
            assertEquals("1. Ann - 12\n", ((StringItem) form.get(1)).getText());
            assertEquals("No player played", ((StringItem) form.get(10)).getText());
        }
    }

    @Test
    public void globalScorecardWithoutServerAlertsAndGoesBack() throws Exception {
        // With no server listening the request fails: an alert appears, then the canvas returns to
        // the main menu (state 1).
        server.stop();
        Phone phone = new Phone().toMenu();
        phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.FIRE, Phone.STAR);
        Phone.until(() -> phone.midlet.display.getCurrent() instanceof Alert, 5000);
        phone.shows(phone.canvas);
        assertEquals(1, phone.canvas.state);
    }
}
