/*
 * Holds a single show-log flag. The constructor reads it once from whether a marker path exists
 * under the app's hidden directory, and setShowLog updates it and creates or deletes that path.
 */
package com.skt.myshop.assist;

import java.io.File;

public class HIDDEN {
	private static final String DEFAULT_HIDDEN_DIRECTORY = "/data/data/com.skt.myshop/hidden/";
	private static final String SHOW_LOG_FILE_PATH = DEFAULT_HIDDEN_DIRECTORY + "showLog";
	private static HIDDEN m_instance = null;	
	private boolean m_isShowLog = false;
	
	private HIDDEN()
	{
		initLoad();
	}
	
	public static synchronized HIDDEN getInstance()
	{
		if (m_instance == null){
			m_instance = new HIDDEN();
		}
		
		return m_instance;
	}
	
	private void initLoad()
	{
		File objFile = new File(SHOW_LOG_FILE_PATH);
		m_isShowLog = objFile.exists();
	}
	
	public boolean isShowLog()
	{
		return m_isShowLog;
	}


	public void setShowLog(boolean isShowLog)
	{
		File objFile = new File(SHOW_LOG_FILE_PATH);
		
		// The path is touched only when it disagrees with the requested state; the in-memory flag
		// is set either way.
		if (isShowLog == true && objFile.exists() == false){
			objFile.mkdirs();
		}
		else if (isShowLog == false && objFile.exists() == true){
			objFile.delete();
		}
		
		m_isShowLog = isShowLog;
	}

}
