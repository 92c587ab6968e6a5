/*
 * Takes a name for a finished score, files name and score into the midlet's shared top-five
 * arrays, hands the display back to the canvas's main menu and, if asked, sends the score over
 * HTTP. prepare must run before the form is shown: it sets whether to submit and which score, and
 * rebuilds the score line. commandAction then does the insert, switches the display, and only
 * after that calls sendScore, so a failure alert is shown over the menu that is already current.
 */
package game;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import util.GameUtil;

/**
 * Form that takes the player's name for the score just made, puts both into the local top five
 * and, when prepared for submission, sends name, score and country to the score server; then the
 * main menu comes back.
 */
final class ScorecardScreen extends Form implements CommandListener {

    private TextField nameField;
    private Command okCommand;
    private Alert errorAlert;
    private boolean submit;
    private int score;
    GameMIDlet midlet;

    ScorecardScreen(GameMIDlet midlet) {
        super("Your Score");
        this.midlet = midlet;
        nameField = new TextField("Name", "", 12, TextField.ANY);
        okCommand = new Command("OK", Command.OK, 1);
        errorAlert = new Alert("Connection Error");
        errorAlert.setString("Couldn't send the score to the server.");
        errorAlert.setType(AlertType.ERROR);
        errorAlert.setTimeout(3000);
        append(nameField);
        addCommand(okCommand);
        setCommandListener(this);
    }

    public final void prepare(boolean submit, int score) {
        this.submit = submit;
        this.score = score;
        // Only the name field at index 0 is kept, so repeated prepare calls replace the old
        // "Score:" line instead of stacking lines; the name field keeps whatever text it had.
        while (size() > 1)
            delete(size() - 1);
        append("Score: " + score);
    }

    public final void commandAction(Command command, Displayable displayable) {
        String name = nameField.getString();
        // The top five stay best first: the new score goes above the first lower one.
        for (int i = 0; i < 5; i++)
            if (score > midlet.topScores[i]) {
                // Entries from the insert point down move one place lower and the old fifth is
                // dropped. With scores {6, 5, 4, 3, 2}, a new 5 is not above 6 or 5, lands at
                // index 2, and the 2 falls off; a tie goes below the earlier score. A score not
                // above any of the five, such as 0 against the starting zeros, is not kept.
                for (int j = 4; j > i; j--) {
                    midlet.topScores[j] = midlet.topScores[j - 1];
                    midlet.topNames[j] = midlet.topNames[j - 1];
                }
                midlet.topScores[i] = score;
                midlet.topNames[i] = name;
                break;
            }
        // Mode 0 in state 1 is the main menu that the game returns to.
        midlet.canvas.menu.setMode(0);
        midlet.canvas.state = 1;
        midlet.display.setCurrent(midlet.canvas);
        // The request runs inside the command handler, after the canvas is already set current.
        if (submit)
            sendScore(name);
    }

    private void sendScore(String name) {
        HttpConnection connection = null;
        try {
            connection = (HttpConnection)Connector.open("http://scores.example/backend/submitscore.asp?game=" + GameUtil.gameId + "&series=" + GameUtil.seriesId + "&name=" + encode(name) + "&score=" + score + "&country=" + encode(midlet.country));
            // Any status other than 200 is thrown into the same catch as a connection failure, so
            // both show the alert.
            if (connection.getResponseCode() != HttpConnection.HTTP_OK)
                throw new Exception("HTTP " + connection.getResponseCode());
        } catch (Exception exception) {
            // The alert stays up for its 3-second timeout, then the canvas comes back.
            midlet.display.setCurrent(errorAlert, midlet.canvas);
            exception.printStackTrace();
        } finally {
            // The connection is closed whether or not the request worked; a failure to close is
            // only printed.
            try {
                if (connection != null)
                    connection.close();
            } catch (Exception exception1) {
                exception1.printStackTrace();
            }
        }
    }

    /** Letters and digits as they are, every other character as %XX. */
    private static String encode(String text) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each character's low byte is written as two lowercase hex digits: OR with 0x100
            // forces three digits and substring(1) drops the leading 1, so a space (0x20) gives
            // "120", then "%20", and "Ann Lee" becomes "Ann%20Lee". The high byte of a character
            // above 0xFF is lost.
            if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9')
                buffer.append(c);
            else
                buffer.append('%').append(Integer.toHexString(0x100 | c & 0xFF).substring(1));
        }
        return buffer.toString();
    }
}
