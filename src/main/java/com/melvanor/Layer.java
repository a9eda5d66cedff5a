/*
 * Models one timeline layer of a movie: a name, a type, a type-specific object, an optional
 * LayerFrame for drawable types, and a time-sorted list of CSEvents. Editing never removes events;
 * it flags them deleted, every query skips flagged ones, and code() writes only the live ones. The
 * stream constructor and code() must match field for field. Time edits change event times in place
 * against the step count from list.getMData(), and paintLayer interpolates the frame's position
 * between a show or move and a following move.
 */
package com.melvanor;

import com.melvanor.action.NewSoundAction;
import com.melvanor.action.NewVideoAction;
import com.melvanor.effect.Effect;
import com.melvanor.zip.Resource;
import com.melvanor.zip.ZipUtils;

import java.awt.Graphics;
import java.awt.Point;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class Layer implements CSConst {
    
    String name;
    TimeName tn;    
    /**
     * Kept sorted by time through addEvent's Collections.sort; several loops below stop at the
     * first event past a time and rely on this order.
     */
    ArrayList events=new ArrayList();
    LayerList list;
    TimeLine tl;
    boolean locked;
    int type;
    /**
     * Resource for SOUND and VIDEO, HotspotDef for HOTSPOT, ButtonDef for BUTTON, Effect for
     * EFFECT; the stream constructor leaves it unset for FRAME.
     */
    Object obj;
    /**
     * Set only for types where hasFrame is true.
     */
    LayerFrame lf;    
    
    public Layer(LayerList list,String name) {
        this.list=list;
        this.name=name;
    }
   
    Layer (LayerList list,DataInputStream dis,File dir) throws IOException {
        this.list=list;
        name=dis.readUTF();
        // A type matching no case reads no object and goes straight to the event count.
        type=dis.readUnsignedByte();
        String className;
        switch(type) {
            case SOUND:            
            case VIDEO:
                obj=new Resource(dis.readUTF(),dir);
                break;
            // Falls through on purpose: a hotspot layer stores its def and then a frame, as a frame
            // layer does.
            case HOTSPOT:              
                obj=new HotspotDef(dis);
            case FRAME:               
                lf=new LayerFrame(dis,this,dir);
                break;
            case BUTTON:      
                 obj=new ButtonDef(dis);
                 break;                
            case EFFECT:
                // Example: code() strips the 20 characters of "com.melvanor.effect.", so a stored
                // "Fade" loads com.melvanor.effect.Fade.
                className="com.melvanor.effect."+dis.readUTF();
                Effect eff=null;
                // The effect class needs a public no-argument constructor; any failure to create
                // it becomes an IOException.
                try {   eff=(Effect)Class.forName(className).newInstance();  }
                catch (Exception e) {   throw new IOException(className+" not found"); }              
                obj=eff;
                eff.decode(name,dis);
                break;       
        }     
        int eventCount=CSUtils.getInt(dis);        
        // The count is read through CSUtils.getInt and code() writes it as a short; START_MOVE
        // events are dropped on load.
        for (int i=0; i<eventCount; i++) {
            CSEvent evt=new CSEvent(dis);
            // START_MOVE events are not kept
            if (evt.getType()!=START_MOVE)
                events.add(evt);
        }        
    }       
     
    public void setEvents(ArrayList events) {
        this.events=events;
    }
     
    public void clearEvents() {
        events.clear();
    }
    
    public void setTimeName(TimeName tn) {
        this.tn=tn;
    }
    
    public LayerList getLayerList() {
        return list;
    }
    
    public void setName(String name) {
        this.name=name;
    }
    
    public void toggleLock() {
        locked=!locked;
    }
    
    public void lock() {
        locked=true;
    }
    
    public void unlock() {
        locked=false;
    }
    
    public boolean isLocked() {
        return locked;
    }
       
    public void deselect() {
        tl.setSelected(false);
    }
    
    public int getSelectedTime() {
        return tl.getSelectedTime();
    }
    
    public void setTimeLine(TimeLine tl) {
        this.tl=tl;
    }    
        
    // offset of the event at the given time relative to the preceding event's offset
    public Point getMoveOffset(int time) {
        Point dp0=new Point(),dp1=new Point();
        for (Iterator it=events.iterator(); it.hasNext(); ) {
            CSEvent evt=(CSEvent)it.next();
            if (evt.deleted()) continue;
            int frm=evt.getTime();
            if (frm==time) {
                dp1=new Point(
                    evt.getOffset().x-dp0.x,
                    evt.getOffset().y-dp0.y); 
                break;                    
            }
            else {
                // HIDE events do not move the base. Example: show at 0 with offset (10,5) and move
                // at 8 to (30,5) give getMoveOffset(8) = (20,0). With no event at the time, the
                // result is (0,0).
                if (evt.getType()!=HIDE)
                    dp0=evt.getOffset();
            }
        }
        return dp1;
    }
  
    public CSEvent getEventPreviousTo(int time) {
        // Returns the last live non-HIDE event strictly before time, or null; sorting lets the
        // loop stop at the first event at or after time.
        CSEvent retEvt=null;
        for (Iterator it=events.iterator(); it.hasNext(); ) {
            CSEvent evt=(CSEvent)it.next();
            if (evt.deleted()) continue;
            int frm=evt.getTime();
            int typ=evt.getType();
            if (frm<time) {                
                if (typ!=HIDE)
                    retEvt=evt;
            }
            else
                break;
        }
        return retEvt;           
    }    
       
    public void editObject() {
        File f=null;
        switch(type) {
            case SOUND:            
                f=NewSoundAction.getSoundFile(null);
                // A cancelled chooser leaves the layer unchanged; a chosen file renames both the
                // layer and its TimeName label, so tn must be set.
                if (f==null) break;
                obj=new Resource(f);
                setName(f.getName());
                tn.setName(f.getName());
                 TLinesDisplay.nameChanged();
                break;
            case HOTSPOT:
                // The dialog returns null on cancel, so the old def stays.
                HotspotDef hd2=new HotspotDialog(name,(HotspotDef)obj).getHotspotDef();                
                if (hd2!=null) obj=hd2;
                break;
            case BUTTON:
                 ButtonDef bd=new ButtonActionDialog(name,(ButtonDef)obj).getButtonDef();                
                 if (bd!=null) obj=bd;
                 break;
            case VIDEO:
                f=NewVideoAction.getVideoFile(null);
                if (f==null) break;
                obj=new Resource(f);
                setName(f.getName());
                tn.setName(f.getName());
                 TLinesDisplay.nameChanged();
                break;                
            case EFFECT:
                ((Effect)obj).edit();
                break;          
        }
    }
    
    boolean hasNoEvents() {
        // Also true when every event is flagged deleted.
        if (events.isEmpty()) return true;
         for (Iterator it=getEvents().iterator(); it.hasNext(); ) {
              CSEvent evt=(CSEvent)it.next();
              if (!evt.deleted())  return false;
         }
        return true; 
    }
    
     public Point getOffset() {
         // Null for layers without a frame.
         if (hasFrame()) return lf.getOffset();         
         return null;
    }
    
    public void setOffset(Point p) {
        if (hasFrame())
            lf.setOffset(p);
    }
    
    public Object getObject() {
        return obj;
    }
    
    public File getSoundFile() throws IOException {
           // Works only while obj is a Resource, that is for SOUND or VIDEO layers.
           return ZipUtils.getResourceAsFile((Resource)obj);
    }
    
    public ButtonDef getButtonDef() {
        return (ButtonDef)obj;
    }
    
    public HotspotDef getHotspotDef() {
        return (HotspotDef)obj;
    }
    
    public void setObject(Object obj) {
        this.obj=obj;
    }
    
    public void setType(int type) {
        this.type=type;
    }
    
    public int getType() {
        return type;
    }
    
    boolean hasResource() {
        // Only SOUND counts here, not VIDEO.
        if (type==SOUND) return true;
        else return false;
    }
    
    public boolean hasFrame() {
        if (type==FRAME || type==HOTSPOT)
            return true;
        return false;
     }
    
    public void createFrame() {
        lf=new LayerFrame(this);
    }
    
    public LayerFrame getLayerFrame() {   return lf; }
    
    public String getLayerName() {   return name; }
    
    public ArrayList getEvents() { return events; }
    
    public void addEvent(CSEvent event) {
        // A live event already at that time is flagged deleted before the new one is appended and
        // the list re-sorted, so this path keeps at most one live event per time.
        CSEvent evt=getEvent(event.getTime());
        if (evt!=null) evt.setDelete(true);
        events.add(event);
         Collections.sort(events);
    }    
     
    void removeEvents(int frame) {
        for (Iterator it=events.iterator(); it.hasNext(); ) {
            CSEvent evt=(CSEvent)it.next();
            // Flags every event at the frame, including ones already deleted.
            if (evt.getTime()==frame) evt.delete=true;
        }
    }

    void duplicatePauses(Layer layer) {
        for (Iterator it=layer.getEvents().iterator(); it.hasNext(); ) {
            CSEvent evt=(CSEvent)it.next();
            if (evt.deleted()) continue;
            if (evt.getType()==PAUSE) { 
                // Only pause events are copied from the other layer, each placed at
                // CENTER with the same start and finish.
                addEvent(new CSEvent(evt.getTime(),PAUSE,CENTER,evt.getFinishTime()));
            }
        }        
    }
    
   public void code(DataOutputStream dos) throws IOException {
        dos.writeUTF(name);         
        dos.writeByte(type);          
        switch(type) {
            case SOUND:             
            case VIDEO:
                Resource res=(Resource)obj;
                // The resource is registered with ZipUtils for packing, and only its name is
                // written; the reader rebuilds it from that name and the load folder.
                ZipUtils.addResource(res);
                dos.writeUTF(res.getName());
                break;
            case HOTSPOT:           
                ((HotspotDef)obj).code(dos);                           
            case FRAME:            
                 lf.code(dos);
                 break;
            case BUTTON:
                ((ButtonDef)obj).code(dos);
                break;
            case EFFECT:
                // The class name below com.melvanor.effect, which the reader loads.
                dos.writeUTF(obj.getClass().getName().substring(20));
                ((Effect)obj).code(dos,false,events);
                break; 
        }
        
          int evtCount=events.size();
         if (evtCount==0)
            dos.writeShort((short)evtCount);
        else {            
            // Live events are gathered first because their count must be written before them.
            CSEvent evtArray[]=new CSEvent[evtCount];
            int k=0;
            for (int i=0; i<evtCount; i++) {
                CSEvent evt=(CSEvent)events.get(i);
                if (!evt.deleted())
                    evtArray[k++]=evt;
            }
            dos.writeShort((short)k);
            for (int i=0; i<k; i++)   evtArray[i].code(dos);
        }
    }
  
    int getLastEventStep() {
        // The last live event is the latest one, since the list is sorted; 0 when there is none.
        if (events==null) return 0;
        if (events.isEmpty()) return 0;
        for (int i=events.size()-1; i>=0; i--)  {
            CSEvent evt=(CSEvent)events.get(i);
            if (!evt.deleted())
                return evt.getTime();
        }
        return 0;
    }
    
    CSEvent getEvent(int frame) {
        if (events.isEmpty()) return null;
         // Returns the first live event at the frame, or null.
         for (Iterator it=events.iterator(); it.hasNext(); ) {
             CSEvent evt=(CSEvent)it.next();
             if (evt.deleted()) continue;
             if (evt.getTime()==frame) return evt;
         }
        return null;
    }
      
    boolean isPauseDuringMove(int frame) {
        if (events.isEmpty()) return false;
        // Starting at MAX_VALUE means a move before any non-pause event never matches. Example:
        // show at 5, pause at 8, move at 12 makes frames 6 to 11 return true.
        int finishTime=Integer.MAX_VALUE;
        for (Iterator it=events.iterator(); it.hasNext(); ) {
            CSEvent evt=(CSEvent)it.next();
            if (evt.deleted()) continue;
            int typ=evt.getType();
            int elapse=evt.getTime();
            // A move with the frame strictly between the last non-pause event and the
            // move's own time counts as a pause during a move.
            if (typ==MOVE) {
                if (frame>finishTime && frame<elapse) return true;
            }
            else {
                if (typ!=PAUSE)
                   finishTime=elapse; 
            }
        }
        return false;
    }
    
    boolean deleteForward(int frame) {
        if (events.isEmpty()) return false;
        boolean retVal=false;
         // Flags every live event at or after frame; returns true if any was flagged.
         for (Iterator it=events.iterator(); it.hasNext(); ) {
              CSEvent evt=(CSEvent)it.next();
              if (evt.deleted()) continue;
              if (evt.getTime()<frame) continue;
              retVal=true;
              evt.setDelete(true);
         }        
        return retVal;
    }
    
    boolean repeat(int frame) {
        if (events.isEmpty()) return false; 
        // Frame 0 is rejected since j would never grow and the loop below would not end. Example:
        // steps 20, frame 5, live events at 0 and 3 give copies at 5, 8, 10, 13, 15, 18 and 20,
        // stopping when 23 exceeds 20.
        if (frame==0 || frame==list.getMData().getSteps()) return false;
        ArrayList backup=new ArrayList();
        for (Iterator it=events.iterator(); it.hasNext(); ) {
            CSEvent evt=(CSEvent)it.next();
            if (evt.deleted()) continue;
            if (evt.getTime()<frame) backup.add(evt);
        }
        if (backup.isEmpty()) return false;
        deleteForward(frame);
        int n=list.getMData().getSteps();
        int j=frame;
        while (true) {
            for (Iterator it=backup.iterator(); it.hasNext(); ) {
                CSEvent evt=(CSEvent)it.next();
                int k=j+evt.getTime();
                if (k>n) return true;
                events.add(new CSEvent(evt,k));
               }
             j+=frame;
        }
    }    
   
    boolean stepForward(int frame) {
        // Events at the last step cannot move later.
        if (frame==list.getMData().getSteps()) return false;
        CSEvent ev=getEvent(frame);
        if (ev==null) return false;
        CSEvent toEv=getEvent(frame+1);
        // An event already at the target time is replaced.
        if (toEv!=null) toEv.setDelete(true);
        ev.setTime(frame+1);
        return true;
    }

    boolean stepBack(int frame) {
        // Events at step 0 cannot move earlier.
        if (frame==0) return false;
        CSEvent ev=getEvent(frame);
        if (ev==null) return false;
        CSEvent toEv=getEvent(frame-1);
        if (toEv!=null) toEv.setDelete(true);
        ev.setTime(frame-1);
        return true;
    }

    void shiftLeft(int frame) {
        if (events.isEmpty()) return;
         // The live event just before frame is dropped because later events slide onto it.
         // Example: frame 4 with events at 3, 4 and 7 deletes 3 and moves 4 to 3 and 7 to 6. Frame
         // 0 moves everything back and deletes events at 0.
         CSEvent evt=getEvent(frame-1);
         if (evt!=null) evt.setDelete(true);
         for (Iterator it=events.iterator(); it.hasNext(); ) {
              evt=(CSEvent)it.next();
              if (evt.deleted()) continue;
              int time=evt.getTime();
              if (frame>0) {
                  if (time>=frame) evt.setTime(time-1);
              }
              else {
                  if (time>0) evt.setTime(time-1);
                  else evt.setDelete(true);
              }
         }        
    }    
   
    void shiftRight(int frame) {
        if (events.isEmpty()) return;
        CSEvent evt;       
        // Events at the last step n fall off instead of moving to n+1; the others at or after
        // frame move one step later.
        int n=list.getMData().getSteps();
         for (Iterator it=events.iterator(); it.hasNext(); ) {
              evt=(CSEvent)it.next();
              if (evt.deleted()) continue;
              int time=evt.getTime();
              if (time==n)
                  evt.setDelete(true);
              else {
                  if (time>=frame) evt.setTime(time+1);
              }
         }              
    }
        
    void insertTime(int frame) {
        if (events.isEmpty()) return;
         CSEvent evt;
         for (Iterator it=events.iterator(); it.hasNext(); ) {
             evt=(CSEvent)it.next();
             if (evt.deleted()) continue;
             int time=evt.getTime();
             // Unlike shiftRight, nothing is dropped, so times can pass the step count.
             if (time>=frame) evt.setTime(time+1);
         }        
    }    

    void deleteTime(int frame) {
        if (events.isEmpty()) return;
        CSEvent evt;
        for (Iterator it=events.iterator(); it.hasNext(); ) {
            evt=(CSEvent)it.next();
            if (evt.deleted()) continue;
            int time=evt.getTime();
            // The event at the frame is removed, and later ones close the gap.
            if (time==frame)
                evt.setDelete(true);
            else {
                if (time>frame) evt.setTime(time-1);
            }               
        }        
    }     
    
    void shortenTimeline(int steps) {
        if (events.isEmpty()) return;
        CSEvent evt;
        for (Iterator it=events.iterator(); it.hasNext(); ) {
            evt=(CSEvent)it.next();
            if (evt.deleted()) continue;
            // Events past the new step count are dropped; one exactly at steps stays.
            if (evt.getTime()>steps)    evt.setDelete(true);
        }        
    }
       
    public void paintLayer(Graphics g,Layer selectedLayer) {
        // Drawn when nothing is selected, when this layer is the one selected, or at any time
        // while locked.
        if (selectedLayer==null || this==selectedLayer || locked) {
            if (type==FRAME || type==HOTSPOT)
                lf.paintComps(g);
        }
    }
    
    public void paintMovedLayer(Graphics g,Layer selectedLayer) {
        if (selectedLayer==null || this==selectedLayer || locked) {
            if (type==FRAME || type==HOTSPOT)
                lf.paintComps(g,lf.getOffset());
        }
    }
   
    public void paintLayer(Graphics g,int time,Layer layer) {
        if (layer==null || this==layer || locked) {	              
            if (type==FRAME || type==HOTSPOT) {
                CSEvent evt;
                CSEvent pause=null;		
                CSEvent lEvent=null;
                CSEvent nEvent=null;
                boolean activeEvents=false;       
                for (Iterator it=events.iterator(); it.hasNext(); ) {
                    evt=(CSEvent)it.next();
                    if (evt.deleted()) continue;
                    int frame=evt.getTime();
                    int typ=evt.getType();
                    // Finds the last show or move event at or before the time and the first event
                    // after it; a hide turns drawing off until the next show.
                    if (frame>time) { nEvent=evt; break; }
                    if (typ==HIDE) activeEvents=false;
                    else if (typ==SHOW || typ==SHOW_HOTSPOT || typ==MOVE)   {
                        pause=null;
                        lEvent=evt;
                        activeEvents=true;   
                    }
                    else if (typ==PAUSE) pause=evt;   
                    if (frame==time) break;
                } 
               
                // Nothing is drawn before the first show or move, or after a hide that has no
                // later show.
                if (!activeEvents || lEvent==null) return;
                Point pt2;
                // interpolate the position while moving towards the next event
                if (nEvent!=null && nEvent.getType()==MOVE) {        
                    Point pt0=lEvent.getOffset();
                    Point pt1=nEvent.getOffset();
                    // A pause resets the start so motion begins after it. Start 10 at
                    // (0,0), move at 20 to (100,0), time 15 gives x = 0 + 0.5*100 = 50.
                    int start=(pause==null) ? lEvent.getTime() : pause.getTime();
                    int dxDelta=pt1.x-pt0.x;
                    int dyDelta=pt1.y-pt0.y;
                    // The divisor is positive, because nEvent's time exceeds time, which is at
                    // least start.
                    double scalar = ((double)(time-start))/((double)(nEvent.getTime()-start));
                    pt2=new Point(pt0.x+(int)(scalar*dxDelta),pt0.y+(int)(scalar*dyDelta));
                }
                else pt2=lEvent.getOffset();
                lf.paintComps(g,pt2);
            }
            else if (type==EFFECT) {  
               ((Effect)obj).paintComps(g,time);
            } 
        }
    }
}
