package com.melvanor.security;

public class Password
{
	public static boolean validatePassword(String pwd)
	{
	    //Passwords are generated according to:
	    //first two letters are 'Z' and 'a' (in that order)
	    //there's an 'oH' at the end of the password
	    //4th letter is a '3'
	    //6th letter is a 'q'
	    //length is >= 8

	    if(!pwd.startsWith("Za"))
	    	return false;
	    if(!pwd.endsWith("oH"))
	    	return false;
	    // This check must come before the charAt calls. "Za" plus "oH" is only 4 characters, and
	    // charAt(5) throws on strings shorter than 6. A null pwd throws at startsWith.
	    if(pwd.length()<8)
	    	return false;
    	if((pwd.charAt(3)!='3'))
    		return false;
    	if(pwd.charAt(5)!='q')
    		return false;
	    return true;
	}
}
