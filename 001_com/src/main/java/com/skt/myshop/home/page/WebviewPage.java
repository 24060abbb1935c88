/*
 * Hosts a MyshopWebView in an abstract page that subclasses complete by supplying a title, page
 * data setup and back handling. initialPageSetting inflates the layout and adds a hidden TopView
 * to the top area, showing that area and its title only when getTitleString returns text. It then
 * hands tokens, a web client, a file-chooser chrome client and an optional JavaScript bridge to
 * the web view before calling buildWebview. initialDataSetting calls the subclass's initPage, and
 * subclasses load pages through the loadURL helpers. The back key walks web history where allowed
 * and otherwise calls backFinish. File uploads round-trip through FileWebChromeClient,
 * startActivityForResult and onActivityResult by way of mUploadMessage.
 */
package com.skt.myshop.home.page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.home.component.MyshopWebView;

import java.util.Map;

public abstract class WebviewPage extends AbstractPage {

	/**
	 * Request code that pairs the chooser started by FileWebChromeClient with its result in
	 * onActivityResult; results with any other request code leave mUploadMessage alone.
	 */
	private static final int 			FILECHOOSER_RESULTCODE = 0x3F1;

	private MyshopWebView m_wvWebview 		= null;
	private LinearLayout m_llTopView 		= null;
	private FontTextView m_tvTitle 			= null;
	protected TopView m_topView 			= null;

	/**
	 * Callback from the page's file input, held from openFileChooser until onActivityResult
	 * delivers a Uri or null and clears it; null while no chooser is pending.
	 */
	private ValueCallback<Uri> mUploadMessage = null;

	/**
	 * onResume
	 */
	@Override
	protected void onResume(){		
		super.onResume();
		// Brings the delivery icon animation in line with the application-wide flag each time the
		// page resumes; setTitleBar_DeliveryIconAnimationStart does nothing until
		// initialPageSetting has created m_llTopView.
		if(MyShopApplication.isCID_RECEIVE()) {
			setTitleBar_DeliveryIconAnimationStart(true);
		} else {
			setTitleBar_DeliveryIconAnimationStart(false);
		}
	}
			
	/**
	 * initialPageSetting
	 */
	@Override
	protected void initialPageSetting()
	{
		Trace.Debug("++ WebviewPage.initialPageSetting()");
		
		// Layout Setting
		setContentView(R.layout.act_webview);
		m_llTopView = (LinearLayout)findViewById(R.id.WV_LL_TOP_AREA);
		LinearLayout.LayoutParams llParam =new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		m_topView = new TopView(this, 103, this);	
		m_topView.setTitleText(getResources().getString(R.string.str_sale));
		m_llTopView.addView(m_topView, llParam);
		// The top area starts hidden and is revealed below only when the subclass supplies a
		// non-empty title, so pages without a title show the web view alone.
		m_llTopView.setVisibility(View.GONE);
		
		m_tvTitle = (FontTextView)findViewById(R.id.TOP_TITLE);
		
		// get Title
		String strTitle = getTitleString();
		if(!UtilStr.isEmpty(strTitle)){
			m_llTopView.setVisibility(View.VISIBLE);
			m_tvTitle.setText(strTitle);
		}
		
		// WEBVIEW Setting
		m_wvWebview = (MyshopWebView)findViewById(R.id.WV_WEBVIEW);
		// Tokens come from the overridable getters, which by default read AUTH_TOKEN and POS_TOKEN
		// from DbConfig.AppInfo; overriding isNeedPosToken lets a subclass turn off the POS token.
		m_wvWebview.setAuthToken(getAuthToken());
		m_wvWebview.setPosToken(getPosToken());
		m_wvWebview.setNeedPosToken(isNeedPosToken());
		// get WebviewClient
		m_wvWebview.setMyshopWebViewClient(getMyshopWebViewClient());
		// The chrome client is always FileWebChromeClient, so file inputs in any loaded page reach
		// this activity's chooser flow.
		m_wvWebview.setMyshopChromeWebViewClient(new FileWebChromeClient());
		
		// get JavascriptBridge
		Object javascriptBridge = getJavascriptBridge();
		String strInterfaceName = getJavascriptBridgeName();
		// The bridge is registered only when a subclass overrides both getJavascriptBridge and
		// getJavascriptBridgeName; if either keeps its null default, nothing is exposed to
		// scripts.
		if(javascriptBridge != null && !UtilStr.isEmpty(strInterfaceName)) {
			m_wvWebview.addJavascriptInterface(javascriptBridge, strInterfaceName);
		}
		
		// Page-title updates from the web view overwrite m_tvTitle only when a non-empty initial
		// title has made the top area visible.
		if(!UtilStr.isEmpty(strTitle)) {
			m_wvWebview.setOnChangeListener(new MyshopWebView.OnChanged() {
				
				@Override
				public void onChangeTitle(String strTitle) 
				{
					Trace.Debug(">> WebviewPage.onChangeTitle(%s)", strTitle);
					m_tvTitle.setText(strTitle);
				}
			});
		}
		
		// Webview를 생성한다.
		m_wvWebview.buildWebview(this);
		
	}
	
	/**
	 * initialDataSetting
	 */
	@Override
	protected void initialDataSetting()
	{
		initPage();
	}

	/**
	 * finishPage
	 */
	@Override
	public void finishPage() {
		// The web view is finished before the base class finishes the page; the null check covers
		// a page finished before initialPageSetting ran.
		if(m_wvWebview != null)
			m_wvWebview.finishWebView();
		super.finishPage();
	}
	
	/**
	 * isNeedPosToken
	 * @return
	 */
	protected boolean isNeedPosToken() {
		// Defaults to true; a subclass returns false to stop initialPageSetting from asking the
		// web view to use the POS token.
		return true;
	}
	
	/**
	 * getAuthToken
	 * @return
	 */
	protected String getAuthToken() {
		return DbConfig.AppInfo.getString(this, "AUTH_TOKEN");
	}

	/**
	 * getPosToken
	 * @return
	 */
	protected String getPosToken() {
		return DbConfig.AppInfo.getString(this, "POS_TOKEN");
	}
	
	/**
	 * getCurruntURL
	 * @return
	 */
	protected String getCurruntURL() {
		return m_wvWebview.getUrl();
	}
	
	/**
	 * loadURL
	 * @param strURL
	 */
	protected void loadURL(String strURL) {
		m_wvWebview.loadURL(strURL);
	}
	
	/**
	 * 기본 헤더로 URL을 로드한다.
	 * @param strURL
	 */
	protected void loadURLWithDefaultHeader(String strURL) {
		m_wvWebview.loadURLWithDefaultHeader(strURL);
	}
		
	/**
	 * loadURL
	 * @param strURL
	 * @param headHash
	 */
	protected void loadURL(String strURL, Map<String, String> headHash) {
		m_wvWebview.loadURL(strURL, headHash);
	}
	
	/**
	 * getMyshopWebViewClient
	 * @return
	 */
	protected MyshopWebView.MyshopWebViewClient getMyshopWebViewClient() {
		// Read once in initialPageSetting; subclasses override it to supply their own client.
		return new MyshopWebView.MyshopWebViewClient(this);
	}
	
	/**
	 * getJavascriptBridge (need override)
	 * @return
	 */
	protected Object getJavascriptBridge() {
		return null;
	}
	
	/**
	 * getJavascriptBridgeName (need override)
	 * @return
	 */
	protected String getJavascriptBridgeName() {
		return null;
	}
	
	/**
	 * getTitleString (need override)
	 * @return
	 */
	protected abstract String getTitleString();
	
	/**
	 * initPage (need override)
	 * 데이터를 초기화 한다.
	 */
	protected abstract void initPage();
	
	/**
	 * Back Key control (need override)
	 */
	protected abstract void backFinish();
	
	/**
	 * use History Without hash
	 * hash가 없이 link되는 페이지에 대해서 history를 사용할 지를 지정한다.
	 */
	protected boolean isUseHistoryWithoutHash() {
		// Used together with canGoBack in onKeyUp: when this returns false, the back key skips web
		// history and calls backFinish.
		return m_wvWebview.isUseHistory();
	}
	
	/**
	 * 강제로 isUseHistoryWithoutHash()를 제어한다.
	 * @param isForceNotUseHistory
	 */
	protected void setForceNotUseHistory(boolean isForceNotUseHistory) {
		if(m_wvWebview != null)
			m_wvWebview.setForceNotUseHistory(isForceNotUseHistory);
	}
	
	/**
	 * onKeyUp
	 */
	@Override
	public boolean onKeyUp(int nKeyCode, KeyEvent event)
	{
		Trace.Debug("++ WebviewPage.onKeyUp(%s)", nKeyCode);
		boolean ret = true; 
		switch(nKeyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Back always consumes the event. For example, with two history entries and
				// isUseHistoryWithoutHash true, the view goes back one page; on the first page, or
				// with history use off, backFinish decides what happens.
				if (m_wvWebview.canGoBack() && isUseHistoryWithoutHash()) {
					m_wvWebview.goBack();
				}
				else {
					backFinish();
				}	
				break;
			default:
				// Only keys other than back reach the base class, and its result is returned
				// unchanged.
				ret = super.onKeyUp(nKeyCode, event);
				break;
		}
		return ret;
	}
	
	/**
	 * setTitleBar_DeliveryIconAnimationStart
	 * @param startStop
	 */
	@Override
	protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop) {
		// Each TopView child of the top area is started or stopped and other children are skipped;
		// an empty or not-yet-built area makes this a no-op.
		if(m_llTopView != null) {
			if(m_llTopView.getChildCount() > 0) {
				int childCount = m_llTopView.getChildCount();
				for(int i = 0; i < childCount; i++) {
					View childView = m_llTopView.getChildAt(i);
					if(childView instanceof TopView) {
						if(startStop) {
							((TopView)childView).startCidIconAnimation();
						}
						else {
							((TopView)childView).stopCidIconAnimation();
						}
					}
				}
			}
		}
	}
	
	/**
	 * setTitleBar_BeaconIconAnimationStart
	 */
	@Override
	protected void setTitleBar_BeaconIconAnimationStart() {
		// Only starts the beacon animation; this method never stops it.
		if(m_llTopView != null) {
			if(m_llTopView.getChildCount() > 0) {
				int childCount = m_llTopView.getChildCount();
				for(int i = 0; i < childCount; i++) {
					View childView = m_llTopView.getChildAt(i);
					if(childView instanceof TopView) {
						((TopView)childView).startBeaconIconAnimation();
					}
				}
			}
		}
	}
	
	/**
	 * crmNotifyBeaconAnimate
	 */
	@Override
	protected void crmNotifyBeaconAnimate(boolean startStop) {
		// Walks the children the same way as setTitleBar_DeliveryIconAnimationStart, but drives
		// the CRM notify animation instead.
		if(m_llTopView != null) {
			if(m_llTopView.getChildCount() > 0) {
				int childCount = m_llTopView.getChildCount();
				for(int i = 0; i < childCount; i++) {
					View childView = m_llTopView.getChildAt(i);
					if(childView instanceof TopView) {
						if(startStop) {
							((TopView)childView).startCrmNotifyAnimation();
						}
						else {
							((TopView)childView).stopCrmNotifyAnimation();
						}
					}
				}
			}
		}
	}
	
	/**
	 * onActivityResult
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results with other request codes are handled only by the base class call above.
		if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled chooser or a missing intent yields null, so the page still gets an
            // answer; for example, RESULT_CANCELED with data present still sends null.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();  
            mUploadMessage.onReceiveValue(result);
            // Clearing the callback makes a repeated result for this code return early at the null
            // check instead of answering twice.
            mUploadMessage = null;
        }
    }

	/**
	 * An inner class, so it can store the callback in the page's mUploadMessage and start the
	 * chooser from the enclosing activity.
	 */
	public class FileWebChromeClient extends MyshopWebView.MyshopWebChromeClient {   
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {  
            mUploadMessage = uploadMsg;  
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
            i.addCategory(Intent.CATEGORY_OPENABLE);  
            i.setType("*/*");  
            WebviewPage.this.startActivityForResult(Intent.createChooser(i,"File Chooser"), FILECHOOSER_RESULTCODE);  
        }  
      
        public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType ) {  
            mUploadMessage = uploadMsg;  
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
            i.addCategory(Intent.CATEGORY_OPENABLE);  
            i.setType("*/*");  
            WebviewPage.this.startActivityForResult( Intent.createChooser( i, "File Chooser" ), FILECHOOSER_RESULTCODE );  
        }
        
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){  
        	// Drops the capture hint and replaces the accept type with an empty string before
        	// delegating to the two-argument overload.
        	openFileChooser(uploadMsg, "");  
        }  
    }  

}
