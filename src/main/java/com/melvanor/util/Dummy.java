package com.melvanor.util;

import java.awt.Component;
import java.awt.Dimension;

/**
 * A component used for building interfaces, e.g. as a spacer.
 * The default constructor builds a focusable one with the
 * default preferred size.
 */
public class Dummy extends Component {
	Dimension dim;
	boolean traversable;

	/**
	 * Square, not focusable dummy of the given size.
	 */
	public Dummy(int size)
	{
		this(new Dimension(size,size),false);
	}

	/**
	 * Construct a focusable dummy of default size.
	 */
	public Dummy()
	{
		this(null,true);
	}

	/**
	 * A null dim keeps the default preferred size.
	 */
	public Dummy(Dimension dim,boolean traversable)
	{
		this.dim = dim;
		this.traversable = traversable;
	}

	/**
	 * Reports the fixed size when one is set, otherwise the Component default.
	 */
	public Dimension getPreferredSize()
	{
		if (dim==null)
			return super.getPreferredSize();
		return dim;
	}

	public boolean isFocusable()
	{
		return traversable;
	}


}
