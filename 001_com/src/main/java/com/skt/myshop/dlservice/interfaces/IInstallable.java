/*
 * Installer contract that reports one of two installer type constants and installs the APK an
 * InstallItem describes.
 */
package com.skt.myshop.dlservice.interfaces;

import com.skt.myshop.dlservice.installer.InstallItem;

public interface IInstallable {
	
	final public static int INSTALLER_TYPE_NATIVE_INSTALLER = 0;
	final public static int INSTALLER_TYPE_BACKGROUND_INSTALLER = 1;
	
	public int getInstallerType();
	public void installAPK(InstallItem item);
}
