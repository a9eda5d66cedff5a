/*
 * Zips a folder of two saved movies into an archive kept in another folder, then unzips it there
 * through the menus. It checks that the files match byte for byte and that the movie reopens. A
 * text file with the archive ending is refused with an error that names it.
 */
package com.melvanor;

import static org.junit.Assert.*;

import com.melvanor.build.CreateTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** Zip > Zip project and Unzip project, through their choosers. */
public class ZipTest {

	@BeforeClass
	public static void start() throws Exception {
		App.start();
	}

	@Test
	public void projectIsZippedAndUnzippedElsewhereWithItsMovies() throws Exception {
		// a project: two movies in one folder, the second one current
		File project = Files.createTempDirectory(App.dir().toPath(), "project").toFile();
		// App.dir is pointed at the project folder, so makeMovie writes its movies and pictures
		// there.
		App.dir = project;
		CreateTest.makeMovie("one");
		CreateTest.makeMovie("two");
		File away = Files.createTempDirectory("away").toFile();
		File archive = new File(away, "project.csz");
		App.menu("Zip", "Zip project");
		App.choose("Save", archive);
		App.click("Message", "Continue");
		assertTrue(archive.length() > 0);

		App.menu("Zip", "Unzip project");
		App.choose("Open", archive);
		// The unzipped files are then looked for in the archive's own folder, away.
		App.click("Select directory to unzip the project into", "Select");
		App.click("Message", "Continue");
		for (String name : new String[] {"one.csm", "two.csm", "star.gif", "icon.png"})
			assertArrayEquals(Files.readAllBytes(new File(project, name).toPath()), Files.readAllBytes(new File(away, name).toPath()));
		App.now(() -> { try { Movie.openMovie(new File(away, "one.csm")); } catch (Exception e) { throw new RuntimeException(e); } });
		assertEquals(2, Movie.getLayerList().getLayers().size());
		// one.csm reopens with the two layers and the step size of 100 that makeMovie gave it.
		assertEquals(100, Movie.getCurrent().getStepSize());
	}

	@Test
	public void aFileThatIsNotAnArchiveIsRefused() throws Exception {
		File f = File.createTempFile("notes", ".csz");
		Files.write(f.toPath(), "just text".getBytes());
		App.menu("Zip", "Unzip project");
		App.choose("Open", f);
		assertNotNull(App.find(App.dialog("Error"), javax.swing.JLabel.class, f.getName() + " is not a project archive"));
		App.click("Error", "Continue");
	}
}
