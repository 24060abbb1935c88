/*
 * Holds one printer's connection settings (id, model name, IP and port, serial port, a usable flag
 * and a TextAttribute) as plain mutable fields with setters and getters and no validation.
 */
package com.skt.myshop.commondevice.external.data;

import com.fendatix.printer.TextAttribute;

public class TCPPrinterInfoData
{
	/**
	 * Set only through setPrintUid; it stays 0 after either constructor.
	 */
	private long m_lPrinterUId = 0;
	private String m_modelName = null;
	private String m_strIp = "";
	private int m_nPort = 0;
	private boolean m_isUsable = false;
	
	/**
	 * Neither constructor sets this, so getTextAttribute returns null until setTextAttribute is
	 * called.
	 */
	private TextAttribute m_textAttribute = null;
	private String m_serialPort = "";
	
	public TCPPrinterInfoData()
	{}
	
	/**
	 * Sets only address, port and flag; model name stays null and serial port empty.
	 */
	public TCPPrinterInfoData( String ip, int port, boolean isUsable )
	{
		m_strIp = ip;
		m_nPort = port;
		m_isUsable = isUsable;
	}
	
	public void setPrintUid( long printerUId )
	{
		m_lPrinterUId = printerUId;
	}
	
	public void setModelName( String modelName )
	{
		m_modelName = modelName;
	}
	
	public void setIp( String ip )
	{
		m_strIp = ip;
	}
	
	public void setPort( int port )
	{
		m_nPort = port;
	}
	
	public void setUsable( boolean isUsable )
	{
		m_isUsable = isUsable;
	}
	
	public void setSerialPort( String serialPort )
	{
		m_serialPort = serialPort;
	}
	
	public long getPrintUid()
	{
		return m_lPrinterUId;
	}
	
	public void setTextAttribute( TextAttribute textAttribute )
	{
		m_textAttribute = textAttribute;
	}
	
	public String getModelName()
	{
		return m_modelName;
	}
	
	public String getIp()
	{
		return m_strIp;
	}
	
	public int getPort()
	{
		return m_nPort;
	}
	
	public boolean isUsable()
	{
		return m_isUsable;
	}
	
	public String getSerailPort()
	{
		return m_serialPort;
	}
	
	public TextAttribute getTextAttribute()
	{
		return m_textAttribute;
	}
}
