/*
 * Holds static helpers for network state, a user-agent string, the device's IPv4 address, error
 * toasts, and TLS trust setup. getActiveNetwork falls back to getDeviceOwnIP when
 * ConnectivityManager reports no connected network, so a device that still has an address is told
 * apart from one with none. makeSSLSocketFactory reads three PEM assets through loadCertificate
 * and loadKeyFromResource into an in-memory KeyStore and builds a TLS context that trusts them.
 * setHttpsDefaultSSLSocketFactory installs that factory process-wide for HttpsURLConnection, so it
 * must run before the connections that depend on it are opened.
 */
package com.skt.myshop.dataprotocols.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commonsys.SysUtility;
import com.skt.myshop.util.UIUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.util.InetAddressUtils;

public class NetworkUtility {

	/**
	 * getDeviceOwnIP returns this sentinel when it finds no non-loopback IPv4 address, and
	 * getActiveNetwork compares against it.
	 */
	public static final String DEFAULT_IP = "0.0.0.0";

    public static NET_STATE getActiveNetwork(Context app_context)
    {
    	
       	ConnectivityManager cm = (ConnectivityManager) app_context.getSystemService(Context.CONNECTIVITY_SERVICE);
       	
    	NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    	
    	// This initial value is overwritten on every path below.
    	NET_STATE nRet = NET_STATE.ACTIVE; //초기값
    	
    	if(activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
    		// network is available for use
    		nRet = NET_STATE.ACTIVE;
    	}
    	else {
    		//무선이 이미 접속되어 있고 아직 IP가 할당되지 않은 상태가 아니라면 무선망 사용가능이다.    	    	       	
    		String strIP = NetworkUtility.getDeviceOwnIP();    			    		
        	
    		//하위는 아이피 할당이 안된 상태이다.
    		if(DEFAULT_IP.equals(strIP)) {
        		nRet = NET_STATE.INACTIVE;
        	}
        	//아이피가 할당된 상태
        	else {
        		nRet = NET_STATE.ACTIVE_IP;
        	}
    	}
       	return nRet;
    }
    

    /**
     * When an active network exists, its own state is returned as is, even if that is
     * DISCONNECTED. Otherwise the method returns CONNECTING if any available network is scanning,
     * obtaining an address, authenticating or connecting. It returns DISCONNECTED if none is, and
     * UNKNOWN if the array is null.
     */
    public static NetworkInfo.State getAvailableNetworkState(Context context)
    {
       	ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
       	
    	NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    	
       	if (activeNetwork != null) return activeNetwork.getState();

        NetworkInfo arrNetwork[] = cm.getAllNetworkInfo();
        if (arrNetwork == null) return NetworkInfo.State.UNKNOWN;
        
        for (NetworkInfo network : arrNetwork)
        {
            if (network != null && network.isAvailable())
            {
                NetworkInfo.DetailedState detailedState = network.getDetailedState();
               
                if (NetworkInfo.DetailedState.SCANNING.equals(detailedState) ||
                    NetworkInfo.DetailedState.OBTAINING_IPADDR.equals(detailedState) ||
                    NetworkInfo.DetailedState.AUTHENTICATING.equals(detailedState) ||
                    NetworkInfo.DetailedState.CONNECTING.equals(detailedState))
                {
                	return NetworkInfo.State.CONNECTING;
                }
            }
        }
        
        return NetworkInfo.State.DISCONNECTED;
    }
    
   
    /**
     * A null context fails fast, before any field is read. Every pair, including the last, ends
     * with ';'. The app_version value is the version code that SysUtility returns for this
     * package.
     */
    public static String makeUserAgent(Context context)
    {	
         if (context == null) throw new IllegalArgumentException("context is null...!!");
        
        String userAgent =  null;
        
        //단말모델명, 안드로이드, 버젼, 앱이름, 버젼, 클라이언트버젼(Build.DISPLAY)
        //model=SH-05D;os=Android;os_version=4.1.1;app_name=test;app_version=1.x;firmware_version=JRO03C.URKS0.1243303994
        
		//유니크한 모델명만 보내준다. 
		userAgent = "model=" + Build.MODEL + ";";			
		userAgent += "os=Android;";			
		
		userAgent += "os_version=" + Build.VERSION.RELEASE + ";";
		userAgent += "app_name=" + CONFIG.PACKAGE_NAME + ";";
		userAgent += "app_version=" + SysUtility.getVersionCode(context, context.getPackageName()) + ";";
		userAgent += "firmware_version=" + Build.DISPLAY + ";";
		Trace.Debug(">> ### userAgent = " + userAgent);
		return userAgent;		
    }
    
    /**
     * The method walks every interface and address, skips loopback addresses, and collects textual
     * IPv4 addresses. It returns the first one in enumeration order. Any exception is logged, and
     * whatever was collected before it is still used; if nothing was collected, the result is
     * DEFAULT_IP.
     */
    public static String getDeviceOwnIP()
    {
    	String strRetAddr = DEFAULT_IP;
    	
    	ArrayList<String> addrs = new ArrayList<String>();
    	try
    	{
    	    List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
    	    for (NetworkInterface intf : interfaces)
    	    {
    	        List<InetAddress> addrs2 = Collections.list(intf.getInetAddresses());
    	        for (InetAddress addr : addrs2)
    	        {
    	            if (!addr.isLoopbackAddress())
    	            {
    	                // Upper-casing only affects hex digits in IPv6 text; IPv4 strings pass
    	                // through unchanged.
    	                String sAddr = addr.getHostAddress().toUpperCase();
    	                boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr); 
    	                if (isIPv4)
    	                {
    	                	Trace.Debug("Found Ip Address: " + sAddr);
    	                	addrs.add(sAddr);
    	                }
    	            }
    	        }
    	    }
    	}
    	catch (Exception ex)
    	{
    		Trace.Debug("Exception occured: " + ex.getMessage());
    		ex.printStackTrace();
    	}
    	
    	if (addrs.size() > 0) strRetAddr = addrs.get(0);
 
    	return strRetAddr;
    	
    }
    
    /**
     * An empty message is replaced with the localized str_net_io_exception text. The code is then
     * appended in brackets, so "Timeout" with -3 becomes "Timeout [-3]", shown as a short toast.
     */
    public static void showErrorToast(Context context, int nError, String strErrorMessage)
    {
    	String strTemp = null;
    	if (UtilStr.isEmpty(strErrorMessage))
   		{
    		strTemp = context.getString(R.string.str_net_io_exception);
    	    			
    	}
    	else
    	{
    		strTemp = strErrorMessage;
    	}
    	strTemp += " [" + nError + "]";

    	UIUtility.showToast(context, strTemp, Toast.LENGTH_SHORT);
    }
    
	public static enum NET_STATE {
		/**
		 * Active 
		 */
		ACTIVE,
		
		/**
		 * ACTIVE_IP means no connected network was reported, yet the device still holds a
		 * non-loopback IPv4 address.
		 */
		ACTIVE_IP,
		
		/**
		 * InActive
		 */
		INACTIVE
	}
	
    
	/*****************************************************************************************
	 * SSL/TLS 인증서 교체시 서버와의 통신이 죽지 않도록 서버 인증서들을 모아둔다.
	 */
	public static void setHttpsDefaultSSLSocketFactory(Context appContext) {
		Trace.Debug("++ setHttpsDefaultSSLSocketFactory()");		
		
		// If building the factory fails, the IllegalStateException is thrown before the default is
		// replaced, so the previous default stays in place.
		SSLSocketFactory sslSockFactory = makeSSLSocketFactory(appContext);

		HttpsURLConnection.setDefaultSSLSocketFactory(sslSockFactory);
	}
	
	
	/**
	 * The KeyStore holds exactly three certificate entries under fixed aliases. The trust manager
	 * accepts only server chains that it can validate against one of them. Any failure is reported
	 * through CrashErrorReporter and rethrown as IllegalStateException, so sc is never null at the
	 * return.
	 */
	public static SSLSocketFactory makeSSLSocketFactory(Context appContext)
	{
		Trace.Debug("++ setHttpsDefaultSSLSocketFactory()");
		
		SSLContext sc = null;
		
		try {
			Certificate cert211 = loadCertificate(appContext, "crt/public_key.pem");
			Certificate cert211h1 = loadCertificate(appContext, "crt/ca20130814.crt");
			Certificate backOffice = loadCertificate(appContext, "crt/STAR.wowpos.kr.pem");
			
			String keyStoreType = KeyStore.getDefaultType();
			KeyStore keyStore = KeyStore.getInstance(keyStoreType);
			// Loading with null arguments creates an empty store. A KeyStore must be loaded before
			// setCertificateEntry can be called on it.
			keyStore.load(null, null);
			keyStore.setCertificateEntry("ca211", cert211);
			keyStore.setCertificateEntry("ca211h1", cert211h1);
			keyStore.setCertificateEntry("cabackoffice", backOffice);
			
			String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
			tmf.init(keyStore);
			
			sc = SSLContext.getInstance("TLS");
			// Passing null key managers means no client certificate is offered during the
			// handshake.
			sc.init(null, tmf.getTrustManagers(), new SecureRandom());
		} catch (Exception e){
			e.printStackTrace();
			CrashErrorReporter.getInstance().assertLog("FATAL ERROR: Trust server init failed.");
			throw new IllegalStateException("Trust server init failed.");
		}

		return sc.getSocketFactory();
	}
	
	/**
	 * The method takes the text between the BEGIN and END certificate markers, base64-decodes it,
	 * and parses it as one X.509 certificate. Any failure propagates to makeSSLSocketFactory.
	 */
	private static Certificate loadCertificate(Context appContext, String crtFileName) 
			throws Exception {
		
		byte[] keyBytes = loadKeyFromResource(appContext, crtFileName);
		
	    String privKeyPEM = new String(keyBytes, "UTF-8");
	    int startFrom = privKeyPEM.indexOf("-----BEGIN CERTIFICATE-----\n") + "-----BEGIN CERTIFICATE-----\n".length();
	    int endTo = privKeyPEM.indexOf("-----END CERTIFICATE-----");
	    if (startFrom < 0 || endTo < 0) throw new IllegalStateException("Invalid certificate file");
	    String temp = privKeyPEM.substring(startFrom, endTo);
	    
	    // trim drops whitespace around the body. Android's Base64 decoder skips the line breaks
	    // inside PEM bodies.
	    byte[] encoded = Base64.decode(temp.trim(), Base64.DEFAULT);
		CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");	
	    Certificate certificate = 
	    			certificateFactory.generateCertificate(new ByteArrayInputStream(encoded));
	    
	    return certificate;
	}
	
	/**
	 * The named asset is read into memory in 2048-byte chunks. An IOException from opening or
	 * reading it passes up through loadCertificate.
	 */
	private static byte[] loadKeyFromResource(Context appContext, String crtFileName) throws IOException { 
		
		InputStream is = null;
		
		is = appContext.getAssets().open(crtFileName);	
       
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        while (is.read(buffer) != -1) {
            bos.write(buffer);
        }
        bos.flush();
        byte[] keyBytes = bos.toByteArray();
        bos.close();
        is.close();
             
        return keyBytes;
        
	}

}
