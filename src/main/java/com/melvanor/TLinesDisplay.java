/*
 * Builds and drives the timeline panel. The right side holds a scrollable stack of TimeLine rows,
 * the left side holds a matching column of TimeName labels, and a TimeMeasure ruler sits above.
 * Every field is static, so static helpers reach the single instance through handle. setList
 * rebuilds both stacks from a layer list, and stateChanged copies the east viewport's scroll
 * position onto the names and ruler viewports. Keys move the highlight along the ruler or the
 * current row and switch rows, and the toolbar buttons act on the movie's layer list.
 */
package com.melvanor;

import com.melvanor.action.DownAction;
import com.melvanor.action.UndoAction;
import com.melvanor.action.UpAction;
import com.melvanor.util.Dummy;
import com.melvanor.util.ESQ;
import com.melvanor.util.ESUtils;
import com.melvanor.util.GetText;
import com.melvanor.util.ToolButton;
import com.melvanor.util.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TLinesDisplay extends Container implements KeyListener, ChangeListener, ActionListener, CSConst {

	/**
	 * Layer list last passed to setList. Its rows are shown in reverse order.
	 */
	static ArrayList layers;
	static ArrayList empty=new ArrayList(0);
	static Container names, lines;
	static TLinesDisplay handle;
	/**
	 * Row that is currently selected, or null after clear or before any selection. Key handling
	 * and the name button return early when it is null.
	 */
	static TimeLine curr;
	static TimeMeasure measure;
	static JScrollPane west, east, mpane;
	static JViewport wview, eview, mview;
	/**
	 * Scratch point reused by stateChanged and showX so that scrolling creates no new objects.
	 */
	static Point p=new Point();

	public TLinesDisplay(){
		handle=this;
		layers=empty;
		setLayout(new BorderLayout());
		Container cont=new Container(), panel;
		cont.setLayout(new BorderLayout());
		east=new JScrollPane();
		east.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		east.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		JScrollBar hs=east.getHorizontalScrollBar();
		// Scrollbar sizes are read here so that filler panels elsewhere can match them and keep
		// the three viewports lined up.
		int hsheight=hs.getPreferredSize().height;
		int vswid=east.getVerticalScrollBar().getPreferredSize().width;
		lines=new Container();
		lines.setLayout(new VerticalLayout(0, VerticalLayout.BOTH));
		eview=east.getViewport();
		eview.add(lines);
		eview.addChangeListener(this);
		cont.add(east, BorderLayout.CENTER);
		add(cont, BorderLayout.CENTER);
		panel=new Container();
		panel.setLayout(new BorderLayout());
		mpane=new JScrollPane();
		mpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		mpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		mview=mpane.getViewport();
		mview.add(measure=new TimeMeasure());
		panel.add(mpane, BorderLayout.CENTER);
		Component comp=new JPanel();
		// Filler as wide as the east vertical scrollbar, so the ruler viewport ends where the
		// lines viewport ends.
		comp.setPreferredSize(new Dimension(vswid,1));
		panel.add(comp, BorderLayout.EAST);
		cont.add(panel, BorderLayout.NORTH);
		cont=new Container();
		cont.setLayout(new BorderLayout());
		panel=new JPanel();
		panel.setLayout(new GridLayout(2,1));
		((JPanel)panel).setBorder(BorderFactory.createEmptyBorder(0,2,1,1));
		panel.add(new ToolButton(UpAction.handle));
		panel.add(new ToolButton(DownAction.handle));
		cont.add(panel, BorderLayout.WEST);
		west=new JScrollPane();
		west.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		west.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		names=new Container();
		names.setLayout(new VerticalLayout(0, VerticalLayout.BOTH));
		wview=west.getViewport();
		wview.add(names);
		cont.add(west, BorderLayout.CENTER);
		// Width of the left column: the name width, plus the up/down button strip, plus a 4-pixel
		// margin. The fillers and button bars below use it to stay the same width as the names.
		int wid=4+TimeName.NAME_WIDTH+panel.getPreferredSize().width;
		comp=new JPanel();
		// Filler as tall as the horizontal scrollbar, so the bottom of the names viewport matches
		// the bottom of the lines viewport.
		comp.setPreferredSize(new Dimension(wid,hsheight));
		cont.add(comp, BorderLayout.SOUTH);
		panel=new JPanel();
		// Uses the ruler's height so that this button bar sits level with the ruler.
		panel.setPreferredSize(new Dimension(wid,mpane.getPreferredSize().height));
		panel.setLayout(new FlowLayout(FlowLayout.RIGHT, 3, 1));
		deletelayer=
			new ToolButton(
			"small_delete.gif",
			this,
			ESUtils.getString("deletelayer"));
		deletelayer.setPreferredSize(new Dimension(BUTTON_DIM));
		panel.add(deletelayer);
		namelayer=
			new ToolButton(
			"namelayer.gif",
			this,
			ESUtils.getString("name.layer"));
		namelayer.setPreferredSize(new Dimension(BUTTON_DIM));
		panel.add(namelayer);
		panel.add(new Dummy(3));
		unlock=
			new ToolButton(
			"unlock.gif",
			this,
			ESUtils.getString("unlock.all"));
		unlock.setPreferredSize(new Dimension(BUTTON_DIM));
		panel.add(unlock);
		cont.add(panel, BorderLayout.NORTH);
		panel=new JPanel();
		panel.setPreferredSize(new Dimension(wid,hs.getPreferredSize().height));
		panel.setLayout(new FlowLayout(FlowLayout.RIGHT, 3, 0));
		lockall=
			new ToolButton(
			"lockall.gif",
			this,
			ESUtils.getString("lock.all"));
		lockall.setPreferredSize(new Dimension(17,14));
		panel.add(lockall);
		cont.add(panel, BorderLayout.SOUTH);
		add(cont, BorderLayout.WEST);
		// Key events arrive only while this container has focus, which is why getFocus and
		// getBackFocus request it.
		addKeyListener(this);
	}

	public static void setLayerEnabled(boolean val){
		namelayer.setEnabled(val);
		deletelayer.setEnabled(val);
	}

	/**
	 * Scrolls the lines view to the CENTER position. The ruler and names then follow through
	 * stateChanged.
	 */
	public static void resetViewport(){
		eview.setViewPosition(CENTER);
	}
	public static void getFocus(){
		handle.requestFocus();
	}

	/**
	 * Repaints and then flags the movie as changed, because renaming counts as an edit.
	 */
	public static void nameChanged(){
		refresh();
		Movie.changed();
	}

	/**
	 * Tells the buttons apart by identity, since they all share this listener. The lock buttons
	 * change every layer and refresh the whole window.
	 */
	public void actionPerformed(ActionEvent ae){
		ToolButton but=(ToolButton)ae.getSource();
		if(but==unlock){
			Movie.getLayerList().unlockAll();
			AppWindow.refresh();
		}
		else if(but==lockall){
			Movie.getLayerList().lockAll();
			AppWindow.refresh();
		}
		else if(but==namelayer){
			// Naming needs a selected row. A cancelled prompt (null) leaves the name unchanged.
			// The new name goes to the layer and its TimeName label.
			if(curr==null) return;
			Layer layer = Movie.getLayerList().getCurrent();
			String name =
				GetText.ask(
					ESUtils.getString("name.layer"));
			if (name == null)
				return;
			layer.setName(name);
			curr.getTimeName().setName(name);
			nameChanged();
		}
		else if(but==deletelayer){
			// Deletion needs confirmation. It then clears the pending action, drops the current
			// layer, disables layer controls and resets undo.
			if(!ESQ.ask(
				ESUtils.getString2("delete.layer.question"),
					ESUtils.getString("yes"),
					ESUtils.getString("no")))
				return;
			MovieWindow.clearAction();
			Movie.getLayerList().deleteCurrent();
			LayerEnabler.setEnabled(false, false);
			UndoAction.init();
		}
		else if(but==copylayer){
			Movie.getLayerList().copyCurrentLayer();
		}
	}

	static ToolButton unlock,
			namelayer,
			deletelayer,
			lockall,
			copylayer;
	static Dimension BUTTON_DIM=new Dimension(16,16);

	/**
	 * Mirrors the lines viewport's scrolling. The names column takes only its y offset and the
	 * ruler takes only its x offset.
	 */
	public void stateChanged(ChangeEvent ce){
		Point curs=eview.getViewPosition();
		p.x=0;
		p.y=curs.y;
		wview.setViewPosition(p);
		p.y=0;
		p.x=curs.x;
		mview.setViewPosition(p);
	}

	/**
	 * Scrolls only when column x at the current vertical offset is outside the visible rectangle,
	 * and then puts x at the left edge. For example, with 8-pixel cells and cell 30 selected, x is
	 * 240.
	 */
	public static void showX(int x){
		Rectangle r=eview.getViewRect();
		p.x=x;
		p.y=r.y;
		if (r.contains(p))
			return;
		eview.setViewPosition(p);
	}
	static void getBackFocus(){
		handle.requestFocus();
	}
	public void keyPressed(KeyEvent ke){
		int code=ke.getKeyCode();
		int mov=0;
		switch(code){
			case KeyEvent.VK_RIGHT:
				mov=1;
				break;
			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN:
				// Row switching needs a current row, at least one row and a selected time. The
				// same time index is then selected on the new row.
				if(curr==null)
					return;
				Component[] comp=lines.getComponents();
				int len=comp.length;
				if(len==0)
					return;
				int time=curr.getSelectedTime();
				if(time<0) return;
				int n=getListIndex(curr);
				// Moves cyclically. Up from row 0 goes to the last row, and down from the last row
				// goes to row 0.
				if(code==KeyEvent.VK_UP){
					n--;
					if(n<0) n=len-1;
				}
				else{
					n++;
					if(n==len) n=0;
				}
				curr.setSelected(false);
				curr=(TimeLine)comp[n];
				curr.setSelected(time);
				Movie.getLayerList().setCurrent(curr.getLayer());
				BehaviourBox.setBoxEnabled(true, curr.getLayer());
				handle.repaint();
				return;
			case KeyEvent.VK_LEFT:
				mov=-1;
				break;
			// HOME and END pass the extreme int values as markers that mean first and last step.
			// Keys not listed leave mov at 0, which TimeLine.moveHighlight ignores.
			case KeyEvent.VK_HOME: mov=Integer.MIN_VALUE; break;
			case KeyEvent.VK_END: mov=Integer.MAX_VALUE; break;
			case KeyEvent.VK_PAGE_UP: mov=10; break;
			case KeyEvent.VK_PAGE_DOWN: mov=-10; break;
		}
		// When the ruler has a chosen position, the keys move it instead of the current row's
		// highlight.
		if(TimeMeasure.hasChosen())
			TimeMeasure.moveHighlight(mov);
		else
			if(curr==null) return;
			else curr.moveHighlight(mov);
		handle.repaint();
	}

	public void keyReleased(KeyEvent ke){
	}

	public void keyTyped(KeyEvent ke){
	}

	static int getListIndex(TimeLine time){
		Component[] comp=lines.getComponents();
		int len=comp.length;
		for(int i=0; i<len; i++)
			if(comp[i]==time) return i;
		return -1;
	}

	/**
	 * Expects a current row, because it reads straight from curr.
	 */
	static CSEvent getSelectedEvent(){
		return curr.getSelectedEvent();
	}

	/**
	 * Stops at the row whose layer matches. If none matches, the loop ends on the last row and
	 * that row is selected.
	 */
	static void selectRow(Layer layer){
		Component[] comp=lines.getComponents();
		int len=comp.length;
		TimeLine time=null;
		for(int i=0; i<len; i++){
			time=(TimeLine)comp[i];
			if(layer==time.getLayer())
				break;
		}
		setCurrent(time);
	}

	static void resetSelection(){
		revalidateAll();
	}

	/**
	 * Clears the time selection on the current row, then disables the behaviour tools, since no
	 * event is selected any more.
	 */
	static void refreshClear(){
		if(curr!=null){
			curr.deselectTime();
			curr.repaint();
		}
		revalidateAll();
		BehaviourBox.timeToolsOff();
		BehaviourBox.setBoxEnabled(false, null);
	}

	public static void revalidateAll(){
		measure.invalidate();
		measure.repaint();
		lines.invalidate();
		handle.repaint();
	}

	static void refresh(){
		handle.repaint();
	}

	public static int getSelectedTime(){
		return curr.getSelectedTime();
	}

	public static void deselectCurrentTime(){
		if(curr!=null)
			curr.deselectTime();
	}

	/**
	 * Selecting the row that is already current does nothing. Otherwise the old row is deselected,
	 * and the new one, which must be non-null, is selected.
	 */
	public static void setCurrent(TimeLine time){
		if(curr==time) return;
		if(curr!=null)
			curr.setSelected(false);
		curr=time;
		curr.setSelected(true);
	}

	public static TimeLine getCurrent(){
		return curr;
	}

	public static void clear(){
		// curr is reset before rebuilding so that it never points at a removed row.
		curr=null;
		setList(empty);
	}

	/**
	 * Rebuilds the rows from scratch and links each layer, TimeName and TimeLine to one another.
	 * Iterating from the end puts the list's last layer at the top. For example, [a, b, c] shows
	 * c, b, a.
	 */
	static void setList(ArrayList arr){
		TimeLine.turnOffHlightline();
		int len=arr.size();
		layers=arr;
		lines.removeAll();
		names.removeAll();
		for(int i=len-1; i>=0; i--){
			Layer layer=(Layer)layers.get(i);
			TimeName name=new TimeName(layer);
			layer.setTimeName(name);
			TimeLine line=new TimeLine(layer, name);
			name.setTimeLine(line);
			names.add(name);
			lines.add(line);
			layer.setTimeLine(line);
		}
		handle.repaint();
		BehaviourBox.setBoxEnabled(false, null);
	}
}
