/*
 * Reads one Connection record from a stream, in the same field order, to describe an upload
 * target. The password and the file list are not in the record and are set separately. An unused
 * record holds only the flag, leaving the strings null and phone zero.
 */
package com.melvanor.ftp;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;

class FTPSite {
  int phone;
  String pw, user, server, dir, id;
  File files[];
  boolean use;
  FTPSite(DataInputStream dis) throws IOException {
    use = dis.readBoolean();
    if (use == false) return;
    phone = dis.readInt();
    server = dis.readUTF();
    user = dis.readUTF();
    dir = dis.readUTF();
  }

  String getID() {
    // Built on the first call by joining server and user with no separator. For example, "ftp.x"
    // and "bob" give "ftp.xbob".
    if (id == null) id = server + user;
    return id;
  }

  boolean isUsed() {
    return use;
  }

  String getServer() {
    return server;
  }

  String getUser() {
    return user;
  }

  String getDir() {
    return dir;
  }

  int getPhone() {
    return phone;
  }

  String getPW() {
    return pw;
  }

  void setPW(String pw) {
    this.pw = pw;
  }

  void setFiles(File files[]) {
    this.files = files;
  }

  File[] getFiles() {
    return files;
  }
}
