/*
 * Every server call in the app goes through one singleton that is also a worker thread. Each post
 * method builds a protocol request object and stores the caller's IDataTransferListener as its
 * tag. It then hands the object to postMessage, which either calls NetManager at once (blocking)
 * or queues it for the Data thread, which makes the call. NetManager answers through
 * onNetResponse, which parses the reply and sorts it into success, server error or network error.
 * sendResult then runs parseResponse, either inline or through m_ResHandler, and parseResponse
 * finally calls the listener. getInstance must first run on a thread with a Looper, and init must
 * run before non-blocking posts.
 */
package com.skt.myshop.dataprotocols;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.UtilTo;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonsys.cipher.CipherUtils;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.dataprotocols.crm.protocol.ProtCrmTermsList;
import com.skt.myshop.dataprotocols.crmwid.protocol.ProtCrmWidCstInfoNoStp;
import com.skt.myshop.dataprotocols.crmwid.protocol.ProtCrmWidStoreStoreInfo;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.interfaces.INetReponseHandler;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.ApkRequestVos;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.CreditCompareCompletionList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.DataList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.DataRestoreStateRequestVoList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.DeliveryList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.KitchenPrinterList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.StorePosCfgList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtAddressDelivery;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBase;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBaseMultipart;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCatSmsTransfer;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCouponCancel;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCouponCstCouponList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCouponInfo;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCouponRcptIssue;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCouponUse;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCrdtCustomerAdd;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCrdtCustomerAddCompletion;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCrdtCustomerCancel;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCrdtCustomerCompare;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCrdtCustomerCompareCompletion;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCrdtCustomerDetailList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCrdtCustomerList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCrdtCustomerWriteOff;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCstSaleStoreCstStlmtDetail;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCstUpdatePrivInfoUseAgmtDttm;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCustomerCreateSaleExus;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCustomerList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCustomerRevivalSaleExus;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtCustomerSelectCstDetlInfo;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtDataImpState;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtDataRestore;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtDataRestoreState;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtDataSyncUp;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtDataTable;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtDlvAddrAdd;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtDlvAddrList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtDlvLastAddrList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtDlvLastOrderList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtEmployeeInfo;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtEmployeeList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtEmployeeUpdatePw;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtHomeApkList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtHomeList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtInfoAgreeReceipt;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtMultiErrorLogAddClientTraceLog;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtMultiPdtExcelSave;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtPdtStoreCfgModify;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtPlatformAuth;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtPointCancelPay;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtPointCancelSave;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtPointInquiry;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtPointPay;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtPointSave;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtPosOptionProductPrinter;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtSettlementStateLogin;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtSkinList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStampInfo;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStampSave;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStlmtAddFreePay;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStlmtAddPay;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStlmtPay;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStlmtSign;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStlmtUpdatePayInfo;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStoreCstGrdList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStoreDownIdChk;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStoreDownReg;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStoreInfo;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStorePosAdd;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStorePosAuth;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStorePosCfgMst;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStorePosList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStorePosSimpleList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStorePosSnState;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStorePosState;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStorePosUseTp;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStoreSvcSvcFreeInit;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStoreSvcSvcStateList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStoreUid;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStsDailyList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtStsMonthlyList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtTermsMembershipList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtTermsTermsAgmtHisAdd;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtUserChgPw;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtUserEncPw;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtUserPeriodPw;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtVatList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtWorkStatusWorkFrom;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtWorkStatusWorkFromDateCheck;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtWorkStatusWorkHourlyData;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtWorkStatusWorkSalaryData;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtWorkStatusWorkTo;
import com.skt.myshop.home.menu.MenuParser;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONException;

/**
 * Extends Thread only so that run() can host its own Looper. The single instance is also the
 * INetReponseHandler passed to NetManager for every request from postMessage, so all of those
 * responses arrive at onNetResponse.
 */
public class DataManager extends Thread implements INetReponseHandler 
{
    
	/**
	 * Created eagerly when the class loads. init() starts this same object as the Data thread, and
	 * since a Thread can be started only once, init's null-handler check is what keeps start()
	 * from running twice.
	 */
	private static final DataManager m_Instance = new DataManager();
	
	/**
	 * Static, and created by the first getInstance call with the no-argument Handler constructor,
	 * so it binds to that caller's Looper. Non-blocking results are then always delivered on that
	 * thread. It stays null until getInstance runs, and the non-blocking branch of sendResult uses
	 * it without a check.
	 */
	private static Handler m_ResHandler = null;
	/**
	 * Used as msg.what and as nResultCode for parseResponse. PROTOCOL_SUCCESS means the reply
	 * parsed with the success code; PROTOCOL_ERROR means the server answered with its own error
	 * code, which parseResponse reads back from the request. Any other value reaching
	 * parseResponse is a network error code taken from Prot.
	 */
	private static final int PROTOCOL_SUCCESS 		= 0;
	private static final int PROTOCOL_ERROR 			= 1;
	
	/**
	 * Application context set by init. postSkinList passes it to its request and reads settings
	 * with it, so that request needs init to have run first.
	 */
	private Context	 		m_context = null;
	/**
	 * Handler of the Data thread, created inside run(). It is volatile so that init's polling loop
	 * and other threads see the assignment made on the Data thread. It is also the lock object
	 * shared by postMessage, onNetResponse and the Data thread's handleMessage.
	 */
	private volatile Handler	m_handler = null;
	/**
	 * Synchronized so that two first callers cannot each create m_ResHandler. The instance itself
	 * always exists; only the response handler is created lazily here. That requires the calling
	 * thread to have a Looper, or the Handler constructor throws.
	 */
	public static synchronized DataManager getInstance()
	{
		if(m_ResHandler == null)
		{
			m_ResHandler = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					// Parses under the handler's own lock. Results taken by the blocking path
					// reach parseResponse straight from sendResult and do not take this lock.
					synchronized(m_ResHandler)
					{
						Trace.Debug("++ $$$$$ m_ResHandler.handleMessage()");
						
						// msg.what holds the result class chosen by sendResult. msg.obj is the
						// request object, which also carries the parsed response and the listener
						// tag.
						parseResponse(msg.what, (ProtBase) msg.obj);
						
						Trace.Debug("-- $$$$$ m_ResHandler.handleMessage()");
					}
				}
			};
		}
		return m_Instance;
	}

	public Handler getHandler()
	{
		return m_handler;
	}
	
	/**
	 * Hands a finished request to its listener. The listener is read back from the request's tag,
	 * so requests built without one, such as those from requestDataSyncUp and requestPlatformAuth,
	 * never reach a listener here. Nothing is delivered while the app is not running. Example:
	 * nResultCode 1 with server code PROT_ERR_AUTH_03001 deletes the menu file of the top page and
	 * then calls onFatalError; a non-fatal server code goes to onResponseError along with the
	 * response data.
	 */
	private static void parseResponse(int nResultCode, ProtBase protReq)
	{
		Trace.Debug("++ $$$$$ parseResponse()");
		
		// A null request has no listener to report to, so it is dropped without any callback.
		if(protReq == null)	return;
		
		final int nDataID = protReq.getDataID();
		
		IDataTransferListener dataHandler = (IDataTransferListener)protReq.getTag();
		// Without a listener the result is only logged and then discarded, since there is nothing
		// to call.
		if(dataHandler == null)
		{
			Trace.Debug("-- $$$$$ dataHandler == null");
			Trace.Debug("-- $$$$$ parseResponse()");
		}
		else if(isAppRunning() == false)
		{
		}
        else
        {			
			{
				// These trace lines show both the local result class and the server's own result
				// code and message, which can differ when a network error occurred before any body
				// was parsed.
				Trace.Debug(">> $$$$$ nDataID = " + nDataID);
				Trace.Debug(">> $$$$$ nResultCode = " + nResultCode);
				Trace.Debug(">> $$$$$ protReq.getResultCode() = " + protReq.getResultCode());
				Trace.Debug(">> $$$$$ protReq.getResultMessage() = " + protReq.getResultMessage());
				Trace.Debug(">> $$$$$ error = " + Prot.ne2str(nResultCode));
				
				// Three-way split: the two PROTOCOL_ constants set by sendResult, and anything
				// else, which is treated as a network error code from Prot.
				switch(nResultCode)
				{
				case PROTOCOL_SUCCESS:
					
					// Success hands over the parsed response object, keyed by the request's data
					// ID so that one listener can tell several outstanding requests apart.
					dataHandler.onResponseData(nDataID, protReq.getResponseData());
					
					break;
				case PROTOCOL_ERROR:
					
					// The code that matters here is the server's result code from the body, read
					// again from the request. nResultCode only said that the server reported an
					// error.
					int nErrorCode = protReq.getIntResultCode();
					// Fatal codes skip the per-request error path: onFatalError receives the code
					// and the server message but no data ID and no response data.
					if(isFatalErrorCode(nErrorCode) == true)
					{
						// Only this fatal code also deletes the menu file through MenuParser. The
						// other fatal codes go straight to onFatalError. With no top page the
						// deletion is skipped, but the callback still runs.
						if(nErrorCode == Prot.PROT_ERR_AUTH_03001 ) {
							Page page = MyShopApplication.getTopPage();
							if(page != null)
								MenuParser.deleteToMenuFile(page, true);
						}
						dataHandler.onFatalError(nErrorCode, protReq.getResultMessage());
					}
					else
					{
						// Non-fatal server errors keep the data ID and pass the server message
						// together with the response object, so the listener can react per
						// request.
						dataHandler.onResponseError(nDataID, nErrorCode, protReq.getResultMessage(), protReq.getResponseData());
					}
					
					break;
				default:
					// Network-level failures carry no server message, so a text is looked up from
					// the code with Prot.ne2msg and the response data is passed as null.
					dataHandler.onResponseError(nDataID, nResultCode, Prot.ne2msg(nResultCode), null);
					break;
				}
				
				Trace.Debug("-- $$$$$ parseResponse()");
			}
        }
    }
	
	
	/**
	 * Starts the request thread once and waits until run() has created m_handler, so that a
	 * request posted right after init is sent.
	 */
	public void init(Context context)
	{
		Trace.Debug("++ DataManager.init()");
		
		// Keeping the application context rather than the caller's means the long-lived singleton
		// never holds on to a shorter-lived component such as an Activity.
		m_context = context.getApplicationContext();
		
        // A non-null handler means run() already finished setup. A repeated init then only
        // refreshes m_context and does not call start() again, which Thread would reject with
        // IllegalThreadStateException.
        if(getHandler() == null)
        {
        	// The spin relies on m_handler being volatile to observe the assignment run() makes on
        	// the Data thread. yield lets that thread get scheduled while the caller waits.
        	start();
        	while(getHandler() == null) Thread.yield();
        }
	}

	/**
	 * Gate used both before sending and before delivering. When MyShopApplication reports the app
	 * as not running, queued requests are not sent and results are not handed to listeners, so
	 * those callers get no callback at all.
	 */
	private static boolean isAppRunning()
	{
		boolean isRunning = false;
		
		if(MyShopApplication.isRunningApp() == false)
	    {
	        Trace.Debug("-- return. DataManager.m_objApplication is not running");
	    }
		else
		{
			isRunning = true;
		}
	    
		return isRunning;
	}
	/**
	 * Called by NetManager when a request finishes, with the raw body, its length, a network error
	 * code (0 means none), the request object given to reqNet, and the server public key used by
	 * parseJSON. It turns the outcome into one result code for sendResult: the network code
	 * itself, PROTOCOL_ERROR or PROTOCOL_SUCCESS. Malformed JSON becomes
	 * NET_ERR_RESPONSE_JSON_EXCEPTION.
	 */
	@Override
    public void onNetResponse(byte[] pbyBuf, int nLen, int nNetError, Object objParam, PublicKey serverPublicKey)
    {
		// Takes the same lock as postMessage and the Data thread's pre-send checks, so checking,
		// parsing and enqueueing do not interleave. The lock object must exist, so init has to
		// have run before any request, blocking or not, gets a response.
		synchronized(m_handler)
		{
			
			Trace.Debug("++ DataManager.onNetResponse()");
			
			// Kept only for the trace line printed when the server reports an error.
			String strCommandName = "";
			
			Trace.Debug("++ @@@strNetError = " + Prot.ne2str(nNetError) + " @@@nNetError = " + nNetError);
			
			
	        // objParam is the request object that was passed to reqNet, so it carries the data ID,
	        // the listener tag and, after parsing, the response.
	        ProtBase protReq = (ProtBase)objParam;
	        if(protReq == null)
	        {
	        	Trace.Debug(">> protReq == null");
	        	Trace.Debug("-- DataManager.onNetResponse()");
				return;
	        }
	    	String strCommand 	= protReq.getCommand();
	    	int nDataID 	= protReq.getDataID();
	    	Trace.Debug("++ nCommand = %s", strCommand);
	    	Trace.Debug("++ nDataID  = %s", nDataID);
	    	
	        IDataTransferListener dataHandler = (IDataTransferListener)protReq.getTag();
	        // Without a listener nobody would be told, so the body is not even parsed.
	        if(dataHandler == null)
	        {
	        	Trace.Debug(">> dataHandler == null");
	        	Trace.Debug("-- DataManager.onNetResponse()");
	        	return;
	        }
	        
	        // While the app is not running, the response is dropped before parsing and no callback
	        // follows.
	        if(isAppRunning() == false)	return;
	
	        // A transport failure skips parsing entirely. The nonzero network code itself becomes
	        // the result code, and parseResponse turns it into a message with Prot.ne2msg when it
	        // is neither of the two PROTOCOL_ values.
	        if(nNetError != 0)
	        {
	            sendResult(nNetError, protReq);        
	            Trace.Debug(">> nNetError == " + nNetError);
	            Trace.Debug("-- DataManager.onNetResponse()");
	            return;
	        }
	        
	        Trace.Debug(">> @@@@@@@@@@@@@@@@ Data Parsing Start @@@@@@@@@@@@@@@@");
	        
	        // The response object is initialized before parseJSON fills it. A missing one is only
	        // logged, and parsing goes ahead anyway.
	        Data dt = protReq.getResponseData();
	        if(dt != null)	dt.init();
	        else Trace.Debug(">> Data is null ");
	        
	        // Starts as the generic error, so a result code that cannot be read as an integer
	        // still counts as a failure below.
	        int nProtError = Prot.PROT_ERR_ETC;
	        String strResultMessage = "";
	        strCommandName = protReq.getCommand() + "";
	        
	        try
	        {
	        	// parseJSON reads the body into the request object, with the server's public key
	        	// as ProtBase needs it. A JSONException from here ends the method through the
	        	// catch block below.
	        	protReq.parseJSON(pbyBuf, nLen, serverPublicKey);
	        	
	        	if(nProtError != 0)
				{ 
					// The server's result code string becomes the protocol error. If
					// UtilTo.toInteger throws, the exception is swallowed and PROT_ERR_ETC stays.
					// Example: a numeric code equal to PROT_SUCCESS passes the check below, while
					// a non-numeric code stays PROT_ERR_ETC and is reported as PROTOCOL_ERROR.
					try{ nProtError = UtilTo.toInteger(protReq.getResultCode());} catch(Exception e){}
					strCommandName = protReq.getCommand() + "";
					strResultMessage = protReq.getResultMessage();
				}
	        }
	        catch(JSONException e)
	        {
	        	e.printStackTrace();
                // Malformed JSON is reported as a network-style error rather than a server error,
                // so the listener gets a message from Prot.ne2msg instead of one from the server.
                sendResult(Prot.NET_ERR_RESPONSE_JSON_EXCEPTION, protReq);
                Trace.Debug("-- DataManager.onNetResponse()");
			    return;
	        }
	        
	        Trace.Debug(">> #### nProtError       = %s", nProtError);
	        Trace.Debug(">> #### strResultMessage = %s", strResultMessage);
	
	        
	        // Any code other than PROT_SUCCESS is passed on only as PROTOCOL_ERROR. parseResponse
	        // reads the actual code again from the request object, so the message does not need to
	        // carry it.
	        if(nProtError != Prot.PROT_SUCCESS)
	        {
	        	Trace.Debug("++ @@@strCommandName = " + strCommandName + " @@@nProtError = " + nProtError);
	            sendResult(PROTOCOL_ERROR, protReq);         
	            Trace.Debug(">> nProtError == " + nProtError);
	            Trace.Debug("-- DataManager.onNetResponse()");
	            return;
	        }     
	        // Only a reply that parsed and carried the success code reaches PROTOCOL_SUCCESS.
	        sendResult(PROTOCOL_SUCCESS, protReq);
    	}
		
        Trace.Debug("-- DataManager.onNetResponse()");
    }


	/**
	 * Body of the Data thread started by init. It prepares a Looper, creates m_handler bound to it
	 * and then loops, so non-blocking requests are taken one at a time, in the order they were
	 * posted, on this thread.
	 */
	@Override
	@SuppressLint("HandlerLeak")
	public void run()
	{
		// Names the thread so that log output and thread dumps show it as Data.
		Thread.currentThread().setName("Data");
		Trace.Debug("++ DataManager.run()");
		// Guards against running the setup twice. With a handler already present the method
		// returns, and no second Looper is started.
		if(m_handler != null)
		{
			Trace.Debug("-- return. m_handler is not null...!!");
			return;
		}
		
		// Looper.prepare must come before the Handler is created, because the Handler binds to the
		// current thread's Looper; without it the constructor throws.
		Looper.prepare();

		m_handler = new Handler()
	    {
	        @Override
	        public void handleMessage(final Message msg)
	        {
				// The listener and app-state checks run under the shared lock. The lock is
				// released before reqNet, so the network call is made without holding it.
				synchronized(m_handler)
				{
		        	Trace.Info("++ $$$$$$$ DataManager.handleMessage()");
		        	
		        	ProtBase protReq = (ProtBase)msg.obj;
		        	IDataTransferListener dataHandler = (IDataTransferListener)protReq.getTag();
		        	// A request queued without a listener is dropped before it is sent.
		        	if(dataHandler == null)
		        	{
		        		Trace.Error("-- $$$$$$$ DataManager.handleMessage(dataHandler == null)");
		        		return;
		        	}
		            // Requests still queued when the app stops running are never sent.
		            if(isAppRunning() == false)	return;
				}
		            
            	// getInstance() returns this same singleton, so the response comes back to
            	// onNetResponse. msg.what, which holds the data ID, is not used here; everything
            	// comes from msg.obj.
            	NetManager.getInstance().reqNet((ProtBase)msg.obj, getInstance());

	            Trace.Info("-- $$$$$$$ DataManager.handleMessage()");
	        }
	    };		
	    // Blocks for the thread's lifetime and handles queued requests. Nothing in this class
	    // quits the Looper.
	    Looper.loop();
	}
	

	/**
	 * Every post method comes as a pair like this one. The short overload always passes isBlocking
	 * false, so the request is queued on the Data thread and the listener is called later through
	 * m_ResHandler.
	 */
	public void postStorePosState(String  strImei, final IDataTransferListener dataHandler)
    {
    	postStorePosState(strImei, dataHandler, false);
    }
    /**
     * Pattern shared by every full post method: create the request type, set its data ID and the
     * listener tag, copy the arguments, then call postMessage. With isBlocking true, NetManager is
     * called on the caller's thread, and the listener is called from onNetResponse's thread
     * instead of through m_ResHandler.
     */
    public void postStorePosState(String  strImei, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postStorePosState(%s)", isBlocking);
		
		ProtStorePosState prot = new ProtStorePosState();
    	prot.setDataID(Prot.ID_STORE_POS_STATE);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		// The IMEI string is forwarded unchanged; no empty or null check is made here.
		prot.setImei(strImei);
		
		postMessage(prot);
    }

    
	public void postStorePosSnState(String  strPosSn, final IDataTransferListener dataHandler)
    {
    	postStorePosSnState(strPosSn, dataHandler, false);
    }
    /**
     * Sends the POS serial number instead of the IMEI. The separate data ID lets a shared listener
     * tell this reply apart from postStorePosState's.
     */
    public void postStorePosSnState(String  strPosSn, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postStorePosSnState(%s)", isBlocking);
		
		ProtStorePosSnState prot = new ProtStorePosSnState();
    	prot.setDataID(Prot.ID_STORE_POS_SN_STATE);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setPosSn(strPosSn);
		
		postMessage(prot);
    }
    

	public void postStorePosAdd(String  strPosSn, String  strImei, final IDataTransferListener dataHandler)
    {
    	postStorePosAdd(strPosSn, strImei, dataHandler, false);
    }
    /**
     * Carries both the serial number and the IMEI in one request, each through its own setter.
     */
    public void postStorePosAdd(String  strPosSn, String  strImei, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postStorePosAdd(%s)", isBlocking);
		
		ProtStorePosAdd prot = new ProtStorePosAdd();
    	prot.setDataID(Prot.ID_STORE_POS_ADD);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setImei(strImei);
		prot.setPosSn(strPosSn);
		
		postMessage(prot);
    }
    
    
	public void postStorePosList(String  strTempPosToken, final IDataTransferListener dataHandler)
    {
    	postStorePosList(strTempPosToken, dataHandler, false);
    }
    /**
     * strTempPosToken is copied as given, with no empty check, unlike requestDataSyncUp, which
     * refuses to send without a token.
     */
    public void postStorePosList(String  strTempPosToken, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postStorePosList(%s)", isBlocking);
		
		ProtStorePosList prot = new ProtStorePosList();
    	prot.setDataID(Prot.ID_STORE_POS_LIST);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setTempPosToken(strTempPosToken);
		
		postMessage(prot);
    }
    
    
	public void postStorePosSimpleList(final IDataTransferListener dataHandler)
    {
    	postStorePosSimpleList(dataHandler, false);
    }
    /**
     * Only the data ID, listener and blocking flag are set; the request carries no caller-supplied
     * fields.
     */
    public void postStorePosSimpleList(final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postStorePosSimpleList(%s)", isBlocking);
		
		ProtStorePosSimpleList prot = new ProtStorePosSimpleList();
    	prot.setDataID(Prot.ID_STORE_POS_SIMPLE_LIST);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		
		postMessage(prot);
    }
    
    
	public void postStorePosCfgMst(ArrayList<String> arrPosCfgId, final IDataTransferListener dataHandler)
    {
		postStorePosCfgMst(arrPosCfgId, dataHandler, false);
    }
    /**
     * Builds one StorePosCfgList item per non-empty id and appends it to the list held by the
     * request. Example: ["A", "", "B"] sends two items, A and B. A list holding only empty strings
     * sends the request with no items rather than failing.
     */
    public void postStorePosCfgMst(ArrayList<String> arrPosCfgId, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postStorePosCfgMst(%s)", isBlocking);
		
		ProtStorePosCfgMst prot = new ProtStorePosCfgMst();
    	prot.setDataID(Prot.ID_STORE_POS_CFG_MST);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		
		// A null list is allowed and leaves the item list as the request created it.
		if(arrPosCfgId != null)
		{
			for(String strPosCfgId : arrPosCfgId)
			{
				if(UtilStr.isEmpty(strPosCfgId) == false)
				{
					StorePosCfgList item = new StorePosCfgList();
					item.setPosCfgId(strPosCfgId);
					prot.getStorePosCfgList().add(item);
				}
			}
		}
		
		postMessage(prot);
    }
    
    
	public void postStorePosUseTp(String  strImei, final IDataTransferListener dataHandler)
    {
    	postStorePosUseTp(strImei, dataHandler, false);
    }
    /**
     * Another IMEI-only request, sent under its own data ID.
     */
    public void postStorePosUseTp(String  strImei, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postStorePosUseTp(%s)", isBlocking);
		
		ProtStorePosUseTp prot = new ProtStorePosUseTp();
    	prot.setDataID(Prot.ID_STORE_POS_USE_TP);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setImei(strImei);
		
		postMessage(prot);
    }
    
    
  
	public void postStlmtSign(Bitmap bitmap, String  strIdcdIssueOrg, String  strIdcdIssueYmd, 
    		String strTempPosToken, final IDataTransferListener dataHandler)
    {
		postStlmtSign(bitmap, strIdcdIssueOrg, strIdcdIssueYmd, strTempPosToken, dataHandler, false);
    }
    /**
     * Turns the signature bitmap into text before sending: it compresses the bitmap to JPEG in
     * memory, then passes the bytes to CipherUtils.encodeSignImage. With a null bitmap the image
     * field is an empty string, and the ID-card fields and token are still sent.
     */
    public void postStlmtSign(Bitmap bitmap, String  strIdcdIssueOrg, String  strIdcdIssueYmd, 
    		String strTempPosToken, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postStlmtSign(%s)", isBlocking);
		
       	String strImgData = "";
    	if(bitmap != null)
    	{
    		ByteArrayOutputStream stream = new ByteArrayOutputStream ();
    		// Quality 100 is the highest JPEG setting, so compression loss is smallest at the cost
    		// of a larger payload.
    		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
    		byte[] byteArray = stream.toByteArray();

    		if(byteArray != null)
    			strImgData = CipherUtils.encodeSignImage(byteArray);
    	}
    	
    	ProtStlmtSign prot = new ProtStlmtSign();
    	prot.setDataID(Prot.ID_STLMT_SIGN);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setImgData(strImgData);
		prot.setIdcdIssueOrg(strIdcdIssueOrg);
		prot.setIdcdIssueYmd(strIdcdIssueYmd);
		prot.setTempPosToken(strTempPosToken);
		
		postMessage(prot);
    }

	
	public void postLogin(String strDomainId, String strUserId, String strPassword, final IDataTransferListener dataHandler)
    {
    	postLogin(strDomainId, strUserId, strPassword, dataHandler, false);
    }
	/**
	 * Logs the domain and user ids but never the password, which is copied unchanged onto the
	 * request.
	 */
	public void postLogin(String strDomainId, String strUserId, String strPassword, final IDataTransferListener dataHandler,
									final boolean isBlocking)
   	{
		Trace.Debug("++ DataManager.postLogin(%s)", isBlocking);
		Trace.Debug("++ strDomainId=%s", strDomainId);
		Trace.Debug("++ strUserId=%s", strUserId);
		
		ProtSettlementStateLogin prot = new ProtSettlementStateLogin();
		prot.setDataID(Prot.ID_SETTLEMENT_STATE_LOGIN);
		prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setDomainId(strDomainId);
		prot.setUserId(strUserId);
		prot.setPassword(strPassword);
		
		postMessage(prot);
    }
	
	public void postDataImpState(String storeUid, final IDataTransferListener dataHandler)
	{
		postDataImpState(storeUid, dataHandler, false);
	}
	/**
	 * storeUid goes to the request unchanged. The reply arrives under ID_DB_IMP_STATE.
	 */
	public void postDataImpState(String storeUid, final IDataTransferListener dataHandler,
									final boolean isBlocking)
	{
		Trace.Debug("++ Datamanager.postDataImpState(%s)", isBlocking);
		
		ProtDataImpState prot = new ProtDataImpState();
		prot.setDataID(Prot.ID_DB_IMP_STATE);
		prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setStoreUid(storeUid);
		
		postMessage(prot);
	}

	public void postStoreUid(String serialNumber, final IDataTransferListener dataHandler)
	{
		postStoreUid(serialNumber, dataHandler, false);
	}
	/**
	 * The device serial number is the only field. The reply arrives under ID_GET_STORE_UID.
	 */
	public void postStoreUid(String serialNumber, final IDataTransferListener dataHandler,
								final boolean isBlocking)
	{
		Trace.Debug("++ Datamanager.postStoreUid(%s)", isBlocking);
		
		ProtStoreUid prot = new ProtStoreUid();
		prot.setDataID(Prot.ID_GET_STORE_UID);
		prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setSerialNumber(serialNumber);
		
		postMessage(prot);
	}

	public void postStorePosAuth(String strPass, final IDataTransferListener dataHandler)
    {
    	postStorePosAuth(strPass, dataHandler, false);
    }
	/**
	 * strPass is placed on the request as given, without the CipherUtils step used by the payment
	 * requests.
	 */
	public void postStorePosAuth(String strPass, final IDataTransferListener dataHandler,
									final boolean isBlocking)
   	{
		Trace.Debug("++ DataManager.postStorePosAuth(%s)", isBlocking);
		
		ProtStorePosAuth prot = new ProtStorePosAuth();
		prot.setDataID(Prot.ID_STORE_POS_AUTH);
		prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setPass(strPass);
		
		postMessage(prot);
    }
    
    
	public void postCustomerList(String strSchType, String strKeyword, final IDataTransferListener dataHandler)
    {
		postCustomerList(strSchType, strKeyword, dataHandler, false);
    }
    /**
     * Search type and keyword go through as strings; their allowed values are not checked here.
     */
    public void postCustomerList(String strSchType, String strKeyword, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postCustomerList(%s)", isBlocking);
		
		ProtCustomerList prot = new ProtCustomerList();
    	prot.setDataID(Prot.ID_CUSTOMER_LIST);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setSchType(strSchType);
		prot.setKeyword(strKeyword);
		
		postMessage(prot);
    }
    
    
	public void postCustomerCreateSaleExus(String  strName, String strPhone, long lStoreCstGrdUid, String  strCstCdNum,
    		String strAgeCd, String  strGndrCd, String  strCstMemo, int nRecallDomain, ArrayList<String> arrTermsDtlUids, 
    		boolean isSmsRcvYn, boolean isAgmtYn, final IDataTransferListener dataHandler)
    {
		postCustomerCreateSaleExus(strName, strPhone, lStoreCstGrdUid, strCstCdNum, strAgeCd, strGndrCd, strCstMemo,
				nRecallDomain, arrTermsDtlUids, isSmsRcvYn, isAgmtYn, dataHandler, false);
    }
    /**
     * Registers a customer with name, phone, grade, codes, memo, recall domain and agreement
     * flags. Terms detail UIDs are joined into one comma-separated string, and the POS type is
     * always "P".
     */
    public void postCustomerCreateSaleExus(String  strName, String strPhone, long lStoreCstGrdUid, String  strCstCdNum,
    		String strAgeCd, String  strGndrCd, String  strCstMemo, int nRecallDomain, ArrayList<String> arrTermsDtlUids, 
    		boolean isSmsRcvYn, boolean isAgmtYn, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postCustomerCreateSaleExus(%s)", isBlocking);
		
		ProtCustomerCreateSaleExus prot = new ProtCustomerCreateSaleExus();
    	prot.setDataID(Prot.ID_CUSTOMER_CREATESALEEXUS);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCstNm(strName);
		prot.setCstMb(strPhone);	
		prot.setStoreCstGrdUid(lStoreCstGrdUid);
		prot.setCstCdNum(strCstCdNum);
		prot.setAgeCd(strAgeCd);
		prot.setGndrCd(strGndrCd);
		prot.setCstMemo(strCstMemo);
		prot.setRecallDomain(nRecallDomain);
		
		// Example: ["12", "", "34"] becomes "12,34". Empty entries are skipped, and a comma is
		// written only once the string already holds a value, so no leading or doubled commas
		// appear. A null list leaves the terms field unset, while an empty list sets it to "".
		if(arrTermsDtlUids != null)
		{
			String strTermsDtlUids = "";
			for(String str : arrTermsDtlUids)
			{
				if(UtilStr.isEmpty(str) == false)
				{
					if(!UtilStr.isEmpty(strTermsDtlUids))
						strTermsDtlUids += ",";
					strTermsDtlUids += str;
				}
			}
			prot.setTermsDtlUid(strTermsDtlUids);
		}
		
		prot.setSmsRcvYn(isSmsRcvYn);	
		prot.setAgmtYn(isAgmtYn);
		
		// Fixed for every customer created through this method; callers cannot choose another
		// type.
		String strPosTp = "P";
		prot.setPosTp(strPosTp);
		
		postMessage(prot);
    }
    
    
	public void postCustomerRevivalSaleExus(long lStoreCstUid, boolean isPrivInfoUseAgmtYn, final IDataTransferListener dataHandler)
	{
		postCustomerRevivalSaleExus(lStoreCstUid, isPrivInfoUseAgmtYn, dataHandler, false);
	}
    /**
     * Sends the store customer UID and the personal-info agreement flag as a boolean.
     */
    public void postCustomerRevivalSaleExus(long lStoreCstUid, boolean isPrivInfoUseAgmtYn, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postCustomerRevivalSaleExus(%s)", isBlocking);
		
		ProtCustomerRevivalSaleExus prot = new ProtCustomerRevivalSaleExus();
    	prot.setDataID(Prot.ID_CUSTOMER_REVIVALSALEEXUS);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setStoreCstUid(lStoreCstUid);	
		prot.setPrivInfoUseAgmtYn(isPrivInfoUseAgmtYn);
		
		postMessage(prot);
    }
    
    
	public void postCustomerSelectCstDetlInfo(long  lCstUid, final IDataTransferListener dataHandler)
    {
		postCustomerSelectCstDetlInfo(lCstUid, dataHandler, false);
    }
    /**
     * Single long UID request under ID_CUSTOMER_SELECTCSTDETAILINFO.
     */
    public void postCustomerSelectCstDetlInfo(long  lCstUid, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postCustomerSelectCstDetlInfo(%s)", isBlocking);
		
		ProtCustomerSelectCstDetlInfo prot = new ProtCustomerSelectCstDetlInfo();
    	prot.setDataID(Prot.ID_CUSTOMER_SELECTCSTDETAILINFO);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCstUid(lCstUid);
		
		postMessage(prot);
    }
    
    
	public void postStoreCstGrdList(final IDataTransferListener dataHandler)
    {
		postStoreCstGrdList(dataHandler, false);
    }
    /**
     * Takes no fields besides the listener and blocking flag.
     */
    public void postStoreCstGrdList(final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postStoreCstGrdList(%s)", isBlocking);
		
		ProtStoreCstGrdList prot = new ProtStoreCstGrdList();
    	prot.setDataID(Prot.ID_STORECSTGRD_LIST);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		
		postMessage(prot);
    }
    
    
	public void postWorkFromDateCheck(String usrUid, final IDataTransferListener dataHandler)
    {
		postWorkFromDateCheck(usrUid, dataHandler, false);
    }
    /**
     * Only the user UID is sent.
     */
    public void postWorkFromDateCheck(String usrUid, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postWorkFromDateCheck(%s)", isBlocking);
		
		ProtWorkStatusWorkFromDateCheck prot = new ProtWorkStatusWorkFromDateCheck();
    	prot.setDataID(Prot.ID_WORKSTATUS_WORKFROMDATECHECK);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setUsrUid(usrUid);
		
		postMessage(prot);
    }
    
    
	public void postWorkFrom(String usrUid, String dyofYn, final IDataTransferListener dataHandler)
    {
		postWorkFrom(usrUid, dyofYn, dataHandler, false);
    }
    /**
     * dyofYn is forwarded as a string flag; its format is not checked here.
     */
    public void postWorkFrom(String usrUid, String dyofYn, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postWorkFrom(%s)", isBlocking);
		
		ProtWorkStatusWorkFrom prot = new ProtWorkStatusWorkFrom();
    	prot.setDataID(Prot.ID_WORKSTATUS_WORKFROM);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setUsrUid(usrUid);
		prot.setDyofYn(dyofYn);
		
		postMessage(prot);
    }
    
    

	public void postWorkTo(String usrUid, String dyofYn, String usrWrkMgmtUid, final IDataTransferListener dataHandler)
    {
		postWorkTo(usrUid, dyofYn, usrWrkMgmtUid, dataHandler, false);
    }
    /**
     * Adds usrWrkMgmtUid to the user UID and day-off flag that postWorkFrom sends.
     */
    public void postWorkTo(String usrUid, String dyofYn, String usrWrkMgmtUid, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postWorkTo(%s)", isBlocking);
		
		ProtWorkStatusWorkTo prot = new ProtWorkStatusWorkTo();
    	prot.setDataID(Prot.ID_WORKSTATUS_WORKTO);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setUsrUid(usrUid);
		prot.setDyofYn(dyofYn);
		prot.setUsrWrkMgmtUid(usrWrkMgmtUid);
		
		postMessage(prot);
    }
    
    
	public void postWorkSalaryData(String schDate, String paramYmd, String usrUid, String workerName, final IDataTransferListener dataHandler)
    {
		postWorkSalaryData(schDate, paramYmd, usrUid, workerName, dataHandler, false);
    }
    /**
     * The setters are called in a different order from the parameters, but each value reaches the
     * setter of the same name.
     */
    public void postWorkSalaryData(String schDate, String paramYmd, String usrUid, String workerName, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postWorkSalaryData(%s)", isBlocking);
		
		ProtWorkStatusWorkSalaryData prot = new ProtWorkStatusWorkSalaryData();
    	prot.setDataID(Prot.ID_WORKSTATUS_SALARYDATA);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setParamYmd(paramYmd);
		prot.setSchDate(schDate);
		prot.setUsrUid(usrUid);
		prot.setWorkerName(workerName);
		
		postMessage(prot);
    }
    
    
	public void postWorkHourlyData(String schDate, String paramYmd, String usrUid, String workerName, final IDataTransferListener dataHandler)
    {
		postWorkHourlyData(schDate, paramYmd, usrUid, workerName, dataHandler, false);
    }
    /**
     * Same arguments and setters as postWorkSalaryData; only the request class and data ID differ,
     * so a shared listener must branch on the data ID.
     */
    public void postWorkHourlyData(String schDate, String paramYmd, String usrUid, String workerName, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postWorkHourlyData(%s)", isBlocking);
		
		ProtWorkStatusWorkHourlyData prot = new ProtWorkStatusWorkHourlyData();
    	prot.setDataID(Prot.ID_WORKSTATUS_HOURLYDATA);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setParamYmd(paramYmd);
		prot.setSchDate(schDate);
		prot.setUsrUid(usrUid);
		prot.setWorkerName(workerName);
		
		postMessage(prot);
    }
    
    

	public void postEmployeeList(final IDataTransferListener dataHandler)
    {
		postEmployeeList(dataHandler, false);
    }
    /**
     * Request with no caller-supplied fields.
     */
    public void postEmployeeList(final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postEmployeeList(%s)", isBlocking);
		
		ProtEmployeeList prot = new ProtEmployeeList();
    	prot.setDataID(Prot.ID_EMPLOYEE_LIST);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		
		postMessage(prot);
    }
    
    
	public void postEmployeeInfo(final IDataTransferListener dataHandler)
    {
		postEmployeeInfo(dataHandler, false);
    }
    /**
     * Request with no caller-supplied fields, under ID_EMPLOYEE_INFO.
     */
    public void postEmployeeInfo(final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postEmployeeInfo(%s)", isBlocking);
		
		ProtEmployeeInfo prot = new ProtEmployeeInfo();
    	prot.setDataID(Prot.ID_EMPLOYEE_INFO);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		
		postMessage(prot);
    }
    
    
	public void postEmployeeUpdatePw(String usrName, String usrPw, final IDataTransferListener dataHandler)
    {
		postEmployeeUpdatePw(usrName, usrPw, dataHandler, false);
    }
    /**
     * usrPw is sent as passed in; this method applies no CipherUtils step.
     */
    public void postEmployeeUpdatePw(String usrName, String usrPw, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postEmployeeUpdatePw(%s)", isBlocking);
		
		ProtEmployeeUpdatePw prot = new ProtEmployeeUpdatePw();
    	prot.setDataID(Prot.ID_EMPLOYEE_UPDATEPW);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setUsrNm(usrName);
		prot.setUsrPw(usrPw);
		
		postMessage(prot);
    }
    
    
	public void postStoreSvcSvcList(String strTempPosToken, final IDataTransferListener dataHandler)
    {
		postStoreSvcSvcList(strTempPosToken, dataHandler, false);
    }
    /**
     * Builds a ProtStoreSvcSvcStateList request under ID_STORESVC_SVC_STATE_LIST, carrying the
     * temporary POS token.
     */
    public void postStoreSvcSvcList(String strTempPosToken, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postStoreSvcSvcList(%s)", isBlocking);
		
		ProtStoreSvcSvcStateList prot = new ProtStoreSvcSvcStateList();
    	prot.setDataID(Prot.ID_STORESVC_SVC_STATE_LIST);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setTempPosToken(strTempPosToken);
		
		postMessage(prot);
    }
    
    
	public void postStoreSvcSvcFreeInit(final IDataTransferListener dataHandler)
    {
		postStoreSvcSvcFreeInit(dataHandler, false);
    }
    /**
     * Request with no caller-supplied fields.
     */
    public void postStoreSvcSvcFreeInit(final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postStoreSvcSvcFreeInit(%s)", isBlocking);
		
		ProtStoreSvcSvcFreeInit prot = new ProtStoreSvcSvcFreeInit();
    	prot.setDataID(Prot.ID_STORESVC_SVC_FREE_INIT);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		
		postMessage(prot);
    }
    
    
	public void postStoreInfo(String strTempPosToken, final IDataTransferListener dataHandler)
    {
		postStoreInfo(strTempPosToken, dataHandler, false);
    }
    /**
     * Carries only the temporary POS token.
     */
    public void postStoreInfo(String strTempPosToken, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postStoreInfo(%s)", isBlocking);
		
		ProtStoreInfo prot = new ProtStoreInfo();
    	prot.setDataID(Prot.ID_STORE_INFO);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setTempPosToken(strTempPosToken);
		
		postMessage(prot);
    }
    
    
	public void postStlmtPay(String strCardNo, String strUsrNm, String strCertNo,
			String strBrn, String strPhn, String strMphn,
    		String strEmail, String strQuoTa, String strCardOwnerNm,
    		String strExpiryYy, String strExpiryMm, String strPayTp,
    		String strUsrTp, String strUsrBigo, String strCommId,
    		String strAuthMphn, String strAuthCode, String strKcpSexCd,
    		String strKcpLocalCd, String strDupScrbChkInfo,
    		String strNiceSexCd, String strBirthDt,
    		String strNiceLocalCd, ArrayList<String> arrStoreSvcCtsUids, final IDataTransferListener dataHandler)
    {
		
		postStlmtPay(strCardNo, strUsrNm, strCertNo, strBrn, strPhn, strMphn, strEmail,
				strQuoTa, strCardOwnerNm, strExpiryYy, strExpiryMm, strPayTp, strUsrTp, strUsrBigo, 
				strCommId, strAuthMphn, strAuthCode, strKcpSexCd, strKcpLocalCd, strDupScrbChkInfo,
				strNiceSexCd, strBirthDt, strNiceLocalCd, arrStoreSvcCtsUids, dataHandler, false);
    }
    /**
     * Every personal, card and verification field goes through CipherUtils.encodePayment before it
     * is set, so the request holds only encoded text. The store service UIDs are encoded one by
     * one into a new list, and the caller's list is left unchanged.
     */
    public void postStlmtPay(String strCardNo, String strUsrNm, String strCertNo,
			String strBrn, String strPhn, String strMphn,
    		String strEmail, String strQuoTa, String strCardOwnerNm,
    		String strExpiryYy, String strExpiryMm, String strPayTp,
    		String strUsrTp, String strUsrBigo, String strCommId,
    		String strAuthMphn, String strAuthCode, String strKcpSexCd,
    		String strKcpLocalCd, String strDupScrbChkInfo,
    		String strNiceSexCd, String strBirthDt,
    		String strNiceLocalCd, ArrayList<String> arrStoreSvcCtsUids, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postStlmtPay(%s)", isBlocking);
		
		ProtStlmtPay prot = new ProtStlmtPay();
    	prot.setDataID(Prot.ID_STLMT_PAY);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setUsrNm(CipherUtils.encodePayment(strUsrNm));
		prot.setCertNo(CipherUtils.encodePayment(strCertNo));
		prot.setUsrTp(CipherUtils.encodePayment(strUsrTp));
		prot.setPhn(CipherUtils.encodePayment(strPhn));
		prot.setMphn(CipherUtils.encodePayment(strMphn));
		prot.setBrn(CipherUtils.encodePayment(strBrn));
		prot.setEmail(CipherUtils.encodePayment(strEmail));
		prot.setPayTp(CipherUtils.encodePayment(strPayTp));
		prot.setUsrBigo(CipherUtils.encodePayment(strUsrBigo));
		prot.setCardOwnerNm(CipherUtils.encodePayment(strCardOwnerNm));
		prot.setCardNo(CipherUtils.encodePayment(strCardNo));
		prot.setExpiryYy(CipherUtils.encodePayment(strExpiryYy));
		prot.setExpiryMm(CipherUtils.encodePayment(strExpiryMm));
		prot.setQuota(CipherUtils.encodePayment(strQuoTa));
		prot.setCommId(CipherUtils.encodePayment(strCommId));
		prot.setAuthMphn(CipherUtils.encodePayment(strAuthMphn));
		prot.setAuthCode(CipherUtils.encodePayment(strAuthCode));
		prot.setKcpSexCd(CipherUtils.encodePayment(strKcpSexCd));
		prot.setKcpLocalCd(CipherUtils.encodePayment(strKcpLocalCd));
		prot.setDupScrbChkInfo(CipherUtils.encodePayment(strDupScrbChkInfo));
		prot.setBirthDt(CipherUtils.encodePayment(strBirthDt));
		prot.setNiceSexCd(CipherUtils.encodePayment(strNiceSexCd));
		prot.setNiceLocalCd(CipherUtils.encodePayment(strNiceLocalCd));
		
		// A null UID list still sends an empty list rather than leaving the field unset. Example:
		// ["7", "9"] becomes a two-element list holding encodePayment("7") and encodePayment("9"),
		// in the same order.
		ArrayList<String> arrUids = new ArrayList<String>();
		if(arrStoreSvcCtsUids != null)
		{
			int nSize = arrStoreSvcCtsUids.size();
			
			for(int i=0;i<nSize;i++) {
				String strUid = arrStoreSvcCtsUids.get(i);
				arrUids.add(CipherUtils.encodePayment(strUid));
			}
			
		}
		prot.setStoreSvcCtsUids(arrUids);
		
		postMessage(prot);
    }
    
    
	public void postStlmtAddPay(ArrayList<String> arrStoreSvcCtsUids, final IDataTransferListener dataHandler)
    {
		postStlmtAddPay(arrStoreSvcCtsUids, dataHandler, false);
    }
    /**
     * Sends only the encoded service UIDs, with the same per-element encoding and the same
     * null-to-empty rule as postStlmtPay.
     */
    public void postStlmtAddPay(ArrayList<String> arrStoreSvcCtsUids, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postStlmtAddPay(%s)", isBlocking);
		
		ProtStlmtAddPay prot = new ProtStlmtAddPay();
    	prot.setDataID(Prot.ID_STLMT_ADDPAY);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		
		ArrayList<String> arrUids = new ArrayList<String>();
		if(arrStoreSvcCtsUids != null)
		{
			int nSize = arrStoreSvcCtsUids.size();
			
			for(int i=0;i<nSize;i++) {
				String strUid = arrStoreSvcCtsUids.get(i);
				arrUids.add(CipherUtils.encodePayment(strUid));
			}
			
		}
		prot.setStoreSvcCtsUids(arrUids);
		
		postMessage(prot);
    }
    
    
	public void postStlmtUpdatePayInfo(String strCardNo, String strUsrNm, String strCertNo,
			String strBrn, String strPhn, String strMphn,
    		String strEmail, String strQuoTa, String strCardOwnerNm,
    		String strExpiryYy, String strExpiryMm, String strPayTp,
    		String strUsrTp, String strUsrBigo, String strCommId,
    		String strAuthMphn, String strAuthCode,
    		String strKcpSexCd, String strKcpLocalCd, 
    		ArrayList<String> arrStoreSvcCtsUids, final IDataTransferListener dataHandler)
    {
    	postStlmtUpdatePayInfo(strCardNo, strUsrNm, strCertNo, strBrn, strPhn, strMphn, strEmail,
    			strQuoTa, strCardOwnerNm, strExpiryYy, strExpiryMm, strPayTp, strUsrTp, strUsrBigo, strCommId, 
    			strAuthMphn, strAuthCode, strKcpSexCd, strKcpLocalCd, arrStoreSvcCtsUids, dataHandler, false);
    }
    /**
     * Encodes each field the same way as postStlmtPay, minus the duplicate-check info, the birth
     * date and the second pair of sex and local codes, which this request does not carry.
     */
    public void postStlmtUpdatePayInfo(String strCardNo, String strUsrNm, String strCertNo,
			String strBrn, String strPhn, String strMphn,
    		String strEmail, String strQuoTa, String strCardOwnerNm,
    		String strExpiryYy, String strExpiryMm, String strPayTp,
    		String strUsrTp, String strUsrBigo, String strCommId,
    		String strAuthMphn, String strAuthCode,
    		String strKcpSexCd, String strKcpLocalCd, 
    		ArrayList<String> arrStoreSvcCtsUids, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postStlmtUpdatePayInfo(%s)", isBlocking);
		
		ProtStlmtUpdatePayInfo prot = new ProtStlmtUpdatePayInfo();
    	prot.setDataID(Prot.ID_STLMT_UPDATEPAYINFO);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setUsrNm(CipherUtils.encodePayment(strUsrNm));
		prot.setCertNo(CipherUtils.encodePayment(strCertNo));
		prot.setUsrTp(CipherUtils.encodePayment(strUsrTp));
		prot.setPhn(CipherUtils.encodePayment(strPhn));
		prot.setMphn(CipherUtils.encodePayment(strMphn));
		prot.setBrn(CipherUtils.encodePayment(strBrn));
		prot.setEmail(CipherUtils.encodePayment(strEmail));
		prot.setPayTp(CipherUtils.encodePayment(strPayTp));
		prot.setUsrBigo(CipherUtils.encodePayment(strUsrBigo));
		prot.setCardOwnerNm(CipherUtils.encodePayment(strCardOwnerNm));
		prot.setCardNo(CipherUtils.encodePayment(strCardNo));
		prot.setExpiryYy(CipherUtils.encodePayment(strExpiryYy));
		prot.setExpiryMm(CipherUtils.encodePayment(strExpiryMm));
		prot.setQuota(CipherUtils.encodePayment(strQuoTa));
		prot.setCommId(CipherUtils.encodePayment(strCommId));
		prot.setAuthMphn(CipherUtils.encodePayment(strAuthMphn));
		prot.setAuthCode(CipherUtils.encodePayment(strAuthCode));
		prot.setKcpSexCd(CipherUtils.encodePayment(strKcpSexCd));
		prot.setKcpLocalCd(CipherUtils.encodePayment(strKcpLocalCd));
		
		// Same rule as postStlmtPay: a new list of encoded UIDs, empty when the input is null.
		ArrayList<String> arrUids = new ArrayList<String>();
		if(arrStoreSvcCtsUids != null)
		{
			int nSize = arrStoreSvcCtsUids.size();
			
			for(int i=0;i<nSize;i++) {
				String strUid = arrStoreSvcCtsUids.get(i);
				arrUids.add(CipherUtils.encodePayment(strUid));
			}
			
		}
		prot.setStoreSvcCtsUids(arrUids);
		
		postMessage(prot);
    }
    
    
	public void postStlmtAddFreePay(String strUsrNm, String strUsrTp, String strBrn, String strDupInfo, 
			String strBirthDt, final IDataTransferListener dataHandler)
    {
		postStlmtAddFreePay(strUsrNm, strUsrTp, strBrn, strDupInfo, strBirthDt, dataHandler, false);
    }
    /**
     * Encodes its five identity fields with CipherUtils.encodePayment, like the paid variants, but
     * carries no card data and no service UID list.
     */
    public void postStlmtAddFreePay(String strUsrNm, String strUsrTp, String strBrn, String strDupInfo, 
			String strBirthDt, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.StlmtAddFreePay(%s)", isBlocking);
		
		ProtStlmtAddFreePay prot = new ProtStlmtAddFreePay();
    	prot.setDataID(Prot.ID_STLMT_ADD_FREE_PAY);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setUsrNm(CipherUtils.encodePayment(strUsrNm));
		prot.setUsrTp(CipherUtils.encodePayment(strUsrTp));
		prot.setBrn(CipherUtils.encodePayment(strBrn));
		prot.setDupInfo(CipherUtils.encodePayment(strDupInfo));
		prot.setBirthDt(CipherUtils.encodePayment(strBirthDt));
		
		postMessage(prot);
    }
    
    
	public void postPointInquiry(long lCstUid, final IDataTransferListener dataHandler)
    {
		postPointInquiry(lCstUid, dataHandler, false);
    }
    /**
     * Only the customer UID is sent.
     */
    public void postPointInquiry(long lCstUid, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postPointInquiry(%s)", isBlocking);
		
		ProtPointInquiry prot = new ProtPointInquiry();
    	prot.setDataID(Prot.ID_POINT_INQUIRY);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCstUid(lCstUid);
		
		postMessage(prot);
    }
    
    
	public void postPointSave(long lCstUid, String strPayType, long lPrice, long lStlmtUid, final IDataTransferListener dataHandler)
    {
		postPointSave(lCstUid, strPayType, lPrice, lStlmtUid, dataHandler, false);
    }
    /**
     * lPrice and lStlmtUid go through as longs; strPayType is a code string forwarded unchanged.
     */
    public void postPointSave(long lCstUid, String strPayType, long lPrice, long lStlmtUid, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postPointSave(%s)", isBlocking);
		
		ProtPointSave prot = new ProtPointSave();
    	prot.setDataID(Prot.ID_POINT_SAVE);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCstUid(lCstUid);
		prot.setPayType(strPayType);
		prot.setPrice(lPrice);
		prot.setStlmtUid(lStlmtUid);
		
		postMessage(prot);
    }
    
    
	public void postPointCancelSave(long lCstUid, long lStlmtUid, String strApprNo, String strActDate, final IDataTransferListener dataHandler)
    {
		postPointCancelSave(lCstUid, lStlmtUid, strApprNo, strActDate, dataHandler, false);
    }
    /**
     * Identifies the save to cancel by customer, settlement, approval number and action date, all
     * forwarded unchanged.
     */
    public void postPointCancelSave(long lCstUid, long lStlmtUid, String strApprNo, String strActDate, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postPointCancelSave(%s)", isBlocking);
		
		ProtPointCancelSave prot = new ProtPointCancelSave();
    	prot.setDataID(Prot.ID_POINT_CANCELSAVE);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCstUid(lCstUid);
		prot.setStlmtUid(lStlmtUid);
		prot.setApprNo(strApprNo);
		prot.setActDate(strActDate);
		
		postMessage(prot);
    }
    
    
	public void postPointPay(long lCstUid, long lPoint, long lPrice, long lStlmtUid, String strPntUsePw,final IDataTransferListener dataHandler)
    {
		postPointPay(lCstUid, lPoint, lPrice, lStlmtUid, strPntUsePw, dataHandler, false);
    }
    /**
     * Sends the points to use together with the price and the settlement UID. The point password
     * is optional.
     */
    public void postPointPay(long lCstUid, long lPoint, long lPrice, long lStlmtUid, String strPntUsePw,final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postPointPay(%s)", isBlocking);
		
		ProtPointPay prot = new ProtPointPay();
    	prot.setDataID(Prot.ID_POINT_PAY);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCstUid(lCstUid);
		prot.setPoint(lPoint);
		prot.setPrice(lPrice);
		prot.setStlmtUid(lStlmtUid);
		
		// TextUtils.isEmpty is true for both null and "", so the point password is set only when
		// one is given and otherwise stays at the request's default.
		if(!TextUtils.isEmpty(strPntUsePw)) {
			prot.setPntUsePw(strPntUsePw);
		}
		
		postMessage(prot);
    }
    
    
    
	public void postPointCancelPay(long lCstUid, long lStlmtUid, final IDataTransferListener dataHandler)
    {
		postPointCancelPay(lCstUid, lStlmtUid, dataHandler, false);
    }
    /**
     * Cancels by customer and settlement UID only.
     */
    public void postPointCancelPay(long lCstUid, long lStlmtUid, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postPointCancelPay(%s)", isBlocking);
		
		ProtPointCancelPay prot = new ProtPointCancelPay();
    	prot.setDataID(Prot.ID_POINT_CANCELPAY);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCstUid(lCstUid);
		prot.setStlmtUid(lStlmtUid);
		
		postMessage(prot);
    }
    
    
	public void postCstSaleStoreCstStlmtDetail(long lCstUid, long lSaleUid, final IDataTransferListener dataHandler)
    {
		postCstSaleStoreCstStlmtDetail(lCstUid, lSaleUid, dataHandler, false);
    }
    /**
     * Detail lookup by customer UID and sale UID.
     */
    public void postCstSaleStoreCstStlmtDetail(long lCstUid, long lSaleUid, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postCstSaleStoreCstStlmtDetail(%s)", isBlocking);
		
		ProtCstSaleStoreCstStlmtDetail prot = new ProtCstSaleStoreCstStlmtDetail();
    	prot.setDataID(Prot.ID_CST_SALE_STORECSTSTLMTDETAIL);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCstUid(lCstUid);
		prot.setSaleUid(lSaleUid);
		
		postMessage(prot);
    }
    
    
	/**
	 * Sends no table list, passing null.
	 */
	public void postDataTable(String strTblCd, String strRegDttm, final IDataTransferListener dataHandler)
    {
		postDataTable(strTblCd, strRegDttm, dataHandler, null, false);
    }
	
	/**
	 * The argument order differs from the full form below, where dataHandler comes before
	 * arrTblList. Both short forms pass isBlocking false.
	 */
	public void postDataTable(String strTblCd, String strRegDttm, ArrayList<String> arrTblList, final IDataTransferListener dataHandler)
    {
		postDataTable(strTblCd, strRegDttm, dataHandler, arrTblList, false);
    }
	
	
    /**
     * The table code, registration time and optional table list are forwarded unchanged under
     * ID_DATA_TABLE.
     */
    public void postDataTable(String strTblCd, String strRegDttm, final IDataTransferListener dataHandler, ArrayList<String> arrTblList, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postDataTable(%s)", isBlocking);
		
		ProtDataTable prot = new ProtDataTable();
    	prot.setDataID(Prot.ID_DATA_TABLE);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setTblCd(strTblCd);
		prot.setRegDttm(strRegDttm);
		prot.setTblList(arrTblList);
		
		postMessage(prot);
    }
    

	public void postDataRestore(String strTblNm, String strDataRestoreUid, String strTblCd, String strRegDttm, final IDataTransferListener dataHandler)
    {
		postDataRestore(strTblNm, strDataRestoreUid, strTblCd, strRegDttm, dataHandler, false);
    }
    /**
     * Names the table, restore UID, table code and registration time of one restore step.
     */
    public void postDataRestore(String strTblNm, String strDataRestoreUid, String strTblCd, String strRegDttm, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postDataRestore(%s)", isBlocking);
		
		ProtDataRestore prot = new ProtDataRestore();
    	prot.setDataID(Prot.ID_DATA_RESTORE);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setTblCd(strTblCd);
		prot.setRegDttm(strRegDttm);
		prot.setDataRestoreUid(strDataRestoreUid);
		prot.setTblNm(strTblNm);
		
		postMessage(prot);
    }
    
    
	public void postDataRestoreState(ArrayList<DataRestoreStateRequestVoList> arrDataRestoreState, final IDataTransferListener dataHandler)
    {
		postDataRestoreState(arrDataRestoreState, dataHandler, false);
    }
    /**
     * The list is passed straight to the setter without filtering, unlike postStorePosCfgMst.
     */
    public void postDataRestoreState(ArrayList<DataRestoreStateRequestVoList> arrDataRestoreState, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postDataRestoreState(%s)", isBlocking);
		
		ProtDataRestoreState prot = new ProtDataRestoreState();
    	prot.setDataID(Prot.ID_DATA_RESTORE_STATE);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setDataRestoreStates(arrDataRestoreState);
		
		postMessage(prot);
    }
    
    
	public void postHomeApkList(Vector<ApkRequestVos> vecApkRequestVos, final IDataTransferListener dataHandler)
    {
		postHomeApkList(vecApkRequestVos, dataHandler, false);
    }
    /**
     * The Vector of APK request items is passed through unchanged.
     */
    public void postHomeApkList(Vector<ApkRequestVos> vecApkRequestVos, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postHomeApkList(%s)", isBlocking);
		
		ProtHomeApkList prot = new ProtHomeApkList();
    	prot.setDataID(Prot.ID_HOME_APK_LIST);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setApkRequestVosVec(vecApkRequestVos);
		
		postMessage(prot);
    }
    
    
	public void postHomeList(Vector<ApkRequestVos> vecApkRequestVos, final IDataTransferListener dataHandler)
    {
		postHomeList(vecApkRequestVos, dataHandler, false);
    }
    /**
     * Same Vector argument as postHomeApkList, but a different request class and data ID.
     */
    public void postHomeList(Vector<ApkRequestVos> vecApkRequestVos, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postHomeList(%s)", isBlocking);
		
		ProtHomeList prot = new ProtHomeList();
    	prot.setDataID(Prot.ID_HOME_LIST);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setApkRequestVosVec(vecApkRequestVos);
		
		postMessage(prot);
    }
    
    
	public void postAddressDelivery(String strTerm, final IDataTransferListener dataHandler)
    {
		postAddressDelivery(strTerm, dataHandler, false);
    }
    /**
     * Only the search term is sent.
     */
    public void postAddressDelivery(String strTerm, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postAddressDelivery(%s)", isBlocking);
		
		ProtAddressDelivery prot = new ProtAddressDelivery();
    	prot.setDataID(Prot.ID_ADDRESS_DELIVERY);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setTerm(strTerm);
		
		postMessage(prot);
    }
    
    
	public void postPosOptionProductPrinter(Vector<KitchenPrinterList> vecKitchenPrinterList, boolean isAll, final IDataTransferListener dataHandler)
    {
		postPosOptionProductPrinter(vecKitchenPrinterList, isAll, dataHandler, false);
    }
    /**
     * isAll is forwarded as a flag next to the printer vector, and the vector is passed through
     * unfiltered.
     */
    public void postPosOptionProductPrinter(Vector<KitchenPrinterList> vecKitchenPrinterList, boolean isAll, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postPosOptionProductPrinter(%s)", isBlocking);
		
		ProtPosOptionProductPrinter prot = new ProtPosOptionProductPrinter();
    	prot.setDataID(Prot.ID_POS_OPTION_PRODUCTPRINTER);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setKitchenPrinterListVec(vecKitchenPrinterList);
		prot.setAll(isAll);
		
		postMessage(prot);
    }
    
    
	public void postCouponInfo(String strCouponNum, final IDataTransferListener dataHandler)
    {
		postCouponInfo(strCouponNum, dataHandler, false);
    }
    /**
     * Looks up a coupon by its number string.
     */
    public void postCouponInfo(String strCouponNum, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postCouponInfo(%s)", isBlocking);
		
		ProtCouponInfo prot = new ProtCouponInfo();
    	prot.setDataID(Prot.ID_COUPON_INFO);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCouponNum(strCouponNum);
		
		postMessage(prot);
    }
    
    
	public void postCouponCstCouponList(long cstUid, final IDataTransferListener dataHandler)
    {
		postCouponCstCouponList(cstUid, dataHandler, false);
    }
    /**
     * Lists the coupons held by one customer UID.
     */
    public void postCouponCstCouponList(long cstUid, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postCouponCstCouponList(%s)", isBlocking);
		
		ProtCouponCstCouponList prot = new ProtCouponCstCouponList();
    	prot.setDataID(Prot.ID_COUPON_CSTCOUPONLIST);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCstUid(cstUid);
		
		postMessage(prot);
    }
    
    
	public void postCouponUse(String strCouponNum, long lStlmtUid, long lPosUid, final IDataTransferListener dataHandler)
    {
		postCouponUse(strCouponNum, lStlmtUid, lPosUid, dataHandler, false);
    }
    /**
     * Ties the coupon number to a settlement UID and a POS UID in one request.
     */
    public void postCouponUse(String strCouponNum, long lStlmtUid, long lPosUid, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postCouponUse(%s)", isBlocking);
		
		ProtCouponUse prot = new ProtCouponUse();
    	prot.setDataID(Prot.ID_COUPON_USE);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCouponNum(strCouponNum);
		prot.setStlmtUid(lStlmtUid);
		prot.setPosUid(lPosUid);
		
		postMessage(prot);
    }
    
    
	public void postCouponCancel(long lApproveNum, final IDataTransferListener dataHandler)
    {
		postCouponCancel(lApproveNum, dataHandler, false);
    }
    /**
     * Identifies the coupon to cancel by approval number only.
     */
    public void postCouponCancel(long lApproveNum, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postCouponCancel(%s)", isBlocking);
		
		ProtCouponCancel prot = new ProtCouponCancel();
    	prot.setDataID(Prot.ID_COUPON_CNCL);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setApproveNum(lApproveNum);
		
		postMessage(prot);
    }
    
    
	public void postCouponRcptIssue(final IDataTransferListener dataHandler)
    {
		postCouponRcptIssue(dataHandler, false);
    }
    /**
     * Request with no caller-supplied fields. Its trace line omits the blocking flag.
     */
    public void postCouponRcptIssue(final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postCouponRcptIssue()");
		
		ProtCouponRcptIssue prot = new ProtCouponRcptIssue();
    	prot.setDataID(Prot.ID_COUPON_RCPTISSUE);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		
		postMessage(prot);
    }
    
    
	public void postStampInfo(String strStoreCstUid, final IDataTransferListener dataHandler)
    {
		postStampInfo(strStoreCstUid, dataHandler, false);
    }
    /**
     * The customer UID is a String here, unlike the long UIDs used by most customer requests.
     */
    public void postStampInfo(String strStoreCstUid, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postStampInfo(%s)", isBlocking);
		
		ProtStampInfo prot = new ProtStampInfo();
    	prot.setDataID(Prot.ID_STAMP_INFO);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setStoreCstUid(strStoreCstUid);
		
		postMessage(prot);
    }
    
    
	public void postStampSave(String strStoreCstUid, long lSaveCnt, long lRegUsrUid, final IDataTransferListener dataHandler)
    {
		postStampSave(strStoreCstUid, lSaveCnt, lRegUsrUid, dataHandler, false);
    }
    /**
     * Sends the stamp count and the registering user's UID as longs.
     */
    public void postStampSave(String strStoreCstUid, long lSaveCnt, long lRegUsrUid, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postStampSave(%s)", isBlocking);
		
		ProtStampSave prot = new ProtStampSave();
    	prot.setDataID(Prot.ID_STAMP_SAVE);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setStoreCstUid(strStoreCstUid);
		prot.setSaveCnt(lSaveCnt);
		prot.setRegUsrUid(lRegUsrUid);
		
		postMessage(prot);
    }
    
    
	public void postCstUpdatePrivInfoUseAgmtDttm(long lCstUid, final IDataTransferListener dataHandler)
    {
		postCstUpdatePrivInfoUseAgmtDttm(lCstUid, dataHandler, false);
    }
    /**
     * Only the customer UID is sent.
     */
    public void postCstUpdatePrivInfoUseAgmtDttm(long lCstUid, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.ProtCstUpdatePrivInfoUseAgmtDttm(%s)", isBlocking);
		
		ProtCstUpdatePrivInfoUseAgmtDttm prot = new ProtCstUpdatePrivInfoUseAgmtDttm();
    	prot.setDataID(Prot.ID_CST_UPDATEPRIVINFOUSEAGMTDTTM);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCstUid(lCstUid);
		
		postMessage(prot);
    }
    
    
	public void postSkinList(long lSkinJsonUid, String strImei, String strPosSn, final IDataTransferListener dataHandler)
    {
		postSkinList(lSkinJsonUid, strImei, strPosSn, dataHandler, false);
    }
    /**
     * The only request built with m_context. The skin type is read from DbConfig.AppInfo under
     * SKIN_TYPE when the request is posted, not supplied by the caller, so init must have set
     * m_context first.
     */
    public void postSkinList(long lSkinJsonUid, String strImei, String strPosSn, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postSkinList(%s)", isBlocking);
		
		ProtSkinList prot = new ProtSkinList(m_context);
    	prot.setDataID(Prot.ID_SKIN_LIST);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setSkinJsonUid(lSkinJsonUid);
		prot.setImei(strImei);
		prot.setPosSn(strPosSn);
		String strSkinTp = DbConfig.AppInfo.getString(m_context, "SKIN_TYPE");
		prot.setSkinTp(strSkinTp);
		
		postMessage(prot);
    }
    
    
	public void postCrdtCustomerList(String strFindTp, String strCstNm, final IDataTransferListener dataHandler)
    {
		postCrdtCustomerList(strFindTp, strCstNm, dataHandler, false);
    }
    /**
     * Search type and customer name go through unchanged.
     */
    public void postCrdtCustomerList(String strFindTp, String strCstNm, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postCrdtCustomerList(%s)", isBlocking);
		
		ProtCrdtCustomerList prot = new ProtCrdtCustomerList();
    	prot.setDataID(Prot.ID_CRDT_CUSTOMER_LIST);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setFindTp(strFindTp);
		prot.setCstNm(strCstNm);
		
		postMessage(prot);
    }
    
    
	public void postCrdtCustomerDetailList(long lCrdtUid, final IDataTransferListener dataHandler)
    {
		postCrdtCustomerDetailList(lCrdtUid, dataHandler, false);
    }
    /**
     * Only the credit UID is sent.
     */
    public void postCrdtCustomerDetailList(long lCrdtUid, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postCrdtCustomerDetailList(%s)", isBlocking);
		
		ProtCrdtCustomerDetailList prot = new ProtCrdtCustomerDetailList();
    	prot.setDataID(Prot.ID_CRDT_CUSTOMER_DETAIL_LIST);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCrdtUid(lCrdtUid);
		
		postMessage(prot);
    }
    
    
	public void postCrdtCustomerAdd(long lCstUid, long lStlmtUid, String strCrdtYmd, long lCrdtAmt, String strCrdtslTpCd, final IDataTransferListener dataHandler)
    {
		postCrdtCustomerAdd(lCstUid, lStlmtUid, strCrdtYmd, lCrdtAmt, strCrdtslTpCd, dataHandler, false);
    }
    /**
     * Forwards customer, settlement, date, amount and type code unchanged.
     */
    public void postCrdtCustomerAdd(long lCstUid, long lStlmtUid, String strCrdtYmd, long lCrdtAmt, String strCrdtslTpCd, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postCrdtCustomerAdd(%s)", isBlocking);
		
		ProtCrdtCustomerAdd prot = new ProtCrdtCustomerAdd();
    	prot.setDataID(Prot.ID_CRDT_CUSTOMER_ADD);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCstUid(lCstUid);
		prot.setStlmtUid(lStlmtUid);
		prot.setCrdtYmd(strCrdtYmd);
		prot.setCrdtAmt(lCrdtAmt);
		prot.setCrdtslTpCd(strCrdtslTpCd);
		
		postMessage(prot);
    }
    
    
	public void postCrdtCustomerAddCompletion(long lCstUid, long lCrdtHisUid, long lStlmtUid, final IDataTransferListener dataHandler)
    {
		postCrdtCustomerAddCompletion(lCstUid, lCrdtHisUid, lStlmtUid, dataHandler, false);
    }
    /**
     * Links the credit history UID to its customer and settlement.
     */
    public void postCrdtCustomerAddCompletion(long lCstUid, long lCrdtHisUid, long lStlmtUid, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postCrdtCustomerAddCompletion(%s)", isBlocking);
		
		ProtCrdtCustomerAddCompletion prot = new ProtCrdtCustomerAddCompletion();
    	prot.setDataID(Prot.ID_CRDT_CUSTOMER_ADD_COMPLETION);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCstUid(lCstUid);
		prot.setCrdtHisUid(lCrdtHisUid);
		prot.setStlmtUid(lStlmtUid);
		
		postMessage(prot);
    }
    
    
	public void postCrdtCustomerCancel(long lCrdtHisUid, long lCstUid, long lStlmtUid, String strCrdtYmd, String strCrdtslTpCd, final IDataTransferListener dataHandler)
    {
		postCrdtCustomerCancel(lCrdtHisUid, lCstUid, lStlmtUid, strCrdtYmd, strCrdtslTpCd, dataHandler, false);
    }
    /**
     * The parameters start with the credit history UID, then the customer UID, then the settlement
     * UID. The setters take them by name, so the order matters only at the call site.
     */
    public void postCrdtCustomerCancel(long lCrdtHisUid, long lCstUid, long lStlmtUid, String strCrdtYmd, String strCrdtslTpCd, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postCrdtCustomerCancel(%s)", isBlocking);
		
		ProtCrdtCustomerCancel prot = new ProtCrdtCustomerCancel();
    	prot.setDataID(Prot.ID_CRDT_CUSTOMER_CANCEL);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCstUid(lCstUid);
		prot.setCrdtHisUid(lCrdtHisUid);
		prot.setStlmtUid(lStlmtUid);
		prot.setCrdtYmd(strCrdtYmd);
		prot.setCrdtslTpCd(strCrdtslTpCd);
		
		postMessage(prot);
    }
    
    
	public void postCrdtCustomerWriteOff(long lCrdtUid, String strCrdtYmd, String strCrdtslTpCd, long lRegUsrUid, final IDataTransferListener dataHandler)
    {
		postCrdtCustomerWriteOff(lCrdtUid, strCrdtYmd, strCrdtslTpCd, lRegUsrUid, dataHandler, false);
    }
    /**
     * Sends the credit UID, date, type code and registering user.
     */
    public void postCrdtCustomerWriteOff(long lCrdtUid, String strCrdtYmd, String strCrdtslTpCd, long lRegUsrUid, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postCrdtCustomerWriteOff(%s)", isBlocking);
		
		ProtCrdtCustomerWriteOff prot = new ProtCrdtCustomerWriteOff();
    	prot.setDataID(Prot.ID_CRDT_CUSTOMER_WRITE_OFF);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCrdtUid(lCrdtUid);
		prot.setCrdtYmd(strCrdtYmd);
		prot.setCrdtslTpCd(strCrdtslTpCd);
		prot.setRegUsrUid(lRegUsrUid);
		
		postMessage(prot);
    }
    
    
	public void postCrdtCustomerCompare(long lCrdtUid, final IDataTransferListener dataHandler)
    {
		postCrdtCustomerCompare(lCrdtUid, dataHandler, false);
    }
    /**
     * Single-ID request; lCrdtUid is passed to setCstUid.
     */
    public void postCrdtCustomerCompare(long lCrdtUid, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postCrdtCustomerCompare(%s)", isBlocking);
		
		ProtCrdtCustomerCompare prot = new ProtCrdtCustomerCompare();
    	prot.setDataID(Prot.ID_CRDT_CUSTOMER_COMPARE);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCstUid(lCrdtUid);
		
		postMessage(prot);
    }
    
    
	public void postCrdtCustomerCompareCompletion(long lCstUid, ArrayList<CreditCompareCompletionList> list, final IDataTransferListener dataHandler)
    {
		postCrdtCustomerCompareCompletion(lCstUid, list, dataHandler, false);
    }
    /**
     * Sends the customer UID and the list of completion items unchanged.
     */
    public void postCrdtCustomerCompareCompletion(long lCstUid, ArrayList<CreditCompareCompletionList> list, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postCrdtCustomerCompareCompletion(%s)", isBlocking);
		
		ProtCrdtCustomerCompareCompletion prot = new ProtCrdtCustomerCompareCompletion();
    	prot.setDataID(Prot.ID_CRDT_CUSTOMER_COMPARE_COMPLETION);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCstUid(lCstUid);
		prot.setCreditCompareCompletionList(list);
		
		postMessage(prot);
    }
    
    
	public void postDlvAddrList(final IDataTransferListener dataHandler)
    {
		postDlvAddrList(dataHandler, false);
    }
    /**
     * Request with no caller-supplied fields.
     */
    public void postDlvAddrList(final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postDlvAddrList(%s)", isBlocking);
		
		ProtDlvAddrList prot = new ProtDlvAddrList();
    	prot.setDataID(Prot.ID_DLV_ADDR_LIST);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		
		postMessage(prot);
    }
    
    
	public void postDlvAddrAdd(Vector<DeliveryList> list, final IDataTransferListener dataHandler)
    {
		postDlvAddrAdd(list, dataHandler, false);
    }
    /**
     * The Vector of delivery entries is passed through unchanged.
     */
    public void postDlvAddrAdd(Vector<DeliveryList> list, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postDlvAddrAdd(%s)", isBlocking);
		
		ProtDlvAddrAdd prot = new ProtDlvAddrAdd();
    	prot.setDataID(Prot.ID_DLV_ADDR_ADD);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setDeliveryListVec(list);
		
		postMessage(prot);
    }
    
    
	public void postDlvLastAddrList(String strPhoneNum, final IDataTransferListener dataHandler)
    {
		postDlvLastAddrList(strPhoneNum, dataHandler, false);
    }
    /**
     * Unlike most post methods, this pair writes no trace line.
     */
    public void postDlvLastAddrList(String strPhoneNum, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		ProtDlvLastAddrList prot = new ProtDlvLastAddrList();
		prot.setDataID(Prot.ID_DLV_LASTADDR_LIST);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setPhoneNum(strPhoneNum);
		
		postMessage(prot);
    }
    
    
	public void postDlvLastOrderList(String strPhoneNum, final IDataTransferListener dataHandler)
    {
		postDlvLastOrderList(strPhoneNum, dataHandler, false);
    }
    /**
     * The phone number goes to setCstPhn rather than setPhoneNum as in postDlvLastAddrList. This
     * pair writes no trace line either.
     */
    public void postDlvLastOrderList(String strPhoneNum, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		ProtDlvLastOrderList prot = new ProtDlvLastOrderList();
		prot.setDataID(Prot.ID_DLV_LASTORDER_LIST);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setCstPhn(strPhoneNum);
		
		postMessage(prot);
    }
    
    
	public void postStsDailyList(String strYmd, final IDataTransferListener dataHandler)
    {
		postStsDailyList(strYmd, dataHandler, false);
    }
    /**
     * strYmd is forwarded through setStdYmd unchanged.
     */
    public void postStsDailyList(String strYmd, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postStsDailyList(%s)", isBlocking);
		
		ProtStsDailyList prot = new ProtStsDailyList();
    	prot.setDataID(Prot.ID_STS_DAILRY_LIST);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setStdYmd(strYmd);
		
		postMessage(prot);
    }
    
    
	public void postStsMonthlyList(String strYmd, final IDataTransferListener dataHandler)
    {
		postStsMonthlyList(strYmd, dataHandler, false);
    }
    /**
     * Sends the same date field as postStsDailyList under the monthly data ID.
     */
    public void postStsMonthlyList(String strYmd, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postStsMonthlyList(%s)", isBlocking);
		
		ProtStsMonthlyList prot = new ProtStsMonthlyList();
    	prot.setDataID(Prot.ID_STS_MONTHLY_LIST);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		prot.setStdYmd(strYmd);
		
		postMessage(prot);
    }
    
    
	public void postInfoAgreeReceipt(final IDataTransferListener dataHandler)
    {
		postInfoAgreeReceipt(dataHandler, false);
    }
    /**
     * Request with no caller-supplied fields.
     */
    public void postInfoAgreeReceipt(final IDataTransferListener dataHandler, final boolean isBlocking)
    {
		Trace.Debug("++ DataManager.postInfoAgreeReceipt(%s)", isBlocking);
		
		ProtInfoAgreeReceipt prot = new ProtInfoAgreeReceipt();
    	prot.setDataID(Prot.ID_INFO_AGREE_RECEIPT);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		
		postMessage(prot);
    }
	
	
    public void postTermsMembershipList(final IDataTransferListener dataHandler)
    {
    	postTermsMembershipList(dataHandler, false);
    }
    /**
     * Request with no caller-supplied fields.
     */
    public void postTermsMembershipList(final IDataTransferListener dataHandler, final boolean isBlocking)
    {
    	Trace.Debug("++ DataManager.postTermsMembershipList(%s)", isBlocking);
    	
    	ProtTermsMembershipList prot = new ProtTermsMembershipList();
    	prot.setDataID(Prot.ID_TERMS_MEMBERSHIPLIST);
    	prot.setTag(dataHandler);
    	prot.setBlocking(isBlocking);
    	
    	postMessage(prot);
    }
    
    
    public void postTermsTermsAgmtHisAdd(long lCrmCstUid, long lCstUid, boolean isSmsRcvYn, boolean isPrivInfoUseAgmt, ArrayList<String> arrDataList, final IDataTransferListener dataHandler)
    {
    	postTermsTermsAgmtHisAdd(lCrmCstUid, lCstUid, isSmsRcvYn, isPrivInfoUseAgmt, arrDataList, dataHandler, false);
    }
    /**
     * Records terms agreement history as one DataList per non-empty terms UID, appended in input
     * order. Example: ["5", "", "8"] gives two entries, 5 then 8. Unlike
     * postCustomerCreateSaleExus, the UIDs travel as separate items rather than one comma-joined
     * string.
     */
    public void postTermsTermsAgmtHisAdd(long lCrmCstUid, long lCstUid, boolean isSmsRcvYn, boolean isPrivInfoUseAgmt, ArrayList<String> arrDataList, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
    	Trace.Debug("++ DataManager.postTermsTermsAgmtHisAdd(%s)", isBlocking);
    	
    	ProtTermsTermsAgmtHisAdd prot = new ProtTermsTermsAgmtHisAdd();
    	prot.setDataID(Prot.ID_TERMS_TERMSAGMTHIS_ADD);
    	prot.setTag(dataHandler);
    	prot.setBlocking(isBlocking);
    	prot.setCrmCstUid(lCrmCstUid);
    	prot.setCstUid(lCstUid);
    	prot.setSmsRcvYn(isSmsRcvYn);
    	prot.setPrivInfoUseAgmt(isPrivInfoUseAgmt);
    	
    	if(arrDataList != null) {
    		int nSize = arrDataList.size();
    		
    		for(int i=0;i<nSize;i++) {
    			String strTermsDtlUid = arrDataList.get(i);
    
    			// Empty entries are skipped instead of being sent as blank items.
    			if( UtilStr.isEmpty(strTermsDtlUid) ) continue;
    					
    			DataList dataList = new DataList();
    			dataList.setTermsDtlUid(strTermsDtlUid);
    			
    			prot.getDataList().add(dataList);
    		}
    	}

    	postMessage(prot);
    }

    
    public void postStoreDownIdChk(String strUsrId, final IDataTransferListener dataHandler)
    {
    	postStoreDownIdChk(strUsrId, dataHandler, false);
    }
    /**
     * Only the user id is sent.
     */
    public void postStoreDownIdChk(String strUsrId, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
    	Trace.Debug("++ DataManager.postStoreDownIdChk(%s)", isBlocking);
    	
    	ProtStoreDownIdChk prot = new ProtStoreDownIdChk();
    	prot.setDataID(Prot.ID_STORE_DOWNIDCHK);
    	prot.setTag(dataHandler);
    	prot.setBlocking(isBlocking);
    	prot.setUsrId(strUsrId);
    	
    	postMessage(prot);
    }
    
    
    public void postStoreDownReg(String strUsrId, String strEncUsrPw, String strStoreNm, String strPhn, String strMphn,
    		String strStoreTp, String strSamplePdtTp, String strPosSn, String strImei, ArrayList<String> arrTermsDtlUids, final IDataTransferListener dataHandler)
    {
    	postStoreDownReg(strUsrId, strEncUsrPw, strStoreNm, strPhn, strMphn, strStoreTp, strSamplePdtTp, strPosSn, strImei, arrTermsDtlUids, dataHandler, false);
    }
    /**
     * strEncUsrPw goes unchanged to setEncUsrPw, and the store, contact and device fields are
     * forwarded as given.
     */
    public void postStoreDownReg(String strUsrId, String strEncUsrPw, String strStoreNm, String strPhn, String strMphn,
    		String strStoreTp, String strSamplePdtTp, String strPosSn, String strImei, ArrayList<String> arrTermsDtlUids, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
    	Trace.Debug("++ DataManager.postStoreDownReg(%s)", isBlocking);
    	
    	ProtStoreDownReg prot = new ProtStoreDownReg();
    	prot.setDataID(Prot.ID_STORE_DOWNREG);
    	prot.setTag(dataHandler);
    	prot.setBlocking(isBlocking);
    	prot.setUsrId(strUsrId);
    	prot.setEncUsrPw(strEncUsrPw);
    	prot.setStoreNm(strStoreNm);
    	prot.setPhn(strPhn);
    	prot.setMphn(strMphn);
    	prot.setStoreTp(strStoreTp);
    	prot.setSamplePdtTp(strSamplePdtTp);
    	prot.setPosSn(strPosSn);
    	prot.setImei(strImei);
    	
    	
		// Same joining rule as postCustomerCreateSaleExus: ["1", "2"] becomes "1,2", empty entries
		// are dropped, and a null list leaves the field unset.
		if(arrTermsDtlUids != null)
		{
			String strTermsDtlUids = "";
			for(String str : arrTermsDtlUids)
			{
				if(UtilStr.isEmpty(str) == false)
				{
					if(!UtilStr.isEmpty(strTermsDtlUids))
						strTermsDtlUids += ",";
					strTermsDtlUids += str;
				}
			}
			prot.setTermsDtlUid(strTermsDtlUids);
		}
    	
    	postMessage(prot);
    }
    
    
    public void postUserEncPw(String strUsrId, String strImei, final IDataTransferListener dataHandler)
    {
    	postUserEncPw(strUsrId, strImei, dataHandler, false);
    }
    /**
     * Sends the user id together with the IMEI.
     */
    public void postUserEncPw(String strUsrId, String strImei, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
    	Trace.Debug("++ DataManager.postUserEncPw(%s)", isBlocking);
    	
    	ProtUserEncPw prot = new ProtUserEncPw();
    	prot.setDataID(Prot.ID_USER_ENC_PW);
    	prot.setTag(dataHandler);
    	prot.setBlocking(isBlocking);
    	prot.setUsrId(strUsrId);
    	prot.setImei(strImei);
    	
    	postMessage(prot);
    }
    
    public void postUserChgPw(String strOldPw, String strNewPw, final IDataTransferListener dataHandler)
    {
    	postUserChgPw(strOldPw, strNewPw, dataHandler, false);
    }
    /**
     * The old and new passwords are set as given; no CipherUtils step is applied in this method.
     */
    public void postUserChgPw(String strOldPw, String strNewPw, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
    	Trace.Debug("++ DataManager.postUserChgPw(%s)", isBlocking);
    	
    	ProtUserChgPw prot = new ProtUserChgPw();
    	prot.setDataID(Prot.ID_USER_CHG_PW);
    	prot.setTag(dataHandler);
    	prot.setBlocking(isBlocking);
    	prot.setOldPw(strOldPw);
    	prot.setNewPw(strNewPw);
 
    	postMessage(prot);
    }
    
    
    public void postUserPeriodPw(final IDataTransferListener dataHandler)
    {
    	postUserPeriodPw(dataHandler, false);
    }
    /**
     * Request with no caller-supplied fields.
     */
    public void postUserPeriodPw(final IDataTransferListener dataHandler, final boolean isBlocking)
    {
    	Trace.Debug("++ DataManager.postUserPeriodPw(%s)", isBlocking);
    	
    	ProtUserPeriodPw prot = new ProtUserPeriodPw();
    	prot.setDataID(Prot.ID_USER_PERIOD_PW);
    	prot.setTag(dataHandler);
    	prot.setBlocking(isBlocking);
    	
    	postMessage(prot);
    }
    
	public void postPdtStoreCfgModify(String strStoreCfgId, String strVal1Val, final IDataTransferListener dataHandler)
    {
    	postPdtStoreCfgModify(strStoreCfgId, strVal1Val, dataHandler, false);
    }
    /**
     * Changes one store setting: strStoreCfgId names it and strVal1Val carries its value.
     */
    public void postPdtStoreCfgModify(String strStoreCfgId, String strVal1Val, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
    	Trace.Debug("++ DataManager.postPdtStoreCfgModify(%s)", isBlocking);
    	
    	ProtPdtStoreCfgModify prot = new ProtPdtStoreCfgModify();
    	prot.setDataID(Prot.ID_PDT_STORE_CFG_MODIFY);
    	prot.setTag(dataHandler);
    	prot.setBlocking(isBlocking);
    	prot.setStoreCfgId(strStoreCfgId);
    	prot.setVal1Val(strVal1Val);
    	
    	
    	postMessage(prot);
    }
	
	public void postVatList(String strFromYmd, String strToYmd, final IDataTransferListener dataHandler)
    {
    	postVatList(strFromYmd, strToYmd, dataHandler, false);
    }
    /**
     * Both ends of the date range are forwarded unchanged.
     */
    public void postVatList(String strFromYmd, String strToYmd, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
    	Trace.Debug("++ DataManager.postVatList(%s)", isBlocking);
    	
    	ProtVatList prot = new ProtVatList();
    	prot.setDataID(Prot.ID_VAT_LIST);
    	prot.setTag(dataHandler);
    	prot.setBlocking(isBlocking);
    	prot.setFromYmd(strFromYmd);
    	prot.setToYmd(strToYmd);
    	
    	postMessage(prot);
    }
    
	public void postMultiErrorLogAddClientTraceLog(ArrayList<ProtBaseMultipart.Part> arrParts, final IDataTransferListener dataHandler)
    {
    	postMultiErrorLogAddClientTraceLog(arrParts, dataHandler, false);
    }
    /**
     * Multipart request: every Part in arrParts is added through addParts before posting.
     */
    public void postMultiErrorLogAddClientTraceLog(ArrayList<ProtBaseMultipart.Part> arrParts, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
    	Trace.Debug("++ DataManager.postMultiErrorLogAddClientTraceLog(%s)", isBlocking);
    	
    	ProtMultiErrorLogAddClientTraceLog prot = new ProtMultiErrorLogAddClientTraceLog();
    	prot.setDataID(Prot.ID_MULTI_ERRORLOG_ADDCLIENTTRACELOG);
    	prot.setTag(dataHandler);
    	prot.setBlocking(isBlocking);
    	
    	prot.addParts(arrParts);
    	
    	postMessage(prot);
    }
    
	public void postMultiPdtExcelSave(ProtBaseMultipart.Part part, final IDataTransferListener dataHandler)
    {
    	postMultiPdtExcelSave(part, dataHandler, false);
    }
    /**
     * Single-part variant: exactly one Part is added before posting.
     */
    public void postMultiPdtExcelSave(ProtBaseMultipart.Part part, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
    	Trace.Debug("++ DataManager.postMultiPdtExcelSave(%s)", isBlocking);
    	
    	ProtMultiPdtExcelSave prot = new ProtMultiPdtExcelSave();
    	prot.setDataID(Prot.ID_MULTI_PDT_EXCELSAVE);
    	prot.setTag(dataHandler);
    	prot.setBlocking(isBlocking);
    	
    	prot.addPart(part);
    	
    	postMessage(prot);
    }
    
	public void postCrmTermsList(String strTermsTp, final IDataTransferListener dataHandler)
    {
    	postCrmTermsList(strTermsTp, dataHandler, false);
    }
    /**
     * Only the terms type is set. The request class comes from the crm protocol package but uses
     * the same queue and response path.
     */
    public void postCrmTermsList(String strTermsTp, final IDataTransferListener dataHandler, final boolean isBlocking)
    {
    	Trace.Debug("++ DataManager.postMultiPdtExcelSave(%s)", isBlocking);
    	
    	ProtCrmTermsList prot = new ProtCrmTermsList();
    	prot.setDataID(Prot.ID_CRM_TERMS_LIST);
    	prot.setTag(dataHandler);
    	prot.setBlocking(isBlocking);
    	
    	prot.setTermsTp(strTermsTp);
    	
    	postMessage(prot);
    }
    
    
	public void postCrmWidStoreStoreInfo(final IDataTransferListener dataHandler)
    {
    	postCrmWidStoreStoreInfo(dataHandler, false);
    }
    /**
     * Request with no caller-supplied fields.
     */
    public void postCrmWidStoreStoreInfo(final IDataTransferListener dataHandler, final boolean isBlocking)
    {
    	Trace.Debug("++ DataManager.postCrmWidStoreStoreInfo(%s)", isBlocking);
    	
    	ProtCrmWidStoreStoreInfo prot = new ProtCrmWidStoreStoreInfo();
    	prot.setDataID(Prot.ID_CRM_WID_STORE_STOREINFO);
    	prot.setTag(dataHandler);
    	prot.setBlocking(isBlocking);
    	
    	postMessage(prot);
    }
    
    
	public void postCrmWidCstInfoNoStp(long lCstUid, final IDataTransferListener dataHandler)
    {
		postCrmWidCstInfoNoStp(lCstUid, dataHandler, false);
    }
	/**
	 * Only the customer UID is sent.
	 */
	public void postCrmWidCstInfoNoStp(long lCstUid, final IDataTransferListener dataHandler,
			final boolean isBlocking)
    {
    	Trace.Debug("++ DataManager.postCrmWidCstInfo(%s)", isBlocking);
    	
    	ProtCrmWidCstInfoNoStp prot = new ProtCrmWidCstInfoNoStp();
    	prot.setDataID(Prot.ID_CRM_WID_CST_INFONOSTP);
    	prot.setTag(dataHandler);
    	prot.setBlocking(isBlocking);
    	prot.setCstUid(lCstUid);
    	
    	postMessage(prot);
    }

	public void postCatSmsTransfer(final IDataTransferListener dataHandler)
    {
		postCatSmsTransfer(dataHandler, false);
    }
    /**
     * Request with no caller-supplied fields.
     */
    public void postCatSmsTransfer(final IDataTransferListener dataHandler, final boolean isBlocking)
    {
    	Trace.Debug("++ DataManager.postCatSmsTransfer(%s)", isBlocking);
    	
    	ProtCatSmsTransfer prot = new ProtCatSmsTransfer();
    	prot.setDataID(Prot.ID_CAT_SMS_TRANSFER);
    	prot.setTag(dataHandler);
		prot.setBlocking(isBlocking);
		
		postMessage(prot);
    }
    
    /**
     * A static path that skips the singleton's queue and listener. It goes straight to NetManager
     * on the calling thread with the caller's own INetReponseHandler, so neither onNetResponse
     * here nor parseResponse is involved. It is synchronized on the class, so two sync-ups cannot
     * be built and submitted at the same time.
     */
    public static synchronized void requestDataSyncUp(Context appContext, String strPosToken, String strRestoreDttm, String strSyncData, INetReponseHandler resHandler)
    {
    	Trace.Debug("++ DataManager.requestDataSyncUp()");
    	
    	ProtDataSyncUp syncUp = new ProtDataSyncUp();
    	syncUp.setDataID(Prot.ID_DATA_SYNC_UP);
    	
    	syncUp.setRestoreDttm(strRestoreDttm);
    	syncUp.setSyncdata(strSyncData);
    	
    	// Without a POS token nothing is sent. The handler is told at once, on the calling thread,
    	// with a null buffer, length -1, NET_ERR_NO_POS_TOKEN and a null request object.
    	if(UtilStr.isEmpty(strPosToken) == true)
    	{
    		if(resHandler != null)
    			resHandler.onNetResponse(null, -1, Prot.NET_ERR_NO_POS_TOKEN, null, null);
    	}
    	else
    	{
    		syncUp.setTempPosToken(strPosToken);
    		// NetManager is initialized with the given context on every call, so this path does
    		// not depend on DataManager.init.
    		NetManager.getInstance().init(appContext);
    		NetManager.getInstance().reqNet(syncUp, resHandler);
    	}
    }
    
    
    /**
     * Takes the same direct route to NetManager as requestDataSyncUp, but with no token check and
     * no class lock; all five fields are passed through unchanged.
     */
    public static void requestPlatformAuth(Context appContext, String strDate, String strName, String strApi, String strAppId, String strSign, INetReponseHandler resHandler)
    {
    	Trace.Debug("++ DataManager.requestPlatformAuth()");
    	
    	ProtPlatformAuth prot = new ProtPlatformAuth();
    	prot.setDataID(Prot.ID_PLATFORM_AUTH);
    	
    	prot.setDate(strDate);
    	prot.setName(strName);
    	prot.setApi(strApi);
    	prot.setAppId(strAppId);
    	prot.setSign(strSign);
    	
		NetManager.getInstance().init(appContext);
		NetManager.getInstance().reqNet(prot, resHandler);
    }
    
	/**
	 * Chooses the thread that delivers a result. Blocking requests are parsed at once on the
	 * thread that called onNetResponse; the others become a message on m_ResHandler, whose
	 * handleMessage calls parseResponse on the thread that first called getInstance. Example: a
	 * non-blocking success arrives there as what 0 with obj set to the request.
	 */
	private void sendResult(int nResultCode, ProtBase objProt)
	{
		if(objProt.isBlocking() == true)
		{
			parseResponse(nResultCode, objProt);
		}
		else
		{
		    Message msg = m_ResHandler.obtainMessage();
		    msg.what	= nResultCode;
		    msg.obj 	= objProt;
		    m_ResHandler.sendMessage(msg);
		}
	}
	
    /**
     * Queues the request for the Data thread: what holds the data ID, which the receiver does not
     * read, and obj holds the request. Handler messages are handled in the order they were sent.
     */
    private void sendReqeustNetwork(final int nDataID, final ProtBase reqProt)
    {
        Message msg = m_handler.obtainMessage();
        msg.what	= nDataID;
        msg.obj 	= reqProt;
        m_handler.sendMessage(msg);
    }

    /**
     * The route every post method takes. Blocking requests call NetManager.reqNet straight away on
     * the caller's thread; non-blocking ones are queued for the Data thread. If init has not
     * created m_handler yet, the listener receives onResponseError with NET_ERR_NONE_HANDLER
     * instead.
     */
    private void postMessage(final ProtBase protBase)
    {
		Trace.Debug("++ DataManager.postMessage() nDataID = " + protBase.getDataID());
    	
		if(protBase.isBlocking() == true)
		{
			// Passes this singleton as the response handler, so the reply still goes through
			// onNetResponse. sendResult then sees isBlocking and parses it inline.
			NetManager.getInstance().reqNet(protBase, this);
		}
		else
		{
	        if(m_handler == null)
	        {
	            Trace.Error("-- return. m_handler is null...!!");
	        	
	        	// Without a listener the failure is only logged.
	        	if(protBase.getTag() != null)
	        	{
	    			// The error is posted rather than called inline, so the listener hears about
	    			// it after postMessage returns. new Handler() binds to the calling thread's
	    			// Looper, which that thread must have. This path does not go through
	    			// parseResponse, so the app-running check does not apply.
	    			new Handler().post(new Runnable()
	    			{
	    				@Override
			    		public void run()
	    				{
	    					((IDataTransferListener)protBase.getTag()).onResponseError(protBase.getDataID(), Prot.NET_ERR_NONE_HANDLER, "", null);
	    				}
	    			});
	        	}
	        }
	        else
	        {
	        	// Same lock as the Data thread's checks and onNetResponse, so the enqueue does not
	        	// interleave with them.
	        	synchronized(m_handler)
	        	{
	        		Trace.Debug("++ DataManager.postMessage() nDataID = " + protBase.getDataID());
	        		
	        		sendReqeustNetwork(protBase.getDataID(), protBase);
	        	}
	        }
		}
    }
    
    
    /**
     * Four server codes count as fatal: the two POS registration codes, PROT_ERR_AUTH_03001 and
     * PROT_ERR_COMMON_20001. Any other code, including an unknown one, is non-fatal and reaches
     * onResponseError with its data ID.
     */
    private static boolean isFatalErrorCode(int nErrorCode)
    {
    	Trace.Debug("++ DataManager.isFatalErrorCode(%d)", nErrorCode);
		
		switch(nErrorCode)
		{
		case Prot.PROT_ERR_POS_REG_02010 : return true;
		case Prot.PROT_ERR_POS_REG_02011 : return true;
		case Prot.PROT_ERR_AUTH_03001 : return true;
    	case Prot.PROT_ERR_COMMON_20001: return true;
		}
		
		return false;
    }
}
