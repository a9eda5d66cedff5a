/*
 * Callback receiving the YesNo panel whose button was clicked.
 */
package com.melvanor.util;

public interface YesNoListener {
    public void changedYesNo(YesNo yesno);
}
