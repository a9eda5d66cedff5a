package com.melvanor.preview;

import com.melvanor.CSConst;
import com.melvanor.zip.Resource;
import com.melvanor.zip.ZipUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Plays a built movie in the preview window, as the phone's canvas does: reads the header, makes
 * one sequence a layer, then on its own thread advances the sequences to their next events, paints
 * and waits; at the end it loads the next movie, from the preview jar or the preview folder.
 */
public class PreviewCanvas extends JComponent implements ActionListener, Runnable, CSConst
{
	static DataInputStream dataIn;
	/** Where the next movie comes from: 0 none, INJAR the preview jar, otherwise the preview folder. */
	static int sourceMode;
	/** Where the movie now playing came from, for its sounds. */
	static int movieSource;
	static String sourceName;
	static Graphics graphics;
	static PreviewCanvas instance;
	static int marginX,marginY,stepTime,idleWait,frameTime,elapsed,count,selection;
	static Color background;
	static PreviewSequence[] sequences;
	static PreviewSequence leftSeq,rightSeq;
	static Vector menu;

	boolean running,waiting,ready;
	InputStream input;
	Dimension dim;

	public PreviewCanvas(InputStream in,Dimension dim)
	{
		instance=this;
		input=in;
		this.dim=dim;
		setPreferredSize(dim);
		setFocusable(true);
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				keyPress(e.getKeyCode());
			}
		});
		// The first movie comes from the stream passed in. Its sounds are looked up in the preview
		// jar, because movieSource takes this value when the movie loads.
		sourceMode=INJAR;
		running=true;
		new Thread(this).start();
	}

	public void run()
	{
		try
		{
			// The window's buttons exist once it shows; closing it first stops the player.
			while (!isShowing() && running)
			Thread.sleep(20);
			requestFocusInWindow();
			while (running && loadMovie());
		}
		catch (Exception e)
		{
			System.out.println("Preview stopped: "+e);
		}
	}

	boolean loadMovie() throws Exception
	{
		ready=false;
		elapsed=0;
		menu=null;
		selection=0;
		leftSeq=rightSeq=null;
		RunFrame.disableButton(0);
		RunFrame.disableButton(1);
		dataIn=new DataInputStream(input);
		// The expiry: the preview is written without one.
		dataIn.readLong();
		// The header is read in this order: expiry, a string, width, height, background, step
		// time, idle wait, frame time, sequence count, the sequences, then the next movie's
		// source.
		readString();
		// The margins centre the movie. For example, a 176 wide canvas and a 128 wide movie give
		// 24 on each side. The margin is negative when the movie is larger.
		marginX=(dim.width-readShort())/2;
		marginY=(dim.height-readShort())/2;
		background=getColor();
		stepTime=readShort();
		idleWait=readShort();
		frameTime=readByte();
		count=readShort();
		sequences=new PreviewSequence[count];
		for (int i=0; i<count; i++)
		sequences[i]=new PreviewSequence();
		// Must come before sourceMode is overwritten with the next movie's source.
		movieSource=sourceMode;
		sourceMode=readByte();
		if (sourceMode>0)
		sourceName=readString();
		// Everything is read by now, so the movie plays from memory.
		input.close();

		running=true;
		while (running)
		{
			// next is the shortest wait among all sequences; MAX_VALUE means none has events left.
			int next=Integer.MAX_VALUE;
			for (int i=0; i<count && running; i++)
			next=Math.min(next,sequences[i].advance());
			ready=true;
			repaint();
			// running is checked under the same lock that wake takes, so a stop that came just
			// before the wait ends the loop instead of being missed.
			synchronized (this)
			{
				if (!running)
				break;
				waiting=true;
				if (next==Integer.MAX_VALUE)
				{
					// Nothing more happens: hold the last frame, then go on to the next movie.
					if (idleWait>0)
					wait(idleWait);
					// An idle wait of 0 goes on to the next movie without holding.
					running=false;
				}
				else
				{
					// wait(0) would wait until woken, so a wait of 0 is skipped.
					if (next>0)
					wait(next);
					// A wake ends the wait early, but the clock still moves on by next, so the
					// events that were waited for run at once.
					elapsed+=next;
				}
				waiting=false;
			}
		}
		// Source 0 ends the preview: the run loop stops.
		if (sourceMode==0)
		return false;
		if (sourceMode==INJAR)
		input=new FileInputStream(ZipUtils.getResourceAsFile(new Resource(sourceName,RunFrame.getPreviewJar())));
		else
		input=new FileInputStream(new File(RunFrame.getPreviewDir(),sourceName));
		// The play loop left running false, so it is set again for the next movie.
		running=true;
		return true;
	}

	/** Wakes the player from its wait: the next step comes now. */
	static void wake()
	{
		synchronized (instance)
		{
			instance.notifyAll();
		}
	}

	static int readByte() throws Exception
	{
		return dataIn.readUnsignedByte();
	}

	static int readShort() throws Exception
	{
		return dataIn.readShort();
	}

	static String readString() throws Exception
	{
		return dataIn.readUTF();
	}

	static Color getColor() throws Exception
	{
		return new Color(readByte(),readByte(),readByte());
	}

	protected void paintComponent(Graphics g)
	{
		int width=getWidth();
		int height=getHeight();
		// Before the first header there is no background yet; white is used.
		g.setColor(background==null ? Color.white : background);
		g.fillRect(0,0,width,height);
		// While a movie loads, its sequences may be half read; only the background is painted.
		if (!ready)
		return;
		// The sequences draw through this static field during the loop below.
		graphics=g;
		for (int i=0; i<count; i++)
		sequences[i].draw();
		// Only the movie's own area shows; what lies in the margins is painted over.
		g.setColor(background);
		// A movie larger than the canvas gives negative margins, and nothing is painted over.
		if (marginX>0)
		{
			g.fillRect(0,0,marginX,height);
			g.fillRect(width-marginX,0,marginX,height);
		}
		if (marginY>0)
		{
			g.fillRect(0,0,width,marginY);
			g.fillRect(0,height-marginY,width,marginY);
		}
	}

	/** The soft buttons under the movie. */
	public void actionPerformed(ActionEvent ev)
	{
		// When no button is shown on that side, nothing happens but the focus change.
		PreviewSequence seq=RunFrame.isLeft(ev) ? leftSeq : rightSeq;
		if (seq!=null)
		seq.activate();
		// Focus goes back to the canvas, so the arrow keys keep working after a click.
		requestFocusInWindow();
	}

	/** The arrows move through the hotspots that show, Enter chooses one. */
	void keyPress(int key)
	{
		if (menu==null || menu.isEmpty())
		return;
		int lastIndex=menu.size()-1;
		// The hotspot selected before the key; it is deselected below.
		PreviewSequence option=(PreviewSequence)menu.elementAt(selection);
		switch (key)
		{
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_UP:
			// The selection wraps around. With three hotspots, up from 0 goes to 2.
			selection=selection==0 ? lastIndex : selection-1;
			break;
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_DOWN:
			selection=selection==lastIndex ? 0 : selection+1;
			break;
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_SPACE:
			// The menu is cleared before the action runs, so a jump starts the next movie with
			// none.
			option.selected=false;
			menu=null;
			selection=0;
			option.activate();
			repaint();
			return;
			default:
			return;
		}
		// Only the newly selected hotspot is marked.
		option.selected=false;
		((PreviewSequence)menu.elementAt(selection)).selected=true;
		repaint();
	}
}
