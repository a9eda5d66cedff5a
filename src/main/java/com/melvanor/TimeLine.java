/*
 * Paints one layer's events as a row of fixed-width cells and turns mouse input into cell
 * selection. The static fields steps, end and hlightline are shared by every row: reload sets the
 * width from the current movie, and hlightline is the common marker column. Each row keeps its own
 * hover cell, selected cell and chosen flag, and reports selection to TLinesDisplay, the layer
 * list and BehaviourBox. The event under the selected cell is found during paint and read by the
 * right-click popup.
 */
package com.melvanor;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

public class TimeLine extends Component implements CSConst, Runnable {

	static final Color ARROW_COL = new Color(175, 255, 175), 
						SHOW_COL = Color.yellow, 
						HIDE_COL = Color.red;

	/**
	 * Indexed by event type. The START_MOVE entry is null, so such an event would paint with a null
	 * colour.
	 */
	static final Color[] imcolors =
		{
			HIDE_COL,
			Color.green,
			null,
			SHOW_COL,
			SHOW_COL,
			Color.magenta,
			HIDE_COL,
			SHOW_COL,
			SHOW_COL,
			HIDE_COL,
			SHOW_COL,
			HIDE_COL,
			SHOW_COL,
			HIDE_COL,
			SHOW_COL };

	static Color LINECOL=new Color(100,100,100),
					HLIGHT=Color.black;
	/**
	 * Every MARK-th cell gets a darker background as a visual tick.
	 */
	static final int MARK=5;

	/**
	 * Cell width and row height in pixels.
	 */
	static final int swid=8, shgt=16;

	static int steps;
	static int end;
	static int hlightline=-1;

	/**
	 * hlight is the hovered cell, and selected is this row's selected cell. -1 means none.
	 */
	int hlight=-1;
	int selected=-1;

	boolean chosen;

	Layer layer;
	CSEvent hlevent;
	TimeName timeName;

	public TimeLine(Layer layer, TimeName tn){
		enableEvents(
			AWTEvent.MOUSE_MOTION_EVENT_MASK
				| AWTEvent.MOUSE_EVENT_MASK);
		this.layer=layer;
		timeName=tn;
	}

	TimeName getTimeName(){
		return timeName;
	}
	static void setHighlightLine(int val){
		hlightline=val;
	}

	static int getHighlightLine(){
		return hlightline;
	}

	static int getSelectedCommonTime(){
		return hlightline;
	}

	CSEvent getSelectedEvent(){
		return hlevent;
	}

	int getSelectedTime(){
		return selected;
	}

	Layer getLayer(){
		return layer;
	}

	void deselectTime(){
		selected=hlight=-1;
		turnOffHlightline();
	}

	void setSelected(boolean on){
		if(on)
			chosen=true;
		else{
			chosen=false;
			selected=-1;
		}
		timeName.setSelected(on);
	}

	void setSelected(int time){
		chosen=true;
		hlightline=selected=time;
		timeName.setSelected(true);
	}

	void moveHighlight(int mov){
		// Does nothing for a zero move or when no cell is selected. Steps past either end wrap
		// once. For example, with 20 steps, 18 plus 10 gives 8, and 3 minus 10 gives 13.
		if(mov==0 || selected<0) return;
		if(mov==Integer.MIN_VALUE)
			selected=0;
		else if(mov==Integer.MAX_VALUE)
			selected=steps-1;
		else{
			selected+=mov;
			if(mov>0){
				if(selected>steps-1)
					selected-=steps;
			}
			else if(selected<0)
				selected=steps+selected;
		}
		hlightline=selected;
		TLinesDisplay.showX(selected*swid);
	}

	static void turnOffHlightline(){
		hlightline=-1;
	}

	public static void reload(){
		// Must run before painting after the movie's length changes. With 24 movie steps there are
		// 25 cells and end is 200.
		steps=getDisplayedSteps();
		end=getEnd();
	}

	public static int getDisplayedSteps(){
		return Movie.getCurrent().getSteps()+1;
	}

	public static int getEnd(){
		return steps*swid;
	}

	/**
	 * Returns the index of the next event after n that is not flagged for deletion, or -1 when the
	 * list runs out.
	 */
	int getNextTime(ArrayList events, int n, int len){
		while(true){
			if(++n==len)
				return -1;
			if(!((CSEvent)events.get(n)).delete)
				return n;
		}
	}

	static int[] trix=new int[3],
			triy=new int[3];
	static {
		// Fixed y coordinates of the move arrow: it spans rows 4 to 12 and points at row 8.
		int lmt=swid-4;
		triy[0]=lmt;
		triy[1]=lmt+8;
		triy[2]=lmt+4;
	}

	/**
	 * Skips the default background clear, because paint fills the whole row itself.
	 */
	public void update(Graphics g){
		paint(g);
	}

	public void paint(Graphics g){

		boolean inrange=false;
		boolean arrow=false;
		hlevent=null;
		int next=-1, n=-1, len=0, col;
		CSEvent event=null;
		Color colour=null;
		// count starts at MARK-1 so that cell 0 is already a tick cell, followed by cells 5, 10
		// and so on.
		int x=0, count=MARK-1;
		g.setColor(CSConst.JAVA_GRAY);
		g.fillRect(0,0,end,shgt);
		g.setColor(LINECOL);
		g.drawLine(0,0,0,shgt);
		ArrayList events=layer.getEvents();
		if(!events.isEmpty()){
			len=events.size();
			// Events are matched to cells in list order, so the list is expected to be sorted by
			// ascending time.
			if((n=next=getNextTime(events, -1, len))<0)
				next=-1;
			else{
				event=(CSEvent)events.get(n);
				next=event.getTime();
				colour=imcolors[event.getType()];
			}
		}
		for(int i=0; i<steps; i++){
			if(++count==MARK){
				count=0;
				g.setColor(
					inrange
						? Color.lightGray
						: CSConst.MEDIUM_GRAY);
				g.fillRect(x+1,0,swid-1,shgt-1);
			}
			else if(inrange){
				g.setColor(Color.white);
				g.fillRect(x+1,0,swid-1,shgt-1);
			}
			if(i==next){
				int type=event.getType();
				// A positive showInTimeLine value starts the shaded range and a negative one ends
				// it. A MOVE event with 0 stops the arrows.
				if((col=event.showInTimeLine())>0)
					inrange=true;
				else if(col<0)
					inrange=false;
				else if(type==MOVE)
					arrow=false;
				// Finds the event under this row's selected cell during painting. The popup and
				// getSelectedEvent read it.
				if(chosen && i==selected){
					hlevent=event;
					BehaviourBox.enableRemove();
				}
				g.setColor(colour);
				g.fillRect(x+1,0,swid-1,shgt-1);
				if((n=getNextTime(events, n, len))<0)
					next=-1;
				else{
					event=(CSEvent)events.get(n);
					next=event.getTime();
					colour=imcolors[event.getType()];
					// Arrows are drawn in the empty cells that lead up to a MOVE event, as long as
					// the range is shaded.
					if(event.getType()==MOVE)
						arrow=true;
				}
			}
			else // draw arrow
			if(inrange && arrow){
				g.setColor(ARROW_COL);
				trix[0]=x+1;
				trix[1]=trix[0];
				trix[2]=x+swid;
				g.fillPolygon(trix,triy,3);
			}
			// Hover is drawn with a blue frame and the selection with a black frame, and both can
			// show on the same cell.
			if(i==hlight){
				g.setColor(Color.blue);
				g.drawRect(x+1,1,swid-2,shgt-3);
			}
			if(i==selected){
				g.setColor(HLIGHT);
				g.drawRect(x+1,1,swid-2,shgt-3);
			}
			g.setColor(LINECOL);
			g.drawLine(x,0,x+swid,0);
			g.drawLine(x+swid,0,x+swid,shgt);
			g.drawLine(x,shgt-1,x+swid,shgt-1);
			// The shared marker is drawn as a double line on the cell's right edge, so it lines up
			// across all rows.
			if(i==hlightline){
				g.setColor(HLIGHT);
				g.drawLine(x+swid-1,0,x+swid-1,shgt);
				g.drawLine(x+swid,0,x+swid,shgt);
			}
			x+=swid;
		}
		if(chosen){
			g.setColor(Color.orange);
			g.drawRect(0,0,end,shgt-1);
		}
	}

	static MouseEvent me;
	static EventPopup popup=new EventPopup();

	public void processMouseEvent(MouseEvent event){
		int x=event.getX();
		switch(event.getID()){
			case MouseEvent.MOUSE_PRESSED :
				// Presses past the last cell are ignored. The cell index is x divided by swid, so
				// x=37 selects cell 4.
				if(x>=end) return;
				if(!chosen){
					chosen=true;
					TLinesDisplay.setCurrent(this);
					Movie.getLayerList().setCurrent(
						layer);
					timeName.setSelected(true);
				}
				int opt=x/swid;
				hlightline=selected=opt;
				TimeMeasure.setSelectedOff();
				BehaviourBox.setBoxEnabled(true, layer);
				AppWindow.refresh();
				TLinesDisplay.getFocus();
				break;
			case MouseEvent.MOUSE_RELEASED:
				// A right-button release stores the event and shows the popup from a separate
				// thread.
				if((event.getModifiers()&InputEvent.BUTTON3_MASK)>0){
					me=event;
					(new Thread(this)).start();
				}
				break;
			case MouseEvent.MOUSE_EXITED:
				hlight=-1;
				repaint();
				break;
		}
		super.processMouseEvent(event);
	}
	public void processMouseMotionEvent(MouseEvent event){
		int x=event.getX();
		if(event.getID()==MouseEvent.MOUSE_MOVED){
			int opt=x/swid;
			if(opt==hlight) return;
			hlight=opt;
			layer.getEvent(opt);
			repaint();
		}
		else{
			int opt=x/swid;
			if(opt==selected) return;
			hlightline=selected=opt;
			hlight=-1;
			AppWindow.refresh();
		}
	}

	/**
	 * Waits 200 ms, then shows the popup for the event found in the last paint, at the stored
	 * release position.
	 */
	public void run(){
	        try{
		    Thread.sleep(200L);
		    }
		catch(Exception e){}
		EventPopup.setEvent(getSelectedEvent());
		popup.show(
			this,
			me.getX(),
			me.getY());
	}

	public Dimension getPreferredSize(){
		// The extra pixel leaves room for the border line drawn at x = end.
		return new Dimension(end+1,shgt);
	}
}
