/*
 * Icon button with a light gray background that changes only on mouse enter and exit.
 */
package com.melvanor.util;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

// Icon button that turns white while the mouse is over it.
public class KeyButton extends JButton implements MouseListener {

    boolean paintit = false;

    public KeyButton(ImageIcon ic) {
        setIcon(ic);
        addMouseListener(this);
        setBackground(Color.lightGray);
    }

     public void mouseReleased (MouseEvent e) {}
     public void mouseClicked (MouseEvent e) {}

    public void mouseEntered (MouseEvent e) {
        // A disabled button keeps its gray when the mouse enters.
        if (!isEnabled()) return;
        setBackground(Color.white);
    }
    public void mouseExited (MouseEvent e) {
        // Leaving always restores gray, enabled or not.
        setBackground(Color.lightGray);
    }

    public void mousePressed(MouseEvent e) {}

}
