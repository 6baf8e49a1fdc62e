/*
 * Holds a mutable x, y and r float triple, each starting at zero.
 */
package de.tordatix.hlowairhockey.clientwifi;

public class coord {
	
	public float x = 0;
	public float y = 0;
	public float r = 0;
	
	public coord ()
	{
		
	}

}
