/*
 * Builds and drives a home sub-screen made of three fixed main tiles and nine additional service
 * tiles, all inside one layout inflated at construction. The constructor inflates the layout and
 * fills the main tiles from the application's menu list, registering a click handler with the menu
 * executor for each basic function. Later, callers push in service data, user-type permissions,
 * the delivery animation state and download progress. Each click on a view registered here goes
 * through onClick, which drops clicks within 500 ms of the last accepted one, handles the tile
 * itself and then forwards the same view to the owning page. Service launches pass through the
 * pay-service checker when the package maps to a function type, and main-menu actions also check
 * the daily open state when the menu asks for it.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commonsys.SysUtility;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.myshop.data.ProdHomeListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.ApkExternalResult;
import com.skt.myshop.delivery.page.DeliveryPage;
import com.skt.myshop.dialog.UnLockPopup;
import com.skt.myshop.home.PayServiceChecker;
import com.skt.myshop.home.menu.MenuData;
import com.skt.myshop.home.menu.MenuData.MenuInfo;
import com.skt.myshop.home.menu.MenuExcutor;
import com.skt.myshop.home.menu.MenuParser;
import com.skt.myshop.home.page.AdditionServiceWebviewPage;
import com.skt.myshop.home.page.BackofficeWebviewPage;
import com.skt.myshop.home.page.MainPage;
import com.skt.myshop.home.page.SettingPage;
import com.skt.myshop.util.ClientLoggerUtil;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Acts as the click listener itself, so every registered tile body, click area, delete button and
 * the left indicator share one dispatch path.
 */
public class SubMainBodyView implements View.OnClickListener
{
	// 일일점검 조회
	private static final int ID_DB_REQ_IS_STORE_OPEN = 100003;
	/**
	 * Positions within MAIN_TILE_INFO for menu orders A, D and E; getIndexOrder maps an order
	 * string to these, and onClickAppTile maps a tile id back to the same letters.
	 */
	private static final int IDX_ORDER_A = 0; 
	private static final int IDX_ORDER_D = 1; 
	private static final int IDX_ORDER_E = 2; 
	
	/**
	 * Request code passed to pushPageForResult when a web-based additional service is opened.
	 */
	public static final int REQ_SUB_MAIN_BODY_VIEW_WEBVIEW = 5487;
	/**
	 * Layout ids of the three main tiles, in the order IDX_ORDER_A, IDX_ORDER_D, IDX_ORDER_E; each
	 * tile body also stores its id here as its tag.
	 */
	private static final int[] MAIN_TILE_INFO = {
		R.id.IC_SUB_MAIN_TILE1, R.id.IC_SUB_MAIN_TILE2, R.id.IC_SUB_MAIN_TILE3
	};
	/**
	 * A click arriving less than this many milliseconds after the last accepted click is ignored
	 * by onClick.
	 */
	private static final long CLICK_IGNORE_INTERVAL = 500L;
	
	/**
	 * Layout ids of the nine additional tiles; m_arrInfos is sized from this array, and slot i of
	 * it backs tile i.
	 */
	private static final int[] APP_TILE_INFO = { 
		R.id.IC_SUB_MAIN_ADD_TILE1, R.id.IC_SUB_MAIN_ADD_TILE2, R.id.IC_SUB_MAIN_ADD_TILE3,
		R.id.IC_SUB_MAIN_ADD_TILE4, R.id.IC_SUB_MAIN_ADD_TILE5, R.id.IC_SUB_MAIN_ADD_TILE6,
		R.id.IC_SUB_MAIN_ADD_TILE7, R.id.IC_SUB_MAIN_ADD_TILE8, R.id.IC_SUB_MAIN_ADD_TILE9
	};

	// 배달 Tile 번호
	private int POSITION_DELIVERY = -1;
	/**
	 * Owning page: source of the context, menu data and navigation calls, and receiver of every
	 * accepted click after local handling.
	 */
	private AbstractPage m_objPage = null;
	/**
	 * Root of the inflated layout; every tile lookup goes through findViewById on it.
	 */
	private View m_vwMain = null;

	/**
	 * Service data per additional tile slot; a null entry means the slot is empty.
	 */
	private AdditionInfo[] m_arrInfos = null;
	/**
	 * Left indicator image; onClickAppTile has no case for its id, so its clicks only reach the
	 * page through onClick.
	 */
	private ImageView m_lvPrevPage = null;

	// 메뉴 실행자
	private MenuExcutor m_objMenuExcutor = null;

	// 클릭 제어를 위해서
	private long m_lBeforeClickedTime = 0L;

	/**
	 * Sizes the slot array before init, so it exists before any service data arrives. The page
	 * must already supply system services and application menu data, because init uses both.
	 */
	public SubMainBodyView(AbstractPage objMainPage)
	{
		m_arrInfos = new AdditionInfo[APP_TILE_INFO.length];
		
		m_objPage = objMainPage;
		init();
	}

	/**
	 * Returns the root built in the constructor; the same instance on every call.
	 */
	public View getView()
	{
		Trace.Debug("++ SubMainBodyView.getView()");
		return m_vwMain;
	}

	/**
	 * Creates the menu executor before setMainTileUI, because that method registers click handlers
	 * into it. The layout is inflated with a null parent, so the root is not attached to anything
	 * here.
	 */
	private void init()
	{
		Trace.Debug("++ SubMainBodyView.init()");

		m_objMenuExcutor = new MenuExcutor();

		LayoutInflater layoutInflater = (LayoutInflater) m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_vwMain = layoutInflater.inflate(R.layout.view_sub_main, null);

		m_lvPrevPage = (ImageView) m_vwMain.findViewById(R.id.IV_HOME_LEFT_INDICATOR);
		m_lvPrevPage.setOnClickListener(this);

		setMainTileUI();
	}

	/**
	 * Fills the main tiles from the menu list. Each menu whose order is A, D or E lands on the
	 * tile at that index with colors, title, icon and a click listener; other menus are skipped.
	 * If two menus share an order, the later one overwrites the tile's look. Menus of type O are
	 * also basic functions: their org code gets a handler in the executor, and DV additionally
	 * marks the delivery tile position.
	 */
	private void setMainTileUI()
	{
		Trace.Debug("++ SubMainBodyView.setTileUI()");

		MyShopApplication objMyshopApp = m_objPage.getMyshopApplication();
		MenuData objMenuData = objMyshopApp.getMenuData();
		
		ArrayList<MenuInfo> arrMenuInfo = objMenuData.getMenuInfoList();
		int nSize = arrMenuInfo.size();

		// Hides every tile's new badge first, including tiles that no menu fills.
		for(int nCount = 0; nCount < MAIN_TILE_INFO.length; nCount++)
		{
			setMainTileNewAlert(nCount, View.GONE);
		}
		
		for (int nCount= 0; nCount < nSize; nCount++)
		{
			MenuInfo objMenu = arrMenuInfo.get(nCount);
			
			// Example: order D gives index 1, so the menu draws onto IC_SUB_MAIN_TILE2; an order
			// such as Z gives -1 and the menu is skipped.
			int nIndex = getIndexOrder(objMenu.getOrder());
			if (nIndex < 0)
			{
				continue;
			}
			
			if("O".equals(objMenu.getType()))
			{
				// 기본 기능 
				String strOrgCode = objMenu.getOrgCode();
				// Records the delivery tile index when the org code is DV, which is what enables
				// setMainTileDeliveryNewAlert.
				setBasicFunctionPosition(strOrgCode, nIndex);
				// 기능 실행 설정 
				m_objMenuExcutor.setDefaultMenuClick(strOrgCode, makeBasicFunctionClickEvent(objMenu));
			}			
			
			// 타일 View 정보 
			View vwTile = m_vwMain.findViewById(MAIN_TILE_INFO[nIndex]);
			View vTileBody		= vwTile.findViewById(R.id.FL_HOME_TILE_BODY);
			FontTextView tvTitle 	= (FontTextView)vwTile.findViewById(R.id.TV_HOME_TILE_TITLE);
			View vStroke 		= vwTile.findViewById(R.id.FL_HOME_TILE_STROKE);
			View vBackGround	= vwTile.findViewById(R.id.FL_HOME_TILE_BACKGROUND);
			View ivIconImage 	= vwTile.findViewById(R.id.IV_HOME_TILE_IMAGE);
			
			vBackGround.setBackgroundColor(MenuParser.parseColor(objMenu.getBgColor()));
			vStroke.setBackgroundColor(MenuParser.parseColor(objMenu.getBorderColor()));
			
			vTileBody.setOnClickListener(this);
			// The tag holds the tile layout id, which onClickAppTile compares against
			// MAIN_TILE_INFO to pick the menu letter.
			vTileBody.setTag(Integer.valueOf(MAIN_TILE_INFO[nIndex]));
			
			// 데이터 Setting
			tvTitle.setText(objMenu.getTitle());
			ivIconImage.setBackgroundDrawable(MenuParser.parseIcon(m_objPage, objMenu.getIconUrl()));
		}
	}

	/**
	 * Enables or disables each placed main tile for the given user type. A menu with a null or
	 * empty authority list stays enabled for anyone; otherwise the type must appear in the list,
	 * matched exactly. Example: with list [X1, Y2], type Y2 enables the tile and type Z3 disables
	 * it.
	 */
	public void setMainTileEnableByUserType(String strUserType)
	{
		Trace.Debug("++ SubMainBodyView.setEnableTileByUserTpye() = " + strUserType);

		if (strUserType == null || strUserType.isEmpty())
		{
			// 사용자 유형이 없으면 아무것도 하지 않는다.
			Trace.Debug(">> Empty or null UserType");
			return;
		}

		MyShopApplication objMyshopApp = m_objPage.getMyshopApplication();
		MenuData objMenuData = objMyshopApp.getMenuData();

		ArrayList<MenuInfo> arrMenuInfo = objMenuData.getMenuInfoList();
		int nSize = arrMenuInfo.size();

		for (int nCount = 0; nCount < nSize; nCount++)
		{
			MenuInfo objMenu = arrMenuInfo.get(nCount);
			int nIndex = getIndexOrder(objMenu.getOrder());
			if (nIndex < 0)
			{
				continue;
			}
			
			boolean bIsAuth = true;
			ArrayList<String> arrAuth = objMenu.getAuthList();
			
			if (arrAuth != null  &&  arrAuth.size() > 0)
			{
				// 권한 체크
				bIsAuth = arrAuth.contains(strUserType);
			}

			Trace.Debug("++ isAuth = [%s]", bIsAuth);
			
			// A disabled tile body stops delivering clicks, though its listener stays registered.
			setMainTileEnable(nIndex, bIsAuth);
		}
	}
	
	/**
	 * Looks up the body inside the tile at nIndex; nIndex must be 0 to 2.
	 */
	private void setMainTileEnable(int nIndex, boolean bEnabled)
	{
		Trace.Debug("++ SubMainBodyView.setMainTileEnable() nIndex = " + nIndex);
		m_vwMain.findViewById(MAIN_TILE_INFO[nIndex]).findViewById(R.id.FL_HOME_TILE_BODY).setEnabled(bEnabled);
	}
	
	public void setMainTileNewAlert() {}
	
	/**
	 * nVisible is one of View's visibility constants and is applied to the tile's new badge.
	 */
	private void setMainTileNewAlert(int nIndex, int nVisible)
	{
		Trace.Debug("++ setTileNewAlert() nIndex = " + nIndex);
		m_vwMain.findViewById(MAIN_TILE_INFO[nIndex]).findViewById(R.id.IV_HOME_TILE_NEW).setVisibility(nVisible);
	}

	/**
	 * Does nothing until setMainTileUI has placed a DV basic function, since the position starts
	 * at -1.
	 */
	public void setMainTileDeliveryNewAlert(boolean isAnim)
	{
		// 설정이 셋팅되어 있을 때만 동작 
		if (POSITION_DELIVERY >= 0)
		{
			setMainTileAniNewAlert(POSITION_DELIVERY, isAnim);
		}
	}
	
	/**
	 * Starts the frame animation and shows the view, or stops it and hides it; the isRunning
	 * checks keep repeated calls from restarting or re-stopping it. The background is cast to
	 * AnimationDrawable, and with no background nothing changes.
	 */
	private void setMainTileAniNewAlert(int nIndex, boolean isAnim)
	{
		Trace.Debug("++ setMainTileAniNewAlert() nIndex = " + nIndex + ", isAnim = " + isAnim);
		
		View vAnimNew = m_vwMain.findViewById(MAIN_TILE_INFO[nIndex]).findViewById(R.id.IV_HOME_TILE_ANI_NEW);
		AnimationDrawable anim = (AnimationDrawable)vAnimNew.getBackground();
		if (anim != null)
		{
			if (isAnim)
			{
				if (!anim.isRunning())
				{
					anim.start();
				}
				vAnimNew.setVisibility(View.VISIBLE);
			}
			else
			{
				if (anim.isRunning())
				{
					anim.stop();
				}
				vAnimNew.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Rebuilds all nine additional tiles from the service list. Every slot is cleared first, then
	 * the list is sorted by its order field and the first nine entries fill slots 0 to 8. Example:
	 * 12 services fill all nine tiles and the last three after sorting are dropped; 4 services
	 * fill slots 0 to 3 and leave slots 4 to 8 empty.
	 */
	public void setAdditionTileData(ProdHomeListData objHomeListData)
	{
		Trace.Debug("++ SubMainBodyView.setAdditionTileData()");
		
		// 초기화
		for(int nCount=0; nCount < APP_TILE_INFO.length; nCount++)
		{
			// clear
			m_arrInfos[nCount] = null;
			// Clearing happens before the empty check, so a null or empty list leaves every tile
			// blank.
			setAdditionTileUI(nCount, true);
		}
		
		Vector<ApkExternalResult> vec = objHomeListData.getExternalApkResultVec();
		if (vec == null  ||  vec.size() <= 0)
		{
			ClientLoggerUtil.printFileLog(getClass(), "[E] Submain apps information is null or empty.");
			return;
		}
		
		// 데이터 정렬
		Collections.sort(vec, new Comparator<ApkExternalResult>()
		{
			@Override
			public int compare(ApkExternalResult lhs, ApkExternalResult rhs)
			{
				return lhs.getOdr().compareTo(rhs.getOdr());
			}
		});
		
		// TILE 셋팅
		int nSize = Math.min(vec.size(), APP_TILE_INFO.length);
		for (int nCount = 0; nCount < nSize; nCount++)
		{
			ApkExternalResult objAPKExternal = vec.get(nCount);
			
			// AdditionInfo rejects a null entry with IllegalArgumentException, which would stop
			// the loop partway.
			AdditionInfo objData = new AdditionInfo(objAPKExternal);
			m_arrInfos[nCount] = objData;
			setAdditionTileUI(nCount, false);
		}
	}
	
	/**
	 * With isInit true, empties the tile and detaches every listener and tag, so no click can
	 * reach a removed service. Otherwise it draws slot nIndex from m_arrInfos, which must be
	 * non-null, and tags the click area and the delete button with the slot index that
	 * onClickAppTile reads back.
	 */
	private void setAdditionTileUI(int nIndex, boolean isInit)
	{
		Trace.Debug("++ SubMainBodyView.setAdditionTileUI(%d, %s)", nIndex, isInit);

		View vwTile = m_vwMain.findViewById(APP_TILE_INFO[nIndex]);
		
		// 서비스 이미지 정보 
		ImageLoadView ivIcon	= (ImageLoadView)vwTile.findViewById(R.id.IV_SUB_MAIN_ADD_TILE);
		// 서비스 타이틀 정보 
		View vTitleArea = vwTile.findViewById(R.id.LL_SUB_MAIN_ADD_TILE_TITLE_AREA);
		FontTextView tvTitle = (FontTextView)vTitleArea.findViewById(R.id.TV_SUB_MAIN_ADD_TILE_TITLE);
		
		// 삭제 이미지 
		View vDeleteBtn	= vwTile.findViewById(R.id.IV_SUB_MAIN_ADD_TILE_DELETE);
		// 클릭 이벤트 
		View vClick	= vwTile.findViewById(R.id.V_SUB_MAIN_ADD_TILE_CLICK);
		
		if(isInit)
		{
			// 서비스 이미지 
			ivIcon.setImageBitmap(null);
			// 서비스 타이틀 정보
			vTitleArea.setVisibility(View.GONE);
			// 타이틀 
			tvTitle.setText("");
			// 삭제 버튼 클릭 리스너 해제 
			vDeleteBtn.setOnClickListener(null);
			vDeleteBtn.setTag(null);
			// 클릭 이벤트 해제 
			vClick.setVisibility(View.GONE);
			vClick.setOnClickListener(null);
			vClick.setTag(null);
		}
		else
		{
			// 타일 정보 
			AdditionInfo objInfo = m_arrInfos[nIndex];
			
			// 서비스 이미지 다운로드
			ivIcon.download(objInfo.getInfo().getImg1Path());
			
			// 서비스 타이틀 정보 
			vTitleArea.setVisibility(View.VISIBLE);
			tvTitle.setText(objInfo.getInfo().getTitle());
			
			// 삭제 버튼 클릭 이벤트 등록 
			vDeleteBtn.setOnClickListener(this);
			// onClickAppTile has no case for the delete button, so its click reaches the page with
			// this index as its tag.
			vDeleteBtn.setTag(Integer.valueOf(nIndex));
			
			// 클릭 이벤트
			vClick.setVisibility(View.VISIBLE);
			vClick.setOnClickListener(this);
			vClick.setTag(Integer.valueOf(nIndex));
			
			// 사용자 권한에 따라 클릭 활성화 
			vClick.setEnabled(isAdditionEnableByUserType(objInfo.getInfo().getAppPkgNm()));
		}
	}
	
	/**
	 * An empty package name always gives false. Packages outside the owner-check set are always
	 * enabled; the three owner-check packages need the stored login authority to be STORE_OWNER or
	 * STORE_ADM. Example: native.web.backoffice with any other authority gives false.
	 */
	private boolean isAdditionEnableByUserType(String strPkgNm) 
	{
		Trace.Debug(">> isAdditionEnableByUserType(%s)", strPkgNm);		
		boolean	bRet = false;
		if(!UtilStr.isEmpty(strPkgNm))
		{
			String strUserAuthCode = DbConfig.AppInfo.getString(m_objPage, "LOGIN_AUTHORITY");
			Trace.Debug("++ strUserAuthCode = [%s]", strUserAuthCode);
			
			if (!isNeedCheckOwnerAuth(strPkgNm) || "STORE_OWNER".equals(strUserAuthCode) || "STORE_ADM".equals(strUserAuthCode))
			{
				bRet = true;
			}			
		}
		
		return bRet;
	}

	/**
	 * Packages limited to owner-level authority; matching ignores case.
	 */
	private boolean isNeedCheckOwnerAuth(String strPkgNm)
	{
		Trace.Debug(">> isNeedCheckOwnerAuth(%s)", strPkgNm);
		if ( "undefined.D".equalsIgnoreCase(strPkgNm)
				|| "native.web.backoffice".equalsIgnoreCase(strPkgNm)
				|| "undefined.I".equalsIgnoreCase(strPkgNm))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Toggles the clickability of the three main tile bodies, the nine additional click areas and
	 * the left indicator together. Delete buttons and enabled flags are left as they are.
	 */
	public void setClickable(boolean bClickable)
	{
		Trace.Debug("++ SubMainBodyView.setClickable() bClickable = " + bClickable);		
		
		for(int nCount = 0; nCount < MAIN_TILE_INFO.length; nCount++)
		{
			Trace.Debug(">>left 3tile nCount()" + nCount);
			View vwTile = m_vwMain.findViewById(MAIN_TILE_INFO[nCount]);

			vwTile.findViewById(R.id.FL_HOME_TILE_BODY).setClickable(bClickable);
			vwTile.findViewById(R.id.FL_HOME_TILE_BODY).setFocusable(bClickable);
		}

		for(int nCount = 0; nCount < APP_TILE_INFO.length; nCount++)
		{
			Trace.Debug(">>right 9tile nCount()" + nCount);
			View vwTile = m_vwMain.findViewById(APP_TILE_INFO[nCount]);
			vwTile.findViewById(R.id.V_SUB_MAIN_ADD_TILE_CLICK).setClickable(bClickable);
			vwTile.findViewById(R.id.V_SUB_MAIN_ADD_TILE_CLICK).setLongClickable(bClickable);
			vwTile.findViewById(R.id.V_SUB_MAIN_ADD_TILE_CLICK).setFocusable(bClickable);
			
		}
		
		m_lvPrevPage.setClickable(bClickable);
	}
	
	/**
	 * Debounces by wall-clock time: a click within 500 ms of the last accepted one is dropped
	 * entirely, including the forward to the page. Example: of clicks at 1000 and 1300 ms only the
	 * first counts, and a third at 1600 is accepted because 1600 - 1000 = 600. Local handling runs
	 * before the page sees the view.
	 */
	@Override
	public void onClick(View arg0)
	{
		Trace.Debug("++ SubMainBodyView.onClick()");

		// 연속 클릭 방지
		long lCurrentTime  = System.currentTimeMillis();
		if ((lCurrentTime - m_lBeforeClickedTime) < CLICK_IGNORE_INTERVAL) 
		{
			return;
		}

		// Only accepted clicks move the reference time, so a steady stream of rapid clicks still
		// lets one through about every 500 ms.
		m_lBeforeClickedTime = lCurrentTime;
		onClickAppTile(arg0);
		
		m_objPage.onClick(arg0);
	}
	
	/**
	 * Dispatches by view id. A main tile body maps its tag back to menu letter A, D or E for the
	 * executor; an additional tile click area launches its slot's service unless that slot is
	 * downloading. Any other id is ignored here.
	 */
	private void onClickAppTile(View arg0)
	{
		Trace.Debug("[[++ SubMainBodyView.onClickSubAppTile");

		switch (arg0.getId())
		{
			case R.id.FL_HOME_TILE_BODY:
			{
				// The tag is the tile layout id set in setMainTileUI.
				int nID = Integer.parseInt(String.valueOf(arg0.getTag()));
				if(nID == MAIN_TILE_INFO[0])
				{
					m_objMenuExcutor.onMenuClick(m_objPage, "A");
				}
				else if(nID == MAIN_TILE_INFO[1])
				{
					m_objMenuExcutor.onMenuClick(m_objPage, "D");
				}
				else if(nID == MAIN_TILE_INFO[2])
				{
					m_objMenuExcutor.onMenuClick(m_objPage, "E");
				}				
			}
			break;
			
			// 클릭 이벤트 
			case R.id.V_SUB_MAIN_ADD_TILE_CLICK:
			{
				Trace.Debug(">> V_SUB_MAIN_ADD_TILE_CLICK");
				Trace.Debug("[[>> v.getTag() = " + arg0.getTag().toString());
				
				int nIndex = 0;
				
				try
				{
					Object objTagVal = arg0.getTag();
					// The tag is the slot index set in setAdditionTileUI; a tag that does not
					// parse aborts the click.
					nIndex = Integer.parseInt(String.valueOf(objTagVal));
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					break;
				}
				
				// Rejects a tag outside the nine slots.
				if(nIndex < 0 || nIndex >= m_arrInfos.length)
				{
					break;
				}
				
				// A slot that onDownProgressChanged marked as downloading ignores clicks until the
				// download ends or is cancelled.
				if (m_arrInfos[nIndex].isDownloading())
				{
					break;
				}
				
				checkService(m_arrInfos[nIndex]);
			}
			Trace.Debug("[[-- SubMainBodyView.onClickSubAppTile");
			break;
		}
	}
	
	/**
	 * A package with a function type runs only after the pay-service checker calls onEnable for
	 * that type; any other package runs at once. The callback captures the slot data from click
	 * time, even if setAdditionTileData replaces the slots in the meantime.
	 */
	private void checkService(final AdditionInfo info)
	{
		Trace.Debug(">> checkService(%s)", info);
		String strPkgName = info.getInfo().getAppPkgNm();
		Trace.Debug(">> strPkgName = [%s]", strPkgName);
		
		int nFuncType = findFuncType(strPkgName);
		if (nFuncType < 0)
		{
			runAdditionService(info);
		}
		else
		{
			PayServiceChecker.OnResult objOnResult = new PayServiceChecker.OnResult(m_objPage, nFuncType)
			{
				@Override
				public void onEnable()
				{
					// 서비스 실행 확인 및 실행 
					runAdditionService(info);
				}
			};
			PayServiceChecker.getInstance().isEnableWithListener(objOnResult);
		}
	}
	
	/**
	 * A null package name or one starting with undefined counts as a web service and opens the web
	 * view page for result, with the download URL, URL and package name as extras. A named package
	 * launches the installed app, or opens its URL in a browser when it is not installed.
	 */
	private void runAdditionService(AdditionInfo info)
	{
		if (info.isApp())
		{
			// 어플인 경우
			boolean isInstalledApp = info.isInstalled();
			if (isInstalledApp)
			{
				// 설치된경우 
				SysUtility.executeApp(m_objPage, info.getInfo().getAppPkgNm());
			}
			else
			{
				// 미설치 된 경우 Store로 이동 
				UIUtility.showBrowser(m_objPage, info.getInfo().getUrl());
			}
		}
		else
		{
			// 웹인 경우 
			Bundle bundle = new Bundle();
			bundle.putString("EXTRA_STR_DOWNLOAD_URL", info.getInfo().getAppPath());
			bundle.putString("EXTRA_STR_URL", info.getInfo().getUrl());
			bundle.putString("EXTRA_STR_PKG_NAME", info.getInfo().getAppPkgNm());
			m_objPage.pushPageForResult(AdditionServiceWebviewPage.class, bundle, REQ_SUB_MAIN_BODY_VIEW_WEBVIEW);
		}
	}
	
	/**
	 * Maps a package name, ignoring case, to the function type handed to the pay-service checker.
	 * A name not listed, including null, gives -1, and checkService then skips the check.
	 */
	private int findFuncType(String strPkgName)
	{
		Trace.Debug(">> findFuncType(%s)", strPkgName);

		int nFuncType = -1;
		
		if("undefined.A".equalsIgnoreCase(strPkgName))
		{
			nFuncType = 9202;
		}
		else if("com.kbstar.kbbiz".equalsIgnoreCase(strPkgName))
		{
			nFuncType = 9203;
		}
		else if("com.samsung.ipolis".equalsIgnoreCase(strPkgName))
		{
			nFuncType = 9207;
		}
		else if("undefined.D".equalsIgnoreCase(strPkgName))
		{
			nFuncType = 9205;
		}
		else if("com.skplanet.shopapp.tablet".equalsIgnoreCase(strPkgName))
		{
			nFuncType = 9201;
		}
		else if("native.web.backoffice".equalsIgnoreCase(strPkgName))
		{
			nFuncType = 9200;
		}
		Trace.Debug(">> nFuncType  = [%s]", nFuncType);		
		
		return nFuncType;
	}
	
	/**
	 * Opens the slide menu only when the owning page is a MainPage; other page types are left
	 * alone.
	 */
	private void onOpenSlide()
	{
		Trace.Debug(">> oepnSlideMenu() m_objPage = [%s]", m_objPage);
		if(m_objPage != null  &&  m_objPage instanceof MainPage)
		{
			((MainPage)m_objPage).openSlideMenu();
		}
	}
	
	/**
	 * Finds the first slot whose package matches, ignoring case, marks it downloading and updates
	 * its bar; a ratio of 100 or below 0 clears the flag again in the same call. Example: 40 sets
	 * the flag and draws 40 percent; 100 clears it and hides the bar; -1 clears it and hides the
	 * bar. An unmatched package changes nothing.
	 */
	public void onDownProgressChanged(String strPackage, int nRatio)
	{
		Trace.Debug("++ SubMainBodyView.onDownProgressChanged()");
		
		if (UtilStr.isEmpty(strPackage))
		{
			return;
		}
		
		for(int nCount = 0; nCount < m_arrInfos.length; nCount++)
		{
			AdditionInfo objInfo = m_arrInfos[nCount];
			if (objInfo == null  ||  !strPackage.equalsIgnoreCase(objInfo.getInfo().getAppPkgNm()))
			{
				continue;
			}
			
			objInfo.setDownloading(true);
			if(nRatio == 100  ||  nRatio < 0)
			{
				// 다운받기가 취소된 경우나 완료된 경우 
				objInfo.setDownloading(false);
			}
			setProgressBar(nCount, nRatio);
			return;
		}
	}
	
	public void onAppInstallComplete(int nInstallerType, String strAppName, String strAppPkgName)
	{
		Trace.Debug("[[++ SubMainBodyView.onAppInstallComplete()");
		
		if (UtilStr.isEmpty(strAppPkgName))
		{
			return;
		}
		
		for(int nCount = 0; nCount < m_arrInfos.length; nCount++)
		{
			AdditionInfo objInfo = m_arrInfos[nCount];
			if (objInfo != null  &&  strAppPkgName.equalsIgnoreCase(objInfo.getInfo().getAppPkgNm()))
			{
				return;
			}
		}
	}
	
	/**
	 * Shows the tile's progress background and sizes the bar to the ratio of the background's
	 * current width; it hides the background for a negative ratio and again at 100. Example: a 200
	 * px background at 30 gives a 60 px bar. Before layout the width is 0, so the bar keeps its
	 * old width and only visibility changes.
	 */
	private void setProgressBar(int nIdex, int nRatio)
	{
		Trace.Debug("++ SubMainBodyView.setProgressBar()");
		
		View vwTile = m_vwMain.findViewById(APP_TILE_INFO[nIdex]);
		
		FrameLayout flProgressBg 	= (FrameLayout)vwTile.findViewById(R.id.FL_SUB_MAIN_ADD_TILE_PROGRESS_BG);
		ImageView ivProgress 		= (ImageView)vwTile.findViewById(R.id.IV_SUB_MAIN_ADD_TILE_PROGRESS);

		if(nRatio < 0)
		{
			flProgressBg.setVisibility(View.GONE);
		}
		else
		{
			flProgressBg.setVisibility(View.VISIBLE);
			
			float fBgWidth = flProgressBg.getWidth();
			if(fBgWidth > 0)
			{
				// Float math, then truncation: 150 px at 33 gives 49.5, stored as 49.
				float fProgressWith = (fBgWidth * nRatio) / 100;
				
				FrameLayout.LayoutParams paramInstall = (FrameLayout.LayoutParams)ivProgress.getLayoutParams();
				paramInstall.width = (int)fProgressWith;
				ivProgress.setLayoutParams(paramInstall);
			}
			
			if(nRatio == 100)
			{
				flProgressBg.setVisibility(View.GONE);
			}
		}
	}
	
	// item class 
	private class AdditionInfo
	{
		/**
		 * The service record this slot shows; never null after construction.
		 */
		private ApkExternalResult m_info = null;
		/**
		 * Set and cleared only by onDownProgressChanged; while true, clicks on the slot are
		 * ignored.
		 */
		private boolean m_isDownloading = false;

		public AdditionInfo(ApkExternalResult info)
		{
			if(info == null)
			{
				throw new IllegalArgumentException("info is null.");
			}
			
			m_info = info;
		}

		public boolean isDownloading()
		{
			return m_isDownloading;
		}

		public void setDownloading(boolean isDownloading)
		{
			m_isDownloading = isDownloading;
		}

		public ApkExternalResult getInfo()
		{
			return m_info;
		}
		
		/**
		 * A null package name counts as not an app, so it takes the web path.
		 */
		public boolean isApp()
		{
			String strPkgName = m_info.getAppPkgNm();
			return strPkgName != null && !strPkgName.startsWith("undefined");
		}
		
		/**
		 * As an inner class it queries through the outer page on each call, so the result reflects
		 * the install state at that moment.
		 */
		public boolean isInstalled()
		{
			return SysUtility.isInstallApp(m_objPage, m_info.getAppPkgNm());
		}
	}
	
	/**
	 * Maps menu order letters to main tile indexes; matching is case-sensitive, and null or any
	 * other value gives -1.
	 */
	private int getIndexOrder(String strOrder)
	{
	    Trace.Debug(">> getIndexOrder(%s)", strOrder);
	    
	    int nOrder = -1;
	    if ("A".equals(strOrder))
	    {
	        nOrder = IDX_ORDER_A;
	    }
	    else if ("D".equals(strOrder))
	    {
	        nOrder = IDX_ORDER_D;
	    }
	    else if ("E".equals(strOrder))
        {
	        nOrder = IDX_ORDER_E;
        }
	    
	    return nOrder;
	}
	
	
	/**
	 * Only DV changes state; if several DV menus are placed, the last one wins.
	 */
	private void setBasicFunctionPosition(String strOrgCode, int nPostion)
	{
	    Trace.Debug(">> setBasicFunctionPosition(%s, %d)", strOrgCode, nPostion);
	    if ("DV".equals(strOrgCode))
	    {
	        POSITION_DELIVERY = nPostion;
	    }
	}
	
	/**
	 * Returns true when the menu's check state is not OPEN. For OPEN it runs the daily-status DB
	 * request; on false it opens the slide menu and returns false, so the caller skips navigation.
	 */
	private boolean isCheckOpen(MenuInfo info)
	{
		if ("OPEN".equals(info.getCheckState()))
		{
			// 일일정검여부 조회 
			DbReqIsStoreDailyStsOpen objDbReq = new DbReqIsStoreDailyStsOpen(m_objPage, ID_DB_REQ_IS_STORE_OPEN, null);
			boolean bOpend = objDbReq.execute();
			if (!bOpend)
			{
				// 개점되지 않았다면 
				onOpenSlide();
				return false;
			}	
		}
		return true;
	}
	
	/**
	 * Builds the executor callback for one basic-function org code; an unlisted code yields null.
	 * SL, ST, CA, CM, BO and DV first pass the pay-service checker with their own function type
	 * and then the open check. EV, SA, SM and PM skip the pay check and go straight to the open
	 * check. The codes that open the back-office web view differ by the EXTRA_INT_TYPE value put
	 * in the bundle.
	 */
	private MenuExcutor.OnMenuListener makeBasicFunctionClickEvent(final MenuInfo info)
	{
		Trace.Debug(">> makeBasicFunctionClickEvent()");

		String strOrgCode = info.getOrgCode();
        Trace.Debug("++ strOrgCode = [%s]", strOrgCode);

        MenuExcutor.OnMenuListener menulistener = null;
		if("SL".equals(strOrgCode))
        {
		    // 판매
		    menulistener = new MenuExcutor.OnMenuListener()
            {
                @Override
                public void onMenuClick()
                {
                    PayServiceChecker.OnResult objOnResult = new PayServiceChecker.OnResult(m_objPage, 9000)
                    {
                        @Override
                        public void onEnable()
                        {
                            if (isCheckOpen(info))
                            {
                                m_objPage.gotoSalePage();
                            }
                        }
                    };
                    PayServiceChecker.getInstance().isEnableWithListener(objOnResult);
                }
            };
        }
		else if("ST".equals(strOrgCode))
		{
			// 설정
			menulistener = new MenuExcutor.OnMenuListener()
            {
                @Override
                public void onMenuClick() 
                {
                	PayServiceChecker.OnResult objOnResult = new PayServiceChecker.OnResult(m_objPage, 9007)
                    {
                        @Override
                        public void onEnable()
                        {
                            if (isCheckOpen(info))
                            {
                                m_objPage.pushPage(SettingPage.class);
                            }
                        }
                    };
                    PayServiceChecker.getInstance().isEnableWithListener(objOnResult);
                }
            };
		}
		else if("CA".equals(strOrgCode))
		{
			// 정산
		    menulistener = new MenuExcutor.OnMenuListener()
		    {
		        @Override
		        public void onMenuClick()
		        {
                    PayServiceChecker.OnResult objOnResult = new PayServiceChecker.OnResult(m_objPage, 9002)
                    {
                        @Override
                        public void onEnable()
                        {
                            if (isCheckOpen(info))
                            {
                                // 계산하기 Lock 확인
                                DStorePosCfg objSetInfo = DStorePosCfg.getInstance(m_objPage);
                                // With the calculation lock on, navigation waits for the unlock
                                // popup; only result code 0 moves on, and any other result stays
                                // on this screen.
                                if(objSetInfo.isCalcPwChk())
                                {
                                    // 비밀번호 잠금이 활성화되어 있다면 비밀번호 입력 화면을 보여준다.
                                    UnLockPopup dialog = new UnLockPopup(m_objPage, new IMsgBoxListener()
                                    {
                                        @Override
                                        public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag)
                                        {
                                            if (nResultCode == 0)
                                            {
                                                // 이동
                                                m_objPage.gotoCalculatePage();
                                            }
                                        }
                                    }, 10);
                                    dialog.setTitleText(m_objPage.getString(R.string.str_dlg_pw_confirm));
                                    dialog.setSubMessage(m_objPage.getString(R.string.str_dlg_lock_calculate));
                                    dialog.uiDrawMsgBox();
                                    dialog.show();
                                }
                                else
                                {
                                    // 비밀번호 잠금이 비활성화는 경우 바로 정산으로 이동한다.
                                    m_objPage.gotoCalculatePage();
                                }
                            }
                        }
                    };
                    PayServiceChecker.getInstance().isEnableWithListener(objOnResult);
		        }
		    };
		}
		else if("CM".equals(strOrgCode))
		{
			// 커뮤니티
		    menulistener = new MenuExcutor.OnMenuListener()
		    {
		        @Override
		        public void onMenuClick()
		        {
                    PayServiceChecker.OnResult objOnResult = new PayServiceChecker.OnResult(m_objPage, 9003)
                    {
                        @Override
                        public void onEnable()
                        {
                            if (isCheckOpen(info))
                            {
                                Bundle bundle = new Bundle();
                                bundle.putInt("EXTRA_INT_TYPE", 1000);
                                m_objPage.pushPage(BackofficeWebviewPage.class, bundle);
                            }
                        }
                    };
                    PayServiceChecker.getInstance().isEnableWithListener(objOnResult);
		        }
		    };
		}
		else if("BO".equals(strOrgCode))
		{
			// BO
		    menulistener = new MenuExcutor.OnMenuListener()
		    {
		        @Override
		        public void onMenuClick()
		        {
                    PayServiceChecker.OnResult objOnResult = new PayServiceChecker.OnResult(m_objPage, 9200)
                    {
                        @Override
                        public void onEnable()
                        {
                            if (isCheckOpen(info))
                            {
                                // Opens the back-office URL in a browser instead of pushing a
                                // page.
                                UIUtility.showBrowser(m_objPage, CONFIG.URL_BACK_OFFICE);
                            }
                        }
                    };
                    PayServiceChecker.getInstance().isEnableWithListener(objOnResult);
		        }
		    };
		}
		else if("EV".equals(strOrgCode))
		{
			// 행사관리
		    menulistener = new MenuExcutor.OnMenuListener()
		    {
		        @Override
		        public void onMenuClick()
		        {
		            if (isCheckOpen(info))
                    {
		                Bundle bundle = new Bundle();
		                bundle.putInt("EXTRA_INT_TYPE", 1001);
		                m_objPage.pushPage(BackofficeWebviewPage.class, bundle);
                    }
		        }
		    };
		}
		else if("SA".equals(strOrgCode))
		{
			// 매출분석
		    menulistener = new MenuExcutor.OnMenuListener()
		    {
		        @Override
		        public void onMenuClick()
		        {
		            if (isCheckOpen(info))
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("EXTRA_INT_TYPE", 1002);
                        m_objPage.pushPage(BackofficeWebviewPage.class, bundle);
                    }
		        }
		    };
		}
		else if("SM".equals(strOrgCode))
		{
			// 매장관리
		    menulistener = new MenuExcutor.OnMenuListener()
		    {
		        @Override
		        public void onMenuClick()
		        {
		            if (isCheckOpen(info))
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("EXTRA_INT_TYPE", 1003);
                        m_objPage.pushPage(BackofficeWebviewPage.class, bundle);
                    }
		        }
		    };
		}
		else if("DV".equals(strOrgCode))
		{
			// 배달
		    menulistener = new MenuExcutor.OnMenuListener()
		    {
		        @Override
		        public void onMenuClick()
		        {
                    PayServiceChecker.OnResult objOnResult = new PayServiceChecker.OnResult(m_objPage, 9001)
                    {
                        @Override
                        public void onEnable()
                        {
                            if (isCheckOpen(info))
                            {
                                m_objPage.pushPage(DeliveryPage.class);
                            }
                        }
                    };
                    PayServiceChecker.getInstance().isEnableWithListener(objOnResult);
		        }
		    };
		}
		else if("PM".equals(strOrgCode))
		{
			// 상품관리
		    menulistener = new MenuExcutor.OnMenuListener()
		    {
		        @Override
		        public void onMenuClick()
		        {
		            if (isCheckOpen(info))
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("EXTRA_INT_TYPE", 1006);
                        m_objPage.pushPage(BackofficeWebviewPage.class, bundle);
                    }
		        }
		    };
		}
        // Null when the org code matched none of the branches; the executor receives it as is.
        return menulistener;
	}
}
