/*
 * Modal dialog that edits a polygon's points one coordinate at a time. The constructor copies the
 * PolyDef's x and y arrays into working arrays, shown as a two-column table. The plus and minus
 * buttons add or subtract 1 at the selected cell, with setRepeat turned on. Apply passes the
 * working arrays to the PolyDef, and Cancel discards them.
 */
package com.melvanor.edit;

import com.melvanor.CSConst;
import com.melvanor.object.PolyDef;
import com.melvanor.util.ApplyCancelPanel;
import com.melvanor.util.ESDialog;
import com.melvanor.util.ESUtils;
import com.melvanor.util.LibButton;
import com.melvanor.util.ToolButton;
import com.melvanor.util.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class PolyEdit extends ESDialog implements ActionListener, CSConst {

	LibButton apply, cancel;
	/**
	 * Working arrays read by the table model and changed by the buttons, so def is untouched until
	 * Apply.
	 */
	final int[] x, y;
	JTable table;
	ToolButton plus, minus;
	PolyDef def;

    public PolyEdit(PolyDef def) {
		super(ESUtils.getString3("edit.poly"), true);
		this.def=def;
		int[] x1=def.getX();
		int[] y1=def.getY();
		int t=x1.length;
		x=new int[t];
		y=new int[t];
		// Both copies use x1's length, so y1 must be at least as long as x1.
		for (int i=0; i<t; i++){
			x[i]=x1[i];
			y[i]=y1[i];
		}
			
		JPanel box = getPanel();
		box.setLayout(new VerticalLayout(0));
		
		JPanel d=new JPanel();
		d.setLayout(new BorderLayout());
		table=new JTable(new AbstractTableModel(){
			public int getColumnCount(){ return 2; }
			public int getRowCount(){ return x.length; }
			// Column 0 shows x and column 1 shows y. The values are read from the arrays on each
			// call, so a repaint shows button changes.
			public Object getValueAt(int a, int b){
				if (b==0) return new Integer(x[a]);
				return new Integer(y[a]);
			}
		});
		table.setCellSelectionEnabled(true);
		table.getColumnModel().getColumn(0).setHeaderValue("X");
		table.getColumnModel().getColumn(1).setHeaderValue("Y");
		JScrollPane jsp=new JScrollPane(table);
		jsp.setVerticalScrollBarPolicy(
			jsp.VERTICAL_SCROLLBAR_ALWAYS);
		jsp.setHorizontalScrollBarPolicy(
			jsp.HORIZONTAL_SCROLLBAR_NEVER);
		jsp.setPreferredSize(new Dimension(150, 300));
		d.add(jsp, BorderLayout.CENTER);
		box.add(d);
		// Starts with the first cell selected so the buttons have a row and column to act on. This
		// call requires the polygon to have at least one point.
		table.setRowSelectionInterval(0, 0);
		table.setColumnSelectionInterval(0, 0);

		
		JPanel m=new JPanel();
		m.setBorder(BorderFactory.createEtchedBorder());
		m.add(minus=new ToolButton());
		minus.setIcon(new ImageIcon(ESUtils.getImageURL("minus.gif")));
		minus.addActionListener(this);
		minus.setRepeat(true);
		m.add(plus=new ToolButton());
		plus.setIcon(new ImageIcon(ESUtils.getImageURL("plus.gif")));
		plus.addActionListener(this);
		plus.setRepeat(true);
		
		box.add(m);
		
		box.add(new ApplyCancelPanel(this));

		finishOff();
	}

	public void actionPerformed(ActionEvent ae){
		Object source=ae.getSource();
		// Tool buttons change the selected cell. Any other source comes from the ApplyCancelPanel.
		if (source instanceof ToolButton){
			ToolButton tb=(ToolButton) source;
			int col=table.getSelectedColumn();
			int row=table.getSelectedRow();
			if (tb==plus){
				// Column 0 changes x. Any other column changes y.
				if (col==0){
					x[row]++;
				} else {
					y[row]++;
				}
			} else {
				if (col==0){
					x[row]--;
				} else {
					y[row]--;
				}
			}
			table.repaint();
		} else {
			if (ApplyCancelPanel.isApply(ae)){
				// Apply hands the working arrays to def. Both Apply and Cancel then close the
				// dialog.
				def.setX(x);
				def.setY(y);
			}
			closeDialog();
		}
	}
}
