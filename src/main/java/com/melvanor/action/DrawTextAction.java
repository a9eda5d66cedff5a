package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;
import com.melvanor.edit.TextEdit;
import com.melvanor.object.TextDef;

import java.awt.event.ActionEvent;

/**
 * DrawTextAction adds new text to the layers frame. User is first asked the
 * text settings
 */
public class DrawTextAction extends GeneralAction
{
	public DrawTextAction()
	{
		super("text",true);
		LayerEnabler.add(this);
	}

	/**
	 * Draw text with the drawtext module
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		if (Movie.getLayerList().numberExceeded()) return;
		MovieWindow.clearAction();

		TextEdit textEdit = new TextEdit();
		textEdit.makeVisible();

		String newText = textEdit.getText();
		// Empty text means the dialog was cancelled or left blank; nothing is added and no undo
		// point is set.
		if (newText.equals("")) return;

		int x = textEdit.getXPos();
		int y = textEdit.getYPos();
		LayerFrame lf = Movie.getLayerList().getCurrentLayerFrame();
		// The undo mark comes after the text is known so a cancelled dialog leaves undo history
		// unchanged.
		UndoAction.mark();
		lf.addComp(new TextDef(lf, newText, textEdit.getCSFont(), x, y));
	}
}
