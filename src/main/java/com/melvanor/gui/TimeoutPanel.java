/*
 * Lets the user choose between untimed use and expiry after a number of days from 1 to 1000. The
 * initial state comes from the "timeout" preference, where 0 means untimed. Toggling resets the
 * box to 1 or to 0, and getDays reports the box value.
 */
package com.melvanor.gui;

import com.melvanor.CSConst;
import com.melvanor.Prefs;
import com.melvanor.util.NumberBox;
import com.melvanor.util.YesNo;
import com.melvanor.util.YesNoListener;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class TimeoutPanel extends JPanel implements YesNoListener, CSConst {
	NumberBox days;
	
	public TimeoutPanel() {
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Time restriction"));
		setLayout(new BorderLayout());
		YesNo yn;
		add(yn = new YesNo(null, "Untimed", "Timed", this, false), BorderLayout.NORTH);
		add(days = new NumberBox("Days till expiry", 1, 1000, 1), BorderLayout.CENTER);
		days.setUneditable();

		int daylen = Prefs.getInt("timeout");
		// 0 is the untimed marker, so the box is switched off and the toggle set to no.
		if (daylen == 0) {
			days.off();
			yn.setYes(false);
		}
		else {
			days.setValue(daylen);
			yn.setYes(true);
		}
	}
	
	public void changedYesNo(YesNo yn) {
		if (yn.isYes()) {
			days.on();
			days.setValue(1);
		}
		else {
			// The value is set to 0 before the box is switched off, so getDays reports 0 when
			// untimed.
			days.setValue(0);
			days.off();
		}
	}
	
	public int getDays() {
		return days.getValue();
	}
}
