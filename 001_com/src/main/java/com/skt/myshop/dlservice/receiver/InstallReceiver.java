/*
 * Reacts to package broadcasts for an APK the app has put up for install. setItem stores the
 * pending InstallItem and its file path in static fields, which onReceive reads later. On a
 * package added or replaced broadcast for that item's package, onReceive notifies the item's
 * listener and deletes the APK file. Any other action only deletes the file. The path is cleared
 * after each handled broadcast, so later broadcasts neither notify nor delete until setItem is
 * called again.
 */
package com.skt.myshop.dlservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dlservice.UpgraderException;
import com.skt.myshop.dlservice.installer.InstallItem;

import java.io.File;

public class InstallReceiver extends BroadcastReceiver{

	private static String m_strContentFilePath = "";
	private static InstallItem m_item = null;
	
	private static void setContentFilePath(String contentFilePath){
		m_strContentFilePath = contentFilePath;
	}
	
	public static void setItem(InstallItem item){
		m_item = item;
		// The path is reset first, so a null item leaves no stale path from an earlier install.
		m_strContentFilePath = "";
		if(m_item != null){
			setContentFilePath(m_item.getPath());
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Trace.Info("++ [UG]InstallReceiver::onReceive()");
		String action = intent.getAction();
		String pkgName = null;
		Trace.Info("++ [UG]InstallReceiver::onReceive() strAction = " + action);
	 	
		if("android.intent.action.PACKAGE_ADDED".equals(action)||"android.intent.action.PACKAGE_REPLACED".equals(action)){
			// A broadcast for another package is ignored and the path is kept; if no item or
			// package name is set, any package passes this check.
			if(m_item != null && m_item.getPackageName() != null && intent.getData() != null
					&& !m_item.getPackageName().equals(intent.getData().getSchemeSpecificPart())){
				return;
			}
			try{
				Trace.Debug("++ [UG] m_strContentFilePath = " + m_strContentFilePath);
				
				pkgName  = intent.getData().getSchemeSpecificPart();
				
				if ( m_strContentFilePath!=null && m_strContentFilePath.length()>0) {
					if(m_item != null && m_item.getListener() != null){
						m_item.getListener().onInsallComplete(m_item.getInstallerType(), m_item.getAppName(), m_item.getURI(), m_item.getPackageName(), m_item.getPath());
					}
					Trace.Info("++ [UG]InstallReceiver::onReceive() - content install complete.");						
				}
			}catch(Exception e){
				e.printStackTrace();
				// Any failure, including an intent with no data, is reported with code -11.
				new UpgraderException().sendErrorReport(pkgName, -11, "Occur unknown exception.");
			}finally{
				// Deletion runs in finally, so the APK is removed whether or not the listener call
				// succeeded.
				if ( m_strContentFilePath!=null && m_strContentFilePath.length()>0) {
					File deleteFile = new File(m_strContentFilePath);
					deleteFile.delete();
					Trace.Info("++ [UG]InstallReceiver::onReceive - content apk file is removed.");
				}
				m_strContentFilePath = "";
			}
		} else {
			if ( m_strContentFilePath!=null && m_strContentFilePath.length()>0) {
				File deleteFile = new File(m_strContentFilePath);
				deleteFile.delete();
				Trace.Info("++ [UG]InstallReceiver::onReceive - content apk file is removed.");
			}
			m_strContentFilePath = "";
		}
		
	}

}
