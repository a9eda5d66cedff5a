/*
 * Lays out one left-aligned row of tool buttons for new layer elements and effect options, then
 * karaoke, run and create actions, with Dummy(GAP) placed between the groups.
 */
package com.melvanor.gui;

import com.melvanor.action.CreateAction;
import com.melvanor.action.EffectOptionsAction;
import com.melvanor.action.KaraokeAction;
import com.melvanor.action.NewButtonAction;
import com.melvanor.action.NewHotspotAction;
import com.melvanor.action.NewLayerAction;
import com.melvanor.action.NewLightsAction;
import com.melvanor.action.NewSoundAction;
import com.melvanor.action.NewVibrationAction;
import com.melvanor.action.NewVideoAction;
import com.melvanor.action.RunAction;
import com.melvanor.util.Dummy;
import com.melvanor.util.ToolButton;

import java.awt.FlowLayout;

import javax.swing.JPanel;

public class LayerToolBar extends JPanel {

	/**
	 * Passed to every Dummy between button groups, so changing it alters all three gaps together.
	 */
	static final int GAP = 10;

	public LayerToolBar () {
		setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
		add(new ToolButton(new NewLayerAction()));
		add(new ToolButton(new NewSoundAction()));
		add(new ToolButton(new NewButtonAction()));
		add(new ToolButton(new NewHotspotAction()));
		add(new ToolButton(new NewVideoAction()));
		add(new ToolButton(new NewLightsAction()));
		add(new ToolButton(new NewVibrationAction()));
		// Unlike its neighbours, this button reuses the shared EffectOptionsAction.handle instance
		// instead of a new action.
		add(new ToolButton(EffectOptionsAction.handle));
		add(new Dummy(GAP));
		add(new ToolButton(new KaraokeAction()));
		add(new Dummy(GAP));
		add(new ToolButton(new RunAction()));
		add(new Dummy(GAP));
		add(new ToolButton(new CreateAction()));
	}
}
