package com.melvanor.object;

import java.awt.Graphics;
import java.awt.Point;

/** Something a layer frame draws, shifted by the layer's offset. */
public interface Paintable {

	/**
	 * offset is added to every coordinate; the stored coordinates do not change.
	 */
	void render(Graphics g, Point offset);
}
