/*
 * Stand-in for the JDK's appletviewer, which current JDKs no longer ship and no browser replaces:
 * it reads the first applet tag of a page, loads the archive it names and runs the applet in a
 * window. Usage: java -jar target/appletviewer.jar <page>.html (or its file: address).
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer implements AppletStub, AppletContext {

	/** The applet now running. */
	public static Applet applet;

	URL page;
	Map<String, String> params = new HashMap<>();

	public static void main(String[] args) throws Exception {
		// a page's path, or its file: address as the Emulate menu gives it ("file:/" + the path)
		new AppletViewer(new java.io.File(args[0].startsWith("file:") ? args[0].substring(5) : args[0]).toURI().toURL());
	}

	static String attribute(String tag, String name) {
		Matcher m = Pattern.compile(name + "\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(tag);
		return m.find() ? m.group(1) : null;
	}

	AppletViewer(URL page) throws Exception {
		this.page = page;
		String html;
		try (InputStream in = page.openStream()) {
			html = new String(in.readAllBytes(), "ISO-8859-1");
		}
		Matcher m = Pattern.compile("<applet([^>]*)>(.*?)</applet>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
		if (!m.find()) throw new IllegalArgumentException("no applet tag in " + page);
		String tag = m.group(1);
		Matcher p = Pattern.compile("<param([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(m.group(2));
		while (p.find()) params.put(attribute(p.group(1), "name").toLowerCase(), attribute(p.group(1), "value"));
		String code = attribute(tag, "code").replaceAll("\\.class$", "");
		String archive = attribute(tag, "archive");
		URL[] urls = archive == null ? new URL[] {getCodeBase()} : new URL[] {new URL(getCodeBase(), archive)};
		ClassLoader loader = new URLClassLoader(urls, AppletViewer.class.getClassLoader());
		applet = (Applet)loader.loadClass(code).getDeclaredConstructor().newInstance();
		applet.setStub(this);
		applet.setPreferredSize(new java.awt.Dimension(Integer.parseInt(attribute(tag, "width")), Integer.parseInt(attribute(tag, "height"))));
		Frame f = new Frame("Applet: " + code);
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				f.dispose();
			}
		});
		applet.init();
		f.add(applet);
		f.pack();
		f.setVisible(true);
		applet.start();
	}

	/**
	 * Always true in this stub, unlike the applet API, where an applet is active only between
	 * start and stop.
	 */
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return page; }
	public URL getCodeBase() {
		try { return new URL(page, "."); } catch (Exception e) { return page; }
	}
	public String getParameter(String name) { return params.get(name.toLowerCase()); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { applet.setSize(width, height); }

	public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton(applet)); }
	/** This stand-in has no browser: it says which page the applet opens. */
	public void showDocument(URL url) { System.out.println("show document: " + url); }
	public void showDocument(URL url, String target) { showDocument(url); }
	public void showStatus(String status) { System.out.println(status); }
	/**
	 * Streams are dropped and getStream gives null here, unlike the applet API, which keeps them
	 * by key.
	 */
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
