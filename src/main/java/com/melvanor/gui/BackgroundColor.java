/*
 * Panel with a colour swatch and two buttons for setting the movie background colour, either
 * through JColorChooser or through the palette popup. Both paths call Movie.setBackgroundColor and
 * recolour the swatch; the popup path returns through setChosenColor, since this panel is the
 * popup's ColorChooser. The swatch field is static, so the static setColor can update it from
 * elsewhere but always acts on the latest panel built.
 */
package com.melvanor.gui;

import com.melvanor.AppWindow;
import com.melvanor.Movie;
import com.melvanor.Prefs;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ToolButton;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *  The background color
 */
public class BackgroundColor extends JPanel implements ActionListener, ColorChooser
{
	static JTextField jtf;
	ToolButton cols, chooser;

	/**
	 *  Constructor for the BackgroundColor object
	 */
	public BackgroundColor(String title)
	{
		if(title != null)
			setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title));
		add(jtf = new JTextField(2));
		jtf.setEditable(false);
		// The swatch starts from the saved "background" preference, not from the current movie's
		// colour.
		jtf.setBackground(Prefs.getColor("background"));

		add(cols = new ToolButton("colormenu.gif", this, ESUtils.getString("choose.palette.color")));
		add(chooser = new ToolButton("colors.gif", this, ESUtils.getString("choose.color")));
	}


	/**
	 * set the color in the text box
	 * @param colour    
	 */
	public static void setColor(Color colour)
	{
		jtf.setBackground(colour);
	}

	public Color getColor()
	{
		return jtf.getBackground();
	}

	/**
	 *  Actionlistener for the two color buttons here
	 */
	public void actionPerformed(ActionEvent ev)
	{
		ToolButton tb = (ToolButton)ev.getSource();
		if(tb == chooser)
		{
			// The chooser opens on the movie's current background; cancelling returns null,
			// leaving both the movie and the swatch unchanged.
			Color c = JColorChooser.showDialog(AppWindow.handle, ESUtils.getString("set.color"), Movie.getCurrent().getBackgroundColor());
			if(c != null)
			{
				Movie.setBackgroundColor(c);
				jtf.setBackground(c);
			}
		}
		else if(tb == cols)
		{
			ColorPopup cp = new ColorPopup(this);
			// The popup is placed at (1, 1) relative to this panel.
			cp.show(this, 1, 1);
		}
	}


	public void setChosenColor(Color colour)
	{
		Movie.setBackgroundColor(colour);
		setColor(colour);
	}
}
