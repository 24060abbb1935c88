/*
 * Shows a web page inside a dialog and lets that page report an authentication result or ask to
 * close through a JavaScript bridge. The constructor inflates the layout and finds the views, but
 * stores the URL without loading it. uiDrawMsgBox sets the tokens, registers the bridge and
 * installs a chrome client for popup windows and JS alert/confirm, then loads the page. Bridge
 * methods run on a WebView background thread, so they post to m_handler, which closes the dialog
 * with code 0 and a "|"-joined result or with code 1. dismiss releases the web view once before
 * the base class dismisses.
 */
package com.skt.myshop.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.webkit.JavascriptInterface;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.home.component.MyshopWebView;

public class WebviewPopup extends AbstractDialog implements View.OnClickListener 
{
	/**
	 * Name under which the bridge object is visible to page scripts, so the page calls
	 * WebviewPopupScript.successPhoneAuth(...) and so on.
	 */
	private static final String JS_INTERFACE_NAME 	= "WebviewPopupScript";
	
	/**
	 * Joins the bridge's result fields into the single string passed to close(0, ...); n fields
	 * give n-1 separators.
	 */
	public static final String RESULT_SEPARATOR 	= "|";  
	
	/**
	 * Frame that receives the child WebViews created by window.open, stacked so the last child is
	 * the topmost window.
	 */
	private FrameLayout				m_flContent		= null;
	private MyshopWebView 			m_wvWebview		= null;
	
	private String					m_strURL        = "";
	
	private AbstractPage			m_objPage 		= null;
	/**
	 * Bound to the looper of the thread that constructs the popup; bridge callbacks post through
	 * it so close() runs there rather than on the WebView's script thread.
	 */
	private Handler					m_handler     	= new Handler();
	
	/**
	 * The page serves both as the dialog's context and as the source of the stored tokens read in
	 * uiDrawMsgBox.
	 */
	public WebviewPopup(AbstractPage page, IMsgBoxListener hdlr, String strUrl)
	{
		super(page);
		
		// The content view must be set before findViewById can find the web view and frame below.
		this.setContentView(R.layout.dlg_webview);

		this.m_objPage		= page;
		this.m_dlListener 	= hdlr;
		this.m_strURL       = strUrl;
		
		this.m_wvWebview	= (MyshopWebView) this.findViewById(R.id.DLG_WV_WEBVIEW);
		this.m_flContent	= (FrameLayout)this.findViewById(R.id.DLG_FL_CONTENT);
	}
	
	//==========================================================================================================
	// 스크롤 설정 (스크롤이 꺼지면 드래그 이벤트를 막는다)
	//==========================================================================================================
	public void setEnableScroll(boolean verticalScrollBarEnabled, boolean horizontalScrollBarEnabled)
	{
		this.m_wvWebview.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
		this.m_wvWebview.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled);
		// Clears any earlier touch filter so that enabling both axes restores normal touch
		// handling.
		this.m_wvWebview.setOnTouchListener(null);
		
		// Disabling either axis blocks dragging on both, because the filter consumes every move
		// event regardless of direction; for example, (true, false) also stops vertical scrolling.
		if (verticalScrollBarEnabled == false || horizontalScrollBarEnabled == false)
		{
			this.m_wvWebview.setOnTouchListener(new View.OnTouchListener()  
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// Consuming ACTION_MOVE keeps the WebView from scrolling, while down and up
					// events pass through so taps and links still work.
					return (event.getAction() == MotionEvent.ACTION_MOVE);
				}
			});
		}		
	}
	
	//==========================================================================================================
	// Layout 초기화
	//==========================================================================================================
	@Override
	public void uiDrawMsgBox()
	{
		// Tokens and the bridge are set before buildWebview, and the URL is loaded only after all
		// configuration below.
		this.m_wvWebview.setAuthToken(DbConfig.AppInfo.getString(this.m_objPage, "AUTH_TOKEN"));
		this.m_wvWebview.setPosToken(DbConfig.AppInfo.getString(this.m_objPage, "POS_TOKEN"));
		this.m_wvWebview.addJavascriptInterface(new JavascriptBridge(), JS_INTERFACE_NAME);
		this.m_wvWebview.buildWebview(this.m_objPage);

		// These two settings, together with onCreateWindow, let page scripts open new windows as
		// child WebViews.
		this.m_wvWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.m_wvWebview.getSettings().setSupportMultipleWindows(true);
        this.m_wvWebview.setWebChromeClient(new WebChromeClient()
        {
        	@SuppressLint("SetJavaScriptEnabled")
			@Override
    		public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) 
        	{
        		// Each child gets the same chrome client (this), so nested windows and alerts in
        		// it are handled the same way.
        		WebView newWebView = new WebView(getContext());
        		newWebView.getSettings().setJavaScriptEnabled(true);
        		newWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        		newWebView.getSettings().setSupportMultipleWindows(true);
        		newWebView.setWebChromeClient(this);
    		  	
        		newWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    		    
    		    // Added on top of the main web view; onCloseWindow removes the topmost child.
    		    m_flContent.addView(newWebView);
    		    // Handing the new view back through the transport and sending the message
    		    // completes the window; returning true reports that a window was created.
    		    WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
    		    transport.setWebView(newWebView);
    		    resultMsg.sendToTarget();
            	
        		return true;
    		}
            
            @Override
        	public void onCloseWindow(WebView window)
            {
                // The window argument is not consulted: the most recently added child is removed,
                // so closes are matched to opens last-in-first-out.
                m_flContent.removeViewAt(m_flContent.getChildCount()-1);
            }
            
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {
                // Shows alert() as a native dialog; every exit path (OK, cancel, back key)
                // resolves the JsResult so the page's script can continue.
                AlertDialog dialog = new AlertDialog.Builder(m_objPage).setMessage(message) 
                	        .setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() 
                		    {           
                	        	public void onClick(DialogInterface dialog, int which) 
                	        	{
                	                result.confirm();
                	        	} 
                		    })
                		    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() 
                		    {
                	    		public void onClick(DialogInterface dialog, int which) 
                	    		{
                	                result.cancel();
                	    		} 
                		    })
                		    .setOnCancelListener(new DialogInterface.OnCancelListener() 
                		    {
                	    		public void onCancel(DialogInterface dialog) 
                	    		{
                	                result.cancel();
                	    		} 
                		    }).create();
                // Outside taps do nothing; the back key still cancels, which goes through onCancel
                // to result.cancel().
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                // Returning true tells the WebView the alert is handled, so its own dialog is not
                // shown.
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
            {
                // Same dialog as for alerts: OK makes the page's confirm() return true, and cancel
                // or back makes it return false.
                AlertDialog dialog = new AlertDialog.Builder(m_objPage).setMessage(message) 
                	        .setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() 
                		    {           
                	    		public void onClick(DialogInterface dialog, int which) 
                	    		{
                	                result.confirm();
                	    		} 
                	        })
                		    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() 
                		    {
                	    		public void onClick(DialogInterface dialog, int which) 
                	    		{
                	                result.cancel();
                	    		} 
                		    })
                		    .setOnCancelListener(new DialogInterface.OnCancelListener() 
                		    {
                	    		public void onCancel(DialogInterface dialog) 
                	    		{
                	                result.cancel();
                	    		} 
                		    }).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                
                return true;
            }                                        
        });
        this.m_wvWebview.loadURLWithDefaultHeader(m_strURL);	
        
        // Base class drawing runs only after the page load has been started.
        super.uiDrawMsgBox();
    }
	
	//==========================================================================================================
	// OnClickListener 이벤트 처리.
	//==========================================================================================================
	@Override
	public void onClick(View v) 
	{
		// The exit button ends the dialog with code 1, the same code the page's closeDialog sends.
		if (v.getId() == R.id.DLG_IB_EXIT)
		{
			this.close(1);
		}
	}
	
	//==========================================================================================================
	// back key 처리.
	//==========================================================================================================
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
    {
		boolean bResult = false;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
			{
				// Back navigates within the page history only when there is history and the web
				// view allows its use; otherwise the base class handles the key.
				if (this.m_wvWebview.canGoBack() && this.m_wvWebview.isUseHistory())
				{
					this.m_wvWebview.goBack();
					bResult = true;
				}
				else
				{
					bResult = super.onKeyUp(keyCode, event);
				}
			}
			break;
			
			default:
			{
				bResult = super.onKeyUp(keyCode, event);
			}
			break;
		}
		
		return bResult;
    }
	
    @Override
    public void dismiss() 
    {
    	// The null check makes a second dismiss skip the release step; the web view is released
    	// only once.
    	if (this.m_wvWebview != null)
    	{
    		this.m_wvWebview.finishWebView();
    		this.m_wvWebview = null;
    	}
    	
		super.dismiss();
    }
    
	private class JavascriptBridge
	{
		@JavascriptInterface
		public void successPhoneAuth(String strOwnerName, String strBirthDate, String strTelecom, String strPhoneNum, String strGender, String strNational)
		{
			Trace.Debug(">> WebviewPopup.JavascriptBridge.successPhoneAuth()");
			Trace.Debug("++ strOwnerName  = [%s]", strOwnerName);
			Trace.Debug("++ strBirthDate  = [%s]", strBirthDate);
			Trace.Debug("++ strTelecom    = [%s]", strTelecom);
			Trace.Debug("++ strPhoneNum   = [%s]", strPhoneNum);
			Trace.Debug("++ strGender     = [%s]", strGender);
			Trace.Debug("++ strNational   = [%s]", strNational);

			// Six fields in fixed order; for example ("n","b","t","p","g","c") gives
			// "n|b|t|p|g|c", and a null argument becomes the text "null" by string concatenation.
			String strResult = strOwnerName + RESULT_SEPARATOR;
			strResult = strResult + strBirthDate + RESULT_SEPARATOR;
			strResult = strResult + strTelecom + RESULT_SEPARATOR;
			strResult = strResult + strPhoneNum + RESULT_SEPARATOR;
			strResult = strResult + strGender + RESULT_SEPARATOR;
			strResult = strResult + strNational;

			final String ret = strResult;
			// Posting moves close() onto the handler's thread; the result string is final so the
			// Runnable can capture it.
			m_handler.post(new Runnable() 
			{
			    @Override
			    public void run() 
			    {
			    	close(0, ret);
			    }
			});
		}
		
		@JavascriptInterface
		public void successNiceAuth(String strName, String strBirthDate, String strGender, String strNational, String strDupInfo)
		{
			Trace.Debug(">> WebviewPopup.JavascriptBridge.successNiceAuth()");
			Trace.Debug("++ strName      = [%s]", strName);
			Trace.Debug("++ strBirthDate = [%s]", strBirthDate);
			Trace.Debug("++ strGender    = [%s]", strGender);
			Trace.Debug("++ strNational  = [%s]", strNational);
			Trace.Debug("++ strDupInfo   = [%s]", strDupInfo);

			// Five fields, ordered name, birth date, gender, national, dup info, so consumers must
			// tell this layout apart from the six-field phone result.
			String strResult = strName + RESULT_SEPARATOR;
			strResult = strResult + strBirthDate + RESULT_SEPARATOR;
			strResult = strResult + strGender + RESULT_SEPARATOR;
			strResult = strResult + strNational + RESULT_SEPARATOR;
			strResult = strResult + strDupInfo;
			
			final String ret = strResult;
			m_handler.post(new Runnable() 
			{
			    @Override
			    public void run() 
			    {
			    	close(0, ret);
			    }
			});
		}
		
		@JavascriptInterface
		public void closeDialog()
		{
			Trace.Debug("++ WebviewPopup.JavascriptBridge.closeDialog()");
			m_handler.post(new Runnable() 
			{
			    @Override
			    public void run() 
			    {
			    	// Closes with code 1 and no data, the same as the exit button.
			    	close(1);
			    }
			});
		}
	}
}
