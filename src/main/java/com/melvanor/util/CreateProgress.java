package com.melvanor.util;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Progress dialog whose bar fills over a fixed time on its own thread rather than following real
 * progress.
 */
public class CreateProgress extends ESDialog implements Runnable {
	boolean closeit;
	int percent;
	JProgressBar progressBar;
	int pause;
	int step;

	public CreateProgress()
	{
		this(40,20,null);
	}

	public CreateProgress(String label)
	{
		this(40,20,label);
	}

	public CreateProgress(int pause,int step,String label)
	{
		super(ESUtils.getString("create.progress"));
		this.pause = pause;
		this.step = step;
		if (label!=null)
			setTitle(label);
		JPanel mainPanel = getPanel();
		mainPanel.setLayout(new FlowLayout());
		progressBar = new JProgressBar(0,100);
		mainPanel.add(progressBar);
		progressBar.setPreferredSize(new Dimension(250,20));

		// The thread starts before finishOff, which may block if the dialog is modal.
		new Thread(this).start();
		finishOff();
	}

    public void setText(String t)
	{
		setTitle(t);
	}

	/**
	 * This handshake closes the dialog only after both the caller and the animation are done,
	 * whichever finishes second. Both sides hold the dialog's lock for it.
	 */
	public synchronized void close()
	{
		if (closeit)
			closeDialog();
		else
			closeit = true;
	}

	public void run()
	{
		try {
			Thread.sleep(pause);
			// It climbs by 2 up to 102, so with the defaults it runs for about 40 ms plus 51 steps
			// of 20 ms, roughly 1.06 s.
			while (percent<102) {
				Thread.sleep(step);
				percent+=2;
				progressBar.setValue(percent);
			}
		} catch (Exception e) {}
		//the dialog closes once both close() and the progress run are done
		close();
	}

}
