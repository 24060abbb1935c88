/*
 * Wraps one HttpURLConnection for a download. addHeaderInfo collects request headers, and connect
 * opens the URL with them and reports whether the response code was 200. After that, read streams
 * the body, while getContentLength and getResponseHeaderInfo expose details of the response. The
 * connection, the lazily opened input stream and the header set are instance state shared by these
 * methods, so connect must run before any reading. disconnect closes everything and drops the
 * headers, so headers have to be added again before the next connect. Failures while getting the
 * response or reading surface as UpgraderException.
 */
package com.skt.myshop.dlservice.net;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.util.NetworkUtility;
import com.skt.myshop.dlservice.UpgraderException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

public class Connector {

	private HttpURLConnection m_httpConnection = null;
	private InputStream m_inputStream = null;
	
	private Properties m_properties = null;	
	private Context m_context = null;
	
	/**
	 * Both timeouts are in milliseconds, so each is 20 seconds.
	 */
	private static final int NETOWRK_CONNECT_TIMEOUT = 20000;
	private static final int NETOWRK_READ_TIMEOUT    = 20000;
	
	
	

	public Connector( Context context )
	{
		// Only the application context is kept, which outlives whatever component was passed in.
		m_context = context.getApplicationContext();
		m_httpConnection = null;
	}

	public int getContentLength()throws UpgraderException {
		Trace.Debug("++ HttpConnector.getContentLength()");
		// Before connect or after disconnect there is no connection, so this throws.
		if(m_httpConnection == null){
			Trace.Debug("-- HttpConnector.getContentLength() throw new UpgraderException()");
			throw new UpgraderException();
		}
		// HttpURLConnection gives -1 when the length is unknown.
		int nContentLen = m_httpConnection.getContentLength();
		Trace.Debug("-- HttpConnector.getContentLength()return(" + nContentLen +")");
		return nContentLen;
	}

	public boolean connect( String strUrl )throws Exception {
		Trace.Debug("++ HttpConnector.connect("
				+ strUrl + ")");
		boolean result = false;
		URL url = new URL(strUrl);
		if (strUrl.contains("https://")) {
			NetworkUtility.setHttpsDefaultSSLSocketFactory(m_context);
		}
		
		m_httpConnection = (HttpURLConnection)url.openConnection();
		m_httpConnection.setConnectTimeout(NETOWRK_CONNECT_TIMEOUT);
		m_httpConnection.setReadTimeout(NETOWRK_READ_TIMEOUT);
		if(m_properties != null){
			Enumeration<Object> keysEnum = m_properties.keys();
			while( keysEnum.hasMoreElements() ){
				String strKey = (String)keysEnum.nextElement();
				String strValue = m_properties.getProperty(strKey);
				m_httpConnection.addRequestProperty(strKey, strValue);
				Trace.Debug(String.format("Request Header (%s=%s)", strKey, strValue));
			}
		}
		
		// getResponseCode sends the request; a timeout or any other failure there becomes
		// UpgraderException, while a non-200 code such as 404 only makes connect return false.
		int responseCode = 0;
		try{
			responseCode =  m_httpConnection.getResponseCode();
			Trace.Debug("++ responseCode :" + responseCode );
		}catch(SocketTimeoutException e){
			e.printStackTrace();
			Trace.Debug("-- HttpConnector.connect() throw new UpgraderException()");
			throw new UpgraderException();
		}catch(Exception e){
			e.printStackTrace();
			Trace.Debug("-- HttpConnector.connect() Exception e : " + e.getMessage());
			throw new UpgraderException();
		}
		if(responseCode == 200){
			result = true;
		}
		
		Trace.Debug("-- return( " + Boolean.toString(result) + " )" );
		return result;
	}

	public void addHeaderInfo(String strKey,String strValue){
		Trace.Debug("++ HttpConnector.addHeaderInfo("+strKey+","+strValue+")");
		// The Properties object is created on first use, and a repeated key replaces the earlier
		// value.
		if(m_properties==null){
			m_properties =new Properties();
		}
		m_properties.setProperty(strKey, strValue);
		Trace.Debug("-- HttpConnector.addHeaderInfo() return");
	}

	public String getResponseHeaderInfo(String strKey){
		Trace.Debug("++ HttpConnector.getResponseHeaderInfo("+strKey+")");
		if(m_httpConnection == null){
			Trace.Debug("-- HttpConnector.getResponseHeaderInfo(NULL)");
			return "";
		}
		String strField = m_httpConnection.getHeaderField(strKey);
		// A missing header and an empty header both come back as an empty string, never null.
		if(strField != null && strField.length() > 0){				
			Trace.Debug("-- HttpConnector.getResponseHeaderInfo("+strField+")");
		}else{
			Trace.Debug("-- HttpConnector.getResponseHeaderInfo(NULL)");
			strField = "";
		}
		
		return strField;
	}

	public int read(byte[] aBuf, int nOffset, int nMaxNum)throws Exception
	{
		if(m_httpConnection == null){
			Trace.Debug("-- HttpConnector.read() throw new UpgraderException()");
			throw new UpgraderException();
		}
		// The input stream is fetched on the first read and then reused, so successive reads
		// continue through the body.
		if(m_inputStream==null)
		{
			m_inputStream= m_httpConnection.getInputStream();
		}
		try{
			// Returns the number of bytes read, or -1 at the end of the stream.
			return m_inputStream.read(aBuf, nOffset, nMaxNum);
		}catch(SocketTimeoutException e){
			e.printStackTrace();
			throw new UpgraderException();
		}catch(Exception e){
			e.printStackTrace();
			throw new UpgraderException();
		}
	}
	
	public int read(byte[] aBuf) throws Exception
	{
		return read(aBuf, 0, aBuf.length);
	}
	
	public void disconnect()
	{
		Trace.Debug("++ HttpConnector.disconnect()");
		if(m_httpConnection == null){
			Trace.Debug("++ m_httpConnection is null");
			return;
		}
		if(m_inputStream!=null)
		{
			try {
				m_inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Clearing the stream and the connection lets a later connect start fresh; until then
			// the getters return empty or throw.
			m_inputStream=null;
		}
		m_httpConnection.disconnect();
		m_httpConnection=null;
		m_properties = null;
		Trace.Debug("-- HttpConnector.disconnect() return");

	}	
}
