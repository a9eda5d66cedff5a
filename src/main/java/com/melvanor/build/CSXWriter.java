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
        dos.writeShort ( d.width );
        dos.writeShort ( d.height );

        // Next, background color
        CSUtils.codeColor ( md.getBackgroundColor(), dos );

        // Next, step size
        int frameLength = md.getStepSize();
        dos.writeShort ( frameLength );

        // Next, number of steps to finish
        int stepsTillFinish = frameLength * md.getLayerList().getStepsTillFinish();
        // Frame length times step count can exceed a signed short, so it is clamped to 32767
        // instead of wrapping negative when cast.
        if ( stepsTillFinish > Short.MAX_VALUE ) 
        {
            stepsTillFinish = Short.MAX_VALUE;
        }
        dos.writeShort ( stepsTillFinish );

        // Next, the resolution
        dos.writeByte ( md.getResolution() );

        // Loop through layers
        ArrayList layers = md.getLayerList().getLayers();
        int ls = layers.size();
        dos.writeShort ( ls );   // number of layers
        // Reset per file so only the first layer's pause events are written in full; processLayer
        // sets it after every layer, so later layers drop or condense their pause events.
        pauseAdded = false;
        for ( int i = 0; i < ls; i++ ) 
        {
            processLayer ( (Layer)layers.get ( i ) );
        }

        int loop = md.getLoop();
        String path = md.getMoviePath();
        int location = md.getLocation();

        // NOLOOP writes a single zero byte with no movie reference; any other loop value
        // writes a location byte followed by a name.
        if ( loop == NOLOOP )
        {
            dos.writeByte ( 0 );
        }
        else 
        {
            // LOOP jumps back to this same movie, so the picked file and its location
            // replace the stored path: INJAR in the jar, ONSERVER on disk.
            if ( loop == LOOP )
            {
                path = p.getFile().getName();
                location = p.inJar() ? INJAR : ONSERVER;
            }
            JumpUtils.addMovie ( dos, path, location );
        }
        
        // The jump data for the phone events is appended at the end
        if ( targetPhone == I_504i ) 
        {
            processJump ( md.flip );
            processJump ( md.activate );
            processJump ( md.deactivate );
        }
        else if ( targetPhone == JPHONE || targetPhone == VFONE ) 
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
        case SOUND:
            Resource sr = (Resource)layer.getObject();
            // For VFONE and NOKIA40 a sound of the wrong type asks for a replacement; if the
            // chooser returns null the original resource is kept.
            if ( targetPhone == VFONE && !sr.getName().endsWith ( ".mmf" ) ) 
            {
                new ESMsg ( "Choose an .mmf sound file to replace " + sr + " for the Vodafone midlet" );
                File f = NewSoundAction.getSoundFile (
                    null, new String[] { ".mmf" }, ".mmf" );
                if ( f != null ) sr = new Resource ( f );
            }
            else if ( targetPhone == NOKIA40 && !sr.getName().endsWith ( ".ott" ) && !sr.getName().endsWith ( ".wav" ) ) 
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
            
        case VIDEO:
            Resource video = (Resource)layer.getObject();
            dos.writeUTF ( video.getName() );

            // Copy the file over to the build dir (jar or output)
            xferFile ( video );
            break;
            
        case BUTTON:
            BuildApplet.buttonFound();
            ButtonDef bd = layer.getButtonDef();
            int act = bd.getAction();
            dos.writeByte ( act );
            dos.writeUTF ( bd.getLabel() );
            dos.writeByte ( bd.getPosition() );
            String movie = bd.getMovie();
            int inJar = bd.getInjar();
            // JUMP is a movie jump, so the target name is resolved and the movie may be
            // queued; other actions write location and name unchanged.
            if ( act == JUMP )
                JumpUtils.addMovie ( dos, movie, inJar );
            else 
            {
                dos.writeByte ( inJar );
                dos.writeUTF ( movie );
            }
            break;

        case HOTSPOT:
            HotspotDef hd = layer.getHotspotDef();
            act = hd.getAction();
            dos.writeByte ( act );
            movie = hd.getMovie();
            inJar = hd.getInjar();
            if ( act == JUMP )
                JumpUtils.addMovie ( dos, movie, inJar );
            else 
            {
                dos.writeByte ( inJar );
                dos.writeUTF ( movie );
            }
            // Hotspot layers also carry their objects

        case FRAME:
            // Number of objects
            ArrayList comps = layer.getLayerFrame().getComps();
            dos.writeShort ( comps.size() );
            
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
            new CSEvent ( 0, HIDE, CENTER ).code ( dos );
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
            // A MOVE with the same offset as the last SHOW becomes a SHOW; a MOVE with
            // no preceding SHOW becomes a HIDE. A pause changes nothing on screen, so it keeps
            // the last SHOW.
            if ( etyp == MOVE ) 
            {
                if ( prev != null ) 
                {
                    // Same offset as the preceding SHOW event
                    if ( e.getOffset().equals ( prev.getOffset() ) ) 
                        e.setType ( SHOW );
                }
                else 
                {
                    e.setType ( HIDE );
                    prev = null;
                }
            }
            else if ( etyp == SHOW ) 
            {
                prev = e;
            }
            else if ( etyp == PAUSE ) 
            {
                // Once a pause has been written by an earlier layer, extra pause events are not
                // counted; a lone one is replaced by a default HIDE event.
                if ( pauseAdded )
                {
                    // Condense the pause events...
                    if ( nEvents2 > 1 ) 
                        continue; // more than 1, compact way out
                    es[j] = new CSEvent ( 0, HIDE, CENTER );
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
            // A MOVE becomes a START_MOVE timed from the previous event: if that ended at 100
            // and this one at 250, it starts at 100 and lasts 150.
            if ( typ == MOVE ) 
            {
                // The first event starts at zero, others where the previous one ended
                if ( j == 0 ) 
                {
                    e = new CSEvent ( 0, START_MOVE, e.getOffset(), e.getTime() );
                }
                else 
                {
                    CSEvent before = es[j - 1];
                    e = new CSEvent ( before.getTime(), START_MOVE, e.getOffset(),
                            e.getTime() - before.getTime() );
                }
            }
            else if ( pauseAdded && typ == PAUSE )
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
        case POLY_CLASS:
            ( (PolyDef)comp ).code ( dos );
            break;
        case TEXT_CLASS:
            ( (TextDef)comp ).code ( dos );
            break;
        case IMAGE_CLASS:
            ImageDef id = (ImageDef)comp;
            dos.writeByte ( objectID );
            CSUtils.codeColor ( id.getColor(), dos );
            dos.writeShort ( id.getXloc() );
            dos.writeShort ( id.getYloc() );
            Resource imageFile = id.getImageResource();
            // Images are converted for the target phone first, so the name written and the file
            // copied are the converted ones.
            imageFile = BuildConversion.convert ( imageFile, targetPhone );
            dos.writeUTF ( imageFile.getName() );

            // Copy the file over to the build dir (jar or output)
            xferFile ( imageFile );
            break;
        case ARC_CLASS:
            // Not in iMode... output a multiangle polygon
            ArcDef ad = (ArcDef)comp;
            // IAPPLI and I_504i get an octagon in place of the arc.
            if ( targetPhone == IAPPLI || targetPhone == I_504i ) // iMode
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
                BuildUtils.addJarResource ( new BuildResource ( BuildResource.FILEtoJAR, r.getName(), r.getFile() ) );
        }
        else 
        {
            if ( !writingtojar ) 
            {
                BuildUtils.addFileResource ( new BuildResource ( BuildResource.CSMtoFILE, r.getName(), r.getFile() ) );
            }
            else 
                BuildUtils.addJarResource ( new BuildResource ( BuildResource.CSMtoJAR, r.getName(), r.getFile() ) );
        }
    }

    /** When the file is completely built, may do something with it **/
    static void finishCSX ( int act, String fileName )
    throws IOException 
    {
        dos.writeByte ( act );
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
     * Written as a polygon (POLY_CLASS); POLY for a CIRCLE, otherwise SOLIDPOLY.
     */
    static void writeImodeCircle ( ArcDef ad )
    throws IOException 
    {
        dos.writeByte ( POLY_CLASS );
        CSUtils.codeColor ( ad.getColor(), dos );
        
        if ( ad.getType() == CIRCLE ) 
        {
            dos.writeByte ( POLY );
        }
        else 
        {
            dos.writeByte ( SOLIDPOLY );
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
