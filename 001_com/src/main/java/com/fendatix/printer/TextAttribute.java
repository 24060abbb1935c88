/*
 * Holds the text style fields that printText passes on to the driver.
 */
package com.fendatix.printer;

public class TextAttribute {
	
	public int align;
	public int reverse;
	public int ul;
	public int em;
	public int color;
	public int width;
	public int height;
	public int offset;
	public int dblSize;
	public int dblSizeH;
	
	
	/**
	 * Every field starts at zero whatever deviceName is, so callers set the fields they need
	 * afterwards.
	 */
	public TextAttribute(String deviceName) {

		if(deviceName =="")
		{
			align     = 0;
			reverse   = 0;
			ul        = 0;
			em        = 0;
			color     = 0;
			width     = 0;
			height    = 0;
			offset    = 0;
			dblSize   = 0;
			dblSizeH  = 0;
		} else {
			align     = 0;
			reverse   = 0;
			ul        = 0;
			em        = 0;
			color     = 0;
			width     = 0;
			height    = 0;
			offset    = 0;
			dblSize   = 0;
			dblSizeH  = 0;
		}
		
	}
}
