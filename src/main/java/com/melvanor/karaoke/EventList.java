/*
 * Collects karaoke timing events in a shared list and converts them into movie layers. save drops
 * layers built by a previous save, resets the cue, stop and marker layers, then walks the events.
 * It turns millisecond times into movie steps and attaches show and hide events to pages, their
 * parts and the markers. It then adds a music layer, a text layer for each shown page and each
 * shown part, and a background layer. Finally it refreshes the movie window and closes the karaoke
 * frame.
 */
package com.melvanor.karaoke;

import com.melvanor.AppWindow;
import com.melvanor.CSConst;
import com.melvanor.CSEvent;
import com.melvanor.CSFont;
import com.melvanor.Layer;
import com.melvanor.LayerFrame;
import com.melvanor.LayerList;
import com.melvanor.MData;
import com.melvanor.Movie;
import com.melvanor.TLinesDisplay;
import com.melvanor.action.MovieEnabler;
import com.melvanor.object.TextDef;
import com.melvanor.zip.Resource;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

/**
   Builds the movie layers from the recorded karaoke events.
*/
public class EventList implements CSConst {
	/**
	 * Holds KEvent objects in the order they were added; save reads them in that order.
	 */
	static ArrayList events = new ArrayList();
	
	// ------------------------------------------------- static methods --------------------------------------------------------------
	
	public static void clear() {
		events.clear();
	}
	
	public static ArrayList getEvents() {
		return events;
	}
	
	public static void addEvent(int type, long time, Object obj, int partnum) {
		events.add(new KEvent(type, time, obj, partnum));
	}
	
	public static void save() {
		KEvent ev;
		int time, partnum;
		Page pg;
		
		ArrayList songpages = TextEdit.getSong();
		int pagecount = songpages.size();
		
		for (Iterator it = songpages.iterator(); it.hasNext();) {
			Page pg2 = (Page)it.next();
			// Each page loads its parts before events are attached to them and before getParts is
			// read below.
			pg2.loadParts();
		}
		
		MData mov = Movie.getCurrent();
		LayerList layers = mov.getLayerList();
		ArrayList movlayers = layers.getLayers();
		int layercount = movlayers.size();
		// A sole default layer with no events is discarded, so the generated movie does not start
		// with an empty layer.
		if (layercount == 1) {
			Layer lay = (Layer)movlayers.get(0);
			if (lay.getLayerName().equals(LayerList.LAYER_1) && lay.getEvents().isEmpty()) {		// remove unused layer
				movlayers.clear();
				layercount--;
			}
		}
		
		ArrayList markers = new ArrayList();
		Layer cue = null;
		Layer stop = null;
		Layer line;
		String linename;
		int type;
		if (layercount > 0) {
			// Walks backwards, so removing index i does not shift the layers still to be visited.
			for (int i = layercount-1; i >= 0; i--) {
				line = (Layer)movlayers.get(i);
				linename = line.getLayerName();
				type = line.getType();
				// Name prefixes classify layers before type does: @ cue, % stop, & marker; pages
				// (#), sound and lights layers are removed so they can be rebuilt below.
				if (linename.startsWith("@"))		// cue layer
					cue = line;
				else if (linename.startsWith("%"))		// stop layer
					stop = line;
				else if (linename.startsWith("&"))		// marker
					markers.add(line);
				else if (linename.startsWith("#") || type == SOUND)		// page or music
					movlayers.remove(i);
				else if (type == LIGHTS)		// background
					movlayers.remove(i);
			}
		}
		
		if (cue != null) {
			cue.clearEvents();
			// The cue shows from step 0 and is hidden when the first page is shown.
			cue.getEvents().add(new CSEvent(0, SHOW));
		}
		for (Iterator it = markers.iterator(); it.hasNext();) {
			line = (Layer)it.next();
			line.clearEvents();
		}
		// Markers were collected by the backward scan, so they are used in reverse layer order.
		int mlen = markers.size();		// if mlen > 0 then musical markers
		int ctr = 0;
		Layer prevmark = null;
		
		mov.setStepSize(OptionEdit.getStepSize());
		// Converts milliseconds to steps: with a step size of 2, stepms is 2000, so an event at
		// 5300 ms with a start time of 10 lands on step 10 + 2 = 12.
		long stepms = OptionEdit.getStepSize() * 1000;
		int offset = OptionEdit.getStartTime();
		int stopstep, showstep;		// showstep is the step after the STOP event
		ArrayList evs = getEvents();
		int sz = evs.size();
		// The stop step comes from the second-to-last recorded event, so the list must hold at
		// least two events.
		ev = (KEvent)evs.get(sz - 2);
		stopstep = offset + (int)(ev.getTime() / stepms);
		if (stop != null) {
			stop.clearEvents();
			stop.getEvents().add(new CSEvent(stopstep, SHOW));
		}
		
		showstep = 0;
		scan:
		for (Iterator it = getEvents().iterator(); it.hasNext();) {
			ev = (KEvent)it.next();
			time = offset + (int)(ev.getTime() / stepms);
			partnum = ev.getPartnum();
			pg = (Page)ev.getObject();

			switch(ev.getType()) {
				case KEvent.SHOW_PAGE:
					if (cue != null) {
						cue.getEvents().add(new CSEvent(time, HIDE));
						cue = null;
						// The first shown page also shows the first marker; with more than one
						// marker, that marker becomes prevmark and the counter advances.
						if (mlen > 0) {
							line = (Layer)markers.get(ctr);
							line.getEvents().add(new CSEvent(time, SHOW));
							if (mlen > 1) {
								prevmark = line;
								ctr++;
							}
						}
					}
					pg.addPageEvent(new CSEvent(time, SHOW, CENTER));		// center text
					break;
				case KEvent.HIDE_PAGE:
					pg.addPageEvent(new CSEvent(time, HIDE));
					// Each page end shows the current marker unless it falls at or past the stop
					// step, hides the previous one, and wraps the counter: with three markers, ctr
					// runs 1, 2, 0, 1.
					if (mlen > 0) {
						line = (Layer)markers.get(ctr);
						if (time < stopstep)
							line.getEvents().add(new CSEvent(time, SHOW));
						if (prevmark != null)
							prevmark.getEvents().add(new CSEvent(time, HIDE));
						if (mlen > 1) {
							prevmark = line;
							ctr++;
							if (ctr == mlen)
								ctr = 0;
						}
					}
					break;
				case KEvent.NEXT_PART:
					pg.addPartEvent(partnum, new CSEvent(time, SHOW));
					break;
				case KEvent.HIDE_PART:
					pg.addPartEvent(partnum, new CSEvent(time, HIDE));
					break;
				case KEvent.STOP:		// ignore events after the stop
					// showstep is one past the STOP step and later extends the movie and ends the
					// background; without a STOP event it stays 0.
					showstep = time + 1;
					break scan;
			}
		}
		
		// Only lengthens the movie, never shortens it.
		if (mov.getSteps() < showstep)
			mov.setSteps(showstep);

		Resource music = KaraokeFrame.getMusic();
		Layer musical = new Layer(layers, music.getName());
		movlayers.add(musical);
		musical.setType(SOUND);		// music
		musical.setObject(music);
		ArrayList movevents = new ArrayList();
		// The music starts at the start offset.
		movevents.add(new CSEvent(offset, PLAY_SOUND, CENTER));
		musical.setEvents(movevents);
		
		CSFont font = OptionEdit.getCSFont();
		int xpos = OptionEdit.getXPos();
		int ypos = OptionEdit.getYPos();
		pagecount = songpages.size();
		Color hlcol = OptionEdit.getHlightColor();
		Color txtcol = OptionEdit.getTxtColor();
		
		// Pages never shown get no layer; names like "#i: first line" and "#i-j: part" carry the #
		// prefix that the next save removes.
		for (int i=0; i<pagecount; i++) {
			Page pg2 = (Page)songpages.get(i);
			
			ArrayList pageevs = pg2.getPageEvents();
			if (pageevs.isEmpty() == false) {
				String linetext = pg2.getFirstLine();
				String layername = "#" + i + ": " + linetext;
				Layer layer = new Layer(layers, layername);
				movlayers.add(layer);
				layer.setType(FRAME);		// text

				layer.setEvents(pageevs);
				layer.createFrame();
				LayerFrame frame = layer.getLayerFrame();
				// The full page text uses the normal colour, while each part is overlaid at the
				// same position in the highlight colour.
				TextDef obj = new TextDef(frame, pg2.getText(), font, xpos, ypos);
				obj.setColor(txtcol);
				frame.addComp(obj);
				
				String[] parts = pg2.getParts();
				ArrayList[] partevents = pg2.getPartEvents();
				int partcount = parts.length;
				for (int j=0; j<partcount; j++) {
					ArrayList evlist = partevents[j];
					if (!evlist.isEmpty()) {
						String txt = parts[j];
						layername = "#" + i + "-" + j + ": " + txt;
						layer = new Layer(layers, layername);
						movlayers.add(layer);
						layer.setType(FRAME);		// text
						layer.setEvents(evlist);
						layer.createFrame();
						frame = layer.getLayerFrame();
						
						obj = new TextDef(frame, txt, font, xpos, ypos);
						obj.setColor(hlcol);		// highlight
						frame.addComp(obj);
					}
				}
			}
		}
		
		// do background --------
		Layer backlight = new Layer(layers, "Backlight");
		// The background runs from step 0 to showstep.
		movlayers.add(backlight);
		backlight.setType(LIGHTS);		// background
		backlight.getEvents().add(new CSEvent(0, SHOW));
		backlight.getEvents().add(new CSEvent(showstep, HIDE));
		mov.setBackgroundColor(OptionEdit.getBGroundColor());
		
		// The window refresh and the changed mark come before the karaoke frame is closed.
		layers.setTLinesDisplay();
		layers.setCurrent(null);
		MovieEnabler.setEnabled(true);
		TLinesDisplay.resetViewport();
		AppWindow.refresh();
		Movie.changed();
		KaraokeFrame.closeWindow();
	}
}
