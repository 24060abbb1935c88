/*
 * An Android bound service that gives each client app a binder from one AppBindingManager, with
 * every binder sharing one MyShopDeviceImpl. onBind creates the manager and the device object, and
 * registers the USB printer, on the first bind after start or after a full teardown. onUnbind
 * removes the client's binder. Once none remain, it closes printers and sign pads, unregisters the
 * USB printer, drops the manager and stops the service.
 */
package com.skt.myshop.commondevice.external.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.skt.myshop.assist.Trace;

public class MyShopDeviceService extends Service{
	private static final String TAG = "[DeviceMgr]";
	private AppBindingManager m_objAppBindingManager = null;
	private MyShopDeviceImpl m_objDeviceImpl = null;
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
		Trace.Debug(TAG + ">> onCreate()");
	}
	
	@Override
	public void onDestroy() 
	{
		Trace.Debug(TAG + ">> onDestroy()");
		super.onDestroy();
	}
	
    @Override
    public IBinder onBind(Intent intent) 
    {
		Trace.Debug(TAG + ">> onBind()");
		
		// Clients name themselves through the MYSHOP_PACKAGE_NAME extra; that string becomes the
		// binding manager key.
		String strPackageName = intent.getStringExtra("MYSHOP_PACKAGE_NAME");
		
		// A null manager means either the first bind or a completed teardown, so a fresh device
		// object is built and registered here; the earlier one is not reused.
		if(m_objAppBindingManager == null)
		{
			m_objAppBindingManager = new AppBindingManager();
			m_objDeviceImpl = new MyShopDeviceImpl(this);
			m_objDeviceImpl.registerUsbPrinter();
			Trace.Debug(TAG + "++ New AppBindingManager!! size = " + m_objAppBindingManager.getBindCount());
		}
		
		// A missing or empty name becomes NO_PACKAGE, so every unnamed client shares one key and
		// one binder.
		if(strPackageName == null || strPackageName.equals(""))
			strPackageName = "NO_PACKAGE";
		Trace.Debug(TAG + "++ Add AppBindingManager!! size = " + m_objAppBindingManager.getBindCount());
		return m_objAppBindingManager.addApp(strPackageName, m_objDeviceImpl);
    } 
    
    @Override
    public boolean onUnbind(Intent intent) 
    {
		Trace.Debug(TAG + ">> onUnbind()");
		
		String strPackageName = intent.getStringExtra("MYSHOP_PACKAGE_NAME");
		if(strPackageName == null || strPackageName.equals(""))
			strPackageName = "NO_PACKAGE";
		
		if(m_objAppBindingManager == null)
			return false;
		
		AppBindingManager.MyShopBinder objApp = m_objAppBindingManager.getApp(strPackageName);
		// An unknown name leaves the map unchanged, but the count is still checked below.
		if(objApp != null) 
		{
			m_objAppBindingManager.removeApp(strPackageName);
    		Trace.Debug(TAG + "++ Remove AppBindingManager!! size = " + m_objAppBindingManager.getBindCount());
		}
		
		// 연결된 App이 모두 해제되면 장치를 닫고 서비스 종료
		if(m_objAppBindingManager.getBindCount() == 0)
		{
    		Trace.Debug(TAG + "++ MyShopDeviceService All Finished(unbind)!! size = " + m_objAppBindingManager.getBindCount());
    		// Devices are closed before the USB printer is unregistered and before stopSelf ends
    		// the service.
    		m_objDeviceImpl.closeAllPrinter();
			m_objDeviceImpl.closeAllSignPad();
			m_objDeviceImpl.unregisterUsbPrinter();
			
			// With the manager null, the next onBind rebuilds everything, and a later onUnbind
			// returns early instead of repeating teardown.
			m_objAppBindingManager = null;
    		MyShopDeviceService.this.stopSelf();
		}
		// Returning false tells Android not to call onRebind when clients bind again.
		return false;
    }
}
