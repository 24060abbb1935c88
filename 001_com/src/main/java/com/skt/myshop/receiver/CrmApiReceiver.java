/*
 * Receives CRM result broadcasts and a location push broadcast, and hands each one to whichever
 * page is currently set as the listener. getInstance creates one shared receiver and registers it
 * for both actions under a permission. setListener then names the page. onReceive picks a handler
 * by the CRM message type, and that handler parses the JSON extra into a result object and calls
 * the matching page method.
 */
package com.skt.myshop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmmemberAgreeResultData;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmmemberCertResultData;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmmemberQueryResultData;
import com.skt.myshop.dataprotocols.pos.data.ProdPosNotifyCrmSignData;
import com.skt.myshop.dataprotocols.pos.protocol.ProtCrmToPosMemberAgreeRes;
import com.skt.myshop.dataprotocols.pos.protocol.ProtCrmToPosMemberCertRes;
import com.skt.myshop.dataprotocols.pos.protocol.ProtCrmToPosMemberQueryRes;
import com.skt.myshop.dataprotocols.pos.protocol.ProtCrmToPosNotifyCrmSignRes;
import com.skt.myshop.service.JerryCrmActionType;

import org.json.JSONException;

public class CrmApiReceiver extends BroadcastReceiver
{
	/**
	 * Action that CRM results arrive on; onReceive compares the incoming action against it, and
	 * init registers it together with LBS_PUSH_ACTION.
	 */
	static public final String CRM_API_ACTION = "com.skt.myshop.CRM_API_ACTION";
	/**
	 * Created and registered by the first getInstance call; every later call returns this same
	 * object.
	 */
	static private CrmApiReceiver m_instance = null;
	/**
	 * The single page that receives parsed results; each setListener call replaces it, and while
	 * it is null every handler drops its message.
	 */
	private AbstractPage m_page = null;

	/**
	 * CrmApiReceiver
	 * 
	 */
	public CrmApiReceiver()
	{
		Trace.Debug(">> CrmApiReceiver.CrmReceiver()");
	}

	/**
	 * getInstance
	 * 
	 * @return the shared receiver instance
	 */
	synchronized static public CrmApiReceiver getInstance(Context context)
	{
		Trace.Debug("++ CrmApiReceiver.getInstance()");

		// Only the first call creates and registers the receiver, so the context passed on later
		// calls is not used; if that first context is null the instance is kept but not
		// registered.
		if (m_instance == null)
		{
			m_instance = new CrmApiReceiver();
			m_instance.init(context);
		}
		return m_instance;
	}

	/**
	 * Init
	 * 
	 * @param context
	 */
	private void init(Context context)
	{
		Trace.Debug(">> CrmApiReceiver.init()");

		if (context != null)
		{
			// Crm-Api Receiver Initialize
			IntentFilter filter = new IntentFilter();
			filter.addAction(CRM_API_ACTION);
			filter.addAction("LBS_PUSH_ACTION");
			// Both actions share this one registration with its permission string, so only senders
			// holding that permission reach onReceive, for either action.
			context.registerReceiver(this, filter, "com.skt.myshop.permission.CRM_API", null);
		}
	}

	/**
	 * SetListener
	 * 
	 * @param page
	 */
	public void setListener(AbstractPage page)
	{
		Trace.Debug(">> CrmApiReceiver.setListener()");
		m_page = page;
	}

	/**
	 * onReceive
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Trace.Debug("++ CrmApiReceiver.onReceive()");
		String strAction = intent.getAction();

		// Receive CRM Message from Jerry Message Service
		String msgType = intent
				.getStringExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_TYPE");
		// Both extras are read for every action, though only the CRM branch uses them: the type
		// selects the handler and the JSON is given to it.
		String jsonData = intent
				.getStringExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_JSON_DATA");

		if (strAction.compareTo(CRM_API_ACTION) == 0)
		{
			Trace.Debug(">> CRM_API_ACTION");
			// With no page set, CRM messages are dropped before any parsing.
			if (m_page != null)
			{
				// Maps the type string onto the action enum; a type with no case below falls to
				// default and is ignored.
				JerryCrmActionType actionType = JerryCrmActionType
						.valueOfEx(msgType);
				switch (actionType)
				{
				case UI_MSG_MEMBER_QUERYRESULT:
					responseMemberQueryResult(jsonData);
					break;
				case UI_MSG_MEMBER_AGREERESULT:
					responseMemberAgressResult(jsonData);
					break;
				case UI_MSG_MEMBER_CERTRESULT:
					responseMemberCertResult(jsonData);
					break;
				case UI_MSG_CANCEL:
					// A cancel carries no payload, so the JSON extra is not passed on.
					responseTimeoutCancel();
					break;
				case UI_MSG_NOTIFY_CRMSIGN:
					responseNotityCrmSignStatus(jsonData);
					break;
				default:
					break;
				}
			}
		}
		else if (strAction.compareTo("LBS_PUSH_ACTION") == 0)
		{
			// The location push uses neither extra; the null check on the page happens inside
			// responseCustomerVisit.
			responseCustomerVisit();
		}
		Trace.Debug("-- CrmReceiver.onReceive()");
	}

	private void responseMemberQueryResult(String jsonData)
	{
		// Parses the JSON body into the protocol object, then forwards its data to the page; a
		// JSONException is only printed, and getData is still read and forwarded afterward.
		ProtCrmToPosMemberQueryRes protocol = new ProtCrmToPosMemberQueryRes();
		try
		{
			protocol.parseJSONBody(jsonData);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// The cast depends on this protocol's getData returning a query result object.
		ProdPosCrmmemberQueryResultData data = (ProdPosCrmmemberQueryResultData) protocol
				.getData();
		if (m_page != null)
		{
			m_page.responseMemberQueryResult(data);
		}
	}

	private void responseMemberAgressResult(String jsonData)
	{
		// Same parse-then-forward steps as the query result, for the member agree result, which
		// goes to the page's responseMemberAgreeResult.
		ProtCrmToPosMemberAgreeRes protocol = new ProtCrmToPosMemberAgreeRes();
		try
		{
			protocol.parseJSONBody(jsonData);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		ProdPosCrmmemberAgreeResultData data = (ProdPosCrmmemberAgreeResultData) protocol
				.getData();
		if (m_page != null)
		{
			m_page.responseMemberAgreeResult(data);
		}
	}

	private void responseMemberCertResult(String jsonData)
	{
		// Same parse-then-forward steps, for the member certification result.
		ProtCrmToPosMemberCertRes protocol = new ProtCrmToPosMemberCertRes();
		try
		{
			protocol.parseJSONBody(jsonData);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		ProdPosCrmmemberCertResultData data = (ProdPosCrmmemberCertResultData) protocol
				.getData();
		if (m_page != null)
		{
			m_page.responseMemberCertResult(data);
		}
	}

	private void responseTimeoutCancel()
	{
		if (m_page != null)
		{
			m_page.responseTimeoutCancel();
		}
	}

	private void responseNotityCrmSignStatus(String jsonData)
	{
		// Same parse-then-forward steps, for the CRM sign status notice.
		ProtCrmToPosNotifyCrmSignRes protocol = new ProtCrmToPosNotifyCrmSignRes();
		try
		{
			protocol.parseJSONBody(jsonData);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		ProdPosNotifyCrmSignData data = (ProdPosNotifyCrmSignData) protocol
				.getData();

		if (m_page != null)
			m_page.responseNotityCrmSignStatus(data);
	}

	private void responseCustomerVisit()
	{
		if (m_page != null)
			m_page.responseCustomerVisit();
	}
}
