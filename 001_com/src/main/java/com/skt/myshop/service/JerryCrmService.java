/*
 * A bound Android service that relays messages between CRM pages and a client through a Messenger,
 * turning each request into an activity launch, a broadcast, a stored visit record or a database
 * upload. Clients bind to get the Messenger binder, and every Message they send is dispatched by
 * IncomingHandler according to its what code. Replies are written back into the request's
 * CrmMsgData as a JSON result object, in most cases right away and, for database uploads, later
 * from a transfer callback. IncomingHandler keeps the current intent, action and data in fields
 * shared by handleMessage and its helpers, so handleAction relies on handleMessage having set data
 * and a fresh intent first. Tablet state lives in static fields that other classes set through
 * setCrmTabletStatus.
 */
package com.skt.myshop.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqSetCustomerVisitInfo;
import com.skt.myshop.commondb.response.DCustomerVisitInfo;
import com.skt.myshop.commonui.manager.DBManager;
import com.skt.myshop.crm.CrmConnector;
import com.skt.myshop.crm.CrmServiceReceiver;
import com.skt.myshop.crm.page.CrmOrderPage;
import com.skt.myshop.crm.page.CrmRegistrationPage;
import com.skt.myshop.crm.page.CrmScannerPage;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.pos.data.ProdPosLbsPushEventResultData;
import com.skt.myshop.dataprotocols.pos.protocol.LbsPushEventRes;
import com.skt.myshop.jerry.CrmMsgData;
import com.skt.myshop.jerry.JerryCrmMsgType;
import com.skt.myshop.util.DataManagerHelper;
import com.skt.myshop.util.FileUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <pre>
 * Description:
 * 	CrmPage 와 MyShopClient 간 통신 서비스
 * </pre>
 */
public class JerryCrmService extends Service {

	/**
	 * Request id passed with each customer visit insert sent to DBManager.
	 */
	protected static final int REQ_SET_VISIT_INFO = 1000;
	
	/**
	 * Starts at -1, which matches none of the three status constants, so the status check answers
	 * the generic 400 until some caller sets a real status.
	 */
	public static int m_CrmTabletStatus = -1;
	public static final int CRM_STATUS_READY 		= 0;
	public static final int CRM_STATUS_SELF_SIGNING = 1;
	public static final int CRM_STATUS_BUSY 		= 2;
	
    public static boolean m_enableKeyguard = false;
    /**
     * Target we publish for clients to send messages to Handler.
     */
    final Messenger mServiceMessenger = new Messenger(new IncomingHandler());
    
    /**
     * Static so that pages and receivers can update the status without a reference to the running
     * service; each change is logged.
     */
    public static void setCrmTabletStatus(int status){
    	m_CrmTabletStatus = status;
    	
    	Trace.Debug("setCrmTabletStatus: "+m_CrmTabletStatus);
    }

	public void toast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Builds the reply as a nested JSON object; for example, code 400 with a null msg gives
	 * {"result":{"code":400}}, and a non-null msg adds "additional_msg". A JSONException is only
	 * logged, and whatever was built is still sent. Nothing is sent when data is null.
	 */
	public void writeResponse(CrmMsgData data, int code, String msg){
		if(data == null) return;
		
        JSONObject json = new JSONObject();
        JSONObject jsonResult = new JSONObject();
        
        try {
			jsonResult.put("code", code);
			if(msg!=null) jsonResult.put("additional_msg", msg);
			json.put("result", jsonResult);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}   
        
        String resText = json.toString();
        Trace.Debug("res: " + resText);
        
    	data.writeResponse(resText);
    	
	}

	
    @Override
    public IBinder onBind(Intent intent) {
        // Clients receive the Messenger's binder, so their Messages are delivered to
        // IncomingHandler on the looper of the thread that created the service.
        return mServiceMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }    

    /**
     * Completion handler for the visit insert: the "LBS_PUSH_ACTION" broadcast goes out only when
     * arg1 is 0, and other values are ignored.
     */
    private class VisitInfoHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.arg1 == 0) {
				Intent bcIntent = new Intent("LBS_PUSH_ACTION");
				sendBroadcast(bcIntent);
			}
		}
    }
    
    /**
     * Parse errors are only logged; if no result data comes back, nothing is stored. Each push
     * yields exactly one DCustomerVisitInfo row, and the insert runs through DBManager without the
     * caller waiting for it.
     */
    private void responseCustomerVisit(String jsonData) {
		LbsPushEventRes res = new LbsPushEventRes();
		
		try {
			res.parseJSONBody(jsonData);
		}catch(JSONException ex) {
			ex.printStackTrace();
		}
		ProdPosLbsPushEventResultData data = (ProdPosLbsPushEventResultData) res.getData();
		
		if(data != null) {
			ArrayList<DCustomerVisitInfo> visitInfo = new ArrayList<DCustomerVisitInfo>();
			visitInfo.add(new DCustomerVisitInfo(
						data.getCstUid(), data.getVisitDate(), data.getVisitTime(),
						data.getCstNm(), data.getCstMb(), data.getStoreCsgGrdUid(),
						data.getLastStlmAmt(), data.getCstTag()));
			DbReqSetCustomerVisitInfo req = new DbReqSetCustomerVisitInfo(getApplicationContext(), 
					REQ_SET_VISIT_INFO, visitInfo, new VisitInfoHandler());
			DBManager.getInstance(getApplicationContext()).requestDBData(req);
		}
    }
    
    private void sendDBfile(Context context, CrmMsgData data) {
    	try {
        	// Zips the app's database file into the cache directory under a fixed name, then
        	// uploads that zip. A failure to resolve either canonical path lands in the
        	// IOException branch below and is answered with 400.
        	FileUtils.compressFileToCache(context, context.getDatabasePath("myshop.db").getCanonicalPath(), "clientDB_byS.zip");
    		// The reply to the requester is deferred to these callbacks: both error paths answer
    		// 400 and a data response answers 200.
    		DataManagerHelper.sendMultiErrorLog(context, context.getCacheDir().getCanonicalPath(), "clientDB_byS.zip", true, new IDataTransferListener() {
    			@Override
    			public void onResponseError(int arg0, int arg1, String arg2,
    					Data arg3) {
    				Trace.Debug("++ sendFileDB onResponseError = [%s][%s][%s]", arg0,arg1,arg2);
    				responseMessage(data, 400, "DB 파일 전송에 실패 하였습니다.");
    			}

    			@Override
    			public void onFatalError(int arg0, String arg1) {
    				Trace.Debug("++ sendFileDB onFatalError = [%s][%s]", arg0,arg1);
    				responseMessage(data, 400, "DB 파일 전송에 실패 하였습니다.");
    			}

    			@Override
    			public void onResponseData(int arg0, Data arg1) {
    				Trace.Debug("++ sendFileDB onResponseData = [%s][%s]", arg0,arg1);
    				responseMessage(data, 200, "DB 전송에 성공하였습니다.");
    			}
    			
    		    private void responseMessage(CrmMsgData data, int resultCode, String message) {
    		    	if(data != null) {
    		    		writeResponse(data, resultCode, message);
    		    	}
    		    }
    		});
    	} catch (IOException e) {
    		writeResponse(data, 400, "IOException: " + e.getMessage());
        }
    }
    
    /**
     * 
     * <pre>
     * Description:
     * 	CrmPage 와 MyShopClient 가 데이터를 주고받기 위한 Handler
     * </pre>
     */
    class IncomingHandler extends Handler {
    	
    	/**
    	 * Per-message state shared with the helper methods; intent and action are reset for every
    	 * message, while data is only reassigned by the cases that read msg.obj.
    	 */
    	Intent intent = null;
    	PrintWriter out = null;
    	String action = null;
    	CrmMsgData data = null;
    	
    	/**
    	 * 
    	 * <pre>
    	 * Description:
    	 * 	CrmPage 로 부터 받은 메시지에 대한 처리 로직
    	 * </pre>
    	 * @param msg
    	 */
        @Override
        public void handleMessage(Message msg) {
        	
        	// A fresh Intent per message keeps flags and extras from a previous request from
        	// leaking into this one, and clearing action prevents a stale activity launch.
        	intent = new Intent();
        	action = null;

        	JerryCrmMsgType type = JerryCrmMsgType.valueOf(msg.what);

        	switch(type) {
        	// json req,res messaging
        	case MSG_REGISTER:
                try {
					// Echoes the same type code back to the sender's replyTo Messenger. A missing
					// replyTo raises a NullPointerException, which the generic catch only logs.
					msg.replyTo.send(Message.obtain(null, type.mType, 0, 0));
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
                break;
        		
        	case MSG_REQUEST:
        		
    	        data = (CrmMsgData)msg.obj; 
    	        
    	        if(data != null){
    	        	Trace.Debug("req: " + data.jsonBody);  

        	        if(data.jsonBody != null) {
        	        	
        	        	JSONObject requestJson;
        				try {
        					// A body that is not valid JSON is answered with 400 and processing
        					// stops.
        					requestJson = new JSONObject(data.jsonBody);
        				} catch (JSONException e) {
        					e.printStackTrace();
        					writeResponse(data, 400, null);
        					break;
        				}

        				String msgType = requestJson.optString("msgtype");
        				
        				// A missing "msgtype" becomes an empty string through optString before it
        				// is mapped to an action type. handleAction then either writes its own
        				// reply and returns true, or sets action, a broadcast or both.
        				JerryCrmActionType actionType = JerryCrmActionType.valueOfEx(msgType);

        	        	// activity 선택
        				if (handleAction(requestJson, actionType))
            	        	break;

            	        // 서빙할 수 있도록 데이터 설정
        	        	try {
        					// An activity is started only when handleAction chose one;
        					// broadcast-only cases leave action null and just get the 200 reply.
        					if(!TextUtils.isEmpty(action)) {
        						intent.setClassName(getApplicationContext(), action);
	        					// The raw body is forwarded, including any rewrite made in
	        					// handleAction, such as the added "orderEnd".
	        					intent.putExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_TYPE", msgType);
	        					intent.putExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_JSON_DATA", data.jsonBody);
	        					// NEW_TASK is required to start an activity from a Service
	        					// context.
	        					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                		    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	                			startActivity(intent);

        						Trace.Debug(" >>> req: startActivity -> " + action);
        					}
        				} catch (Exception e) {
        					e.printStackTrace();
        					writeResponse(data, 400, null);
        				}
                        
        				// 정상 처리 되었다는 응답
                        writeResponse(data, 200, null);
        			}
        	        else {
        	        	writeResponse(data, 400, null);
        	        }
    	        }
        		break;
        		
        	case MSG_PUSH_LBS:
    	        data = (CrmMsgData)msg.obj;
    	        if (data != null) {
    	        	Trace.Debug("req: " + data.jsonBody);
    	        	if (data.jsonBody != null) {
        	        	// The visit is handed to the database asynchronously, and the requester
        	        	// gets 200 without waiting for the insert.
        	        	responseCustomerVisit(data.jsonBody);
    	        		
    	        		// ResCode = 200으로 일단 응답 
        	        	writeResponse(data, 200, null);
    	        	}
    	        	else {
    	        		writeResponse(data, 400, null);
    	        	}
    	        }
        		break;
        		
        	case MSG_REQ_DB:
        		data = (CrmMsgData)msg.obj;
        		if(data == null) {
        			writeResponse(data, 400, "데이터 생성에 실패하였습니다");
        			return;
        		}
        		// No reply is written here; sendDBfile answers once the upload reports back.
        		sendDBfile(getApplicationContext(), data);
        		break;

        	case MSG_UNKNOWN:
        		// invalid json data message request
    	        data = (CrmMsgData)msg.obj; 
    	        if(data != null) writeResponse(data, 400, null);
        		break;
        		
        	default:
        		writeResponse(data, 400, null);
        		break;
        	}        	        	
        }

		/**
		 * @return 요청 처리가 끝나 더 진행하지 않아야 하면 true
		 */
		private boolean handleAction(JSONObject requestJson, JerryCrmActionType actionType) {
			// Returns true only when a reply has already been written, so the caller must not send
			// the default 200.
			switch(actionType) {
			case UI_MSG_MEMBER_QUERY:
				String mode = requestJson.optString("queryMode");
				// "Q" opens the scanner page; any other value, including a missing key, opens the
				// registration page.
				if(TextUtils.equals(mode, "Q")){
					action = CrmScannerPage.class.getName();
				}else{
					action = CrmRegistrationPage.class.getName();
				}
				break;
			
			case UI_MSG_MEMBER_INFO:
				action = actionType.mAction;
				break;

			case UI_MSG_MEMBER_EARNUSE:
				action = actionType.mAction;
				
				// For "Y": if an order page receiver is registered, the update is broadcast to it
				// and no activity starts. Otherwise the order page is launched with SINGLE_TOP and
				// CLEAR_TOP so an existing instance on the task is reused.
				String contYN = requestJson.optString("orderScreen");
				if(TextUtils.equals(contYN, "Y")){
					if (CrmServiceReceiver.m_isRegistUpdateOrderPage) {
						action = null;
						
						intent = new Intent("com.skt.myshop.crm.ACTION_UPDATE_ORDER_PAGE");
						intent.putExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_TYPE", actionType.mMsgType);
						intent.putExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_JSON_DATA", data.jsonBody);
						sendBroadcast(intent);
						
					} else {
						action = JerryCrmActionType.UI_MSG_ORDER.mAction;
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
				}else if(TextUtils.equals(contYN, "N")){
					// For "N" with store type "2" and no order page alive, the body gains
					// "orderEnd":"Y". For example, {"orderScreen":"N"} becomes
					// {"orderScreen":"N","orderEnd":"Y"}, and that text is what is forwarded at
					// launch.
					String storeType = DbConfig.AppInfo.getString(JerryCrmService.this, "CRM_STORE_TYPE");
					if(TextUtils.equals(storeType, "2")) {
						try {
							if(!MyShopApplication.isExistPage(CrmOrderPage.class)) {
								requestJson.remove("orderEnd");
								requestJson.put("orderEnd", "Y");
								
								data.jsonBody = requestJson.toString();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}							
					}
				}
				break;

			case UI_MSG_ORDER:
				// Same choice as the "Y" case above: broadcast an update to a registered order
				// page, or else open one.
				if (CrmServiceReceiver.m_isRegistUpdateOrderPage) {
					action = null;
					intent = new Intent("com.skt.myshop.crm.ACTION_UPDATE_ORDER_PAGE");
					intent.putExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_TYPE", actionType.mMsgType);
					intent.putExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_JSON_DATA", data.jsonBody);
					sendBroadcast(intent);
				} else {
					action = actionType.mAction;
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				break;
				
			// Standby is handled only by broadcast; no activity is launched.
			case UI_MSG_STANDBY:
				action = null;
				Intent sendIntent = new Intent("com.skt.myshop.crm.ACTION_STANDBY_PAGE");
				sendBroadcast(sendIntent);
											
				break;
				
			// The cancel is forwarded to POS listeners first, then the open CRM page is told to
			// close.
			case UI_MSG_CANCEL:
				action = null;
				sendToPosBroadCast(requestJson, data);
				// 취소된 CRM 화면 종료 (CrmServiceReceiver ACTION_CANCEL_PAGE)
				sendBroadcast(new Intent("com.skt.myshop.crm.ACTION_CANCEL_PAGE"));
				
				break;
				
			case UI_MSG_LOGIN:
				// Invalid login data is answered with 400 here. On success action stays null, so
				// only the 200 reply follows.
				if(!saveCrmPosInfo(requestJson)) {
					writeResponse(data, 400, null);
					return true;
				}
				break;
				
			case UI_MSG_LOGOUT:
				// Logout clears the stored POS info only when the request's id equals the saved
				// one; a mismatch is answered with 400.
				String client_pos_id = requestJson.optString("client_pos_id");
				String savedPosId = DbConfig.AppInfo.getString(getApplicationContext(), "CRM_POS_ID");
				if(TextUtils.equals(savedPosId, client_pos_id))
					Utility.removeCrmPosInfo(getApplicationContext());
				else {
					writeResponse(data, 400, null);
					return true;
				}
				break;
				
			// These result messages are only relayed to POS listeners, with no screen change.
			case UI_MSG_MEMBER_QUERYRESULT:
				
			case UI_MSG_MEMBER_AGREERESULT:
			case UI_MSG_MEMBER_CERTRESULT:				
				sendToPosBroadCast(requestJson, data);
				
				break;
				
			case UI_MSG_NOTIFY_CRMSIGN:
				sendToPosBroadCast(requestJson, data);
				
				break;
				
			case UI_MSG_UNKNOWN:
				writeResponse(data, 400, null);
				
				return true;
				
			default:
				// Any other type opens the activity mapped to it in the action type.
				action = actionType.mAction;
				break;
			}
			
			return false;
		}

		/**
		 * The message type is read again from the JSON, and the body from the current CrmMsgData.
		 */
		private void sendToPosBroadCast(JSONObject requestJson, CrmMsgData data) {
			Intent bcIntent = new Intent("com.skt.myshop.CRM_API_ACTION");
			bcIntent.putExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_TYPE", requestJson.optString("msgtype"));
			bcIntent.putExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_JSON_DATA", data.jsonBody);
			sendBroadcast(bcIntent);
		}

		/**
		 * Requires a non-empty POS id, a non-empty device type and a non-empty gwlist. The id and
		 * type are saved before the URLs are checked, so they stay stored even when false is
		 * returned because no URL was usable. The HashSet drops duplicates; for example, urls "a",
		 * "a" and "" store just {"a"}.
		 */
		private boolean saveCrmPosInfo(JSONObject requestJson) {
			String client_pos_id = requestJson.optString("client_pos_id");
			String device_type = requestJson.optString("device_type");
			JSONArray gwlistArray = requestJson.optJSONArray("gwlist");
			
			if(TextUtils.isEmpty(client_pos_id) || TextUtils.isEmpty(device_type) || gwlistArray == null || gwlistArray.length() == 0)
				return false;
			else {
				DbConfig.AppInfo.setString(getApplicationContext(), "CRM_POS_ID", client_pos_id);
				DbConfig.AppInfo.setString(getApplicationContext(), "POS_CRM_DEVICE_TYPE", device_type);
				
				Set<String> urlArray = new HashSet<String>();
				for(int idx=0;idx<gwlistArray.length();idx++) {
					String url = gwlistArray.optJSONObject(idx).optString("url");
					if(!TextUtils.isEmpty(url))
						urlArray.add(url);
				}
				
				if(!urlArray.isEmpty()) {
					DbConfig.AppInfo.setStringArray(getApplicationContext(), "CRM_POS_URL", urlArray);
					return true;
				}
				else
					return false;
			}
		}

		/**
		 * Returns true when a reply has been written. Checks run in order: keyguard restriction,
		 * screen off, then tablet status, and the status check applies only to the listed types.
		 * While SELF_SIGNING, only a STANDBY request with "force_yn" "Y" passes; others get 405,
		 * BUSY gets 400, and READY passes.
		 */
		private boolean handleTabletServiceStatusCheck(JSONObject requestJson, JerryCrmActionType actionType) {

			boolean isError = true;
			
			if (CrmConnector.getInstance().isInKeyguardRestricted()) {
				writeResponse(data, 400, "CRM 서비스 요청처리 불가(Keyguard Restricted)");				
			}

			else if (!CrmConnector.getInstance().isScreenOn()) {
				writeResponse(data, 400, "CRM 서비스 요청처리 불가(Screen Off)");				
			}

			else {
				switch(actionType) {
				case UI_MSG_MEMBER_QUERY:							
				case UI_MSG_MEMBER_AGREE:							
				case UI_MSG_MEMBER_INFO:							
				case UI_MSG_MEMBER_CERT:							
				case UI_MSG_MEMBER_EARNUSE:							
				case UI_MSG_MEMBER_REGISTERED:							
				case UI_MSG_ORDER:							
				case UI_MSG_STANDBY:							
				case UI_MSG_CANCEL:
					// 태블릿이 가입등록중인지 상태 확인 (강제 대기화면 요청은 허용)
					if (JerryCrmService.m_CrmTabletStatus == CRM_STATUS_SELF_SIGNING) {
						if (actionType == JerryCrmActionType.UI_MSG_STANDBY
								&& TextUtils.equals(requestJson.optString("force_yn"), "Y")) {
							isError = false;
							break;
						}
						writeResponse(data, 405, "CRM 서비스 회원 가입중");
					}
					// 타 요청에 의하여 처리중인지 상태 확인
					else if (JerryCrmService.m_CrmTabletStatus == CRM_STATUS_BUSY)
						writeResponse(data, 400, "CRM 서비스 요청처리 불가 - 사용중");					
					else if (JerryCrmService.m_CrmTabletStatus == CRM_STATUS_READY)
						isError = false;
					else
						writeResponse(data, 400, "CRM 서비스 요청처리 불가");	
					break;
					
				default:
					isError = false;
					break;
				}
			}
			
			return isError;
		}
		
		/**
		 * For the listed types, returns true after a 301 reply when the request carries a
		 * non-empty "client_pos_id" that differs from the saved id, or when no id is saved. An
		 * empty request id, a null request or any other type passes as false.
		 */
		private boolean handleTabletValidPosIdCheck(JSONObject requestJson, JerryCrmActionType actionType) {
			
			switch(actionType) {
			case UI_MSG_MEMBER_QUERY:							
			case UI_MSG_MEMBER_AGREE:							
			case UI_MSG_MEMBER_INFO:							
			case UI_MSG_MEMBER_CERT:							
			case UI_MSG_MEMBER_EARNUSE:							
			case UI_MSG_MEMBER_REGISTERED:							
			case UI_MSG_ORDER:							
			case UI_MSG_STANDBY:							
			case UI_MSG_CANCEL:
				if(requestJson == null) return false;
				
				try {
					String client_pos_id = requestJson.optString("client_pos_id");
					String savePosId = DbConfig.AppInfo.getString(getApplicationContext(), "CRM_POS_ID");
					Trace.Debug("checkValidPosid: " + client_pos_id + "(REQ), " + savePosId + "(LOGIN)");
					if(!TextUtils.isEmpty(client_pos_id)) {
						if(TextUtils.isEmpty(savePosId)) {
							writeResponse(data, 301, "이미 연결 해제된 CRM 포스입니다.");
							return true;
						} else {
							if(!TextUtils.equals(client_pos_id, savePosId)) {
								writeResponse(data, 301, "이미 연결 해제된 CRM 포스입니다.");
								return true;
							}
						}									
					}
				} catch(Exception e){
					e.printStackTrace();
				}
				break;
			default:
				return false;
			}
		
			return false;
		}

    } /* end class Incoming Handler */
    
}
