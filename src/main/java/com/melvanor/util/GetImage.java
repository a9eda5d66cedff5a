/*
 * Opens an image file chooser with a live preview, and can also ask for a placement point. All the
 * work happens in the constructor, which shows the chooser at once; callers then read the file,
 * image and location through the getters. The chosen folder is saved to the preferences for the
 * next chooser, but only when the image loads.
 */
package com.melvanor.util;

import com.melvanor.AppWindow;
import com.melvanor.FileManager;
import com.melvanor.Movie;
import com.melvanor.Prefs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class GetImage implements ActionListener {

    // x below 0 leaves out the location fields, else they are preset

    Image img;
    File file;
    NumberBox xloc;
    NumberBox yloc;
    ImageLook imageLook;

    public GetImage() {
        // Negative x means the location fields are not built, so getXloc and getYloc must not be
        // called on this instance.
        this(-1,-1);
     }

     public GetImage(int x, int y) {

         String ipath = Prefs.get("imagepath");
         // An empty saved path falls back to the current directory.
         File mpath = ipath.equals(ESUtils.EMPTY) ? FileManager.CURR_DIR : new File(ipath);

         JFileChooser fc = new JFileChooser();
         fc.setCurrentDirectory(mpath);

         fc.setDialogTitle(ESUtils.getString2("getimage.title"));

         JPanel pan = new JPanel(new BorderLayout());
         imageLook = new ImageLook(fc);
         if (x < 0) {
         pan.add(imageLook,BorderLayout.CENTER);
         } else {
         pan.add(imageLook,BorderLayout.WEST);
         JPanel locpan = new JPanel(new VerticalLayout(5,VerticalLayout.BOTH,VerticalLayout.CENTER));
         // Each location box is bounded to -1000 and 1000 and starts at the passed value.
         locpan.add(xloc = new NumberBox(ESUtils.getString("x.location"),-1000,1000,1));
         xloc.setValue(x);
         locpan.add(yloc = new NumberBox(ESUtils.getString("y.location"),-1000,1000,1));
         yloc.setValue(y);
         LibButton center = new LibButton(ESUtils.getString("center"));
         locpan.add(center);
         center.addActionListener(this);
         pan.add(locpan);
         }
         fc.setAccessory(pan);

         ESFileFilter ff = new  ESFileFilter();
         ff.setTypes(new String[] { ".gif",".jpg",".png" });
         ff.setDescription("jpg gif png");
         fc.setFileFilter(ff);

         int returnVal = fc.showOpenDialog(AppWindow.handle);
         // On cancel, file and img stay null.
         if (returnVal != JFileChooser.APPROVE_OPTION) return;

         file = fc.getSelectedFile();
         img = ESUtils.getImage(file);
         // Here file is set but img is null, and the folder is not saved.
         if (img == null) return;

         Prefs.set("imagepath",file.getParent());
         Prefs.writePrefs();
     }

     public  void actionPerformed(ActionEvent e) {
        // center it
        if (!imageLook.hasImage()) return;
        Dimension sz = Movie.getCurrent().getCurrentSize();
        // Example: a 640x480 movie and a 200x100 image give x 220 and y 190; an image larger than
        // the movie gives negative values.
        xloc.setValue((sz.width - imageLook.imageWidth) / 2);
        yloc.setValue((sz.height - imageLook.imageHeight) / 2);
     }

     public File getFile() {
         return file;
     }

     public Image getImage() {
         return img;
     }

     public int getXloc() {
         return xloc.getValue();
     }

     public int getYloc() {
         return yloc.getValue();
     }
}
