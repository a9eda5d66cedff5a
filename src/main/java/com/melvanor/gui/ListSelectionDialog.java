/*
 * Shows a list of strings in a dialog with an open/cancel panel and returns the entry the user
 * picks. The static ask resets isnull, builds the dialog, and reads the result from the static
 * list after the constructor returns. The list, its model and the flag are static so that ask can
 * still reach them. Cancel and Escape set isnull, which makes ask return null. Apply, Enter and a
 * double-click on a row close the dialog without setting it, so ask returns the selected value.
 */
package com.melvanor.gui;

import com.melvanor.CSConst;
import com.melvanor.util.ApplyCancelPanel;
import com.melvanor.util.ESDialog;
import com.melvanor.util.ESUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class ListSelectionDialog extends ESDialog implements ActionListener, KeyListener, MouseListener, CSConst {

	/**
	 * Preferred size of the scroll pane, 250 by 400 pixels.
	 */
	Dimension DIM = new Dimension(250, 400);

	static JList avail;
	static boolean isnull;
	static DefaultListModel data;

	ImageIcon icon;

	public ListSelectionDialog (String T, String [] list_data, ImageIcon ic) {

		super(T, true);
		icon = ic;

		JPanel p = getPanel();
		p.setLayout(new BorderLayout());

		String sel = null;

		avail = new JList();
		avail.addKeyListener(this);
		avail.addMouseListener(this);
		avail.setSelectedIndex(0);

		data = new DefaultListModel();
		int len = list_data.length;
		// Null entries are skipped, so the list can be shorter than list_data and row indexes need
		// not match array indexes.
		for (int i = 0; i < len; i++) {
			if (list_data[i] != null) {
				data.addElement(list_data[i]);
			}
		}
		avail.setModel(data);

		JScrollPane sp = new JScrollPane(avail);
		p.add(sp);
		sp.setPreferredSize(DIM);
		avail.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		avail.setCellRenderer(new LRenderer(this));
		// Row 0 is selected once the model is in place, so Enter or Apply without a click returns
		// the first entry. With an empty list nothing is selected, and getSelectedValue gives
		// null.
		avail.setSelectedIndex(0);

		p.add(new ApplyCancelPanel(this, true, ESUtils.getString2("open")), BorderLayout.SOUTH);

		finishOff();
	}

	/**
	 * Keeps the default text rendering and only adds the dialog's icon, so every row shows the
	 * same icon.
	 */
	static class LRenderer extends DefaultListCellRenderer {

		private final ListSelectionDialog dialog;

		LRenderer (ListSelectionDialog d) {
			dialog = d;
		}

		public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			Component component = super.getListCellRendererComponent (list, value, index, isSelected, cellHasFocus);
			setIcon(dialog.icon);
			return component;
		}
	}

	/**
	 * Cancel path: isnull is set before closing so that ask returns null.
	 */
	public void finalCall () {
		isnull = true;
		closeDialog();
	}

	/**
	 * isnull is static, so it must be cleared here, or a cancel from an earlier dialog would carry
	 * over.
	 */
	public static String ask (String title, String [] sets, ImageIcon i) {
		isnull = false;
		new ListSelectionDialog(title, sets, i);
		if (isnull == true) {
			return null;
		}
		return (String) avail.getSelectedValue();
	}

	public void actionPerformed (ActionEvent ae) {
		if (!ApplyCancelPanel.isApply(ae)) {
			isnull = true;
		}
		closeDialog();
	}

	public void mouseClicked (MouseEvent me) {
		if (me.getClickCount() != 2) {
			return;
		}
		// locationToIndex returns -1 when the list is empty, and the double-click is then ignored.
		int selectedIndex = avail.locationToIndex(me.getPoint());
		if (selectedIndex < 0) {
			return;
		}
		closeDialog();
	}

	public void mouseReleased (MouseEvent e) {
	}

	public void mousePressed (MouseEvent e) {
	}

	public void mouseExited (MouseEvent e) {
	}

	public void mouseEntered (MouseEvent e) {
	}

	public void keyReleased (KeyEvent e) {
	}

	public void keyPressed (KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
			closeDialog();
		}
	}

	public void keyTyped (KeyEvent ke) {
		// The Escape character has code 27, the same value as VK_ESCAPE, so this comparison
		// matches Escape in keyTyped.
		if (ke.getKeyChar() == KeyEvent.VK_ESCAPE) {
			finalCall();
		}
	}
}
