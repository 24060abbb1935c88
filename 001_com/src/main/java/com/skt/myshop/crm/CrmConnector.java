/*
 * Singleton that finds CRM gateway URLs and logs this device in to, or out of, a paired POS. All
 * results are kept in DbConfig.AppInfo under CRM_POS_ID, CRM_MY_GW_URL and CRM_POS_URL. On
 * connect, the gateway list for this device's POS UID is fetched and stored. That triggers a fetch
 * for the stored CRM_POS_ID, whose URLs are saved before loginPos posts the login. Response
 * callbacks then keep m_strLoginPosId in step with the server. init must run first, because most
 * methods dereference m_context and the delayed request needs the handler. An optional overlay
 * view shows the stored IDs and URLs.
 */
package com.skt.myshop.crm;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.dataprotocols.OfficeDataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.office.data.ProdOfficeGatewayData;
import com.skt.myshop.dataprotocols.pos.data.ProdPosLoginData;
import com.skt.myshop.dataprotocols.pos.data.ProdPosLogoutData;
import com.skt.myshop.dataprotocols.pos.protocol.PosProt;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosLogin;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosLogout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CrmConnector implements IDataTransferListener {
	// CRM Config
	public static final int     REQ_TYPE_LOGIN_MY_GW = 1;
	public static final int     REQ_TYPE_LOGIN_TARGET_GW = 2;
	public static final int     REQ_TYPE_LOGOUT_MY_GW = 3;
	public static final int     REQ_TYPE_LOGOUT_TARGET_GW = 4;
	public static final int     REQ_TYPE_REFRESH_MY_GW = 5;
	public static final int     REQ_TYPE_REFRESH_TARGET_GW = 6;

	/**
	 * Gates the debug overlay. While it is false, enableConnectInfoView returns at once.
	 */
	public static boolean enableConnectInfoView = false;

	/**
	 * In-memory POS ID of the current login, or empty when none. Login and logout responses and
	 * the gateway listener update it.
	 */
	public static String m_strLoginPosId = "";
	private static CrmConnector m_instance = null;	
	private Handler m_handler = null;
	private Context m_context = null;		

	TextView m_connectInfoView = null;
	/**
	 * A single reused runnable, so removeCallbacks can cancel any pending delayed request before a
	 * new one is posted.
	 */
	DelayedReqGwListRunnable  delayedReqGwList = new DelayedReqGwListRunnable();

	private CrmConnector()
	{
	}
	
	/**
	 * Created on first call. Every caller then shares the same context, handler and overlay view.
	 */
	public static CrmConnector getInstance() {
		
		if (m_instance == null) {
			m_instance = new CrmConnector();
		}		
		return m_instance;
	}

	/**
	 * Keeps the application context rather than the argument, so the singleton does not hold an
	 * Activity. The main-looper handler is created only once.
	 */
	public void init(Context context)
	{
		Trace.Debug("init()");
		m_context = context.getApplicationContext();
		if (m_handler == null) {
			m_handler = new Handler(Looper.getMainLooper());
		}
	}

	/**
	 * Debounces requests: a pending run is cancelled and its type overwritten before reposting
	 * with a 1000 ms delay. Two calls 300 ms apart produce one request, using the second type.
	 * Does nothing before init.
	 */
	public void requestDelayedGwList(int reqTp)
	{
		if (m_handler != null) {
			m_handler.removeCallbacks(delayedReqGwList);
			delayedReqGwList.m_reqTp = reqTp;
			m_handler.postDelayed(delayedReqGwList, 1000);
		}
	}
	public void connect()
	{
		requestGwList(REQ_TYPE_LOGIN_MY_GW);
	}

	public void connectDelayed()
	{
		requestDelayedGwList(REQ_TYPE_LOGIN_MY_GW);
	}

	/**
	 * Fetches the target POS gateways first; GwListListener then stores them and calls logoutPos.
	 */
	public void disconnect()
	{
		requestGwList(REQ_TYPE_LOGOUT_TARGET_GW);
	}
	
	public void refreshMyGwList()
	{
		requestGwList(REQ_TYPE_REFRESH_MY_GW);
	}

	public void refreshTargetGwList()
	{
		requestGwList(REQ_TYPE_REFRESH_TARGET_GW);
	}

	public void requestGwList(int reqTp) {
		requestGwList(reqTp, null);
	}

	/**
	 * A passed listener has its type and, for known types, its POS ID overwritten. If the resolved
	 * POS ID is empty, for example when no CRM_POS_ID is stored, no request is made and no
	 * callback follows.
	 */
	public void requestGwList(int reqTp, GwListListener listener)
	{
		if (listener == null) {
			listener = new GwListListener();
		}
		switch (reqTp) {
		case REQ_TYPE_LOGIN_MY_GW:
			listener.m_posId = "" + DStorePos.getInstance(m_context).getPosUid();
			break;
		case REQ_TYPE_LOGIN_TARGET_GW:
			listener.m_posId = DbConfig.AppInfo.getString(m_context, "CRM_POS_ID");
			break;
		case REQ_TYPE_LOGOUT_TARGET_GW:
			listener.m_posId = DbConfig.AppInfo.getString(m_context, "CRM_POS_ID");
			break;
		case REQ_TYPE_REFRESH_MY_GW:
			listener.m_posId = "" + DStorePos.getInstance(m_context).getPosUid();
			break;
		case REQ_TYPE_REFRESH_TARGET_GW:
			listener.m_posId = DbConfig.AppInfo.getString(m_context, "CRM_POS_ID");
			break;
		}
		listener.m_reqTp = reqTp;
		Trace.Debug("requestGwList: " + listener.m_reqTp + ", " + listener.m_posId);
		if (!TextUtils.isEmpty(listener.m_posId)) {
			OfficeDataManager.getInstance().postGateWayList(listener.m_posId, listener);
		}
	}

	public String logoutPos()
	{
		return logoutPos(this);
	}

	/**
	 * Posts a logout only when both a CRM_POS_ID and a non-empty CRM_POS_URL set are stored. In
	 * that case it returns the stored ID; otherwise it returns an empty string. The request
	 * carries this device's POS UID, not the stored CRM_POS_ID.
	 */
	public String logoutPos(IDataTransferListener dataListener)
	{
		Trace.Debug("[[>> logoutPos");

		String posId = DbConfig.AppInfo.getString(m_context, "CRM_POS_ID");
		if (TextUtils.isEmpty(posId)) {
			posId = "";
		} else {
			Set<String> gwUrlSet = DbConfig.AppInfo.getStringArray(m_context, "CRM_POS_URL");
			if (gwUrlSet == null) {
				posId = "";
			} else if (gwUrlSet.size() <= 0) {
				posId = "";
			} else {

				ProtPosLogout protData = new ProtPosLogout();
				protData.posId = String.valueOf(DStorePos.getInstance(m_context).getPosUid());
				PosDataManager.getInstance().postPosLogout(protData, dataListener);
			}
		}
		return posId;
	}

	/**
	 * Returns null, not an empty list, when nothing is stored. Set iteration order is not fixed,
	 * so the URL order can vary.
	 */
	public ArrayList<String> getMyGwUrls()
	{
		ArrayList<String> retList = null;
		Set<String> gwUrlSet = DbConfig.AppInfo.getStringArray(m_context, "CRM_MY_GW_URL");
		if (gwUrlSet == null || gwUrlSet.size() == 0) {
			retList = null;
		} else {
			retList = new ArrayList<String>();
			for (String str : gwUrlSet) {
				retList.add(str);
			}
		}

		return retList;
	}

	public String loginPos()
	{
		return loginPos(this);
	}

	/**
	 * Same gating and return rule as logoutPos. The request also carries this device's own gateway
	 * URLs, which may be null.
	 */
	public String loginPos(IDataTransferListener dataListener)
	{
		Trace.Debug("[[>> loginPos");

		String posId = DbConfig.AppInfo.getString(m_context, "CRM_POS_ID");
		if (TextUtils.isEmpty(posId)) {
			posId = "";
		} else {
			Set<String> gwUrlSet = DbConfig.AppInfo.getStringArray(m_context, "CRM_POS_URL");
			if (gwUrlSet == null) {
				posId = "";
			} else if (gwUrlSet.size() <= 0) {
				posId = "";
			} else {

				ProtPosLogin protData = new ProtPosLogin();
				protData.gwList = getMyGwUrls();
				protData.posId = String.valueOf(DStorePos.getInstance(m_context).getPosUid());
				PosDataManager.getInstance().postPosLogin(protData, dataListener);
			}
		}
		return posId;
	}

	@Override
	public void onResponseData(int nDataID, Data objResData) {
		// The case labels are the POS login and logout IDs. A null response is ignored.
		switch (nDataID) {
		// POS login
		case 100:
		{
			ProdPosLoginData data = (ProdPosLoginData) objResData;
			if (data != null) {
				// On login failure the stored CRM_POS_ID is cleared as well. Later target-gateway
				// requests then have an empty ID and are skipped until a new ID is stored.
				if (data.resultCode == PosProt.PROT_POS_SUCCESS) {
					m_strLoginPosId = DbConfig.AppInfo.getString(m_context, "CRM_POS_ID");
				} else {
					m_strLoginPosId = "";
					DbConfig.AppInfo.setString(m_context, "CRM_POS_ID", "");
				}
			}
		}
		break;
		// POS logout
		case 107:
		{
			ProdPosLogoutData data = (ProdPosLogoutData) objResData;
			if (data != null) {
				// A successful logout clears only the in-memory ID; the stored CRM_POS_ID stays,
				// so a later connect can log in again.
				if (data.resultCode == PosProt.PROT_POS_SUCCESS) {
					m_strLoginPosId = "";
				}
			}
		}
		break;
		}
	}

	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		switch (nDataID) {
		// POS login
		case 100:
		{
			m_strLoginPosId = "";
		}
		break;
		}
	}

	@Override
	public void onFatalError(int nError, String strErrorMsg) {

	}

	/**
	 * Builds the overlay once, adds it to the window hidden and leaves updateConnectInfoView to
	 * fill and show it. The WindowManager is obtained by reflection; any exception is printed and
	 * swallowed.
	 */
	public void enableConnectInfoView()
	{
		if (!enableConnectInfoView) {
			return;
		}

		if (m_connectInfoView == null) {
			try {
				Class<?> clsWindow = Class.forName("android.view.WindowManagerImpl");
				Method m = clsWindow.getMethod("getDefault", new Class[] {});
				WindowManager m_wm = (WindowManager) m.invoke(null, new Object[] {});
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();

				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				params.width = WindowManager.LayoutParams.WRAP_CONTENT;
				params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
				params.format = PixelFormat.TRANSLUCENT;
				params.type = WindowManager.LayoutParams.TYPE_TOAST;
				params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				params.setTitle("Toast");

				if (m_connectInfoView == null) {
					m_connectInfoView = new TextView(m_context);
				}
				if (m_connectInfoView != null) {
					m_connectInfoView.setText("Connect Info");
					m_connectInfoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					m_connectInfoView.setTextColor(Color.RED);
					m_connectInfoView.setBackgroundColor(Color.argb(255, 0, 255, 255));
					m_connectInfoView.setVisibility(View.INVISIBLE);
					m_wm.addView(m_connectInfoView, params);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Nulls the view after removing it, so a later enableConnectInfoView builds a new one.
	 */
	public void disableConnectInfoView()
	{
		try {
			Class<?> clsWindow = Class.forName("android.view.WindowManagerImpl");
			Method m = clsWindow.getMethod("getDefault", new Class[] {});
			WindowManager m_wm = (WindowManager) m.invoke(null, new Object[] {});
			if (m_connectInfoView != null) {
				m_wm.removeView(m_connectInfoView);
				m_connectInfoView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Text has the form "tablet:<uid>", "pos:<id>", then each stored URL on its own line under the
	 * two headers. trim drops the final newline. Shown only if the overlay exists.
	 */
	public void updateConnectInfoView()
	{
		StringBuffer sb = new StringBuffer();

		String tabletId = "" + DStorePos.getInstance(m_context).getPosUid();
		sb.append("tablet:" + tabletId + "\n");
		String posId = DbConfig.AppInfo.getString(m_context, "CRM_POS_ID");
		sb.append("pos:" + posId + "\n");
		sb.append("tablet ip:\n");
		Set<String> tabletIps = DbConfig.AppInfo.getStringArray(m_context, "CRM_MY_GW_URL");
		if (tabletIps != null) {
			for (String ip : tabletIps) {
				sb.append(ip + "\n");
			}
		}
		sb.append("pos ip:\n");
		Set<String> posIps = DbConfig.AppInfo.getStringArray(m_context, "CRM_POS_URL");
		if (posIps != null) {
			for (String ip : posIps) {
				sb.append(ip + "\n");
			}
		}

		if (m_connectInfoView != null) {
			m_connectInfoView.setText(sb.toString().trim());
			m_connectInfoView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads m_reqTp when it runs, so the last type set before the delay ends is the one used.
	 */
	class DelayedReqGwListRunnable implements Runnable
	{
		public int m_reqTp = REQ_TYPE_LOGIN_MY_GW;
		@Override
		public void run() {
			requestGwList(m_reqTp);
		}	    	
	}
	
	/**
	 * Returns false when init has not set a context or the service is unavailable.
	 */
	public boolean isInKeyguardRestricted()
	{
		boolean inKeyguardRestricted = false;
		if (m_context != null) {
			KeyguardManager km = (KeyguardManager)m_context.getSystemService(Context.KEYGUARD_SERVICE);
			if (km != null) {
				inKeyguardRestricted = km.inKeyguardRestrictedInputMode();
			}
		}
		return inKeyguardRestricted;
	}
	
	/**
	 * Defaults to true if PowerManager is unavailable. m_context is used without a check, so init
	 * must come first.
	 */
	public boolean isScreenOn()
	{
		boolean screenOn = true;	
	    PowerManager pm = (PowerManager) m_context.getSystemService(Context.POWER_SERVICE);
	    if (pm != null) {
	    	screenOn = pm.isScreenOn();
	    }
	    return screenOn;
	}	

	/**
	 * Carries the request type and POS ID from requestGwList into the response. Its stores and
	 * follow-up calls form the login and logout chain.
	 */
	public class GwListListener implements IDataTransferListener {
		public String m_posId = "";
		public int m_reqTp = REQ_TYPE_LOGIN_MY_GW;

		@Override
		public void onResponseData(int nDataID, Data objResponseData) {
			Trace.Debug("++ onResponseData()");
			switch (nDataID) {
			// gateway list
			case 2:
			{
				// Non-empty URLs go into a set, so duplicates from the server collapse to one
				// entry.
				Set<String> gwUrlSet = new HashSet<String>();
				ProdOfficeGatewayData data = (ProdOfficeGatewayData) objResponseData;
				if (data != null) {
					ArrayList<String>list = data.getGateWayList();
					for (String str : list) {
						if (!TextUtils.isEmpty(str)) {
							gwUrlSet.add(str);
						}
					}
				}
				// An empty result clears the POS ID only for a target login. For all other types
				// the previously stored URLs stay as they were.
				if (gwUrlSet.size() <= 0)  {
					if (m_reqTp == REQ_TYPE_LOGIN_TARGET_GW) {
						m_strLoginPosId = "";
						DbConfig.AppInfo.setString(m_context, "CRM_POS_ID", "");
					}
				} else {
					switch (m_reqTp) {
					// First step of connect: store this device's gateways, then look up the paired
					// POS.
					case REQ_TYPE_LOGIN_MY_GW:
						DbConfig.AppInfo.setStringArray(m_context, "CRM_MY_GW_URL", gwUrlSet);
						requestGwList(REQ_TYPE_LOGIN_TARGET_GW);
						break;
					case REQ_TYPE_LOGIN_TARGET_GW:
						DbConfig.AppInfo.setStringArray(m_context, "CRM_POS_URL", gwUrlSet);
						// The return is empty when the login could not be sent, which leaves
						// m_strLoginPosId empty.
						m_strLoginPosId = loginPos();
						break;
					case REQ_TYPE_LOGOUT_TARGET_GW:
						DbConfig.AppInfo.setStringArray(m_context, "CRM_POS_URL", gwUrlSet);
						m_strLoginPosId = logoutPos();
						break;
					case REQ_TYPE_REFRESH_MY_GW:
						DbConfig.AppInfo.setStringArray(m_context, "CRM_MY_GW_URL", gwUrlSet);
						break;
					case REQ_TYPE_REFRESH_TARGET_GW:
						DbConfig.AppInfo.setStringArray(m_context, "CRM_POS_URL", gwUrlSet);
						break;
					}
				}
			}
			break;
			default:
				break;
			}
		}
		/**
		 * Errors are only logged, so the chain stops and stored values stay unchanged.
		 */
		@Override
		public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
			Trace.Debug("[[>> onResponseError()");
		}

		@Override
		public void onFatalError(int nError, String strErrorMsg) {
			Trace.Debug("[[>> onFatalError()");
		}    	
	}
}
