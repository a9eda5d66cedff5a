/*
 * Panel of three combo boxes that pick a font face, style and size by index. Each box starts at
 * the index stored in Prefs under its own key. Any change builds a CSFont from the three selected
 * indices and passes it to the listener, if one is set. savePrefs writes the current indices back
 * under the same keys that loadCombo reads.
 */
package com.melvanor.edit;

import com.melvanor.CSConst;
import com.melvanor.CSFont;
import com.melvanor.Prefs;
import com.melvanor.util.ESUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class CSFontChooser extends JPanel implements ActionListener, CSConst { 

	/**
	 * The order of these arrays fixes the numbers stored in CSFont and Prefs. For example, "Bold"
	 * is style 1 and "Large" is size 2.
	 */
	static String[] faces={"System", "Proportional", "Monospace"};
	static String[] sizes={"Small", "Medium", "Large"};
	static String[] styles={"Plain", "Bold", "Plain/Italic", "Bold/Italic"};
	
	JComboBox face, size, style;
	CSFontListener csfl;
	
	public CSFontChooser(String title, CSFontListener csfl){
		super();
		this.csfl=csfl;
		if (title==null)
			setBorder(BorderFactory.createEtchedBorder());
		else
			setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), title));
			
		face=loadCombo(faces, "font.face");
		add(getBox(face, ESUtils.getString("face")));
		style=loadCombo(styles, "font.style");
		add(getBox(style, ESUtils.getString("style")));
		size=loadCombo(sizes, "font.size");
		add(getBox(size, ESUtils.getString("size")));
	}

	public void setCSFontListener(CSFontListener csfl){
		this.csfl=csfl;
	}
	
	public void actionPerformed(ActionEvent ae){
		if (csfl!=null) csfl.fontChanged(getCSFont());
	}
	
	/**
	 * The CSFont values are used directly as combo indices, so face and size must be 0 to 2 and
	 * style 0 to 3. Each selection that changes fires actionPerformed, so the listener can hear
	 * about intermediate fonts while the three boxes are set.
	 */
	public void setCSFont(CSFont csf){
		face.setSelectedIndex(csf.getFace());
		style.setSelectedIndex(csf.getStyle());
		size.setSelectedIndex(csf.getSize());
	}
	
	JComboBox loadCombo(String[] list, String prefkey){
		JComboBox j=new JComboBox();
		for (String item:list){
			j.addItem(item);
		}
		// The listener is added only after the stored index is selected, so loading a combo sends
		// no font change.
		j.setSelectedIndex(Prefs.getInt(prefkey));
		j.addActionListener(this);
		return j;
	}
	
	JPanel getBox(Component c, String text){
		JPanel jp=new JPanel();
		jp.add(c);
		jp.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), text));
		return jp;
	}
	
	public CSFont getCSFont(){
		return new CSFont(face.getSelectedIndex(),
				style.getSelectedIndex(), size.getSelectedIndex());
	}

	/**
	 * These keys must match the ones passed to loadCombo, so the next chooser opens on these
	 * choices.
	 */
	public void savePrefs(){
		Prefs.setInt("font.face", face.getSelectedIndex());
		Prefs.setInt("font.style", style.getSelectedIndex());
		Prefs.setInt("font.size", size.getSelectedIndex());
	}
}
