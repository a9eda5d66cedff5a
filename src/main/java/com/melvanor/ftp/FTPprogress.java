/*
 * Dialog that shows a status line, a byte progress bar and a stop button during an FTP upload. The
 * label, bar and counters are static, so the static init, inc and setMsg work on the most recently
 * built dialog, and the constructor must run before any of them. Both the stop button and
 * finalCall route to stopAction, which closes the dialog, terminates the connection passed in and
 * shows a halt message.
 */
package com.melvanor.ftp;

import com.melvanor.util.ESDialog;
import com.melvanor.util.ESLabel;
import com.melvanor.util.ESMsg;
import com.melvanor.util.ESUtils;
import com.melvanor.util.LibButton;
import com.melvanor.util.VerticalLayout;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class FTPprogress extends ESDialog implements ActionListener
{
	static ESLabel txt;
	static int size;
	static int sofar;
	static JProgressBar pb;
	LibButton lb;
	FTPConnection conn;

	/**
	 *  Constructor for the FTPprogress object
	 */
	public FTPprogress(FTPConnection conn)
	{
		super(ESUtils.getString3("ftp.upload"), false);
		this.conn = conn;
		JPanel pan = getPanel();
		pan.setLayout(new VerticalLayout());
		
		JPanel p1 = new JPanel();
		p1.add(txt = new ESLabel("   Beginning processing .....   "));
		pan.add(p1);
		
		JPanel p2 = new JPanel();
		p2.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
		p2.add(pb = new JProgressBar());
		pb.setMinimum(0);
		pb.setPreferredSize(new Dimension(350, 25));
		pb.setStringPainted(true);
		pan.add(p2);
		
		JPanel p3 = new JPanel();
		lb = new LibButton(ESUtils.getString3("ftp.stop"));
		p3.add(lb);
		lb.addActionListener(this);
		pan.add(p3);
		
		finishOff();
	}


	/**
	 * Resets the running total so each site's files count from zero against a maximum given in
	 * bytes.
	 */
	static void init(int max)
	{
		size = max;
		sofar = 0;
		pb.setMaximum(size);
		pb.setValue(0);
	}


	/**
	 * Adds i bytes to the running total; after init(600), two calls of inc(100) set the bar to
	 * 200.
	 */
	static void inc(int i)
	{
		sofar += i;
		pb.setValue(sofar);
	}


	/**
	 *  Sets the msg attribute of the FTPprogress object
	 */
	static void setMsg(String msg)
	{
		txt.setText(msg);
	}


	public void actionPerformed(ActionEvent ev)
	{
		stopAction();
	}


	public void finalCall()
	{
		stopAction();
	}


	void stopAction()
	{
		closeDialog();
		conn.terminate();
		new ESMsg(ESUtils.getString3("ftp.halt"));
	}

}
