/*
 * Arranges a container's visible children in a single column and works out both its preferred and
 * minimum size from the children and the insets. layoutContainer measures the preferred column
 * height to find the spare height, shifts the column by the anchor, then places each child at its
 * preferred height.
 */
package com.melvanor.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the visible children top to bottom at their preferred heights, vgap apart. Each child is
 * placed across the width by the alignment (BOTH stretches it), and the whole column sits in the
 * height by the anchor.
 */
public class VerticalLayout implements LayoutManager {

	/**
	 * These are the alignment values; CENTER, being 0, also serves as the vertical anchor value
	 * beside TOP and BOTTOM.
	 */
	public static final int CENTER=0,RIGHT=1,LEFT=2,BOTH=3;
	public static final int TOP=1,BOTTOM=2;

	int vgap,alignment,anchor;

	public VerticalLayout() {
		// The defaults are a gap of 5, children centred across, and the column at the top.
		this(5);
		}

	public VerticalLayout(int vgap) {
		this(vgap,CENTER);
		}

	public VerticalLayout(int vgap,int alignment) {
		this(vgap,alignment,TOP);
		}

	public VerticalLayout(int vgap,int alignment,int anchor) {
		this.vgap=vgap;
		this.alignment=alignment;
		this.anchor=anchor;
		}

	/**
	 * Width is that of the widest child; height is the sum of the heights plus vgap between each
	 * pair. Visible heights of 20 and 30 with vgap 5 and zero insets give 55.
	 */
	Dimension layoutSize(Container parent,boolean preferred) {
		Dimension dim=new Dimension(0,0);
		int n=0;
		for (Component c: parent.getComponents()) {
			if (!c.isVisible()) {
				continue;
				}
			Dimension d=preferred?c.getPreferredSize():c.getMinimumSize();
			dim.width=Math.max(dim.width,d.width);
			dim.height+=d.height;
			n++;
			}
		if (n>1) {
			dim.height+=vgap*(n-1);
			}
		Insets in=parent.getInsets();
		dim.width+=in.left+in.right;
		dim.height+=in.top+in.bottom;
		return dim;
		}

	public void layoutContainer(Container parent) {
		Insets in=parent.getInsets();
		synchronized (parent.getTreeLock()) {
			int width=parent.getWidth()-in.left-in.right;
			// spare is negative when the container is too short; the column then starts at the top
			// inset and runs past the bottom.
			int spare=parent.getHeight()-layoutSize(parent,true).height;
			int y=in.top;
			if (anchor==CENTER) {
				y+=Math.max(0,spare/2);
				}
			else if (anchor==BOTTOM) {
				y+=Math.max(0,spare);
				}
			for (Component c: parent.getComponents()) {
				// Invisible children are skipped entirely and take no gap.
				if (!c.isVisible()) {
					continue;
					}
				Dimension d=c.getPreferredSize();
				// A child that is not stretched keeps its preferred width, but is cut down to the
				// available width.
				int w=alignment==BOTH?width:Math.min(d.width,width);
				int x=in.left;
				if (alignment==CENTER) {
					x+=(width-w)/2;
					}
				else if (alignment==RIGHT) {
					x+=width-w;
					}
				c.setBounds(x,y,w,d.height);
				y+=d.height+vgap;
				}
			}
		}

	public Dimension preferredLayoutSize(Container parent) {
		return layoutSize(parent,true);
		}

	public Dimension minimumLayoutSize(Container parent) {
		return layoutSize(parent,false);
		}

	public void addLayoutComponent(String name,Component comp) {}

	public void removeLayoutComponent(Component comp) {}
	}
