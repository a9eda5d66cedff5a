/*
 * Reads one drawable element from the byte stream through C's readers and later paints it on
 * C.graphics, offset by the parent L's position. The first byte picks the kind (0 for lines or a
 * rectangle, 1 for text, 2 for an image, anything else for an arc), and three color bytes follow.
 * posX and posY are reused per kind: for kind 0, posY is a closing flag and posX is the point
 * count, and for arcs posY selects outline or fill. The constructor must finish before draw is
 * called.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.j_phone.system.DeviceControl;

class O
{
	final static int TIME = 1;
	final static int LOCATION = 2;
	final static int IMAGE_ANCHOR = Graphics.TOP | Graphics.LEFT;
	final static int TEXT_ANCHOR = Graphics.BASELINE | Graphics.LEFT;

	static int[] fontFaces = new int[] {
		Font.FACE_SYSTEM,
		Font.FACE_PROPORTIONAL,
		Font.FACE_MONOSPACE
	};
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

	int kind;
	Image image;
	Font font;
	boolean isrect;

	L parent;

	int	posX;
	int	posY;

	int[] absX;
	int[] absY;

	int[] baseX;
	int[] baseY;

	int lineHeight;

	int	red;
	int green;
	int blue;

	Vector lines;

	int textMode;

	O(L parent) throws Exception
	{
		this.parent = parent;

		kind = C.readByte();

		red   = C.readByte();
		green = C.readByte();
		blue  = C.readByte();

		if (kind == 0) {
			posY = C.readByte();
			posX = C.readInt();

			baseX = new int[posX];
			baseY = new int[posX];
			absX = new int[posX];
			absY = new int[posX];

			for (int i = 0; i < posX; i++) {
				baseX[i] = C.readInt();
				baseY[i] = C.readInt();
			}
			// A closed four-point shape with horizontal top and bottom edges and vertical sides is
			// drawn as a filled rectangle, e.g. (10,5),(30,5),(30,20),(10,20) becomes fillRect
			// with width 20 and height 15.
			if (posY == 1 && posX == 4 && baseY[0] == baseY[1] && baseY[2] == baseY[3] && baseX[0] == baseX[3] && baseX[1] == baseX[2]) isrect = true;
		}
		else if (kind == 1) {
			posX = C.readInt();
			posY = C.readInt();

			String text = C.readString();

			// Each byte indexes one of the static tables, so a value outside its table throws
			// ArrayIndexOutOfBoundsException.
			int face = O.fontFaces[C.readByte()];
			int style = O.fontStyles[C.readByte()];
			int size = O.fontSizes[C.readByte()];
			font = Font.getFont(face, style, size);

			lineHeight = font.getHeight();

			// These placeholders are filled in at draw time, so lines stays null for them.
			if (text.equals("%t")) { textMode = TIME; return; }
			if (text.equals("%l")) { textMode = LOCATION; return; }

			lines = new Vector();
			// Splits on newlines, e.g. "a\nb" gives "a" and "b", a trailing newline adds an empty
			// last line, and empty text gives one empty line.
			int s = 0, p = 0, l = text.length();
			while (true) {
				p = text.indexOf('\n', s);
				if (p < 0) p = l;
				lines.addElement(text.substring(s, p));
				if (p == l) break;
				s = p + 1;
			}
		}
		else if (kind == 2) {
			posX = C.readInt();
			posY = C.readInt();

			String name = C.readString();

			// Mode 1 loads the image from the application's resources, and any other mode fetches
			// it over HTTP from baseUrl plus the name, reading 1024-byte chunks until end of
			// stream.
			if (C.mode == 1) {
				image = Image.createImage("/"+name);
			}
			else {
				HttpConnection x = (HttpConnection)Connector.open(C.baseUrl+name);
				DataInputStream inputstream = new DataInputStream(x.openInputStream());
				ByteArrayOutputStream received = new ByteArrayOutputStream();
				byte [] chunk = new byte[1024];
				int n;
				while ((n = inputstream.read(chunk)) != -1) {
					received.write(chunk, 0, n);
				}
				byte [] buffer = received.toByteArray();
				inputstream.close();
				x.close();
				image = Image.createImage(buffer,0,buffer.length);
			}
		}
		else {
			// The six ints are x, y, width, height, start angle and arc angle, in the order
			// fillArc and drawArc take them.
			posY = C.readByte();

			absX = new int[6];
			for (int i = 0; i < 6; i++) {
				absX[i] = C.readInt();
			}

		}
	}

	void draw()
	{
		Graphics g = C.graphics;

		g.setColor(red,green,blue);

		if (kind == 0) {

			// Absolute points are cached and recomputed only when the parent is marked dirty.
			if (parent.dirty) {
				for (int i = 0; i < posX; i++) {
					absX[i] = baseX[i] + parent.posX;
					absY[i] = baseY[i] + parent.posY;
				}
			}

			if (isrect) {
				g.fillRect(absX[0],absY[0],absX[1] - absX[0],absY[3] - absY[0]);
			}
			else {
				int i, l = posX - 1;
				for (i = 0; i < l; i++) {
					g.drawLine(absX[i],absY[i],absX[i+1],absY[i+1]);
				}
				// After the loop, i equals posX - 1, so this draws a closing segment from the last
				// point back to the first.
				if (posY == 1 || posY == 2) g.drawLine(absX[0],absY[0],absX[i],absY[i]);
			}
		}
		else if (kind == 1) {
			int y = posY + parent.posY;
			int x = posX + parent.posX;

			g.setFont(font);

			if (textMode > 0) {
				String text = null;
				if (textMode == TIME) {
					Calendar calendar = Calendar.getInstance();
					int min = calendar.get(Calendar.MINUTE);
					// Minutes are zero-padded but hours are not, e.g. 9:05.
					text = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + ':' + (min < 10 ? "0" : "") + String.valueOf(min);
				}
				if (textMode == LOCATION) {
					text = DeviceControl.getDefaultDeviceControl().getPlaceName();
				}
				g.drawString(text, x, y, TEXT_ANCHOR);
			}
			else {
				int i;
				int l = lines.size();
				for (i = 0; i < l; i++) {
					g.drawString((String)lines.elementAt(i), x, y, TEXT_ANCHOR);
					// Lines share one x and are stacked one font height apart on their baselines.
					y += lineHeight;
				}
			}
		}
		else if (kind == 2) {
			g.drawImage(image, posX + parent.posX, posY + parent.posY, IMAGE_ANCHOR);
		}
		else {
			// Arc mode 6 draws an outline, and any other value draws a filled arc.
			if (posY == 6) {
				g.drawArc(absX[0] + parent.posX, absX[1] + parent.posY, absX[2], absX[3], absX[4], absX[5]);
			}
			else {
				g.fillArc(absX[0] + parent.posX, absX[1] + parent.posY, absX[2], absX[3], absX[4], absX[5]);
			}
		}
	}
}
