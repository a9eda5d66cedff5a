/*
 * A Swing panel offering a two-way choice as a pair of radio buttons in one ButtonGroup, so only
 * one is selected at a time. "No" starts selected. A click on either button reports this panel to
 * the optional listener, which reads the choice through isYes. The shorter constructors chain to
 * the full one, filling in localized yes/no labels and a titled border.
 */
package com.melvanor.util;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class YesNo extends JPanel implements ActionListener {
	private JRadioButton yes, no;
	private YesNoListener ynl;
	
	
	/**
	 * When showBorder is false the title goes unused; ynl may be null, and then clicks are simply
	 * not reported.
	 */
	public  YesNo(String title, String noText, String yesText, YesNoListener ynl, boolean showBorder) {
		super();
		if(showBorder)
			setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title));
		this.ynl = ynl;
		setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		ButtonGroup bg = new ButtonGroup();
        
        no = new JRadioButton(noText);
        no.addActionListener(this);
        bg.add(no);
        add(no);
        // Until the user or setYes picks yes, isYes returns false.
        no.setSelected(true);
        
        yes = new JRadioButton(yesText);
        yes.addActionListener(this);
        bg.add(yes);
        add(yes);
        
	}
	
    public YesNo(String title, String noText, String yesText, YesNoListener ynl) { this(title, noText, yesText, ynl, true); }
    public YesNo(String title, String noText, String yesText) { this(title, noText, yesText, null); }
    public YesNo(String title) { this(title, ESUtils.getString("no"), ESUtils.getString("yes")); }
    public YesNo(String title, YesNoListener ynl) { this(title, ESUtils.getString("no"), ESUtils.getString("yes"), ynl); }
    /**
     * Builds a borderless panel with no title.
     */
    public YesNo(YesNoListener ynl) { this(null, ESUtils.getString("no"), ESUtils.getString("yes"), ynl, false); }
    /**
     * Swaps in a new centered FlowLayout; buttons already added stay in place.
     */
    public void setGaps(int hgap, int vgap) { setLayout(new FlowLayout(FlowLayout.CENTER, hgap, vgap)); }
	
	
	public void actionPerformed(ActionEvent ae) {
		if(ynl != null)
			ynl.changedYesNo(this);
	}
	
	/**
	 * Selecting one button through the group clears the other.
	 */
	public void setYes(boolean yes) {
		if(yes)
			this.yes.setSelected(true);
		else
			no.setSelected(true);
	}
	
	public boolean isYes() { return yes.isSelected(); }
	
	public void off() {
		yes.setEnabled(false);
		no.setEnabled(false);
	}
	
	public void on() {
		yes.setEnabled(true);
		no.setEnabled(true);
	}
	
}
