/*
 * Builds a Zip menu whose two items either zip the current project into a .csz archive or unzip
 * one. Each click first asks for a file through getZipFile, which remembers the last used folder
 * in Prefs. The zip or unzip work then runs on a new thread.
 */
package com.melvanor.menu;

import com.melvanor.AppWindow;
import com.melvanor.FileManager;
import com.melvanor.Prefs;
import com.melvanor.util.ESFileFilter;
import com.melvanor.util.ESUtils;
import com.melvanor.zip.UnZipProj;
import com.melvanor.zip.ZipProj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class ZipMenu extends JMenu implements ActionListener {
	JMenuItem pzip, punzip;
	
	public ZipMenu() {
		super(ESUtils.getString("zip"));
		
		setIcon(new ImageIcon(ESUtils.getImageURL("zipmenu.gif")));
		
		add(pzip = ESUtils.getMI(ESUtils.getString("zip.proj"), this, "zip.gif"));
		add(punzip = ESUtils.getMI(ESUtils.getString("unzip.proj"), this, "unzip.gif"));				
	}
	
	public void actionPerformed(ActionEvent e) {
		JMenuItem mi = (JMenuItem)e.getSource();
		File f;
		
		if(mi == pzip) {
			f = getZipFile(false, FileManager.getCurrentProjectName());			
			if(f == null) return;
			
			// A separate thread keeps the Swing event thread free while the project is archived; a
			// cancelled dialog has already returned before this.
			new Thread(new ZipProj(f, FileManager.getCurrentProject())).start();			
		} else if(mi == punzip) {
			f = getZipFile(true, null);
			if(f == null) return;
			
			new Thread(new UnZipProj(f)).start();					
		}
	}
	
	/**
	 * open chooses an open dialog for an existing archive; otherwise a save dialog suggests a name
	 * built from name. Returns null on cancel.
	 */
	static File getZipFile(boolean open, String name) {
		String extend = ".csz";
		
		JFileChooser fc = new JFileChooser();
		String key = "zip.dir";
		String s = Prefs.get(key);
		// An empty zip.dir preference falls back to the project's current folder.
		File dir = (s.equals("")) ? FileManager.getCurrentDir() : new File(s);
		
		fc.setCurrentDirectory(dir);
		
		ESFileFilter eff = new ESFileFilter();
		eff.setTypes(new String[] { extend });
		eff.setDescription(extend);
		fc.setFileFilter(eff);
		
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMMyy");
		
		// For project demo this suggests demo_proj_ followed by a two-digit day, short month and
		// two-digit year, then .csz; only the save dialog uses it.
		File f = new File(dir, name + "_proj_" + sdf.format(new Date()) + extend);
		
		if(!open) fc.setSelectedFile(f);
		
		if((open) ? (fc.showOpenDialog(AppWindow.handle) != JFileChooser.APPROVE_OPTION) : (fc.showSaveDialog(AppWindow.handle) != JFileChooser.APPROVE_OPTION)) 
			return null;
		
		f = fc.getSelectedFile();
		
		// In open mode a typed name that does not exist yields null, while save mode accepts a new
		// file.
		if((open) ? (!f.exists()) : (false)) return null;
						
		Prefs.set(key, f.getParentFile().getAbsolutePath());
		
		if(!open) f = ESUtils.checkSuffix(f, extend);
		
		return f;
	}
}
