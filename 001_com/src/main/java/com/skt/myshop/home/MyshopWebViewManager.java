/*
 * Keeps one-shot result callbacks for web views, keyed by the millisecond time at registration, so
 * code that opens a payment flow can hand back a number and later take the callback out again.
 * OnPaymentResult reports the outcome by posting a JavaScript call paymentResult(0), (1) or (2)
 * into the stored web view.
 */
package com.skt.myshop.home;

import android.os.Handler;

import com.skt.myshop.home.component.MyshopWebView;

import java.util.HashMap;

public class MyshopWebViewManager 
{
	/**
	 * Static, so every caller of getInstance shares the same entries; entries leave only through
	 * getWebViewListener.
	 */
	private static HashMap<Long, OnWebViewResult> 		m_listenerQueue 	= new HashMap<Long, OnWebViewResult>();
	
	private static MyshopWebViewManager	m_instance = null;
	
	public static MyshopWebViewManager getInstance()
	{
		if( null == m_instance )
		{
			m_instance = new MyshopWebViewManager();
		}
		return m_instance;
	}
	
	private MyshopWebViewManager()
	{
	}
	
	/**
	 * Returns -1 for a null listener without storing anything; otherwise the key is
	 * System.currentTimeMillis() and the caller must keep it to retrieve the listener later.
	 */
	public long addWebViewListener( OnWebViewResult listener )
	{
		long lKey = -1;
		if( null == listener )
		{
			return lKey;
		}
		
		lKey = System.currentTimeMillis();
		
		// listener 등록
		m_listenerQueue.put( lKey, listener );
		
		return lKey;
	}
	
	/**
	 * Keys of zero or below, such as the -1 from a null registration, return null without touching
	 * the map; otherwise the entry is removed, so a key yields its listener at most once.
	 */
	public OnWebViewResult getWebViewListener( long lkey )
	{
		if( 0 >= lkey )
		{
			return null;
		}
		
		return m_listenerQueue.remove( lkey );
	}
	
	public static abstract class OnWebViewResult
	{
		protected MyshopWebView m_webview = null;
		
		public OnWebViewResult( MyshopWebView myshopWebview )
		{
			m_webview = myshopWebview;
		}
	}
	
	public static class OnPaymentResult extends OnWebViewResult
	{
		/**
		 * The no-argument Handler binds to the Looper of the thread that constructs this object,
		 * so every loadURL below runs on that thread.
		 */
		protected Handler	m_handler = new Handler();
		
		public OnPaymentResult( MyshopWebView myshopWebview )
		{
			super( myshopWebview );
		}
		
		public void onSuccess()
		{
			// 결제 결과 전달(성공)
			m_handler.post( 
					new Runnable() 
					{
						public void run() 
						{
							m_webview.loadURL( "javascript:paymentResult(0)" );
						}
					} );
		}

		public void onPassPayment()
		{
			// 결제 결과 전달(보류)
			m_handler.post( 
					new Runnable() 
					{
						public void run() 
						{
							m_webview.loadURL( "javascript:paymentResult(1)" );
						}
					} );
		}
		
		public void onCancel()
		{
			// 결제 결과 전달(취소)
			m_handler.post( 
					new Runnable() 
					{
						public void run() 
						{
							m_webview.loadURL( "javascript:paymentResult(2)" );
						}
					} );
		}
	}
}
