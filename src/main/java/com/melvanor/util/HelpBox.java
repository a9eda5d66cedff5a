package com.melvanor.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Non-modal dialog showing the documentation page "help/index.html".
 */
public class HelpBox extends ESDialog {

	public HelpBox() {
		super(ESUtils.getString("documentation"));
		JPanel pan=getPanel();
		pan.setLayout(new BorderLayout());

		// Without a leading slash the path is taken relative to this class's package. A missing
		// page gives a null URL, which setPage rejects with an exception.
		URL url=getClass().getResource("help/index.html");
		// Read-only before the page is set, as in LicenseBox: the page loads on a thread of its own.
		JEditorPane sf=new JEditorPane();
		sf.setEditable(false);
		try { sf.setPage(url); }
		catch (Exception e) {
			new ESZap("No documentation");
			return;
			}

		JScrollPane jp=new JScrollPane(sf);
		jp.setPreferredSize(new Dimension(450,500));
		jp.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder(5,5,5,5),
			BorderFactory.createLoweredBevelBorder()));
		pan.add(jp,BorderLayout.CENTER);
		finishOff();
		}
	}
