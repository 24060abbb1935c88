/*
 * Builds the device-information panel of the settings screen, filling the inflated view once at
 * construction with model, serial, OS release, the first IPv4 address found, MAC address, a fixed
 * build value and a fixed date. The hosting page takes the view through getView, and later calls
 * setUpdate and setNewestAppVersion once it knows whether a newer build exists. The update button
 * calls back into that page, so the context must be a CrmSettingPage.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.commonsys.SysUtility;
import com.skt.myshop.crm.page.CrmSettingPage;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class CrmSettingDeviceInfoView {
	
	private View 					m_view							= null;
	private TextView 				m_deviceName					= null;
	private TextView 				m_deviceSerial					= null;
	private TextView 				m_osVersion						= null;
	private TextView 				m_ipAddress						= null;
	private TextView 				m_macAddress					= null;
	private TextView 				m_currentAppVer					= null;
	private TextView				m_newestAppNotify				= null;
	private TextView 				m_newestAppVer					= null;
	private TextView 				m_lastUpdate					= null;
	
	private Button					m_updateBtn						= null;
	
	private Context 				m_context						= null;
	private LayoutInflater 			m_liInflater 					= null;	
		
	public CrmSettingDeviceInfoView( Context context ) {
		
		this.m_context = context;
		
		// With a null context nothing is inflated, and getView returns null.
		if ( this.m_context != null ) {
			
			m_liInflater = ( LayoutInflater ) this.m_context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			initView();
		}
	}	
	
	private void initView() {

		m_view 				= m_liInflater.inflate( R.layout.view_crm_setting_device_info, null );
		m_deviceName 		= ( TextView ) this.m_view.findViewById( R.id.crm_setting_device_name );
		m_deviceSerial 		= ( TextView ) this.m_view.findViewById( R.id.crm_setting_device_serial );
		m_osVersion 		= ( TextView ) this.m_view.findViewById( R.id.crm_setting_device_version );
		m_ipAddress 		= ( TextView ) this.m_view.findViewById( R.id.crm_setting_device_ip_addr );
		m_macAddress 		= ( TextView ) this.m_view.findViewById( R.id.crm_setting_device_mac_addr );
		m_currentAppVer 	= ( TextView ) this.m_view.findViewById( R.id.crm_setting_device_current_app_ver );
		m_newestAppNotify	= ( TextView ) this.m_view.findViewById( R.id.crm_setting_device_current_app_ver_help );
		m_newestAppVer 		= ( TextView ) this.m_view.findViewById( R.id.crm_setting_device_newest_app_ver );
		m_lastUpdate 		= ( TextView ) this.m_view.findViewById( R.id.crm_setting_device_last_update );
		m_updateBtn			= ( Button ) this.m_view.findViewById( R.id.crm_setting_device_update_btn );		
		// Stays disabled until setUpdate(true) reports a newer build.
		m_updateBtn.setEnabled( false );

		m_updateBtn.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// isDoubleClick filters out rapid repeated taps before the page is asked to start
				// the update.
				if ( ! ( ( CrmSettingPage ) m_context ).isDoubleClick() ) {
					
					( ( CrmSettingPage ) m_context ).needUpdate( true );
				}								
			}
		});

		setDeviceName();
		setSerialNumber();
		setOsVersion();
		setIPAddress();
		setMacAddress();
		// Both fields start with the same fixed build value; the newest one is replaced through
		// setNewestAppVersion.
		setCurrentAppVersion( "509" );
		setNewestAppVersion( "509" );
		setUpdateDate();
	}

	private void setDeviceName() {
		
		if ( m_deviceName != null ) {
			m_deviceName.setText( Build.MODEL );
		}
	}
	
	private void setSerialNumber() {
		
		if ( m_deviceSerial != null ) {
			m_deviceSerial.setText( Build.SERIAL );
		}
	}
	
	private void setOsVersion() {
		
		if ( m_osVersion != null ) {
			
			String	strOsVer= "Android " + Build.VERSION.RELEASE;
			
			m_osVersion.setText( strOsVer );
		}
	}
	
	private void setIPAddress() {
		
		if ( m_ipAddress != null ) {
			m_ipAddress.setText( getIPAddress() );
		}
	}
	
	private void setMacAddress() {
		
		if ( m_macAddress != null ) {
			m_macAddress.setText( SysUtility.getMacAddressEx( m_context ) );
		}
	}
	
	private void setCurrentAppVersion( String buildVersion ) {

		// The resource is used as a String.format pattern, with buildVersion as its only argument.
		String verFormat = m_context.getResources().getString( R.string.str_crm_setting_device_version_foramt );
		
		if ( m_currentAppVer != null ) {
			
			String verFormatResult = String.format( verFormat, buildVersion );
			m_currentAppVer.setText( verFormatResult );
		}		
	}
	
	/**
	 * Public so the page can show the newest build it learns about after construction.
	 */
	public void setNewestAppVersion( String buildVersion ) {

		String verFormat = m_context.getResources().getString( R.string.str_crm_setting_device_version_foramt );
		
		if ( m_newestAppVer != null ) {
			
			String verFormatResult = String.format( verFormat, buildVersion );
			m_newestAppVer.setText( verFormatResult );
		}		
	}
	
	private void setUpdateDate() {

		if ( m_lastUpdate != null ) {

			SimpleDateFormat foramt 	= new SimpleDateFormat( "yyyy-MM-dd" );
			// Shows a fixed timestamp rather than the current time; Date(String) parses it in the
			// device's default time zone before it is formatted as year-month-day.
			Date 			currentDate = new Date( "2018/04/06 18:00:52" );				// 고정된 마지막 업데이트 일시

			m_lastUpdate.setText( foramt.format( currentDate ) );
		}		
	}
	
	/**
	 * true enables the button and shows the update-available message; false disables it and shows
	 * the up-to-date message.
	 */
	public void setUpdate( boolean needUpdate ) {
		
		if ( m_updateBtn != null ) {
			
			if ( needUpdate ) {
				m_updateBtn.setEnabled( true );
			} else {
				m_updateBtn.setEnabled( false );
			}			
		}
		
		if ((m_newestAppNotify != null ) && (m_context != null)) {
			
			if ( needUpdate ) {
				
				String newestNotify = m_context.getResources().getString( R.string.str_crm_setting_device_update_nofity );
				m_newestAppNotify.setText( newestNotify );
			} else {
				
				String newestNotify = m_context.getResources().getString( R.string.str_crm_setting_device_newest_nofity );
				m_newestAppNotify.setText( newestNotify );
			}
		}		
	}
	
	/**
	 * Walks every interface and its addresses and returns the host string of the first
	 * non-loopback address accepted as IPv4; returns an empty string when none is found or the
	 * interface list cannot be read.
	 */
	private String getIPAddress() {
		
		try { 
			
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            
            while ( interfaces.hasMoreElements() ) { 
            	
                NetworkInterface networkInterface = interfaces.nextElement();

                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                
                while( addresses.hasMoreElements() ) { 
                	
                    InetAddress inetAddress = addresses.nextElement(); 
                    // Loopback addresses are skipped, so the local 127.x address is never shown.
                    if ( ! inetAddress.isLoopbackAddress() ) { 
                    	
                        String sAddr = inetAddress.getAddress().toString(); 
                        boolean isIpv4 = !sAddr.contains( ":" ); 
                        
                        if ( isIpv4 ) {
                        	
                            // Both branches return only IPv4 addresses, so IPv6 addresses are
                            // passed over.
                            if ( inetAddress instanceof Inet4Address ) { 
                                return inetAddress.getHostAddress().toString(); 
                            } 
                            
                        } else { 
                        	
                            boolean isIPv4 = InetAddressUtils.isIPv4Address( inetAddress.getHostAddress() ); 
                            if ( isIPv4 ) {
                            	
                            	return inetAddress.getHostAddress().toString(); 
                            }
                        } 
                    } 
                } 
            } 
            
        } catch ( SocketException ex ) { 
        	// The failure is printed, and the method falls through to the empty result.
        	ex.printStackTrace();
        } 
        
        return "";
	}

	public View getView() {
		return m_view;
	}
}
