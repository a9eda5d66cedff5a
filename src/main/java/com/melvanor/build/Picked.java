/*
 * Holds one movie chosen for a build: its file, whether it goes in the jar, and its movie data. A
 * null file or the application's current file uses the current movie's data; any other file is
 * loaded on the first getMData call. The short and CSX names come from the file name.
 */
package com.melvanor.build;

import com.melvanor.AppWindow;
import com.melvanor.CSConst;
import com.melvanor.MData;
import com.melvanor.Movie;

import java.io.File;
import java.io.IOException;

/**
 * A movie picked for a build
 **/

public class Picked implements CSConst
{

    /** The movie file (possibly null which means current) **/
    File file;
    boolean injar;

    MData mdata;

    public Picked ( File f )
    {
        this ( f, true );
    }

    /**
     * Only INJAR counts as in the jar; any other location, such as ONSERVER, means on the server.
     */
    public Picked ( File f, int inJarNo )
    {
        this ( f, inJarNo == INJAR );
    }

    public Picked ( File f, boolean inJarYes )
    {
        file = f;
        injar = inJarYes;

        if ( file == null || file.equals ( AppWindow.getCurrentFile() ) ) 
        {
            mdata = Movie.getCurrent();
        }
    }

    /**
     * With no file, getParentDir returns null and getShortName returns UNTITLED.
     */
    public Picked ( MData m )
    {
        mdata = m;
        injar = true;
    }

    public File getParentDir()
    {
        if ( file != null ) 
            return file.getParentFile();

        return null;
    }

    public MData getMData()
    throws IOException
    {
        if ( mdata == null ) 
        {
            mdata = new MData ( file, false );
        }
        return mdata;
    }

    public void setMData ( MData m )
    {
        mdata = m;
    }

    public File getFile()
    {
        return file;
    }

    public boolean inJar()
    {
        return injar;
    }

    public int getLocation()
    {
        if ( injar ) 
            return INJAR;
        return ONSERVER;
    }

    public String getShortName()
    {
        if ( file == null ) 
            return UNTITLED;
        // Drops the last four characters, so "intro.abc" gives "intro" and getCSXName gives
        // "intro.csx".
        return getFile().getName().substring ( 0, getFile().getName().length() - 4 );
    }

    public String getCSXName()
    {
        return new StringBuffer ( getShortName() ).append ( ".csx" ).toString();
    }
}
