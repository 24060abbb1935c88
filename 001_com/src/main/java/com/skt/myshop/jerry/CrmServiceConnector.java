/*
 * Sends CRM requests over Messenger to a service in this app's package, through one lazily created
 * shared connector. requestAction builds a message from the CrmMsgData and either queues it and
 * starts a bind when not bound, or sends it at once when bound. It then blocks the caller on
 * data.out for up to RESPONSE_WAIT_TIMEOUT. On connect, the connector sends MSG_REGISTER with its
 * own reply Messenger. Replies arrive on a dedicated HandlerThread, where the register reply
 * flushes the queue, and mPendingMsgs is the lock shared between requestAction and that handler.
 */
package com.skt.myshop.jerry;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.Toast;

import com.skt.myshop.assist.Trace;

import java.util.ArrayList;

/**
 * @brief CRM 데이터 (Jerry) 와 통신 클래스
 * CRM 앱과 데이터 교환을 위해, 서비스 connect/disconnect, request/response 데이터 처리 담당 클래스
 */
public class CrmServiceConnector {

	private Context mCtx;
	public static CrmServiceConnector mServiceConnector = null;
	
	/**
	 * Milliseconds: 30 * 1000 bounds how long requestAction blocks on each request at 30 seconds.
	 */
	public static long RESPONSE_WAIT_TIMEOUT = 30 * 1000;
	
	Messenger mServiceMessenger = null;
	boolean mBound;
	Messenger mClientMessenger = null;
	Message reqMsg = null;
	ArrayList<Message> mPendingMsgs = new ArrayList<Message>();
	/**
	 * True while a bind started by requestAction is pending; it stops later requests from binding
	 * again and is cleared in onServiceConnected.
	 */
	boolean mBinding;
	
	private final IncomingHandler handler;
	private final HandlerThread handlerThread;


	public CrmServiceConnector(Context ctx)
	{
		Trace.Debug("CrmServiceConnector");
		this.mCtx = ctx;
		
		// Replies are handled on this thread's looper rather than the caller's, so the handler can
		// run while requestAction is blocked waiting.
		handlerThread = new HandlerThread("IPChandlerThread");
		handlerThread.start();
		
		handler = new IncomingHandler(handlerThread);
		mClientMessenger = new Messenger(handler);
	}

	class IncomingHandler extends Handler
	{
		public IncomingHandler(HandlerThread thr) {
			super(thr.getLooper());
		}

		@Override
		public void handleMessage(Message msg)
		{
			// Codes with no matching type map to MSG_UNKNOWN and fall to the default branch, as
			// does every reply other than MSG_REGISTER.
			JerryCrmMsgType msgType = JerryCrmMsgType.valueOf(msg.what);
			switch(msgType)
			{
			// The service's register reply triggers sending the requests queued while unbound.
			case MSG_REGISTER:
				synchronized (mPendingMsgs)
				{
				try
				{
					while (!mPendingMsgs.isEmpty())
						mServiceMessenger.send(mPendingMsgs.remove(0));
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
				}
				}

				break;
			default:
				break;
			}
		}
	}

	public void toast(String text)
	{
		Toast.makeText(this.mCtx.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}


	public boolean bindService()
	{
		Trace.Debug("CrmServiceConnector bindService");
		Intent i = new Intent(JerryCrmServiceAction.ACTION_BIND);
		i.setPackage(this.mCtx.getPackageName());
		// requestAction stores this result in mBinding, so a false return lets the next request
		// try to bind again.
		return this.mCtx.getApplicationContext().bindService(i, mConnection, Context.BIND_AUTO_CREATE);
	}

	public void unbindService()
	{
		Trace.Debug("CrmServiceConnector unbindService");
		if (mBound)
		{
			this.mCtx.getApplicationContext().unbindService(mConnection);
			mBound = false;
		}
	}

	private ServiceConnection mConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName className, IBinder service)
		{
			Trace.Debug("CrmServiceConnector onServiceConnected");
			mServiceMessenger = new Messenger(service);

			// The register message carries replyTo, so the service can answer on mClientMessenger,
			// which routes to IncomingHandler.
			Message msg = Message.obtain(null,JerryCrmMsgType.MSG_REGISTER.mType, 0, 0);
			msg.replyTo = mClientMessenger;

			try
			{
				mServiceMessenger.send(msg);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
			// mBound is set once the register message has been handed to send, even if sending
			// threw.
			mBound = true;
			mBinding = false;
		}

		@Override
		public void onServiceDisconnected(ComponentName className)
		{
			Trace.Debug("CrmServiceConnector onServiceDisconnected");
			mServiceMessenger = null;
			// With mBound false and mBinding already cleared on connect, the next requestAction
			// queues its message and calls bindService again.
			mBound = false;
		}
	};

	public void setRequestMsg(CrmMsgData data)
	{
		// The CrmMsgData travels as obj. Each call replaces reqMsg.
		reqMsg = Message.obtain(null, data.msgType.mType, 0, 0);
		reqMsg.obj = data;
		reqMsg.replyTo = mClientMessenger;
	}

	public void sendMsg()
	{
		try
		{
			// Needs a connected mServiceMessenger; requestAction calls this only when mBound is
			// true.
			mServiceMessenger.send(reqMsg);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public static void requestAction(Context context, CrmMsgData data)
	{
		// The first caller's Context is kept and used for all later binds.
		if (mServiceConnector == null)
			mServiceConnector = new CrmServiceConnector(context);

		try
		{
			// Holding data.out through enqueue and send means writeResponse, which notifies under
			// the same lock, cannot notify before this thread waits; a null out throws here and
			// the request is never sent.
			synchronized (data.out)
			{
				synchronized (mServiceConnector.mPendingMsgs)
				{
				mServiceConnector.setRequestMsg(data);
	
				// Until bound, requests are queued and go out after the register reply; the first
				// of them binds. Later calls send at once.
				if (!mServiceConnector.mBound)
				{
					mServiceConnector.mPendingMsgs.add(mServiceConnector.reqMsg);
					if (!mServiceConnector.mBinding)
						mServiceConnector.mBinding = mServiceConnector.bindService();
				}
				else
				{
					mServiceConnector.sendMsg();
				}
				}
				
				// Returns on writeResponse's notify or after the timeout, with no value telling
				// the caller which happened.
				data.out.wait(RESPONSE_WAIT_TIMEOUT);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
