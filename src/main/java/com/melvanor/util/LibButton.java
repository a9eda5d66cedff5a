/*
 * Text-and-icon button whose border shows hover. The full constructor sets the text font, icon and
 * listener, and the shorter ones default the icon to the dot image with no listener. The mouse
 * handler sets paintit, which paintBorder reads to choose between a thin outline and the normal
 * border.
 */
package com.melvanor.util;

import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class  LibButton extends JButton {

    static String DOT = "button_dot.gif";
    boolean paintit;

    public LibButton(String text, String iconPath, ActionListener listener) {
        if (text != null) {
            setText(text);
            setFont(ESUtils.MSG_FONT);
        }
        if (iconPath != null) setIcon(new ImageIcon( ESUtils.getImageURL(iconPath) ) );
        if (listener != null) addActionListener(listener);

            addMouseListener(new MouseAdapter() {
                public void mouseEntered(MouseEvent e) {
                    // Enter and exit are ignored while disabled, so paintit keeps its last value.
                    if (!isEnabled()) return;
                    paintit = true;
                    setBorderPainted(true);
                }
                public void mouseExited(MouseEvent e) {
                    if (!isEnabled()) return;
                    paintit = false;
                    setBorderPainted(false);
                }
            });

    }

    public LibButton(String label ) {
        this(label,DOT,null);
    }

     public LibButton(String label, ActionListener listener) {
        this(label,DOT,listener);
    }

     public LibButton(String label, String iconPath) {
        this(label,iconPath,null);
    }


    public void paintBorder(Graphics g) {
        // Enabled and not hovered draws a one-pixel outline; while hovered or disabled the normal
        // border painting runs.
        if (isEnabled() && !paintit) {
            g.drawRect(0,0,getSize().width-1,getSize().height-1);
        } else super.paintBorder(g);
    }

 }
