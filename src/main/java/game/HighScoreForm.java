/*
 * Downloads a ranked score list over HTTP and shows it in this form. loadScores puts up a wait
 * message, reads the whole reply into response, and hands off to showScores. showScores splits the
 * reply on "~~" into name and score cells, replaces the form's items with ten ranked lines and
 * adds the Back command. A failure while fetching shows an error alert for three seconds, then the
 * game canvas, with canvas state set to 1 and the form emptied. Back does the same without the
 * alert and also removes itself.
 */
package game;

import java.io.DataInputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import util.GameUtil;

final class HighScoreForm extends Form implements CommandListener {

    private String[][] scores;
    private String response;
    private Command backCommand;
    private Alert errorAlert;
    HttpConnection connection;
    GameMIDlet midlet;

    HighScoreForm(GameMIDlet midlet) {
        super("Global Scorecard");
	this.midlet = midlet;
	backCommand = new Command("Back", Command.BACK, 1);
	errorAlert = new Alert("Connection Error");
	errorAlert.setString("Couldn't retrieve data from the server.");
	errorAlert.setType(AlertType.ERROR);
	errorAlert.setTimeout(3000);
	setCommandListener(this);
    }

    public final void loadScores() {
	append("Please wait while retrieving online scores...");
	DataInputStream stream = null;

	try {
	    // Eleven rows leave room for the extra row that a separator after the tenth score opens;
	    // only rows 0 to 9 are printed.
	    scores = new String[11][2];
	    response = "";
	    connection = (HttpConnection)Connector.open("http://scores.example/backend/globalhighscore.asp?game=" + GameUtil.gameId + "&series=" + GameUtil.seriesId + "&top=" + 10);
	    stream = connection.openDataInputStream();
	    // getLength is -1 when the server sends no length; that case and an empty body both go to
	    // the byte-by-byte loop, which stops at end of stream.
	    int length = (int)connection.getLength();
	    connection.getResponseCode();
	    if (length > 0) {
		byte bytes[] = new byte[length];
		stream.readFully(bytes);

		for (int j = 0; j < bytes.length; j++) {
		    // Each byte becomes one char, so no character encoding is applied.
		    response += (char)bytes[j];
		}

	    } else {
		int c;
		while ((c = stream.read()) != -1) {
		    response += (char)c;
		}
	    }
	    showScores();
	} catch (Exception exception) {
	    midlet.canvas.state = 1;
	    midlet.display.setCurrent(errorAlert, midlet.canvas);
	    while (size() > 0)
		delete(size() - 1);
	    exception.printStackTrace();
	} finally {
	    try {
		if (stream != null)
		    stream.close();
		connection.close();
		connection = null;
		System.gc();
	    } catch (Exception exception1) {
		exception1.printStackTrace();
	    }
	}
    }

    private void showScores() {
	try {

	    int row = 0;
	    int col = 0;
	    delete(0);
	    // Other cells are set to empty when a separator moves to them, so += never builds on null;
	    // for "A~~10~~B~~20" the cells end as A and 10 in row 0 and B and 20 in row 1.
	    scores[0][0] = "";
            //split the response at each "~~" into rows of name and score

	    for (int k = 0; k < response.length(); k++) {
		if (response.charAt(k) == '~' && response.charAt(k + 1) == '~') {
		    if (col == 1) {
			row++;
			col = 0;
		    } else {
			col++;
		    }
		    scores[row][col] = "";
		    // Skip the second '~' of the separator.
		    k++;
		} else {
		    scores[row][col] += response.charAt(k);
		}
	    }
	    while (size() > 0)
		delete(size() - 1);
	    append("Top 10 scores\n");
	    
            for (int i = 0; i < 10; i++) {
                // A missing or empty name, or the text "null", prints a placeholder line instead of
                // a ranked entry.
                if (scores[i][0] != null && scores[i][0].length() != 0 && !scores[i][0].equals("null")) {
                    append((i + 1) + ". " + scores[i][0] + " - " + scores[i][1] + "\n");
                } else {
                    append("No player played");
                }
            }

	} catch (Exception exception) {
	    exception.printStackTrace();
	}
	// Reached after a parsing exception too, so the form keeps a way back.
	addCommand(backCommand);
    }

    public final void commandAction(Command command, Displayable displayable) {
	if (command == backCommand) {
	    try {
		System.gc();
	    } catch (Exception exception) {
		exception.printStackTrace();
	    }
	    midlet.canvas.state = 1;
	    midlet.display.setCurrent(midlet.canvas);
	    while (size() > 0)
		delete(size() - 1);
	    removeCommand(backCommand);
	}
    }
}
