/*
 * Draws a timestep ruler along the top of the timeline and lets the user pick a step on it. Each
 * step is a cell swid (8) pixels wide and shgt (16) tall, with a long tick and a step number every
 * fifth cell. A press or drag stores the step in the static chosen and passes it to
 * TimeLine.setHighlightLine, then redraws the layers and the window. Hovering only tracks the cell
 * under the pointer in hlight and repaints. All state is static and the constructor stores the
 * instance in handle, so the code assumes a single ruler.
 */
package com.melvanor;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

class TimeMeasure extends Container implements CSConst {
	static Color HLIGHT=Color.black;
	static final int SEL_OFF=-1;
	static final int MARK=5;
	static final int swid=8;
	static final int shgt=16;
	static int hlight=SEL_OFF;
	static int chosen=SEL_OFF;
	static Font font=new Font("SansSerif", Font.PLAIN, 12);
	static TimeMeasure handle;
	TimeMeasure() {
		handle=this;
 		setLayout(null);	
		enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK
					 |AWTEvent.MOUSE_EVENT_MASK);
	}
	static boolean hasChosen() {
		return chosen!=SEL_OFF;
	}
	static void setSelectedOff() {
		chosen=SEL_OFF;
	}
	/**
	 * Integer.MIN_VALUE and Integer.MAX_VALUE jump to the first and last step, and other deltas
	 * wrap around once. For example, with 20 displayed steps, chosen 18 and a=+3 give 21, then
	 * 21-20 = 1. A zero delta, or no current selection, changes nothing.
	 */
	static void moveHighlight(int a) {
		if(a==0) return;
		if(chosen==SEL_OFF) return;
		int nsteps=TimeLine.getDisplayedSteps();
		if(a==Integer.MIN_VALUE) chosen=0;
		else if(a==Integer.MAX_VALUE) chosen=nsteps-1;
		else {
			chosen+=a;
			if(a>0) {
				if(chosen>nsteps-1) chosen-=nsteps;
			} else {
				if(chosen<0) chosen=nsteps+chosen;
			}
		}
		TimeLine.setHighlightLine(chosen);
		Movie.getLayerList().viewAllLayers();
		// Passes the selected cell's left pixel, for example step 3 gives x 24.
		TLinesDisplay.showX(chosen*swid);
		AppWindow.refresh();
	}
	@Override
	public void update(Graphics g) {
		paint(g);
	}
	@Override
	public void paint(Graphics g) {
		int stepnum=TimeLine.getDisplayedSteps();
		int endx=TimeLine.getEnd();
		int line=TimeLine.getHighlightLine();
		g.setColor(LBLUE);
		g.fillRect(0,0,endx,shgt);
		g.setColor(Color.gray);
		g.drawLine(endx,0,endx,shgt);
		// A chosen step is drawn as a white cell and takes precedence over the timeline's
		// highlight line, which is drawn in cyan.
		if(chosen!=SEL_OFF) {
			int base=chosen*swid;
			g.setColor(Color.white);
			g.fillRect(base, 0, swid+1, shgt);
			g.setColor(Color.gray);
			g.drawRect(base, -1, swid, shgt+1);
		} else if(line!=SEL_OFF) {
			int base=line*swid;
			g.setColor(Color.cyan);
			g.fillRect(base,0,swid+1,shgt);
			g.setColor(Color.gray);
			g.drawRect(base, -1, swid, shgt+1);
		}
		// count starts at MARK-1 so cell 0 already reaches MARK and gets a major tick labelled 0,
		// then cells 5, 10 and so on. Labels stop once n reaches stepnum-2: with 12 steps, lmit is
		// 10, so 0 and 5 are drawn but 10 is not.
		int x=0, count=MARK-1;
		int n=0, lmit=stepnum-2;
		for(int i=0;i<stepnum;i++) {
			if((++count)==MARK) {
				count=0;
				g.setColor(Color.gray);
				g.fillRect(x,shgt-2,swid,2);
				if(n<lmit) {
					g.setFont(font);
					g.setColor(Color.black);
					g.drawString(String.valueOf(n), x+1, shgt-4);
				}
				n+=MARK;
			} else {
				g.setColor(Color.gray);
				g.drawLine(x,shgt-2,x,shgt);
			}
			if(i==hlight) {
				g.setColor(Color.blue);
				g.drawRect(x,0,swid,shgt-1);
			}
			// The highlight line is a two-pixel black bar on the cell's right edge.
			if(i==line) {
				g.setColor(Color.black);
				g.drawLine(x+swid-1,0,x+swid-1,shgt);
				g.drawLine(x+swid,0,x+swid,shgt);
			}
			x+=swid;
		}
	}
	@Override
	public void processMouseEvent(MouseEvent me) {
		int x=me.getX();
		switch(me.getID()) {
		case MouseEvent.MOUSE_PRESSED:
			// A press on the cell that is already chosen returns before super.processMouseEvent
			// runs.
			int cpos=x/swid;
			if(cpos==chosen) return;
			chosen=cpos;
			BehaviourBox.shiftToolsOff();
			BehaviourBox.timeToolsOn();
			TimeLine.setHighlightLine(cpos);
			Movie.getLayerList().viewAllLayers();
			AppWindow.refresh();
			TLinesDisplay.getFocus();
			break;
		case MouseEvent.MOUSE_EXITED:
			hlight=SEL_OFF;
			repaint();
			break;
		}
		super.processMouseEvent(me);
	}
	@Override
	public void processMouseMotionEvent(MouseEvent me) {
		int x=me.getX();
		if(me.getID()==MouseEvent.MOUSE_MOVED) {
			int a=x/swid;
			if(a==hlight) return;
			hlight=a;
			repaint();
		} else {
			// Dragging moves the selection cell by cell, within the ruler's cells, and clears the
			// hover box so only the selection is drawn.
			int a=x/swid;
			if(a==chosen || a<0 || a>=TimeLine.getDisplayedSteps()) return;
			chosen=a;
			hlight=SEL_OFF;
			TimeLine.setHighlightLine(a);
			Movie.getLayerList().viewAllLayers();
			AppWindow.refresh();
		}
	}
	@Override
	public Dimension getPreferredSize() {
		// Preferred width follows the timeline end, so the ruler spans exactly the drawn steps.
		int mvlength=TimeLine.getEnd();
		return new Dimension(mvlength,shgt);
	}
}
