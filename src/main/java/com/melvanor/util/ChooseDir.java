/*
 * Modal directory chooser that shows the file system roots in a JTree and fills in a directory's
 * children only when it is first expanded. A directory with subdirectories first gets one marker
 * child so the tree draws an expand handle, and expanding it swaps the marker for the real
 * subdirectories. The constructor opens the tree down to a starting path. The static currentNode
 * carries the selection: the selection listener updates it, cancel and finalCall clear it, and ask
 * returns its file after the constructor returns.
 */
package com.melvanor.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Directory chooser dialog with tree.
 */
public class ChooseDir extends ESDialog implements TreeWillExpandListener,ActionListener,
	TreeSelectionListener
{
	static final int WID = 350;
	static final int HGT = 450;
	String SELECT = ESUtils.getString("select");
	String CANCEL = ESUtils.getString("cancel");

	JScrollPane scrollPane;
	DefaultTreeModel model;
	JTree tree;
	Color fore;
	Color back;
	Color highlight;
	ImageIcon disk;
	ImageIcon dir;
	ImageIcon opendir;
	ImageIcon system;
	/**
	 * Static and shared by all instances; ask reads it after the constructor returns.
	 */
	static DirNode currentNode;
	DirNode root;
	JTextField pathField;

	public ChooseDir(String title,File p,Frame parent)
	{
		super(title,true,parent);
		setSize(WID,HGT);
		JPanel mainPanel = getPanel();
		disk = new ImageIcon(ESUtils.getImageURL("disk.gif"));
		dir = new ImageIcon(ESUtils.getImageURL("dir.gif"));
		system = new ImageIcon(ESUtils.getImageURL("system.gif"));
		opendir = new ImageIcon(ESUtils.getImageURL("opendir.gif"));
		mainPanel.setLayout(new BorderLayout());

		JPanel top = new JPanel(false);
		top.setLayout(new FlowLayout(FlowLayout.CENTER,5,2));
		TitledBorder tb = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),ESUtils.getString("dest.dir"));
		top.setBorder(tb);
		pathField = new JTextField()
		{
			//read-only display, never takes focus
			public boolean isFocusable()
			{
				return false;
			}
		};
		pathField.setColumns(25);
		pathField.setEditable(false);
		pathField.setFont(new Font("dialog.bold",Font.BOLD,12));
		top.add(pathField);
		mainPanel.add(top,BorderLayout.NORTH);

		JScrollPane scroller = new JScrollPane();
		mainPanel.add(scroller,BorderLayout.CENTER);
		// The root has a null file; it is drawn with the system icon and cannot stay selected (see
		// valueChanged).
		model = new DefaultTreeModel(root=new DirNode(this,null));
		tree = new JTree(model);
		scroller.getViewport().add(tree);
		tree.setBackground(Color.white);
		tree.setCellRenderer(new Renderer(this));
		// A negative row height makes JTree ask the renderer for each row's height.
		tree.setRowHeight(-1);

		back = tree.getBackground();
		fore = tree.getForeground();
		highlight = new Color(159,152,207);

		File [] disks = File.listRoots();
		sort(disks);
		for (int i=0,len=disks.length;i<len;i++) {
			DirNode dn = new DirNode(this,disks[i],true);
			root.add(dn);
			// Each disk starts with a marker child so it shows as expandable before it is listed.
			dn.add(new DirNode(this,true));
		}

		tree.expandPath(tree.getPathForRow(0));
		//expand to original
		Vector vec = separatePath(p);
		// Walks the ancestry from the top and expands every level but the last, so the target is
		// visible but not opened; for /home/user the list is /, /home, /home/user, and / and /home
		// get expanded. A level with no match falls back to the last child.
		currentNode=root;
		int num = vec.size();
		for (int i=0;i<num;i++) {
			File f = (File)vec.elementAt(i);
			currentNode = getMatchingNode(currentNode,f);
			if (i<num-1) {
				expandNode(currentNode);
			}
		}

		setLine(p.getAbsolutePath());
		TreePath path = new TreePath(currentNode.getPath());
		tree.scrollPathToVisible(path);
		tree.setSelectionPath(path);

		// Added only after the initial expansion and selection, which expandNode performs
		// directly.
		tree.addTreeWillExpandListener(this);
		tree.addTreeSelectionListener(this);

		//buttons
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEtchedBorder());
		LibButton b = new LibButton(SELECT);
		buttonPanel.add(b);
		b.addActionListener(this);
		b = new LibButton(CANCEL);
		buttonPanel.add(b);
		b.addActionListener(this);
		mainPanel.add(buttonPanel,BorderLayout.SOUTH);

		finishOff();
	}

	/**
	 * Follows getParentFile until it returns null; /a/b gives /.
	 */
	File getRoot(File f)
	{
		File p =  f.getParentFile();
		if (p==null)
			return f;
		return getRoot(p);
	}

	public void finalCall()
	{
		currentNode = null;
		closeDialog();
	}

	public void actionPerformed(ActionEvent e)
	{
		String ch = e.getActionCommand();
		closeDialog();
		// Cancel clears the result; Select keeps currentNode only if its file still exists.
		if (ch==CANCEL)
			currentNode=null;
		else {
			if (!currentNode.file.exists())
				currentNode=null;
		}
	}

	/**
	 * Builds the dialog, then reads the static currentNode; null means the dialog was cancelled,
	 * closed, or the directory no longer exists.
	 */
	public static File ask(String title,File p,Frame parent)
	{
		new ChooseDir(title,p,parent);
		if (currentNode==null)
			return null;
		return currentNode.file;
	}


	//=================================
	// My Methods
	//=================================
	void setLine(String s)
	{
		pathField.setText(" "+s);
	}

	//separate directory path into an ordered
	//Vector of File objects. Return vector
	//(size will be 1 for disk drives)
	Vector separatePath(File f)
	{
		// Each parent is inserted at the front, so the list runs from the top root down to f
		// itself.
		Vector vec = new Vector(3);
		vec.addElement(f);
		while (true) {
			f = f.getParentFile();
			if (f==null)
				break;
			vec.insertElementAt(f,0);
		}
		return vec;
	}


	//get a child node which matches argument File
	//f. If not found return last child. If no
	//children return dn itself.
	DirNode getMatchingNode(DirNode dn,File f)
	{
		DirNode ch = dn;
		for (int i=0,len=dn.getChildCount();i<len;i++) {
			ch = (DirNode)dn.getChildAt(i);
			if (f.equals(ch.file))
				return ch;
		}
		return ch;
	}

	//add marker node(s) to nodes of argument
	//node as required. Then expand node.
	void expandNode(DirNode dn)
	{
		//chuck out dummy in node
		removeDummy(dn);
		addToNode(dn);
		//expand original node
		TreePath path = new TreePath(dn.getPath());
		tree.expandPath(path);
	}

	//add all subdirectories of argument node's
	//File as nodes under it. Leaves these to be expanded
	//individually (see addMarkerNode).
	void addToNode(DirNode node)
	{
		File f = node.file;
		// listFiles gives null when the path cannot be listed, and the node then stays childless.
		File [] files = f.listFiles();
		if (files==null)
			return;
		sort(files);
		for (int i=0,len=files.length;i<len;i++) {
			if (files[i].isDirectory()) {
				DirNode dn = new DirNode(this,files[i]);
				node.add(dn);
				// A child gets a marker only if it has subdirectories, so directories without any
				// show no expand handle.
				addMarkerNode(dn);
			}
		}
	}

	//add a marker node to the argument node
	//if its directory has any subdirectories
	void addMarkerNode(DirNode node)
	{
		File f = node.file;
		File [] files = f.listFiles();
		if (files==null)
			return;
		int len = files.length;
		if (len==0)
			return;
		// One marker is enough, so the scan stops at the first subdirectory.
		for (int i=0;i<len;i++) {
			if (files[i].isDirectory()) {
				DirNode dn = new DirNode(this,true);
				node.add(dn);
				return;
			}
		}
	}

	//remove marker node from a dir node.
	//return true if yes, and a change was made
	boolean removeDummy(DirNode node)
	{
		// Only a sole marker child marks a node as unpopulated; once it is filled this returns
		// false, so later expansions reuse the existing children.
		if (node.getChildCount()==1) {
			DirNode h = (DirNode)node.getChildAt(0);
			if (h.dummy) {
				node.removeAllChildren();
				return true;
			}
		}
		return false;
	}

	//=================================
	// Tree listeners
	//=================================
	//Build structure as required under the
	//node
	public void treeWillExpand(TreeExpansionEvent evt) throws ExpandVetoException
	{
		TreePath path = evt.getPath();
		DirNode node = (DirNode)path.getLastPathComponent();
		// Expansion is vetoed for unreadable disks; any other node is populated only on the
		// expansion that still finds its marker.
		if (node.isdisk)
			if (isInaccessibleDisk(node))
				throw new ExpandVetoException(evt);

		if (removeDummy(node))
			addToNode(node);
	}

	public void treeWillCollapse(TreeExpansionEvent evt) throws ExpandVetoException
	{
		TreePath path = evt.getPath();
		int row = tree.getRowForPath(path);
		//the top row never collapses
		if (row==0)
			throw new ExpandVetoException(evt);
	}

	//True only for disks whose drive exists
	//but whose contents are not accessible
	//(eg E: no disk in drive) - list the files under - will
	//be none if no access
	boolean isInaccessibleDisk(DirNode node)
	{
		if (node.isdisk) {
			File f = node.file;
			if (f.listFiles()==null)
				return true;
		}
		return false;
	}

	public void valueChanged(TreeSelectionEvent evt)
	{
		TreePath path = tree.getSelectionPath();
		if (path==null)
			return;
		DirNode node = (DirNode)path.getLastPathComponent();
		// Selecting the root or an unreadable disk moves the selection back to the previous
		// currentNode, which fires this listener again with that node.
		if (node.file==null||isInaccessibleDisk(node))
			tree.setSelectionPath(new TreePath(currentNode.getPath()));
		else {
			currentNode = node;
			setLine(currentNode.file.getAbsolutePath());
		}
	}

	//=================================
	// Statics
	//=================================
	static void sort (File [] files)
	{
		// Bubble sort by File.compareTo, the platform's path-name order; each pass moves the
		// largest remaining entry to the end so last shrinks, and a pass with no swaps ends it, so
		// an empty array stops after one empty pass.
		int len = files.length;
		int last = len-1;
		boolean changed;
		while (true) {
			changed = false;
			for (int i=0;i<last;i++) {
				if (files[i].compareTo(files[i+1])>0) {
					File m = files[i+1];
					files[i+1] = files[i];
					files[i] = m;
					changed = true;
				}
			}
			if (!changed)
				break;
			last--;
		}
	}

	//=================================
	// Inner classes
	//=================================
	static class DirNode extends DefaultMutableTreeNode {
		private final ChooseDir chooser;

		/**
		 * file is null for the root and for marker nodes; isdisk marks filesystem roots and dummy
		 * marks markers.
		 */
		File file;
		boolean isdisk;
		boolean dummy;

		DirNode(ChooseDir chooser,File f)
		{
			this.chooser = chooser;
			file = f;
			isdisk = false;
			dummy = false;
		}

		DirNode(ChooseDir chooser,File f,boolean disk)
		{
			this.chooser = chooser;
			file = f;
			isdisk = disk;
			dummy = false;
		}

		//create marker node
		DirNode(ChooseDir chooser,boolean dummy)
		{
			this.chooser = chooser;
			this.dummy = dummy;
		}
	}

	static class Renderer extends JLabel implements TreeCellRenderer {
		private final ChooseDir chooser;

		boolean selected;

		Renderer(ChooseDir chooser)
		{
			super();
			this.chooser = chooser;
		}

		public Component getTreeCellRendererComponent(JTree tree,Object val,boolean sel,
			boolean exp,boolean leaf,int row,boolean hasfocus)
		{
			// Kept for paintComponent, which paints the highlight itself because a JLabel does not
			// fill its background by default.
			selected = sel;

			setForeground(Color.black);
			DirNode node = (DirNode)val;
			if (node.file==null) {
				setIcon(chooser.system);
				// The root never shows as selected.
				selected = false;
			} else if (node.isdisk) {
				setIcon(chooser.disk);
				setText(node.file.getAbsolutePath()+" ");
			} else {
				if (exp) {
					setIcon(chooser.opendir);
					setText(node.file.getName()+" ");
				} else {
					setIcon(chooser.dir);
					setText(node.file.getName()+" ");
				}
			}
			return this;
		}

		public void paintComponent(Graphics g)
		{
			// Filled first so the icon and text draw over the highlight.
			if (selected) {
				Dimension dim = getSize();
				g.setColor(chooser.highlight);
				g.fillRect(0,0,dim.width,dim.height);
			}
			super.paintComponent(g);
		}
	}

}
