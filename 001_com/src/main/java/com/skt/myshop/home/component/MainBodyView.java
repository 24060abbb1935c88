/*
 * Builds and drives the home screen body: it inflates a left panel (logo, network icon, date and
 * time) and a right panel of nine tiles, then fills the tiles from the application's menu data.
 * Each menu entry's order letter A to H picks a slot in TILE_INFOS, with slot 0 being the notice
 * tile. Each tile body is tagged with its resource id, so a click can be mapped back to the letter
 * and handed to MenuExcutor. For type "O" entries a per-code listener is registered with
 * MenuExcutor; most of these listeners gate navigation behind PayServiceChecker and the store-open
 * check. The owning page calls the public methods afterwards to refresh network state, time,
 * notices, logo, badges and dimming by user type.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commonsys.SysUtility;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.Notice;
import com.skt.myshop.dataprotocols.util.NetworkUtility;
import com.skt.myshop.delivery.page.DeliveryPage;
import com.skt.myshop.dialog.UnLockPopup;
import com.skt.myshop.home.PayServiceChecker;
import com.skt.myshop.home.menu.MenuData;
import com.skt.myshop.home.menu.MenuExcutor;
import com.skt.myshop.home.menu.MenuParser;
import com.skt.myshop.home.page.BackofficeWebviewPage;
import com.skt.myshop.home.page.HelpWebviewLitePage;
import com.skt.myshop.home.page.MainPage;
import com.skt.myshop.home.page.SettingPage;
import com.skt.myshop.util.ImageDownloader;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Vector;

public class MainBodyView implements View.OnClickListener{
	/**
	 * Indices into TILE_INFOS: 0 is the notice tile and 1 to 8 hold the menu tiles for order
	 * letters A to H, kept in step with getIndexOrder and getMenuOrder.
	 */
	private static final int IDX_NOTICE					= 0;
	private static final int IDX_ORDER_A 				= 1;
	private static final int IDX_ORDER_B 				= 2;
	private static final int IDX_ORDER_C 				= 3;
	private static final int IDX_ORDER_D 				= 4;
	private static final int IDX_ORDER_E 				= 5;
	private static final int IDX_ORDER_F 				= 6;
	private static final int IDX_ORDER_G 				= 7;
	private static final int IDX_ORDER_H 				= 8;
	
	/**
	 * TILE_INFOS index of the tile whose org code is "DV", set by setBasicFunctionPosition; it
	 * stays -1 when no such entry exists, which setTileDeliveryNewAlert treats as no tile.
	 */
	private int  POSITION_DELIVERY = -1;      // 배달 버튼 위치 

	private AbstractPage				m_objPage						= null;
	protected LayoutInflater			m_liInflater					= null;
	
	private View						m_vwMain						= null;
	private ImageLoadView				m_ivLogo						= null;
	private ImageView               	m_ivMyshopLogo					= null;
	
	private ImageView					m_ivNetState					= null;
	private LinearLayout				m_llNotice						= null;
	private ImageView					m_lvNextPage					= null;
	
	private FontTextView				m_tvTime						= null;
	private FontTextView				m_tvDate						= null;
	/**
	 * Static, so it is shared by every instance and reassigned each time initRightBody runs; the
	 * order of ids must match the IDX_ constants.
	 */
	private static  int[] TILE_INFOS = null;
	public static final String KEY_INIT_SETTING_PAGE 		= "KEY_INIT_SETTING_PAGE";
	private static final int ID_DB_REQ_IS_STORE_OPEN = 100003;
	/**
	 * Minimum gap in milliseconds between two accepted clicks in onClick.
	 */
	private static final long CLICK_IGNORE_INTERVAL = 500L;
	
	private long m_lBeforeClickedTime						= 0;
	/**
	 * Last value passed to setDimedUIByUserType, read by showNoticePage; it stays empty until that
	 * call.
	 */
	private String m_strUserType = "";
	
	private MenuExcutor m_objMenuExcutor = null;
	
	public MainBodyView(AbstractPage _Page) {
		m_objPage = _Page;
		// init must run before initEvent, because initEvent attaches a listener to the indicator
		// view that init looks up.
		init();
		initEvent();
	}
	
	private void init() {
		Trace.Debug("++ MainBodyView.init()");
		
		// Created before the bodies are built, since makeTile registers the per-code listeners on
		// it.
		m_objMenuExcutor = new MenuExcutor();
		
		m_liInflater = (LayoutInflater) m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; getView supplies the layout params when the view is attached.
		m_vwMain = m_liInflater.inflate(R.layout.view_main, null);
		
		m_lvNextPage = (ImageView)m_vwMain.findViewById(R.id.IV_HOME_RIGHT_INDICATOR);
		m_lvNextPage.setVisibility(View.VISIBLE);
		
		initLeftBody();
		initRightBody();
	}

	private void initRightBody() {
		Trace.Debug("++ initRightBody()");
		RelativeLayout rlRightBody = (RelativeLayout)m_vwMain.findViewById(R.id.RL_HOME_RIGHT_BODY_LAYOUT);
		// Clearing first keeps a rerun from stacking a second copy of the right body.
		rlRightBody.removeAllViews();
		rlRightBody.addView(m_liInflater.inflate(R.layout.view_main_right_body, null));
		
		// Must be assigned before makeTile, which indexes it; FL_MAIN_TILE5 sits at IDX_NOTICE and
		// the remaining ids follow order letters A to H.
		TILE_INFOS = new int[] {R.id.FL_MAIN_TILE5, R.id.IC_MAIN_TILE1, R.id.IC_MAIN_TILE2, R.id.IC_MAIN_TILE3, R.id.IC_MAIN_TILE4, R.id.IC_MAIN_TILE6, R.id.IC_MAIN_TILE7, R.id.IC_MAIN_TILE8, R.id.IC_MAIN_TILE9,};
		m_llNotice = (LinearLayout)m_vwMain.findViewById(R.id.LL_HOME_TILE_NOTICE_LIST);
		
		makeTile();
	}

	private void initLeftBody() {
		Trace.Debug("++ initLeftBody()");
		RelativeLayout rlLeftBody = (RelativeLayout)m_vwMain.findViewById(R.id.RL_HOME_LEFT_BODY_LAYOUT);
		rlLeftBody.removeAllViews();
		rlLeftBody.addView(m_liInflater.inflate(R.layout.view_main_left_body, null));
		m_ivNetState = (ImageView)m_vwMain.findViewById(R.id.IV_HOME_NETWORK_STATUS);
		m_tvDate = (FontTextView)m_vwMain.findViewById(R.id.TV_MAIN_LEFT_MENU_DATE);
		m_tvTime = (FontTextView)m_vwMain.findViewById(R.id.TV_MAIN_LEFT_MENU_TIME);

		MyShopApplication application = m_objPage.getMyshopApplication();
		MenuData menuData = application.getMenuData();

		final String strSkinLogo = menuData.getLogoUrl();
		Trace.Debug("jdoe strSkinLogo = " + strSkinLogo);
		m_ivLogo = (ImageLoadView)m_vwMain.findViewById(R.id.IV_MAIN_LEFT_MENU_LOGO);
		// parseIcon turns the menu's skin logo reference into the drawable for the left logo.
		m_ivLogo.setImageDrawable(MenuParser.parseIcon(m_objPage, strSkinLogo));
		
		m_ivMyshopLogo = (ImageView)m_vwMain.findViewById(R.id.IV_HOME_BANNER_LOGO);
		m_ivMyshopLogo.setVisibility(View.GONE);
		
		// The banner logo is shown only when the skin logo differs, ignoring case, from
		// MenuParser.INIT_LOGO_URL; setLogo can also reveal it later.
		if (!MenuParser.INIT_LOGO_URL.equalsIgnoreCase(strSkinLogo)) {
			m_ivMyshopLogo.setVisibility(View.VISIBLE);
		}
		
		m_vwMain.findViewById(R.id.IV_HOME_BANNER_REMOTE_HELP).setOnClickListener(this);
		
		// Sets the initial network icon now that m_ivNetState has been found.
		changeNetworkStatus();
	}
	
	// 타일의 노출/미노출, MENU 정보를 Setting
	private void makeTile() {
		Trace.Debug("++ makeTile()");
		MyShopApplication app = m_objPage.getMyshopApplication();
		MenuData menu = app.getMenuData();
		ArrayList<MenuData.MenuInfo> arrMenuInfo = menu.getMenuInfoList();
		
		int nSize = arrMenuInfo.size();
		
		// Clears the static NEW badge on all nine tiles before any menu entry is applied.
		for (int nCount = 0; nCount < TILE_INFOS.length; nCount++) {
			setTileNewAlert(nCount, View.GONE);
		}
		
		// Null entries are skipped; entries whose order is not A to H are dropped inside
		// makeMainTile.
		for (int i=0; i<nSize; i++) {
			MenuData.MenuInfo info = arrMenuInfo.get(i);
			if (info != null) {
				makeMainTile(info);
			}
		}
		
		// The notice tile's body is hidden here; setDimedMainTile shows it again when the user
		// type is not allowed.
		m_vwMain.findViewById(TILE_INFOS[IDX_NOTICE]).findViewById(R.id.FL_HOME_TILE_BODY).setVisibility(View.GONE);
	}
	
	private void makeMainTile(final MenuData.MenuInfo info) {
		Trace.Debug("++ makeMainTile()");
		// Maps the order letter to a slot, e.g. "C" gives 3; any other value gives -1 and nothing
		// is drawn for the entry.
		int nIndex = getIndexOrder(info.getOrder());
		if(nIndex >= 0) {
			// Only type "O" entries get a built-in listener registered with MenuExcutor under
			// their org code; a "DV" entry also records its slot for the animated NEW badge.
			if("O".equals(info.getType())) {
				String strOrgCode = info.getOrgCode();
				setBasicFunctionPosition(strOrgCode, nIndex);
				m_objMenuExcutor.setDefaultMenuClick(strOrgCode, makeBasicFunctionClickEvent(info));
			}
			
			// Every tile layout uses the same child ids, so children are looked up inside the
			// slot's own view.
			View vwTile = m_vwMain.findViewById(TILE_INFOS[nIndex]);
			View vBackGround= vwTile.findViewById(R.id.FL_HOME_TILE_BACKGROUND);
			View vTileBody= vwTile.findViewById(R.id.FL_HOME_TILE_BODY);
			View vStroke= vwTile.findViewById(R.id.FL_HOME_TILE_STROKE);
			final FontTextView tvTitle= (FontTextView)vwTile.findViewById(R.id.TV_HOME_TILE_TITLE);
			final View vAnimNew = vwTile.findViewById(R.id.IV_HOME_TILE_ANI_NEW);
			View ivIconImage= vwTile.findViewById(R.id.IV_HOME_TILE_IMAGE);
			
			FrameLayout.LayoutParams paramsIcon;
			paramsIcon = (FrameLayout.LayoutParams) ivIconImage.getLayoutParams();
			FrameLayout.LayoutParams paramsTitle;
			paramsTitle = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
			
			// Slots G and H use a row layout: left padding on the background, title on the left,
			// icon on the right, and a title size of 26dp converted to pixels.
			if(IDX_ORDER_G == nIndex || IDX_ORDER_H == nIndex) {
				vBackGround.setPadding(UIUtility.converDpToPixel(m_objPage, R.dimen.x_23dp), 0, 0, 0);
				paramsTitle.gravity=Gravity.LEFT|Gravity.CENTER_VERTICAL;
				paramsIcon.gravity=Gravity.RIGHT|Gravity.CENTER_VERTICAL ;
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtility.converDpToPixel(m_objPage, R.dimen.y_26dp));
				tvTitle.invalidate();
			}
			
			vBackGround.setBackgroundColor(MenuParser.parseColor(info.getBgColor()));
			vStroke.setBackgroundColor(MenuParser.parseColor(info.getBorderColor()));
			vTileBody.setOnClickListener(this);
			// The tag holds the tile's own resource id, which onClickMainTile parses and searches
			// for in TILE_INFOS to recover the order letter.
			vTileBody.setTag(TILE_INFOS[nIndex]);
			tvTitle.setText(info.getTitle());
			tvTitle.setLayoutParams(paramsTitle);
			ivIconImage.setLayoutParams(paramsIcon);
			ivIconImage.setBackgroundDrawable(MenuParser.parseIcon(m_objPage, info.getIconUrl()));
			
			// The title's width and left edge are known only after layout, so the NEW animation is
			// placed from a global layout listener that removes itself on its first call and so
			// runs once.
			final ViewTreeObserver viewTreeObserver = tvTitle.getViewTreeObserver();
			if(viewTreeObserver.isAlive()) {
				viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						// 타이틀 오른쪽 끝에 NEW 애니메이션을 배치
						tvTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						
						FrameLayout.LayoutParams paramsAni = (FrameLayout.LayoutParams) vAnimNew.getLayoutParams();
						// Puts the animation 10dp inside the title's right edge; e.g. with left
						// 20px, width 200px and 10dp converting to 20px, the margin is 20 + 200 -
						// 20 = 200px.
						paramsAni.leftMargin = tvTitle.getWidth() + tvTitle.getLeft() - UIUtility.converDpToPixel(m_objPage, R.dimen.x_10dp);
						vAnimNew.setLayoutParams(paramsAni);
						vAnimNew.invalidate();
					}
				});
			}
		}
	}
	
	/**
	 * Lighter tile setup: same slot mapping and listener registration as makeMainTile, but it sets
	 * only background colour, click handling, tag and icon, with no stroke, title or layout
	 * changes.
	 */
	private void makeLiteTile(final MenuData.MenuInfo info) {
		Trace.Debug("++ makeLiteTile()");
		int nIndex = getIndexOrder(info.getOrder());
		if(nIndex >= 0) {
			if("O".equals(info.getType())) {
				String strOrgCode = info.getOrgCode();
				setBasicFunctionPosition(strOrgCode, nIndex);
				m_objMenuExcutor.setDefaultMenuClick(strOrgCode, makeBasicFunctionClickEvent(info));
			} 
			
			View vwTile = m_vwMain.findViewById(TILE_INFOS[nIndex]);
			View vBackGround= vwTile.findViewById(R.id.FL_HOME_TILE_BACKGROUND);
			View vTileBody= vwTile.findViewById(R.id.FL_HOME_TILE_BODY);
			View ivIconImage= vwTile.findViewById(R.id.IV_HOME_TILE_IMAGE);
			
			vBackGround.setBackgroundColor(MenuParser.parseColor(info.getBgColor()));
			vTileBody.setOnClickListener(this);
			vTileBody.setTag(TILE_INFOS[nIndex]);
			ivIconImage.setBackgroundDrawable(MenuParser.parseIcon(m_objPage, info.getIconUrl()));
		}
	}
	
	private void initEvent() {
		Trace.Debug("++ MainBodyView.initEvent()");
		m_lvNextPage.setOnClickListener(this);
	}

	/**
	 * CONNECTED shows the on icon and CONNECTING the in-progress icon; any other state, null
	 * included, shows the off icon.
	 */
	public void changeNetworkStatus() {
		Trace.Debug("++ MainBodyView.changeNetworkStatus()");
		NetworkInfo.State objState = NetworkUtility.getAvailableNetworkState(m_objPage);
		Trace.Debug("++ Network STATE = [%s]", objState);
		
		if(NetworkInfo.State.CONNECTED.equals(objState)) {
			m_ivNetState.setBackgroundResource(R.drawable.home_network_on);
		} else if(NetworkInfo.State.CONNECTING.equals(objState)) {
			m_ivNetState.setBackgroundResource(R.drawable.home_network_ing);
		} else {
			m_ivNetState.setBackgroundResource(R.drawable.home_network_off);
		}
	}
	
	public View getView() {
		Trace.Debug("++ MainBodyView.getView()");
		// Match-parent LinearLayout params are set again on every call; this params type suits a
		// LinearLayout parent.
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		m_vwMain.setLayoutParams(llParam);
		
		return m_vwMain;
	}

	public void setLogo(final String strLogoUrl) {
		Trace.Debug(">> MainBodyView.setLogo(%s)", strLogoUrl);
		// An empty URL clears the stored SHOP_LOGO_URL without changing the logo already
		// displayed.
		if (UtilStr.isEmpty(strLogoUrl)) {
			DbConfig.AppInfo.setString(m_objPage, "SHOP_LOGO_URL", "");
		} else {
			String strDirectory = ImageDownloader.getCacheDirectory(m_objPage.getApplicationContext()).getAbsolutePath();  
			// Completion arrives through a callback: a null bitmap clears the stored URL;
			// otherwise the URL is saved, the bitmap shown and the banner logo revealed.
			ImageDownloader.getInstance().downloadInPath(strDirectory, strLogoUrl, new ImageDownloader.OnComplete() {
				@Override
				public void onComplete(String strUrl, Bitmap bitmap) {
					if(null == bitmap) {
						DbConfig.AppInfo.setString(m_objPage, "SHOP_LOGO_URL", "");
					} else {
						DbConfig.AppInfo.setString(m_objPage, "SHOP_LOGO_URL", strUrl);
						m_ivLogo.setImageBitmap(bitmap);
						m_ivMyshopLogo.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}
	
	public void initNoticeList(Vector<Notice> arrNotice) {
		Trace.Debug("++ MainBodyView.initNoticeList()");
		
		// A null or empty vector leaves the current rows and their visibility unchanged.
		if(null != arrNotice && arrNotice.size() > 0) {
			m_llNotice.setVisibility(View.VISIBLE);
			m_llNotice.removeAllViews();
			
			int height = m_llNotice.getHeight();
			// Row count is the list's current height divided by 26dp in pixels, e.g. 260px / 52px
			// = 5 rows; before the list has been laid out its height is 0, so no rows are added.
			int nNoticeMaxSize = height / UIUtility.converDpToPixel(m_objPage, R.dimen.y_26dp);
			
			String strTitle = "";
			int nSize = arrNotice.size();
			// Exactly nNoticeMaxSize rows are built: rows past the last notice get an empty title,
			// and notices beyond the row count are not shown.
			for (int i = 0; i < nNoticeMaxSize; i++) {
				View vwNoticeItem = m_liInflater.inflate(R.layout.item_main_notice_list, null);
				// Every row opens the same notice page, whichever notice it shows.
				vwNoticeItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showNoticePage();
					}
				});
				
				FontTextView tvData = (FontTextView)vwNoticeItem.findViewById(R.id.TV_NOTICE_LIST_ITEM);
				
				strTitle = "";
				if(0 <= i && i < nSize) {
					Notice notice = arrNotice.get(i);
					strTitle = notice.getTitle();
				}
				
				tvData.setText(strTitle);
				m_llNotice.addView(vwNoticeItem);
			}
		
		}
	}
	
	public void setClickable(boolean bClickable) {
		Trace.Debug("++ MainBodyView.setClickable() bClickable = " + bClickable);
		// Toggles clickable and focusable on each tile body; only notice rows that exist at this
		// moment are changed below.
		for (int nCount = 0; nCount < TILE_INFOS.length; nCount++) {
			Trace.Debug(">>main tile nCount()" + nCount);
			View vwTile = m_vwMain.findViewById(TILE_INFOS[nCount]);
			if(null != vwTile) {
				vwTile.findViewById(R.id.FL_HOME_TILE_BODY).setClickable(bClickable);
				vwTile.findViewById(R.id.FL_HOME_TILE_BODY).setFocusable(bClickable);
					
			}
		}
		
		m_lvNextPage.setClickable(bClickable);
		
		int nSize = m_llNotice.getChildCount();
		for (int i=0; i<nSize; i++) {
			m_llNotice.getChildAt(i).setClickable(bClickable);
		}
	}
	
	public void setTileNewAlert() {
		// The notice tile's static NEW badge follows the global CONFIG.FLAG_IS_NEW_NOTICE flag.
		if(CONFIG.FLAG_IS_NEW_NOTICE) {
			setTileNewAlert(IDX_NOTICE, View.VISIBLE);
		} else {
			setTileNewAlert(IDX_NOTICE, View.GONE);
		}
	}
	
	private void setTileNewAlert(int nIndex, int nVisible) {
		Trace.Debug("++ setTileNewAlert() nIndex = " + nIndex);
		m_vwMain.findViewById(TILE_INFOS[nIndex]).findViewById(R.id.IV_HOME_TILE_NEW).setVisibility(nVisible);
	}
	
	public void setTileDeliveryNewAlert(boolean isAnim) {
		// Slot 0 is the notice tile and -1 means no "DV" entry, so only a positive slot is
		// animated.
		if (POSITION_DELIVERY > 0) {
			setTileAniNewAlert(POSITION_DELIVERY, isAnim);
		}
	}
	
	private void setTileAniNewAlert(int nIndex, boolean isAnim) {
		Trace.Debug("++ setTileAniNewAlert() nIndex = " + nIndex + ", isAnim = " + isAnim);
		View vAnimNew = m_vwMain.findViewById(TILE_INFOS[nIndex]).findViewById(R.id.IV_HOME_TILE_ANI_NEW);
		
		// The badge background is cast to AnimationDrawable; with no background nothing changes,
		// and start or stop is called only when the running state differs.
		AnimationDrawable anim = (AnimationDrawable) vAnimNew.getBackground();
		if (anim != null) {
			if (isAnim) {
				if (!anim.isRunning()) {
					anim.start();
				}
				vAnimNew.setVisibility(View.VISIBLE);
			} else {
				if (anim.isRunning()) {
					anim.stop();
				}
				vAnimNew.setVisibility(View.GONE);
			}
		}
		
	}
	
	public void setDimedUIByUserType(String strUserType) {
		Trace.Debug("++ MainBodyView.setEnableTileByUserTpye() = " + strUserType);
		// The type is stored before the empty check, so showNoticePage sees it even when no
		// dimming is applied.
		m_strUserType = strUserType;
		if (null == strUserType || strUserType.isEmpty()) {
			Trace.Debug(">> Empty or null UserType");
			return;
		}
		
		MyShopApplication app = m_objPage.getMyshopApplication();
		MenuData menu = app.getMenuData();
		ArrayList<MenuData.MenuInfo> arrMenuInfo = menu.getMenuInfoList();
		int nSize = arrMenuInfo.size();
		
		for (int i = 0; i < nSize; i++) {
			MenuData.MenuInfo info = arrMenuInfo.get(i);
			if (info == null) {
				continue;
			}
			int nIndex = getIndexOrder(info.getOrder());
			if(nIndex >= 0) {
				boolean isAuth = true;
				ArrayList<String> arrAuth = info.getAuthList();
				// A null or empty auth list allows every user type; otherwise the type must appear
				// in the list exactly, case included.
				if(null != arrAuth && arrAuth.size() > 0) {
					if (!arrAuth.contains(strUserType)) {
						isAuth = false;
					}
				}
				
				Trace.Debug("++ isAuth = [%s]", isAuth);
				setDimedMainTile(nIndex, isAuth);
			}
		}
		
		boolean isAuth = true;
		// The notice tile is disabled only for "STORE_USR", compared ignoring case, the same rule
		// showNoticePage applies.
		if (strUserType.equalsIgnoreCase("STORE_USR")) {
			isAuth = false;
		}
		
		setDimedMainTile(IDX_NOTICE, isAuth);
	}
	
	private void setDimedMainTile(int nIndex, boolean bEnabled) {
		Trace.Debug("++ MainBodyView.setEnabledTile() nIndex = " + nIndex);
		
		View vwTile = m_vwMain.findViewById(TILE_INFOS[nIndex]); 
		View body = vwTile.findViewById(R.id.FL_HOME_TILE_BODY);
		// For the notice tile the body's visibility is inverted, hidden when enabled and shown
		// when not, in addition to the enabled flag set below.
		if(nIndex == IDX_NOTICE) {
			int nVisible = bEnabled ? View.GONE : View.VISIBLE;
			vwTile.findViewById(R.id.FL_HOME_TILE_BODY).setVisibility(nVisible);
		} 
		
		body.setEnabled(bEnabled);
	}
	
	public void setCurrentTime() {
		Trace.Debug("++ MainBodyView.setCurrentTime()");
		// Date and time are read once per call; the text does not change until this is called
		// again.
		m_tvDate.setText(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD_ADD_TEXT));
		m_tvTime.setText(TimeDate.getCurTime(TimeDate.FORMAT_AMPMHHMM_ADD_TEXT));
	}

	@Override
	public void onClick(View v) {
		Trace.Debug("++ MainBodyView.onClick()");
		long lCurrentTime = System.currentTimeMillis();
		
		// The stamp moves only on accepted clicks, e.g. clicks at 1000, 1300 and 1600 ms run, are
		// skipped (300 < 500) and run (600 >= 500); tiles, indicator and help banner share this
		// stamp.
		if((lCurrentTime - m_lBeforeClickedTime) >= CLICK_IGNORE_INTERVAL) {
			m_lBeforeClickedTime = lCurrentTime;
		} else {
			return;
		}
		
		switch (v.getId()) {
		// All tile bodies share one id, so the tag, not the id, tells them apart.
		case R.id.FL_HOME_TILE_BODY: {
			Trace.Debug(">> FL_HOME_TILE_BODY");
			onClickMainTile(v);
			return;
		}
		
		case R.id.LL_HOME_TILE_NOTICE_LIST: {
			showNoticePage();
			break;
		}
		case R.id.IV_HOME_BANNER_REMOTE_HELP: {
			// Tries to launch the remote help app by package name and opens a web page in the
			// browser when that fails.
			boolean isSuccess = SysUtility.executeApp(m_objPage, "com.rsupport.rs.activity.rsupport");
			if (!isSuccess) {
				UIUtility.showBrowser(m_objPage, "http://remote-support.example/rcmp/");
			}
			break;
		}
		default:
			// Anything else, such as the page indicator, is forwarded to the owning page.
			m_objPage.onClick(v);
			break;
		}
		
	}
	
	/**
	 * Main Tile View 을 클릭 하였을 때 동작 함수
	 * @param v
	 */
	private void onClickMainTile(View v) {
		Trace.Debug("[[++ MainPage.onClickMainTile");
		Object objTag = v.getTag();
		
		if(null != objTag) {
			int nTitleResID;
			try {
				// Going through String.valueOf lets a tag that is not a number fall into the catch
				// rather than fail on a cast.
				nTitleResID = Integer.parseInt(String.valueOf(objTag));
			} catch (NumberFormatException e) {
				Trace.Error(e);
				return;
			}
			
			int nSelectIndex = -1;
			// Linear search over the nine ids; an id that is not found leaves -1.
			for (int i = 0; i < TILE_INFOS.length; i++) {
				if(TILE_INFOS[i] == nTitleResID) {
					nSelectIndex = i;
					break;
				}
			}
			
			// Slots 1 to 8 give a letter; the notice slot 0 or -1 gives "" and is reported through
			// CrashErrorReporter instead of running a menu.
			String strOrder = getMenuOrder(nSelectIndex);
			if(!UtilStr.isEmpty(strOrder)) {
				m_objMenuExcutor.onMenuClick(m_objPage, strOrder);
			} else {			
				String strLog = "onClickMainTile() else.\n";			
				strLog += "v.getTag() = " + v.getTag();			
				CrashErrorReporter.getInstance().assertLog(strLog);			
			}
			
			Trace.Debug("[[-- MainPage.onClickMainTile()");
		}
	}
	
	
	private void showNoticePage() {
		// For "STORE_USR", ignoring case, only a toast is shown; otherwise the page is pushed only
		// when PayServiceChecker calls onEnable.
		if(m_strUserType != null && !m_strUserType.isEmpty() && m_strUserType.equalsIgnoreCase("STORE_USR")) {
			UIUtility.showToast(m_objPage, m_objPage.getString(R.string.str_gnb_error_msg_auth), Toast.LENGTH_SHORT);
		} else {
			PayServiceChecker.OnResult listener = new PayServiceChecker.OnResult(m_objPage, 9007) {
				@Override
				public void onEnable() {
					Bundle bundle = new Bundle();
					bundle.putInt("EXTRA_INT_TYPE", 1004);
					m_objPage.pushPage(BackofficeWebviewPage.class , bundle);
				}
			};
			PayServiceChecker.getInstance().isEnableWithListener(listener);
		}
	}
	
	private void onOpenSlide() {
		Trace.Debug("++MainBodyView.onOpenSlide()");
		// Only a MainPage has a slide menu; any other page is reported through CrashErrorReporter.
		if(null != m_objPage && m_objPage instanceof MainPage) {
			((MainPage)m_objPage).openSlideMenu();
			
		} else {
			String strLog = "onOpenSlide()\n";		
			strLog += "m_objPage != null && m_objPage instanceof MainPage is FALSE...!!\n";		
			strLog += "m_objPage = " + m_objPage;		
			CrashErrorReporter.getInstance().assertLog(strLog);	
		}
	}
	
	/**
	 * Orer 에 따른 index 얻어 오는 함수
	 * @param strOrder
	 */
	private int getIndexOrder(String strOrder) {
		Trace.Debug(">> getIndexOrder(%s)", strOrder);
		int nOrder = -1;
		
		// Inverse of getMenuOrder: letters A to H map to 1 to 8, and anything else, null included,
		// maps to -1.
		if("A".equals(strOrder)) {
			nOrder = IDX_ORDER_A;
		} else if("B".equals(strOrder)) {
			nOrder = IDX_ORDER_B;
		} else if("C".equals(strOrder)) {
			nOrder = IDX_ORDER_C;
		} else if("D".equals(strOrder)) {
			nOrder = IDX_ORDER_D;
		} else if("E".equals(strOrder)) {
			nOrder = IDX_ORDER_E;
		} else if("F".equals(strOrder)) {
			nOrder = IDX_ORDER_F;
		} else if("G".equals(strOrder)) {
			nOrder = IDX_ORDER_G;
		} else if("H".equals(strOrder)) {
			nOrder = IDX_ORDER_H;
		}
		
		return nOrder;
	}

	/**
	 * index 에 따른 Order 를 얻어 오는 함수
	 * @param nIndex
	 */
	private String getMenuOrder(int nIndex) {
		Trace.Debug(">> getMenuOrder(%s)", nIndex);
		String strMenuOrder = "";
		// Indices 1 to 8 map back to A to H; 0, -1 and any other value give an empty string.
		switch (nIndex) {
		case IDX_ORDER_A:
			strMenuOrder = "A";
			break;
		case IDX_ORDER_B:
			strMenuOrder = "B";
			break;
		case IDX_ORDER_C:
			strMenuOrder = "C";
			break;
		case IDX_ORDER_D:
			strMenuOrder = "D";
			break;
		case IDX_ORDER_E:
			strMenuOrder = "E";
			break;
		case IDX_ORDER_F:
			strMenuOrder = "F";
			break;
		case IDX_ORDER_G:
			strMenuOrder = "G";
			break;
		case IDX_ORDER_H:
			strMenuOrder = "H";
			break;
		default:
			break;
		}
		
		return strMenuOrder;
	}
	
	private void setBasicFunctionPosition(String strOrgCode, int nIndex) {
		Trace.Debug(">> setBasicFunctionPosition(%s, %d)", strOrgCode, nIndex);
		// Only the "DV" org code is tracked, and a later "DV" entry overwrites the slot of an
		// earlier one.
		if("DV".equals(strOrgCode)) {
			POSITION_DELIVERY = nIndex;
		} 
	}
	
	
	/**
	 * OPEN 판별
	 * @param info
	 * @see #makeBasicFunctionClickEvent
	 */
	private boolean isCheckOpen(final MenuData.MenuInfo info) {
		// Only a check state of "OPEN" queries the store's daily status, using the boolean
		// returned by execute. A closed store opens the slide menu and blocks the navigation,
		// while any other check state passes.
		if ("OPEN".equals(info.getCheckState())) {
			DbReqIsStoreDailyStsOpen objDbReq = new DbReqIsStoreDailyStsOpen(m_objPage, ID_DB_REQ_IS_STORE_OPEN,  null);
			boolean bOpend = objDbReq.execute();
			if(bOpend) {
				return true;
			} else {
				onOpenSlide();
				return false;
			}
		} else {
			return true;
		}
	}
	
	private MenuExcutor.OnMenuListener makeBasicFunctionClickEvent(final MenuData.MenuInfo info) {
		Trace.Debug(">> makeBasicFunctionClickEvent()");
		// Stays null for an org code not listed below, and that null is what makeMainTile
		// registers with MenuExcutor.
		MenuExcutor.OnMenuListener menulistener = null;
		
		String strOrgCode = info.getOrgCode();
		Trace.Debug("++ strOrgCode = [%s]", strOrgCode);
		
		// The checks run inside the listeners, so service state and store status are read again on
		// every click. SL, ST, CA, CM, BO and DV first go through PayServiceChecker and act in
		// onEnable; EV, SA, SM, HP and PM go straight to isCheckOpen.
		if ("SL".equals(strOrgCode)) {
			menulistener = new MenuExcutor.OnMenuListener() {
				@Override
				public void onMenuClick() {
					PayServiceChecker.OnResult listener = new PayServiceChecker.OnResult(m_objPage, 9000) {
						@Override
						public void onEnable() {
							if(isCheckOpen(info)) {
								m_objPage.gotoSalePage();
							}
						}
					};
					PayServiceChecker.getInstance().isEnableWithListener(listener);
				}
			};
		} else if ("ST".equals(strOrgCode)) {
			menulistener = new MenuExcutor.OnMenuListener() {
				@Override
				public void onMenuClick() {
					PayServiceChecker.OnResult listener = new PayServiceChecker.OnResult(m_objPage, 9007) {
						@Override
						public void onEnable() {
							if(isCheckOpen(info)) {
								m_objPage.pushPage(SettingPage.class);
							} 
						}
					};
					PayServiceChecker.getInstance().isEnableWithListener(listener);
				}
			};
		} else if ("CA".equals(strOrgCode)) {
			menulistener = new MenuExcutor.OnMenuListener() {
				@Override
				public void onMenuClick() {
					PayServiceChecker.OnResult listener = new PayServiceChecker.OnResult(m_objPage, 9002) {
						@Override
						public void onEnable() {
							if(isCheckOpen(info)) {
								DStorePosCfg config = DStorePosCfg.getInstance(m_objPage);
								// When the calculate password check is on, the calculate page
								// opens only after the unlock dialog reports result code 0.
								if (config.isCalcPwChk()) {
									UnLockPopup dialog = new UnLockPopup(m_objPage, new IMsgBoxListener() {
										@Override
										public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData,
												int nSelectedItemIndex, Object objTag) {
											if(0 == nResultCode) { 
												m_objPage.gotoCalculatePage();
											}
										}
									}, 10);
									dialog.setTitleText(m_objPage.getString(R.string.str_dlg_pw_confirm));
									dialog.setSubMessage(m_objPage.getString(R.string.str_dlg_lock_calculate));
									dialog.uiDrawMsgBox();
									dialog.show();
								} else {
									m_objPage.gotoCalculatePage();
								}
							}
						}
					};
					PayServiceChecker.getInstance().isEnableWithListener(listener);
				}
			};
		} else if ("CM".equals(strOrgCode)) {
			menulistener = new MenuExcutor.OnMenuListener() {
				@Override
				public void onMenuClick() {
					PayServiceChecker.OnResult listener = new PayServiceChecker.OnResult(m_objPage, 9003) {
						@Override
						public void onEnable() {
							if(isCheckOpen(info)) {
								Bundle bundle = new Bundle();
								bundle.putInt("EXTRA_INT_TYPE", 1000);
								m_objPage.pushPage(BackofficeWebviewPage.class, bundle);
							} 
						}
					};
					PayServiceChecker.getInstance().isEnableWithListener(listener);
				}
			};
		} else if ("BO".equals(strOrgCode)) {
			menulistener = new MenuExcutor.OnMenuListener() {
				@Override
				public void onMenuClick() {
					PayServiceChecker.OnResult listener = new PayServiceChecker.OnResult(m_objPage, 9200) {
						@Override
						public void onEnable() {
							if(isCheckOpen(info)) {
								UIUtility.showBrowser(m_objPage, CONFIG.URL_BACK_OFFICE);
							} 
						}
					};
					PayServiceChecker.getInstance().isEnableWithListener(listener);
				}
			};
		} else if ("EV".equals(strOrgCode)) {
			menulistener = new MenuExcutor.OnMenuListener() {
				@Override
				public void onMenuClick() {
					if(isCheckOpen(info)) {
						Bundle bundle = new Bundle();
						bundle.putInt("EXTRA_INT_TYPE", 1001);
						m_objPage.pushPage(BackofficeWebviewPage.class, bundle);
					} 
				}
			};
		} else if ("DV".equals(strOrgCode)) {
			menulistener = new MenuExcutor.OnMenuListener() {
				@Override
				public void onMenuClick() {
					PayServiceChecker.OnResult listener = new PayServiceChecker.OnResult(m_objPage, 9001) {
						@Override
						public void onEnable() {
							if(isCheckOpen(info)) {
								m_objPage.pushPage(DeliveryPage.class);
							} 
						}
					};
					PayServiceChecker.getInstance().isEnableWithListener(listener);
				}
			};
		} else if ("SA".equals(strOrgCode)) {
			menulistener = new MenuExcutor.OnMenuListener() {
				@Override
				public void onMenuClick() {
					if(isCheckOpen(info)) {
						Bundle bundle = new Bundle();
						bundle.putInt("EXTRA_INT_TYPE", 1002);
						m_objPage.pushPage(BackofficeWebviewPage.class, bundle);
					}
				}
			};
		} else if ("SM".equals(strOrgCode)) {
			menulistener = new MenuExcutor.OnMenuListener() {
				@Override
				public void onMenuClick() {
					if(isCheckOpen(info)) {
						Bundle bundle = new Bundle();
						bundle.putInt("EXTRA_INT_TYPE", 1003);
						m_objPage.pushPage(BackofficeWebviewPage.class, bundle);
					}
				}
			};
		} else if ("HP".equals(strOrgCode)) {
			menulistener = new MenuExcutor.OnMenuListener() {
				@Override
				public void onMenuClick() {
					if(isCheckOpen(info)) {
						Bundle bundle = new Bundle();
						bundle.putString("EXTRA_STR_CATEGORY", "manual_01_login.html");
						m_objPage.pushPage(HelpWebviewLitePage.class, bundle);
					} 
				}
			};
		} else if ("PM".equals(strOrgCode)) {
			menulistener = new MenuExcutor.OnMenuListener() {
				@Override
				public void onMenuClick() {
					if(isCheckOpen(info)) {
						Bundle bundle = new Bundle();
						bundle.putInt("EXTRA_INT_TYPE", 1006);
						m_objPage.pushPage(BackofficeWebviewPage.class, bundle);
					} 
				}
			};
		}
		
		return menulistener;
	}

}
