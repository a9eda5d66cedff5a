package com.melvanor.edit;

import com.melvanor.CSFont;

/** Notify classes that the font has been changed.
 */
 
public interface CSFontListener {

	/**
	 * Called with the newly selected font each time a chooser selection changes.
	 */
	public void fontChanged(CSFont cs);
	
}
