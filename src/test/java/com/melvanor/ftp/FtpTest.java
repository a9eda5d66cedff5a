/*
 * Runs a fake FTP server on loopback port 21 with one user and an upload folder, then drives the
 * FTP options dialog to upload MIDP 1 midlets to it. The test checks that a created midlet's .jad
 * and .jar arrive whole, then that a wrong password, a refused store and a dropped connection each
 * bring up an Error dialog. The static server and file system are shared by setup, the test and
 * teardown.
 */
package com.melvanor.ftp;

import static org.junit.Assert.*;

import com.melvanor.App;
import com.melvanor.CreateOptions;
import com.melvanor.build.CreateTest;

import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/** Create with upload on, against an FTP server on this machine's loopback (port 21). */
public class FtpTest {

	static FakeFtpServer server;
	/**
	 * Kept so the test can poll the fake file system for uploaded entries.
	 */
	static UnixFakeFileSystem files;

	@BeforeClass
	public static void start() throws Exception {
		App.start();
		server = new FakeFtpServer();
		// The dialog is given only a host, so the server listens on the standard FTP port.
		server.setServerControlPort(21);
		files = new UnixFakeFileSystem();
		// The Directory field's "up" is relative to the user's home /home/film, so this folder
		// must exist before any upload.
		files.add(new DirectoryEntry("/home/film/up"));
		server.setFileSystem(files);
		server.addUserAccount(new UserAccount("film", "secret", "/home/film"));
		server.start();
	}

	@AfterClass
	public static void stop() {
		server.stop();
		// later builds upload nothing
		com.melvanor.Prefs.setInt("ftp.option", 0);
	}

	@Test
	public void createdFilesAreUploadedAndAWrongPasswordIsReported() throws Exception {
		App.menu("Settings", "FTP options");
		JDialog d = App.dialog("FTP options");
		App.now(() -> App.find(d, JRadioButton.class, "Always").doClick());
		JPanel midlet = App.titled(d.getContentPane(), "MIDP 1 midlet");
		App.now(() -> App.find(midlet, JCheckBox.class, "On").doClick());
		App.now(() -> {
			App.find(App.titled(midlet, "Server"), JTextField.class, null).setText("127.0.0.1");
			App.find(App.titled(midlet, "User"), JTextField.class, null).setText("film");
			App.find(App.titled(midlet, "Directory"), JTextField.class, null).setText("up");
		});
		App.click("FTP options", "Apply");
		assertTrue(FTPOptions.getFTPFile().exists());

		CreateTest.makeMovie("sent");
		File dir = CreateTest.create("sent", CreateOptions.midlet);
		App.type("Password", "secret");
		App.click("Password", "Apply");
		// Uploads finish some time after Apply, so the test polls rather than asserting at once.
		App.waitFor(() -> files.exists("/home/film/up/sent.jad"));
		File jar = new File(dir, "midp1/sent.jar");
		// Comparing sizes checks the whole jar was written, not just that an entry was created.
		App.waitFor(() -> files.exists("/home/film/up/sent.jar") && ((FileEntry)files.getEntry("/home/film/up/sent.jar")).getSize() == jar.length());

		// Clearing cached passwords makes the Password dialog appear again.
		FTPUploader.passwords.clear();
		CreateTest.create("sent", CreateOptions.midlet);
		App.type("Password", "wrong");
		App.click("Password", "Apply");
		assertNotNull(App.find(App.dialog("Error"), javax.swing.JLabel.class, "FTP error: Invalid password"));
		App.click("Error", "Continue");

		// a server that takes a file but does not store it, or that drops the line, is reported
		server.setCommandHandler("STOR", (c, s) -> { s.sendReply(150, "Go"); s.openDataConnection(); s.readData(); s.closeDataConnection(); s.sendReply(552, "Disk full"); });
		// The data is read and then refused with 552.
		send();
		String refused = App.find(App.dialog("Error"), javax.swing.JLabel.class, null).getText();
		// "sent.ja" matches both sent.jad and sent.jar, whichever is refused first.
		assertTrue(refused, refused.contains("FTP error: The server did not store sent.ja"));
		App.click("Error", "Continue");
		// Closing the session mid-store; only the Error dialog's appearance is checked.
		server.setCommandHandler("STOR", (c, s) -> s.close());
		send();
		App.click("Error", "Continue");
	}

	/** Creates the midlet again, which the site's cached password sends. */
	static void send() throws Exception {
		FTPUploader.passwords.clear();
		CreateTest.create("sent", CreateOptions.midlet);
		App.type("Password", "secret");
		App.click("Password", "Apply");
	}
}
