/*
 * Tab panel that edits the current movie's size, timing, resolution, background, loop choice,
 * codebase and midlet icon. When it is shown, it fills its widgets from the movie and turns off
 * the menu bar. When it is hidden, it saves the create options, copies only the changed values
 * back into the movie, marks the movie changed and turns the menu bar back on. The "use" button
 * stores the widget values as Prefs defaults, and "reset" loads those defaults back into the
 * widgets. Step size is shown in units of 100 of the stored value.
 */
package com.melvanor;

import com.melvanor.gui.BackgroundColor;
import com.melvanor.gui.IconFileBox;
import com.melvanor.menu.MBar;
import com.melvanor.util.ESUtils;
import com.melvanor.util.LibButton;
import com.melvanor.util.NumberBox;
import com.melvanor.util.TextOptionBox;
import com.melvanor.util.VerticalLayout;
import com.melvanor.zip.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class SettingsPanel extends JPanel implements ActionListener, ComponentListener, CSConst {

	LibButton reset, use;
	/**
	 * Static widgets are reassigned by every constructor call, so the panel built last owns them.
	 */
	public static IconFileBox midletIcon;
  static TextOptionBox codebase; 
	static NumberBox mwid, mhgt, steps, stepsize, resolution;
	BackgroundColor background;
	
	JTabbedPane jtp;
	/**
	 * Stays false until the first show, so a hide event before that does not push widget values
	 * into the movie.
	 */
	boolean shown;
	
	public SettingsPanel(JTabbedPane jtp) {
				
		super();
		this.jtp=jtp;
		this.setLayout(new BorderLayout());
		
		JPanel typep = new JPanel();
		typep.setLayout(new BorderLayout());
		typep.setBorder(BorderFactory.createTitledBorder(
							BorderFactory.createEtchedBorder(),
							ESUtils.getString("movie.panel"))); 
		
		JPanel ith = new JPanel(new FlowLayout(FlowLayout.CENTER,5,0));
		JPanel rdp = new JPanel(new VerticalLayout());
		rdp.setBorder(BorderFactory.createTitledBorder(
							BorderFactory.createEtchedBorder(),
							ESUtils.getString("dim.panel")));

		rdp.add(mwid = new NumberBox(ESUtils.getString("movie.width"),10,1000,1));
		rdp.add(mhgt = new NumberBox(ESUtils.getString("movie.height"),10,1000,1));
		ith.add(rdp);
		
		JPanel jp = new JPanel(new VerticalLayout());
		jp.setBorder(BorderFactory.createTitledBorder(
							BorderFactory.createEtchedBorder(),
							ESUtils.getString("time.panel")));

		jp.add(steps = new NumberBox(ESUtils.getString("number.steps"),10,1000,1));
		jp.add(stepsize = new NumberBox(ESUtils.getString("step.size"),1,10000,1));
		ith.add(jp);
		
		JPanel loop = new JPanel(new VerticalLayout());
		loop.add(new LoopOptions());
		loop.add(codebase = new TextOptionBox(ESUtils.getString("server.codebase"), ESUtils.getString("remote"), ESUtils.getString("local"), ESUtils.getString("url.prefix")));
		ith.add(loop);
		


		JPanel icon = new JPanel(new VerticalLayout());
		icon.add(midletIcon = new IconFileBox(ESUtils.getString("midlet.icon"), ".png"));
		icon.add(background = new BackgroundColor(ESUtils.getString("background.color")));
		icon.add(resolution = new NumberBox(ESUtils.getString("resolution"),1,255,1));
		ith.add(icon);
		
		JPanel bp = new JPanel();
		bp.add(use = new LibButton(ESUtils.getString("use.as")));
		use.addActionListener(this);
		bp.add(reset = new LibButton(ESUtils.getString("reset.to")));
		reset.addActionListener(this);
		
		typep.add(bp,BorderLayout.SOUTH);
		typep.add(ith, BorderLayout.CENTER);
		this.add(typep,BorderLayout.NORTH);
		this.add(new CreateOptions());
		addComponentListener(this);
		
	}

	/**
	 * Only the use and reset buttons register this listener, so the cast to LibButton always
	 * holds.
	 */
	public void actionPerformed(ActionEvent A) {
		LibButton B = (LibButton)A.getSource();
		if(B == use) {
			// These setters change Prefs in memory only; they reach the file only when writePrefs
			// runs.
			Prefs.setInt("resolution", resolution.getValue());
			Prefs.setInt("movie.width", mwid.getValue());
			Prefs.setInt("movie.height", mhgt.getValue());
			// Converts the shown step size back to stored units: a box value of 5 is saved as 500.
			Prefs.setInt("stepsize", stepsize.getValue() * 100);
			Prefs.setInt("numbersteps", steps.getValue());
			Prefs.setColor("background", background.getColor());
			int act = LoopOptions.getAction();
			// The default loop option is never saved as MOVIE; it is stored as NOLOOP instead.
			if (act == MOVIE) act = NOLOOP;
			Prefs.setInt("loop", act);
			Prefs.set("codebase", codebase.getText());
		}
		else if(B == reset) {
			loadDefaults();
		}
	}

	/**
	 * Compares each widget with the current movie data and writes only the values that differ,
	 * calling Movie.changed for each one so that an unchanged panel leaves the movie unmodified.
	 */
	void applyValues() {
		MData dta = Movie.getCurrent();
		Dimension nd = new Dimension(mwid.getValue(), mhgt.getValue());
		
		if(!nd.equals(dta.getCurrentSize())) {
			Movie.setCurrentSize(nd);
			Movie.changed();
		}
		
		// Changes to the step count or step size also reload the TimeLine.
		if(dta.getSteps()!=steps.getValue()) {
				dta.setSteps(steps.getValue());
				TimeLine.reload();
				Movie.changed();
		}
				
		// Compares in stored units: a box value of 5 equals a stored 500, so nothing changes.
		if(dta.getStepSize() != (stepsize.getValue()*100)) {
			dta.setStepSize(stepsize.getValue() * 100);
			TimeLine.reload();
			Movie.changed();
		}
			
		if(dta.getResolution() != resolution.getValue()) {
			dta.setResolution(resolution.getValue());
			Movie.changed();
		}

		if (notEqual(background.getColor(), dta.getBackgroundColor())) {
			Movie.setBackgroundColor(background.getColor());
			Movie.changed();
		}

		if (dta.getLoop() != LoopOptions.getAction()) {
			dta.setLoop(LoopOptions.getAction());
			Movie.changed();
		}

		String newpath = LoopOptions.getMovieString();
		if (notEqual(dta.getMoviePath(),newpath)) {
			dta.setMoviePath(newpath);
			Movie.changed();
		}

		// The jar location is copied only when a movie path is set.
		if((!newpath.equals("")) && (dta.getLocation()!=LoopOptions.getInjar())) {
			dta.setLocation(LoopOptions.getInjar());
			Movie.changed();
		}
    
		if(notEqual(dta.getCodebase(),codebase.getText())) {
			dta.setCodebase(codebase.getText());
			Movie.changed();
		}

		Resource r = midletIcon.getIconResource();
		
		// A null resource from the icon box leaves the movie's icon as it is; otherwise the icon
		// is replaced only when the resource names differ.
		if(r!=null) { 
			if(dta.getMidletIcon() == null || (!r.getName().equals(dta.getMidletIcon().getName()))) {
						dta.setMidletIcon(r);
						Movie.changed();
				}
		}
	}
	
	/**
	 * Null-safe inequality: two nulls count as equal, and exactly one null counts as different.
	 */
	static boolean notEqual(Object A, Object B) {
		if(A == null && B != null) return true;
		if(B == null && A != null) return true;
		if(A == null && B == null) return false;
		return !(A.equals(B));
	}

	/**
	 * Fills the widgets from Prefs only; the movie is untouched until the panel is hidden.
	 */
	void loadDefaults() {
		resolution.setValue(Prefs.getInt("resolution"));
		mwid.setValue(Prefs.getInt("movie.width"));
		mhgt.setValue(Prefs.getInt("movie.height"));
		steps.setValue(Prefs.getInt("numbersteps"));
		// Integer division drops the remainder, so a stored 550 shows as 5.
		stepsize.setValue(Prefs.getInt("stepsize") / 100);
		// Defaults have no movie path, and they use location INJAR.
		LoopOptions.setAction(Prefs.getInt("loop"), "",INJAR);
		codebase.setText(Prefs.get("codebase"));
		// Clears the icon box; because applyValues skips a null resource, this does not remove the
		// movie's icon.
		midletIcon.setIconResource(null);
  }
	
	public void componentResized(ComponentEvent C) {}

	public void componentMoved(ComponentEvent C) {}
	
	/**
	 * The menu bar stays inactive while this panel is shown, and componentHidden turns it back on.
	 */
	public void componentShown(ComponentEvent C) {
		MBar.setActive(false);
		shown = true;
		MData dta = Movie.getCurrent();
		Dimension rd = dta.getCurrentSize();
		resolution.setValue(Movie.getCurrent().getResolution());
		mwid.setValue(rd.width);
		mhgt.setValue(rd.height);
		steps.setValue(dta.getSteps());
		// Stored step size is divided by 100 for display, matching the factor used in
		// actionPerformed and applyValues.
		stepsize.setValue(dta.getStepSize() / 100);
		
		LoopOptions.setAction(dta.getLoop(), dta.getMoviePath(), dta.getLocation());

		
		codebase.setText(dta.getCodebase());
		midletIcon.setIconResource(dta.getMidletIcon());
		background.setColor(dta.getBackgroundColor());
	}
  
	/**
	 * Saves the create options first, then applies the widget values to the movie, then turns the
	 * menu bar back on.
	 */
	public void componentHidden(ComponentEvent C) {
		if (!shown)	return;
		CreateOptions.savePrefs();
		applyValues();
		MBar.setActive(true);
	}
  
}
