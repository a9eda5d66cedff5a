/*
 * Collects the movies that jump data refers to and writes each of them as its own CSX output. on
 * resets all state and records the start movie's short name and the name it is written under.
 * While writing, CSXWriter calls addMovie, which writes a location byte and a name and queues each
 * new movie once per short name. addFiles then drains the queue through CSXWriter.writeCSX, and
 * each movie it writes can queue more; off stops further queuing.
 */
package com.melvanor.build;

import com.melvanor.CSConst;
import com.melvanor.util.ESUtils;
import com.melvanor.util.Errors;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class JumpUtils implements CSConst
{

    /**
     * Maps each queued short name to its Picked so that a movie referenced many times is written
     * only once.
     */
    static HashMap namecheck = new HashMap();

    /** If on, referenced movies are collected for writing **/
    static boolean on;

    static ArrayList movies = new ArrayList();

    /** If at least one referenced server movie **/
    static boolean referencedServer;

    /** The start movie's short name and the name it is written under **/
    static String origname;
    static String nameinjar;

    static boolean serverReferenced()
    {
        return referencedServer;
    }

    static void setServerReferenced()
    {
        referencedServer = true;
    }

    public static void addFiles ( DataOutputStream jarStream, ZipOutputStream zos, File dest )
    throws IOException
    {
        DataOutputStream fstream = null;

        // The loop tests emptiness on every pass because writeCSX can append new movies through
        // addMovie while earlier ones are being written.
        while ( !movies.isEmpty() ) 
        {
            Picked p = (Picked)movies.get ( 0 );
            if ( !p.getFile().exists() ) 
            {
                Errors.add ( new StringBuffer (
                                 ESUtils.getString2 ( "jump.not.found" ) )
                             .append ( " " )
                             .append ( p.getFile().getAbsolutePath() )
                             .toString() );
                movies.remove ( 0 );
                continue;
            }

            String s = p.getCSXName();
            // Server movies get their own file in dest; jar movies become a zip entry written
            // through the shared jar stream, which is left open for later entries.
            if ( !p.inJar() ) 
            {
                File f = new File ( dest, s );
                fstream = new DataOutputStream ( new FileOutputStream ( f ) );
            }
            else 
            {
                zos.putNextEntry ( new ZipEntry ( s ) );
                fstream = jarStream;
            }

            CSXWriter.writeCSX ( p, fstream, dest );

            if ( !p.inJar() ) 
            {
                referencedServer = true;
                fstream.close();
            }

            movies.remove ( 0 );
        }
    }

    /** After writing .csx files, reset **/
    public static void off() 
    {
        on = false;
    }

    public static void on ( String origMovie, String nameInJar )
    {
        origname = origMovie;
        nameinjar = nameInJar;
        referencedServer = false;
        namecheck.clear();
        movies.clear();
        on = true;
    }

    /** Add movie file dest, as well as data to stream **/
    static void addMovie ( DataOutputStream dos, String path, int inJar )
    throws IOException
    {
        // The location byte is always written; when the file cannot be resolved the name follows
        // as given, so the readers stay in step.
        dos.writeByte ( inJar );

        File f = CSXWriter.getFileReference ( path );
        if ( f == null )
        {
            dos.writeUTF ( path );
            return;
        }
        Picked p = new Picked ( f, inJar );

        String name = p.getShortName();
        // A jump back to the start movie writes the start movie's name in the jar in place of a
        // CSX name and is never queued; reaching it on the server is reported as an error.
        if ( on && origname.equals ( name ) ) 
        {
            if ( !p.inJar() ) 
            {
                Errors.add ( new StringBuffer ( p.getShortName() ).
                             append ( ESUtils.getString2 ( "start.on.server" ) ).toString() );
            }
            dos.writeUTF ( nameinjar );
            return;
        }

        dos.writeUTF ( p.getCSXName() );
        // With collection off, the name is still written but nothing is queued.
        if ( !on ) 
            return;

        if ( namecheck.containsKey ( name ) ) 
            return;

        namecheck.put ( name, p );
        movies.add ( p );
    }
}
