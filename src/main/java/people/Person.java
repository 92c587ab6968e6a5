/*
 * Base people sprite: advance calls move, and draw paints nothing.
 */
package people;

import javax.microedition.lcdui.Graphics;

import GameObject.Sprite;

public class Person extends Sprite {

	public Person() {
	}

	public void advance() {
		move();
	}

	public void draw(Graphics g) {
	}
}
