/*
 * Renders the current lyric page as lines of text with one line highlighted, sized to the current
 * movie. setPage swaps the text and forces a reload. The next paint splits the text at newlines,
 * takes colours from OptionEdit and resets the highlight to none. Each next call moves the
 * highlight down one line and returns false once it passes the last line, which ButtonPanel uses
 * to end the page.
 */
package com.melvanor.karaoke;

import com.melvanor.CSConst;
import com.melvanor.Movie;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

class Display extends Component implements CSConst {
	static Vector lines = new Vector();
	/**
	 * False until paint has split the current text; setPage clears it.
	 */
	static boolean loaded;
	static String text;
	static Dimension dim = Movie.getCurrent().getCurrentSize();
	int lineHeight;
	static Display handle;
	/**
	 * Index of the highlighted line; -1 means none.
	 */
	static int currline;
	Font font;
	Color bgcol, hlcol, txtcol;
	
	Display() {
		handle = this;
	}
	
	public Dimension getPreferredSize() {
		return dim;
	}
	
	public static void setPage(Page page) {
		if (page != null)
			text = page.getText();
		else
			text = "";
		loaded = false;
		handle.repaint();
	}
	
	public static boolean next() {
		currline++;
		handle.repaint();
		if (currline >= lines.size())
			return false;
		return true;
	}
	
	public void update(Graphics g) {
		// Skips the default clear, since paint fills the whole area itself.
		paint(g);
	}
	
	public void paint(Graphics g) {
		if (loaded == false) {
			bgcol = OptionEdit.getBGroundColor();
			hlcol = OptionEdit.getHlightColor();
			txtcol = OptionEdit.getTxtColor();

			dim = getSize();
			lines.removeAllElements();
			if (text != null && !text.equals("")) {
				int len = text.length();
				int pos, prev;
				// Splits at newlines: "a\nb\n" yields "a" and "b" because the loop stops once prev
				// reaches len, while "a\n\nb" keeps an empty middle line.
				prev = 0;
				do {
					pos = text.indexOf('\n', prev);
					if (pos < 0)
						pos = len;
					String line = text.substring(prev, pos);
					lines.addElement(line);
					prev = pos + 1;
				} while (prev < len);
			}
			font = OptionEdit.getCSFont().getNormalFont();
			lineHeight = g.getFontMetrics(g.getFont()).getHeight();
			currline = -1;
			loaded = true;
		}
		
		g.setColor(bgcol);
		g.fillRect(0, 0, dim.width, dim.height);
		g.setColor(txtcol);
		
		int x = 1;
		String line;
		int y = lineHeight;
		int len = lines.size();
		for (int i=0; i<len; i++) {
			line = (String)lines.elementAt(i);
			g.drawString(line, x, y);
			y += lineHeight;
		}
		
		if (currline > -1 && currline < len) {
			g.setColor(hlcol);
			// Baselines run one line height apart starting at lineHeight, so line k sits at
			// (k+1)*lineHeight; the highlighted line is redrawn over its plain copy.
			y = (currline + 1) * lineHeight;	
			line = (String)lines.elementAt(currline);
			g.drawString(line, x, y);
		}
	}
	
}
