package com.melvanor.toolkit;

//	Interface to be implemented by all tools
//	that are meant to sit on the menu
//	Each tool will go within its own directory.
//	Adding a tool is done via the ToolMenu class.

public interface Tool
{
//	Methods to be implemented

	public String getName();
	/**
	 * Called after ToolMenu instantiates the class by reflection, so implementations need a public
	 * no-argument constructor.
	 */
	public void create();

}
