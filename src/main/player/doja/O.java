/*
 * Reads one drawn object from the movie stream and paints it offset by its parent layer's
 * position, using the phone's UI classes. The constructor consumes the record's fields in order
 * from C's stream. Polygons, text (lines, or the %t clock) and images are kept. Arc records are
 * read and discarded so that the next record starts in the right place.
 */
import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.Image;
import com.nttdocomo.ui.MediaImage;
import com.nttdocomo.ui.MediaManager;

import java.util.Calendar;
import java.util.Vector;

/**
 * One drawn object of a layer, as the i-mode phone draws it: a polygon, a text or an image (arcs
 * reach these phones as polygons).
 */
class O
{
	/**
	 * Indexed by the style and size bytes of a text record; a phone font is chosen by OR-ing face,
	 * style and size constants.
	 */
	static int[] fontStyles = new int[] {
		Font.STYLE_PLAIN,
		Font.STYLE_BOLD,
		Font.STYLE_ITALIC,
		Font.STYLE_BOLD | Font.STYLE_ITALIC
	};
	static int[] fontSizes = new int[] {
		Font.SIZE_SMALL,
		Font.SIZE_MEDIUM,
		Font.SIZE_LARGE
	};

	int kind, color, posX, posY, textMode;
	int[] baseX, baseY, absX, absY;
	Image image;
	Font font;
	Vector lines;
	L parent;

	O(L parent) throws Exception
	{
		this.parent = parent;
		kind = C.readByte();
		color = Graphics.getColorOfRGB(C.readByte(), C.readByte(), C.readByte());
		if (kind == 0) {
			// posY holds the drawing mode, posX the number of points.
			posY = C.readByte();
			posX = C.readShort();
			baseX = new int[posX];
			baseY = new int[posX];
			absX = new int[posX];
			absY = new int[posX];
			for (int i = 0; i < posX; i++) {
				baseX[i] = C.readShort();
				baseY[i] = C.readShort();
			}
		}
		else if (kind == 1) {
			posX = C.readShort();
			posY = C.readShort();
			String text = C.readString();
			// The face byte is read and dropped; the system face is always used.
			C.readByte();
			font = Font.getFont(Font.FACE_SYSTEM | fontStyles[C.readByte()] | fontSizes[C.readByte()]);
			if (text.equals("%t")) {
				textMode = 1;
				return;
			}
			lines = new Vector();
			// s is the start of the current line, p the next newline or the end, and l the length:
			// "x\ny\n" gives x, y and an empty last line.
			int s = 0, p, l = text.length();
			while (true) {
				p = text.indexOf('\n', s);
				if (p < 0) p = l;
				lines.addElement(text.substring(s, p));
				if (p == l) break;
				s = p + 1;
			}
		}
		else if (kind == 2) {
			posX = C.readShort();
			posY = C.readShort();
			String name = C.readString();
			// Source type 1 loads from the application's own resources; any other type appends the
			// name to the source URL.
			MediaImage mi = MediaManager.getImage(C.sourceType == 1 ? "resource:///" + name : CS.sourceUrl + name);
			mi.use();
			image = mi.getImage();
		}
		else {
			// an arc record, which these phones leave out
			C.readByte();
			// The mode byte and six shorts are consumed only to keep the stream aligned.
			for (int i = 0; i < 6; i++) {
				C.readShort();
			}
		}
	}

	void draw()
	{
		Graphics g = C.graphics;
		g.setColor(color);
		if (kind == 0) {
			// Absolute points are refreshed only while the parent's dirty flag is set.
			if (parent.dirty) {
				for (int i = 0; i < posX; i++) {
					absX[i] = baseX[i] + parent.posX;
					absY[i] = baseY[i] + parent.posY;
				}
			}
			if (posY == 1) {
				g.fillPolygon(absX, absY, posX);
			}
			else {
				// Each point joins the next: 4 points draw 3 segments. After the loop, i is the
				// last index, so mode 2 adds the edge back to the first point.
				int i, l = posX - 1;
				for (i = 0; i < l; i++) {
					g.drawLine(absX[i], absY[i], absX[i + 1], absY[i + 1]);
				}
				if (posY == 2) g.drawLine(absX[0], absY[0], absX[i], absY[i]);
			}
		}
		else if (kind == 1) {
			int x = posX + parent.posX;
			int y = posY + parent.posY;
			g.setFont(font);
			if (textMode > 0) {
				Calendar calendar = Calendar.getInstance();
				int min = calendar.get(Calendar.MINUTE);
				// Minutes are padded to two digits and hours are not, as in 9:05.
				g.drawString(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + ':' + (min < 10 ? "0" : "") + String.valueOf(min), x, y);
			}
			else {
				for (int i = 0; i < lines.size(); i++) {
					g.drawString((String)lines.elementAt(i), x, y);
					// Lines step down by the font's height from the first line's y.
					y += font.getHeight();
				}
			}
		}
		else if (kind == 2) {
			g.drawImage(image, posX + parent.posX, posY + parent.posY);
		}
	}
}
