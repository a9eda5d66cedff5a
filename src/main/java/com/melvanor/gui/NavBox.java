/*
 * Draws a 3 by 3 grid of arrow buttons that nudge the current layer frame's offset; the middle
 * button resets the offset. setBoxEnabled enables or disables every button and also caches the
 * current layer frame from Movie. doAction moves only that cached frame, so the buttons do nothing
 * until setBoxEnabled has run. Each move is bracketed by setHandMove(true) and setHandMove(false)
 * on the layer list.
 */
package com.melvanor.gui;

import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ToolButton;
import com.melvanor.util.VerticalLayout;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class NavBox extends JPanel implements ActionListener {

	/**
	 * Static so that doAction can tell which button fired by comparing identities.
	 */
	public static ToolButton upleft, up, upright, left, center, right, downleft, down, downright;

	static LayerFrame layerFrame;

	public NavBox () {

		setLayout(new VerticalLayout(0, VerticalLayout.CENTER, VerticalLayout.CENTER));	// just one
		JPanel panel = new JPanel();
		panel.setPreferredSize(new Dimension(69, 69));
		panel.setLayout(new GridLayout(3, 3, 1, 1));

		upleft = addButton(panel, "upleft_move");
		up = addButton(panel, "up_move");
		upright = addButton(panel, "upright_move");
		left = addButton(panel, "left_move");
		center = addButton(panel, "center_move");
		right = addButton(panel, "right_move");
		downleft = addButton(panel, "downleft_move");
		down = addButton(panel, "down_move");
		downright = addButton(panel, "downright_move");

		add(panel);
	}

	public static void setBoxEnabled (boolean enabled) {

		// Refreshes the cached frame on every call, so doAction moves whichever frame is current
		// at this point.
		layerFrame = Movie.getLayerList().getCurrentLayerFrame();
		upleft.setEnabled(enabled);
		up.setEnabled(enabled);
		upright.setEnabled(enabled);
		left.setEnabled(enabled);
		center.setEnabled(enabled);
		right.setEnabled(enabled);
		downleft.setEnabled(enabled);
		down.setEnabled(enabled);
		downright.setEnabled(enabled);
	}

	ToolButton addButton (Container panel, String name) {

		ToolButton b = new ToolButton();
		panel.add(b);
		b.setPreferredSize(new Dimension(16, 16));
		b.setToolTipText(ESUtils.getString(name));
		b.setIcon(new ImageIcon(ESUtils.getImageURL(name + ".gif")));
		b.addActionListener(this);
		b.setRepeat(true);
		return b;
	}

	public void actionPerformed (ActionEvent ae) {

		doAction((ToolButton) ae.getSource());
	}

	public static void doAction (ToolButton b) {

		if (layerFrame == null) {
			return;
		}
		Movie.getLayerList().setHandMove(true);

		int dx = 0;
		int dy = 0;
		// One pixel per step, or one grid cell when snapping is on. With a grid width of 8, the
		// downleft button gives dx -8 and dy 8.
		int gap = 1;

		if (MovieWindow.doSnap()) {
			gap = MovieWindow.getGridWidth();
		}

		// Center sets the offset to 0,0. dx and dy stay 0, so the changeOffset call that follows
		// adds nothing.
		if (b == center) {
			layerFrame.setOffset(0, 0);
		} else if (b == upleft) {
			dx = -gap;
			dy = -gap;
		} else if (b == up) {
			dy = -gap;
		} else if (b == upright) {
			dx = gap;
			dy = -gap;
		} else if (b == left) {
			dx = -gap;
		} else if (b == right) {
			dx = gap;
		} else if (b == downleft) {
			dx = -gap;
			dy = gap;
		} else if (b == down) {
			dy = gap;
		} else if (b == downright) {
			dx = gap;
			dy = gap;
		}
		layerFrame.changeOffset(dx, dy);
		layerFrame.setSelectedEventOffset();

		Movie.getLayerList().setHandMove(false);
	}
}
