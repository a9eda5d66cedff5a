/*
 * Sets up a preferences folder under the working directory, and a temp folder inside it, when the
 * class loads, then hands out those folders, temp files and sorted movie listings to the rest of
 * the application. The static block calls getDir, which creates each folder if it is absent, so
 * PREFS_DIR and TEMP are set before any method here runs. A registration record in the preferences
 * folder is written by writeR and read lazily by r(). r() caches its answer in the field r until
 * writeR clears rLoaded. getMovieFile lists the movies beside the current one and lets the user
 * pick one of the others.
 */
package com.melvanor;

import com.melvanor.gui.ListSelectionDialog;
import com.melvanor.util.ESMsg;
import com.melvanor.util.ESUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/** Manages different types of files used by melvanor (i.e. movies and temp files) */

public class FileManager implements CSConst {
    
    /**
     * Folder name is read only by the static block, so changing it after class load does not move
     * PREFS_DIR.
     */
    public static String PREFS_DIR_NAME = "preferences";
    public static File CURR_DIR = new File(System.getProperty("user.dir"));
    public static File TEMP,PREFS_DIR;
    
    /**
     * r holds the last registration result, and rLoaded says whether r() has already read the
     * record since load or since the last writeR.
     */
    public static boolean r=false,rLoaded=false;
      
    public static File getPrefsDir() {   return PREFS_DIR; }
    public static File getCurrentDir() {    return CURR_DIR;    }
    public static File getTempDir() {   return TEMP;    }
    public static String REG="reg.dat";   
    /**
     * First int of the reg.dat record, written by writeR and compared by r() before the two
     * strings are read.
     */
    public static int MAGIC_REG=142536;

     public static void deletePrefs() {
         ESUtils.deleteTree(PREFS_DIR,true);
     }
     
    // checks the stored registration code against the current user
    public static boolean r() {            
        // rLoaded is set before the read, so a missing file or a failed read is not retried; later
        // calls just return the cached r.
        if (!rLoaded) {
            rLoaded=true;
            File rf=new File(PREFS_DIR,REG);
            if (!rf.exists())
                return false;
            try {
                DataInputStream dis=new DataInputStream(new FileInputStream(rf));
                // Record layout is an int, then the UTF user name, then the UTF code, in the same
                // order writeR writes them.
                if (dis.readInt()!=MAGIC_REG) {
                    dis.close();
                    JOptionPane.showMessageDialog(null,"Note: A file format change in this new version means you must re-enter your reg code.");
                }
                String userName=dis.readUTF();
                String regNum=dis.readUTF();
                dis.close();
                // Accepted only when the stored name equals the current user.name and ESUtils.r
                // accepts the code; any exception above leaves r unchanged.
                if (!userName.equals(System.getProperty("user.name")))  r=false;
                else if (!ESUtils.r(regNum,255722168L)) r=false;
                else r=true;
            } catch (Exception e) { }
        }
        return r;
    }
    
    public static void writeR(String regCode) {
        // Clearing rLoaded makes the next r() reread the file written here.
        rLoaded=false;
        try {
            DataOutputStream dos=new DataOutputStream(new FileOutputStream(new File(PREFS_DIR,REG)));
            dos.writeInt(MAGIC_REG);
            dos.writeUTF(System.getProperty("user.name"));
            dos.writeUTF(regCode);			
            dos.close();			
        }
        catch (Exception ioe) {
            // Failures reach only standard output; callers get no signal and r() will simply not
            // find a valid record.
            System.out.println("Error.writing reg");
            return;
        }
    }
    
    public static void clearTemp() {    ESUtils.deleteTree(TEMP,false);   }
    
    public static File getTempFile() throws IOException {
        return getTempFile(".tmp");
    }
    
    public static File getTempFile(String extension) throws IOException {
        // Files land in TEMP, so clearTemp removes them; the prefix meets createTempFile's
        // three-character minimum.
        return File.createTempFile("CSF#",extension,TEMP);
    } 
    
    public static File getMovieFile() {
        // The movie's folder is the one searched, so an unsaved movie has nothing to search.
        File f=AppWindow.getCurrentFile();
        if (f==null) {
            new ESMsg("First save this movie to the directory where the new movie is located");
            return null;
        }
        // what if this is not a *.csm?                
        String fullName=AppWindow.getCurrentName()+MOVIE_SUFFIX;
        File dir=f.getParentFile();
        String list[]=getMovieList(dir);
        // The list normally includes the current movie, so one entry or fewer leaves nothing else
        // to pick.
        if (list.length<=1) {
            new ESMsg("No other movies to select in the current directory");
            return null;
        }
        // Room for every entry, as the current movie's name may not be in the list; the dialog
        // skips the null left over when it is.
        String fileList[]=new String[list.length];
        // Example: list {a.csm, b.csm} with current a.csm gives fileList {b.csm, null}.
        int j=0;
        for (int i=0; i<list.length; i++)
            if (!list[i].equals(fullName))
                fileList[j++]=list[i];
        String s=ListSelectionDialog.ask("Select movie",fileList,new ImageIcon(ESUtils.getImageURL("doc_sm.gif")));
        if (s==null) return null;
        return new File(dir,s);
    }
    
    /** The folder that Create writes for this target and movie. */
    public static File getPhoneDir(int phone,String movieName) {
        // Path is runtime.dir/movieName/PHONES[phone], so phone must be a valid index into PHONES.
        return new File(new File(Prefs.getFile("runtime.dir"),movieName),CSConst.PHONES[phone]);
    }

    /** The project is the folder that holds the current movie. */
    public static File getCurrentProject() {
        File f=AppWindow.getCurrentFile();
        // Falls back to the working directory until the movie has a file.
        return f==null?getCurrentDir():f.getAbsoluteFile().getParentFile();
    }

    public static String getCurrentProjectName() {
        return getCurrentProject().getName();
    }

    public static File getDir(File dir,String name) {
        File f=new File(dir,name);
        // Only the last level is created, and mkdir's result is not checked, so the parent must
        // already exist.
        if (!f.exists()) f.mkdir();
        return f;
    }
    
    public static String[] getMovieList(File dir) {
        // Keeps only regular files ending in MOVIE_SUFFIX, then sorts them with fileBubbleSort, so
        // dialog order follows that sort.
        File fileList[]=dir.listFiles(
                new FileFilter() {
                    public boolean accept(File f) {
                        if (!f.isDirectory() && f.getName().endsWith(MOVIE_SUFFIX)) return true;
                        return false;
                    }
                }
                );
        int len=fileList.length;
        ESUtils.fileBubbleSort(fileList,len);
        String nameList[]=new String[len];
        for (int i=0; i<len; i++)
            nameList[i]=fileList[i].getName();
        return nameList;
    }
    
    static {
        // Order matters: TEMP lives inside PREFS_DIR, so the preferences folder must be created
        // first.
        PREFS_DIR=getDir(CURR_DIR,PREFS_DIR_NAME);
        TEMP=getDir(PREFS_DIR,"temp");
    }
}
