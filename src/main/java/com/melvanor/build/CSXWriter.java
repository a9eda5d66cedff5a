package com.melvanor.build;

import com.melvanor.ButtonDef;
import com.melvanor.CSConst;
import com.melvanor.CSEvent;
import com.melvanor.CSUtils;
import com.melvanor.CreateOptions;
import com.melvanor.FileManager;
import com.melvanor.HotspotDef;
import com.melvanor.Jump;
import com.melvanor.Layer;
import com.melvanor.MData;
import com.melvanor.Movie;
import com.melvanor.action.NewSoundAction;
import com.melvanor.action.OpenAction;
import com.melvanor.menu.EmulatorMenu;
import com.melvanor.object.ArcDef;
import com.melvanor.object.ImageDef;
import com.melvanor.object.ObjectDef;
import com.melvanor.object.PolyDef;
import com.melvanor.object.TextDef;
import com.melvanor.util.ESMsg;
import com.melvanor.util.ESUtils;
import com.melvanor.zip.Resource;

import java.awt.Dimension;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/** Write a movie CSX file from the exported compiled data **/
public class CSXWriter implements CSConst
{

    /** The stream to write to **/
    static DataOutputStream dos;

    /** If specified, the file relative to which to get movie references **/
    static File movieParent;

    static boolean writingtojar;

    static File destdir;

    /** If a pause event has been added **/
    static boolean pauseAdded;

    /** The target phone **/
    static int targetPhone;

    /** The data version **/
    static int version;

    static boolean warningShown;

    static MData md;

    public static void setTargetPhone ( int t ) 
    {
        targetPhone = t;
        BuildConversion.clear();
    }

    public static File getFileReference ( String name ) 
    {
        if ( movieParent != null )
            return new File ( movieParent, name );
        new ESMsg ( "The movie has jumped to the movie " + name + " , please locate the movie" );
        return OpenAction.getMovieFile();
    }

    /** Write the CSX file **/
    public static void writeCSX ( Picked p, DataOutputStream out, File dd )
    throws IOException
    {
        md = p.getMData();
        movieParent = p.getParentDir();
        writingtojar = p.inJar();
        destdir = dd;
        dos = out;

        // The expiry timestamp is written first; zero means the output never expires.
        dos.writeLong ( getDayCheck() );
        dos.writeUTF ( Movie.getCurrent().getCodeBase() );

        // Next, screen dimensions
        Dimension d = md.getCurrentSize();
        dos.writeShort ( (short)d.width );
        dos.writeShort ( (short)d.height );

        // Next, background color
        CSUtils.codeColor ( md.getBackgroundColor(), dos );

        // Next, step size
        int frameLength = md.getStepSize();
        dos.writeShort ( (short)frameLength );

        // Next, number of steps to finish
        int stepsTillFinish = frameLength * md.getLayerList().getStepsTillFinish();
        // Frame length times step count can exceed a signed short, so it is clamped to 32767
        // instead of wrapping negative when cast.
        if ( stepsTillFinish > Short.MAX_VALUE ) 
        {
            stepsTillFinish = Short.MAX_VALUE;
        }
        dos.writeShort ( (short)stepsTillFinish );

        // Next, the resolution
        dos.writeByte ( md.getResolution() );

        // Loop through layers
        ArrayList layers = md.getLayerList().getLayers();
        int ls = layers.size();
        dos.writeShort ( (short)ls );   // number of layers
        // Reset per file so only the first layer's pause events are written in full; processLayer
        // sets it after every layer, so later layers drop or condense their type 5 events.
        pauseAdded = false;
        for ( int i = 0; i < ls; i++ ) 
        {
            processLayer ( (Layer)layers.get ( i ) );
        }

        int loop = md.getLoop();
        String path = md.getMoviePath();
        int location = md.getLocation();

        // A loop value of 0 writes a single zero byte with no movie reference; any other value
        // writes a location byte followed by a name.
        if ( loop == 0 )
        {
            dos.writeByte ( 0 );
        }
        else 
        {
            // Loop value 1 jumps back to this same movie, so the picked file and its location
            // replace the stored path: 1 in the jar, 2 on disk.
            if ( loop == 1 )
            {
                path = p.getFile().getName();
                location = p.inJar() ? 1 : 2;
            }
            JumpUtils.addMovie ( dos, path, location );
        }
        
        // The jump data for the phone events is appended at the end
        if ( targetPhone == 2 ) 
        {
            processJump ( md.flip );
            processJump ( md.activate );
            processJump ( md.deactivate );
        }
        else if ( targetPhone == 4 || targetPhone == 7 ) 
        {
            processJump ( md.j_ringStart );
            processJump ( md.j_ringStop );
            processJump ( md.j_ring );
            processJump ( md.j_notice );
            processJump ( md.j_ignored );
            processJump ( md.j_received );
        }
    }

    /**
     * Writes one jump slot: location 0 is a lone zero byte, otherwise a location byte plus a movie
     * name, which may queue that movie for writing.
     */
    static void processJump ( Jump jump ) 
    throws IOException 
    {
        String file = jump.getMovie();
        int location = jump.getInjar();
        
        if ( location == 0 ) 
        {
            dos.writeByte ( 0 );
        }
        else 
        {
            JumpUtils.addMovie ( dos, file, location );
        }
    }

    static void processLayer ( Layer layer )
    throws IOException
    {
        int type = layer.getType();
        
        // The layer type byte comes first and decides which fields the reader expects next.
        dos.writeByte ( type );

        switch ( type ) 
        {
        case 1:
            Resource sr = (Resource)layer.getObject();
            // For targets 7 and 12 a sound of the wrong type asks for a replacement; if the
            // chooser returns null the original resource is kept.
            if ( targetPhone == 7 && !sr.getName().endsWith ( ".mmf" ) ) 
            {
                new ESMsg ( "Choose an .mmf sound file to replace " + sr + " for the Vodafone midlet" );
                File f = NewSoundAction.getSoundFile (
                    null, new String[] { ".mmf" }, ".mmf" );
                if ( f != null ) sr = new Resource ( f );
            }
            else if ( targetPhone == 12 && !sr.getName().endsWith ( ".ott" ) && !sr.getName().endsWith ( ".wav" ) ) 
            {
                new ESMsg ( "Choose an .ott or .wav sound file to replace " + sr + " for the Nokia + UI midlet" );
                File f = NewSoundAction.getSoundFile (
                    null, new String[] { ".ott" }, "ott" );
                if ( f != null ) sr = new Resource ( f );
            }
            dos.writeUTF ( sr.getName() );
            
            // Copy the file over to the build dir (jar or output)
            xferFile ( sr );
            break;
            
        case 7:
            Resource img = (Resource)layer.getObject();
            dos.writeUTF ( img.getName() );

            // Copy the file over to the build dir (jar or output)
            xferFile ( img );
            break;
            
        case 2:
            BuildApplet.buttonFound();
            ButtonDef bd = layer.getButtonDef();
            int act = bd.getAction();
            dos.writeByte ( act );
            dos.writeUTF ( bd.getLabel() );
            dos.writeByte ( bd.getPosition() );
            String movie = bd.getMovie();
            int inJar = bd.getInjar();
            // Action 2 is a movie jump, so the target name is resolved and the movie may be
            // queued; other actions write location and name unchanged.
            if ( act == 2 )
                JumpUtils.addMovie ( dos, movie, inJar );
            else 
            {
                dos.writeByte ( inJar );
                dos.writeUTF ( movie );
            }
            break;

        case 3:
            HotspotDef hd = layer.getHotspotDef();
            act = hd.getAction();
            dos.writeByte ( act );
            movie = hd.getMovie();
            inJar = hd.getInjar();
            if ( act == 2 )
                JumpUtils.addMovie ( dos, movie, inJar );
            else 
            {
                dos.writeByte ( inJar );
                dos.writeUTF ( movie );
            }
            // Hotspot layers also carry their objects

        case 0:
            // Number of objects
            ArrayList comps = layer.getLayerFrame().getComps();
            dos.writeShort ( (short)comps.size() );
            
            // The objects
            Iterator iter = comps.iterator();
            while ( iter.hasNext() ) 
            {
                processComp ( iter.next() );
            }

            break;

        default:
            break;
        }

        ArrayList events = layer.getEvents();
        int nEvents = events.size();
        // Copies of the undeleted events are kept, so retyping them below leaves the layer's own
        // events unchanged.
        CSEvent[] es = new CSEvent[nEvents];
        int nEvents2 = 0;
        for ( int j = 0; j < nEvents; j++ ) 
        {
            CSEvent e = (CSEvent)events.get ( j );
            if ( !e.deleted() ) 
                es[nEvents2++] = new CSEvent ( e );
        }

        // A layer with no live events still gets exactly one event, so every layer has a count of
        // at least 1.
        if ( nEvents2 == 0 ) 
        {
            // Special case - nothing in this layer, write a single default event
            dos.writeShort ( 1 );
            new CSEvent ( 0, 6, CSConst.CENTER ).code ( dos );
            return;
        }

        // At least 1 event, write number of events
        // 2 passes: 1st adjust the event types and count
        // 2nd copy to output resolving times

        nEvents = 0;
        CSEvent prev = null;
        for ( int j = 0; j < nEvents2; j++ ) 
        {
            CSEvent e = es[j];
            int etyp = e.getType();
            // A type 1 event with the same offset as the last type 4 becomes type 4; a type 1 with
            // no preceding type 4 becomes type 6. A pause changes nothing on screen, so it keeps
            // the last type 4.
            if ( etyp == 1 ) 
            {
                if ( prev != null ) 
                {
                    // Same offset as the preceding type 4 event
                    if ( e.getOffset().equals ( prev.getOffset() ) ) 
                        e.setType ( 4 );
                }
                else 
                {
                    e.setType ( 6 );
                    prev = null;
                }
            }
            else if ( etyp == 4 ) 
            {
                prev = e;
            }
            else if ( etyp == 5 ) 
            {
                // Once a pause has been written by an earlier layer, extra type 5 events are not
                // counted; a lone one is replaced by a default type 6 event.
                if ( pauseAdded )
                {
                    // Condense the pause events...
                    if ( nEvents2 > 1 ) 
                        continue; // more than 1, compact way out
                    es[j] = new CSEvent ( 0, 6, CSConst.CENTER );
                }
            }
            else 
                prev = null;
            nEvents++;
        }

        dos.writeShort ( nEvents );
        
        for ( int j = 0; j < nEvents2; j++ ) 
        {
            CSEvent e = es[j];
            if ( e.deleted() ) continue;
            int typ = e.getType();
            // A type 1 event becomes type 2 timed from the previous event: if that ended at 100
            // and this one at 250, it starts at 100 and lasts 150.
            if ( typ == 1 ) 
            {
                // The first event starts at zero, others where the previous one ended
                if ( j == 0 ) 
                {
                    e = new CSEvent ( 0, 2, e.getOffset(), e.getTime() );
                }
                else 
                {
                    CSEvent before = es[j - 1];
                    e = new CSEvent ( before.getTime(), 2, e.getOffset(),
                            e.getTime() - before.getTime() );
                }
            }
            else if ( pauseAdded && typ == 5 )
                continue;
            e.code ( dos );
        }
        pauseAdded = true;
    }

    static void processComp ( Object comp )
    throws IOException
    {
        int objectID = ( (ObjectDef)comp ).getID();
        switch ( objectID ) 
        {
        case 0:
            ( (PolyDef)comp ).code ( dos );
            break;
        case 1:
            ( (TextDef)comp ).code ( dos );
            break;
        case 2:
            ImageDef id = (ImageDef)comp;
            dos.writeByte ( objectID );
            CSUtils.codeColor ( id.getColor(), dos );
            dos.writeShort ( (short)id.getXloc() );
            dos.writeShort ( (short)id.getYloc() );
            Resource imageFile = id.getImageResource();
            // Images are converted for the target phone first, so the name written and the file
            // copied are the converted ones.
            imageFile = BuildConversion.convert ( imageFile, targetPhone );
            dos.writeUTF ( imageFile.getName() );

            // Copy the file over to the build dir (jar or output)
            xferFile ( imageFile );
            break;
        case 3:
            // Not in iMode... output a multiangle polygon
            ArcDef ad = (ArcDef)comp;
            // Targets 1 and 2 get an octagon in place of the arc.
            if ( targetPhone == 1 || targetPhone == 2 ) // iMode
            {
                writeImodeCircle ( ad );
            }
            else 
                ad.code ( dos );
            break;
        }
    }

    /**
     * Disk files are copied to the output directory or added to the jar; other resources are added
     * as jar or file resources with a different kind number.
     */
    static void xferFile ( Resource r ) 
    {
        if ( r.isDiskFile() ) 
        {
            if ( !writingtojar ) 
            {
                BuildUtils.checkImageType ( r.getName(), targetPhone );
                ESUtils.copyFile ( r.getFile(), new File ( destdir, r.getName() ) );
            }
            else 
                BuildUtils.addJarResource ( new BuildResource ( 1, r.getName(), r.getFile() ) );
        }
        else 
        {
            if ( !writingtojar ) 
            {
                BuildUtils.addFileResource ( new BuildResource ( 2, r.getName(), r.getFile() ) );
            }
            else 
                BuildUtils.addJarResource ( new BuildResource ( 0, r.getName(), r.getFile() ) );
        }
    }

    /** When the file is completely built, may do something with it **/
    static void finishCSX ( int act, String fileName )
    throws IOException 
    {
        dos.writeByte ( (byte)act );
        dos.writeUTF ( fileName );
    }

    /** Get the build name of a CSX file from a movie file name **/
    static String changeToCSX ( String name ) 
    {
        // Replace the last letter of the name with an x
        return new StringBuffer ( name.substring ( 0, name.length() - 1 ) )
               .append ( "x" ).toString();
    }

    /**
     * Written as a polygon with object id 0; fill mode 2 for arc type 6, otherwise 1.
     */
    static void writeImodeCircle ( ArcDef ad )
    throws IOException 
    {
        dos.writeByte ( 0 );
        CSUtils.codeColor ( ad.getColor(), dos );
        
        if ( ad.getType() == 6 ) 
        {
            dos.writeByte ( 2 );
        }
        else 
        {
            dos.writeByte ( 1 );
        }

        // Construct the octagon that approximates the circle
        int cxl = ad.getX();
        int cyt = ad.getY();
        int wOver2 = ad.getWidth() / 2;
        // With width 100, y = 100 / 3.414 ≈ 29.3, so corner offset ess2 = 29 and side x1 =
        // round(√(2·29.3²)) = 41, giving 29+41+29 = 99 across.
        double y = ( wOver2 + wOver2 ) / ( 2.0 + Math.sqrt ( 2 ) );
        int ess2 = ( int ) Math.round ( y );
        int x1 = ( int ) Math.round ( Math.sqrt ( 2.0 * y * y ) );
        
        int[] xp = new int[8];
        int[] yp = new int[8];
        xp[0] = cxl + ess2;
        yp[0] = cyt;
        xp[1] = cxl + ess2 + x1;
        yp[1] = cyt;
        xp[2] = xp[1] + ess2;
        yp[2] = yp[1] + ess2;
        xp[3] = xp[2];
        yp[3] = yp[2] + x1;
        xp[4] = xp[1];
        yp[4] = yp[3] + ess2;
        xp[5] = xp[0];
        yp[5] = yp[4];
        xp[6] = cxl;
        yp[6] = yp[3];
        xp[7] = cxl;
        yp[7] = yp[2];
        
        dos.writeShort ( 8 );
        for ( int i = 0; i < 8; i++ ) 
        {
            dos.writeShort ( xp[i] );
            dos.writeShort ( yp[i] );
        }
    }

    /** If demo version, get the 3 days ahead-ness**/
    static long getDayCheck() 
    {
        if ( targetPhone == 100 ) 
        {
            return 0;
        }
        if ( FileManager.r() ) 
        {
            int dayCheck = CreateOptions.getTimeoutDays();
            if ( dayCheck == 0 ) 
                return 0;
            // The long literal keeps the millisecond product from overflowing int for large day
            // counts.
            return new Date().getTime() + dayCheck * 24 * 60 * 60 * 1000L;
        }
        else if ( !EmulatorMenu.isEmulating() && !warningShown ) 
        {
            // Shown at most once per run, and never while emulating.
            new ESMsg ( "Note that the executable files created by this demonstration version will run for 72 hours only." );
            warningShown = true;
        }
        // Unregistered builds always expire 72 hours after building.
        return new Date().getTime() + 72 * 60 * 60 * 1000L;
    }
}
