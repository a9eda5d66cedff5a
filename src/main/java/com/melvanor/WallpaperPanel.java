/*
 * Lays out two columns of JumpOption controls for the current movie's event jumps, with six
 * phone-event options on the left and the flip, activate and deactivate options on the right. When
 * the panel is shown, it disables the menu bar and loads each control's state from the current
 * movie's MData. When it is hidden, it re-enables the menu bar and writes each control back
 * through setChanges. Any control that reports a change marks the movie as changed.
 */
package com.melvanor;

import com.melvanor.gui.JumpOption;
import com.melvanor.menu.MBar;
import com.melvanor.util.ESUtils;
import com.melvanor.util.VerticalLayout;

import java.awt.GridLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class WallpaperPanel extends JPanel implements ComponentListener,CSConst {

	/**
	 * Set on the first show and never cleared, so only a hide that comes before any show is
	 * ignored.
	 */
	boolean shown;
	JumpOption flipJump;
	JumpOption activateJump;
	JumpOption deactivateJump;
	JumpOption j_ringStart;
	JumpOption j_ringStop;
	JumpOption j_ring;
	JumpOption j_notice;
	JumpOption j_ignored;
	JumpOption j_received;

public WallpaperPanel() {
	setLayout(new GridLayout(1,2));
	JPanel p1=new JPanel();
	p1.setBorder(BorderFactory.createTitledBorder(
		BorderFactory.createEtchedBorder(),ESUtils.getString("jphone.options")));
	JPanel col1=new JPanel(new VerticalLayout(0));
	col1.add(j_ringStart=new JumpOption(ESUtils.getString("ring.start")));
	col1.add(j_ringStop=new JumpOption(ESUtils.getString("ring.stop")));
	col1.add(j_ring=new JumpOption(ESUtils.getString("ring")));
	col1.add(j_notice=new JumpOption(ESUtils.getString("notice")));
	col1.add(j_ignored=new JumpOption(ESUtils.getString("ignored")));
	col1.add(j_received=new JumpOption(ESUtils.getString("received")));
	p1.add(col1);
	add(p1);
	JPanel p2=new JPanel();
	p2.setBorder(BorderFactory.createTitledBorder(
	BorderFactory.createEtchedBorder(),ESUtils.getString("504i.options")));
	JPanel col2=new JPanel(new VerticalLayout());
	col2.add(flipJump=new JumpOption(ESUtils.getString("flip.start")));
	col2.add(activateJump=new JumpOption(ESUtils.getString("activate")));
	col2.add(deactivateJump=new JumpOption(ESUtils.getString("deactivate")));
	p2.add(col2);
	add(p2);
	// The panel listens to its own visibility: being shown loads the values and being hidden saves
	// them.
	addComponentListener(this);
}
	public void componentMoved(ComponentEvent ce) {}
	public void componentResized(ComponentEvent ce) {}
	public void componentHidden(ComponentEvent ce) {
		// A hide that comes before any show leaves both the menu bar and the MData untouched.
		if(!shown) return;
		MBar.setActive(true);
		MData mdata=Movie.getCurrent();
		// Each control has its own if, so every control is written back even after an earlier one
		// reported a change.
		if(flipJump.setChanges(mdata.getFlip())) Movie.changed();
		if(activateJump.setChanges(mdata.getActivate())) Movie.changed();
		if(deactivateJump.setChanges(mdata.getDeactivate())) Movie.changed();
		if(j_ringStart.setChanges(mdata.getJ_ringStart())) Movie.changed();
		if(j_ringStop.setChanges(mdata.getJ_ringStop())) Movie.changed();
		if(j_ring.setChanges(mdata.getJ_ring())) Movie.changed();
		if(j_notice.setChanges(mdata.getJ_notice())) Movie.changed();
		if(j_ignored.setChanges(mdata.getJ_ignored())) Movie.changed();
		if(j_received.setChanges(mdata.getJ_received())) Movie.changed();
	}
	public void componentShown(ComponentEvent ce) {
		shown=true;
		MBar.setActive(false);
		MData mdata=Movie.getCurrent();
		// Loads the controls in the same order that componentHidden saves them, each from the
		// matching MData getter.
		flipJump.setState(mdata.getFlip());
		activateJump.setState(mdata.getActivate());
		deactivateJump.setState(mdata.getDeactivate());
		j_ringStart.setState(mdata.getJ_ringStart());
		j_ringStop.setState(mdata.getJ_ringStop());
		j_ring.setState(mdata.getJ_ring());
		j_notice.setState(mdata.getJ_notice());
		j_ignored.setState(mdata.getJ_ignored());
		j_received.setState(mdata.getJ_received());
	}
}
