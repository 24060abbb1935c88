package com.skt.myshop.dlservice.installer;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dlservice.interfaces.IInstallStateListener;

/**
 *
 *         InstallItem 은 Installer에서 사용되는 Item 이다.
 *
 *
 */

public class InstallItem {
	// state of Install
	public static final int STATE_REQUEST = 0;
	/**
	 * A new item starts as STATE_REQUEST. Other states are set only by callers through setState.
	 */
	public static final int STATE_DURING_INSTALL = 1;
	public static final int STATE_COMPLETE = 2;
	/**
	 * BackgroundInstaller sets this state when the reflective install call throws.
	 */
	public static final int STATE_ERROR = -1;

	private String m_strAppName = null;
	private String m_strURI = null;
	private String m_strPackage = null;
	private String m_strPath = null;
	private IInstallStateListener m_listener = null;
	private int m_state = STATE_REQUEST;
	/**
	 * 0 equals InstallManager.CONTENT_TYPE_PACKAGE_MANAGER, so an item whose type was never set
	 * reports that type.
	 */
	private int m_installerType = 0;

	/**
	 *
	 * @param strAppName
	 * @param strURI
	 * @param strPackage
	 * @param strPath
	 * @param listener
	 */
	public InstallItem(String strAppName, String strURI, String strPackage,
			String strPath, IInstallStateListener listener) {

		// All values are stored as given, and null is accepted for each. The installer type is not
		// set here and stays 0.
		Trace.Debug("++ InstallItem()");

		setAppName(strAppName);
		setURI(strURI);
		setPackageName(strPackage);
		setPath(strPath);

		setListener(listener);
		setState(STATE_REQUEST);
	}

	/**
	 *
	 * @param strAppName
	 */
	public void setAppName(String strAppName) {
		m_strAppName = strAppName;
	}

	/**
	 *
	 * @return String m_strAppName
	 */
	public String getAppName() {
		return m_strAppName;
	}

	/**
	 *
	 * @param strPackage
	 */
	public void setPackageName(String strPackage) {
		m_strPackage = strPackage;
	}

	/**
	 * @return String m_strPackage
	 */
	public String getPackageName() {
		return m_strPackage;
	}

	/**
	 *
	 * @param strPath
	 */
	public void setPath(String strPath) {
		m_strPath = strPath;
	}

	/**
	 *
	 * @return String m_strPath
	 */
	public String getPath() {
		return m_strPath;
	}

	/**
	 *
	 * @param listener
	 */
	public void setListener(IInstallStateListener listener) {
		m_listener = listener;
	}

	/**
	 *
	 * @return IInstallStateListener m_listener
	 */
	public IInstallStateListener getListener() {
		return m_listener;
	}

	/**
	 *
	 * @param state
	 */
	public void setState(int state) {
		m_state = state;
	}

	/**
	 *
	 * @return int m_state
	 */
	public int getState() {
		return m_state;
	}

	/**
	 *
	 * @param strURI
	 */
	public void setURI(String strURI) {
		m_strURI = strURI;
	}

	/**
	 * @return String m_strURI
	 */
	public String getURI() {
		return m_strURI;
	}

	public void setInstallerType(int installerType) {
		m_installerType = installerType;
	}

	public int getInstallerType() {
		return m_installerType;
	}
}
