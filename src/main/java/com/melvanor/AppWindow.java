package com.melvanor;

import com.melvanor.gui.LayerToolBar;
import com.melvanor.menu.MBar;
import com.melvanor.util.ChooseDir;
import com.melvanor.util.ESUtils;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 * Main frame: the menu bar, the layer and event toolbars on top, and tabs for the movie (timeline
 * above the movie area in a split pane), its settings and its phone events. The parts keep static
 * handles that the rest of the program uses, so all are built here.
 */
public class AppWindow extends JFrame implements CSConst {

	public static AppWindow handle;
	static Image logo;
	static File currentFile;

	JSplitPane jsp;

	public AppWindow() {
		// Must come first: setHeader at the end of the constructor, and the static methods below,
		// reach the frame through handle.
		handle=this;
		// setLogo has to run before the frame is built, or the icon is null.
		setIconImage(logo);
		// Swing does not close the window; closing is left to closeIt alone.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				MelvaNor.closeIt();
				}
			});
		setJMenuBar(new MBar());

		JPanel top=new JPanel(new BorderLayout());
		top.add(new LayerToolBar(),BorderLayout.WEST);
		top.add(new BehaviourBox(),BorderLayout.EAST);
		getContentPane().add(top,BorderLayout.NORTH);

		JTabbedPane jtp=new JTabbedPane();
		jsp=new JSplitPane(JSplitPane.VERTICAL_SPLIT,new TLinesDisplay(),new CenterSpace());
		jtp.addTab(ESUtils.getString("movie"),jsp);
		jtp.addTab(ESUtils.getString("settings"),new SettingsPanel(jtp));
		jtp.addTab(ESUtils.getString("phone.events"),new WallpaperPanel());
		getContentPane().add(jtp,BorderLayout.CENTER);
		setHeader();
		}

	public static void refresh() {
		handle.validate();
		handle.repaint();
		}

	/** The current movie's name without ".csm", or the untitled name when it has no file. */
	public static String getCurrentName() {
		if (currentFile==null) {
			return UNTITLED;
			}
		return ESUtils.getPrefix(currentFile.getName());
		}

	public static File getCurrentFile() {
		return currentFile;
		}

	public static void setCurrentFile(File f) {
		currentFile=f;
		// The file may be set before the frame exists; the title is updated only once there is
		// one.
		if (handle!=null) {
			setHeader();
			}
		}

	public static void deleteCurrentFile() {
		if (currentFile!=null) {
			// The file is removed from disk, and the movie then counts as untitled.
			currentFile.delete();
			}
		setCurrentFile(null);
		}

	public static Image getLogo() {
		return logo;
		}

	public static void setLogo(String name) {
		logo=ESUtils.getSystemImage(name);
		}

	public static void setHeader() {
		// Title is the product name, then " (unregistered)" when FileManager.r() is false, then "
		// - " and the movie name. Needs the frame to exist.
		handle.setTitle(ESUtils.getProductName()+(FileManager.r()?"":" (unregistered)")+" - "+getCurrentName());
		}

	public static File getDir(String title,File start) {
		return ChooseDir.ask(title,start,handle);
		}
	}
