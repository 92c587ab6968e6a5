/*
 * Runs a small endless-runner game on a full-screen canvas, driven by one state number that picks
 * what paint draws and how keyPressed reacts: splash, intro image, menus, tutorial, play, pause,
 * game over and score submission. A background thread requests a repaint about every 60 ms and
 * counts whole seconds in tick; paint both draws and advances the game, so each paint call is one
 * game frame. The inner Menu, PlayScreen and CountryScreen read and write the outer fields
 * directly, notably state, score, frameTick and currentActor, and Menu reuses score as a dialog
 * page and selection as the tutorial lesson number. The actors Vector must keep its constructor
 * order, because several methods pick actors by index.
 */
package game;

import BackGround.GoalPost;
import BackGround.DistanceMeter;
import BackGround.Ground;
import BackGround.Layer;
import BackGround.SpeedMeter;

import Animal.Car;
import Animal.Runner;

import com.nokia.mid.ui.FullCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import GameObject.Sprite;
import people.Fighter;
import people.Walker;
import util.GameUtil;

public final class GameScreen2 extends FullCanvas implements Runnable {

	/**
	 * Lets the player pick a country by first letter and then from that letter's list; Fire stores
	 * the choice on the midlet and switches to the scorecard screen. letterIndex and countryIndex
	 * are its only cursor state, and every list ends with "other", so each letter has at least one
	 * entry.
	 */
	private final class CountryScreen {

		private final GameScreen2 screen;

		CountryScreen(GameScreen2 screen) {
			this.screen = screen;
			letterIndex = 0;
			countryIndex = 0;
			letters = new String[] { "a", "b", "c", "d", "e", "f", "g", "h",
					"i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t",
					"u", "v", "w", "x", "y", "z" };
			// Row i holds the choices for letters[i]; there are 26 rows, one per letter, so
			// letterIndex indexes both arrays.
			countries = new String[][] {
					{ "Algeria", "Argentina", "Armenia", "Australia",
							"Austria", "Azerbaijan", "other" },
					{ "Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia",
							"Botswana", "Brazil", "Brunei", "Bulgaria", "other" },
					{ "Cambodia", "Canada", "Chile", "China", "Colombia",
							"Croatia", "Cuba", "Cyprus", "Czech Republic",
							"other" }, { "Denmark", "other" },
					{ "Ecuador", "Egypt", "Estonia", "Ethiopia", "other" },
					{ "Finland", "France", "other" }, { "Germany", "Ghana",
							"Greece", "other" }, { "Hong Kong", "Hungary",
							"other" },
					{ "India", "Indonesia", "Iran", "Ireland", "Israel",
							"Italy", "other" }, { "Jamaica", "Japan", "Jordan",
							"other" }, { "Kazakhstan", "Kenya", "Kuwait",
							"other" }, { "Latvia", "Lebanon", "Libya",
							"Lithuania", "other" },
					{ "Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico",
							"Morocco", "other" },
					{ "Namibia", "Nepal", "Netherlands", "New Zealand",
							"Nigeria", "Norway", "other" }, { "Oman", "other" },
					{ "Pakistan", "Paraguay", "Peru", "Philippines", "Poland",
							"Portugal", "other" }, { "Qatar", "other" },
					{ "Romania", "Russia", "other" },
					{ "Saudi Arabia", "Serbia", "Singapore", "Slovakia",
							"Slovenia", "South Africa", "Spain", "Sri Lanka",
							"Sweden", "Switzerland", "Syria", "other" },
					{ "Taiwan", "Tanzania", "Thailand", "Turkey", "other" },
					{ "Uganda", "Ukraine", "United Arab Emirates",
							"United Kingdom", "United States", "Uruguay",
							"other" }, { "Venezuela", "Vietnam", "other" },
					{ "other" }, { "other" }, { "Yemen", "other" },
					{ "Zambia", "Zimbabwe", "other" } };
		}

		final void drawCountries(Graphics g) {
			TextRenderer.drawText(g, "select your country", GameUtil.screenWidth / 2, 3, resources.textFont);
			// Only 15 of the 26 letters fit, 8 px apart from x 6. Up to 'o' (index 14) the strip
			// shows a to o unscrolled; past that it scrolls so the selected letter sits in the
			// last column: for letterIndex 20 the columns show letters[6..20], g to u, with u
			// highlighted.
			for (int i = 0; i < 15; i++)
				if (letterIndex < 15) {
					if (i == letterIndex)
						TextRenderer.drawText(g, letters[i], 6 + i * 8, 15, resources.highlightFont);
					else
						TextRenderer.drawText(g, letters[i], 6 + i * 8, 15, resources.textFont);
				} else if (i == 14)
					TextRenderer.drawText(g, letters[i + (letterIndex - 14)], 6 + i * 8, 15,
							resources.highlightFont);
				else
					TextRenderer.drawText(g, letters[i + (letterIndex - 14)], 6 + i * 8, 15,
							resources.textFont);

			// The selected letter's countries are listed 7 px apart from y 23, with the entry at
			// countryIndex highlighted.
			for (int i = 0; i < countries[letterIndex].length; i++)
				if (i == countryIndex)
					TextRenderer.drawText(g, countries[letterIndex][i], GameUtil.screenWidth / 2, 23 + i * 7,
							resources.highlightFont);
				else
					TextRenderer.drawText(g, countries[letterIndex][i], GameUtil.screenWidth / 2, 23 + i * 7,
							resources.textFont);

		}

		final void onKey(int keyCode) {
			// Left at 'a' wraps to 'z' (0 + 25) and Right at 'z' wraps to 'a'; both reset
			// countryIndex because the new list may be shorter. Up and Down wrap within the list:
			// Up from the first of the seven 'a' entries goes to index 6.
			if (keyCode == resources.keyLeft || keyCode == resources.keyLeftAlt) {
				letterIndex = letterIndex <= 0 ? letterIndex + 25
						: letterIndex - 1;
				countryIndex = 0;
			} else if (keyCode == resources.keyRight || keyCode == resources.keyRightAlt) {
				letterIndex = letterIndex >= 25 ? 0 : letterIndex + 1;
				countryIndex = 0;
			} else if (keyCode == resources.keyUp || keyCode == resources.keyUpAlt)
				countryIndex = countryIndex <= 0 ? countryIndex
						+ (countries[letterIndex].length - 1) : countryIndex - 1;
			else if (keyCode == resources.keyDown || keyCode == resources.keyDownAlt)
				countryIndex = countryIndex >= countries[letterIndex].length - 1 ? 0
						: countryIndex + 1;
			else if (keyCode == resources.keyFire || keyCode == resources.keyFireAlt) {
				// The name is stored on the midlet first; showScoreScreen then displays the
				// scoreScreen that keyPressed created and prepared before entering this screen.
				screen.gameMidlet.country = countries[letterIndex][countryIndex];
				screen.showScoreScreen();
			}
		}

		/**
		 * letterIndex stays in 0..25 and countryIndex within countries[letterIndex].
		 */
		int letterIndex;
		int countryIndex;
		String countries[][];
		String letters[];
	}

	/**
	 * Handles every menu-like screen, keyed by mode: 0 main menu, 99 pause menu, 10 a Story/Action
	 * choice, 1 story pages, 2 top scores, 4 global scorecard notice, 5 about pages, 6 the
	 * all-missions text, and -200/-20 an extra tutorial loop. setMode fills items for list modes
	 * and resets the cursor, onKey routes keys by mode with other modes falling through to
	 * navigate, and paintMenu draws by mode.
	 */
	final class Menu {

		/**
		 * Centres each entry on the screen width, lineHeight apart from y, with the entry at
		 * selection in the highlight font.
		 */
		private void drawItems(Graphics g, String items[], int y, int lineHeight) {
			for (int i = 0; i < items.length; i++)
				if (i == selection)
					TextRenderer.drawText(g, items[i], GameUtil.screenWidth / 2, y + i * lineHeight, resources.highlightFont);
				else
					TextRenderer.drawText(g, items[i], GameUtil.screenWidth / 2, y + i * lineHeight, resources.textFont);

		}

		/**
		 * Draws the text box for modes 1, 5, 6 and 30, the default branch taking 1 and 30. In mode
		 * 1 the outer score is the story page, 0 or 1, and picks the marker drawn at the bottom;
		 * mode 5 sets its page text on every paint, so a page change from onKey shows on the next
		 * frame.
		 */
		private void drawDialog(Graphics g) {
			switch (mode) {
			default:
				screen.resources.textBox.draw(g, 10, 12, resources.textFont);
				if (mode == 1)
					switch (score) {
					case 0:
						TextRenderer.drawText(g, "}", GameUtil.screenWidth / 2, GameUtil.screenHeight - 10, resources.textFont);
						break;

					case 1:
						TextRenderer.drawText(g, "{", GameUtil.screenWidth / 2, GameUtil.screenHeight - 10, resources.textFont);
						break;
					}
				break;

			case 5:
				switch (score) {
				case 1:
					screen.resources.textBox.setText("Did you know that Fugu is a fatal delicacy? Now  experience the same heart pounding but yet deliciously prepared menu of games ", 20);
					TextRenderer.drawText(g, "}", GameUtil.screenWidth / 2, GameUtil.screenHeight - 10, resources.textFont);
					break;

				case 2:
					screen.resources.textBox.setText(" @www.pineconegames.example. What r u waiting for? Get Hooked!", 20);
					TextRenderer.drawText(g, "{", GameUtil.screenWidth / 2, GameUtil.screenHeight - 10, resources.textFont);
					break;

				}
				screen.resources.textBox.draw(g, 5, 12, resources.textFont);
				break;

			case 6:
				screen.resources.textBox.draw(g, 10, 12, resources.textFont);
				break;
			}
		}

		/**
		 * Modes with their own keys are handled here; every other mode, including the list modes
		 * 0, 10, 99 and -20, goes to navigate.
		 */
		final void onKey(int keyCode) {
			switch (mode) {

			case -200:
				if (keyCode == resources.keyFire || keyCode == resources.keyFireAlt) {
					setMode(-20);
				}
				break;

			// Story pages: Fire leaves the menu for the tutorial (state -3); Down and Up only flip
			// between page 0 and page 1, each swapping the text box content.
			case 1:
				if (keyCode == resources.keyFire || keyCode == resources.keyFireAlt)
					state = -3;
				else if (keyCode == resources.keyDown || keyCode == resources.keyDownAlt) {
					if (score == 0) {
						score = 1;
						screen.resources.textBox.setText(" streets to reach on time. Jump over the various obstacles on the road by pressing  key 4, 5 or 6. The more  he runs, the faster he runs!", 20);
						return;
					}
				} else if (keyCode == resources.keyUp || keyCode == resources.keyUpAlt) {
					if (score == 1) {
						score = 0;
						screen.resources.textBox.setText("Its rush hour in Tokyo and Yoshimoro San is late on the first day of his job! Help Yoshimoro San to sprint through the chaotic Tokyo", 20);
						return;
					}
				}
				break;

			// Assigning mode directly instead of calling setMode(0) keeps the earlier items,
			// itemCount and selection.
			case 2:
				if (keyCode == resources.keyFire || keyCode == resources.keyFireAlt)
					mode = 0;
				break;

			// Global scorecard notice: # returns to the main menu and * loads the remote scores.
			case 4:
				if (keyCode == resources.keyPound || keyCode == resources.keyPoundAlt)
					mode = 0;
				else if (keyCode == resources.keyStar || keyCode == resources.keyStarAlt) {
					highScoreForm.loadScores();
					// a failed load empties the form and leaves the canvas under its alert
					if (highScoreForm.size() > 0)
						gameMidlet.display.setCurrent(highScoreForm);
				}
				break;

			// About pages: Up and Down choose page 1 or 2 through score, which drawDialog reads;
			// Fire returns to mode 0 without setMode.
			case 5:
				if (keyCode == resources.keyFire || keyCode == resources.keyFireAlt)
					mode = 0;
				else if (keyCode == resources.keyDown || keyCode == resources.keyDownAlt)
					score = 2;
				else if (keyCode == resources.keyUp || keyCode == resources.keyUpAlt)
					score = 1;
				break;

			// Any key leaves the all-missions text for the submit text (mode 66) and the canvas
			// shows its submit prompt (state 6).
			case 6:
				setMode(66);
				state = 6;
				break;

			default:
				navigate(keyCode);
				break;

			}

		}

		/**
		 * Fire acts on the current item; Down and Up move selection, wrapping with itemCount: with
		 * six items Down from 5 gives (5 + 1) % 6 = 0 and Up from 0 gives -1 + 6 = 5. Modes -100
		 * and 30 step score instead, clamped to 1..3 and 1..2.
		 */
		private void navigate(int keyCode) {
			if (keyCode == resources.keyFire || keyCode == resources.keyFireAlt) {
				switch (mode) {
				// Item 0 returns to the main menu; any other item zeroes frameTick, sets score to
				// 1 and shows the tutorial in mode -200, which Fire leaves again for -20.
				case -20:
					switch (selection) {
					case 0:
						setMode(0);
						break;

					default:
						frameTick = 0;
						score = 1;
						mode = -200;
						break;
					}
					break;

				case 0:
					// Start Game (0) and Instructions (1) both run the tutorial first;
					// Instructions sets mode -99, which later makes the tutorial loop back to the
					// menu instead of starting a game. Both set selection to 1, the first lesson,
					// and clear items since no list is drawn.
					if (selection == 0 || selection == 1) {
						if (selection == 1) {
							mode = -99;
							state = -3;
						} else {
							setMode(1);
							score = 0;
						}
						selection = 1;
						items = null;

						// Resets globals for the tutorial: no play mode, direction right,
						// introTick 0, the player revived with lives reset at (15, 85), and actors
						// placed for lesson 1; resetActors must follow the selection = 1 above
						// because it switches on selection.
						GameUtil.playMode = -1;
						Sprite.direction = 1;
						resources.introTick = 0;
						player.respawn();
						player.resetLives();
						player.setY(85);
						player.setX(15);
						resetActors();

					}
					else if (selection == 2) {
						setMode(2);
					}
					else if (selection == 3) {
						setMode(4);
					}
					else if (selection == 4) {
						setMode(5);
					}
					else if (selection == 5) {
						gameMidlet.exit();
					}
					break;

				case 30:
					state = 3;
					score = 0;
					break;

				// Pause menu: Continue clears the pause flag that keyPressed set; Main Menu drops
				// the play, score and country screens before showing the main menu.
				case 99:
					if (selection == 0) {
						state = 3;
						paused = false;
					} else if (selection == 1)
						startGame();
					else if (selection == 2) {
						releaseScreens();
						menu.setMode(0);
						state = 1;
					} else if (selection == 3)
						gameMidlet.exit();
					break;

				case 10:
					if (selection == 0)
						setMode(0);
					else if (selection == 1)
						setMode(30);
					else if (selection == 2)
						setMode(20);
					break;
				}
			} else if (keyCode == resources.keyDown || keyCode == resources.keyDownAlt)
				switch (mode) {
				case -100:
					if (score == 1) {
						score = 2;
					} else if (score == 2) {
						score = 3;
					}
					break;

				case 30:
					score = 2;
					break;

				default:
					selection = (selection + 1) % itemCount;
					break;
				}
			else if (keyCode == resources.keyUp || keyCode == resources.keyUpAlt)
				switch (mode) {
				case -100:
					if (score == 2) {
						score = 1;
					} else if (score == 3) {
						score = 2;
					}
					break;

				case 30:
					score = 1;
					break;

				default:
					selection--;
					if (selection < 0)
						selection += itemCount;
					break;
				}
		}

		/**
		 * selection always returns to 0; itemCount changes only when items is non-null, so modes
		 * that set no list keep the previous items and count. Modes 30 and 5 start on page 1
		 * through score.
		 */
		void setMode(int mode) {
			this.mode = mode;
			switch (this.mode) {
			case 0:
				items = new String[] { "Start Game", "Instructions",
						"Top Score", "Global Scorecard", "About Pinecone Games",
						"Exit" };
				// Entering the main menu drops the score and country screens and marks no play
				// mode.
				scoreScreen = null;
				countryScreen = null;
				GameUtil.playMode = -1;
				break;

			case 30:
				score = 1;
				break;

			case 1:
				screen.resources.textBox.setText("Its rush hour in Tokyo and Yoshimoro San is late on the first day of his job! Help Yoshimoro San to sprint through the chaotic Tokyo", 20);
				break;

			case 4:
				screen.resources.textBox.setText("Retrieval of Global Scorecard depends on carrier network and handset compatibility", 20);
				break;

			case 6:
				screen.resources.textBox.setText("Congratulation!All Mission Completed!Thanks For Playing", 20);
				break;

			case 5:
				score = 1;
				break;

			case 66:
				screen.resources.textBox.setText("Submit your score to compete with gamers all around the globe. (This feature will depend on carrier networks and handset compatibility)", 20);
				break;

			case 10:
				items = new String[] { "Main Menu", "Story Mode",
						"Action Mode" };
				break;

			case 20:
				items = null;
				break;

			case 99:
				items = new String[] { "Continue", "New Game", "Main Menu",
						"Exit" };
				break;
			}
			if (items != null)
				itemCount = items.length;
			selection = 0;
		}

		/**
		 * Clears to black, then draws by mode; the list modes differ only in starting y (5 for -20
		 * and 99, 20 for 0, 10 and 20), 13 px per line.
		 */
		void paintMenu(Graphics g) {
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
			GameScreen2.clearScreen(g);
			switch (mode) {

			case -200:
				drawTutorial(g);
				break;

			case -20:
			case 0:
			case 10:
			case 20:
			case 99:
				if (mode == -20) {
					drawItems(g, items, 5, 13);
				} else if (mode == 0 || mode == 20)
					drawItems(g, items, 20, 13);
				else if (mode == 10)
					drawItems(g, items, 20, 13);
				else if (mode == 99)
					drawItems(g, items, 5, 13);
				break;

			// Top-score table: header at y 20, then five rows 16 px apart, each under a 1-px white
			// rule at 32 + 16i, with rank at x 25, name at 55 and score at 95 from the midlet's
			// topNames and topScores, which must hold at least five entries.
			case 2:
				TextRenderer.drawText(g, "Top Score", GameUtil.screenWidth / 2, 7, resources.textFont);
				TextRenderer.drawText(g, "Top 5", 25, 20, resources.textFont);
				TextRenderer.drawText(g, "Name", 60, 20, resources.textFont);
				TextRenderer.drawText(g, "Score", 96, 20, resources.textFont);
				for (int i = 0; i < 5; i++) {
					g.setColor(16777215);
					g.fillRect(8, 32 + 16 * i, 108, 1);
				}

				for (int i = 0; i < 5; i++)
					TextRenderer.drawText(g, i + 1 + "", 25, 36 + 16 * i, resources.textFont);

				for (int i = 0; i < 5; i++)
					TextRenderer.drawText(g, screen.gameMidlet.topNames[i] + "", 55, 36 + 16 * i, resources.textFont);

				for (int i = 0; i < 5; i++)
					TextRenderer.drawText(g, screen.gameMidlet.topScores[i] + "", 95, 36 + 16 * i, resources.textFont);

				break;

			case 4:
				screen.resources.textBox.draw(g, 7, 12, resources.textFont);
				TextRenderer.drawText(g, "Back(#)", GameUtil.screenWidth - 25, GameUtil.screenHeight - 12, resources.textFont);
				TextRenderer.drawText(g, "Continue(*)", 40, GameUtil.screenHeight - 12, resources.textFont);
				break;

			case 1:
			case 5:
			case 6:
			case 30:
				drawDialog(g);
				break;
			}
		}

		private final GameScreen2 screen;
		int selection;
		int mode;
		int itemCount;
		String items[];

		/**
		 * Sets the mode through setMode so items and itemCount are ready before the first paint.
		 */
		Menu(int menuMode) {
			screen = GameScreen2.this;
			setMode(menuMode);
		}
	}

	/**
	 * Runs one game session: onKeyAction judges the 4/5/6 keys against the current obstacle,
	 * paintGame draws the frame, and updateGame moves everything, resolves contact, turns the run
	 * around at the goal and speeds the game up over time. paint calls paintGame then updateGame
	 * on each unpaused frame in state 3; all state lives on the outer canvas.
	 */
	private final class PlayScreen {

		PlayScreen(GameScreen2 game) {
			outer = game;
		}

		/**
		 * A right key sets cooldown 1, which updateGame turns into a launch on contact; a wrong
		 * key sets -1, which becomes a knock-back. frameTick counts consecutive right keys: after
		 * nine it is 9, and the tenth sets comboShown and resets it to 0 so paintGame can reuse it
		 * as the combo clock. A wrong key zeroes the count.
		 */
		private void setSwing(boolean success) {
			if (success) {
				outer.player.cooldown = 1;
				if (outer.frameTick < 9)
					outer.frameTick++;
				else {
					outer.comboShown = true;
					outer.frameTick = 0;
				}
			} else {
				outer.player.cooldown = -1;
				outer.frameTick = 0;
			}
		}

		/**
		 * Keys 4, 5 and 6 must match the current actor's type, 4, 5 or 6. By Java precedence the
		 * guard reads state 11, or state 1 with cooldown 0, so in state 1 a press counts only
		 * while cooldown is 0. Fire matters only once lives are gone, moving to the total-score
		 * screen (state 11).
		 */
		final void onKeyAction(int keyCode) {
			if (keyCode == outer.resources.key4) {
				if (outer.player.getState() == 11
						|| outer.player.getState() == 1
						&& outer.player.getState() != 4
						&& outer.player.cooldown == 0)
					if (outer.currentActor.getType() == 4) {
						setSwing(true);
					} else {
						setSwing(false);
					}
			} else if (keyCode == outer.resources.key5) {
				if (outer.player.getState() == 11
						|| outer.player.getState() == 1
						&& outer.player.getState() != 4
						&& outer.player.cooldown == 0)
					if (outer.currentActor.getType() == 5) {
						setSwing(true);
					} else {
						setSwing(false);
					}
			} else if (keyCode == outer.resources.key6) {
				if (outer.player.getState() == 11
						|| outer.player.getState() == 1
						&& outer.player.getState() != 4
						&& outer.player.cooldown == 0)
					if (outer.currentActor.getType() == 6) {
						setSwing(true);
					} else {
						setSwing(false);
					}
			} else if ((keyCode == outer.resources.keyFire || keyCode == outer.resources.keyFireAlt)
					&& outer.player.lives <= 0) {
				outer.state = 11;
			}
		}

		/**
		 * Layering order: white play band down to y 108, score, ground, then the goal post once
		 * the distance meter has reached its end or else the current actor, then the HUD, player,
		 * lives and first decoration layer, and finally a white band from y 110 holding the two
		 * meters.
		 */
		final void paintGame(Graphics g) {

			g.setColor(16777215);
			g.fillRect(0, 0, GameUtil.screenWidth, 108);
			outer.drawScore(g, 2, 2);
			outer.background.draw(g);
			if (outer.distanceMeter.reachedEnd)
				outer.goalPost.draw(g);
			else
				outer.currentActor.draw(g);
			TextRenderer.drawText(g, "Life:", 85, 1, outer.resources.hudFont);
			outer.player.draw(g);
			outer.player.drawLives(g);
			outer.decorations[0].draw(g);
			g.setColor(16777215);
			g.fillRect(0, 110, GameUtil.screenWidth, GameUtil.screenHeight - 110);
			outer.distanceMeter.draw(g);
			outer.speedMeter.draw(g);

			// key hint above the obstacle during the first two thirds of the run
			if (outer.distanceMeter.phase == -1
					&& DistanceMeter.distance <= 2
							* outer.distanceMeter.maxDistance / 3) {
				// getType() - 4 selects the hint image: types 4, 5 and 6 map to the n4, n5 and n6
				// images loaded in the constructor.
				int width = outer.currentActor.getWidth();
				if (outer.currentActor instanceof Car)
					width = ((Car) outer.currentActor).spriteWidth;

				// The hint sits centred 10 px above the actor. The
				// Car is centred on spriteWidth instead of getWidth.
				g.drawImage(
						outer.numberImages[outer.currentActor.getType() - 4],
						outer.currentActor.getX() + width / 2 * Sprite.direction,
						outer.currentActor.getY()
								- outer.currentActor.getHeight() - 10, Graphics.HCENTER | Graphics.BOTTOM);
			}
			// frameTick counts 30 drawn frames while the three lines rise 2 px per frame from the
			// screen centre; on the next frame the banner hides, the count returns to 0 and the
			// 50-point bonus is added once.
			if (outer.comboShown)
				if (outer.frameTick++ < 30) {
					TextRenderer.drawText(g, "COMBO", GameUtil.screenWidth / 2, GameUtil.screenHeight / 2 - 2
							* outer.frameTick, outer.resources.highlightFont);
					TextRenderer.drawText(g, "BOUNS", GameUtil.screenWidth / 2, GameUtil.screenHeight / 2 - 2
							* outer.frameTick + 10, outer.resources.highlightFont);

					TextRenderer.drawText(g, "50", GameUtil.screenWidth / 2, GameUtil.screenHeight / 2 - 2
							* outer.frameTick + 20, outer.resources.highlightFont);

				} else {
					outer.comboShown = false;
					outer.frameTick = 0;
					outer.score += 50;
				}
			// animTick counts frames while no lives remain; on the fifth the logo image is
			// released, and from the seventh "Game Over" is drawn.
			if (outer.player.lives <= 0) {
				outer.player.animTick++;
				switch (outer.player.animTick) {
				case 5:
					outer.logo = null;
					break;
				}
				if (outer.player.animTick > 6)
					TextRenderer.drawText(g, "Game Over", GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, outer.resources.hudFont);
			}
		}

		/**
		 * Called once the goal post has left the screen. Resets the goal post and distance meter,
		 * adds 25 × direction to every actor's speed if the phase is 4, then advances the phase.
		 * If the new phase is 3 it picks a random obstacle from indices 0–5, never the car at 6,
		 * and subtracts 30 × direction from all speeds. The player is set to state 1 last.
		 */
		private void respawnActor() {
			outer.goalPost.reset();
			outer.distanceMeter.reset();
			if (outer.distanceMeter.phase == 4) {
				for (int i = 0; i < outer.actors.size(); i++)
					((Sprite) outer.actors.elementAt(i))
							.setSpeed(((Sprite) outer.actors
									.elementAt(i)).getSpeed() + 25 * Sprite.direction);

			}
			outer.distanceMeter.advancePhase();
			switch (outer.distanceMeter.phase) {
			case 3:
				// Masking the sign bit keeps the value non-negative, so % 6 yields 0..5.
				int id = (GameUtil.random.nextInt() & 0x7fffffff) % 6;
				outer.currentActor = (Sprite) outer.actors
						.elementAt(id);
				outer.currentActor.setFinished(false);
				for (int i = 0; i < outer.actors.size(); i++)
					((Sprite) outer.actors.elementAt(i))
							.setSpeed(((Sprite) outer.actors
									.elementAt(i)).getSpeed() - 30 * Sprite.direction);

				break;
			}
			outer.player.setState(1);
		}

		/**
		 * The update() animation calls run only while the run loop's started flag is clear; the
		 * updateLogic() calls run every frame. Once the distance meter has reached its end the
		 * goal post is the target; otherwise the current actor is, with a new one chosen when it
		 * finishes.
		 */
		final void updateGame() {
			if (!outer.started) {
				if (outer.player.lives >= 1)
					outer.player.update();
				outer.background.update();
				for (int i = 0; i < outer.decorations.length; i++)
					outer.decorations[i].update();

			}

			outer.player.updateLogic();
			outer.background.updateLogic();
			for (int i = 0; i < outer.decorations.length; i++)
				outer.decorations[i].updateLogic();

			outer.speedMeter.advanceSpeed(outer.player.getState());
			if (outer.distanceMeter.reachedEnd) {
				// The player's hit box is 5 × 30 px, 25 px ahead in the run direction and 35 px
				// up; the target's box is shifted left by its full width when facingOffset is -1.
				if (Fighter.collides(outer.player.getX()
						+ 25 * Sprite.direction, outer.player.getY() - 35, 5, 30, outer.goalPost
						.getX()
						+ outer.goalPost.getWidth() * GameUtil.facingOffset, outer.goalPost.getY() - 20, outer.goalPost
						.getWidth(), outer.goalPost.getHeight())) {
					// reaching the goal turns the run around
					Sprite.direction *= -1;
					// The goal post's speed is negated so it travels the other way; decorations,
					// ground, player frames and every actor are then re-laid for the new
					// direction, and facingOffset is recomputed to 0 for right or -1 for left.
					outer.goalPost.setSpeed(outer.goalPost.getSpeed() * -1);
					for (int i = 0; i < outer.decorations.length; i++)
					{
						outer.decorations[i].setLane(i);
					}

					outer.background.layout();
					outer.player.chooseFrames();
					for (int i = 0; i < outer.actors.size(); i++)
						((Sprite) outer.actors.elementAt(i)).turnAround();

					if (Sprite.direction == 1) {
						GameUtil.facingOffset = 0;
					} else {
						GameUtil.facingOffset = -1;
					}
					outer.goalPost.setStepX(-10);
					outer.goalPost.setStepY(-10);
				}
				if (!outer.started)
					outer.goalPost.update();
				outer.goalPost.updateLogic();
				// With the player in state 9, the next sequence begins once the goal post passes x
				// = width + 20 (direction -1) or drops below x = 0 (direction 1); cooldown is
				// cleared on each such frame.
				if (outer.player.getState() == 9) {
					switch (Sprite.direction) {
					case -1:
						if (outer.goalPost.getX() > GameUtil.screenWidth + 20)
							respawnActor();
						break;

					case 1:
						if (outer.goalPost.getX() < 0)
							respawnActor();
						break;
					}
					outer.player.cooldown = 0;
				}
			} else {
				if (!outer.started) {
					outer.currentActor.update();
					outer.distanceMeter.update();
				}
				respawnChooseActor();
				outer.currentActor.updateLogic();
				// The outcome depends on the last key: cooldown -1 or 0 knocks the player back
				// with the actor's speed unless already in state 3; cooldown 1 launches the player
				// with the actor's type, width, negated height and speed unless already in state
				// 2; other values do nothing.
				if (outer.player.getState() != 4
						&& Fighter.collides(
								outer.player.getX() + 25 * Sprite.direction, outer.player.getY() - 35, 5, 30,
								outer.currentActor.getX()
										+ outer.currentActor.getWidth() * GameUtil.facingOffset, outer.currentActor.getY()
										- 20, outer.currentActor.getWidth(), outer.currentActor.getHeight()))
					switch (outer.player.cooldown) {
					default:
						break;

					case -1:
					case 0:
						if (outer.player.getState() != 3)
							outer.player.knockBack(outer.currentActor.getSpeed());
						break;

					case 1:
						if (outer.player.getState() != 2)
							outer.player.launch(outer.currentActor.getType(), outer.currentActor
									.getWidth(), -outer.currentActor.getHeight(), outer.currentActor.getSpeed());
						break;
					}
				outer.distanceMeter.updateLogic();
			}

			// every sixth second the game speeds up
			if (outer.tick % 6 == 0 && outer.distanceMeter.phase != 3) {
				// tick is 0 after startGame, so this fires on the first frame, then not again
				// until the run loop has counted five more seconds to 6; phase 3 skips it. Each
				// time: a point if alive, actor and ground delays fall by 10 while above 80 (100 →
				// 90 → 80), the player lane drops by 20 while above -600, ground speed grows by 2
				// in magnitude while under 30 (-28 → -30), and non-car actors gain 3 speed in the
				// run direction.
				if (outer.player.lives > 0){
					outer.score++;
				}
				if (outer.currentActor.getDelay() > 80)
					outer.currentActor.setDelay(outer.currentActor.getDelay() - 10);
				if (outer.player.getLane() > -600) {
					outer.player.setLane(outer.player.getLane() - 20);
				}
				if (outer.background.getDelay() > 80)
					outer.background.setDelay(outer.background.getDelay() - 10);
				if (Sprite.direction == 1) {
					if (outer.background.getSpeed() > -30)
						outer.background.setSpeed(outer.background.getSpeed() - 2);
					if (!(outer.currentActor instanceof Car))
						outer.currentActor.setSpeed(outer.currentActor
								.getSpeed() - 3);
				} else {
					if (outer.background.getSpeed() < 30)
						outer.background.setSpeed(outer.background.getSpeed() + 2);
					if (!(outer.currentActor instanceof Car))
						outer.currentActor.setSpeed(outer.currentActor
								.getSpeed() + 3);
				}
				// Resetting to 1 rather than 0 stops the check from firing again on the next
				// frame.
				outer.tick = 1;
			}
		}

		private final GameScreen2 outer;
	}

	/**
	 * Builds every object once and starts the loop thread last, so its repaint requests come only
	 * after the fields are set. state -1 starts on the splash, whose logo is loaded here;
	 * direction is set to 1 just above, so facingOffset becomes 0.
	 */
	public GameScreen2(GameMIDlet midlet, GameUtil resources) {
		gameMidlet = midlet;
		highScoreForm = new HighScoreForm(gameMidlet);
		this.resources = resources;
		Sprite.direction = 1;
		if (Sprite.direction == 1)
			GameUtil.facingOffset = 0;
		else
			GameUtil.facingOffset = -1;
		state = -1;
		menu = new Menu(0);
		speedMeter = new SpeedMeter(resources.textBox, resources.hudFont);
		logo = GameUtil.loadImage("/res/lg.png");
		// One hint image per obstacle key, n4 to n6; index = key − 4.
		numberImages = new Image[3];
		for (int i = 0; i < numberImages.length; i++)
			numberImages[i] = GameUtil.loadImage("/res/n" + (4 + i) + ".png");

		// Order matters: indices 0–3 are the four runners, 4–5 the two walkers and 6 the car.
		// Respawn picks % 6 over the non-car actors, startGame % 4 over the runners, and the
		// tutorial code addresses actors by these indices.
		actors = new Vector();
		player = new Fighter();
		background = new Ground();
		distanceMeter = new DistanceMeter(resources.textBox, resources.hudFont);
		goalPost = new GoalPost();
		runnerA = new Runner(1);
		actors.addElement(runnerA);
		runnerB = new Runner(2);
		actors.addElement(runnerB);
		runnerC = new Runner(4);
		actors.addElement(runnerC);
		runnerD = new Runner(5);
		actors.addElement(runnerD);
		pedestrianA = new Walker(1);
		actors.addElement(pedestrianA);
		pedestrianB = new Walker(2);
		actors.addElement(pedestrianB);
		car = new Car(player);
		actors.addElement(car);
		startThread();
	}

	/**
	 * Starts a new loop thread unless called from the loop thread itself; from the constructor
	 * gameThread is null, so a thread starts there.
	 */
	final void startThread() {
		if (Thread.currentThread() != gameThread) {
			gameThread = new Thread(this);
			gameThread.start();
		}
	}

	/**
	 * Acts only once the current actor reports finished. In phases 3 and 4 each pick is random
	 * among indices 0–5; in other phases the car follows any non-car actor and a random non-car
	 * actor follows the car, so they alternate.
	 */
	final void respawnChooseActor() {
		if (currentActor.isFinished()) {
			int id = (GameUtil.random.nextInt() & 0x7fffffff) % 6;
			if (distanceMeter.phase == 3 || distanceMeter.phase == 4 || actors.indexOf(currentActor) == 6) {
				currentActor = (Sprite) actors.elementAt(id);
				currentActor.setFinished(false);
			} else {
				currentActor = (Sprite) actors.elementAt(6);
				currentActor.setFinished(false);
			}
		}
	}

	/**
	 * Resets everything for a fresh run and enters play state 3 with a new PlayScreen. Direction
	 * is forced right with facingOffset 0 to match, distance meter phase -1 marks the first run,
	 * and the first obstacle is one of the four runners.
	 */
	final void startGame() {
		 frameTick = 0;
		 state = 3;
		 paused = false;
		 tick = 0;
		 GameUtil.playMode = 1;
		 Sprite.direction = 1;
		 GameUtil.facingOffset = 0;
		 score = 0;
		 logo = null;
		 releaseScreens();
		 playScreen = new PlayScreen(this);
		 pedestrianA.reset(1);
		 pedestrianB.reset(2);
		 runnerA.reset(1);
		 runnerB.reset(2);
		 runnerC.reset(4);
		 runnerD.reset(5);
		 car.reset();
		 SpeedMeter.resetSpeed();
		 player.respawn();
		 // distanceMeter.phase -1 marks the first run, during which key hints are shown.
		 decorations = new Layer[1];
		 for (int i = 0; i < decorations.length; i++) {
		 decorations[i] = new Layer(i);
		 decorations[i].setLane(i);
		 }
		 distanceMeter.reset();
		 distanceMeter.phase = -1;
		 DistanceMeter.distance = 0;
		 goalPost.reset();
		 goalPost.setVelocity(-40);
		 background.layout();
		 int startId = (GameUtil.random.nextInt() & 0x7fffffff) % 4;
		 currentActor = (Sprite) actors.elementAt(startId);
	}

	/**
	 * Drops the screen objects so they can be collected; System.gc is only a request.
	 */
	final void releaseScreens() {
		playScreen = null;
		scoreScreen = null;
		countryScreen = null;
		System.gc();
	}

	/**
	 * Prints score as five digit columns 6 px apart, peeling one decimal place per step: 1234
	 * gives 0, 1, 2, 3, 4 at ax + 35 to ax + 59.
	 */
	final void drawScore(Graphics g, int ax, int ay) {
		TextRenderer.drawText(g, "Score", ax + 14, ay, resources.hudFont);
		int temp = score;
		TextRenderer.drawText(g, temp / 10000 + "", ax + 35, ay, resources.hudFont);
		temp %= 10000;
		TextRenderer.drawText(g, temp / 1000 + "", ax + 41, ay, resources.hudFont);
		temp %= 1000;
		TextRenderer.drawText(g, temp / 100 + "", ax + 47, ay, resources.hudFont);
		temp %= 100;
		TextRenderer.drawText(g, temp / 10 + "", ax + 53, ay, resources.hudFont);
		temp %= 10;
		TextRenderer.drawText(g, temp + "", ax + 59, ay, resources.hudFont);
	}

	private void requestRepaint() {
		repaint();
	}

	/**
	 * Dispatches on state; besides drawing, several states advance counters here (splash bar,
	 * tutorial, play updates), so paint is also the game's update step.
	 */
	public final void paint(Graphics g) {
		switch (state) {

		case -5:
			drawTutorial(g);
			break;

		// Tutorial screen: once the increment reaches 21 it is undone, so frameTick settles at 20.
		case -3:
			g.setColor(0);
			g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
			frameTick++;
			switch (frameTick) {
			default:
				break;

			case 21:
				frameTick--;
				break;
			}
			drawTutorial(g);
			break;

		case -1:
			drawSplash(g);
			break;

		case 0:
			g.drawImage(logo, 0, 0, Graphics.TOP | Graphics.LEFT);
			break;

		case 1:
			menu.paintMenu(g);
			break;

		case 2:
			break;

		// While paused only the PAUSE text is drawn and no update runs.
		case 3:
			if (!paused) {
				playScreen.paintGame(g);
				playScreen.updateGame();
			} else {
				TextRenderer.drawText(g, "PAUSE", GameUtil.screenWidth / 2, GameUtil.screenHeight / 2 - 15, resources.highlightFont);
			}
			break;

		case 10:
			clearScreen(g);
			countryScreen.drawCountries(g);
			break;

		case 11:
			clearScreen(g);
			TextRenderer.drawText(g, "Total Score: " + score, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, resources.textFont);
			break;

		case 6:
			clearScreen(g);
			drawSubmitPrompt(g);
			break;
		}
	}

	/**
	 * Draws the submit question with # (No) on the right and * (Yes) on the left; keyPressed in
	 * state 6 handles both. The text is set again on every frame.
	 */
	private void drawSubmitPrompt(Graphics g) {
		resources.textBox.setText("Submit your score to compete with gamers all around the globe. (This feature will depend on carrier networks and handset compatibility)", 20);
		resources.textBox.draw(g, 5, 12, resources.textFont);
		TextRenderer.drawText(g, "No(#)", GameUtil.screenWidth - 20, GameUtil.screenHeight - 15, resources.textFont);
		TextRenderer.drawText(g, "Yes(*)", 20, GameUtil.screenHeight - 15, resources.textFont);
	}

	/**
	 * Top band 90 px high with a 2-px centre divider and the player animated but pinned at x 15,
	 * then the bottom band from y 92 where drawIntro draws the key images.
	 */
	final void drawTutorial(Graphics g) {
    g.setColor(0xffffff);

		g.fillRect(0, 0, GameUtil.screenWidth, 90);
		g.setColor(0);
		g.fillRect(GameUtil.screenWidth / 2 - 1, 0, 2, 90);
		if (!started)
			player.update();
		player.draw(g);
		player.updateLogic();
		player.setX(15);
		g.setColor(16777215);
		g.fillRect(0, 92, GameUtil.screenWidth, GameUtil.screenHeight - 92);
		drawIntro(g);
	}

	/**
	 * introTick counts frames within the lesson held in menu.selection (1 to 4). Until 200 the
	 * player jumps every 30 frames; after 200 lessons 1 and 2 move on with actors reset, lesson 3
	 * moves to 4 without resetting the tick, and lesson 4 after 220 either restarts at lesson 1
	 * (Instructions, mode -99) or starts the game.
	 */
	private void drawIntro(Graphics g) {
		resources.introTick++;

		if (resources.introTick > 200) {
			switch (menu.selection) {
			case 1:
				menu.selection = 2;
				resources.introTick = 0;
				resetActors();
				break;
			case 2:
				menu.selection = 3;
				resources.introTick = 0;
				resetActors();
				break;

			case 3:
				menu.selection = 4;
				break;
			case 4:
				if (resources.introTick > 220)
				{
					if (menu.mode==-99)
					{
						menu.selection = 1;
						resources.introTick=0;
						resetActors();
					}
					else
					{
						startGame();
					}
				}
				break;

			default:
				break;
			}
		} else {
			if (resources.introTick % 30 == 0)
				if (player.getState() != 2) {
					player.setState(2);
					player.launch(4, 10, -25, -10);
				}
		}

		// the key of the current lesson blinks
		for (int i = 0; i < numberImages.length; i++) {
			// The current lesson's image and "Press" are skipped when introTick is a multiple of
			// 8, one frame in eight. Lesson 4 has no image of its own, as index 3 is past the
			// three images, so all three stay lit.
			if (i == menu.selection - 1)
			{
				if (resources.introTick % 8 != 0)
				{
					g.drawImage(numberImages[i], 20 + i * 30, 94, Graphics.TOP | Graphics.LEFT);
					TextRenderer.drawText(g,"Press", 30 + i * 30, 119, resources.highlightFont);
				}
			}
			else
			{
				g.drawImage(numberImages[i], 20 + i * 30, 94, Graphics.TOP | Graphics.LEFT);
			}
		}

		switch (menu.selection) {

		// Lesson 1 shows a new actor every 20 frames, indices 1 to 5, then the car at 120 with
		// frame 5, steps it by 30 at 130, and from 141 keeps it below the screen.
		case 1:
			if (resources.introTick == 20)
				currentActor = (Sprite) actors.elementAt(1);
			else if (resources.introTick == 40)
				currentActor = (Sprite) actors.elementAt(2);
			else if (resources.introTick == 60)
				currentActor = (Sprite) actors.elementAt(3);
			else if (resources.introTick == 80)
			{
				currentActor = (Sprite) actors.elementAt(4);
				((Walker) currentActor).count=1;
			}
			else if (resources.introTick == 100)
			{
				currentActor = (Sprite) actors.elementAt(5);
				((Walker) currentActor).count=1;
			}
			else  if (resources.introTick >= 120)
			{
				if (resources.introTick == 120) {
					currentActor = (Sprite) actors.elementAt(6);
					currentActor.setFrame(5);
				}
				if (resources.introTick == 130) {
					currentActor.setStepX(30);
					currentActor.setStepY(30);
				}
				if (resources.introTick > 140)
				{
					currentActor.setY(GameUtil.screenHeight+100);
				}
			}
			break;

		case 2:
		// Lessons 2 and 3 show walker 5 at frame 20 and the car at 40; after frame 60 the car is
		// hidden and introTick jumps to 210, ending the lesson early through the > 200 branch.
		case 3:
			if (resources.introTick == 20)
				currentActor = (Sprite) actors.elementAt(5);
			else  if (resources.introTick >= 40)
			{
				if (resources.introTick == 40) {
					currentActor = (Sprite) actors.elementAt(6);
					currentActor.setFrame(5);
				}
				if (resources.introTick == 50) {
					currentActor.setStepX(30);
					currentActor.setStepY(30);
				}
				if (resources.introTick > 60)
				{
					currentActor.setY(GameUtil.screenHeight+100);
					resources.introTick=210;
				}
			}
			break;
		}
		// Moves the actor by its own speed each frame; with the -3 set by resetActors it walks 3
		// px left per frame.
		currentActor.setX(currentActor.getX() + currentActor.getSpeed());
		currentActor.draw(g);
	}


	/**
	 * Places actors for the lesson in menu.selection: lesson 1 puts all six non-car actors at the
	 * right edge, y 92, speed -3; lessons 2 and 3 set only the two walkers, count equal to the
	 * lesson and a larger stepX in lesson 3. The car gets state equal to the lesson, a per-lesson
	 * y, x at centre + 10, speed 0 and startDelay 20. Other selections change nothing.
	 */
	final void resetActors() {
		switch (menu.selection) {
		default:
			break;

		case 1:
		for (int i = 0; i < actors.size(); i++) {
			currentActor = (Sprite) actors.elementAt(i);
			switch (i) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				currentActor.setSpeed(-3);
				currentActor.setY(92);
				currentActor.setX(GameUtil.screenWidth);
				currentActor.setStepX(20);
				currentActor.setStepY(20);
				break;

			case 6:
				((Car)currentActor).setState(1);
				currentActor.setY(57);
				currentActor.setX(GameUtil.screenWidth / 2+10);
				currentActor.setSpeed(0);
				((Car) currentActor).startDelay = 20;
				break;
			}
		}

		currentActor = (Sprite) actors.elementAt(0);
			break;

		case 2:
			for (int i = 0; i < actors.size(); i++) {
				currentActor = (Sprite) actors.elementAt(i);
				switch (i) {
				case 4:
				case 5:
					currentActor.setSpeed(-3);
					currentActor.setY(92);
					currentActor.setX(GameUtil.screenWidth+20);
					currentActor.setStepX(30);
					currentActor.setStepY(20);
					((Walker)currentActor).count=2;
					break;

				case 6:
					((Car)currentActor).setState(2);
					currentActor.setY(64);
					currentActor.setX(GameUtil.screenWidth / 2+10);
					currentActor.setSpeed(0);
					((Car) currentActor).startDelay = 20;
					break;
				}
			}

			currentActor = (Sprite) actors.elementAt(4);
			((Walker)currentActor).count=2;
			break;

		case 3:
			for (int i = 0; i < actors.size(); i++) {
				currentActor = (Sprite) actors.elementAt(i);
				switch (i) {
				case 4:
				case 5:
					currentActor.setSpeed(-3);
					currentActor.setY(92);
					currentActor.setX(GameUtil.screenWidth+20);
					currentActor.setStepX(45);
					currentActor.setStepY(20);
					((Walker)currentActor).count=3;
					break;

				case 6:
					((Car)currentActor).setState(3);
					currentActor.setY(40);
					currentActor.setX(GameUtil.screenWidth / 2+10);
					currentActor.setSpeed(0);
					((Car) currentActor).startDelay = 20;
					break;
				}
			}

			currentActor = (Sprite) actors.elementAt(4);
			((Walker)currentActor).count=3;
			break;
		}
	}


	/**
	 * A centred logo over a 100-px black track, with a red bar of width frameTick − 5. After the
	 * first increment, values 11–13 and 60–90 get one more step and 14–59 get none, so the bar
	 * moves 2 px per frame there and 1 px elsewhere; from 91 it counts singly and lands exactly on
	 * 106, which loads the next image and moves to state 0.
	 */
	private void drawSplash(Graphics g) {
		g.setColor(16777215);
		g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
		g.drawImage(logo, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
		frameTick++;
		if (frameTick < 105) {
			g.setColor(0, 0, 0);
			g.fillRect((GameUtil.screenWidth - 100) / 2, GameUtil.screenHeight - 20, 100, 5);
		}
		// loading bar
		if (frameTick <= 105 && frameTick >= 5) {
			if (frameTick > 10 && frameTick <= 90)
				frameTick++;
			if (frameTick > 15 && frameTick <= 60)
				frameTick--;
			g.setColor(16711680);
			g.fillRect((GameUtil.screenWidth - 100) / 2, GameUtil.screenHeight - 20, frameTick - 5, 5);
		}
		switch (frameTick) {
		default:
			break;

		case 106:
			state = 0;
			frameTick = 0;
			logo = null;
			logo = GameUtil.loadImage("/res/it.png");
			break;
		}
	}

	/**
	 * Dispatches on state like paint. The splash ignores keys; Fire on the intro image (0) or in
	 * state -10 opens the menu; in play, * pauses and opens the pause menu, # only toggles pause,
	 * and other keys go to onKeyAction.
	 */
	public final void keyPressed(int keyCode) {
		switch (state) {

		case -10:
			if ((keyCode == resources.keyFire) || (keyCode == resources.keyFireAlt)) {
				state=1;
				logo = null;
				return;
			}
			break;

		case -3:
			// Fire skips the tutorial: back to the main menu if it was opened from Instructions
			// (mode -99), otherwise straight into the game.
			if ((keyCode == resources.keyFire) || (keyCode == resources.keyFireAlt)) {
				if (menu.mode==-99)
				{
					menu.setMode(0);
					state=1;
				}
				else
				{
					startGame();
				}
				return;
			}
			break;

		case 1:
			menu.onKey(keyCode);
			break;

		case 0:

			if ((keyCode == resources.keyFire) || (keyCode == resources.keyFireAlt)) {
				logo = null;
				state=1;
			}

			break;

		case 3:
			if (keyCode == resources.keyStar || keyCode == resources.keyStarAlt) {
				paused = !paused;
				if (menu == null)
					menu = new Menu(99);
				else
				{
					menu.setMode(99);
				}
				state = 1;
			} else if (keyCode == resources.keyPound || keyCode == resources.keyPoundAlt)
				paused = !paused;
			else
				playScreen.onKeyAction(keyCode);
			break;

		case 4:
			break;

		case 5:
			break;

		case 7:
			break;

		case 10:
			countryScreen.onKey(keyCode);
			break;

		// Any key on the total-score screen moves on to the submit prompt.
		case 11:
			state = 6;
			break;


		// * ensures the country and scorecard screens exist, prepares the scorecard with true and
		// the score, and opens country selection; # prepares it with false and shows the scorecard
		// at once.
		case 6:
			if (keyCode == resources.keyStar || keyCode == resources.keyStarAlt) {
				if (countryScreen == null)
					countryScreen = new CountryScreen(this);
				if (scoreScreen == null)
					scoreScreen = new ScorecardScreen(gameMidlet);
				scoreScreen.prepare(true, score);
				state = 10;
			}
			else if (keyCode == resources.keyPound || keyCode == resources.keyPoundAlt)
			{
				if (scoreScreen == null)
					scoreScreen = new ScorecardScreen(gameMidlet);
				scoreScreen.prepare(false, score);
				gameMidlet.display.setCurrent(scoreScreen);
			}

			break;
		}
	}

	public final void keyReleased(int keyCode) {
	}

	/**
	 * Each pass requests a repaint and sleeps out the rest of a 60 ms frame (a 15 ms pass sleeps
	 * 45 ms). started means lastSecond holds the start of the current second; once 1000 ms have
	 * passed, tick rises unless paused and started is cleared, so the next pass starts a new
	 * second. The loop never exits.
	 */
	public final void run() {
		do {
			frameStart = System.currentTimeMillis();
			if (!started) {
				lastSecond = System.currentTimeMillis();
				started = true;
			}
			requestRepaint();

			frameTime = System.currentTimeMillis() - frameStart;

			if (frameTime < TARGET_FRAME_TIME) {
				try {
					Thread.sleep(TARGET_FRAME_TIME - frameTime);
				} catch (InterruptedException e) {
				}
			}

			if (System.currentTimeMillis() - lastSecond >= 1000L) {
				if (!paused)
					tick++;
				started = false;
			}
		} while (true);
	}

	/**
	 * Static so the inner Menu can call it; fills the whole screen black.
	 */
	public static void clearScreen(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
	}

	/**
	 * Shows whatever scoreScreen holds; CountryScreen calls it after storing the country.
	 */
	public final void showScoreScreen() {
		 gameMidlet.display.setCurrent(scoreScreen);
	}

	/**
	 * Frame budget in milliseconds for run, about 16 frames a second.
	 */
	private static final long TARGET_FRAME_TIME = 60L;

	GameMIDlet gameMidlet;
	/**
	 * Shared frame counter, used in turn by the splash bar, the tutorial hold, the combo streak
	 * and the combo animation.
	 */
	int frameTick;
	/**
	 * Points during play, but also the page number for Menu dialogs in modes 1, 5, 30 and -100.
	 */
	int score;
	/**
	 * Selects what paint draws and how keyPressed reacts.
	 */
	int state;
	boolean comboShown;
	Menu menu;
	Image logo;
	Image numberImages[];
	ScorecardScreen scoreScreen;
	HighScoreForm highScoreForm;
	CountryScreen countryScreen;
	GameUtil resources;
	PlayScreen playScreen;
	Thread gameThread;
	Sprite currentActor;
	Fighter player;
	Ground background;
	GoalPost goalPost;
	DistanceMeter distanceMeter;
	Layer decorations[];
	SpeedMeter speedMeter;
	Walker pedestrianA;
	Walker pedestrianB;
	Runner runnerA;
	Runner runnerB;
	Runner runnerC;
	Runner runnerD;
	Car car;
	Vector actors;
	boolean paused;
	/**
	 * Seconds counted by run while unpaused; updateGame sets it back to 1 after each speed-up.
	 */
	int tick;
	long frameStart;
	long frameTime;
	long lastSecond;
	/**
	 * Cleared by run when a second passes and set at the start of the next pass; while clear, the
	 * update() animation calls in paint and PlayScreen run.
	 */
	boolean started;

}
