/*
 * A karaoke lyric editor that shows one page of a song at a time in a fixed-size text area, with a
 * page-number box and buttons to append, insert, delete and import pages. The song is a static
 * list of Page objects shared by every instance, and `current` is the page whose text the text
 * area holds. Before the shown page changes, grabText writes the text area back into `current`,
 * and display then loads the chosen page by its 1-based number. parseText rebuilds the whole list
 * from imported text and shows page one.
 */
package com.melvanor.karaoke;

import com.melvanor.CSConst;
import com.melvanor.CSFont;
import com.melvanor.Movie;
import com.melvanor.util.CenterLayout;
import com.melvanor.util.ESUtils;
import com.melvanor.util.LibButton;
import com.melvanor.util.NumberBox;
import com.melvanor.util.NumberListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class TextEdit extends JPanel implements ActionListener, NumberListener, CSConst
{
   /**
    * Page being edited; grabText writes into it, so it must be set (by setFirstPage or display)
    * before any button or number change.
    */
   static Page current;
   static JTextArea textArea;
   JScrollPane scrollPane;
   /**
    * Pages in order; the number in the position box is a 1-based index into this list.
    */
   static ArrayList song = new ArrayList ();
   static NumberBox position;
   LibButton add;
   LibButton delete;
   LibButton insert;
   LibButton imp;

   public TextEdit ()
   {
      setLayout (new BorderLayout ());

      JPanel p = new JPanel (new CenterLayout ());
      p.setBorder (BorderFactory.createEtchedBorder ());
      add (p, BorderLayout.CENTER);

      textArea = new JTextArea ();
      // Font starts from the option editor's current setting; setCSFont replaces it later.
      textArea.setFont (OptionEdit.getCSFont().getNormalFont ());
      JScrollPane pane = new JScrollPane (textArea);
      // The text area is sized to the movie and cannot scroll, so a page holds only what fits on
      // screen.
      pane.setPreferredSize (Movie.getCurrent().getCurrentSize ());
      pane.setHorizontalScrollBarPolicy (ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      pane.setVerticalScrollBarPolicy (ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
 		p.add (pane);

      p = new JPanel ();                                          // North part
      // Page numbers run from 1 to 100 and start at 1.
      position = new NumberBox ("Lyric page number", 1, 100, 1);
      position.setUneditable ();
      position.setValue (1);
      position.setNumberListener (this);
      p.add (position);
      p.add (imp = new LibButton ("Import lyrics"));
      imp.addActionListener (this);
      imp.setToolTipText ("Import all lyrics from a formatted text file");
      add (p, BorderLayout.NORTH);

      p = new JPanel ();                                          // South part
      p.add (add = new LibButton ("Create page"));
      add.addActionListener (this);
      add.setToolTipText ("Append a new page of lyrcis");
      p.add (insert = new LibButton ("Insert"));
      insert.addActionListener (this);
      insert.setToolTipText ("Insert a new page at the current position");
      p.add (delete = new LibButton ("Delete"));
      delete.addActionListener (this);
      delete.setToolTipText ("Delete the current page of lyrcis");
      add (p, BorderLayout.SOUTH);
   }

   public static void setCSFont (CSFont font)
   {
       textArea.setFont (font.getNormalFont ());
   }

   //=======
   // EVENT
   //=======

   public void actionPerformed (ActionEvent e)                // An event occurs
   {
      // Saving the shown page first keeps unsaved edits whichever button was pressed.
      grabText ();
      JButton button = (JButton) e.getSource ();
      if (button == add)                                      // "Create page" button
      {
         song.add (new Page ());
         // The new page is the last one, so its number equals the list size, e.g. a third page
         // gets 3.
         position.setValue (song.size ());
         display (song.size ());
         textArea.requestFocus ();
      }
      else if (button == insert)                              // "Insert" button
      {
         grabText ();
         int n = position.getValue ();
         // Index n-1 makes the new page take number n and pushes the old page n to n+1, so the box
         // needs no change and the text area is just emptied.
         song.add (n - 1, current = new Page ());
         textArea.setText ("");
      }
      else if (button == delete)                              // "Delete" button
      {
         // The last remaining page cannot be deleted.
         if (song.size() == 1)
            return;
         int n = position.getValue ();
         song.remove (n - 1);
         // When the last page was removed the number steps back, e.g. deleting page 3 of 3 leaves
         // 2 pages and shows page 2.
         if (n == song.size () + 1)
         {
            --n;
            position.setValue (n);
         }
         display (n);
      }
      else if (button == imp)
      {
         File file = ESUtils.fileOpenSave ("Import text", "karaoke.import",
            null, null, true);
         // Nothing changes when no file comes back from the chooser.
         if (file == null)
            return;
         String text = ESUtils.importTextFileAsString (file);
         if (text != null)
            parseText (text);
      }
   }

   /**
    * Returns false without touching the pages when n is past the last page; otherwise it saves the
    * shown page and loads page n.
    */
   public boolean numberChanged (NumberBox nb, int n)
   {
      if (n > song.size())
         return false;
      grabText ();
      display (n);
      return true;
   }

   static void grabText ()
   {
      current.setText (textArea.getText ());
   }

   static void display (int n)
   {
      current = (Page) song.get (n - 1);
      textArea.setText (current.getText ());
   }

   /**
    * Only empties the list; `current` and the text area keep their old page until setFirstPage or
    * display runs.
    */
   static void clear () { song.clear(); }

   static void setFirstPage ()
   {
      // An empty song gets one blank page, so display(1) always finds a page.
      if (song.isEmpty())
         song.add (current = new Page());
      else
         current = (Page) song.get (0);
      display (1);
      textArea.requestFocus ();
   }

   static void addPage (Page page)
   {
      song.add (page);
   }

   static ArrayList getSong ()
   {
      // Returns the live list, so changes by the caller alter the song.
      return song;
   }

   // Each line of text is a page; a slash within a line starts a new line of that page
   static void parseText (String text)
   {
      int length = text.length();                                 // Initialise variables
      clear ();
      // newline marks the start of the line being read and slash the start of its unread text.
      int newline = 0;
      int slash = 0;
      int end = 0;
      StringBuffer sb = ESUtils.getBuffer ();

      for (;;) {                                                  // For every line of text
         end = text.indexOf ('\n', newline);                      // End of line
         if (end < 0)
            end = length;
         int nextSlash = text.indexOf ('/', slash);               // Next slash
         // A slash at the start of the unread text adds an empty line, e.g. "/x" gives the page
         // "\nx".
         if (nextSlash == slash)
         {
            sb.append ('\n');                                     // Empty line
            ++slash;
         }
         else if (nextSlash < 0 || nextSlash > end)
         {                                                        // Carry on
            String lyric = text.substring (slash, end).trim();
            // A line whose trimmed rest is empty adds no page, even if earlier slashes put text in
            // the buffer.
            if (!lyric.equals (""))                               // Add the line
            {
               sb.append (lyric);
               addPage (new Page (sb.toString()));                // Add the page
            }
            // This is the last line; the first page is shown, an empty one if the file made none.
            if (end == length)                                    // All done
            {
               position.setValue (1);
               setFirstPage ();
               return;
            }
            sb.setLength (0);
            // Skips the newline so the next pass starts on the following line.
            newline = slash = end + 1;
         }
         else
         {
            if (nextSlash > -1)
            {
               // Text up to the slash becomes one trimmed line of the page, and reading resumes
               // after the slash.
               sb.append (text.substring (slash, nextSlash).trim());
               sb.append ('\n');
               slash = nextSlash + 1;
            }
         }
      }
   }
}
