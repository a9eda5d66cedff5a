/*
 * Halves the current movie's frame count and doubles its frame time once the user confirms. It
 * walks every layer's events, dropping those at odd times and halving the rest, then revalidates
 * the timeline display.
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

public class ShrinkAction extends GeneralAction
{
public ShrinkAction()
{
super("shrink");
}

public void actionPerformed(ActionEvent evt)
{
CSEvent fe;
MData current = Movie.getCurrent();
int steps = current.getSteps();
// A single frame can't be halved; without this check the step count would fall to 0.
if (steps == 1)
{
new ESMsg("The number of frames is already at the minimum "
      +"of 1 and cannot be divided further");
return;
}
if (!ESQ.ask("Do you want to halve the number of frames, "
         +"double the frame time & lose all events with odd times"))
{
return;
}
Iterator iter = Movie.getLayerList().getLayers().iterator();

while (iter.hasNext())
{
int time;
Layer layer = (Layer)iter.next();
ArrayList events = layer.getEvents();
Iterator iter2 = events.iterator();

while (iter2.hasNext())
{
fe = (CSEvent)iter2.next();
if (fe.deleted()) continue;
// Example: time 6 becomes 3, while time 7 is only flagged deleted and stays in the list.
if ((time = fe.getTime()) % 2 > 0)
{
fe.setDelete(true);
}
else 
{
fe.setTime(time/2);
}
}
}
/* redraw all of the time layers on the tlines display */
current.setStepSize(current.getStepSize()*2);
// Integer division rounds down, so 5 steps become 2.
current.setSteps(steps/2);
TLinesDisplay.revalidateAll();
}
}
