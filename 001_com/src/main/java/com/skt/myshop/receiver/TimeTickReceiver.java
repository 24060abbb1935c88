/*
 * Forwards the system's once-a-minute time tick to the page currently set as the listener.
 * getInstance creates one shared receiver and registers it for ACTION_TIME_TICK on its first call.
 * setListener chooses the page, and each tick makes it refresh its clock and then run its
 * per-minute work.
 */
package com.skt.myshop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.page.AbstractPage;

public class TimeTickReceiver extends BroadcastReceiver
{
	/**
	 * Created and registered on the first getInstance call only; later calls return it unchanged.
	 */
	static private TimeTickReceiver m_instance = null;
	private AbstractPage m_page = null;

	/**
	 * TimeTickReceiver
	 * 
	 */
	public TimeTickReceiver()
	{
		Trace.Debug(">> TimeTickReceiver.TimeTickReceiver()");
	}

	/**
	 * getInstance
	 * 
	 * @return the shared receiver instance
	 */
	synchronized static public TimeTickReceiver getInstance(Context context)
	{
		Trace.Debug("++ TimeTickReceiver.getInstance()");

		if (m_instance == null)
		{
			m_instance = new TimeTickReceiver();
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
		Trace.Debug(">> TimeTickReceiver.init()");

		if (context != null)
		{
			// Time-Tick Receiver Initialize
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			// ACTION_TIME_TICK is delivered only to receivers registered at run time like this,
			// not to ones declared in the manifest.
			context.registerReceiver(this, filter);
		}
	}

	/**
	 * SetListener
	 * 
	 * @param page
	 */
	public void setListener(AbstractPage page)
	{
		Trace.Debug(">> TimeTickReceiver.setListener()");
		m_page = page;
	}

	/**
	 * onReceive
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Trace.Debug("++ TimeTickReceiver.onReceive()");
		String strAction = intent.getAction();

		if (strAction.compareTo(Intent.ACTION_TIME_TICK) == 0)
		{
			Trace.Debug(">> Intent.ACTION_TIME_TICK");
			// With no page set the tick is ignored; otherwise setCurrentTime runs before
			// onPassOneMinute on each tick.
			if (m_page != null)
			{
				Trace.Debug(">> m_page != null");
				m_page.setCurrentTime();
				m_page.onPassOneMinute();
			}
		}
		Trace.Debug("-- TimeTickReceiver.onReceive()");
	}
}
