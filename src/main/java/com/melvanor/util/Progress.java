/*
 * Window centered over the main application window that shows a percentage bar, which callers
 * advance one step at a time with inc.
 */
package com.melvanor.util;

import com.melvanor.AppWindow;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class Progress extends Window {
	JProgressBar pb;
	/**
	 * Floats, so the step ratio is not cut to zero by integer division.
	 */
	float total, sofar;

	public Progress(int total_steps) {
		super(AppWindow.handle);
		total = total_steps;
		setLayout(new BorderLayout());
		JPanel contentPane = new JPanel(true);
		contentPane.setLayout(new BorderLayout());
		contentPane.add(pb = new JProgressBar(0, 100), BorderLayout.CENTER);
		pb.setPreferredSize(new Dimension(300, 25));
		pb.setStringPainted(true);
		add(contentPane, BorderLayout.CENTER);
		pack();
		// center the progress bar
		Dimension left = getSize();
		Point winpos = AppWindow.handle.getLocation();
		Dimension d = AppWindow.handle.getSize();
		setLocation((d.width-left.width)/2+winpos.x, (d.height-left.height)/2+winpos.y);
		setVisible(true);
		sofar = 0.0f;
		pb.setString("0%");
	}

	public void setTotal(int steps) { total = steps; }

	public void inc() { 			// advance a step
		sofar++;
		// With total 8, the third step gives 3/8 = 0.375, shown as 37%. setTotal does not reset
		// sofar.
		int percent = (int) ((sofar / total) * 100f);
		pb.setValue(percent);
		pb.setString(String.valueOf(percent)+"%");
	}
}
