/*
 * Modal dialog that shows an arc's position, size and start and end angles in six number boxes,
 * and on Apply copies the boxes back into the ArcDef given to the constructor. The constructor
 * fills each box from that definition and lays out the window. actionPerformed handles both Apply
 * and Cancel and closes the dialog in either case.
 */
package com.melvanor.edit;

import com.melvanor.CSConst;
import com.melvanor.object.ArcDef;
import com.melvanor.util.ApplyCancelPanel;
import com.melvanor.util.ESDialog;
import com.melvanor.util.ESUtils;
import com.melvanor.util.LibButton;
import com.melvanor.util.NumberBox;
import com.melvanor.util.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class ArcEdit extends ESDialog implements ActionListener, CSConst {

	LibButton apply, cancel;
	NumberBox xloc, yloc, width, height, start, end;
	ArcDef def;

	public ArcEdit(ArcDef def) {
		super(ESUtils.getString3("edit.arc"), true);
		this.def=def;
		JPanel box = getPanel();
		box.setLayout(new BorderLayout());
		Container options = new Container();
		options.setLayout(new VerticalLayout());
		// Position and size boxes are created with limits of -1000 to 1000, and the two angle
		// boxes with 0 to 360. Each box starts at the arc's current value.
		options.add(xloc=new NumberBox(ESUtils.getString3("arcx"), -1000, 1000, 1, def.getX()));
		options.add(yloc=new NumberBox(ESUtils.getString3("arcy"), -1000, 1000, 1, def.getY()));
		options.add(width=new NumberBox(ESUtils.getString3("arc.width"), -1000, 1000, 1, def.getWidth()));
		options.add(height=new NumberBox(ESUtils.getString3("arc.height"), -1000, 1000, 1, def.getHeight()));
		options.add(start=new NumberBox(ESUtils.getString3("start.angle"), 0, 360, 1, def.getStart()));
		options.add(end=new NumberBox(ESUtils.getString3("end.angle"), 0, 360, 1, def.getEnd()));
		
		box.add(options, BorderLayout.CENTER);
		box.add(new ApplyCancelPanel(this), BorderLayout.SOUTH);
		
		finishOff();
	}

	public void actionPerformed(ActionEvent ae) {
		// A box that returns Integer.MAX_VALUE is skipped, so that field of def keeps its old
		// value. Any event other than Apply, such as Cancel, leaves def unchanged.
		if (ApplyCancelPanel.isApply(ae)) {
			if (xloc.getValue() != Integer.MAX_VALUE)
				def.setX(xloc.getValue());
			if (yloc.getValue() != Integer.MAX_VALUE)
				def.setY(yloc.getValue());
			if (width.getValue() != Integer.MAX_VALUE)
				def.setWidth(width.getValue());
			if (height.getValue() != Integer.MAX_VALUE)
				def.setHeight(height.getValue());
			if (start.getValue() != Integer.MAX_VALUE)
				def.setStart(start.getValue());
			if (end.getValue() != Integer.MAX_VALUE)
				def.setEnd(end.getValue());
		}
		// Reached for Apply and Cancel alike, so every button closes the dialog.
		closeDialog();
	}
}
