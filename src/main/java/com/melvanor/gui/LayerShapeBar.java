/*
 * Builds a vertical panel of drawing tools and keeps the current drawing color in one static color
 * swatch. The constructor stacks four bordered groups: file actions with the swatch, option
 * actions, four rows of four shape, text and image tools, and canvas actions ending in the hand
 * tool. Buttons passed through addToList become selectable, while the others stay plain buttons.
 * Other classes read and change the drawing color through the static getColor and setColor, and a
 * click on a Palette swatch reaches setColor.
 */
package com.melvanor.gui;

import com.melvanor.AppWindow;
import com.melvanor.Prefs;
import com.melvanor.action.CleanLayerAction;
import com.melvanor.action.DrawBoxAction;
import com.melvanor.action.DrawCircleAction;
import com.melvanor.action.DrawEllipseAction;
import com.melvanor.action.DrawImageAction;
import com.melvanor.action.DrawLineAction;
import com.melvanor.action.DrawOptionsAction;
import com.melvanor.action.DrawPolyAction;
import com.melvanor.action.DrawPolyLineAction;
import com.melvanor.action.DrawSolidBoxAction;
import com.melvanor.action.DrawSolidCircleAction;
import com.melvanor.action.DrawSolidEllipseAction;
import com.melvanor.action.DrawSolidPolyAction;
import com.melvanor.action.DrawSolidSquareAction;
import com.melvanor.action.DrawSolidTriangleAction;
import com.melvanor.action.DrawSquareAction;
import com.melvanor.action.DrawTextAction;
import com.melvanor.action.DrawTriangleAction;
import com.melvanor.action.EditLayerAction;
import com.melvanor.action.FloodAction;
import com.melvanor.action.HandAction;
import com.melvanor.action.OpenLayerAction;
import com.melvanor.action.RedoAction;
import com.melvanor.action.SaveLayerAction;
import com.melvanor.action.SnapAction;
import com.melvanor.action.SquareOptionsAction;
import com.melvanor.action.UndoAction;
import com.melvanor.util.Dummy;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ToolButton;
import com.melvanor.util.VerticalLayout;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LayerShapeBar extends JPanel implements ActionListener {

	/**
	 * Static, so one swatch serves the whole program and each new LayerShapeBar replaces it.
	 * getColor and setColor need a bar to have been built first, because this field is assigned
	 * only in the constructor.
	 */
	static SwingColorButton colorButton;

	public LayerShapeBar () {

		setLayout(new VerticalLayout(2));
		setBorder(BorderFactory.createEtchedBorder());

		// main actions

		Container e = new Container();
		e.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 0));
		add(e);
		e.add(new ToolButton(new OpenLayerAction()));
		e.add(new ToolButton(new SaveLayerAction()));
		e.add(new ToolButton(new CleanLayerAction()));
		// The bar itself is handed to the swatch as its listener, so a click on the swatch reaches
		// actionPerformed below. The starting color comes from the draw.color preference.
		colorButton = new SwingColorButton(this, new Dimension(22, 22));
		colorButton.setBackground(Prefs.getColor("draw.color"));
		e.add(colorButton);

		JPanel p = new JPanel();
		p.setLayout(new VerticalLayout(2));
		p.setBorder(BorderFactory.createEtchedBorder());

		e = new Container();
		e.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 0));
		p.add(e);
		e.add(new ToolButton(new DrawOptionsAction()));
		e.add(new ToolButton(new SnapAction()));
		e.add(new ToolButton(new SquareOptionsAction()));
		e.add(new ToolButton(new EditLayerAction()));

		add(p);
		add(new Dummy(3));

		p = new JPanel();
		p.setLayout(new VerticalLayout(2));
		p.setBorder(BorderFactory.createEtchedBorder());

		// shape list

		e = new Container();
		e.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 0));
		p.add(e);
		// Shape tools go through addToList so they become selectable, unlike the file, option and
		// undo actions.
		e.add(addToList(new ToolButton(new DrawLineAction())));
		e.add(addToList(new ToolButton(new DrawPolyLineAction())));
		e.add(addToList(new ToolButton(new DrawPolyAction())));
		e.add(addToList(new ToolButton(new DrawSolidPolyAction())));

		e = new Container();
		e.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 0));
		p.add(e);
		e.add(addToList(new ToolButton(new DrawSquareAction())));
		e.add(addToList(new ToolButton(new DrawSolidSquareAction())));
		e.add(addToList(new ToolButton(new DrawBoxAction())));
		e.add(addToList(new ToolButton(new DrawSolidBoxAction())));

		e = new Container();
		e.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 0));
		p.add(e);
		e.add(addToList(new ToolButton(new DrawCircleAction())));
		e.add(addToList(new ToolButton(new DrawSolidCircleAction())));
		e.add(addToList(new ToolButton(new DrawEllipseAction())));
		e.add(addToList(new ToolButton(new DrawSolidEllipseAction())));

		e = new Container();
		e.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 0));
		p.add(e);
		e.add(addToList(new ToolButton(new DrawTriangleAction())));
		e.add(addToList(new ToolButton(new DrawSolidTriangleAction())));
		// The text and image tools skip addToList, so they stay plain buttons.
		e.add(new ToolButton(new DrawTextAction()));
		e.add(new ToolButton(new DrawImageAction()));

		add(p);
		add(new Dummy(3));

		p = new JPanel();
		p.setLayout(new VerticalLayout(2));
		p.setBorder(BorderFactory.createEtchedBorder());

		// canvas actions

		e = new Container();
		e.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 0));
		p.add(e);
		e.add(new ToolButton(new UndoAction()));
		e.add(new ToolButton(new RedoAction()));
		e.add(new ToolButton(new FloodAction()));
		// The hand tool is the only canvas action made selectable.
		e.add(addToList(new ToolButton(new HandAction())));

		add(p);
		add(new Dummy(30));
		add(new JLabel(new ImageIcon(ESUtils.getImageURL("cs/cs.gif"))));
	}

	/**
	 * Palette.actionPerformed calls this with the clicked swatch's color. The swatch background is
	 * the only place the drawing color is stored.
	 */
	public static void setColor (Color c) {
		colorButton.setBackground(c);
	}

	/**
	 * Reads the color back from the swatch background, so it reflects the last setColor, the last
	 * chooser pick or the draw.color preference.
	 */
	public static Color getColor () {
		return colorButton.getBackground();
	}

	/**
	 * Marks the tool button selectable and returns the same button, so the call can sit inline
	 * inside e.add.
	 */
	ToolButton addToList (ToolButton tb) {
		tb.setSelectable(true);
		return tb;
	}

	/**
	 * Opens a chooser seeded with the current color. A null result means the dialog was cancelled,
	 * and the swatch then keeps its old color.
	 */
	public void actionPerformed (ActionEvent ae) {
		Color c = JColorChooser.showDialog(AppWindow.handle, ESUtils.getString("set.color"), colorButton.getBackground());
		if (c != null) {
			colorButton.setBackground(c);
		}
	}
}
