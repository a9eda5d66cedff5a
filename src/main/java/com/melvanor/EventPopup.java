/*
 * Context menu for timeline events offering cut, copy and paste of whole events, of an event's
 * position, and of a move. Its state sits in static fields shared by every instance: setEvent
 * stores the event under the pointer and the current layer's type and enables only the items that
 * can act, and actionPerformed then works on that stored event, the clipboard and the time
 * selected in TLinesDisplay.
 */
package com.melvanor;

import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class EventPopup extends JPopupMenu implements ActionListener, CSConst {

	static JMenuItem cut, copy, paste;
	static JMenuItem copypos, pastepos;
	static JMenuItem copymove, pastemove;

	static EventPopup handle;

	static CSEvent clipboard;	//current clipboard
	static CSEvent current;		//current event for popup
	static int type;	// type of current layer
	static int cbtype;	// type of clipboard layer

	static Point position;	// for cut and paste of position
	static Point move;

	EventPopup( ) {
		add( cut = ESUtils.getMI( ESUtils.getString( "cut.event"), this, "cut.gif"));
		add( copy = ESUtils.getMI( ESUtils.getString( "copy.event"), this, "copy.gif"));
		add( paste = ESUtils.getMI( ESUtils.getString( "paste.event"), this, "paste.gif"));

		copypos = ESUtils.getMI( ESUtils.getString( "copy.position"), this, "copy.gif");
		pastepos = ESUtils.getMI( ESUtils.getString( "paste.position"), this, "paste.gif");

		addSeparator();

		add( copymove = ESUtils.getMI( ESUtils.getString( "copy.move"), this, "copy.gif"));
		add( pastemove = ESUtils.getMI( ESUtils.getString( "paste.move"), this, "paste.gif"));
	}

	public void actionPerformed( ActionEvent e) {
		JMenuItem jmi = ( JMenuItem)e.getSource();

		if ( jmi == cut) {
			// Cut keeps a copy and then clears the event through BehaviourBox.setAction(DUMMY).
			clipboard = new CSEvent( current);
			cbtype = type;
			BehaviourBox.setAction( DUMMY);
			return;
		}

		if ( jmi == copy) {
			clipboard = new CSEvent( current);
			cbtype = type;
			return;
		}

		if ( jmi == paste) {
			Layer l = Movie.getLayerList().getCurrent();
			// Pasting is refused with a message when the current layer's type differs from that of
			// the layer the event was copied from.
			if ( l.getType() != cbtype) {
				new ESZap( ESUtils.getString2( "type.mismatch"));
				return;
			}
			int selFrame = TLinesDisplay.getSelectedTime();
			// The clipboard event itself is inserted at the selected time and then replaced by a
			// fresh copy, so a later paste does not add the same object twice and edits to the
			// pasted event do not reach the clipboard.
			clipboard.setTime( selFrame);
			l.addEvent( clipboard);
			TLinesDisplay.refresh();
			clipboard = new CSEvent( clipboard);
			return;
		}

		if ( jmi == copypos) {
			position = current.getOffset();
			return;
		}

		if ( jmi == pastepos) {
			current.setOffset( position);
			AppWindow.refresh();
			return;
		}
	
		if ( jmi == copymove) {
			move = Movie.getLayerList().getCurrent().getMoveOffset(
					TLinesDisplay.getSelectedTime());
			// A zero move is stored as null, which leaves paste-move disabled on the next
			// setEvent.
			if ( (move.x == 0) && (move.y == 0))
				move = null;
			return;
		}
	/*
	* we are not combining the move into a previous move or removing
	* the following move, we shall leave that as a job for the user
	*/
		if ( jmi == pastemove) {
			Layer l;
			l = Movie.getLayerList().getCurrent();
			int time = TLinesDisplay.getSelectedTime();
			CSEvent ce = l.getEvent( time);
			// Any event already at the target time is removed first; a PAUSE there is removed
			// through the whole layer list rather than only this layer.
			if ( ce != null) {
				if ( ce.getType() != PAUSE)
					l.removeEvents( time);
				else
					Movie.getLayerList().removeEvents( time);
			}

			// The new move is built on the offset of the event before the current event's time, or
			// on the origin when there is none; a previous offset of (10, 5) plus a copied move of
			// (3, -2) gives a MOVE to (13, 3).
			CSEvent oldMove = l.getEventPreviousTo(
					current.getTime());
			Point off = new Point();
			if ( oldMove != null)
				off = oldMove.getOffset();
			l.addEvent( new CSEvent( time, MOVE,
					new Point( off.x+move.x,
							off.y+move.y)));
			AppWindow.refresh();
		}
	}

/**
 * set the current event
 */

	public static void setEvent( CSEvent c) {
		if ( c == null) {
			cut.setEnabled( false);
			copy.setEnabled( false);
			copymove.setEnabled( false);
			pastemove.setEnabled( false);
		}
		else {
			cut.setEnabled( true);
			copy.setEnabled( true);
		}
		current = c;

		Layer l = Movie.getLayerList().getCurrent();
		if ( l != null) {
			type = l.getType();
			// Position copy and paste apply only to frame and hotspot layers, and paste also needs a
			// copied position.
			if (( type == FRAME) || ( type == HOTSPOT)) {
				if ( c != null) {
					copypos.setEnabled( true);
					if ( position != null)
						pastepos.setEnabled( true);
					else
						pastepos.setEnabled( false);
				}
				else {
					copypos.setEnabled( false);
					pastepos.setEnabled( false);
				}
			}
			else {
				copypos.setEnabled( false);
				pastepos.setEnabled( false);
			}
		}
		// Paste depends only on whether something has been copied, not on the event under the
		// pointer.
		if ( clipboard != null)
			paste.setEnabled( true);
		else
			paste.setEnabled( false);
		// With an event, copymove is enabled for a MOVE and pastemove follows whether a move has
		// been copied.
		if ( c != null) {
			if ( c.getType() == MOVE)
				copymove.setEnabled( true);
			if ( move != null)
				pastemove.setEnabled( true);
			else
				pastemove.setEnabled( false);
		}
	}
}
