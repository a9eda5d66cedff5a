/*
 * Modal dialog that lists the current layer's objects and lets the user reorder, delete, recolor
 * and edit them. The constructor copies the given list into a DefaultListModel, and every button
 * acts on the single selected item. valueChanged keeps the up, down and color buttons in step with
 * the selection. Changes to an object go straight into that object, but order and deletions live
 * only in the model until save. save builds a new list, hands it to the current layer frame's
 * setComps, closes the dialog and repaints the movie window. Exit, Enter, Escape and deleting the
 * last object all go through save.
 */
package com.melvanor.edit;

import com.melvanor.AppWindow;
import com.melvanor.CSConst;
import com.melvanor.Layer;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;
import com.melvanor.gui.ColorChooser;
import com.melvanor.gui.ColorPopup;
import com.melvanor.gui.IconSquare;
import com.melvanor.object.ArcDef;
import com.melvanor.object.ImageDef;
import com.melvanor.object.ObjectDef;
import com.melvanor.object.PolyDef;
import com.melvanor.object.TextDef;
import com.melvanor.util.ESDialog;
import com.melvanor.util.ESUtils;
import com.melvanor.util.GetImage;
import com.melvanor.util.ToolButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JColorChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class EditLayerDialog extends ESDialog implements ActionListener, KeyListener, MouseListener, CSConst, ListSelectionListener, ColorChooser {

	JList list;
	ToolButton delete, edit, color, colormenu, up, down, exit, hotspot;
	DefaultListModel data=new DefaultListModel();
	/**
	 * Preferred size of the scroll pane that holds the object list.
	 */
	Dimension DIM=new Dimension(250, 300);
	
	Layer layer;

	/* alist holds the layer's objects: polygons, arcs, text and images
	*/
	public EditLayerDialog(ArrayList alist, Layer layer) {
		super(ESUtils.getString3("edit.layer"), true);
		this.layer=layer;
		JPanel box=null;

		Iterator ii=alist.iterator();
		while(ii.hasNext())
			data.addElement(ii.next());
		
		box = getPanel();
		box.setLayout(new BorderLayout());
		JScrollPane jsp;

		list=new JList();
		list.addKeyListener(this);
		list.addMouseListener(this);
		list.setSelectedIndex(0);
		list.setModel(data);
		jsp=new JScrollPane(list);
		box.add(jsp);
		jsp.setPreferredSize(DIM);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setCellRenderer(new LRenderer(this));
		
		JPanel noptions = new JPanel();
		noptions.setBorder(BorderFactory.createEtchedBorder());

		noptions.add(edit=new ToolButton("preferences.gif", this, ESUtils.getString3("edit")));
		// Hotspot button exists only for a hotspot layer; elsewhere hotspot stays null and never
		// matches a source.
		if (layer.getType()==HOTSPOT)
			noptions.add(hotspot=new ToolButton("hotspot.gif", this,
				ESUtils.getString3("edit.hotspot")));
		noptions.add(colormenu=new ToolButton("colormenu.gif", this, ESUtils.getString3("color.menu")));
		noptions.add(color=new ToolButton("colors.gif", this, ESUtils.getString3("color")));
		noptions.add(up = new ToolButton("up.gif", this, ESUtils.getString3("up")));
		noptions.add(down = new ToolButton("down.gif", this, ESUtils.getString3("down")));
		noptions.add(delete = new ToolButton("delete.gif", this, ESUtils.getString3("delete")));
		noptions.add(exit = new ToolButton("exit.gif", this, ESUtils.getString3("exit")));

		box.add(noptions, BorderLayout.SOUTH);
		list.addListSelectionListener(this);
		// Selecting the first row after the selection listener is registered runs valueChanged.
		// The button states therefore match the list from the start.
		list.setSelectedIndex(0);
		finishOff();
	}

	/**
	 * Images have no color to set, so both color buttons are disabled for them. Up is off on the
	 * first row and down on the last row, and both are off when only one object is listed. For
	 * example, with 3 items and index 2 selected, up is on and down is off.
	 */
	public void valueChanged(ListSelectionEvent le){
		if (list.getSelectedValue() instanceof ImageDef){
			color.setEnabled(false);
			colormenu.setEnabled(false);
		} else {
			color.setEnabled(true);
			colormenu.setEnabled(true);
		}
		if (list.getSelectedIndex()==0 || data.size()==1){
			up.setEnabled(false);
		} else {
			up.setEnabled(true);
		}
		if (list.getSelectedIndex()==data.size()-1 || data.size()==1){
			down.setEnabled(false);
		} else {
			down.setEnabled(true);
		}
	}
	
	public void finalCall() {
		save();
		closeDialog();
		System.gc();
	}

	public void actionPerformed(ActionEvent ae){
		ToolButton source=(ToolButton) ae.getSource();
		if (source==exit){
			save();
		} else if (source==delete){
			// After the removal the same index now holds the next item. If the removed item was
			// the last one, q equals the new size and steps back by one. For example, removing
			// index 2 of 3 leaves size 2, so index 1 is selected. Removing the only item saves and
			// closes the dialog.
			int q=list.getSelectedIndex();
			data.removeElementAt(q);
			if (data.size()==0) save();
			if (q==data.size()) q--;
			list.setSelectedIndex(q);
		} else if (source==up){
			// Removing at w and inserting at w-1 swaps the item with the one above it.
			// valueChanged disables up on row 0.
			int w=list.getSelectedIndex();
			Object o=data.getElementAt(w);
			data.removeElementAt(w--);
			data.insertElementAt(o, w);
			list.setSelectedIndex(w);
		} else if (source==down){
			// Mirror of up: after removal the item is inserted at w+1, one row lower. valueChanged
			// disables down on the last row.
			int w=list.getSelectedIndex();
			Object o=data.getElementAt(w);
			data.removeElementAt(w++);
			data.insertElementAt(o, w);
			list.setSelectedIndex(w);
		} else if (source==color){
			// The chooser opens on the movie's background color, not the object's. Cancelling
			// returns null and leaves the object unchanged.
			Color c=JColorChooser.showDialog(AppWindow.handle,
				ESUtils.getString("set.color"),
				Movie.getCurrent().getBackgroundColor());
			if (c!=null){
				((ObjectDef)list.getSelectedValue()).setColor(c);
				list.repaint();
			}
		} else if (source==colormenu){
			ColorPopup cp=new ColorPopup(this);
			Dimension ds=cp.getPreferredSize();
			// Places the popup above the button by using a y offset of 10 minus its preferred
			// height. A color picked there comes back through setChosenColor.
			cp.show(source, 1, 10-ds.height);
		} else if (source==hotspot){
			layer.editObject();
		} else if (source==edit){
			editProperties(list.getSelectedValue());
		}
	}
	
	/**
	 * open the needed expansion screen for this particular object
	 */
	
	void editProperties(Object o){
		if (o instanceof ImageDef){
			ImageDef id=(ImageDef) o;
			// GetImage starts at the image's current location. The location is written back even
			// when no image is chosen, but the image is replaced only when one is returned.
			GetImage gim=new GetImage(id.getXloc(), id.getYloc());
			Image im=gim.getImage();
			id.setXloc(gim.getXloc());
			id.setYloc(gim.getYloc());
			if (im!=null){
				id.setImage(im, gim.getFile());
				list.repaint();
			}
		} else if (o instanceof TextDef){
			TextDef td=(TextDef) o;
			TextEdit te=new TextEdit(td);
			te.makeVisible();
			// TextEdit's Cancel and finalCall clear the text, so an empty result leaves the object
			// unchanged. An Apply with empty text is treated the same way.
			if (te.getText().equals("")) return;
			td.setValues(te);
			list.repaint();
		} else if (o instanceof ArcDef){
			// ArcEdit and PolyEdit write into the object themselves when Apply is pressed. No list
			// repaint follows these two branches.
			new ArcEdit((ArcDef) o);
		} else if (o instanceof PolyDef){
			new PolyEdit((PolyDef) o);
		}
	}
	
	/**
	 * Callback from ColorPopup, with the same effect as the color button.
	 */
	public void setChosenColor(Color c){
		if (c!=null){
			((ObjectDef)list.getSelectedValue()).setColor(c);
			list.repaint();
		}
	}
			
	/**
	 * Builds a fresh list in display order, so the layer frame receives the edited order and any
	 * deletions. The elements are the same object references the list held.
	 */
	void save(){
		ArrayList alist=new ArrayList();
		int t=data.size();
		for (int i=0; i<t; i++)
			alist.add(data.elementAt(i));
		Movie.getLayerList().getCurrentLayerFrame().setComps(alist);
		closeDialog();
		MovieWindow.handle.repaint();
	}

	static class LRenderer extends DefaultListCellRenderer {
	
		private final EditLayerDialog dialog;
		
		LRenderer(EditLayerDialog dialog){
			this.dialog=dialog;
		}
		
		public Component getListCellRendererComponent(JList value, Object o, 
			int item, boolean isSelected, boolean hasFocus){
			
			// The swatch uses the object's color, except for images, which get null. Every item is
			// cast to ObjectDef, so the model must hold only ObjectDef instances.
			String text="Unknown object";
			Color c=((ObjectDef)o).getColor();
			
			if (o instanceof PolyDef){
				switch(((PolyDef)o).getType()){
					case SOLIDPOLY: text=ESUtils.getString3("filled.polygon"); break;
					case POLY: text=ESUtils.getString3("unfilled.polygon"); break;
					case POLYLINE: text=ESUtils.getString3("line"); break;
				}
			} else if (o instanceof ImageDef){
				c=null;
				text=new StringBuffer().append(ESUtils.getString3("image")).append(" - '").append(((ImageDef)o).getImageName()).append("'").toString();
			} else if (o instanceof TextDef){
				String str=((TextDef)o).getText();
				// Text longer than 20 characters is cut to its first 19 characters followed by
				// "...". For example, a 25-character string shows 19 characters plus "...".
				if (str.length()>20) str=new StringBuffer().append(str.substring(0, 19)).append("...").toString();
				text=new StringBuffer().append(ESUtils.getString3("text")).append(" - '").append(str).append("'").toString();
			} else if (o instanceof ArcDef){
				int q=((ArcDef)o).getType();
				// A solid circle is shown as filled; any other type as unfilled.
				if (q==SOLIDCIRCLE){
					text=ESUtils.getString3("filled.arc");
				} else {
					text=ESUtils.getString3("unfilled.arc");
				}
			}
			
			// The base renderer is given the label text instead of the object. Its icon is then
			// replaced with a square of the chosen color.
			Component r=super.getListCellRendererComponent(value, text, item, isSelected, hasFocus);
			setIcon(new IconSquare(c));
			return r;
		}
	}
	
	/**
	 * Acts only on a double click that lands on a row. It edits the selected value rather than the
	 * item at q.
	 */
	public void mouseClicked(MouseEvent me){
		if (me.getClickCount()!=2) return;
		int q=list.locationToIndex(me.getPoint());
		if (q<0) return;
		editProperties(list.getSelectedValue());
	}
	
	public void mouseReleased(MouseEvent m){}
	public void mousePressed(MouseEvent m){}
	public void mouseEntered(MouseEvent m){}
	public void mouseExited(MouseEvent m){}
	public void keyTyped(KeyEvent ke){ 
		// Escape saves and closes.
		if (ke.getKeyChar()==KeyEvent.VK_ESCAPE) finalCall();
	}
	public void keyPressed(KeyEvent ke){
		// Enter saves and closes, as Escape and Exit do.
		if (ke.getKeyCode()==KeyEvent.VK_ENTER) save();
	}
	public void keyReleased(KeyEvent ke){}
}
