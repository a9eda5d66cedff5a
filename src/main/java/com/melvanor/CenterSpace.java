/*
 * Lays out the main editing area: a scrolling MovieSpace in the center, a LayerShapeBar on the
 * left, and on the right a vertical column holding the palette, a position readout, an offset
 * guide inside a lowered bevel, and a row with navigation and alignment boxes.
 */
package com.melvanor;

import com.melvanor.gui.AlignBox;
import com.melvanor.gui.LayerShapeBar;
import com.melvanor.gui.NavBox;
import com.melvanor.gui.OffsetGuide;
import com.melvanor.gui.Palette;
import com.melvanor.gui.PositionText;
import com.melvanor.util.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

public class CenterSpace extends JPanel {

	public CenterSpace() {

		setLayout( new BorderLayout());

		JScrollPane jsp = new JScrollPane();
		jsp.getViewport().add( new MovieSpace());
		add( jsp, "Center");

		add( new LayerShapeBar(), "West");

		JPanel east = new JPanel( new VerticalLayout());
		east.setBorder( BorderFactory.createEtchedBorder());
		// Palette.handle is a static instance, not a new one; a Swing component added here is
		// removed from any earlier parent.
		east.add( Palette.handle);

		east.add( new PositionText());
		JPanel pl = new JPanel( new BorderLayout());
		pl.setBorder( BorderFactory.createBevelBorder(
					BevelBorder.LOWERED));
		pl.add( new OffsetGuide());
		east.add( pl);

		JPanel pa = new JPanel();
		pa.setBorder( BorderFactory.createEtchedBorder());
		pa.setLayout( new FlowLayout( FlowLayout.CENTER, 3, 0));
		pa.add( new NavBox());
		pa.add( new AlignBox());
		east.add( pa);

		add( east, "East");
	}
}
