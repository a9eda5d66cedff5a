/*
 * Shows a modal dialog that names a hotspot and picks its action, both for a new hotspot layer and
 * for editing an existing one. Given an existing HotspotDef, the name is locked and the action box
 * starts from that def; otherwise it starts at EXIT. Apply builds a fresh HotspotDef from the box,
 * adds a HOTSPOT layer only when creating, and marks the movie changed. Layer.editObject reads
 * getHotspotDef right after construction and gets null when the user cancels.
 */
package com.melvanor;

import com.melvanor.util.ESDialog;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;
import com.melvanor.util.LibButton;
import com.melvanor.util.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class HotspotDialog extends ESDialog implements ActionListener,CSConst {    
    
    /**
     * hd is the def being edited, or null for a new hotspot; def is set only by a successful
     * Apply.
     */
    HotspotDef hd,def;
    JTextField name;
    ActionSelectionBox asb;
    
    public HotspotDialog(String name) {  
        this(name,null);
    }
    
    public HotspotDialog(String name,HotspotDef hd) {    
        super(ESUtils.getString2("hotspot"),true);
        this.hd=hd;
        JPanel pan=getPanel();
        pan.setLayout(new BorderLayout());          
        JPanel pan2=new JPanel();
        pan2.setLayout(new VerticalLayout());
        
        JPanel pan3=new JPanel();
        pan3.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(),
            ESUtils.getString2("layer.name")));
        pan3.add(this.name=new JTextField(14));
        this.name.setText(name);
        // A new name is selected for overtyping, while an existing layer keeps its name.
        if (hd==null) this.name.selectAll();
        else this.name.setEditable(false);
        pan2.add(pan3);
        
        pan2.add(asb=new ActionSelectionBox(ESUtils.getString2("action")));
       
        pan.add(pan2,"Center");
       
        pan3=new JPanel();
        pan3.setBorder(BorderFactory.createEtchedBorder());
        LibButton btn;
        pan3.add(btn=new LibButton(ESUtils.getString("apply")));
        btn.addActionListener(this);
        pan3.add(btn=new LibButton(ESUtils.getString("cancel")));
        btn.addActionListener(this);    
        pan.add(pan3,"South");
        // The raw movie and text fields are passed, not getMovie's action-dependent value.
        if (hd!=null)
            asb.setState(hd.action,hd.movie,hd.injar,hd.text);
        else asb.setState(EXIT,null,0,null);
        finishOff();
    }
    
    HotspotDef getHotspotDef() {
        return def;
    }
       
    public void actionPerformed(ActionEvent evt) {
        // Buttons are told apart by their localized labels, so this compares against the same
        // getString text used to build them.
        if (evt.getActionCommand().equals(ESUtils.getString("apply"))) {
            if (name.getText().equals("")) {
                new ESZap(ESUtils.getString2("no.name"));
                return;
            }
            def=new HotspotDef(asb.getAction(),asb.getMovie(),asb.getInjar(),asb.getText());  
            // For an existing hotspot nothing is added here; the caller swaps in def itself.
            if (hd==null)   Movie.getLayerList().addLayer(name.getText(),def,HOTSPOT);
            Movie.changed();
        }    
        // Cancel and a successful Apply both close; an empty name returns early and keeps the
        // dialog open.
        closeDialog();
    }
 
}
