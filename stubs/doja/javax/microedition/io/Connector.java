/*
 * Stand-in for the DoJa (i-mode) API, which no registry serves: only the members the i-mode player
 * calls, drawing on AWT; DoJaHost runs a built i-appli with it.
 */
package javax.microedition.io;

import com.nttdocomo.io.HttpConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Opens the application's resources ("resource:///name", from its jar) and its server's files
 * (any other address, through java.net).
 */
public class Connector {

	/** The class loader of the application's jar. */
	public static ClassLoader resources;

	public static InputStream openInputStream(String url) throws IOException {
		if (url.startsWith("resource:///")) {
			InputStream in = resources.getResourceAsStream(url.substring(12));
			if (in == null) throw new IOException("no resource " + url);
			return in;
		}
		return new URL(url).openStream();
	}

	/**
	 * Any address gives an HttpConnection here; Connector proper picks by scheme.
	 */
	public static Connection open(String url) throws IOException {
		URL u = new URL(url);
		return new HttpConnection() {
			InputStream in;

			public void connect() throws IOException {
				in = u.openStream();
			}

			public InputStream openInputStream() {
				return in;
			}

			public void close() throws IOException {
				in.close();
			}
		};
	}
}
