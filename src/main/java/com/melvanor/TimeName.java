/*
 * Paints the name cell at the left of one layer's timeline row and handles clicks on it. The cell
 * shows the layer name, a type icon and a background colour that reflects hover, selection and
 * lock state. Layers with a frame get a KeyButton at the right edge, and its action toggles the
 * layer's lock. A first press makes the layer current and clears the ruler's step selection, while
 * a press on an already selected name opens the layer's object editor. Both the mouse handler and
 * setSelected set the selected state, and setSelected also disables the lock button while the
 * layer is selected.
 */
package com.melvanor;

import com.melvanor.util.ESUtils;
import com.melvanor.util.KeyButton;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

class TimeName extends Container implements CSConst, ActionListener {
	static ImageIcon showlayer=
					new ImageIcon(ESUtils.getImageURL("showlayer.gif"));
	static int NAME_WIDTH=150;
	static Color LINECOL=new Color(100,100,100);
	static final int OFF=-1;
	static final int shgt=16;
	static Image soundimg=ESUtils.getSystemImage("sound.gif");
	static Image buttonimg=ESUtils.getSystemImage("uparrow.gif");
	static Image hotspotimg=ESUtils.getSystemImage("hotspot.gif");
	static Image frameimg=ESUtils.getSystemImage("frame.gif");
	static Image effectimg=ESUtils.getSystemImage("effect.gif");
	static int stepsize;
	static int end;
	/**
	 * The icon width plus 2 pixels gives both the button's size and its offset from NAME_WIDTH.
	 */
	static int wid=showlayer.getIconWidth()+2;
	boolean shlight;
	boolean chosen;
	Layer layer;
	String name;
	TimeLine tl;
	KeyButton kb;
	TimeName(Layer layer) {
	enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	this.layer=layer;
	name=layer.getLayerName();
	if(layer.hasFrame()) {
		kb=new KeyButton(showlayer);
		kb.addActionListener(this);
		add(kb);
		// Places the button flush against the right edge of the name cell.
		kb.setLocation(NAME_WIDTH-wid, 1);
		kb.setSize(wid,wid-1);
	}
	}
	public void setName(String a) {name=a;}
	public void actionPerformed(ActionEvent ev) {
		layer.toggleLock();
		AppWindow.refresh();
	}
	void setTimeLine(TimeLine tl) {this.tl=tl;}
	Layer getLayer() {return layer;}
	void setSelected(boolean a) {
		chosen=a;
		if(kb!=null) {
		// The lock button cannot be used while this layer is selected.
		if(chosen) kb.setEnabled(false);
		else kb.setEnabled(true);
		}
	}
	@Override
	public void update(Graphics g) {
		paint(g);
	}
	@Override
	public void paint(Graphics g) {
		Color bg;
		// Background priority is hover first, then selected, then locked, then the default colour.
		if(shlight) bg=Color.lightGray;
		else if(chosen) bg=Color.white;
		else if(layer.isLocked()) bg=Color.cyan;
		else bg=LBLUE;
		g.setColor(bg);
		g.fillRect(0,0,NAME_WIDTH,shgt+1);
		g.setColor(chosen?Color.orange:LINECOL);
		g.drawRect(0,0,NAME_WIDTH,shgt-1);
		// icon by layer type, frame icon otherwise
		Image i_type=frameimg;
		switch(layer.getType()) {
		// Sound, button, hotspot and effect layers have their own icon; others keep the frame icon.
		case SOUND: i_type=soundimg;break;
		case BUTTON: i_type=buttonimg;break;
		case HOTSPOT: i_type=hotspotimg;break;
		case EFFECT: i_type=effectimg;break;
		default: break;
		}
		g.drawImage(i_type,2,3,null);
		g.setColor(Color.black);
		// The name starts at x=15, to the right of the type icon drawn at x=2.
		g.drawString(name,shgt-1,shgt-4);
		// super.paint draws the child lock button over the background just filled.
		super.paint(g);
	}

    @Override
	public void processMouseEvent(MouseEvent me) {
		int x=me.getX();
		switch(me.getID()) {
		case MouseEvent.MOUSE_PRESSED:
			// Switches the behaviour box and the time and shift tools off before the selection
			// changes.
			BehaviourBox.setBoxEnabled(false,null);
			BehaviourBox.timeToolsOff();
			BehaviourBox.shiftToolsOff();
			if(chosen) {
				layer.editObject();
			} else {
			shlight=false;
			Movie.getLayerList().setCurrent(layer);
			// Selecting a layer clears the ruler's step selection, so a layer and a step are not
			// both chosen.
			TimeMeasure.setSelectedOff();
			chosen=true;
			}
			TLinesDisplay.deselectCurrentTime();
			// Both branches reset the layer offset to CENTER and refresh the window.
			layer.setOffset(CENTER);
			AppWindow.refresh();
			break;
		case MouseEvent.MOUSE_ENTERED:
			if(!chosen) shlight=true;
			repaint();
			break;
		case MouseEvent.MOUSE_EXITED:
			shlight=false;
			repaint();
			break;
		}
		super.processMouseEvent(me);
	}
		
	@Override
	public Dimension getPreferredSize() {
		return new Dimension(NAME_WIDTH,shgt);
	}
}
