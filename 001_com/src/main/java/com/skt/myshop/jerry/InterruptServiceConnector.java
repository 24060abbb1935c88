/*
 * Sends interrupt requests to a service bound with ACTION_BIND in this app's package, through one
 * lazily created shared connector. requestAction either queues the message and starts a bind when
 * not bound, or sends it at once when bound; onServiceConnected flushes the queue. Unlike
 * CrmServiceConnector, it sets no replyTo, registers nothing and does not wait for an answer.
 */
package com.skt.myshop.jerry;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.skt.myshop.assist.Trace;

import java.util.ArrayList;

/**
 * @brief 인터럽트 메세지 전송 및 서비스 connect/disconnect 클래스
 * 인터럽트 서비스(동기화 요청부)에 connect/disconnect 하고 요청 메세지를 전달하는 클래스
 */
public class InterruptServiceConnector {
	public static final String ACTION_BIND = "com.skt.myshop.dbsync.ACTION_BIND";
	
	private Context mCtx;
	public static InterruptServiceConnector mServiceConnector = null;
	
	Messenger mServiceMessenger = null;
	boolean mBound;
	Message reqMsg = null;
	ArrayList<Message> mPendingMsgs = new ArrayList<Message>();
	boolean mBinding;
	
	public InterruptServiceConnector(Context ctx)
	{
		Trace.Debug("InterruptServiceConnector");
		this.mCtx = ctx;
	}

	public boolean bindService()
	{
		Trace.Debug("InterruptServiceConnector bindService");
		Intent i = new Intent(ACTION_BIND);
		i.setPackage(this.mCtx.getPackageName());
		return this.mCtx.getApplicationContext().bindService(i, mConnection, Context.BIND_AUTO_CREATE);
	}

	public void unbindService()
	{
		Trace.Debug("InterruptServiceConnector unbindService");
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
			Trace.Debug("InterruptServiceConnector onServiceConnected");
			mServiceMessenger = new Messenger(service);
			synchronized (mPendingMsgs)
			{
			try
			{
				// On connect the pending requests are sent right away, with no register step first.
				while (!mPendingMsgs.isEmpty())
					mServiceMessenger.send(mPendingMsgs.remove(0));
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
			// mBound is set inside the queue lock after the flush. A concurrent requestAction
			// therefore either queues before the flush or sends directly after it, which keeps the
			// queued order.
			mBound = true;
			mBinding = false;
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className)
		{
			Trace.Debug("InterruptServiceConnector onServiceDisconnected");
			mServiceMessenger = null;
			// After a disconnect the next request queues and binds again, since mBinding was
			// cleared on connect.
			mBound = false;
		}
	};

	public void setRequestMsg(String data, int msgType)
	{
		reqMsg = Message.obtain(null, msgType, 0, 0);
		// The payload is the String itself, and no reply Messenger is attached.
		reqMsg.obj = data;
	}

	public void sendMsg()
	{
		try
		{
			mServiceMessenger.send(reqMsg);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public static void requestAction(Context context, String data, int msgType)
	{
		if (mServiceConnector == null)
			mServiceConnector = new InterruptServiceConnector(context);

		try
		{
			// Locks on the data String instance; the inner mPendingMsgs lock is what orders
			// requests against onServiceConnected.
			synchronized (data)
			{
			synchronized (mServiceConnector.mPendingMsgs)
			{
				mServiceConnector.setRequestMsg(data, msgType);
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
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
