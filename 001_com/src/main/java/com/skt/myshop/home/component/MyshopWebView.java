/*
 * Hosts web pages in a WebView that sends the POS and auth tokens both as request headers and as
 * cookies for the configured server host. It also exposes a JavaScript bridge named
 * CommunicateApp, through which page scripts close the page, print work, stamp and back-office
 * reports on an external device, open payment pages, pick dates and upload a product spreadsheet.
 * A caller must invoke setAuthToken and setPosToken before buildWebview, which builds the shared
 * header map, resets cookies, applies settings and installs the view client, chrome client,
 * bridge, keyboard resize helper and download listener. The header map, initial URL, history-clear
 * flag, pos-token requirement and pending JsResult are static, so every instance and both nested
 * clients share them. The view client sends each navigation through a token check, shows a loading
 * dialog while pages load and clears history when asked.
 */
package com.skt.myshop.home.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.webkit.JavascriptInterface;

import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.MonthlyWorkInfoData;
import com.skt.myshop.commondevice.external.data.PartTimeInfoData;
import com.skt.myshop.commondevice.external.data.StampInfoData;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdWorkStatusWorkHourlyData;
import com.skt.myshop.dataprotocols.myshop.data.ProdWorkStatusWorkSalraryData;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBaseMultipart;
import com.skt.myshop.dataprotocols.util.NetworkUtility;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.dialog.ServicePaymentChangePopup;
import com.skt.myshop.home.MyshopWebViewManager;
import com.skt.myshop.home.page.ServiceRequestConfirmPage;
import com.skt.myshop.util.UIUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyshopWebView extends WebView
{
	/**
	 * Name under which the bridge object is exposed to page scripts, so a page calls its methods
	 * as CommunicateApp.methodName(...).
	 */
	private static final String							JS_INTERFACE_NAME		= "CommunicateApp";
	/**
	 * Used both as the request header name and as the cookie name for the POS token; the auth
	 * token key below is paired the same way.
	 */
	private static final String							HEADER_KEY_POS_TOKEN	= "posToken";
	private static final String							HEADER_KEY_AUTH_TOKEN	= "token";
	/**
	 * URL suffixes tested in onPageStarted: a load ending in CLOSE_URL finishes the hosting page,
	 * and one ending in MYPIN_CLOSE_URL closes its message box.
	 */
	private static final String							CLOSE_URL				= "mobilePOS/close";
	private static final String							MYPIN_CLOSE_URL			= "MOBILE/close.cb";
	/**
	 * Static, so it holds the first non-empty URL passed to loadURL by any instance in the
	 * process; it decides when onPageFinished clears history and adds a second accepted host in
	 * isServerUrl.
	 */
	private static String								INIT_URL				= "";
	/**
	 * Static and rebuilt by each buildWebview call; while it is null, loadURLWithDefaultHeader and
	 * shouldOverrideUrlLoading refuse to navigate.
	 */
	private static Map<String, String>					HEADER					= null;
	/**
	 * Static switch for every instance; when false, only a null HEADER blocks navigation, and an
	 * empty POS token is accepted.
	 */
	private static boolean								m_isNeedPosToken		= true;
	/**
	 * Set by the bridge's clearHistory and consumed by the next onPageFinished, which clears
	 * history once and resets it.
	 */
	private static boolean								m_isClearHistory		= false;
	/**
	 * Pending alert or confirm result, held statically so the popup listener can finish it; a
	 * newer dialog replaces the reference, and finishWebView cancels whatever is still held.
	 */
	private static JsResult								m_JsResult				= null;

	private AbstractPage								m_page					= null;
	/**
	 * Token values default to empty strings and are copied into headers, cookies and download
	 * requests only when buildWebview runs.
	 */
	private String										m_strAuthToken			= "";
	private String										m_strPosToken			= "";

	private MyshopWebViewClient							m_objWebViewClient		= null;
	private MyshopWebChromeClient						m_objWebChromeClient	= null;

	/**
	 * These flags record that each setter was called, even with an empty or null value;
	 * buildWebview checks them.
	 */
	private boolean										m_isSetAuthToken		= false;
	private boolean										m_isSetPosToken			= false;
	/**
	 * When true, isUseHistory reports false, so the back key leaves the page instead of walking
	 * the WebView history.
	 */
	private boolean										m_isForceNotUseHistory	= false;

	/**
	 * Receives titles that page scripts send through the bridge's setTitleText.
	 */
	private OnChanged									m_onChangeListener		= null;

	/**
	 * @interface
	 * @name OnChanged
	 */
	public interface OnChanged
	{
		/**
		 * 타이틀 변경 이벤트 핸들러
		 * @name onChangeTitle
		 */
		public void onChangeTitle(String strTitle);
	}	// end of interface OnChanged

	public MyshopWebView(Context context)
	{
		super(context);
	}

	public MyshopWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyshopWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public MyshopWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing)
	{
		super(context, attrs, defStyle, privateBrowsing);
	}

	/**
	 * webview 생성시 호출되는 method
	 */
	public void buildWebview(AbstractPage page)
	{
		Trace.Debug(">> buildWebview(%s)", page);

		// Both token setters must have run, because the header map and cookies are built from the
		// token fields; a missing call throws IllegalArgumentException before any state is
		// changed.
		if(m_isSetAuthToken == false)
			throw new IllegalArgumentException("Not Call setAuthToken() method...!!");

		if(m_isSetPosToken == false)
			throw new IllegalArgumentException("Not Call setPosToken() method...!!");

		m_page = page;
		// HEADER is static, so building a second view replaces the headers that every instance
		// sends.
		HEADER = makeExtraHdrs();
		// All cookies are removed first, so the two token cookies written next are the only ones
		// the store holds at this point.
		removeAllCookie();
		setCookie();
		settingWebView();

		// A client handed in earlier through setMyshopWebViewClient is kept; a default one built
		// around the page is created only when none was given.
		if(m_objWebViewClient == null)
			m_objWebViewClient = new MyshopWebViewClient(m_page);

		setWebViewClient(m_objWebViewClient);

		// The same rule applies to the chrome client: one set through setMyshopChromeWebViewClient
		// before this call is kept.
		if(m_objWebChromeClient == null)
			m_objWebChromeClient = new MyshopWebChromeClient();

		setWebChromeClient(m_objWebChromeClient);
		addJavascriptInterface(new JavascriptCommonBridge(), JS_INTERFACE_NAME);

		// The page is passed as the Activity whose content view gets the keyboard resize listener.
		AdjustResizeWithFullscreen.assistActivity(m_page);

		setDownloadListener(new DownloadListener()
		{
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
			{
				Uri uriUrlPath = Uri.parse(url);
				// The extension is the text after the last dot of the final path segment,
				// lowercased; report.PDF gives pdf, and a name with no dot yields the whole name,
				// which then fails the whitelist.
				String fileName = uriUrlPath.getLastPathSegment();

				String strMimeType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
				Trace.Debug("++ fileExtension = [%s]", strMimeType);

				if(isEnableDLExtention(strMimeType) == false)
				{
					Trace.Debug("-- return. File Extension is not support type. [%s]", strMimeType);
					return;
				}

				// From here the same variable holds the MIME type looked up from the platform map
				// rather than the extension.
				strMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(strMimeType);
				DownloadManager.Request request = new DownloadManager.Request(uriUrlPath);
				request.setTitle(fileName);
				request.setDescription(uriUrlPath.getHost());
				request.setMimeType(strMimeType);

				// The file is saved under the public Downloads directory by its own name, with a
				// notification shown during and after the download.
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

				// Token headers are attached only when the URL's host matches the configured
				// server host or the initial URL's host; other hosts get the request without them.
				if(isServerUrl(url))
					makeExtraHdrsByDownload(request);

				// The Downloads directory is created if absent, so the destination exists before
				// the request is queued.
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();

				DownloadManager dm = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
				dm.enqueue(request);
			}
		});
	}

	/**
	 * @name finishWebView
	 */
	public void finishWebView()
	{
		// Cancels a pending JavaScript dialog so the page script is not left waiting, then marks
		// the client as destroying so onPageStarted stops showing the loading dialog; the client
		// field is set only by buildWebview or setMyshopWebViewClient, so one of those must have
		// run first.
		if(m_JsResult != null)
		{
			m_JsResult.cancel();
			m_JsResult = null;
		}

		m_objWebViewClient.setDestryoing();
		this.destroyDrawingCache();
	}

	public void setAuthToken(String strAuthToken)
	{
		// The new value takes effect only at the next buildWebview, which copies it into the
		// headers and cookies.
		m_isSetAuthToken = true;
		m_strAuthToken = strAuthToken;
	}

	public void setPosToken(String strPosToken)
	{
		m_isSetPosToken = true;
		m_strPosToken = strPosToken;
	}

	public void setMyshopWebViewClient(MyshopWebViewClient eServiceWebViewClient)
	{
		// Takes effect only if called before buildWebview, which installs whichever client this
		// field holds.
		m_objWebViewClient = eServiceWebViewClient;
	}

	public void setMyshopChromeWebViewClient(MyshopWebChromeClient objWebChromeClient)
	{
		m_objWebChromeClient = objWebChromeClient;
	}

	public void setOnChangeListener(OnChanged onChangeListener)
	{
		m_onChangeListener = onChangeListener;
	}

	public void loadURL(String strURL)
	{
		// Loads with no extra headers, so on this path only the cookies carry the tokens.
		loadURL(strURL, null);
	}

	public void loadURLWithDefaultHeader(String strURL)
	{
		// Uses the same gate as shouldOverrideUrlLoading: without a built header map, or with a
		// missing or empty POS token while one is required, an error toast is shown and nothing
		// loads.
		if((HEADER == null) || (m_isNeedPosToken && ((HEADER.containsKey(HEADER_KEY_POS_TOKEN) == false) || UtilStr.isEmpty(HEADER.get(HEADER_KEY_POS_TOKEN)))))
		{
			NetworkUtility.showErrorToast(m_page, Prot.NET_ERR_NO_POS_TOKEN, Prot.ne2msg(Prot.NET_ERR_NO_POS_TOKEN));
			return;
		}
		loadURL(strURL, HEADER);
	}

	public void loadURL(String strURL, Map<String, String> extraHeaders)
	{
		// strURL must not be null, since the timestamp check below calls contains on it; only the
		// exact query form ?timestamp=!TIMESTAMP! is rewritten, for example
		// page?timestamp=!TIMESTAMP! becomes page?timestamp= followed by the current epoch
		// milliseconds.
		Trace.Debug("++ loadURL = [%s], extraHeaders = [%s]", strURL, (extraHeaders != null) ? extraHeaders.keySet() : null);

		// Only the first non-empty URL is recorded; later loads from this or any other instance
		// leave INIT_URL unchanged.
		if(UtilStr.isEmpty(INIT_URL) == true)
			if(UtilStr.isEmpty(strURL) == false)
				INIT_URL = strURL;

		// timestamp 자리표시를 현재 시간으로 치환
		if(strURL.contains("?timestamp=!TIMESTAMP!") == true)
			strURL = strURL.replace("!TIMESTAMP!", System.currentTimeMillis() + "");

		loadUrl(strURL, extraHeaders);
	}

	public void setForceNotUseHistory(boolean isForceNotUseHistory)
	{
		m_isForceNotUseHistory = isForceNotUseHistory;
	}

	public boolean isUseHistory()
	{
		// History counts as in use only when it is not forced off and the current URL has a
		// non-empty fragment: page#list gives true, while page# and page give false.
		boolean isUsing = false;

		if(m_isForceNotUseHistory == false)
		{
			String currentUrl = getUrl();
			int hashCharIndex = currentUrl.indexOf("#");
			if(hashCharIndex >= 0)
			{
				String urlNextHash = currentUrl.substring(hashCharIndex + 1);
				if((urlNextHash != null) && (urlNextHash.length() > 0))
				{
					isUsing = true;
				}
			}
		}

		return isUsing;
	}

	public void setNeedPosToken(boolean isNeed)
	{
		// Static, so the change affects the token gate of every instance.
		m_isNeedPosToken = isNeed;
	}

	/**
	 * Webview setting
	 * @name settingWebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void settingWebView()
	{
		Trace.Debug("++ WebviewPage.settingWebView()");

		// Wide viewport with overview mode fits pages to the screen width; DOM storage,
		// geolocation and default caching are enabled.
		WebSettings settings = getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		// JavaScript must be on for the CommunicateApp bridge to be reachable from pages.
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(false);
		// The user agent is replaced with the app-built one, so a suffix added through
		// addUserAgent before buildWebview is overwritten; call addUserAgent afterwards.
		settings.setUserAgentString(NetworkUtility.makeUserAgent(getContext()));
	}

	public void addUserAgent(String strAddUserAgent)
	{
		Trace.Debug(">> WebviewPage.addUserAgent(%s)", strAddUserAgent);

		WebSettings settings = getSettings();
		String strUserAgent = settings.getUserAgentString();
		Trace.Debug("++ strUserAgent = [%s]", strUserAgent);

		// The suffix is appended directly, followed by a semicolon: agent X and suffix Y give XY;.
		// Each call appends again, so repeated calls stack suffixes, and an empty suffix changes
		// nothing.
		if(UtilStr.isEmpty(strAddUserAgent) == false)
		{
			if(UtilStr.isEmpty(strUserAgent) == false)
				strAddUserAgent = strUserAgent + strAddUserAgent;

			strAddUserAgent += ";";

			Trace.Debug("++ strAddUserAgent = [%s]", strAddUserAgent);
			settings.setUserAgentString(strAddUserAgent);
		}
	}

	/**
	 * 쿠키 구성
	 * @name setCookie
	 */
	private void setCookie()
	{
		Trace.Debug("++ WebviewPage.setCookie()");

		CookieManager cookieManager = CookieManager.getInstance();

		// Cookies are written as name=value pairs for the configured server host and then synced
		// to storage.
		cookieManager.setCookie(CONFIG.SERVER_HOST_ADDR, HEADER_KEY_POS_TOKEN + "=" + m_strPosToken);
		cookieManager.setCookie(CONFIG.SERVER_HOST_ADDR, HEADER_KEY_AUTH_TOKEN + "=" + m_strAuthToken);

		CookieSyncManager.createInstance(getContext()).sync();
	}

	/**
	 * 쿠키 정보 삭제
	 * @name removeAllCookie
	 */
	private void removeAllCookie()
	{
		Trace.Debug(">> WebviewPage.removeAllCookie()");
		CookieManager cookieManager = CookieManager.getInstance();

		// Both persistent and session cookies are removed.
		cookieManager.removeAllCookie();
		cookieManager.removeSessionCookie();

		try
		{
			// Blocks the calling thread for 100 ms before syncing; an interruption is only
			// printed.
			Thread.sleep(100);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		CookieSyncManager.createInstance(getContext()).sync();
	}

	/**
	 * httpRequest 시 Header정보를 생성하여 반환
	 * @return Map<String, String>
	 * @name makeExtraHdrs
	 */
	private Map<String, String> makeExtraHdrs()
	{
		Trace.Debug(">> makeExtraHdrs()");
		// A new map is built on every call with both tokens, which may be empty strings if the
		// setters were given empty values.
		Map<String, String> extraHeaders = new HashMap<String, String>();

		extraHeaders.put(HEADER_KEY_POS_TOKEN, m_strPosToken);
		extraHeaders.put(HEADER_KEY_AUTH_TOKEN, m_strAuthToken);

		return extraHeaders;
	}

	private void makeExtraHdrsByDownload(DownloadManager.Request request)
	{
		Trace.Debug(">> makeExtraHdrsByDownload()");

		// A null request is ignored.
		if(request == null)
			return;

		request.addRequestHeader(HEADER_KEY_POS_TOKEN, m_strPosToken);
		request.addRequestHeader(HEADER_KEY_AUTH_TOKEN, m_strAuthToken);
	}

	private static boolean isServerUrl(String strURL)
	{
		if(UtilStr.isEmpty(strURL))
			return false;

		String strHost = Uri.parse(strURL).getHost();
		if(UtilStr.isEmpty(strHost))
			return false;

		return strHost.equalsIgnoreCase(getHostOf(CONFIG.SERVER_HOST_ADDR)) || strHost.equalsIgnoreCase(getHostOf(INIT_URL));
	}

	private static String getHostOf(String strAddr)
	{
		// When the address parses without a host, for example a bare host name with no scheme, the
		// address itself is used as the host; an empty address gives null, which equalsIgnoreCase
		// treats as no match.
		if(UtilStr.isEmpty(strAddr))
			return null;

		String strHost = Uri.parse(strAddr).getHost();
		return (strHost != null) ? strHost : strAddr;
	}

	private boolean isEnableDLExtention(String strFileExtension)
	{
		Trace.Debug(">> isEnableDLExtention(%s)", strFileExtension);

		// Only doc, docx, xls, xlsx and pdf are accepted, ignoring case; any other extension makes
		// the download listener return without queueing.
		if("doc".equalsIgnoreCase(strFileExtension) == true)
			return true;

		if("docx".equalsIgnoreCase(strFileExtension) == true)
			return true;

		if("xls".equalsIgnoreCase(strFileExtension) == true)
			return true;

		if("xlsx".equalsIgnoreCase(strFileExtension) == true)
			return true;

		if("pdf".equalsIgnoreCase(strFileExtension) == true)
			return true;

		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		Trace.Debug(">> MyshopWebview.onKeyUp(%s)", keyCode);

		/* webView에서 이전 history가 있으면, 이전 페이지로 이동한다.
		 * 이전 history가 없을 때만 Page를 백한다.*/
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// goHistoryBack consumes the key when it navigates back inside the WebView.
			if(goHistoryBack() == true)
				return true;
			else
				// page 내 webView에서 history 이용중이 아닐때만 페이지를 백한다.
				return super.onKeyUp(keyCode, event);
		}

		return super.onKeyUp(keyCode, event);
	}

	public boolean goHistoryBack()
	{
		// Going back needs both WebView back history and fragment-based navigation on the current
		// URL, as judged by isUseHistory.
		if((canGoBack() == true) && (isUseHistory() == true))
		{
			goBack();
			return true;
		}
		return false;
	}

	public static class MyshopWebChromeClient extends WebChromeClient
	{
		/**
		 * A result code of 0 confirms the pending JavaScript result and any other code cancels it;
		 * the static reference is then cleared so a later cancel in finishWebView does not act on
		 * it a second time.
		 */
		private IMsgBoxListener	JS_DIALOG_LISTENER	= new IMsgBoxListener()
													{
														@Override
														public void onMsgBoxResult(int nMsgBoxID, int nResultCode,
																String strData, int nSelectedItemIndex, Object objTag)
														{
															if(nResultCode == 0)
															{
																if(m_JsResult != null)
																{
																	m_JsResult.confirm();
																	m_JsResult = null;
																}
															}
															else
															{
																if(m_JsResult != null)
																{
																	m_JsResult.cancel();
																	m_JsResult = null;
																}
															}
														}
													};

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result)
		{
			Trace.Debug("++ onJsAlert(%s, %s)", url, message);

			try
			{
				// The result is stored statically before the popup is shown so the shared listener
				// can complete it; if building or showing the popup throws, the result is
				// cancelled so the script does not hang.
				m_JsResult = result;

				CommonPopup msgBox;
				msgBox = new CommonPopup(view.getContext(), IUiConstants.MSGBOX_TYPE_OK, JS_DIALOG_LISTENER);
				msgBox.setTitleText(view.getContext().getString(R.string.sub_noti));
				msgBox.setMessage(message);
				msgBox.setLeftOKBtnText(view.getContext().getString(R.string.str_ok));
				msgBox.uiDrawMsgBox();
				msgBox.show();
			}
			catch(Exception e)
			{
				if(m_JsResult != null)
				{
					m_JsResult.cancel();
					m_JsResult = null;
				}
			}

			// Returning true tells the WebView that the app handles this dialog itself.
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
		{
			Trace.Debug("++ onJsConfirm(%s, %s)", url, message);

			try
			{
				m_JsResult = result;

				CommonPopup msgBox;
				// A yes/no popup; its result code decides through the shared listener whether the
				// script's confirm returns true or false.
				msgBox = new CommonPopup(view.getContext(), IUiConstants.MSGBOX_TYPE_YES_NO, JS_DIALOG_LISTENER);
				msgBox.setTitleText(view.getContext().getString(R.string.sub_noti));
				msgBox.setMessage(message);
				msgBox.setLeftOKBtnText(view.getContext().getString(R.string.str_ok));
				msgBox.setRightCancleBtnText(view.getContext().getString(R.string.str_cancel));
				msgBox.uiDrawMsgBox();
				msgBox.show();
			}
			catch(Exception e)
			{
				if(m_JsResult != null)
				{
					m_JsResult.cancel();
					m_JsResult = null;
				}
			}

			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			// Progress is only logged before the default handling.
			Trace.Debug("++ onProgressChanged(%s)", newProgress);
			super.onProgressChanged(view, newProgress);
		}
	}

	public static class MyshopWebViewClient extends WebViewClient
	{
		/**
		 * The page is cleared after a close URL is handled, and the loading dialog is created on
		 * the first page start and reused afterwards.
		 */
		private AbstractPage	m_objPage		= null;
		private MyProgressDialog	m_loading		= null;
		private boolean			m_isDestroying	= false;

		/**
		 * 생성자
		 * @param page
		 */
		public MyshopWebViewClient(AbstractPage page)
		{
			m_objPage = page;
			m_isDestroying = false;
		}

		public void setDestryoing()
		{
			// Once set, onPageStarted returns early for the rest of this client's life.
			m_isDestroying = true;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Blocks every navigation with an error toast when the header map is missing, or when
			// a POS token is required and the header lacks one or has an empty one.
			if((HEADER == null) || (m_isNeedPosToken && ((HEADER.containsKey(HEADER_KEY_POS_TOKEN) == false) || UtilStr.isEmpty(HEADER.get(HEADER_KEY_POS_TOKEN)))))
			{
				NetworkUtility.showErrorToast(m_objPage, Prot.NET_ERR_NO_POS_TOKEN, Prot.ne2msg(Prot.NET_ERR_NO_POS_TOKEN));
				return true;
			}

			// URLs ending in mp4 or wmv are handed to an external viewer with the MIME type
			// derived from their extension, instead of being loaded in the view.
			if(isLinkMimeType(url))
			{
				Uri uriUrlPath = Uri.parse(url);
				String strExtention = MimeTypeMap.getFileExtensionFromUrl(uriUrlPath.toString());
				Trace.Debug("strExtention = " + strExtention);

				String strMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(strExtention);
				Trace.Debug("strMimeType = " + strMimeType);
				UIUtility.showLinkMimeType(m_objPage, uriUrlPath, strMimeType);
			}
			else if(isServerUrl(url))
				view.loadUrl(url, HEADER);
			else
				view.loadUrl(url);

			// Every path returns true, so the WebView never loads the URL on its own: server-host
			// URLs were reloaded above with HEADER, and other URLs were loaded with no extra
			// headers.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			Trace.Debug("++ onPageStarted(%s)", url);

			// After setDestryoing, neither the loading dialog nor the close URL handling runs.
			if(m_isDestroying == true)
				return;

			// The dialog is created once and shown again on later page starts if it was dismissed.
			if(m_loading == null)
				m_loading = MyProgressDialog.show(m_objPage);
			else if(m_loading.isShowing() == false)
				m_loading.show();

			// A close URL finishes the page, and the reference is cleared so a repeated close URL
			// does not finish it twice; neither close branch calls the default onPageStarted.
			if(url.endsWith(CLOSE_URL) == true)
			{
				if(m_objPage != null)
				{
					m_objPage.finishPage();
					m_objPage = null;
				}
			}
			else if(url.endsWith(MYPIN_CLOSE_URL) == true)
			{
				if(m_objPage != null)
					m_objPage.closeMsgBox();
			}
			else
				super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			Trace.Debug("++ onPageFinished(%s)", url);

			super.onPageFinished(view, url);

			// m_loading may still be null if no page start was handled, for example while
			// destroying; the resulting exception is caught and logged.
			try
			{
				if(m_loading.isShowing())
					m_loading.dismiss();
			}
			catch(Exception e)
			{
				Trace.Debug(e.getMessage());
			}

			// 최초 페이지로 이동하면 history 초기화
			if(((INIT_URL != null) && INIT_URL.equalsIgnoreCase(url))
					|| (m_isClearHistory == true))
			{
				// The flag is reset after clearing, so one script request clears history once, on
				// whichever view finishes loading next.
				view.clearHistory();
				m_isClearHistory = false;
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
		{
			Trace.Debug("++ onReceivedSslError(%s)", error);
			// On any SSL error the load is cancelled rather than continued, so the page does not
			// load.
			handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			Trace.Debug("++ onReceivedError(%s, %s)", description, failingUrl);
			super.onReceivedError(view, errorCode, description, failingUrl);

			// file:// 주소에 # 이 있으면 # 앞 부분을 다시 로드하고, 그 외에는 에러 페이지를 로드
			String[] url = null;
			if((failingUrl != null) && failingUrl.startsWith("file://") && failingUrl.contains("#"))
			{
				url = failingUrl.split("#");
			}

			if((url != null) && (url.length > 0))
			{
				view.loadUrl(url[0]);
			}
			else
			{
				// Any other failure shows the bundled error page from assets.
				view.loadUrl("file:///android_asset/html/error_page.html");
			}
		}

		/**
		 * @name isLinkMimeType
		 * @return boolean
		 */
		private boolean isLinkMimeType(String strURL)
		{
			// A plain suffix test on the raw string: video.mp4 matches, while video.MP4 and
			// video.mp4?x=1 do not.
			if((strURL != null) &&
					(strURL.endsWith("mp4") || strURL.endsWith("wmv")))
				return true;
			return false;
		}
	}

	private static class AdjustResizeWithFullscreen
	{
		/**
		 * Tracks the content view's first child and the last visible height, so a change in the
		 * visible window height can resize that child.
		 */
		private View				mChildOfContent;
		private FrameLayout.LayoutParams frameLayoutParams;
		private int					usableHeightPrevious;

		public static void assistActivity(Activity activity)
		{
			// The instance stays reachable through the layout listener it registers, so nothing
			// needs to hold the returned object.
			new AdjustResizeWithFullscreen(activity);
		}

		private AdjustResizeWithFullscreen(Activity activity)
		{
			// Takes the first child of the activity's content frame and assumes its layout params
			// are FrameLayout params.
			FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
			mChildOfContent = content.getChildAt(0);

			mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					// Resizing happens only while that child contains a view with id WV_WEBVIEW.
					View webview = mChildOfContent.findViewById(R.id.WV_WEBVIEW);
					if(webview != null)
						possiblyResizeChildOfContent(webview);
				}
			});
			frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
		}

		private void possiblyResizeChildOfContent(View view)
		{
			// With a root height of 2000 and a visible height of 1200, the difference of 800
			// exceeds 500, so the child shrinks to 1200. When the visible height returns to 1950,
			// the difference of 50 is below 500, the view scrolls to the top and the child is
			// restored to 2000 after 100 ms. The first layout, seen while the previous height is
			// 0, only records the height.
			int usableHeightNow = computeUsableHeight();
			if(usableHeightNow != usableHeightPrevious)
			{
				int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
				int heightDifference = usableHeightSansKeyboard - usableHeightNow;
				if(heightDifference > (usableHeightSansKeyboard / 4))
				{
					frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
					mChildOfContent.requestLayout();
				}
				else if(usableHeightPrevious > 0)
				{
					view.setScrollY(0);

					frameLayoutParams.height = usableHeightSansKeyboard;

					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							mChildOfContent.requestLayout();
						}
					}, 100L);
				}
				usableHeightPrevious = usableHeightNow;
			}
		}

		private int computeUsableHeight()
		{
			Rect r = new Rect();
			mChildOfContent.getWindowVisibleDisplayFrame(r);
			// Height of the window's visible display frame, which shrinks while the soft keyboard
			// covers part of the window.
			return (r.bottom - r.top);
		}

	}

	private class JavascriptCommonBridge
	{
		/**
		 * Created on the thread that runs buildWebview; bridge methods post work to it because
		 * they are called from the WebView's JavaScript thread.
		 */
		private Handler						m_handler				= new Handler();
		/**
		 * Shared by the hourly and salary requests: errors become toasts, id 17 responses go to
		 * printSalary, id 18 responses go to printHourlyData, and other ids are ignored.
		 */
		private IDataTransferListener m_dataTransferListener 		= new IDataTransferListener()
		{
			@Override
			public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData)
			{
				NetworkUtility.showErrorToast(m_page, nError, strErrorMsg);
			}

			@Override
			public void onFatalError(int nError, String strErrorMsg)
			{
				NetworkUtility.showErrorToast(m_page, nError, strErrorMsg);
			}

			@Override
			public void onResponseData(int netId, Data objResponseData)
			{
				switch(netId)
				{
					case 17:			//  월급 내역 조회
						ProdWorkStatusWorkSalraryData dataWorkSalrary = (ProdWorkStatusWorkSalraryData) objResponseData;
						{
							JavascriptCommonBridge.this.printSalary(dataWorkSalrary);
						}
						break;
					case 18:				//  일급 내역 조회
						ProdWorkStatusWorkHourlyData dataWorkHourly = (ProdWorkStatusWorkHourlyData) objResponseData;
						{
							JavascriptCommonBridge.this.printHourlyData(dataWorkHourly);
						}
						break;
				}
			}
		};

		/**
		 * Sample spreadsheet name, used both for the asset path and for the copy on external
		 * storage.
		 */
		private final String			FILE_NAME = "GeneralProductExcelForm.xls";

		/**
		 * 생성자
		 */
		private JavascriptCommonBridge()
		{
		}

		/**
		 * 페이지 종료
		 * @name closePage
		 */
		@JavascriptInterface
		public void closePage()
		{
			// Runs finishPage directly on the bridge thread rather than through the handler.
			if(m_page != null)
			{
				m_page.finishPage();
			}
		}

		/** 
		 * 일급근무현황 정보 출력
		 */
		@JavascriptInterface
		public void printPartTimeWorkInfo(String strJsonPartTimeData)
		{
			// parsing
			String schDate = null;
			String paramYmd = null;
			String usrUid = null;
			String workerName = null;

			try
			{
				// All four string fields are required; a missing one throws JSONException, which
				// is printed, and no request is sent. The asynchronous reply reaches
				// printHourlyData through the shared listener.
				JSONObject jsonObj = new JSONObject(strJsonPartTimeData);
				schDate = jsonObj.getString("schDate");
				paramYmd = jsonObj.getString("paramYmd");
				usrUid = jsonObj.getString("usrUid");
				workerName = jsonObj.getString("workerName");
			}
			catch(JSONException e)
			{
				e.printStackTrace();
				return;
			}
			DataManager.getInstance().postWorkHourlyData(schDate, paramYmd, usrUid, workerName, m_dataTransferListener);
		}

		/** 
		 * 월급근무현황 정보 출력
		 */
		@JavascriptInterface
		public void printMonthlyWorkInfo(String strJsonMonthlyData)
		{
			// parsing
			String schDate = null;
			String paramYmd = null;
			String usrUid = null;
			String workerName = null;

			try
			{
				// The same parsing applies as for the hourly request; the reply reaches
				// printSalary through the shared listener.
				JSONObject jsonObj = new JSONObject(strJsonMonthlyData);
				schDate = jsonObj.getString("schDate");
				paramYmd = jsonObj.getString("paramYmd");
				usrUid = jsonObj.getString("usrUid");
				workerName = jsonObj.getString("workerName");
			}
			catch(JSONException e)
			{
				e.printStackTrace();
				return;
			}
			DataManager.getInstance().postWorkSalaryData(schDate, paramYmd, usrUid, workerName, m_dataTransferListener);
		}

		/** 
		 * 일급근무현황 정보 출력
		 */
		@JavascriptInterface
		public void printHourlyData(String strJsonPartTimeData)
		{
			// Passes the script's JSON straight to the device manager, unlike the overload that
			// converts a server response.
			ExternalDeviceManager.getInstance(getContext()).printPartTimeWorkInfo(strJsonPartTimeData);
		}

		/** 
		 * 월급근무현황 정보 출력
		 */
		@JavascriptInterface
		public void printSalary(String strJsonPartTimeData)
		{
			ExternalDeviceManager.getInstance(getContext()).printMonthlyWorkInfo(strJsonPartTimeData);
		}

		/** 
		 * 일급근무현황 정보 출력
		 */
		public void printHourlyData(ProdWorkStatusWorkHourlyData hourlyData)
		{
			// Numeric fields come as strings and are converted with Integer.parseInt, so a
			// non-numeric or null value throws NumberFormatException out of the response callback.
			// Week entries are copied in list order.
			PartTimeInfoData partData = new PartTimeInfoData();

			partData.setWorkerName(hourlyData.getWorkerName());
			partData.setWorkDate(hourlyData.getWorkdate());
			partData.setStartWeek(Integer.parseInt(hourlyData.getStartWeek()));
			partData.setWeekDayPay(Integer.parseInt(hourlyData.getWeekDayPay()));
			partData.setOverTimePay(Integer.parseInt(hourlyData.getOverTimePay()));
			partData.setHolidayPay(Integer.parseInt(hourlyData.getHolidayPay()));
			partData.setWeekDayTime(hourlyData.getWeekDayTime());
			partData.setOverTime(hourlyData.getOverTime());
			partData.setHolidayTime(hourlyData.getHolidayTime());
			partData.setWeekDayTotalPay(Integer.parseInt(hourlyData.getWeekDayTPay()));
			partData.setOverTimeTotalPay(Integer.parseInt(hourlyData.getOverTimeTPay()));
			partData.setHolidayTotalPay(Integer.parseInt(hourlyData.getHolidayTimeTPay()));
			for(int i = 0 ; i <  hourlyData.getWeekList().size() ; i ++)
			{
				partData.addWorkTime(hourlyData.getWeekList().get(i));
			}
			partData.setTotalWorkTime(hourlyData.getTotalWorkTime());
			partData.setTotalPay(Integer.parseInt(hourlyData.getTotalPay()));

			ExternalDeviceManager.getInstance(getContext()).printPartTimeWorkInfo(partData);
		}

		/** 
		 * 월급근무현황 정보 출력
		 */
		public void printSalary(ProdWorkStatusWorkSalraryData salraryData)
		{
			// Converted the same way as the hourly data, with work type and work counts in place
			// of pay categories.
			MonthlyWorkInfoData monthlyData = new MonthlyWorkInfoData();

			monthlyData.setWorkerName(salraryData.getWorkerName());
			monthlyData.setWorkDate(salraryData.getWorkdate());
			monthlyData.setStartWeek(Integer.parseInt(salraryData.getStartWeek()));
			monthlyData.setWorkType(salraryData.getWorkType());
			monthlyData.setMonthlyWork(Integer.parseInt(salraryData.getMonthlyWork()));
			monthlyData.setHolidayWork(Integer.parseInt(salraryData.getHolidayWork()));
			monthlyData.setTotalWork(Integer.parseInt(salraryData.getTotalWork()));
			monthlyData.setTotalWorkTime(salraryData.getTotalWorkTime());
			monthlyData.setTotalPay(Integer.parseInt(salraryData.getTotalPay()));

			for(int i = 0 ; i <  salraryData.getWeekList().size() ; i ++)
			{
				monthlyData.addWorkTime(salraryData.getWeekList().get(i));
			}

			ExternalDeviceManager.getInstance(getContext()).printMonthlyWorkInfo(monthlyData);
		}

		@JavascriptInterface
		public void onPayment(final boolean isShowNextPayment)
		{
			Trace.Debug("++ JavascriptCommonBridge.onPayment(%s)", isShowNextPayment);

			// Runs on the handler thread. A listener registered with the view manager yields a
			// key, which is passed in the bundle so the confirmation page can report its result
			// back to this view.
			m_handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					if(m_page == null)
					{
						Trace.Debug("-- return. m_page is null...!!");
						return;
					}

					long lKey = MyshopWebViewManager.getInstance().addWebViewListener(new MyshopWebViewManager.OnPaymentResult(MyshopWebView.this));

					Bundle bundle = new Bundle();
					bundle.putBoolean("EXTRA_IS_SHOW_NEXT_PAYMENT", isShowNextPayment);
					bundle.putLong("EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY", lKey);
					m_page.pushPage(ServiceRequestConfirmPage.class, bundle);
				}
			});
		}

		@JavascriptInterface
		public void onChangePayment(final boolean isShowNextPayment)
		{
			Trace.Debug("++ JavascriptCommonBridge.onChangePayment(%s)", isShowNextPayment);

			m_handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					if(m_page == null)
					{
						Trace.Debug("-- return. m_page is null...!!");
						return;
					}

					long lKey = MyshopWebViewManager.getInstance().addWebViewListener(new MyshopWebViewManager.OnPaymentResult(MyshopWebView.this));

					Bundle bundle = new Bundle();
					bundle.putBoolean("EXTRA_IS_SHOW_NEXT_PAYMENT", isShowNextPayment);
					// Same flow as onPayment, with an extra flag telling the confirmation page
					// that this is another payment.
					bundle.putBoolean("EXTRA_IS_OTHER_PAYMENT", true);
					bundle.putLong("EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY", lKey);
					m_page.pushPage(ServiceRequestConfirmPage.class, bundle);
				}
			});
		}

		@JavascriptInterface
		public void onChangePayment()
		{
			Trace.Debug(">> JavascriptCommonBridge.onChangePayment()");

			m_handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					if(m_page == null)
					{
						Trace.Debug("-- return. m_page is null...!!");
						return;
					}

					// The no-argument variant opens the payment change popup instead of pushing a
					// page.
					ServicePaymentChangePopup dialog = new ServicePaymentChangePopup(m_page);
					dialog.uiDrawMsgBox();
					dialog.show();
				}
			});
		}

		@JavascriptInterface
		public void clearHistory()
		{
			Trace.Debug(">> JavascriptCommonBridge.clearHistory()");
			// Only sets the static flag; history is cleared by the next onPageFinished of any
			// instance.
			m_isClearHistory = true;
		}

		@JavascriptInterface
		public void setTitleText(final String strTitle)
		{
			Trace.Debug(">> JavascriptCommonBridge.setTitleText(%s)", strTitle);

			m_handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// The title is dropped with a log message when no listener is set.
					if(m_onChangeListener == null)
					{
						Trace.Debug("-- return. m_onChangeListener is null.");
						return;
					}
					m_onChangeListener.onChangeTitle(strTitle);
				}
			});
		}

		@JavascriptInterface
		public void printStamp(String strCstCdNum, long lTempStampCnt, long lTempTotalNumber)
		{
			Trace.Debug(">> JavascriptCommonBridge.printStamp(%s, %s, %s)", strCstCdNum, lTempStampCnt, lTempTotalNumber);

			// The business name comes from the stored POS receipt header, and printing runs
			// directly on the bridge thread.
			DStorePos dstorePos = DStorePos.getInstance(m_page);
			String strBusinessName = dstorePos.getRcptTopMsg4();
			StampInfoData stampDataList = new StampInfoData(strBusinessName, strCstCdNum, lTempStampCnt, lTempTotalNumber);

			ExternalDeviceManager.getInstance().printStamp(stampDataList);
		}

		@JavascriptInterface
		public boolean isMarketAvail()
		{
			Trace.Debug(">> isMarketAvail()");
			boolean isAvail = false;
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri;
			// Reports true when at least one installed activity can handle an empty market search
			// URI.
			uri = Uri.parse("market://search?q=");
			intent.setData(uri);
			PackageManager pm = MyshopWebView.this.m_page.getPackageManager();
			List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);

			if((list != null) && (list.size() > 0))
				isAvail = true;

			Trace.Debug("++ isMarketAvail = [%s]", isAvail);
			return isAvail;
		}

		@JavascriptInterface
		public void printBackOfficeStlmtList(final String strStlmtData)
		{
			Trace.Debug(">> JavascriptCommonBridge.printBackOfficeStlmtList(%s)", strStlmtData);

			// Each of the three back-office print calls is posted to the handler and forwards its
			// raw string to a different device manager method.
			m_handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					ExternalDeviceManager.getInstance(getContext()).printBackOfficeStlmtList(strStlmtData);
				}
			});
		}

		@JavascriptInterface
		public void printBackOfficeSaleList(final String strSaleData)
		{
			Trace.Debug(">> JavascriptCommonBridge.printBackOfficeSaleList(%s)", strSaleData);

			m_handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					ExternalDeviceManager.getInstance(getContext()).printBackOfficeSaleSatus(strSaleData);
				}
			});
		}

		@JavascriptInterface
		public void printBackOfficeCalcList(final String strCalcData)
		{
			Trace.Debug(">> JavascriptCommonBridge.printBackOfficeCalcList(%s)", strCalcData);

			m_handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					ExternalDeviceManager.getInstance(getContext()).printBackOfficePdtList(strCalcData);
				}
			});
		}

		@JavascriptInterface
		public void onProductEdit()
		{
			Trace.Debug("++ JavascriptCommonBridge.onProductEdit()");

			// When the sample is not yet on external storage, it is copied there from the asset at
			// sample/GeneralProductExcelForm.xls; a failed copy is only logged and opening is
			// still attempted.
			final String ASSERT_FILE_PATH = "sample" + "/" + FILE_NAME;
			String strSDDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myshop/sample/";
			File objProductFile = new File(strSDDirectory + FILE_NAME);

			boolean isExist = objProductFile.exists();
			Trace.Debug("++ objProductFile.exists() = [%s]", isExist);

			// 파일이 없으면 asset 에서 복사
			if(isExist == false)
			{
				InputStream inputStream = null;
				try
				{
					inputStream = m_page.getAssets().open(ASSERT_FILE_PATH);
					boolean isSuccess = Utility.copyToFile(inputStream, strSDDirectory, FILE_NAME);
					Trace.Debug("++ Utility.copyToFile() = [%s]", isSuccess);
				}
				catch(IOException e)
				{
					Trace.Error(e);
				}
				finally
				{
					if(inputStream != null)
					{
						try
						{
							inputStream.close();
						}
						catch(IOException e)
						{
							Trace.Error(e);
						}
					}
				}
			}

			try
			{
				Uri uriUrlPath = Uri.fromFile(objProductFile);

				String strExtention = MimeTypeMap.getFileExtensionFromUrl(uriUrlPath.toString());
				Trace.Debug("strExtention = " + strExtention);

				String strMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(strExtention);
				Trace.Debug("strMimeType = " + strMimeType);
				// Any exception while opening, including when no installed app handles the
				// spreadsheet type, shows a popup naming the file.
				UIUtility.showLinkMimeType(m_page, uriUrlPath, strMimeType);
			}
			catch(Exception e)
			{
				// 엑셀 연동 프로그램 없음
				String strTitle = m_page.getString(R.string.str_dlg_product_edit_title);
				String strMessage = m_page.getString(R.string.str_dlg_product_edit_none_program, objProductFile.getName());
				showMessagePopup(strTitle, strMessage);
			}
		}

		@JavascriptInterface
		public void onProductRegist()
		{
			Trace.Debug("++ JavascriptCommonBridge.onProductRegist()");

			String strSDDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myshop/sample/";
			File objProductFile = new File(strSDDirectory + FILE_NAME);

			boolean isExist = objProductFile.exists();
			Trace.Debug("++ objProductFile.exists() = [%s]", isExist);

			// 파일이 없으면 알럿
			if(isExist == false)
			{
				String strTitle = m_page.getString(R.string.str_dlg_product_reg_title);
				String strMessage = m_page.getString(R.string.str_dlg_product_reg_none_excel_file, objProductFile.getName());
				showMessagePopup(strTitle, strMessage);
			}
			// 파일이 있으면 전송
			else
			{
				// Uploads the file as a multipart field named file; success shows a popup, and
				// both error callbacks show a failure popup plus an error toast.
				ProtBaseMultipart.Part part = new ProtBaseMultipart.Part("file", objProductFile);
				DataManager.getInstance().postMultiPdtExcelSave(part, new IDataTransferListener()
				{
					@Override
					public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData)
					{
						String strTitle = m_page.getString(R.string.str_dlg_product_reg_title);
						String strMessage = m_page.getString(R.string.str_dlg_product_reg_fail);
						showMessagePopup(strTitle, strMessage);
						NetworkUtility.showErrorToast(m_page, nError, strErrorMsg);
					}

					@Override
					public void onResponseData(int nDataID, Data objResponseData)
					{
						String strTitle = m_page.getString(R.string.str_dlg_product_reg_title);
						String strMessage = m_page.getString(R.string.str_dlg_product_reg_success);
						showMessagePopup(strTitle, strMessage);
					}

					@Override
					public void onFatalError(int nError, String strErrorMsg)
					{
						String strTitle = m_page.getString(R.string.str_dlg_product_reg_title);
						String strMessage = m_page.getString(R.string.str_dlg_product_reg_fail);
						showMessagePopup(strTitle, strMessage);
						NetworkUtility.showErrorToast(m_page, nError, strErrorMsg);
					}
				});
			}
		}

		/**
		 * 확인 팝업
		 */
		private void showMessagePopup(String strTitle, String strMessage)
		{
			String strLeftButton = m_page.getString(R.string.str_dlg_ok);
			// Shows an OK-only message box with no dialog id and an empty right button label.
			m_page.showMsgBox(IUiConstants.MSGBOX_ID_NONE, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);

		}	// end of method showMessagePopup

		@JavascriptInterface
		public void calendar(String target, String defDate)
		{
			final String strTarget = target;

			// The picker starts at today's date unless defDate parses as year-month-day.
			Calendar calendar = Calendar.getInstance();
			int nYYYY = calendar.get(Calendar.YEAR);
			int nMM = calendar.get(Calendar.MONTH);
			int nDD = calendar.get(Calendar.DAY_OF_MONTH);

			// default date formatting (YYYY-MM-DD)
			try
			{
				String[] spData = defDate.split("-");
				nYYYY = Integer.parseInt(spData[0]);
				// The text month is one-based and the picker month is zero-based, so 03 becomes 2.
				// On a parse failure, fields assigned before the failing one keep their parsed
				// values and the rest stay at today.
				nMM = Integer.parseInt(spData[1]) - 1;
				nDD = Integer.parseInt(spData[2]);
			}
			catch(Exception e)
			{
				// 기본값 유지
			}

			DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener()
			{
				@Override
				public void onDateSet(DatePicker view, int nYYYY, int nMM, int nDD)
				{
					// selected date formatting (YYYY-MM-DD)
					String strFormattedDate = String.format(Locale.getDefault(), "%04d-%02d-%02d", nYYYY, nMM + 1, nDD);

					// The chosen date is returned to the page by calling its setAppCalendar
					// function with the target and the date, loaded as a javascript: URL on the
					// handler thread.
					final String strJSMethod = String.format("javascript:setAppCalendar(\"%s\",\"%s\")", strTarget, strFormattedDate);
					m_handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							loadURL(strJSMethod);
						}
					});
				}
			};

			final DatePickerDialog.OnDateSetListener pickerListener = dateSetListener;
			final int DATE_YYYY = nYYYY;
			final int DATE_MM = nMM;
			final int DATE_DD = nDD;

			// The dialog is built and shown on the handler thread, and touches outside it do not
			// dismiss it.
			this.m_handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					DatePickerDialog pickerDlg = new DatePickerDialog(getContext(), pickerListener, DATE_YYYY, DATE_MM, DATE_DD);
					pickerDlg.setCanceledOnTouchOutside(false);
					pickerDlg.show();
				}
			});
		}
	}	// end of class JavascriptCommonBridge

	private static class MyProgressDialog extends Dialog
	{
		public static MyProgressDialog show(Context context)
		{
			// Creates the dialog and shows it at once; the view client keeps the returned instance
			// for later show and dismiss calls.
			MyProgressDialog dialog = new MyProgressDialog(context);
			dialog.show();

			return dialog;
		}

		public MyProgressDialog(Context context)
		{
			// A transparent dialog style with a wrap-content ProgressBar as its only content.
			super(context, R.style.webview_Dialog_Transparent);
			ProgressBar progressBar = new ProgressBar(context);
			addContentView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}	// end of class MyProgressDialog
}	// end of class MyshopWebView
