package com.melvanor.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out the first child at its preferred size in the middle of the container, or at the top left
 * corner when the container is smaller, so that a scroll pane around it scrolls.
 */
public class CenterLayout implements LayoutManager {

	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			// With no children, nothing is laid out.
			if (parent.getComponentCount()==0) {
				return;
				}
			Insets in=parent.getInsets();
			Component c=parent.getComponent(0);
			Dimension d=c.getPreferredSize();
			// The inset is the lower bound, so a larger child starts at the top left instead of at
			// a negative place. For example, width 300 and child 200 give 50; width 100 gives
			// in.left. Only the first child is placed.
			int x=Math.max(in.left,(parent.getWidth()-d.width)/2);
			int y=Math.max(in.top,(parent.getHeight()-d.height)/2);
			c.setBounds(x,y,d.width,d.height);
			}
		}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in=parent.getInsets();
		Dimension d=parent.getComponentCount()==0?new Dimension():parent.getComponent(0).getPreferredSize();
		return new Dimension(d.width+in.left+in.right,d.height+in.top+in.bottom);
		}

	public Dimension minimumLayoutSize(Container parent) {
		// The minimum equals the preferred size, so a scroll pane around it scrolls instead of
		// squeezing the child.
		return preferredLayoutSize(parent);
		}

	public void addLayoutComponent(String name,Component comp) {}

	public void removeLayoutComponent(Component comp) {}
	}
