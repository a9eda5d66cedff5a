/*
 * Builds the preview dialog: it finds the preview jar in the given directory, extracts the jar's
 * data entry to a file and feeds it to a PreviewCanvas sized to the current movie, and adds two
 * optional buttons whose clicks go to that canvas. The dialog, canvas, buttons and paths are
 * static, so PreviewCanvas and PreviewObject reach them through RunFrame, and only the most
 * recently built dialog is addressed.
 */
package com.melvanor.preview;

import com.melvanor.CSConst;
import com.melvanor.Movie;
import com.melvanor.build.BuildApplet;
import com.melvanor.util.ESDialog;
import com.melvanor.util.ESZap;
import com.melvanor.util.SoundUtils;
import com.melvanor.zip.Resource;
import com.melvanor.zip.ZipUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JButton;
import javax.swing.JPanel;

//	The frame in which all previews happen.

public class RunFrame extends ESDialog implements CSConst
{
	/**
	 * Set by each constructor; finish() closes whichever dialog was built last.
	 */
	static RunFrame handle;
	static Color FRAME_COLOR=new Color(100,100,200);
	static JButton left,right;
	static PreviewCanvas canvas;
	static File previewDir,previewJar;


	public RunFrame(File pd)
	{
		super("",true);
		handle=this;
		previewDir=pd;
		previewJar=new File(previewDir,PREVIEW_JAR);
		// Without the jar the message is shown and the constructor returns before any panel,
		// canvas or button is set up.
		if (!previewJar.exists())
		{
			new ESZap("Preview JAR file not found");
			return;
		}

        JPanel panel=getPanel();
        panel.setLayout(new BorderLayout());
		JPanel present=new JPanel();
		present.setLayout(new FlowLayout());
		present.setBackground(FRAME_COLOR);

		JPanel temp=new JPanel();
		temp.setLayout(new BorderLayout());

		Dimension dim=Movie.getCurrent().getCurrentSize();
		try
		{
            // The movie data comes from the jar's data entry.
            File file=ZipUtils.getResourceAsFile(new Resource(JAR_DATA_FILE,getPreviewJar()));
            FileInputStream fin=new FileInputStream(file);
            canvas=new PreviewCanvas(fin,dim);
			temp.add(canvas, BorderLayout.CENTER);
			present.add(temp);
			panel.add(present,BorderLayout.CENTER);
		}
		catch (Exception e)
		{
			System.out.println("Error reading file "+e.getMessage());
		}

		JPanel buttons=new JPanel(new GridLayout(1,2));
		buttons.add(left=new JButton(" "));
		// Both buttons start blank and disabled; enableButton() labels and enables them once the
		// preview needs them.
		left.setEnabled(false);
		left.addActionListener(canvas);

		buttons.add(right=new JButton(" "));
		right.setEnabled(false);
		right.addActionListener(canvas);
		// The button row is added only when BuildApplet reports that a button was found.
		if ((BuildApplet.wasButtonFound()))
		panel.add(buttons,BorderLayout.SOUTH);

		finishOff();
	}

	static File getPreviewDir()
	{
		return previewDir;
	}

	static File getPreviewJar()
	{
		return previewJar;
	}

	static boolean isLeft(ActionEvent ev)
	{
		if (ev.getSource()==left)
		return true;
		return false;
	}

	/**
	 * which 0 means the left button; any other value means the right one.
	 */
	static void disableButton(int which)
	{
		if (which==0)
		{
			left.setText(" ");
			left.setEnabled(false);
		}
		else
		{
			right.setText(" ");
			right.setEnabled(false);
		}
	}

	static void enableButton(int which,String message)
	{
		if (which==0)
		{
			left.setEnabled(true);
			left.setText(message);
		}
		else
		{
			right.setEnabled(true);
			right.setText(message);
		}
	}

	public void finalCall()
	{
		canvas.running=false;
		canvas.sourceMode=0;
		// If the canvas reports it is waiting, notify() wakes a thread waiting on the canvas's
		// monitor, which must be held for the call; running was cleared first so the woken thread
		// sees it.
		if (canvas.waiting)
		{
			synchronized (canvas)
			{
				canvas.notify();
			}
		}
		finish();
	}

	public static void finish()
	{
		SoundUtils.stopSound();
		handle.closeDialog();
	}

}
