/*
 * Stand-in for the DoJa (i-mode) API, which no registry serves: only the members the i-mode player
 * calls, drawing on AWT; DoJaHost runs a built i-appli with it.
 */
package com.nttdocomo.io;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connection;

/** A connection to the application's server. */
public interface HttpConnection extends Connection {

	void connect() throws IOException;

	InputStream openInputStream() throws IOException;

	void close() throws IOException;
}
