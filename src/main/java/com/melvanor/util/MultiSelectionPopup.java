package com.melvanor.util;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JPopupMenu;

public class MultiSelectionPopup extends JPopupMenu implements ItemListener {
	RBMI[] items;
	RBMI selected;
	ButtonGroup bg = new ButtonGroup();
	boolean ignore;
	MultiPopupSelector selector;

	/***
	 * Creates a menu for selecting one <B>label</B> from a list
	 * @param labels The text for the options
	 * @param ml The callback class
	 */

	public MultiSelectionPopup(String[] labels, MultiPopupSelector ml) {
		selector = ml;
		int i=0;
		RBMI cmi;
		int ss = labels.length;
		items = new RBMI[ss];
		for (; i<ss; i++) {
			add(cmi = new RBMI(i, labels[i]));
			cmi.addItemListener(this);
			bg.add(cmi);
			items[i] = cmi;
		}

		// set the first item as selected and do not call back

		selected = items[0];
		// ignore swallows the one selected-item event that setSelected fires, so programmatic
		// selection never calls back.
		ignore = true;
		selected.setSelected(true);
		ignore = false;
	}

	public void setMultiSelector(MultiPopupSelector s) { selector = s; }

	public void itemStateChanged(ItemEvent e) {
		RBMI rbmi = (RBMI) e.getSource();
		// Each switch also delivers a deselect event for the old item; only the newly selected
		// item counts.
		if (!rbmi.isSelected()) return;
		if (ignore) { ignore = false; return; }
		// Reselecting the current item does not call back.
		if (rbmi == selected) return;
		selected = rbmi;
		if (selector != null) selector.multiCallBack(this, rbmi.pos);
	}

	/**
	 * which must be within 0 to labels.length-1, or items throws.
	 */
	public void setState(int which) {
		ignore = true;
		if (selected != null) selected.setSelected(false);
		selected = items[which];
		selected.setSelected(true);
		ignore = false;
	}

	public int getState() { return selected.pos; }
}
