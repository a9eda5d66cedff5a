package com.melvanor.action;

import com.melvanor.CSConst;
import com.melvanor.Layer;
import com.melvanor.LayerEnabler;
import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.edit.EditLayerDialog;
import com.melvanor.util.ESMsg;
import com.melvanor.util.ESUtils;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * EditLayer
 */
public class EditLayerAction extends GeneralAction implements CSConst
{
	public EditLayerAction()
	{
		super("editlayer",false);
		LayerEnabler.add(this);
	}

	/**
	 * Edits the current layer: shows the components of its frame in a dialog,
	 * or edits the layer's object directly.
	 * 
	 * @param ev
	 *            event to be processed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		Layer l = Movie.getLayerList().getCurrent();

		// No selected layer means there is nothing to edit.
		if (l == null) return;

		if (l.hasFrame())
		{
			LayerFrame lf = l.getLayerFrame();
			if (lf == null) return;

			ArrayList list = lf.getComps();
			if (list.isEmpty())
			{
				// An empty hotspot layer still opens its object editor; other types only show an
				// empty-layer message.
				if (l.getType() != HOTSPOT)
					new ESMsg(ESUtils.getString3("empty.layer"));
				else l.editObject();

				return;
			}

			new EditLayerDialog(list, l);
		}
		else l.editObject();
	}
}
