/*
 * Reads one drawn object from the movie stream and paints it relative to its layer's position.
 * Kind 0 is a polygon or polyline, and kind 1 is text: lines, or a live hour:minute clock for the
 * text %t. Kind 2 is an image, and any other kind is an arc. The constructor consumes the record's
 * fields in order, so it must run while C's stream stands at the record. draw uses C.graphics,
 * which the paint pass sets first.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.util.Calendar;
import java.util.Vector;

/**
 * One drawn object of a layer: a polygon, a text, an image or an arc.
 */
class O
{
	/**
	 * Font tables indexed by the face, style and size bytes of a text record.
	 */
	static String[] faces = {"Dialog", "Serif", "Monospaced"};
	static int[] styles = {Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD + Font.ITALIC};
	static int[] sizes = {10, 12, 14};

	int kind, originX, originY, clockMode;
	int[] pointsX, pointsY, baseX, baseY;
	Image image;
	Color color;
	L owner;
	Font font;
	Vector lines;

	O(L owner) throws Exception
	{
		this.owner = owner;
		kind = C.readByte();
		// Every record starts with its kind and an RGB color, each one unsigned byte.
		color = new Color(C.readByte(), C.readByte(), C.readByte());
		if (kind == 0) {
			// originY holds the drawing mode, originX the number of points.
			originY = C.readByte();
			originX = C.readShort();
			baseX = new int[originX];
			baseY = new int[originX];
			pointsX = new int[originX];
			pointsY = new int[originX];
			for (int i = 0; i < originX; i++) {
				baseX[i] = C.readShort();
				baseY[i] = C.readShort();
			}
		}
		else if (kind == 1) {
			originX = C.readShort();
			originY = C.readShort();
			String tx = C.readString();
			// The bytes choose face, style and size in that order: 1, 1, 2 gives bold 14-point
			// Serif.
			font = new Font(faces[C.readByte()], styles[C.readByte()], sizes[C.readByte()]);
			// A clock text keeps no lines; draw reads the time at each paint.
			if (tx.equals("%t")) {
				clockMode = 1;
				return;
			}
			lines = new Vector();
			int pos = 0;
			// Splits at each newline: "a\nb" gives a and b, and "a\n" gives a and an empty last
			// line.
			while (true) {
				int next = tx.indexOf('\n', pos);
				if (next < 0) {
					next = tx.length();
				}
				lines.addElement(tx.substring(pos, next));
				if (next == tx.length()) {
					break;
				}
				pos = next + 1;
			}
		}
		else if (kind == 2) {
			originX = C.readShort();
			originY = C.readShort();
			// The bytes come through C.read from the archive or the server, as C.mode says. The
			// tracker blocks the loading thread until the image is ready, so the first paint can
			// draw it.
			image = Toolkit.getDefaultToolkit().createImage(C.read(C.readString()));
			MediaTracker mt = new MediaTracker(C.instance);
			mt.addImage(image, 0);
			mt.waitForAll();
		}
		else {
			// an arc: its mode, then x, y, width, height, start angle and extent
			originY = C.readByte();
			pointsX = new int[6];
			for (int i = 0; i < 6; i++) {
				pointsX[i] = C.readShort();
			}
		}
	}

	void draw()
	{
		Graphics g = C.graphics;
		g.setColor(color);
		if (kind == 0) {
			// Points are recomputed only after the layer has moved; L.draw clears the flag once
			// all objects are drawn.
			if (owner.moving) {
				for (int i = 0; i < originX; i++) {
					pointsX[i] = baseX[i] + owner.posX;
					pointsY[i] = baseY[i] + owner.posY;
				}
			}
			if (originY == 1) {
				g.fillPolygon(pointsX, pointsY, originX);
			}
			else {
				// Mode 2 adds a closing segment from the last point back to the first.
				if (originY == 2) {
					g.drawLine(pointsX[0], pointsY[0], pointsX[originX - 1], pointsY[originX - 1]);
				}
				g.drawPolyline(pointsX, pointsY, originX);
			}
		}
		else if (kind == 1) {
			int y = originY + owner.posY;
			int x = originX + owner.posX;
			g.setFont(font);
			if (clockMode > 0) {
				Calendar now = Calendar.getInstance();
				int minutes = now.get(Calendar.MINUTE);
				// Minutes are padded to two digits and hours are not: five past nine shows 9:05.
				g.drawString(now.get(Calendar.HOUR_OF_DAY) + ":" + (minutes < 10 ? "0" : "") + minutes, x, y);
			}
			else {
				// Each line is one font height below the one before, starting at the object's own
				// y.
				int h = g.getFontMetrics(font).getHeight();
				for (int i = 0; i < lines.size(); i++) {
					g.drawString((String)lines.elementAt(i), x, y);
					y += h;
				}
			}
		}
		else if (kind == 2) {
			g.drawImage(image, originX + owner.posX, originY + owner.posY, null);
		}
		else if (originY == 6) {
			g.drawArc(pointsX[0] + owner.posX, pointsX[1] + owner.posY, pointsX[2], pointsX[3], pointsX[4], pointsX[5]);
		}
		else {
			g.fillArc(pointsX[0] + owner.posX, pointsX[1] + owner.posY, pointsX[2], pointsX[3], pointsX[4], pointsX[5]);
		}
	}
}
