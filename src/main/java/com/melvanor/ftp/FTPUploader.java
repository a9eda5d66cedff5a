/*
 * Uploads the files in the current project's phone directories to FTP sites, as the "ftp.option"
 * preference directs. upload() reads nine FTPSite records in order from the FTP database file and
 * sets or clears the SOCKS proxy system properties from preferences. It then takes each used site
 * whose phone target is runnable, collects that directory's files and fills in a password. Each
 * such site goes to one shared FTPConnection, while a single FTPprogress dialog tracks bytes. The
 * static passwords map keeps each typed password by site ID, so later uploads in the same program
 * run reuse it.
 */
package com.melvanor.ftp;

import com.melvanor.AppWindow;
import com.melvanor.CSConst;
import com.melvanor.CreateOptions;
import com.melvanor.FileManager;
import com.melvanor.Prefs;
import com.melvanor.util.ESQ;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;
import com.melvanor.util.GetText;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

public class FTPUploader implements CSConst
{
	static FTPSite [] sites;
	static HashMap passwords = new HashMap();

	/**
	 *  Upload stuff using FTP
	 */
	public static void upload()
	{
		// Option 0 turns uploading off, 1 asks the user first, and any other value uploads without
		// asking.
		int opt = Prefs.getInt("ftp.option");
		if(opt == 0)
			return;
		if(opt == 1)
		{
			if(!ESQ.ask(ESUtils.getString3("ftp.ask")))
				return;
		}
		File f = FTPOptions.getFTPFile();
		if(!f.exists())
		{
			new ESZap(ESUtils.getString3("ftp.notset"));
			return;
		}
		// The database holds nine records read back to back; a short or damaged file throws and
		// abandons the whole upload.
		sites = new FTPSite[9];
		try
		{
			DataInputStream dis = new DataInputStream(new FileInputStream(f));
			for(int i=0; i<9; i++)
				sites[i] = new FTPSite(dis);
			dis.close();
		}
		catch(IOException e)
		{
			new ESZap("Error reading FTP database - delete 'ftp.db'");
			return;
		}
		if(Prefs.getBoolean("use.proxy"))
		{
			String host = Prefs.get("proxy.host");
			if(!host.equals(""))
			{
				// These are JVM-wide system properties, so they apply to later socket connections
				// anywhere in the process, not just this upload.
				System.setProperty("socksProxySet", "true");
				System.setProperty("socksProxyHost", host);
				System.setProperty("socksProxyPort", Prefs.get("proxy.port"));
			}
			else
				System.clearProperty("socksProxySet");
		}
		else
			System.clearProperty("socksProxySet");
		FTPConnection conn= null;
		FTPprogress progress = null;
		for(int i=0; i<9; i++)
		{
			FTPSite site = sites[i];
			if(!site.isUsed() || !CreateOptions.createRunnable(site.getPhone()))
				continue;
			File dir = FileManager.getPhoneDir(site.getPhone(), AppWindow.getCurrentName());
			if(!dir.exists())
			{
				new ESZap("Can't find phone dir " + dir.getName());
				continue;
			}
			File [] fa = dir.listFiles();
			int size = fa.length;
			if(size == 0)
				continue;
			// A null stored password means the user must be asked; cancelling skips only this
			// site, and a given answer is cached under the site ID.
			if(site.getPW() == null)
			{
				if(!passwords.containsKey(site.getID()))
				{
					String pw = GetText.ask(ESUtils.getString3("ftp.getpw") + " " + site.getServer() + " - " + site.getUser());
					if(pw == null)
						continue;
					passwords.put(site.getID(), pw);
					site.setPW(pw);
				}
				else
					site.setPW((String)passwords.get(site.getID()));
			}
			if(conn == null)
				conn = new FTPConnection();
			if(progress == null)
				progress = new FTPprogress(conn);
			progress.setMsg(ESUtils.getString3("ftp.connect") + ' ' + site.getServer() + " - " + site.getUser() + " (" + CreateOptions.getDescription(site.getPhone()) + ')');
			// The bar maximum is the summed byte length of the files; for example files of 100,
			// 200 and 300 bytes give 600.
			long sz = 0L;
			for(int j=0; j<size; j++)
				sz += fa[j].length();
			progress.init((int)sz);
			site.setFiles(fa);
			// perform returns null on success; any message stops the loop, so remaining sites are
			// not tried.
			String msg = conn.perform(site);
			if(msg != null)
			{
				new ESZap("FTP error: " + msg);
				break;
			}
		}
		// The connection and dialog are created only when a site reaches the upload step, hence
		// the null checks.
		if(conn != null)
			conn.terminate();
		if(progress != null)
			progress.closeDialog();
	}
}
