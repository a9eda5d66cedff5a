import com.nttdocomo.io.HttpConnection;
import com.nttdocomo.ui.Canvas;
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.Frame;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.IApplication;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.Vector;

import javax.microedition.io.Connector;

/**
 * Reads and plays the animation script on screen.
 */
class C extends Canvas implements Runnable {
    static boolean waiting;
    static C instance;
    static DataInputStream dataIn;
    static int stepTime;
    static int marginX;
    static int marginY;
    static int sceneCount;
    static L[] scenes;
    static boolean ready;
    static boolean running;
    static int width;
    static int height;
    static int background;
    static int mode;
    static int idleWait;
    static InputStream input;
    static int sourceType;
    static String sourceName;
    static HttpConnection connection;
    static L leftKey;
    static L rightKey;
    static Vector activeMenu;
    static int selection;
    static int elapsed;
    static com.nttdocomo.ui.Graphics graphics;

    /**
     * The reader thread sets instance itself, so instance stays null until run starts.
     */
    C() {
        // Start the reader loop and return immediately.
        Thread t = new Thread(this);
        t.start();
    }

    public void processEvent(int type, int param) {
        if (type != Display.KEY_PRESSED_EVENT) {
            // Only key presses are handled.
            return;
        }
        // A soft key with no event set falls through to the menu, where its code reaches the
        // default branch and does nothing.
        if (param == Display.KEY_SOFT1 && leftKey != null) {
            // Left soft key activates its event.
            leftKey.activate();
        } else if (param == Display.KEY_SOFT2 && rightKey != null) {
            // Right soft key activates its event.
            rightKey.activate();
        } else if (activeMenu != null) {
            // An arrow key moves the selection and the select key chooses an option.
            int lastIndex = activeMenu.size() - 1;
            // The old option is fetched before the selection moves so that it can be deselected
            // after the switch. This needs a non-empty menu and a selection within range.
            L selectedOption = (L) activeMenu.elementAt(selection);
            switch (param) {
            case Display.KEY_LEFT:
            case Display.KEY_UP:
                if (selection == 0) {
                    // The selection goes past the first item: go to the last menu item.
                    selection = lastIndex;
                } else {
                    // Move the selection back.
                    selection--;
                }
                break;
            case Display.KEY_RIGHT:
            case Display.KEY_DOWN:
                if (selection == lastIndex) {
                    // The selection goes past the last item: go to the first menu item.
                    selection = 0;
                } else {
                    // Move the selection forward.
                    selection++;
                }
                break;
            case Display.KEY_SELECT:
                // Clear the menu and activate the selected option.
                selectedOption.selected = false;
                selectedOption.activate();
                activeMenu = null;
                selection = 0;
                repaint();
                return;
            default:
                return;
            }
            selectedOption.selected = false;
            ((L) activeMenu.elementAt(selection)).selected = true;
            repaint();
        }
    }

    static void clearSoftKey(int index) {
        // In DoJa a Canvas is a Frame, so the canvas's own soft labels are the ones changed.
        Frame f = (Frame) instance;
        // Any index other than 0 clears the right soft key.
        f.setSoftLabel(index == 0 ? 0 : 1, "");
        if (index == 0) {
            leftKey = null;
        } else {
            rightKey = null;
        }
    }

    public void run() {
        // Declare the script as the default one to load.
        sourceType = 1;

        // This is set before the first script is read, because clearSoftKey in loadScript casts
        // instance.
        instance = this;
        // Any error, such as a missing resource or a short script, ends the loop and terminates
        // the application.
        try {
            // Load the default script.
            input = Connector.openInputStream("resource:///m");
            // Keep on loading scripts as long as they're indicating so.
            while (loadScript()) {
            }
        } catch (Exception e) {
        }
        ((IApplication) CS.instance).terminate();
    }

    boolean loadScript() throws Exception {
        // The script isn't ready to be displayed yet.
        ready = false;
        // Reset the script timer.
        elapsed = 0;
        // Clear the current menu.
        activeMenu = null;
        selection = 0;
        // Clear the soft keys.
        clearSoftKey(0);
        clearSoftKey(1);
        // Open the data input stream.
        dataIn = new DataInputStream(input);
        // Check the expiration date.
        long t = dataIn.readLong();
        // Zero means no expiry. Otherwise the time is compared in milliseconds since the epoch.
        // Returning false ends the run loop and terminates the application.
        if (t != 0 && t < (new Date()).getTime()) {
            dataIn.close();
            return false;
        }
        // Read the script settings.
        readString();
        // The screen size is taken again for every script, so the margins always match the canvas.
        width = getWidth();
        height = getHeight();
        // This centres the script area. For example, a 240-wide screen and a 176-wide script give
        // marginX = 32. A script wider than the screen gives a negative margin, and paint then
        // erases nothing on that axis.
        marginX = (width - readShort()) / 2;
        marginY = (height - readShort()) / 2;
        // Java evaluates arguments left to right, so the bytes are read as red, green, blue.
        background = com.nttdocomo.ui.Graphics.getColorOfRGB(readByte(), readByte(), readByte());
        stepTime = readShort();
        idleWait = readShort();
        mode = readByte();
        // Load every scene track.
        sceneCount = readShort();
        scenes = new L[sceneCount];
        for (int i = 0; i < sceneCount; ++i) {
            // Each scene reads its objects and events from dataIn in turn, so the scenes must all
            // be read before the next-script fields.
            scenes[i] = new L();
        }
        // Read where the next script comes from.
        sourceType = readByte();
        // Zero means no next script, 1 means a resource, and any other value means a file under
        // CS.sourceUrl.
        if (sourceType > 0) {
            sourceName = readString();
        }
        // The phone events' jumps that the application keeps (504i: flip, activate, deactivate).
        for (int i = 0; i < CS.actions.length; ++i) {
            // A 503i has empty arrays here, so its data holds no jumps. A 504i reads all three.
            CS.actions[i] = readByte();
            // A label string follows only for a jump that is set.
            CS.labels[i] = CS.actions[i] > 0 ? readString() : null;
        }
        // We no longer need the input stream.
        input.close();
        input = null;
        // A server script's connection is kept open until the script has been read, then closed
        // with its stream.
        if (connection != null) {
            connection.close();
            connection = null;
        }
        // Collect garbage and start the loop.
        System.gc();
        running = true;
        while (running) {
            int delta;
            // MAX_VALUE stays only if no track reports a pending event.
            int nextDelta = Integer.MAX_VALUE;
            // Let every track report the time until its next event.
            for (int index = 0; index < sceneCount; ++index) {
                delta = scenes[index].advance();
                if (delta < nextDelta) {
                    nextDelta = delta;
                }
            }
            // Repaint and wait for the next event to run.
            ready = true;
            repaint();
            // The monitor must be held to wait. A notify on instance ends the wait early, but
            // elapsed still advances by the full nextDelta.
            synchronized (instance) {
                // waiting stays true only for the length of the wait.
                waiting = true;
                if (nextDelta == Integer.MAX_VALUE) {
                    // The script has no timers: wait for a while and then stop the loop.
                    if (idleWait > 0) {
                        instance.wait(idleWait);
                    }
                    running = false;
                } else {
                    // Generate an event after some time expires.
                    if (nextDelta > 0) {
                        instance.wait(nextDelta);
                    }
                    elapsed += nextDelta;
                }
                waiting = false;
            }
        }
        // Exit if no more scripts are scheduled.
        if (sourceType == 0) {
            return false;
        }
        if (sourceType == 1) {
            // A resource needs no connection, and null keeps the close step after the next load
            // from running.
            connection = null;
            input = Connector.openInputStream("resource:///" + sourceName);
        } else {
            // The name is joined straight onto sourceUrl, with no separator added between them.
            connection = (HttpConnection) Connector.open(CS.sourceUrl + sourceName);
            connection.connect();
            input = connection.openInputStream();
        }
        return true;
    }

    static String readString() throws Exception {
        return dataIn.readUTF();
    }

    static int readByte() throws Exception {
        return dataIn.readUnsignedByte();
    }

    static int readShort() throws Exception {
        return dataIn.readShort();
    }

    public void paint(com.nttdocomo.ui.Graphics g) {
        // Paints that come before the first script is read draw nothing, not even the background.
        if (!ready) {
            // The script isn't ready yet.
            return;
        }
        // Draw every scene and the frame.
        graphics = g;
        // Drawing is held until unlock(true), so a partly drawn frame is never shown.
        g.lock();
        // Draw the background.
        g.setColor(background);
        g.fillRect(0, 0, width, height);
        // Draw the scenes.
        for (int index = 0; index < sceneCount; ++index) {
            scenes[index].draw();
        }
        // Erase the margins.
        g.setColor(background);
        if (marginX > 0) {
            g.fillRect(0, 0, marginX, height);
            g.fillRect(width - marginX, 0, marginX, height);
        }
        if (marginY > 0) {
            g.fillRect(0, 0, width, marginY);
            g.fillRect(0, height - marginY, width, marginY);
        }
        // Flush the complete script screen.
        g.unlock(true);
    }
}
