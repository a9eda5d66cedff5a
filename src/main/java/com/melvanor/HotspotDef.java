package com.melvanor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class HotspotDef implements CSConst {
    int action,injar;
    String movie,text;
    
    public HotspotDef(int action,String movie,int injar,String text) {
        this.action=action;
        this.movie=movie;
        this.injar=injar;
        this.text=text;
    }
    
    /**
     * Reads the layout code() writes: action byte, one UTF string, injar byte. Only one string is
     * stored, so text and movie cannot both survive a save.
     */
    public HotspotDef(DataInputStream dis) throws IOException {
        action=dis.readUnsignedByte();
        String s=dis.readUTF();
        // OPEN_URL and DIAL_NUMBER carry text, JUMP a movie
        if (action==OPEN_URL || action==DIAL_NUMBER)
            text=s;
        else if (action==JUMP)
            movie=s;
        injar=dis.readUnsignedByte();
    }    
    
    void code(DataOutputStream dos) throws IOException { 
        dos.writeByte(action);
        // Writes text for OPEN_URL and DIAL_NUMBER, movie for JUMP, and "" for any other action,
        // mirroring the reader.
        dos.writeUTF(getMovie());
        // writeByte keeps only the low 8 bits, and the reader uses readUnsignedByte, so action and
        // injar must stay in 0..255.
        dos.writeByte(injar);
    }
    
    public int getAction() {    return action;    }
    public String getMovie() {  
        if (action==OPEN_URL || action==DIAL_NUMBER) return text;
        if (action==JUMP) return movie;
        return "";
    }
    public String getText() {   return text;    }
    public int getInjar() {   return injar;    }
}
