package com.melvanor.ftp;

/**
 * Parses a PASV reply into a port number.
 */
class PASVReader
{
	static final int FAIL = -1;


	/**
	 *  Take a PASV reply ending in (h1,h2,h3,h4,p1,p2) and return the port p1 * 256 + p2.
	 */
	static int getPortNumber(String line)
	{
		// The scan runs backwards from the last ')'. Example: "(10,0,0,1,19,137)" gives 19*256+137
		// = 5001.
		int i = line.lastIndexOf(')');
		if(i < 0)
			return FAIL;
		int len = i;
		int ret;
		while(line.charAt(i--) != ',');
		ret = Integer.parseInt(line.substring(i+2, len));
		len = i + 1;
		while(line.charAt(i--) != ',');
		return ret + (256 * Integer.parseInt(line.substring(i+2, len)));
	}

}
