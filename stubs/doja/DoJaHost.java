/*
 * Stand-in for an i-mode phone's application manager, which no registry serves: it reads a built
 * .jam, loads the jar it names and runs the application (AppClass) on the DoJa stand-in in a
 * window. Usage: java -jar target/doja.jar <movie>.jam
 */
import com.nttdocomo.ui.IApplication;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Properties;

import javax.microedition.io.Connector;

public class DoJaHost {

	public static void main(String[] args) throws Exception {
		File jam = new File(args[0]).getAbsoluteFile();
		Properties p = new Properties();
		for (String line : Files.readAllLines(jam.toPath())) {
			int i = line.indexOf('=');
			if (i > 0) p.setProperty(line.substring(0, i).trim(), line.substring(i + 1).trim());
		}
		File jar = new File(jam.getParentFile(), p.getProperty("PackageURL"));
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, DoJaHost.class.getClassLoader());
		Connector.resources = loader;
		IApplication.setSourceURL(jam.getParentFile().toURI().toString());
		IApplication app = (IApplication)loader.loadClass(p.getProperty("AppClass")).getDeclaredConstructor().newInstance();
		app.start();
	}
}
