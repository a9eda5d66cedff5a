/*
 * Doubles the current movie's frame count and halves its frame time after two guards and a user
 * confirmation. It doubles the time of every undeleted event on every layer, then revalidates the
 * timeline display.
 */
package com.melvanor.action;

import com.melvanor.CSEvent;
import com.melvanor.Layer;
import com.melvanor.MData;
import com.melvanor.Movie;
import com.melvanor.TLinesDisplay;
import com.melvanor.util.ESMsg;
import com.melvanor.util.ESQ;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

public class StretchAction extends GeneralAction
{
public StretchAction()
{
super("stretch");
}

public void actionPerformed(ActionEvent evt)
{
CSEvent fe;

MData current = Movie.getCurrent();
int stepSize = current.getStepSize();

// A step size of 1 ms can't be halved further in whole milliseconds.
if (stepSize == 1)
{
new ESMsg("The frame time is already at the minimum "
                    +"of 1 millsecond and cannot be divided further");
return;
}
// Integer division: a step size of 5 becomes 2, and with a resolution of 3 the next check refuses
// the change.
int newStepSize = stepSize / 2;
if (newStepSize < current.getResolution())
{
new ESMsg("Halving the frame time will make it less than the resolution. "+
          "Reduce the resolution first");
return;
}
if (!ESQ.ask("Do you want to double the number of frames "
                                +"and half the frame time for the movie"))
{
return;
}
Iterator iter = Movie.getLayerList().getLayers().iterator();

while (iter.hasNext())
{
Layer layer = (Layer)iter.next();
ArrayList events = layer.getEvents();
Iterator iter2 = events.iterator();

while (iter2.hasNext())
{
fe = (CSEvent)iter2.next();
if (fe.deleted()) continue;
// Doubling keeps event times in line with the doubled frame count, so frame 3 becomes frame 6.
fe.setTime(fe.getTime()*2);
}
}
current.setStepSize(newStepSize);
current.setSteps(current.getSteps()*2);
TLinesDisplay.revalidateAll();
}
}
