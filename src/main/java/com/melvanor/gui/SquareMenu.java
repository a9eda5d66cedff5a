/*
 * Popup menu of cell sizes that sets the movie window's square dimension. A selection stores its
 * index and hands the work to a new thread. Fixed entries apply directly, while the last entry
 * asks for a custom value from 1 to 50. The window is then refreshed. setSquare syncs the checked
 * entry to a given size.
 */
package com.melvanor.gui;

import com.melvanor.AppWindow;
import com.melvanor.MovieWindow;
import com.melvanor.util.ESUtils;
import com.melvanor.util.MultiPopupSelector;
import com.melvanor.util.MultiSelectionPopup;
import com.melvanor.util.NumberDialog;

public class SquareMenu extends MultiSelectionPopup implements MultiPopupSelector, Runnable {
	static String[] vals = { "Normal size", "5 pixels", "10 pixels", "12 pixels", "15 pixels", "20 pixels", "25 pixels", "Custom" };
	/**
	 * Parallel to vals; the 0 marks the custom entry.
	 */
	static int[] intval = { 1, 5, 10, 12, 15, 20, 25, 0 };
	public static SquareMenu handle = new SquareMenu();
	int idx;
	
	public SquareMenu() {
		super(vals, null);
		handle = this;
		setMultiSelector(this);
	}
	
	public void multiCallBack(MultiSelectionPopup multi, int pos) {
		idx = pos;
		new Thread(this).start();
	}
	
	public void run() {
		// The dialog result applies only when positive; the checked entry then follows the size
		// now in effect, so entering 10 selects the "10 pixels" entry at index 2.
		if (intval[idx] == 0) {		// custom
			int newval;
			int val = MovieWindow.getSqdim();
			newval = NumberDialog.ask(ESUtils.getString2("cell.size"), val, 1, 50);
			if (newval > 0)
				MovieWindow.setSqdim(newval);
			val = MovieWindow.getSqdim();		// select the matching menu entry
			for (int i=0; i<intval.length; i++) {
				if (intval[i] == val) {
					setState(i);
				}
			}
		}
		else
			MovieWindow.setSqdim(intval[idx]);
		AppWindow.refresh();
	}
	
	public static void setSquare(int sqdim) {
		// The last index is the custom entry, so a size with no fixed entry, such as 7, falls
		// through to it.
		int len = intval.length - 1;
		int i;
		for (i=0; i<len; i++) {
			if (sqdim == intval[i])
				break;
		}
		if (i < len)
			handle.setState(i);
		else
			handle.setState(len);
	}
}
