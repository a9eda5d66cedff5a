/*
 * Builds the panel of create options: a grid of checkboxes, each with an icon, one per target
 * type, plus a vendor field and a timeout panel. Every widget is a static field, so the static
 * queries such as createRunnable, noTypeSelected and getVendor read whichever panel was built last
 * and throw a NullPointerException if none was built. Each checkbox starts from the preference
 * stored under its label key, and any click on one saves all choices back to Prefs through
 * savePrefs.
 */
package com.melvanor;

import com.melvanor.gui.TimeoutPanel;
import com.melvanor.util.ESUtils;
import com.melvanor.util.NumberBox;
import com.melvanor.util.VerticalLayout;
import com.melvanor.util.YesNo;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CreateOptions extends JPanel implements ActionListener, CSConst {

	static public NumberBox midletsz, iapplisz;
	static public JCheckBox applet, midlet, iappli, i_504i, kddi,
				jphone, nokia, midp2, vfone, h3g, siemens,
				samsung, motorola, nokia40;
	static public YesNo createjad, manifest;
	static public JTextField vendor;
	static public TimeoutPanel timeout;

	public CreateOptions() {
		setBorder( BorderFactory.createTitledBorder(
			BorderFactory.createEtchedBorder(),
			ESUtils.getString( "create.options")));

		setLayout( new FlowLayout( FlowLayout.CENTER, 15, 0));

		JPanel mt = new JPanel();
		mt.setBorder( BorderFactory.createTitledBorder(
			BorderFactory.createEtchedBorder(),
			ESUtils.getString( "create.files")));
		// Nine checkboxes fill the five-by-two grid row by row in the order added, so applet lands
		// alone in the first cell of the last row.
		mt.setLayout( new GridLayout( 5, 2));

		midlet = addPhone( mt, "midlet.gif", "create.midlet");
		midp2 = addPhone( mt, "midp2.gif", "create.midp2");

		nokia = addPhone( mt, "nokia.gif", "create.nokia");
		nokia40 = addPhone( mt, "nokia40.gif", "create.nokia40");

		iappli = addPhone( mt, "503i.gif", "create.iappli");
		i_504i = addPhone( mt, "504i.gif", "create.504i");

		kddi = addPhone( mt, "kddi.gif", "create.kddi");
		jphone = addPhone( mt, "jphone.gif", "create.jphone");
		applet = addPhone( mt, "applet.gif", "create.applet");

		add( mt);

		JPanel od = new JPanel();
		od.setLayout( new VerticalLayout());

		JPanel tp = new JPanel();
		tp.setBorder( BorderFactory.createTitledBorder(
			BorderFactory.createEtchedBorder(),
			ESUtils.getString( "vendor")));
		tp.add( vendor = new JTextField( 12));
		// The vendor text starts from the stored preference and is written back by savePrefs.
		vendor.setText( Prefs.get( "vendor"));
		od.add( tp);

		od.add( timeout = new TimeoutPanel());

		add( od);
	}

/**
 * add checkbox with appropriate (icon) label
 */

	public JCheckBox addPhone( Container mt, String icon, String ltext) {
		// A plain Container groups the icon and checkbox so they sit side by side in one grid
		// cell.
		Container p = new Container();
		p.setLayout( new FlowLayout( FlowLayout.LEFT, 5, 0));
		p.add( new JLabel( new ImageIcon( ESUtils.getImageURL(
			icon))));
		JCheckBox cb = new JCheckBox( ESUtils.getString(
			ltext));
		cb.addActionListener( this);
		p.add( cb);
		mt.add( p);

		// The label key doubles as the preference key, so it must match the key savePrefs writes
		// for the same box, for instance create.midlet.
		cb.setSelected( Prefs.getBoolean( ltext));

		return cb;
	}

	public static String getVendor( ) {
		return vendor.getText();
	}

	/**
	 * Returns true only when none of the nine checkboxes built in the constructor is selected.
	 */
	public static boolean noTypeSelected( ) {
		if ( applet.isSelected())
			return false;
		if ( midlet.isSelected())
			return false;
		if ( midp2.isSelected())
			return false;
		if ( nokia.isSelected())
			return false;
		if ( nokia40.isSelected())
			return false;
		if ( iappli.isSelected())
			return false;
		if ( i_504i.isSelected())
			return false;
		if ( kddi.isSelected())
			return false;
		if ( jphone.isSelected())
			return false;
		return true;
	}

/**
 * establishes whether to create an application for this type
 */

	public static boolean createRunnable( int type) {

		// Maps a target constant from CSConst to its checkbox; any other value yields false.
		switch ( type) {
			case MIDLET:
				return midlet.isSelected();
			case IAPPLI:
				return iappli.isSelected();
			case I_504i:
				return i_504i.isSelected();
			case KDDI:
				return kddi.isSelected();
			case JPHONE:
				return jphone.isSelected();
			case APPLET:
				return applet.isSelected();
			case NOKIA:
				return nokia.isSelected();
			case NOKIA40:
				return nokia40.isSelected();
			case MIDP2:
				return midp2.isSelected();
		}
		return false;
	}

	/**
	 * Any type not listed gets the literal Undefined rather than a looked-up string.
	 */
	public static String getDescription( int type) {
		switch ( type) {
			case MIDLET:
				return ESUtils.getString( "midlet");
			case IAPPLI:
				return ESUtils.getString( "iappli");
			case I_504i:
				return ESUtils.getString( "504i");
			case KDDI:
				return ESUtils.getString( "kddi");
			case JPHONE:
				return ESUtils.getString( "jphone");
			case APPLET:
				return ESUtils.getString( "applet");
			case NOKIA:
				return ESUtils.getString( "nokia");
			case NOKIA40:
				return ESUtils.getString( "nokia40");
			case MIDP2:
				return ESUtils.getString( "midp2");
		}
		return "Undefined";
	}

	public static ImageIcon getPhoneIcon( int type) {
		String i;
		// Some icon names differ from the ones used for the checkboxes, for example IAPPLI uses
		// imode.gif and APPLET uses browser.gif; an unknown type returns null instead of an icon.
		switch ( type) {
			case MIDLET:
				i = "midlet.gif";
				break;
			case IAPPLI:
				i = "imode.gif";
				break;
			case I_504i:
				i = "504i.gif";
				break;
			case KDDI:
				i = "kddi.gif";
				break;
			case JPHONE:
				i = "jphone.gif";
				break;
			case APPLET:
				i = "browser.gif";
				break;
			case NOKIA:
				i = "nokia.gif";
				break;
			case NOKIA40:
				i = "nokia40.gif";
				break;
			case MIDP2:
				i = "midp2.gif";
				break;
			default:
				return null;
		}
		return new ImageIcon( ESUtils.getImageURL( i));
	}

	/**
	 * Stores each checkbox state under the same key its label uses, plus the vendor text and the
	 * timeout days; it runs on every checkbox click and from MelvaNor.closeIt.
	 */
	static void savePrefs( ) {
		Prefs.setBoolean( "create.kddi", kddi.isSelected());
		Prefs.setBoolean( "create.jphone", jphone.isSelected());
		Prefs.setBoolean( "create.applet", applet.isSelected());
		Prefs.setBoolean( "create.nokia", nokia.isSelected());
		Prefs.setBoolean( "create.nokia40", nokia40.isSelected());
		Prefs.setBoolean( "create.midlet", midlet.isSelected());
		Prefs.setBoolean( "create.midp2", midp2.isSelected());
		Prefs.setBoolean( "create.iappli", iappli.isSelected());
		Prefs.setBoolean( "create.504i", i_504i.isSelected());
		Prefs.set( "vendor", vendor.getText());
		Prefs.setInt( "timeout", timeout.getDays());
	}

	public static int getTimeoutDays( ) {
		return timeout.getDays();
	}

	/**
	 * A click on any one checkbox persists the whole set at once, not just the box that changed.
	 */
	public void actionPerformed( ActionEvent e) {
		savePrefs();
	}
}
