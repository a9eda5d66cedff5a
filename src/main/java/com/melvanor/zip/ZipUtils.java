package com.melvanor.zip;

import com.melvanor.CSConst;
import com.melvanor.FileManager;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Utility for reading/writing movies as zip files.
 * When writing, the following steps must be taken:
 * 1) open zip stream using startMovieWrite
 * 2) each image/audio file must be added using addResource
 * 3) Call addAllResources to copy all resources added in step 2 to the zip file,
 *    move the temp output file into place, etc.
 */
public class ZipUtils implements CSConst {

    static ZipOutputStream zos;
    static File file, tempFile;
    /**
     * Keyed by resource name, so two resources with the same name share one entry; the last one
     * added wins.
     */
    static HashMap rfiles = new HashMap();// key = name, value = resources
    /**
     * Shared buffer reused by getZipBytes; it is reset on each call, and each call returns its own
     * copy of the bytes.
     */
    static ByteArrayOutputStream baos = new ByteArrayOutputStream();

    public static void startEntry(String name) throws IOException {
        zos.putNextEntry(new ZipEntry(name));
    }



    /**
     * Start creating a zip file for a movie. This creates an output stream to a temp file and writes an entry for 'movie.data'.
     * After calling this you should call addResource for all resources in the movie
     * @param zipFile The file this data will ultimately be written to
     * @return The zip output stream
     * @exception IOException If the temp file can't be opened
     */
    public static ZipOutputStream startMovieWrite(File zipFile)
        throws IOException {
        // All write state is static, so only one movie can be written at a time.
        file = zipFile;
        rfiles.clear();
        tempFile = FileManager.getTempFile();
        // Writes to a temp file, so a failed save leaves the target file untouched until
        // addAllResources moves it there.
        zos = new ZipOutputStream(new FileOutputStream(tempFile));
        
        // Leaves the MOVIE_DATA entry open; the caller writes the movie data to the returned
        // stream before adding resources.
        startEntry(MOVIE_DATA);
        return zos;
    }



    /**
     * Add a resource file to the movie (background image, audio clip, etc)
     * @param r The resource
     */
    public static void addResource(Resource r) {
        // replace any existing with this
        rfiles.put(r.getName(), r);
    }




    /**
     * Loads an image from disk or from the zip file containing it
     *
     * @return The image or null
     */
    public static Image getImage(Resource r) {
        try {
	        if(r.isDiskFile()) {
	        	return ESUtils.getImage(r.getFile());
	        }
	        else {
	        	// Zip resources are read fully into memory before decoding.
	        	return ESUtils.getImage(getZipBytes(r.getName(), r.getFile()));
	        }
        }
        catch(IOException e) {
            System.out.println("Unable to load image " + r.getName());
            return null;
        }
    }
    
    public static File getResourceAsFile(Resource r) throws IOException {
        if(r.isDiskFile()) return r.getFile();
        // Keeps the entry's suffix so consumers can tell the file type from the extension.
        File out = FileManager.getTempFile('.' + ESUtils.getSuffix(r.getName()));
        FileOutputStream os = new FileOutputStream(out);

        ZipFile zf = new ZipFile(r.getFile());
        ESUtils.copyStreams(zf.getInputStream(new ZipEntry(r.getName())), os);
        os.close();
        zf.close();
        return out;
    }
    
    public static byte[] getZipBytes(String name, File zipFile) throws IOException {
        baos.reset();
    	ZipFile zf = new ZipFile(zipFile);
        ESUtils.copyStreams(zf.getInputStream(new ZipEntry(name)), baos);
        zf.close();
        return baos.toByteArray();
    }


    /**
     * After writing the movie data to the zip stream, write all added resources to the zip file also,
     * then move the temporary output zip file to the file given to startMovieWrite
     * @param outputFile File The zip file the written resources are marked as being in
     * @exception IOException If writing fails
     */
    public static void addAllResources(File outputFile)
        throws IOException {
		
 
        // Resources whose disk file is missing are skipped; they get no entry and keep their disk
        // reference.
        Iterator it = rfiles.values().iterator();
	    while(it.hasNext()) {
	    	Resource r = (Resource)it.next();
	    	if(r.isDiskFile()) {
                File src = r.getFile();
                if(!src.exists()) {
                    System.out.println("Can't find resource " + src);
                    continue;
                }
                startEntry(r.getName());
                ESUtils.copyFileToStream(src, zos);
	    	}
	    	else {
	            startEntry(r.getName());
	            ZipFile zf = new ZipFile(r.getFile());
	            ESUtils.copyStreams(zf.getInputStream(new ZipEntry(r.getName())), zos);
	            zf.close();
	    	}
	    	// After this save each written resource points at the zip, so later reads come from
	    	// the saved movie.
	    	r.setInZip(outputFile);
	    }		

        zos.close();

        // The finished zip replaces the old file, also from a temp folder on another drive; a
        // failure leaves the old file and throws.
        ESUtils.moveFile(tempFile, file);
    }


    public static boolean isZipFormat(File file) {
        try {
            byte[] magic = new byte[2];
            FileInputStream fis = new FileInputStream(file);
            fis.read(magic, 0, 2);
            fis.close();
            // Zip files begin with the local header signature "PK" (0x50 0x4B).
            if(magic[0] != 0x50 || magic[1] != 0x4b) return false;
            return true;
                    }
        catch(IOException e) {
            new ESZap("Error checking zip format");
            return false;
        }
    }
    
    /**
     * Opens the entry before checking the source, so a missing disk file still leaves an empty
     * entry.
     */
    public static void writeResourceToZip(Resource r, ZipOutputStream zos) throws IOException {
        zos.putNextEntry(new ZipEntry(r.getName()));
        if(r.isDiskFile()) {
            File src = r.getFile();
            if(!src.exists()) {
                System.out.println("Can't find resource " + src);
                return;
            }
            ESUtils.copyFileToStream(src, zos);
        }
        else {
            ZipFile zf = new ZipFile(r.getFile());
            ESUtils.copyStreams(zf.getInputStream(new ZipEntry(r.getName())), zos);
            zf.close();
        }    	    	
    }

}
