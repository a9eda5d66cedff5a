/*
 * Callback receiving the popup and the index of the newly chosen item.
 */
package com.melvanor.util;

public interface MultiPopupSelector {
	public void multiCallBack(MultiSelectionPopup s, int which);
}
