package com.melvanor.menu;

import com.melvanor.MelvaNor;
import com.melvanor.FileManager;
import com.melvanor.Movie;
import com.melvanor.action.OpenAction;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Keeps up to MAX file paths in a menu, most recent first, saved one path per line to a prefs
 * file; one shared instance handles every item's events.
 */
public class RecentFiles implements ActionListener {
	static final int MAX = 10;	// max number of files to keep track of.
	
	static File FILE_LIST = new File(FileManager.getPrefsDir(), "recent.csf");
	static String EXIT = "Exit";
	
	static RecentFiles handle;	// dispatch menu event to this object.
	
	static Vector list;	// list of recent files as Strings.
	
	/** Loads the recently-opened files list and adds them to the menu. */
	
	public static void load() {
		JMenu menu = MovieMenu.getMenu();
		
		// Starts empty so addFile works even when no list file exists yet.
		list = new Vector();
		
		handle = new RecentFiles();
				
		// The separator is only added when saved entries exist, which matches addFile's removal
		// count of files plus separator plus Exit.
		if(FILE_LIST.exists()) {
			menu.addSeparator();
			
			try {
				BufferedReader in = new BufferedReader(new FileReader(FILE_LIST));
				String line;
				JMenuItem mi;
				
				while((line = in.readLine()) != null) {
					menu.add(mi = new JMenuItem(line));
					mi.addActionListener(handle);
					
					list.addElement(line);
				}
				
				in.close();
			} catch(Exception e) {
				new ESZap("Unable to read the recent file list from disk.");
			}
		}
		
		// Exit is always the last menu item; addFile relies on that when it strips items from the
		// end.
		addExit();
	}
	
	/** Adds the Exit option to the recent file list + appropriate actionListener. */
	
	public static void addExit() {
		JMenu menu = MovieMenu.getMenu();
		
		menu.addSeparator();
		
		JMenuItem mi;
		
		menu.add(mi = new JMenuItem(EXIT));
		mi.addActionListener(handle);
		mi.setIcon(new ImageIcon(ESUtils.getImageURL("exit.gif")));
	}
	
	/** Adds a file or moves it to the front of the most-recently-opened list. */
	
	public static void addFile(File f) {
		JMenu menu = MovieMenu.getMenu();
		String path = f.getAbsolutePath();	
		JMenuItem mi = new JMenuItem(path);
		
		mi.addActionListener(handle);
		
		// oldCnt is the count before this call and sizes the menu cleanup; cnt is the count after
		// it.
		int oldCnt = list.size(), cnt = oldCnt, n;
		
		if(cnt > 0) {
			for(n = 0; n < cnt; ++n) {
				if(path.equals(list.elementAt(n))) break;	
			}
			
			// Promoting an entry keeps the count the same, so no entry is dropped.
			if(n < cnt) {	// the file already exists in the list, so just promote it to the top.
				if(n > 0) {
					Object o = list.elementAt(n);
					list.removeElementAt(n);
					list.insertElementAt(o, 0);
				}	
			} else if(cnt == MAX) {	// don't need to increase list size.
				// At MAX entries the oldest one is dropped, so the list never grows past 10.
				list.removeElementAt(MAX - 1);
				list.insertElementAt(path, 0);
			} else {
				list.insertElementAt(path, 0);
				++cnt;
			}
		} else {	// no existing entries
			list.addElement(path);
			++cnt;
		}
		
			// clear out all old entries
		
		int last = menu.getItemCount();
		--last;
		
		// With no earlier entries, load added no separator, so only Exit is removed.
		if(oldCnt == 0) {	// exit is the only item
			menu.remove(last);	// remove exit
		} else {
			// With 3 old entries this removes 5 items from the end: Exit, the separator and the 3
			// paths.
			n = oldCnt + 2;

			while(n-- > 0) menu.remove(last--);	// remove the files + the separator + remove exit.
		}
		
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(FILE_LIST));
			String s;
			
			for(n = 0; n < cnt; ++n) {
				s = (String)list.elementAt(n);
				
				out.write(s, 0, s.length());
				out.newLine();
				
				menu.add(mi = new JMenuItem(s));
				mi.addActionListener(handle);
			}
			
			out.close();
		
			addExit();	
		} catch(Exception e) {
			new ESZap("Unable to write recent file list to disk.");
		}
	}
	
	/** Dispatches the recent file menu options. */
	
	public void actionPerformed(ActionEvent e) {
		Movie.checkIfChanged();
		
		String cmd = e.getActionCommand();
		
		// Comparing by reference works because the Exit item's command is this same EXIT string.
		if(cmd == EXIT) {
			MelvaNor.closeIt();
		} else {				
			File f = new File(cmd);
			
			if(!f.exists()) {
				new ESZap("Unable to find the file " + cmd);
				return;
			}
				
			OpenAction.performOpen(f);
		}			
	}
}
