/*
 * Holds one page of lyrics as newline-separated text, with timing events for the whole page and
 * for each line. loadParts must run before addPartEvent or getParts, because it creates the
 * per-line arrays; calling it again discards any part events already added. getDisplayName lets
 * callers detect a blank page, and getFirstLine gives a one-line summary of the page.
 */
package com.melvanor.karaoke;

import com.melvanor.CSConst;
import com.melvanor.CSEvent;
import com.melvanor.util.ESUtils;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class Page implements CSConst {
   String text;
   ArrayList pageEvents = new ArrayList();
   String[] parts;
   ArrayList[] partEvents;
   int numParts;

   public Page() {
      text = "";
   }

   public Page(String str) {
      text = str;
   }

   /**
    * Splits the text into one part per line, and a trailing newline adds no part. Part i is
    * prefixed with i newlines so it keeps its line position: 'a\nb' gives 'a' and '\nb', while
    * 'a\n' gives only 'a'.
    */
   public void loadParts() {
      numParts = 0;
      int ix = 0, len = text.length();
      for (;;) {
         numParts++;
         ix = text.indexOf('\n',ix);
         if (ix < 0) break;
         if ((++ix) == len) break;
      }
      parts = new String[numParts];
      partEvents = new ArrayList[numParts];
      for (int i = 0;i < numParts;i++) {
         partEvents[i] = new ArrayList();
      }
      ix = 0;
      int cnt = 0;
      for (;;) {
         int next = text.indexOf('\n',ix);
         if (next < 0) next = len;
         StringBuffer sb = ESUtils.getBuffer();
         for (int i = 0;i < cnt;i++) sb.append('\n');
         sb.append(text.substring(ix,next));
         parts[cnt] = sb.toString();
         ix = next+1;
         if (ix >= len) break;
         cnt++;
      }
   }

   public void addPageEvent(CSEvent event) {
      pageEvents.add(event);
   }

   /**
    * ix must be below the part count set by the last loadParts call.
    */
   public void addPartEvent(int ix,CSEvent event) {
      partEvents[ix].add(event);
   }

   public String getText() {
      return text;
   }

   public void setText(String str) {
      text = str;
   }

   public ArrayList getPageEvents() {
      return pageEvents;
   }

   public String[] getParts() {
      return parts;
   }

   public ArrayList[] getPartEvents() {
      return partEvents;
   }

   /**
    * Returns null for empty text or text made only of newlines; '\n\nhi' gives 'hi'.
    */
   public String getDisplayName() { // gets first non-empty line
      boolean first = true;
      int len = text.length(), ix = 0;
      if (len == 0) return null;
      for (;;) {
         int nx = text.indexOf('\n',ix);
         if (nx < 0) nx = len;
         String line = text.substring(ix,nx);
         if (!line.equals("")) return line;
         ix = nx+1;
         if (ix >= len) break;
      }
      return null;
   }

   /**
    * StringTokenizer drops empty lines, so 'a\n\nb' gives 'a / b'.
    */
   public String getFirstLine() { // gets all lines, separated by "/"
      StringBuffer sb = ESUtils.getBuffer();
      String str;
      boolean f = true;
      StringTokenizer stk = new StringTokenizer(text,"\n");
      while (stk.hasMoreElements()) {
         str = stk.nextToken();
         if (str.equals("")) continue;
         if (f) f = false;
         else sb.append(" / ");
         sb.append(str);
      }
      return sb.toString();
   }

}
