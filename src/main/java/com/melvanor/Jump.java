/*
 * Holds a movie name and an int location, written by code() as a UTF string then an int and read
 * back in that order by the stream constructor. The no-argument form starts with an empty name and
 * location 0, and getInjar/setInjar access location.
 */
package com.melvanor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Jump implements CSConst {    
    String movie;
    int location;
    
    public Jump() {
        movie="";
    }
    
    public Jump(String movie,int location) {
        this.movie=movie;
        this.location=location;
    }
    
    public Jump(DataInputStream dis) throws IOException {
        movie=dis.readUTF();
        location=dis.readInt();
    }
    
    public void code(DataOutputStream dos) throws IOException {
        dos.writeUTF(movie);
        dos.writeInt(location);
    }
    
    public String getMovie() { return movie;  }    
    public void setMovie(String s) {   movie=s;  }
    public int getInjar() { return location;  }    
    public void setInjar(int n) {   location=n;  } 
}
