/*
 * A blue, non-double-buffered panel that centres the MovieWindow and turns Home and the arrow keys
 * into NavBox moves.
 */
package com.melvanor;

import com.melvanor.gui.NavBox;
import com.melvanor.util.CenterLayout;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;

public class MovieSpace
    extends JPanel
    implements
    CSConst,
    KeyListener {

    MovieWindow mw;

    public MovieSpace() {
        super(false); //not double buffered
        addKeyListener(this);
        handle = this;
        setBackground(MBLUE);
        mw = new MovieWindow();
        setLayout(new CenterLayout());
        add(mw);
    }

    /**
     * Last constructed instance, set in the constructor so static callers can reach it.
     */
    static MovieSpace handle;

    /**
     * Throws NullPointerException if called before any MovieSpace exists.
     */
    public static void getFocus(){
        handle.requestFocus();
    }

    /**
     * Home recentres and each arrow maps to its NavBox direction; any other key falls through the
     * switch and is ignored.
     */
    public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
            case KeyEvent.VK_HOME:
                NavBox.doAction(NavBox.center);
                break;
            case KeyEvent.VK_LEFT:
                NavBox.doAction(NavBox.left);
                break;
            case KeyEvent.VK_UP:
                NavBox.doAction(NavBox.up);
                break;
            case KeyEvent.VK_RIGHT:
                NavBox.doAction(NavBox.right);
                break;
            case KeyEvent.VK_DOWN:
                NavBox.doAction(NavBox.down);
                break;
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }
}
