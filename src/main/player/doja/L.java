import com.nttdocomo.ui.AudioPresenter;
import com.nttdocomo.ui.Frame;
import com.nttdocomo.ui.IApplication;
import com.nttdocomo.ui.MApplication;
import com.nttdocomo.ui.MediaManager;
import com.nttdocomo.ui.MediaSound;
import com.nttdocomo.util.Phone;

import java.util.Vector;

/**
 * A track of the script: its drawn objects, its timed events and, for track types 2 and 3, the
 * action that activate() runs. Events run strictly in array order.
 */
class L {
    /**
     * The five event arrays are parallel and eventCount long. Entry i of each belongs to event i,
     * and eventTimes holds absolute times on the C.elapsed clock.
     */
    int eventCount;
    int[] eventTypes;
    int[] eventTimes;
    int[] targetXs;
    int[] targetYs;
    int[] eventParams;

    boolean xMajor;

    /**
     * State of a running move: remainingSteps pixels left on the major axis, walked pendingSteps
     * per call, one call every stepDelta. A pendingSteps above 0 means a move is in progress.
     */
    int stepDelta;
    int pendingSteps;
    int absDx;
    int absDy;
    int remainingSteps;

    int stepX;
    int stepY;
    int errorTerm;

    int objectCount;
    O[] objects;

    int posX;
    int posY;

    boolean dirty;
    boolean selected;

    int eventIndex;
    int nextTime;

    String text;
    String target;

    int actionType;
    int location;
    // Where the script of this track was read from (C.sourceType while it was read).
    int sourceType;

    /**
     * Reads one track from C's stream. Fields are consumed in exactly this order, so any change
     * must match the data. A negative object or event count throws.
     */
    L() throws Exception{
        
        int trackType;
        
        trackType = C.readByte();
        sourceType = C.sourceType;
        // The track origin starts at the screen margins, and event targets read below are stored
        // relative to it.
        posX = C.marginX;
        posY = C.marginY;
        if ( trackType == 1 || trackType == 7 ){
            text = C.readString();
        } else if ( trackType == 2 ){
            actionType = C.readByte();
            text = C.readString();
            // For this track type posY is reused as the soft key index (0 selects one key, any
            // other value the other) and is read by case 8 of advance().
            posY = C.readByte();
            location = C.readByte();
            target = C.readString();
        } else if ( trackType == 0 || trackType == 3 ){
            if ( trackType == 3 ){
                actionType = C.readByte();
                location = C.readByte();
                target = C.readString();
            }
            
            objectCount = C.readShort();
            // A negative count would make the array allocation fail, so it is rejected here with
            // an Exception.
            if ( objectCount < 0 ){
                throw new Exception();
            }
            
            objects = new O[ objectCount ];
            
            for( int i = 0 ; i < objectCount ; i++ ){
                objects[ i ] = new O( this );
            }
            
        }
        
        // As with objects, a negative event count is rejected before any array is allocated.
        eventCount = C.readShort();
        if ( eventCount < 0 ){
            throw new Exception();
        }
        
        eventTypes = new int[ eventCount ];
        eventTimes = new int[ eventCount ];
        targetXs = new int[ eventCount ];
        targetYs = new int[ eventCount ];
        eventParams = new int[ eventCount ];
        
        int timeScale = C.stepTime;
        
        for (int i = 0 ; i < eventCount ; i++ ){
            // Times in the stream are scaled by C.stepTime. Event type 5 stores a scaled wait
            // and event type 2 a scaled move duration.
            eventTimes[ i ] = C.readShort() * timeScale;
            int eventType = C.readByte();
            eventTypes[ i ] = eventType;
            if ( eventType == 5 ){
                eventParams[ i ] = C.readShort() * timeScale;
            }
            
            // Only types below 5 carry a target, which is relative to the track origin read at
            // construction.
            if ( eventType < 5 ){
                targetXs[ i ] = C.readShort() + posX;
                targetYs[ i ] = C.readShort() + posY;
                
                if ( eventType == 2 ){
                    eventParams[ i ] = C.readShort() * timeScale;
                }
            }
        }
        
        // With no events nextTime is Integer.MAX_VALUE, which advance() treats as a finished track.
        nextTime = eventCount > 0 ? eventTimes[ 0 ] : Integer.MAX_VALUE;
        
    }

    /**
     * Runs what is due at C.elapsed: either one group of move steps or one event. Returns the
     * delay until this track next needs a call, 0 when it should be called again at once, and
     * Integer.MAX_VALUE when no events are left.
     */
    int advance() throws Exception {
        
        // Integer.MAX_VALUE is the result for a track that will never fire again, so the caller
        // can use it as a "no deadline" value.
        if ( nextTime == Integer.MAX_VALUE ){
            return Integer.MAX_VALUE;
        }
        
        // Not due yet: nothing changes, and only the remaining time is returned.
        if ( C.elapsed < nextTime ){
            return nextTime - C.elapsed;
        }
        
        int eventType;
        int targetX;
        int targetY;

        
        if ( pendingSteps > 0 ){

            // advance the line walk by the steps due in this tick
            dirty = true;
            // Each tick runs at most pendingSteps steps, and stops early once the line is
            // finished, so the final group may be shorter.
            int steps = pendingSteps;
            for( ; steps > 0 ; steps-- ) {
                
                if ( remainingSteps == 0 ){
                    break;
                }
                
                if ( xMajor ) {
                    posX += stepX;
                    // When errorTerm is non-negative the minor axis also advances. The error is
                    // then rebased by the major distance and grows by the minor distance each
                    // step, which keeps the path within half a pixel of the ideal line.
                    if (errorTerm >= 0) {
                        posY += stepY;
                        errorTerm -= absDx;
                    }
                    errorTerm += absDy;
                } else {
                    posY += stepY;
                    if (errorTerm >= 0) {
                        posX += stepX;
                        errorTerm -= absDy;
                    }
                    errorTerm += absDx;
                }
                remainingSteps--;
            }
            
            // While the walk has steps left, the same event stays current and is rescheduled
            // stepDelta later. Only after the last step does control fall through to eventIndex++.
            if ( remainingSteps > 0){
                nextTime += stepDelta;
                return stepDelta;
            } else {
                pendingSteps = 0;
            }
        } else {

            // Event types 5 and up leave these at their default 0 and never read them.
            targetX = targetXs[ eventIndex ];
            targetY = targetYs[ eventIndex ];
            
            eventType = eventTypes[ eventIndex];
            
            switch( eventType){
                case 2: {
                    
                    // set up a Bresenham walk towards the target
                    stepX = 1;
                    stepY = 1;
                    // absDx and absDy hold the signed difference until its sign moves into stepX
                    // or stepY.
                    absDx = targetX - posX;

                    if (absDx < 0) {
                        stepX = -1;
                        absDx = -absDx;
                    }
                    absDy = targetY - posY;

                    if (absDy < 0) {
                        stepY = -1;
                        absDy = -absDy;
                    }
                    if (absDx >= absDy) {
                        xMajor = true;
                        // Starting the error at minor minus major distance lets the first minor
                        // step happen only after enough major steps have built up.
                        errorTerm = absDy - absDx;
                        // One step per pixel of the major distance. From (0,0) to (6,2) this gives
                        // 6 steps with errorTerm starting at -4, and y moves on steps 3 and 6.
                        remainingSteps = absDx;
                    } else {
                        xMajor = false;
                        errorTerm = absDx - absDy;
                        remainingSteps = absDy;
                    }
                    
                    // Already at the target (remainingSteps 0): nothing to walk.
                    if ( remainingSteps == 0 ){
                        break;
                    }
                    // group steps until each group lasts at least one frame
                    pendingSteps = 0;
                    // Find the smallest group size whose duration reaches one frame: stepDelta =
                    // pendingSteps * duration / remainingSteps. With duration 1000, 50 steps and
                    // frameTime 100 this gives 5 steps per 100 ms tick; a walk too short for one
                    // frame goes in one group.
                    while ( ( stepDelta = ++pendingSteps * eventParams[ eventIndex ] / remainingSteps ) < C.mode && pendingSteps < remainingSteps ){
                    }
                    
                    // nextTime is set to now and 0 is returned so the first group of steps runs at
                    // once on the next call.
                    nextTime = C.elapsed;
                    return 0;

                }
                case 3: {
                    // While a start is pending, the hotspot is neither moved nor added to the
                    // menu.
                    if ( !CS.pendingStart) {
                        posX = targetX;
                        posY = targetY;
                        dirty = true;
                        // selected is set only when this call creates the list. A track added to an
                        // existing list keeps its current selected state.
                        if ( C.activeMenu == null ){
                            C.activeMenu = new Vector();
                            selected = true;
                        }
                        C.activeMenu.addElement( this );
                    }
        
                    break;
                }
                case 4: {
                    // selected is what makes draw() paint the track, and case 6 clears it.
                    selected = true;
                    posX = targetX;
                    posY = targetY;
                    dirty = true;
    
                    break;
                }
                case 5: {
                    int waitMillis = eventParams[eventIndex ];
                    
                    // wait() needs the monitor of C.instance and releases it while waiting, so
                    // activate() can take it and notify. A timed wait ends early on notify, and
                    // wait(0) waits until notified, as Object.wait defines it. An interrupt throws
                    // out of advance().
                    synchronized( C.instance ){
                        C.waiting = true;
                        // A negative wait blocks until notified, unless a start is pending, in
                        // which case it is passed at once. C.waiting marks the window
                        // during which the screen monitor is being waited on.
                        if( waitMillis < 0 && !CS.pendingStart){
                            C.instance.wait();
                        } else if ( waitMillis >= 0 ){
                            C.instance.wait( waitMillis );
                        }
                        C.waiting = false;
                    }

                    break;
                }
                case 6: {
    
                    selected = false;

                    break;
                }
                case 7: {
                    if ( CS.pendingStart ){
                        break;
                    }
                    String soundUrl;
                    if ( sourceType == 1 ){
                        // A script from source 1 loads its sounds from the application resources.
                        // Any other source is resolved against CS.sourceUrl.
                        soundUrl = "resource:///" + text;
                    } else {
                        soundUrl = CS.sourceUrl + text;
                    }

                    MediaSound ms = MediaManager.getSound( soundUrl );
                    
                    // If the sound cannot be prepared, this event is skipped silently and the
                    // track continues.
                    try {
                        ms.use();
                    } catch( Exception e ){
                        break;
                    }
                    
                    AudioPresenter audioPresenter = AudioPresenter.getAudioPresenter();
                    audioPresenter.setSound( ms );
                    audioPresenter.play();
                    
                    break;
                }
                case 8: {
                    if (CS.pendingStart){
                        break;
                    }
                    
                    ((Frame)C.instance).setSoftLabel(posY == 0 ? 0 : 1, text);
                    
                    // This uses the same test as the soft label index: posY 0 binds the left key,
                    // any other value the right.
                    if ( posY == 0 ){
                        C.leftKey = this;
                    } else {
                        C.rightKey = this;
                    }
                    
                    
                    break;                 
                }
                case 9: {
                    C.clearSoftKey( posY );
                    
                    break;
                }
                default: {
                    break;
                }
            }
        }

        // Reached after an instant event or after the final group of a move. The move event counts
        // as done only here.
        eventIndex++;

        if (eventIndex == eventCount) {
            nextTime = Integer.MAX_VALUE;
            return Integer.MAX_VALUE;
        } else {
            nextTime = eventTimes[eventIndex ];
            // A next event already due returns 0 so it runs without delay, catching up after slow
            // ticks.
            if (nextTime < C.elapsed) {
                return 0;
            }
        }
        
        return nextTime - C.elapsed;
    }

    /**
     * Runs this track's action. Any exception from an action is swallowed, which also skips the
     * final notify.
     */
    void activate() {
        // No actions run while a start is pending. Action 0 terminates without waking the
        // player.
        if ( CS.pendingStart ) return;
        
        try {
            if (actionType == 0) {
                ((IApplication) CS.instance).terminate();
    
                return;
            }
            if (actionType == 2) {
                // Action 2 names the next source and clears C.running. The notify below lets a
                // waiting player thread see this at once.
                C.sourceType = location;
                C.sourceName = target;
                C.running = false;
            }
            if (actionType == 3) {
                ((IApplication) CS.instance).launch(1, new String[]{target});
            }
            if ( actionType == 4 ) {
                Phone.call(target);
            }
            if (actionType == 5) {
                CS.pendingStart = true;
                
                // The third configured action, when nonzero, selects the scene to load on the next
                // start.
                if (CS.actions[ 2 ] != 0) {
                    
                    C.sourceType = CS.actions[ 2 ];
                    C.sourceName = CS.labels[ 2 ];
                    C.running = false;
                    
                }
    
                ((MApplication) CS.instance).deactivate();
            }
            
            // Wakes a thread blocked in wait on C.instance, such as an endless pause of event type
            // 5.
            synchronized (C.instance) { C.instance.notify(); }
            
        } catch (Exception e) {
        }
    }

    void draw() {
        // Inactive tracks keep their dirty flag, so they are drawn once they become selected.
        if ( !selected ) return;
        
        for( int i = 0 ; i < objectCount ; i++ ){
            objects[ i ].draw();
        }

        // Objects read dirty while drawing to refresh their points, so it is cleared only after
        // all of them have drawn.
        dirty = false;
        
    }
}
