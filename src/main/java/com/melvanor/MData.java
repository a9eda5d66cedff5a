/*
 * Holds one movie's settings (size, background colour, step count and step size, loop, codebase,
 * icon, path and location) together with its LayerList and nine Jump objects. A new instance takes
 * its defaults from Prefs, while the file constructor fills every field through decode, which
 * reads the MOVIE_DATA zip entry. code() writes the same fields back in the same order through
 * ZipUtils, so decode and code must always be changed together. setSteps and changeSteps keep the
 * TimeLine in step with the step count.
 */
package com.melvanor;

import com.melvanor.zip.Resource;
import com.melvanor.zip.ZipUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MData implements CSConst {

    /**
     * Layers of this movie, built with a back reference to this MData in the default constructor
     * and in decode.
     */
    LayerList list;
    int loop;
    String codebase = ""; //needed as default on creation
    Resource midletIcon; //can be null if none
    Color backcolor;
    int width;
    int height;
    int resolution;
    int steps; //total movie steps
    int stepSize;
    /**
     * Zip file last decoded from or written by code(); stays null for a movie made with the
     * default constructor.
     */
    File source;
    String moviePath;
    int location;

    //jumps:
    public Jump flip;
    public Jump activate;
    public Jump deactivate;

    public Jump j_ringStart;
    public Jump j_ringStop;
    public Jump j_ring;
    public Jump j_notice;
    public Jump j_ignored;
    public Jump j_received;


    /**
     * Every Jump starts empty rather than null because code() calls code on each of them
     * unconditionally.
     */
    public MData() {
        setBackgroundColor(Prefs.getColor("background"));
        loop = Prefs.getInt("loop");
        moviePath = ""; //empty but not null
        codebase = Prefs.get("codebase");
        midletIcon = null;//no icon
        width = Prefs.getInt("movie.width");
        height = Prefs.getInt("movie.height");
        steps = Prefs.getInt("numbersteps");
        stepSize = Prefs.getInt("stepsize");
        resolution = Prefs.getInt("resolution");
        //can create empty jumps:
        flip = new Jump();
        activate = new Jump();
        deactivate = new Jump();
        j_ringStart = new Jump();
        j_ringStop = new Jump();
        j_ring = new Jump();
        j_notice = new Jump();
        j_ignored = new Jump();
        j_received = new Jump();
        list = new LayerList(this);
    }

    /**
     * full is only passed on to the LayerList decoding; every other field, including all Jumps, is
     * set by decode.
     */
    public MData(File file, boolean full) throws IOException {
        decode(file, full);
    }

    public int getSteps() {
        return steps;
    }

    /**
     * Returns false and does nothing when the count is unchanged. Shrinking, e.g. from 100 to 80
     * steps, first calls list.shortenTimeline(80) so layers lose steps past the new end; growing
     * only raises the count. Either way the TimeLine is reloaded and the lines display refreshed.
     */
    public boolean setSteps(int sts) {
        if (sts == steps) {
            return false;
        }
        //we also cut layer steps in that case:
        if (sts < steps) {
            list.shortenTimeline(sts);
        }
        
        steps = sts;
        TimeLine.reload();

        TLinesDisplay.refreshClear();

        return true;
    }

    /**
     * Takes a signed amount and, unlike setSteps, neither shortens layer timelines nor refreshes
     * TLinesDisplay; only the TimeLine is reloaded.
     */
    public void changeSteps(int change) {
        steps += change;
        TimeLine.reload();
    }

    public int getStepSize() {
        return stepSize;
    }

    public void setStepSize(int stepSize) {
        this.stepSize = stepSize;
    }

    public Resource getMidletIcon() {
        return midletIcon;
    }

    public void setMidletIcon(Resource midletIcon) {
        this.midletIcon = midletIcon;
    }

    /**
     * Unlike getCodebase, this never returns null: a null codebase comes back as an empty string.
     */
    public String getCodeBase() {
        return (codebase == null) ? "" : codebase;
    }

    public void setBackgroundColor(Color backcolor) {
        this.backcolor = backcolor;
    }

    public Color getBackgroundColor() {
        return backcolor;
    }

    public Dimension getCurrentSize() {
        return new Dimension(width, height);
    }

    public void setCurrentSize(Dimension d) {
        width = d.width;
        height = d.height;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public int getLoop() {
        return loop;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public String getMoviePath() {
        return moviePath;
    }

    public void setMoviePath(String moviePath) {
        this.moviePath = moviePath;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int loc) {
        location = loc;
    }

    public String getCodebase() {
        return codebase;
    }

    public void setCodebase(String cb) {
        codebase = cb;
    }

    public File getSource() {
        return source;
    }

    /**
     * Reads fields strictly in the order code() writes them, and the stored version decides which
     * later fields are present. Fields introduced in newer versions get empty defaults when the
     * file is older.
     */
    public void decode(File f, boolean full) throws IOException {
        source = f;
        ZipFile zip = new ZipFile(f);
        ZipEntry entry = new ZipEntry(MOVIE_DATA);
        InputStream in = zip.getInputStream(entry);

        DataInputStream din = new DataInputStream(in);
        int version = CSUtils.getInt(din);
        codebase = din.readUTF();
        String mi = din.readUTF();
        // An empty name means no icon; midletIcon is then left as it was, which is null for an
        // instance built from a file.
        if (!mi.equals("")) {
            midletIcon = new Resource(mi, f);
        }
        width = CSUtils.getInt(din);
        height = CSUtils.getInt(din);
        setBackgroundColor(CSUtils.decodeColor(din));
		
        stepSize = CSUtils.getInt(din);
        // Older files store smaller step sizes, so they are scaled up: a stored 5 becomes 500.
        if (version < 8) {
            stepSize *= 100;
        }
        steps = CSUtils.getInt(din);
        CSUtils.getInt(din); // skip unused field
        // Read unsigned to match writeByte in code(), giving a value from 0 to 255.
        resolution = din.readUnsignedByte();
        // Layer data sits between the header and the loop value, so the LayerList must consume
        // exactly the bytes list.code wrote.
        list = new LayerList(this, din, full, f);

        loop = din.readInt();
        moviePath = din.readUTF();
        location = din.readInt();

        //jumps missing in older versions stay empty
        if (version > 2) {
            flip = new Jump(din);
        } else {
            flip = new Jump();
        }
        if (version > 3) {
            activate = new Jump(din);
        } else {
            activate = new Jump();
        }
        if (version > 4) {
            j_ringStart = new Jump(din);
        } else {
            j_ringStart = new Jump();
        }
        // Version 6 added five jumps at once; they are read in the order code() writes them.
        if (version > 5) {
            j_ringStop = new Jump(din);
            j_ring = new Jump(din);
            j_notice = new Jump(din);
            j_ignored = new Jump(din);
            j_received = new Jump(din);
        } else {
            j_ringStop = new Jump();
            j_ring = new Jump();
            j_notice = new Jump();
            j_ignored = new Jump();
            j_received = new Jump();
        }
        // deactivate is read last, although declared next to flip and activate, because code()
        // writes it after the ring jumps.
        if (version > 6) {
            deactivate = new Jump(din);
        } else {
            deactivate = new Jump();
        }

        zip.close();
    }

    public LayerList getLayerList() {
        return list;
    }

    /**
     * Writes format VERSION; every field order here must match decode(). Width, height, step
     * size and steps are written as shorts, so values above 32767 do not round-trip.
     */
    public void code(File f) throws IOException {
        DataOutputStream dos = new DataOutputStream(ZipUtils.startMovieWrite(f));
        dos.writeShort(VERSION);
        dos.writeUTF(codebase);
        // A null icon is stored as an empty name, which decode treats as no icon; otherwise the
        // resource itself is also added to the zip.
        if (midletIcon == null) {
            dos.writeUTF("");
        } else {
            dos.writeUTF(midletIcon.getName());
            ZipUtils.addResource(midletIcon);
        }
        dos.writeShort(width);
        dos.writeShort(height);
        CSUtils.codeColor(backcolor, dos);
        dos.writeShort(stepSize);
        dos.writeShort(steps);
        // Placeholder that decode reads and discards.
        dos.writeShort(0);
        dos.writeByte(resolution);

        list.code(dos);
        // writeUTF cannot take null, so a null path is stored as empty and the field is replaced
        // too.
        if (moviePath == null) {
            moviePath = "";
        }
        dos.writeInt(loop);
        dos.writeUTF(moviePath);
        dos.writeInt(location);

        // Jumps go out in ascending order of the version that introduced them, matching decode's
        // checks from version > 2 to version > 6.
        flip.code(dos);
        activate.code(dos);
        j_ringStart.code(dos);
        j_ringStop.code(dos);
        j_ring.code(dos);
        j_notice.code(dos);
        j_ignored.code(dos);
        j_received.code(dos);
        deactivate.code(dos);

        //now add all resources:
        ZipUtils.addAllResources(f);
        // Set only after everything is written, so getSource then points at the saved file.
        source = f;
    }

    public Jump getFlip() {
        return flip;
    }

    public Jump getActivate() {
        return activate;
    }

    public Jump getDeactivate() {
        return deactivate;
    }

    public Jump getJ_ringStart() {
        return j_ringStart;
    }

    public Jump getJ_ringStop() {
        return j_ringStop;
    }

    public Jump getJ_ring() {
        return j_ring;
    }

    public Jump getJ_notice() {
        return j_notice;
    }

    public Jump getJ_ignored() {
        return j_ignored;
    }

    public Jump getJ_received() {
        return j_received;
    }

}
