/*
 * Dialog for editing the SOCKS proxy host and port kept in Prefs under "proxy.host" and
 * "proxy.port", which FTPUploader reads before connecting. Both fields start from the saved
 * preferences. Apply writes both back, and any other action just closes the dialog.
 */
package com.melvanor.ftp;

import com.melvanor.CSConst;
import com.melvanor.Prefs;
import com.melvanor.util.ApplyCancelPanel;
import com.melvanor.util.ESDialog;
import com.melvanor.util.ESUtils;
import com.melvanor.util.NumberBox;
import com.melvanor.util.VerticalLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ProxyDialog extends ESDialog implements ActionListener, CSConst
{
	JTextField proxyHost;
	NumberBox port;


	/**
	 *  Constructor for the ProxyDialog object
	 */
	public ProxyDialog()
	{
		super(ESUtils.getString3("use.proxy"), true);
		JPanel pan = getPanel();
		pan.setLayout(new VerticalLayout(2));
		JPanel p = new JPanel();
		p.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ESUtils.getString3("proxy.host")));
		p.add(proxyHost = new JTextField(16));
		proxyHost.setText(Prefs.get("proxy.host"));
		pan.add(p);
		
		// The port box accepts 0 to 10000 in steps of 1 and starts from the saved port.
		pan.add(port = new NumberBox(ESUtils.getString3("proxy.port"), 0, 10000, 1, Prefs.getInt("proxy.port")));
		
		ApplyCancelPanel acp = new ApplyCancelPanel(this);
		pan.add(acp);
		finishOff();
	}


	public void finalCall()
	{
		closeDialog();
	}


	public void actionPerformed(ActionEvent ev)
	{
		// Only Apply saves; the cancel path and finalCall close without touching Prefs.
		if(ApplyCancelPanel.isApply(ev))
		{
			Prefs.set("proxy.host", proxyHost.getText());
			Prefs.setInt("proxy.port", port.getValue());
		}
		closeDialog();
	}

}
