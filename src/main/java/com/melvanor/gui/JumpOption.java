package com.melvanor.gui;

import com.melvanor.CSConst;
import com.melvanor.Jump;
import com.melvanor.action.OpenAction;
import com.melvanor.util.ESUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *  Display current jump status
 */
public class JumpOption extends JPanel implements ActionListener, CSConst
{
	/**
	 * The injar and onserver checkboxes are built but never added to the panel here, so only their
	 * state is used.
	 */
	JTextField jtf;			// target movie name box
	JCheckBox select;
	JCheckBox injar, onserver;
	boolean selected;
	String moviePath;


	/**
	 *  Constructor for the JumpOption object
	 */
	public JumpOption(String title)
	{
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title));
		setLayout(new BorderLayout());

		JPanel p3 = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 2));
		p3.add(select = new JCheckBox("Select"));
		select.addActionListener(this);
		injar = new JCheckBox(ESUtils.getString("injar"));
		onserver = new JCheckBox(ESUtils.getString("onserver"));
		ButtonGroup where = new ButtonGroup();
		where.add(injar);
		where.add(onserver);
		add(p3, BorderLayout.NORTH);
		
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 2));
		p.add(new JLabel(ESUtils.getString("to.movie")));
		p.add(jtf = new JTextField(12));
		jtf.setEditable(false);
		add(p, BorderLayout.CENTER);
	}


	public void setState(Jump jump)
	{
		String mp = jump.getMovie();
		int opt = jump.getInjar();
		// Injar 0 or an empty movie name means no jump. INJAR means the target is in the jar, and
		// any other value means it is on the server.
		if(opt == 0 || mp.equals(""))
		{
			off();
			return;
		}
		on();
		if(opt == INJAR)
			injar.setSelected(true);
		else
			onserver.setSelected(true);
		moviePath = mp;
		jtf.setText(moviePath);
	}


	public void off()
	{
		selected = false;
		select.setSelected(false);
		moviePath = "";
		injar.setSelected(true);
		injar.setEnabled(false);
		onserver.setEnabled(false);
		jtf.setText("");
		jtf.setBackground(Color.lightGray);
	}


	public void on()
	{
		selected = true;
		select.setSelected(true);
		injar.setSelected(true);
		injar.setEnabled(true);
		onserver.setEnabled(true);
		jtf.setBackground(Color.white);
	}


	/**
	 *  Gets the injar attribute of the JumpOption object
	 * @return    The injar value
	 */
	public int getInjar()
	{
		if(!select.isSelected() || jtf.getText().equals(""))
			return 0;
		if(injar.isSelected())
			return INJAR;
		return ONSERVER;
	}


	/**
	 *  Gets the movie attribute of the JumpOption object
	 * @return    The movie value
	 */
	public String getMovie()
	{
		if(!select.isSelected() || jtf.getText().equals(""))
			return "";
		return moviePath;
	}


	/**
	 * The select box toggles. Turning it on opens a movie picker, and cancelling the picker turns
	 * it off again.
	 */
	public void actionPerformed(ActionEvent ev)
	{
		if(selected)
		{
			off();
			return;
		}
		File selectedFile = OpenAction.getMovieFile();
		if(selectedFile == null)
		{
			off();
			return;
		}
		on();
		// Only the file name is kept, not its directory.
		moviePath = selectedFile.getName();
		jtf.setText(moviePath);
	}


	/**
	 *  Copy the settings into the jump and report whether anything changed
	 */
	public boolean setChanges(Jump jump)
	{
		// Both fields are always written back to the jump, even when nothing changed.
		boolean changed = false;
		if(!jump.getMovie().equals(getMovie()))
			changed = true;
		jump.setMovie(getMovie());
		if(jump.getInjar() != getInjar())
			changed = true;
		jump.setInjar(getInjar());
		return changed;
	}
}
