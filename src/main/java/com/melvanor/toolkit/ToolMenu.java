package com.melvanor.toolkit;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

@SuppressWarnings(value={"unchecked"})
public class ToolMenu implements ActionListener
{
	//	Prefix to prepend to the name of the 
	//	class to be loaded:

	static String PREFIX="com.melvanor.toolkit.";

	//	Icon images are looked up relative to this class,
	//	under the category path for a sub-menu and under
	//	the category/class path for an item, and are
	//	called icon.gif.

	static String ICON="icon.gif";

	//	Modify the list below to modify the order of
	//	the entries on the menu.

	static String tools[]={
		"Image.ImageTile",
		"Image.ImageTileAcross",
		"Image.ImageTileDown",
		"Image.ImageCorner",
		"Image.ImagePlayer",
		"Pattern.Border",
		"Pattern.Check",
		"Pattern.Circles",
		"Pattern.Lines",
		"Pattern.NestedRec",
		"Pattern.NestedCirc",
		};

	static JPopupMenu popup;
	static ToolMenu handle=new ToolMenu();
	static StringBuffer sb=new StringBuffer();



	static void init()
	{
		popup=new JPopupMenu();
		HashMap hm=new HashMap();
		for (String entry : tools)
		{
	//	Extract the filename and the category names from
	//	each String.

			String className=getClassName(entry);

		//	Prepend the class name with the prefix.

			sb.setLength(0);
			// "Image.ImageTile" becomes "com.melvanor.toolkit.Image.ImageTile.ImageTile": one
			// package per entry, holding a class of the same name.
			sb.append(PREFIX).append(entry).append('.').append(className);
			String fullName=sb.toString();
			Tool tool=null;
			try
			{
				// Instantiated only to read the name and to check that the class loads. A failure
				// is logged and the entry skipped.
				tool=(Tool)(Class.forName(fullName).newInstance());
			}
			catch (Exception e)
			{
				System.out.println(fullName+" not found");
				continue;
			}

			String category=getCategory(entry);
			JMenu sub;
			// One submenu per category, added in order of first appearance.
			Object obj=hm.get(category);
			if (obj==null)
			{
				sub=new JMenu(category);
				setImage(sub,category);
				popup.add(sub);
				hm.put(category,sub);
			}
			else
			{
				sub=(JMenu)obj;
			}

		//	Put this menu item within the subcategory's JMenu

			JMenuItem item=new JMenuItem(tool.getName());
			// The full class name is stored on the item; actionPerformed loads it again from here.
			item.setName(fullName);

		// 	Form the path to be supplied for the
		//	image.

			setImage(item,join(category,className));
			sub.add(item);
			item.addActionListener(handle);
		}
	}

	public static JPopupMenu getPopup()
	{
		if (popup==null)
		init();
		return popup;
	}


//	Reacts to an item's being clicked on by instantiating
//	the class represented by the menu item.
//	If the class is not found, it will list the
//	fact without throwing an exception.

	public void actionPerformed(ActionEvent ev)
	{
		Component comp=(Component)(ev.getSource());
		Tool tool=null;
		String name=comp.getName();
		try
		{
			// Each click creates a fresh tool instance.
			tool=(Tool)(Class.forName(name).newInstance());
		}
		catch (Exception e)
		{
			System.out.println(name+" not found");
			return;
		}

		tool.create();
	}

	// sb is shared with join. join's result is already a String before this reuses the buffer.
	static void setImage(AbstractButton button, String path)
	{
		sb.setLength(0);
		sb.append(path).append('/').append(ICON);
		// The path is resolved relative to this class's package, for example Image/icon.gif. A
		// missing icon simply leaves none.
		URL url=(handle.getClass().getResource(sb.toString()));
		if (url==null)
		return;

		button.setIcon(new ImageIcon(url));
	}

	static String join(String s1, String s2)
	{
		sb.setLength(0);
		sb.append(s1).append('/').append(s2);
		return sb.toString();
	}

	static String getCategory(String entry)
	{
		// Entries must contain a '.'; without one, substring(0,-1) throws.
		return entry.substring(0,entry.indexOf('.'));
	}

	static String getClassName(String entry)
	{
		return entry.substring(entry.indexOf('.')+1);
	}
}
