package com.melvanor.action;

import com.melvanor.AppWindow;
import com.melvanor.CreateOptions;
import com.melvanor.FileManager;
import com.melvanor.Prefs;
import com.melvanor.build.Build504i;
import com.melvanor.build.BuildApplet;
import com.melvanor.build.BuildIappli;
import com.melvanor.build.BuildJPhone;
import com.melvanor.build.BuildKDDI;
import com.melvanor.build.BuildMidlet;
import com.melvanor.build.BuildMidp2;
import com.melvanor.build.BuildNokia;
import com.melvanor.build.BuildNokia40;
import com.melvanor.ftp.FTPUploader;
import com.melvanor.util.CreateProgress;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;
import com.melvanor.util.Errors;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

/**
 * CreateAction creates the runnables for the selected devices to the file
 * system.
 */
public class CreateAction extends GeneralAction implements Runnable
{
	/**
	 * Set by the constructor; generate() starts a thread on it, so it must be constructed before
	 * generate() is called.
	 */
	public static CreateAction handle;

	public CreateAction()
	{
		super("create");

		handle = this;
		MovieEnabler.add(this);
	}

	/**
	 * When user selects create from Menu or Toolbar the building is started in
	 * a separate thread.
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		generate();
	}

	public static void generate()
	{
		// Building runs off the Swing event thread so dialogs and the progress display stay
		// responsive; each call starts a new thread.
		new Thread(handle).start();
	}

	/**
	 * The Runnable run method which performs the actual building work.
	 */
	public void run()
	{
		if (CreateOptions.noTypeSelected())
		{
			new ESZap(ESUtils.getString("set.create.option"));
			return;
		}

		File dir = Prefs.getFile("runtime.dir");
		// With no remembered directory, the current directory is offered instead.
		if (dir == null) dir = FileManager.getCurrentDir(); // suggest directory

		dir = AppWindow.getDir("Select directory for runnables", dir);

		// Cancelling the directory chooser aborts the build before anything is written.
		if (dir == null) return;
		Prefs.setFile("runtime.dir", dir); // Remember the last directory

		String name = AppWindow.getCurrentName();
		File runDir = new File(dir, name);

		// An existing output folder is emptied by deleteTree instead of being recreated; a new one
		// is made otherwise.
		if (runDir.exists()) ESUtils.deleteTree(runDir, false);
		else runDir.mkdir();

		String stringStart = " " + ESUtils.getString("create.progress") + " ";
		CreateProgress progress = new CreateProgress();
		// Errors collected by earlier builds are cleared so only this run's errors are shown and
		// checked.
		Errors.reset();

		try
		{
			// The indices below PLAYERS cover every device type; each index must match PHONES and
			// the cases in performBuild.
			for (int i = 0; i < PLAYERS; i++)
			{
				if (CreateOptions.createRunnable(i))
				{
					progress.setText(stringStart + CreateOptions.getDescription(i));
					performBuild(runDir, i);
				}
			}
		}

		catch (IOException ex)
		{
			// The first IOException stops all remaining device builds and reports its message.
			progress.closeDialog();
			new ESZap(ESUtils.getString2("create.error") + ": "
					+ ex.getMessage());
			return;
		}

		progress.close();
		Errors.display(); // Display all collected errors so far

		// Upload happens only when no build reported an error.
		if (Errors.hasErrors()) return; // No use continuing

		FTPUploader.upload();
		System.gc();
	}

	public void performBuild(File dir, int phoneType) throws IOException
	{
		// Each device gets its own subfolder named by PHONES at the same index.
		File rootDir = new File(dir, PHONES[phoneType]);
		if (!rootDir.exists()) rootDir.mkdir();

		switch (phoneType)
		{
			case MIDLET:
				BuildMidlet.create(rootDir);
				break;
			case IAPPLI:
				BuildIappli.create(rootDir);
				break;
			case I_504i:
				Build504i.create(rootDir);
				break;
			case KDDI:
				BuildKDDI.create(rootDir);
				break;
			case JPHONE:
				BuildJPhone.create(rootDir);
				break;
			case APPLET:
				BuildApplet.create(rootDir);
				break;
			case NOKIA:
				BuildNokia.create(rootDir);
				break;
			case NOKIA40:
			  BuildNokia40.create(rootDir);
				break;
			case MIDP2:
			  BuildMidp2.create(rootDir);
				break;
			// VFONE to MOTOROLA have no builder here and end in this message.
			default:
			{
				new ESZap("Invalid phone!");
				break;
			}
		}
	}
}
