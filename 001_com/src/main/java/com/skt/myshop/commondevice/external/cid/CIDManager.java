/*
 * Keeps one manager per process that opens a CID device on the port set in the store's POS
 * settings and passes each CIDInfo it reports to a registered listener. openCIDDelayed checks the
 * settings and the store's open status, then posts a message so HANDLER_CID creates and opens the
 * device after the delay. The device reports to HANDLER4CID, which hands events on. When the port
 * resolves to the USB path, connectCID also registers a receiver that closes the device on USB
 * detach. disconnectCID undoes this and drops the singleton, so the next getInstance builds a
 * fresh manager.
 */
package com.skt.myshop.commondevice.external.cid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fendatix.cid.CID;
import com.fendatix.cid.CIDInfo;
import com.fendatix.printer.ModelInfo;
import com.fendatix.utils.MsdmUtils;
import com.skt.myshop.assist.HIDDEN;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commondb.response.DStorePos;

/**
 * CID 정보 관리 클래스
 * - 싱글톤으로 관리.
 * 
 */
public class CIDManager
{	
    private static final int MESSAGE_CID_OPEN	= 9870;
	
	private static final String USB0 = "/dev/ttyUSB0";
	private static CIDManager m_instance = null;
	
    private CID m_cid;
    private Context m_objContext = null;
    private CIDEventListener m_cidListener;

    private String mCidDevPortName = "";
    private boolean m_isConnected = false;
    /**
     * The handler is bound to the looper of the thread that constructs the manager, so the device
     * is opened on that thread.
     */
    private final Handler HANDLER_CID = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what) {
			case MESSAGE_CID_OPEN:
				// Each open builds a new CID wired to HANDLER4CID, so its events arrive there.
				m_cid = new CID(HANDLER4CID);
				boolean is = m_cid.open(mCidDevPortName, 3);
				if(HIDDEN.getInstance().isShowLog()) {
					Toast.makeText(m_objContext, "CID OPEN IS [" + is + "]", Toast.LENGTH_SHORT).show();
				}
				Trace.Debug("++ CID OPEN = %s", is);
				break;
			}
			return false;
		}
	});

    /**
     * Events are dropped when no listener is set or the message object is not a CIDInfo; msg.what
     * is passed on unchanged as the event type.
     */
    private Handler HANDLER4CID = new Handler() {
        public void handleMessage(android.os.Message msg) {
        	Trace.Debug(">> CIDEventListener::handleMessage()");
            Object param = msg.obj;
            if (null == m_cidListener || null == param || false == (param instanceof CIDInfo))
            {
                return;
            }

            if(HIDDEN.getInstance().isShowLog()) {
            	CIDInfo cidInfo = (CIDInfo)param;
            	String str = "Channel : " + cidInfo.getChannel() + "\n";
            	str += "CidTelNumber : " + cidInfo.getCidTelNumber() + "\n";
            	str += "CidTimeVal : " + cidInfo.getCidTimeVal() + "\n";
            	str += "PortNumber : " + cidInfo.getPortNumber() + "\n";
            	str += "PortState : " + cidInfo.getState();
            	Toast.makeText(m_objContext, str, Toast.LENGTH_SHORT).show();
            }

            m_cidListener.onCIDEvent(msg.what, (CIDInfo)param);
        };
    };

	/**
	 * Broadcast 수신 객체 ( Receiver )
	 */
    private BroadcastReceiver mUsbReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            
            Trace.Debug("++ BroadcastReceiver action = " + action);
            
            // Device detached
            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action))
            {
            	Trace.Debug("BroadcastReceiver ACTION_USB_DEVICE_DETACHED");
            	// The mode is checked again because a later open may have switched the port name
            	// since the receiver was registered.
            	if (true == isUSBMode())
            	{
	            	closeCID();
            	}
            }
        }
    };

//--------------------------------------------------------------------------
    private CIDManager(Context context)
    {
        m_objContext = context;

        DStorePos storePos = DStorePos.getInstance(m_objContext);
        if (null != storePos && true == storePos.isCidUseYn())
        {
        	// If the configured port is not in the known list, the exception is printed and the
        	// port name stays empty, so isUSBMode returns false until a later open resolves a
        	// valid port.
        	try
        	{
        		mCidDevPortName = getCidDevPortName(storePos.getCidPort());
        	}
        	catch (Exception e)
        	{
        		e.printStackTrace();
        	}
        }
    }
    
    public static synchronized CIDManager getInstance(Context context)
    {
        if (null == m_instance)
        {
            // The application context is stored so the long-lived singleton does not hold the
            // caller's activity; the argument of later calls is ignored while an instance exists.
            m_instance = new CIDManager(context.getApplicationContext());
        }
        return m_instance;
    }
//==========================================================================

    public void connectCID()
    {
        Trace.Debug(">> connectCID()");
        // The open is only scheduled here, so the device may not be open yet when this method
        // returns.
        openCID();

        if (true == isUSBMode())
        {
	        // The flag keeps repeated connects from registering the receiver twice; it is set only
	        // in USB mode, so for a serial port isConnected stays false.
	        if (false == isConnected())
	        {
	            IntentFilter intentUsbFilter = new IntentFilter();
	            intentUsbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
	            m_objContext.registerReceiver(mUsbReceiver, intentUsbFilter);
	        }
	        m_isConnected = true;
        }
    }
    
    public void disconnectCID()
    {
    	Trace.Debug(">> disconnectCID");
		closeCID();
    	
        if (true == isUSBMode())
        {
            // Unregistering only when the flag is set avoids unregistering a receiver that was
            // never registered, which Android rejects with IllegalArgumentException.
            if (true == isConnected())
            {
                m_objContext.unregisterReceiver(mUsbReceiver);
            }
            m_isConnected = false;
        }
        
        // Clearing the static reference makes the next getInstance build a new manager that
        // rereads the store settings.
        m_instance = null;
    }
    
    public boolean isConnected()
    {
    	return m_isConnected;
    }
    
    public void setCIDEventListener(CIDEventListener listener)
    {
        m_cidListener = listener;
    }
    
    /**
     * CID 서비스 시작.
     */
	public void openCID()
	{
        Trace.Debug(">> openCID()");
        openCIDDelayed(0);
    }
    
    /**
     * CID 서비스 시작. ( 지연된 시간 이후에 요청 )
     * @param lDelayTime 지연 시간
     */
    public void openCIDDelayed(long lDelayTime)
    {
        Trace.Debug(">> openCIDDelayed(%l)", lDelayTime);
        DStorePos storePos = DStorePos.getInstance(m_objContext);
        Trace.Debug("++ storePos = %s", storePos);
        
        if (null == storePos || false == storePos.isCidUseYn())
        {
			Trace.Debug("-- return. storePos == null || storePos.isCidUseYn() == false");
            return;
        }
        
        // The port is read again, so an open after the POS settings are saved uses the port saved there.
        try
        {
            mCidDevPortName = getCidDevPortName(storePos.getCidPort());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // The device is opened only while this database request reports the store's daily status
        // as open; otherwise nothing is scheduled and an already open device is left as it is.
        boolean isStoreOpen = new DbReqIsStoreDailyStsOpen(m_objContext, 0, null).execute();
        if (false == isStoreOpen)
        {
			Trace.Debug("-- return. isStoreOpen == false");
            return;
        }
        
        if (null != m_cid)
        {
            closeCID();
        }

        // Removing pending opens first makes repeated calls within the delay collapse into one
        // open, timed by the latest call.
        HANDLER_CID.removeMessages(MESSAGE_CID_OPEN);
        HANDLER_CID.sendEmptyMessageDelayed(MESSAGE_CID_OPEN, lDelayTime);

    }

    /**
     * CID 서비스 종료
     */
	public void closeCID()
	{
		Trace.Debug(">> closeCID()");
		
        if (null == m_cid)
        {
        	if(HIDDEN.getInstance().isShowLog()) {
        		String str = "CID CLOSE IS : [null]";
				Toast.makeText(m_objContext, str, Toast.LENGTH_SHORT).show();
        	}
            return;
        }
        
		boolean isCloseSuccess = m_cid.close();
		// m_cid is cleared whatever close returns, so a failed close is not retried and the next
		// open starts with a new instance.
		m_cid = null;

    	if(HIDDEN.getInstance().isShowLog()) {
    		String str = "CID CLOSE IS : [" + isCloseSuccess + "]";
			Toast.makeText(m_objContext, str, Toast.LENGTH_SHORT).show();
    	}
	}
	
    /**
     * Maps a port setting to a device path by its position in ModelInfo.PORTLIST_CID_SNPD: the
     * first entry means the USB path, a later entry is passed by index to
     * MsdmUtils.getSerialDevicePortName, and a value not in the list throws. For example, a
     * setting equal to the third entry stops the loop at nIndex 2 and returns
     * getSerialDevicePortName(2).
     */
    private String getCidDevPortName(String cidPort) throws Exception
    {
    	int nIndex = 0;
    	while(nIndex < ModelInfo.PORTLIST_CID_SNPD.length)
        {
            if (cidPort.equals(ModelInfo.PORTLIST_CID_SNPD[nIndex]))
            {
                break;
            }
            nIndex++;
        }

        if (nIndex == 0)
        {
        	return USB0;
        }
        else if (nIndex >= ModelInfo.PORTLIST_CID_SNPD.length)
        {
            throw new Exception("CID Dev Port Name is invalid!");
        }
        else
        {
            return MsdmUtils.getSerialDevicePortName(nIndex);
        }
    }
    
    public boolean isUSBMode()
    {
    	// The mode follows the store setting as read at construction and at each open.
    	return mCidDevPortName.equals(USB0);
    }

    /**
     * Set with setCIDEventListener and called on HANDLER4CID's thread with the message code and
     * the CIDInfo.
     */
    public interface CIDEventListener
    {
    	void onCIDEvent(int eventType, CIDInfo cidInfo);
    }
}
