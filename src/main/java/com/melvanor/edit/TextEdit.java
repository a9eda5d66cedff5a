/*
 * Modal dialog for entering or editing a text object's string, font and position. The no-argument
 * constructor builds the font chooser, the text area and x and y boxes that default to 2 and 15.
 * The TextDef constructor fills these from an existing object. Callers run makeVisible and then
 * read getText, getCSFont and the positions. An empty text signals a cancel, because Cancel and
 * finalCall clear the area before closing. Apply also saves the font choice to Prefs.
 */
package com.melvanor.edit;

import com.melvanor.CSConst;
import com.melvanor.CSFont;
import com.melvanor.Movie;
import com.melvanor.object.TextDef;
import com.melvanor.util.ESDialog;
import com.melvanor.util.ESUtils;
import com.melvanor.util.LibButton;
import com.melvanor.util.NumberBox;
import com.melvanor.util.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TextEdit extends ESDialog implements CSFontListener, ActionListener, Runnable, CSConst {

	LibButton apply, cancel;
	JTextArea jta;
	/**
	 * Set only at the end of construction. actionPerformed ignores any event that arrives before
	 * then.
	 */
	boolean ready;
	NumberBox xloc, yloc;
	CSFontChooser csfc;

    public TextEdit(TextDef td) {
		
		// Builds the default dialog first and then overwrites it with td's values. setCSFont fires
		// the chooser's listener, so the text area font follows.
		this();
		jta.setText(td.getText());
		CSFont cs=td.getCSFont();
		csfc.setCSFont(cs);
		xloc.setValue(td.getXPos());
		yloc.setValue(td.getYPos());
	}
	
	public TextEdit(){
		super(ESUtils.getString("enter.text"), true);
		JPanel box = getPanel();
		box.setLayout(new BorderLayout());
		
		csfc=new CSFontChooser(null, this);
		box.add(csfc, BorderLayout.NORTH);
		
		JPanel panel=new JPanel();
		
		jta=new JTextArea();
		// The area starts in the font the chooser loaded from Prefs. Later changes arrive through
		// fontChanged.
		jta.setFont(getCSFont().getNormalFont());
		JScrollPane jsp=new JScrollPane(jta);
		// The area is sized to the movie's current size with both scroll bars off, so the visible
		// space is that size.
		jsp.setPreferredSize(Movie.getCurrent().getCurrentSize());
		jsp.setHorizontalScrollBarPolicy(jsp.HORIZONTAL_SCROLLBAR_NEVER);
		jsp.setVerticalScrollBarPolicy(jsp.VERTICAL_SCROLLBAR_NEVER);
		panel.add(jsp);
		box.add(panel, BorderLayout.CENTER);
		
		Container options = new Container();
		options.setLayout(new VerticalLayout());
		Container c2=new Container();
		c2.setLayout(new FlowLayout());
		c2.add(xloc=new NumberBox(ESUtils.getString("x.location"), -1000, 1000, 1));
		xloc.setValue(2);
		c2.add(yloc=new NumberBox(ESUtils.getString("y.location"), -1000, 1000, 1));
		yloc.setValue(15);
		options.add(c2);

		JPanel okcan = new JPanel();
		okcan.setBorder(BorderFactory.createEtchedBorder());
		
		okcan.add(apply=new LibButton(ESUtils.getString("apply")));
		apply.addActionListener(this);
	
		okcan.add(cancel=new LibButton(ESUtils.getString("cancel")));
		cancel.addActionListener(this);
		options.add(okcan);
		
		box.add(options, BorderLayout.SOUTH);

		ready=true;
	}

	/**
	 * Runs on a separate thread started just before finishOff. It waits 200 ms and then asks for
	 * focus on the text area; any exception from sleep is ignored.
	 */
	public void run(){
		try {
			Thread.sleep(200);
		} catch (Exception e){}
		jta.requestFocus();
    }

	public void makeVisible(){
		new Thread(this).start();
		finishOff();
	}

	public void finalCall() {
		jta.setText("");
		closeDialog();
	}

	public String getText(){
		return jta.getText();
	}
	
	/**
	 * A box value of Integer.MAX_VALUE is reported as 0, and getYPos does the same.
	 */
	public int getXPos(){
		if (xloc.getValue()==Integer.MAX_VALUE) return 0;
		return xloc.getValue();
	}

	public int getYPos(){
		if (yloc.getValue()==Integer.MAX_VALUE) return 0;
		return yloc.getValue();
	}
	
	public CSFont getCSFont(){
		return csfc.getCSFont();
	}
	
	public void fontChanged(CSFont cs){
		jta.setFont(cs.getNormalFont());
	}
			
	public void actionPerformed(ActionEvent ae){
		if (!ready) return;
		Object source=ae.getSource();
		if (source instanceof LibButton){
			LibButton tb=(LibButton) source;
			// Both buttons close the dialog. Only Apply keeps the text and stores the font choice,
			// which CSFontChooser loads as its starting selection next time.
			if (tb==apply){
				csfc.savePrefs();
			} else {
				jta.setText("");
			}
			closeDialog();
		}
	}
}
