package com.melvanor;

import com.melvanor.gui.JumpOption;
import com.melvanor.util.ESUtils;
import com.melvanor.util.TextLineBox;
import com.melvanor.util.VerticalLayout;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Chooses what a button or hotspot does: exit, continue, jump to a movie in the jar or on the
 * server, open a URL, dial a number or deactivate. The choices share one group, so one holds.
 */
public class ActionSelectionBox extends JPanel implements CSConst {

	/**
	 * Only one of these can hold at a time: exit, continue and deactivate here, jump below, and
	 * the two text choices, which get the same group.
	 */
	JCheckBox exit, cont, jump, deact;
	JumpOption movie;
	TextLineBox url, dial;

	public ActionSelectionBox(String title) {
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title));
		setLayout(new VerticalLayout(2, VerticalLayout.BOTH));
		ButtonGroup g = new ButtonGroup();
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
		p.add(exit = new JCheckBox(ESUtils.getString("exit")));
		p.add(cont = new JCheckBox(ESUtils.getString("continue")));
		p.add(deact = new JCheckBox(ESUtils.getString("deactivate")));
		g.add(exit);
		g.add(cont);
		g.add(deact);
		add(p);
		JPanel pj = new JPanel(new VerticalLayout(0, VerticalLayout.BOTH));
		pj.setBorder(BorderFactory.createEtchedBorder());
		JPanel pc = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
		pc.add(jump = new JCheckBox(ESUtils.getString("jump.to")));
		g.add(jump);
		pj.add(pc);
		pj.add(movie = new JumpOption(ESUtils.getString("movie")));
		add(pj);
		add(url = new TextLineBox(ESUtils.getString("open.url"), g));
		add(dial = new TextLineBox(ESUtils.getString("dial.number"), g));
	}

	/** movie and injar count for a jump, text for a URL or a number. */
	public void setState(int action, String mov, int injar, String text) {
		exit.setSelected(action == EXIT);
		cont.setSelected(action == CONTINUE);
		deact.setSelected(action == DEACTIVATE);
		jump.setSelected(action == JUMP);
		// For any action but a jump, or a jump with no movie, the movie option is reset to an
		// empty Jump, so no stale target stays behind.
		movie.setState(action == JUMP && mov != null ? new Jump(mov, injar) : new Jump());
		url.setState(action == OPEN_URL ? text : null);
		dial.setState(action == DIAL_NUMBER ? text : null);
	}

	/**
	 * Exit is the fallback: it is returned when none of the other choices is selected.
	 */
	public int getAction() {
		if (cont.isSelected()) return CONTINUE;
		if (jump.isSelected()) return JUMP;
		if (url.isSelected()) return OPEN_URL;
		if (dial.isSelected()) return DIAL_NUMBER;
		if (deact.isSelected()) return DEACTIVATE;
		return EXIT;
	}

	/**
	 * Null unless the action is a jump.
	 */
	public String getMovie() {
		return getAction() == JUMP ? movie.getMovie() : null;
	}

	/**
	 * 0 unless the action is a jump.
	 */
	public int getInjar() {
		return getAction() == JUMP ? movie.getInjar() : 0;
	}

	/**
	 * Null unless the URL or the number choice is selected.
	 */
	public String getText() {
		if (url.isSelected()) return url.getText();
		if (dial.isSelected()) return dial.getText();
		return null;
	}
}
