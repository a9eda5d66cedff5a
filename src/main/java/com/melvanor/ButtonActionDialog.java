/*
 * A dialog for creating or editing a button layer: it takes a layer name, the button label, a left
 * or right position and an action chosen in an ActionSelectionBox. With no ButtonDef it starts
 * with EXIT and left preselected, and Apply adds a new BUTTON layer. With a ButtonDef it fills the
 * fields from it and locks the name, and Apply only builds a new definition that the caller reads
 * through getButtonDef.
 */
package com.melvanor;

import com.melvanor.util.ESDialog;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;
import com.melvanor.util.LibButton;
import com.melvanor.util.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ButtonActionDialog extends ESDialog implements ActionListener,CSConst	{
	JTextField name,txt;
	JRadioButton left,right;
	ButtonDef bd, def;

	ActionSelectionBox asb;
	
	public ButtonActionDialog(String layerName)	{
		this(layerName,null);
	}
	
	public ButtonActionDialog(String layerName, ButtonDef val)	{
		super(ESUtils.getString2("button.header"),true);
		bd=val;
		JPanel p=getPanel();
		p.setLayout(new BorderLayout());
		
		JPanel p1=new JPanel();
		p1.setLayout(new VerticalLayout());

		JPanel p2=new JPanel();
		p2.setBorder(BorderFactory.createTitledBorder(
			BorderFactory.createEtchedBorder(),ESUtils.getString2("layer.name")));
		p2.add(name=new JTextField(14));
		name.setText(layerName);
		// A new layer's suggested name is selected so typing replaces it; an existing layer cannot
		// be renamed here.
		if(val==null)
			name.selectAll();
		else
			name.setEditable(false);
		p1.add(p2);
		
		JPanel p3=new JPanel();
		p3.setBorder(BorderFactory.createTitledBorder(
			BorderFactory.createEtchedBorder(),ESUtils.getString2("button.text")));
		p3.add(txt=new JTextField(14));
		p1.add(p3);

		JPanel p4=new JPanel(new FlowLayout(FlowLayout.CENTER,5,0));
		p4.setBorder(BorderFactory.createTitledBorder(
			BorderFactory.createEtchedBorder(),ESUtils.getString2("position")));
		// The group keeps the two positions exclusive, and both branches below select one, so
		// getPosition returns RIGHT only when left is off.
		ButtonGroup bg=new ButtonGroup();
		p4.add(left=new JRadioButton(ESUtils.getString2("left")));
		bg.add(left);
		p4.add(right=new JRadioButton(ESUtils.getString2("right")));
		bg.add(right);
		p1.add(p4);

		p1.add(asb=new ActionSelectionBox(ESUtils.getString2("action")));

		p.add(p1,BorderLayout.CENTER);
		
		JPanel bp=new JPanel();
		bp.setBorder(BorderFactory.createEtchedBorder());
		LibButton btn=new LibButton(ESUtils.getString("apply"));
		bp.add(btn);
		btn.addActionListener(this);
		bp.add(btn=new LibButton(ESUtils.getString("cancel")));
		btn.addActionListener(this);
		p.add(bp,BorderLayout.SOUTH);
		txt.requestFocus();
		if(val!=null)	{
			txt.setText(val.label);
			asb.setState(val.action,val.movie,val.injar,val.text);
			if(val.position==LEFT)
				left.setSelected(true);
			else
				right.setSelected(true);
		}
		else	{
			asb.setState(EXIT,null,0,null);
			left.setSelected(true);
		}
		finishOff();
	}
	
	int getPosition()	{
		if(left.isSelected())
			return LEFT;
		return RIGHT;
	}
	
	ButtonDef getButtonDef()	{
		return def;
	}
	
	/**
	 * The command string is compared with the localised apply label, and any other command, such
	 * as cancel, just closes. An empty name or text shows a message and returns, so the dialog
	 * stays open. After a cancel def stays null, and getButtonDef returns null.
	 */
	public void actionPerformed(ActionEvent evt) 	{
        String action=evt.getActionCommand();
        if(action.equals(ESUtils.getString("apply")))	{
        	if(name.getText().equals(""))	{
        		new ESZap(ESUtils.getString2("no.name"));
        		return;
        	}   		
        	if(txt.getText().equals(""))	{
        		new ESZap(ESUtils.getString2("no.text"));
        		return;
        	}   		
        	def=new ButtonDef(
        		asb.getAction(), txt.getText(),asb.getMovie(),
        			getPosition(),asb.getInjar(),asb.getText());
        	// When editing, nothing is added here and the new def is left for the caller through
        	// getButtonDef.
        	if(bd==null)
        		Movie.getLayerList().addLayer(name.getText(),def,BUTTON);
        	Movie.changed();	
        }
        closeDialog();
	}
}
