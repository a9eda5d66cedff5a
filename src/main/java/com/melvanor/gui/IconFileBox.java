/*
 * Panel with a no/yes choice and a small preview for picking a PNG icon file, kept as a Resource.
 * Choosing yes opens a file chooser and loads the picked image. The image is refused if wider or
 * taller than 32 pixels and checked against the suffix before being stored. A cancelled dialog or
 * unreadable image clicks no instead, clearing the choice. setIconResource loads an existing
 * resource, and IconDisplay reads the owner's img on each paint, so changes to img are followed by
 * a repaint.
 */
package com.melvanor.gui;

import com.melvanor.AppWindow;
import com.melvanor.FileManager;
import com.melvanor.Prefs;
import com.melvanor.util.ESFileFilter;
import com.melvanor.util.ESMsg;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;
import com.melvanor.util.ImageLook;
import com.melvanor.zip.Resource;
import com.melvanor.zip.ZipUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class IconFileBox extends JPanel implements ActionListener
{
	/**
	 * Side length in pixels of the square preview box.
	 */
	final static int DIM = 24;
	Resource res;
	JCheckBox yes, no;
	IconDisplay icon;
	Image img;
	String suffix;

	public IconFileBox(String title, String suff)
	{
		suffix = suff;
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title));
		setLayout(new FlowLayout(FlowLayout.CENTER, 3, 3));
		ButtonGroup bg = new ButtonGroup();
		add(no = new JCheckBox(ESUtils.getString("no")));
		bg.add(no);
		no.addActionListener(this);
		add(yes = new JCheckBox(ESUtils.getString("yes")));
		bg.add(yes);
		yes.addActionListener(this);
		add(icon = new IconDisplay(this));
		// Starting on no; setSelected fires no ActionEvent, so no file dialog opens during
		// construction.
		no.setSelected(true);
	}


	public void setIconResource(Resource res)
	{
		this.res = res;
		// A null resource resets the choice to no; otherwise the image is loaded from the resource
		// and yes is ticked.
		if(res == null)
		{
			no.setSelected(true);
			img = null;
		}
		else
		{
			img = ZipUtils.getImage(res);
			yes.setSelected(true);
		}
		repaint();
	}


	/**
	 *  Gets the iconResource attribute of the IconFileBox object
	 * @return    The iconResource value
	 */
	public Resource getIconResource()
	{
		return res;
	}



	/**
	 *  Clears the icon or lets the user pick a png icon file
	 */
	public void actionPerformed(ActionEvent ev)
	{
		// Either checkbox lands here; since they share a ButtonGroup, no.isSelected tells which
		// one was chosen.
		if(no.isSelected())
		{
			res = null;
			if(img != null)
				img.flush();
			img = null;
		}
		else
		{
			JFileChooser chooser = new JFileChooser(); 
			// The chooser opens in the last folder an icon came from, or the current directory if
			// none is saved.
			File dir = Prefs.getFile("midleticon.dir");
			if(dir == null)
				dir = FileManager.CURR_DIR;
			chooser.setCurrentDirectory(dir);
			
			chooser.setAccessory(new ImageLook(chooser));		
			ESFileFilter filter = new ESFileFilter();
			filter.setTypes(new String [] {".png"});
			filter.setDescription("png");
			chooser.setFileFilter(filter); 
		
			int returnVal = chooser.showOpenDialog(AppWindow.handle);
			if(returnVal != JFileChooser.APPROVE_OPTION)
			{
				// doClick runs this method again with no selected, which clears res and img.
				no.doClick();
				return;
			}
			File file = chooser.getSelectedFile();
			img = ESUtils.getImage(file);
			if(img == null)
			{
				no.doClick();
				return;
			}
			// Larger images are refused and the choice goes back to "no", which clears the icon.
			if(img.getWidth(null) > 32 || img.getHeight(null) > 32)
			{
				new ESZap(ESUtils.getString2("icon.tobig"));
				no.doClick();
				return;
			}
			// The suffix is checked after the image loads, so a name not ending in suffix leaves
			// res at its earlier value.
			if(!file.getName().endsWith(suffix))
			{
				new ESMsg(ESUtils.getString2("wrong.type"));
				return;
			}
			res = new Resource(file);
			// Remembers the folder so the next chooser opens there.
			Prefs.setFile("midleticon.dir", file.getParentFile());
		}
		repaint();
	}


	/**
	 *  Draws the chosen icon centred in a DIM x DIM box
	 */
	static class IconDisplay extends JPanel
	{
		private final IconFileBox owner;

		IconDisplay(IconFileBox owner)
		{
			this.owner = owner;
		}

		public void paintComponent(Graphics g)
		{
			if(owner.img != null)
			{
				int w = owner.img.getWidth(null);
				int h = owner.img.getHeight(null);
				// Centres the image; a 16 x 16 icon is drawn at (4, 4), while a 32-wide one starts
				// at -4 and spills past the box.
				g.drawImage(owner.img, (DIM - w) / 2, (DIM - h) / 2, this);
			}
			// The border is drawn after the image so it stays visible over it.
			g.drawRect(0, 0, DIM - 1, DIM - 1);
		}

		public Dimension getPreferredSize()
		{
			return new Dimension(DIM, DIM);
		}
	}

}
