/*
 * Undo and redo for the current layer frame's components, built on two shared lists. pos holds the
 * component count taken by each mark, or -1 from markFirst; removed holds the groups taken off by
 * each undo. Callers mark before adding. Undo pops the last mark and moves the later components
 * into removed, and redo restores the last group under a fresh mark. init empties both lists and
 * flushes stored images.
 */
package com.melvanor.action;

import com.melvanor.AppWindow;
import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.object.ImageDef;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class UndoAction extends GeneralAction
{
static ArrayList pos = new ArrayList();
static ArrayList removed = new ArrayList();
static UndoAction handle;
public UndoAction()
{
super("undo", true);
setEnabled(false);
handle = this;
}

public void actionPerformed(ActionEvent e)
{
/* remove all components added since the last mark */
LayerFrame lf = Movie.getLayerList().getCurrentLayerFrame();
if (lf == null) return;
if (pos.isEmpty()) return;
ArrayList comps = lf.getComps();
int size = comps.size();
int posSize = pos.size();
int last = ((Integer)pos.get(posSize-1)).intValue();
// A mark of -1 (markFirst) stands for one object put first, behind the others.
if (last < 0) {
if (size == 0) return;
// The null second slot tags this entry as an object taken from the front, so redo can tell it from
// an ordinary group.
removed.add(new Object[] {comps.remove(0), null});
} else {
// A mark at or above the current count means nothing was added since it was taken, so nothing is
// undone and the mark stays.
if (last >= size) return;
// Example: with a mark of 3 and 5 components, the last 2 are removed and saved in their original
// order.
int nRemove = size - last;
Object save[] = new Object[nRemove];
for (int i = 0; i < nRemove; i++)
save[i] = comps.get(size-nRemove+i);
// Removing from the end keeps the earlier indices valid.
for (int i = 0; i < nRemove; i++)
comps.remove(size-1-i);
removed.add(save);
}
pos.remove(posSize-1);
if (pos.isEmpty()) setEnabled(false);
RedoAction.handle.setEnabled(true);
AppWindow.refresh();
}

public static void init()
{
handle.setEnabled(false);
RedoAction.handle.setEnabled(false);
pos.clear();
int rSize = removed.size();
for (int i = 0; i < rSize; i++)
{
Object save[] = (Object[])removed.get(i);
int ns = save.length;
for (int j = 0; j < ns; j++)
{
Object o = save[j];
if (o instanceof ImageDef) 
{
ImageDef id = (ImageDef)o;
id.flush();
}
}
}
removed.clear();
System.gc();
}

public static void mark()
{
Movie.changed();
handle.setEnabled(true);
LayerFrame lf = Movie.getLayerList().getCurrentLayerFrame();
if (lf == null) return;
pos.add(new Integer(lf.getNumberOfComps()));
}

/**
 * Call before putting one object first, behind the others, as the flood fill does.
 */
public static void markFirst()
{
mark();
if (!pos.isEmpty()) pos.set(pos.size()-1, new Integer(-1));
}

public static void redo()
{
if (removed.isEmpty()) return;
LayerFrame lf = Movie.getLayerList().getCurrentLayerFrame();
if (lf == null) return;
ArrayList comps = lf.getComps();
int size = removed.size();
Object[] save = (Object[])removed.get(size-1);
// Marking first lets the restored group be undone again; an object taken from the front goes
// back there.
if (save.length == 2 && save[1] == null)
{
markFirst();
comps.add(0, save[0]);
}
else
{
mark();
for (int i = 0; i < save.length; i++)
{
comps.add(save[i]);
}
}
removed.remove(size-1);
if (removed.isEmpty()) RedoAction.handle.setEnabled(false);
lf.updatePanel();
}

public static void clean(LayerFrame lf)
{
init();
ArrayList comps = lf.getComps();
if (comps.isEmpty()) return;
// init runs first, so the cleared components become the only redo group and can all be restored
// together.
removed.add(comps.toArray());
comps.clear();
RedoAction.handle.setEnabled(true);
}
}
