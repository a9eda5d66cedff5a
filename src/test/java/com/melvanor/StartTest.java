/*
 * Starts the program once and checks the main window's first state: the menus in order, three tabs
 * with the timeline split pane first, the movie window, and a first layer named Layer 1.
 */
package com.melvanor;

import static org.junit.Assert.*;

import com.melvanor.menu.MBar;

import javax.swing.JMenu;
import javax.swing.JTabbedPane;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

	@BeforeClass
	public static void start() throws Exception {
		App.start();
	}

	@Test
	public void mainWindowShowsItsParts() throws Exception {
		AppWindow w = AppWindow.handle;
		assertTrue(w.isShowing());
		MBar bar = (MBar)w.getJMenuBar();
		StringBuilder menus = new StringBuilder();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			// getMenu returns null for a bar item that is not a JMenu, so such items are skipped.
			if (m != null) menus.append(m.getText().trim()).append(',');
		}
		assertEquals("Movie,Edit,Palette,Emulate,Settings,Zip,Help,", menus.toString());
		JTabbedPane tabs = App.find(w.getContentPane(), JTabbedPane.class, null);
		assertEquals(3, tabs.getTabCount());
		assertSame(w.jsp, tabs.getComponentAt(0));
		assertTrue(w.jsp.getTopComponent() instanceof TLinesDisplay);
		assertTrue(w.jsp.getBottomComponent() instanceof CenterSpace);
		assertTrue(MovieWindow.handle.isShowing());
		assertEquals("Layer 1", ((Layer)Movie.getLayerList().getLayers().get(0)).name);
		assertTrue(w.getTitle().endsWith(AppWindow.getCurrentName()));
	}
}
