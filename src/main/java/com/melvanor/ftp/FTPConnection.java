package com.melvanor.ftp;

import com.melvanor.CSConst;
import com.melvanor.util.ESUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Uploads a site's files over FTP in passive binary mode, one control link and a new data link per
 * file.
 */
class FTPConnection implements CSConst {
  /**
   * Reply classes taken from the first digit of a three-digit FTP reply; TRANSIENT or higher
   * counts as failure.
   */
  static final int PRELIMINARY = 1;
  static final int COMPLETED = 2;
  static final int CONTINUING = 3;
  static final int TRANSIENT = 4;
  static final int ERR = 5;
  static final int FTP_PORT = 21;
  static final String CANCEL = "Cancelled";
  FTPSite site;
  Socket control;
  ServerSocket server;
  Socket data;
  PrintStream ps;
  BufferedReader br;
  StringBuffer sb = new StringBuffer(20);
  byte buf[];
  final static int BUFSIZE = 1024;
  /**
   * Cleared by terminate to stop a transfer running on another thread.
   */
  volatile boolean canrun;

  void terminate() {
    canrun = false;
    // Gives the upload loop time to notice canrun before the control socket closes.
    try {Thread.sleep(200);} catch (Exception e) {}
    disconnect();
  }

  // upload all files of a site
  String perform(FTPSite site) {
    this.site = site;
    canrun = true;

    String error;

    if ((error = connect()) != null) return error;
    if (!canrun) return CANCEL;

    if (!site.getDir().equals("")) {
      FTPprogress.setMsg(ESUtils.getString3("ftp.dir") + " " + site.getDir());

      if (sendCommand("CWD " + site.getDir()) >= TRANSIENT) {
        return "Changing directory to " + site.getDir();
      }
    }

    if (!canrun) return CANCEL;
    if (buf == null) buf = new byte[BUFSIZE];

    // finally, start uploading the files
    for (File toSend : site.getFiles()) {
      // send to server and wait for reply
      FTPprogress.setMsg(ESUtils.getString3("ftp.upload") + " " +
       toSend.getName());

      // Stops at the first failed file; any later files are not sent.
      if ((error = upload(toSend)) != null) return error;
    }

    disconnect();
    return null;
  }

  String upload(File file) {
    String error = null;

    // PASV must come before STOR so the server has a data port open.
    if ((error = createDataLink()) != null) return error;
    if (sendCommand("STOR " + file.getName()) >= TRANSIENT) {
      return "from List command";
    }

    try {
      FileInputStream fis = new FileInputStream(file);
      OutputStream os = data.getOutputStream();
      int howmuch = 0;

      while ((howmuch = fis.read(buf, 0, BUFSIZE)) > -1) {
        // A cancel stops the transfer before the next block, and the file counts as not sent.
        if (canrun == false) {
          // clean up data link
          os.close(); data.close(); fis.close();
          return CANCEL;
        }

        FTPprogress.inc(howmuch);
        os.write(buf, 0, howmuch);
      }
      os.close(); data.close(); fis.close();
      // Reads the transfer result only after closing the data socket, which marks the end of the
      // file for the server.
      if (readReply() >= TRANSIENT) {
        return "The server did not store " + file.getName();
      }
      return null;
    } catch (IOException e) {
      return "I/O error uploading " + file.getName();
    }
  }

  String createDataLink() {
    // tell the server to throw us a port for passive communications
    ps.print("PASV\r\n");
    String s;

    // read until the reply pattern has been matched
    try {
      while (true) {
        // The server closing the connection ends the reply as a read failure does.
        if ((s = br.readLine()) == null) throw new EOFException();
        if (replyEnd(s)) {
          break;
        }
      }
    } catch (IOException e) {
      return "Error reading PASV response";
    }

    // verify that the reply was OK
    if (Integer.parseInt(s.substring(0, 1)) != COMPLETED) {
      return "PASV command failed";
     }

    // pull the port number out of the reply string
    int port = PASVReader.getPortNumber(s);

    if (port < 0) return "An invalid port number was returned";

    // try to connect to the data link
    try {
      data = new Socket(site.getServer(), port);
      return null;
    } catch (IOException e) {
      return "Unable to create passive socket";
    }
  }

  /**
   * Opens the control connection, logs in and switches to binary mode.
   */
  String connect() {
    // open a connection using the FTP port
    try {
      control = new Socket(site.getServer(), FTP_PORT);
    } catch (UnknownHostException e) {
      return "The host name is unknown";
    } catch (IOException e) {
      return "Unable to open a socket to the host";
    }

    try {
      // Two-second read timeout, so a silent server makes readReply return ERR instead of hanging.
      control.setSoTimeout(2000);
    } catch (SocketException e) {
      return "Unable to set timeout";
    }

    // create streams
    try {
       ps = new PrintStream(new BufferedOutputStream(
        control.getOutputStream()), true);

       br = new BufferedReader(new InputStreamReader(
        control.getInputStream()));
    } catch (IOException e) {
      return "Unable to open socket streams";
    }

    // wait for the server's greeting
    if (readReply() >= TRANSIENT) return "connection failed";

    // now authenticate the user
    sb.setLength(0);
    sb.append("USER ").append(site.getUser());

    try {
      if (sendCommand(sb.toString()) >= TRANSIENT) {
        control.close();
        return "Invalid username";
      }

      sb.setLength(0);
      sb.append("PASS ").append(site.getPW());

      if (sendCommand(sb.toString()) >= TRANSIENT) {
        control.close();
        return "Invalid password";
      }
    } catch (IOException e) {
      return "Exception when closing connection";
    }

    // Binary mode keeps image and archive bytes from being altered in transit.
    if (sendCommand("TYPE I") >= TRANSIENT) {
      return "Unable to switch to image mode";
    }

    return null;
  }

  int sendCommand(String text) {
    ps.print(text + "\r\n");
    return readReply();
  }

  void disconnect() {
    if (control == null) return;
    sendCommand("QUIT");

    try {
      control.close();
    } catch (IOException e) {}

    control = null;
  }

  /**
   * Skips continuation lines of a multi-line reply and returns the first digit of the final line,
   * or ERR on read failure.
   */
  int readReply() {
    String s;

    // read until the reply pattern has been matched
    try {
      while (true) {
        // The server closing the connection ends the reply as a read failure does.
        if ((s = br.readLine()) == null) throw new EOFException();
        if (replyEnd(s)) {
          break;
        }
      }
    } catch (IOException e) {
      return ERR;
    }

    return Integer.parseInt(s.substring(0, 1));
  }

  /**
   * A final reply line is three digits then a space, e.g. "226 Transfer complete"; "226-" begins a
   * continuation.
   */
  boolean replyEnd(String text) {
    if ((text.length() >= 4) && (Character.isDigit(text.charAt(0))) &&
     (Character.isDigit(text.charAt(1))) &&
     (Character.isDigit(text.charAt(2))) && (text.charAt(3) == ' ')) {
      return true;
    }
    return false;
  }
}
