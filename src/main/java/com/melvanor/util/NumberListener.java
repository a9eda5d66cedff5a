package com.melvanor.util;

public interface NumberListener {
	public boolean numberChanged(NumberBox nb, int v);
}
