package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the handset's FullCanvas, which no package registry serves: a MIDP Canvas that
 * takes the whole screen, so the soft keys reach keyPressed as key codes.
 */
public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
