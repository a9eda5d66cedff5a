/*
 * Callback telling a listener which MultiOption had its choice changed by a click.
 */
package com.melvanor.util;

public interface MultiOptionListener {
	public void changedOption(MultiOption mo);
}
