/*
 * Builds a two-level navigation menu from the application's MenuData and routes clicks on its
 * entries to pages. createMenuItem runs once at construction and walks every configured group and
 * sub-entry. It keeps only entries that resolve to menu info, sets their enabled and new flags
 * from store open status and user authority, and registers a click listener per org code with a
 * MenuExcutor. Group and child clicks are looked up through parallel "shown" lists and pass
 * through open, authority and unsaved-settings checks before navigation. Some targets also wait
 * for a PayServiceChecker result.
 */
package com.skt.myshop.commonui.component;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.delivery.page.DeliveryPage;
import com.skt.myshop.dialog.AbstractDialog;
import com.skt.myshop.dialog.SettingWithoutSaveDialog;
import com.skt.myshop.dialog.UnLockPopup;
import com.skt.myshop.home.PayServiceChecker;
import com.skt.myshop.home.menu.MenuData;
import com.skt.myshop.home.menu.MenuExcutor;
import com.skt.myshop.home.page.BackofficeWebviewPage;
import com.skt.myshop.home.page.SettingPage;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

/**
 * Acts as the click listener for its own title menu button and for both group and child rows of
 * its expandable list; it starts INVISIBLE, so showing and hiding is left to whoever adds it.
 */
public class GnbMenuView extends LinearLayout implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

	/**
	 * Owner page; serves as the Context for inflation, toasts and dialogs, and performs all page
	 * navigation.
	 */
	private AbstractPage m_objPage = null;
	/**
	 * Receives only clicks on the title menu button, forwarded from onClick.
	 */
	private OnClickListener m_listener = null;

	// for Menu List View
	private ExpandableListView m_elvGnbMenu = null;
	private ExpandableAdapter m_adpGnbMenu = null;

	/**
	 * Same list instance that the adapter was built with, so createMenuItem appends to it in place
	 * and initialItem then calls notifyDataSetChanged.
	 */
	private ArrayList<GnbMenuItem> m_alGnbMenuItem = null;
	
	
	// for Basic Menu Command
	private String m_strUserType = "";
	
	/**
	 * Read once in initialView and not refreshed later; it disables "OPEN"-checked menus and
	 * blocks their clicks.
	 */
	boolean			m_bOpenStatus = false;				// 영업상태
	/**
	 * True when LOGIN_AUTHORITY equals STORE_USR, case ignored; it disables and blocks the GS
	 * group.
	 */
	boolean			m_bStoreUser = false;				// 매장직원계정
	
	private static final int DB_REQ_IS_STORE_OPEN = 100003;
	
	
	// GNB 직접매장관리 Default Child 메뉴의 index.
	/** 판매 */
	public static final int GNB_DIRECT_MYSHOP_CHILD_MENU_SALE 				= 0;
	/** 매출관리 */
	public static final int GNB_DIRECT_MYSHOP_CHILD_MENU_MANAGE 			= 1;
	/** 정산 */
	public static final int GNB_DIRECT_MYSHOP_CHILD_MENU_CALCULATE 			= 2;
	/** 내매장관리 */
	public static final int GNB_DIRECT_MYSHOP_CHILD_MENU_MYSHOP_MANAGE 		= 3;
	/** 쿠폰알림/이벤트 */
	public static final int GNB_DIRECT_MYSHOP_CHILD_MENU_COUPON_EVENT 		= 4;
	/** 본사연동시스템 */
	public static final int GNB_DIRECT_MYSHOP_CHILD_MENU_BACK_OFFICE 		= 5;
	/** 환경설정 */
	public static final int GNB_DIRECT_MYSHOP_CHILD_MENU_SETTING 			= 6;
	
	// for direct execute 
	public static final String QUERY_PARAM_SCHEME = "myshop://";
	public static final String QUERY_PARAM_PAGE_TYPE = "PageType";
	
	/**
	 * Created in initialItem before createMenuItem because registCustomMenuEvent registers
	 * listeners on it while the menu is being built.
	 */
	private MenuExcutor m_objMenuExcutor = null;
	
	/** 상위메뉴 */
	public class GnbMenuItem {
		private String strImagePath;
		private String strTitle;
		private ArrayList<GnbSubMenuItem> listArray;
		private boolean bHasSubmenu;
		private boolean isEnabled = true;
		private boolean isNew = false;
		
		/**
		 * Leaves isNew false; custom groups pass it explicitly through the other constructor.
		 */
		public GnbMenuItem(String strImagePath, String strTitle, ArrayList<GnbSubMenuItem> array, boolean isEnabled) {
			this.strTitle = strTitle;
			this.listArray = array;
			this.strImagePath = strImagePath;
			this.isEnabled = isEnabled;
		}
		public GnbMenuItem(String strImagePath, String strTitle, ArrayList<GnbSubMenuItem> array, boolean isEnabled, boolean isNew) {
			this.strTitle = strTitle;
			this.listArray = array;
			this.strImagePath = strImagePath;
			this.isEnabled = isEnabled;
			this.isNew = isNew;
		}

		public String getTitle() {
			return this.strTitle;
		}

		public boolean isHasSubMenu() {
			return this.bHasSubmenu;
		}

		public String getImagePath() {
			return this.strImagePath;
		}

		public ArrayList<GnbSubMenuItem> getSubMenuList() {
			return this.listArray;
		}

		public boolean isEnabled() {
			return isEnabled;
		}
		public boolean isNew() {
			return isNew;
		}

	}
	
	/** 하위메뉴 */
	public class GnbSubMenuItem {
		private boolean isEnabled = true;
		private boolean isNew = false;
		private String strTitle;
		
		/**
		 * isNew stays false with this constructor.
		 */
		public GnbSubMenuItem(String strTitle, boolean isEnabled) {
			this.strTitle = strTitle;
			this.isEnabled = isEnabled;
		}
		public GnbSubMenuItem(String strTitle, boolean isEnabled, boolean isNew) {
			this.strTitle = strTitle;
			this.isEnabled = isEnabled;
			this.isNew = isNew;
		}

		public String getTitle() {
			return this.strTitle;
		}

		public boolean isEnabled() {
			return isEnabled;
		}
		public boolean isNew() {
			return isNew;
		}
	}
	
	/**
	 * initialView must run first, since initialItem needs the list view, adapter, user type and
	 * open status that it sets up.
	 */
	public GnbMenuView(AbstractPage objOwner, OnClickListener listener) {
		super(objOwner);
		m_objPage = objOwner;
		m_listener = listener;

		initialView();
		initialItem();

	}

	private void initialItem() {
		Trace.Debug(">> GnbMenuView.initialItem()");
		m_objMenuExcutor = new MenuExcutor();
		createMenuItem();
		m_adpGnbMenu.notifyDataSetChanged();
		
	}

	/**
	 * Tags whether a click came from a group or a child row; also used as the dialog's message box
	 * ID so a confirmed dialog can replay the right handler.
	 */
	private static final int MENU_GROUP = 1;
	private static final int MENU_CHILD = 2;

	private void initialView() {
		Trace.Debug(">> GnbMenuView.initialView()");

		inflate(m_objPage, R.layout.view_comm_gnb_menu, this);
		// Width comes from the x_298dp dimension converted to pixels, and height fills the parent.
		final LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
				UIUtility.converDpToPixel(m_objPage, R.dimen.x_298dp),
				LayoutParams.MATCH_PARENT);
		setLayoutParams(llParam);
		setVisibility(View.INVISIBLE);

		ImageButton ibMenuBtn = (ImageButton) this
				.findViewById(R.id.TOP_IV_GNB_TITLE_MENU);
		ibMenuBtn.setOnClickListener(this);

		m_elvGnbMenu = (ExpandableListView) this
				.findViewById(R.id.GNB_ELV_MENUITEM);
		m_alGnbMenuItem = new ArrayList<GnbMenuItem>();
		m_adpGnbMenu = new ExpandableAdapter(m_objPage, m_alGnbMenuItem);
		m_elvGnbMenu.setAdapter(m_adpGnbMenu);
		m_elvGnbMenu.setOnGroupClickListener(this);
		m_elvGnbMenu.setOnChildClickListener(this);
		m_elvGnbMenu.setDivider(null);
		
		m_strUserType 			= DbConfig.AppInfo.getString(m_objPage, "LOGIN_AUTHORITY");
		// The open status is whatever this request's execute() returns; the other values are
		// filled in on the lines around it.
		m_bOpenStatus	 		= new DbReqIsStoreDailyStsOpen(m_objPage,DB_REQ_IS_STORE_OPEN,null).execute();
		m_bStoreUser			= m_strUserType.equalsIgnoreCase("STORE_USR");			// 매장직원

	}

	/**
	 * If no listener was given, the button click is dropped.
	 */
	@Override
	public void onClick(View v) {
		Trace.Debug(">> GnbMenuView.onClick()");
		if (this.m_listener != null)
			this.m_listener.onClick(v);
	}

	/**
	 * Holds every configured group, including ones later dropped because they had no menu info.
	 */
	private ArrayList<MenuData.GnbMenuInfo> m_arrGnbMenuInfo = null;
	// Source entries of the groups and sub-menus actually shown, in list view order.
	private ArrayList<MenuData.GnbMenuInfo> m_arrShownGnbInfo = new ArrayList<MenuData.GnbMenuInfo>();
	/**
	 * For each shown group, the sub-infos that produced a sub-menu item, in the same order as that
	 * group's GnbSubMenuItem list.
	 */
	private ArrayList<ArrayList<MenuData.GnbMenuInfo.GnbSubMenuInfo>> m_arrShownSubInfo = new ArrayList<ArrayList<MenuData.GnbMenuInfo.GnbSubMenuInfo>>();
	/**
	 * Appends without clearing, so it relies on running once on empty lists. For example, group A
	 * has sub-entries a1 (no menu info) and a2, and group B is not custom and has no menu info.
	 * The result is shown groups [A] and shown subs [[a2]], so a child click at (0,0) resolves to
	 * a2.
	 */
	private void createMenuItem() {
		Trace.Debug(">> createMenuItem()");

		MyShopApplication objApp 	= this.m_objPage.getMyshopApplication();

		MenuData objMenuData = objApp.getMenuData();
		m_arrGnbMenuInfo = objMenuData.getGnbInfoList();

		int nSize = m_arrGnbMenuInfo.size();

		Trace.Debug("++ size = [%d]", nSize);

		for (int i = 0; i < nSize; i++) {
			GnbMenuItem item = null;
			ArrayList<GnbSubMenuItem> strArSubMenu = new ArrayList<GnbSubMenuItem>();
			ArrayList<MenuData.GnbMenuInfo.GnbSubMenuInfo> arrShownSub = new ArrayList<MenuData.GnbMenuInfo.GnbSubMenuInfo>();

			MenuData.GnbMenuInfo objGnbInfo = m_arrGnbMenuInfo.get(i);
			ArrayList<MenuData.GnbMenuInfo.GnbSubMenuInfo> arrSubInfo = objGnbInfo.getGnbSubInfoList();

			int nSubSize = arrSubInfo.size();

			for (int j = 0; j < nSubSize; j++) {
				GnbSubMenuItem subItem = null;
				MenuData.GnbMenuInfo.GnbSubMenuInfo subInfo = arrSubInfo.get(j);

				// A null result means the sub-entry has no menu info; it is skipped in both the
				// item list and the shown-info list, so the two stay aligned.
				subItem = makeGnbSubMenu(objMenuData, subInfo);
				if (subItem != null) {
					strArSubMenu.add(subItem);
					arrShownSub.add(subInfo);
				}
			}

			// The group is built after its sub-entries so it receives only the kept ones; if the
			// group itself is dropped, its sub-entries go with it.
			item = makeGnbMenu(objMenuData, objGnbInfo, strArSubMenu);
			if(item != null) {
				m_alGnbMenuItem.add(item);
				m_arrShownGnbInfo.add(objGnbInfo);
				m_arrShownSubInfo.add(arrShownSub);

				// Index among shown groups, which is the group's position in the list view, not
				// its index in m_arrGnbMenuInfo.
				int nIndex = m_alGnbMenuItem.size()-1;
				boolean isExpand = objGnbInfo.isExpand();
				// GNB 설정 1차 메뉴 펼칠지 체크
				if ( isExpand && !m_elvGnbMenu.isGroupExpanded(nIndex) ) m_elvGnbMenu.expandGroup(nIndex);
			}
			
		}

	}

	/**
	 * Returns null when the entry is not custom and has no menu info, and createMenuItem then
	 * leaves the group out.
	 */
	private GnbMenuItem makeGnbMenu(MenuData objMenuMgr, MenuData.GnbMenuInfo objGnbInfo, ArrayList<GnbSubMenuItem> strArSubMenu) {
		Trace.Debug(">> makeGnbMenu()");
		
		GnbMenuItem objMenuItem = null;

		String strTitle = objGnbInfo.getTitle();
		String strOrder = objGnbInfo.getUseMenuOrder();

		// 커스텀 메뉴
		if(MenuData.GnbMenuInfo.isContainsFunc(strOrder) || "GE".equals(strOrder)) {
			boolean isNew = false;
			boolean isEnable = true;
			
			// Only GS is disabled for store users; other custom groups stay enabled. This matches
			// the toast that onMenuClick shows for GS.
			if("GS".equals(strOrder)){							//SettingPage
				isEnable = (!m_bStoreUser);
			}
			objMenuItem = new GnbMenuItem(objGnbInfo.getIconUrl(), strTitle, strArSubMenu, isEnable, isNew);
		}
		// 기본메뉴
		else {
			MenuData.MenuInfo objMenuInfo = objMenuMgr.getMenuInfoByOrder(strOrder);
			if (objMenuInfo == null) {
				// 메뉴 정보가 없으면 메뉴를 만들지 않음
			}
			else {
				// Also registers this entry's click listener with the executor as a side effect.
				boolean[] isStatus = registCustomMenuEvent(MENU_GROUP, strOrder , objMenuInfo);
				objMenuItem = new GnbMenuItem(objGnbInfo.getIconUrl(), strTitle, strArSubMenu, isStatus[0], isStatus[1]);
			}
		}

		return objMenuItem;
	}
	

	/**
	 * Unlike groups, a sub-entry has no custom-order shortcut; it is kept only when menu info
	 * exists for its order.
	 */
	private GnbSubMenuItem makeGnbSubMenu(MenuData objMenuManager, MenuData.GnbMenuInfo.GnbSubMenuInfo objSubInfo) {

		Trace.Debug(">> makeGnbSubMenu()");

		String strTitle = objSubInfo.getTitle();
		String strOrder = objSubInfo.getUseMenuOrder();
		
		GnbSubMenuItem objSubMenu = null;
		
		MenuData.MenuInfo objMenuInfo = objMenuManager.getMenuInfoByOrder(strOrder);
		
		if (objMenuInfo == null) {
			// 메뉴 정보가 없으면 메뉴를 만들지 않음
		}
		else {
			boolean[] isStatus = registCustomMenuEvent(MENU_CHILD, strOrder , objMenuInfo);
			objSubMenu = new GnbSubMenuItem(strTitle, isStatus[0], isStatus[1]);
		}
		
		return objSubMenu;
	}
	
	
	/**
	 * 기본메뉴 상태(활성화, 신규) 확인 및 클릭 이벤트 등록
	 * @param nMenuType
	 * @param gnbUseMenuOrder
	 * @param info
	 * @return {isEnable, isNew}
	 */
	private boolean[] registCustomMenuEvent(int nMenuType, String gnbUseMenuOrder, MenuData.MenuInfo info) {

		
		// Starts enabled and not new. Index 1 is never changed here, so basic menus are never
		// marked new.
		boolean[] isStatus = new boolean[]{true, false};
		
		// An "OPEN" check state ties the enabled flag to the store open status read at
		// construction.
		if("OPEN".equals(info.getCheckState())) {
			isStatus[0] = m_bOpenStatus;
		}

		ArrayList<String> auth = info.getAuthList();
		
	    // A null or empty authority list allows every user type. A non-empty list that lacks the
	    // current type disables the entry, even if the open check passed.
	    if(auth != null && auth.size() > 0 && auth.contains(m_strUserType) == false) { 		// 권한
	    	isStatus[0] = false;
	    }
	
		// The listener is keyed by org code. It is null for org codes that
		// makeBasicFunctionClickEvent does not handle.
		m_objMenuExcutor.setDefaultMenuClick(info.getOrgCode()
				, makeBasicFunctionClickEvent(gnbUseMenuOrder, nMenuType, info));
		
		return isStatus;
	}
	
	
    /**
     * 1차 메뉴 클릭 시, 이벤트 처리
     */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		Trace.Debug(">> GnbMenuView.onGroupClick()");
		Trace.Debug("++ groupPosition = " + groupPosition);
		Trace.Debug("++ id = " + id);

		// groupPosition is used as an index into m_arrShownGnbInfo, which lines up with
		// m_alGnbMenuItem.
		MenuData.GnbMenuInfo objGnbInfo = m_arrShownGnbInfo.get(groupPosition);
		
		onMenuClick(objGnbInfo.getUseMenuOrder());

		// Returning false lets the list view still expand or collapse the group after the click is
		// handled.
		return false;
    }

    /**
     * 2차 메뉴 클릭 시, 이벤트 처리
     */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Trace.Debug(">> GnbMenuView.onChildClick()");
		Trace.Debug("++ groupPosition = " + groupPosition);
		Trace.Debug("++ childPosition = " + childPosition);
		Trace.Debug("++ id = " + id);
		
		// The child position is used as an index into the shown sub-list, which lines up with the
		// built sub-menu list.
		MenuData.GnbMenuInfo objGnbInfo = m_arrShownGnbInfo.get(groupPosition);
		MenuData.GnbMenuInfo.GnbSubMenuInfo objSubInfo = m_arrShownSubInfo.get(groupPosition).get(childPosition);
		
		// Child clicks always go to the custom path, never to the GH, GC or GS cases of
		// onMenuClick.
		GnbMenuView.this.onSubMenuClick(objSubInfo.getUseMenuOrder());

		// Returning false keeps the list view's default child-click handling.
		return false;
	}
	
	/**
	 * 기본메뉴 공통처리
	 * @param strUseMenuOrder
	 */
	private void onMenuClick(String strUseMenuOrder) {
		Trace.Debug(">> onMenuClick(%s)", strUseMenuOrder);
		
		if("GH".equals(strUseMenuOrder)) {
			
			// With unsaved setting changes, the dialog takes over. Confirming it clears the flag
			// and calls this method again with the same order, so the second pass navigates.
			if(SettingPage.isSubViewValueChanged()) { 
				showWithoutSaveDialog(strUseMenuOrder, MENU_GROUP);
			} else {
				m_objPage.gotoHome(false);
			}
			
		} else if("GC".equals(strUseMenuOrder)) {
			
			// GC needs the store to be open; the open check runs before the unsaved-changes check,
			// so a closed store only shows the toast.
			if(!m_bOpenStatus) {
				UIUtility.showToast(m_objPage, m_objPage.getString(R.string.str_gnb_error_msg_not_open), Toast.LENGTH_SHORT);
			} else if(SettingPage.isSubViewValueChanged()) { 
				showWithoutSaveDialog(strUseMenuOrder, MENU_GROUP);
			} else {
				m_objPage.gotoHome(true);
			}
			
		} else if("GS".equals(strUseMenuOrder)) {

			if(m_bStoreUser){
				UIUtility.showToast(m_objPage, m_objPage.getString(R.string.str_gnb_error_msg_auth), Toast.LENGTH_SHORT);
			} else if(SettingPage.isSubViewValueChanged()) { 
				showWithoutSaveDialog(strUseMenuOrder, MENU_GROUP);
			} else { 
				// Navigation to SettingPage waits for the pay-service check; only onEnable clears
				// the page stack and pushes the page.
				PayServiceChecker.OnResult listener  = new PayServiceChecker.OnResult(m_objPage, 9007) {
					@Override
					public void onEnable() {
						m_objPage.finishPageAllWithOutMainPage();
						m_objPage.pushPage(SettingPage.class);								//Setting
					}
				};
				PayServiceChecker.getInstance().isEnableWithListener(listener);
			}
			
		} else {
			// Any order other than GH, GC and GS is treated as a custom menu and looked up in
			// MenuData.
			onCustomMenuClick(MENU_GROUP ,strUseMenuOrder);
		} 
		
	}
	
	
	private void onSubMenuClick(String strUseMenuOrder) {
		Trace.Debug(">> onSubMenuClick(%s)", strUseMenuOrder);
		onCustomMenuClick(MENU_CHILD ,strUseMenuOrder);
	}

	/**
	 * Does nothing when the order has no menu info. Type "O" goes straight to the executor without
	 * checks or clearing pages. Other types must pass preCheckExcuteGnb, and then all pages except
	 * the main one are finished before dispatch.
	 */
	private void onCustomMenuClick(int nMenuType, String strUseMenuOrder) {
		Trace.Debug(">> onCustomMenuClick(%s)", strUseMenuOrder);
		
		MenuData.MenuInfo info = null;
		
		MyShopApplication objApp 		= this.m_objPage.getMyshopApplication();
		MenuData objMenuMgr = objApp.getMenuData();
		info = objMenuMgr.getMenuInfoByOrder(strUseMenuOrder);
		
		if (info != null) {
			if ("O".equals(info.getType())) {	// outBound
				// SKIP - pageFinish
			} else { 
				//	체크 비지니스 로직처리 
	            if ( !preCheckExcuteGnb(nMenuType, strUseMenuOrder, info) )
	                return;
	            // GNB Menu 클릭 후 기존 Page Finish
	            m_objPage.finishPageAllWithOutMainPage();					   
	        }
			// The listener registered for this entry runs preCheckExcuteGnb again before acting.
			m_objMenuExcutor.onMenuClick(m_objPage, strUseMenuOrder);
		}
		
	}
	
	/**
	 * 저장하지 않은 설정값 변경이 있을 때 확인 dialog 표시
	 * @param strUseMenuOrder
	 * @param nType
	 */
	private void showWithoutSaveDialog(final String strUseMenuOrder, int nType) {
		
		boolean bDontShowDlg = DbConfig.AppInfo.getBoolean(m_objPage, "WITHOUT_SAVED_DIALOG");
		
		// When WITHOUT_SAVED_DIALOG is true, no dialog is shown and the click proceeds as if YES
		// was chosen.
		if(bDontShowDlg){
			// The flag is cleared before replaying, so the replayed click does not reopen this
			// dialog.
			SettingPage.setSubViewValueChange(false);
			if (nType == MENU_GROUP) onMenuClick(strUseMenuOrder);
			else if (nType == MENU_CHILD) onSubMenuClick(strUseMenuOrder);
		} else {
			
			final IMsgBoxListener MESSAGE_LISTENER = new IMsgBoxListener() {
				
				@Override
				public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
					
					// Any other result leaves the unsaved flag set and drops the click.
					if (nResultCode == 0) {	//YES
						
						SettingPage.setSubViewValueChange(false);
						
						// The ID is the nType set with setMsgBoxID below; strData is passed on as
						// the menu order to replay.
						switch (nMsgBoxID) {
						case MENU_GROUP:
							onMenuClick(strData);
							break;
						case MENU_CHILD:
							onSubMenuClick(strData);
							break;
		
						default:
							break;
						}
		

					}
				}
			};
			// Receives the menu order so the replay can target the same entry.
			AbstractDialog m_adDialog = new SettingWithoutSaveDialog(m_objPage,MESSAGE_LISTENER,strUseMenuOrder);
			
			m_adDialog.setMsgBoxID(nType);
			m_adDialog.uiDrawMsgBox();
			m_adDialog.show();
		}
	}
	
	/**
	 * 기본메뉴 예외처리
	 * @param nMenuType
	 * @param strUseMenuOrder
	 * @param info
	 */
	private boolean preCheckExcuteGnb(int nMenuType, String strUseMenuOrder, MenuData.MenuInfo info){
		boolean result = false;
		
		boolean isAuth = true; // 권한 체크
		ArrayList<String> auth = info.getAuthList();

		if("OPEN".equals(info.getCheckState())) {
			if(!m_bOpenStatus) {
				UIUtility.showToast(m_objPage, m_objPage.getString(R.string.str_gnb_error_msg_not_open), Toast.LENGTH_SHORT);
				return result;
			}
		} 
 
	    // Same rule as registCustomMenuEvent, so an entry disabled by authority is also refused
	    // when clicked.
	    if(auth != null && auth.size() > 0 && auth.contains(m_strUserType) == false) { 		// 권한
	    	isAuth = false;
	    }
	    
	    if (!isAuth) {
	    	UIUtility.showToast(m_objPage, m_objPage.getString(R.string.str_gnb_error_msg_auth), Toast.LENGTH_SHORT);
	    	return result;
	    } 
	    
	    // Returns false here even though the dialog may later continue the click.
	    if(SettingPage.isSubViewValueChanged()) { 
			showWithoutSaveDialog(strUseMenuOrder , nMenuType);
			return result;
		} 
	    
		result = true;
		
		return result;
		
	}
	
	
	/**
	 * Maps the entry's org code to a listener. SL, ST, CA, CM, BO and DV navigate only after a
	 * PayServiceChecker result, each with its own code. EV, SA, SM and PM navigate directly. Any
	 * other org code yields null.
	 */
	private MenuExcutor.OnMenuListener makeBasicFunctionClickEvent(final String gnbUseMenuOrder, final int nMenuType, final MenuData.MenuInfo info) {
		Trace.Debug(">> makeBasicFunctionClickEvent()");

		String strOrgCode = info.getOrgCode();

		Trace.Debug("++ strOrgCode = [%s]", strOrgCode);
		
		MenuExcutor.OnMenuListener menulistener = null;
		// Opens the sale page through gotoSalePage, without finishing the open pages first.
		if ("SL".equals(strOrgCode)) {
			menulistener = new MenuExcutor.OnMenuListener() {
				
				@Override
				public void onMenuClick() {
					if ( !preCheckExcuteGnb(nMenuType, gnbUseMenuOrder, info) )
						return;
						

					PayServiceChecker.OnResult listener  = new PayServiceChecker.OnResult(m_objPage, 9000) {
						@Override
						public void onEnable() {
							m_objPage.gotoSalePage();				//SalePage
						}
					};
					PayServiceChecker.getInstance().isEnableWithListener(listener);
				}
			};
		} else if("ST".equals(strOrgCode)){					// 점포관리
			menulistener = new MenuExcutor.OnMenuListener() {
				
				@Override
				public void onMenuClick() {
					if ( !preCheckExcuteGnb(nMenuType, gnbUseMenuOrder, info) )
						return;
					
					PayServiceChecker.OnResult listener  = new PayServiceChecker.OnResult(m_objPage, 9007) {
						@Override
						public void onEnable() {
							m_objPage.finishPageAllWithOutMainPage();
							m_objPage.pushPage(SettingPage.class);								//Setting
						}
					};
					PayServiceChecker.getInstance().isEnableWithListener(listener);
				}
			};
			
		} else if("CA".equals(strOrgCode)){      // 정산내역
			menulistener = new MenuExcutor.OnMenuListener() {
				
				@Override
				public void onMenuClick() {
					if ( !preCheckExcuteGnb(nMenuType, gnbUseMenuOrder, info) )
						return;
					
					PayServiceChecker.OnResult listener  = new PayServiceChecker.OnResult(m_objPage, 9002) {
						@Override
						public void onEnable() {
							// 정산 비밀번호 확인 설정 시 잠금해제 팝업 후 이동
							if (DStorePosCfg.getInstance(m_objPage).isCalcPwChk()) {
								UnLockPopup dialog = new UnLockPopup(m_objPage, new IMsgBoxListener() {
									@Override
									public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
										if (nResultCode == 0) {
											m_objPage.gotoCalculatePage();
										}
									}
								}, 10);
								dialog.setTitleText(m_objPage.getString(R.string.str_dlg_pw_confirm));
								dialog.setSubMessage(m_objPage.getString(R.string.str_dlg_lock_calculate));
								dialog.uiDrawMsgBox();
								dialog.show();
							} else {
								m_objPage.gotoCalculatePage();				//CalculatePage
							}
						}
					};
					PayServiceChecker.getInstance().isEnableWithListener(listener);
					
				}
			};
		} else if("CM".equals(strOrgCode)){
			menulistener = new MenuExcutor.OnMenuListener() {
				
				@Override
				public void onMenuClick() {
					if ( !preCheckExcuteGnb(nMenuType, gnbUseMenuOrder, info) )
						return;
					
					PayServiceChecker.OnResult listener  = new PayServiceChecker.OnResult(m_objPage, 9003) {
						@Override
						public void onEnable() {
							m_objPage.finishPageAllWithOutMainPage();	
							Bundle bundle = new Bundle();
							bundle.putInt("EXTRA_INT_TYPE", 1000);
							m_objPage.pushPage(BackofficeWebviewPage.class,bundle);
						}
					};
					PayServiceChecker.getInstance().isEnableWithListener(listener);
				}
			};
		}  else if("BO".equals(strOrgCode)) {	// 본사연동
			menulistener = new MenuExcutor.OnMenuListener() {
				
				@Override
				public void onMenuClick() {
					if ( !preCheckExcuteGnb(nMenuType, gnbUseMenuOrder, info) )
						return;
					
					PayServiceChecker.OnResult listener  = new PayServiceChecker.OnResult(m_objPage, 9200) {
						@Override
						public void onEnable() {
							m_objPage.finishPageAllWithOutMainPage();	
							UIUtility.showBrowser(m_objPage,CONFIG.URL_BACK_OFFICE);
						}
					};
					PayServiceChecker.getInstance().isEnableWithListener(listener);
				}
			};
			
			
		} else if("EV".equals(strOrgCode)){
			menulistener = new MenuExcutor.OnMenuListener() {
				
				@Override
				public void onMenuClick() {
					if ( !preCheckExcuteGnb(nMenuType, gnbUseMenuOrder, info) )
						return;
						
					m_objPage.finishPageAllWithOutMainPage();	
					Bundle bundle = new Bundle();
					bundle.putInt("EXTRA_INT_TYPE", 1001);	//쿠폰/이벤트
					m_objPage.pushPage(BackofficeWebviewPage.class,bundle);
				}
			};
		} else if("SA".equals(strOrgCode)){
			menulistener = new MenuExcutor.OnMenuListener() {
				
				@Override
				public void onMenuClick() {
					if ( !preCheckExcuteGnb(nMenuType, gnbUseMenuOrder, info) )
						return;
						
					m_objPage.finishPageAllWithOutMainPage();	
					Bundle bundle = new Bundle();
					bundle.putInt("EXTRA_INT_TYPE", 1002);
					m_objPage.pushPage(BackofficeWebviewPage.class,bundle);
				}
			};
		} else if("SM".equals(strOrgCode)){
			menulistener = new MenuExcutor.OnMenuListener() {
				
				@Override
				public void onMenuClick() {
					if ( !preCheckExcuteGnb(nMenuType, gnbUseMenuOrder, info) )
						return;
						
					m_objPage.finishPageAllWithOutMainPage();	
					Bundle bundle = new Bundle();
					bundle.putInt("EXTRA_INT_TYPE", 1003);
					m_objPage.pushPage(BackofficeWebviewPage.class,bundle);
				}
			};
		} else if("DV".equals(strOrgCode)){
			menulistener = new MenuExcutor.OnMenuListener() {
				
				@Override
				public void onMenuClick() {
					if ( !preCheckExcuteGnb(nMenuType, gnbUseMenuOrder, info) )
						return;
					
					PayServiceChecker.OnResult listener  = new PayServiceChecker.OnResult(m_objPage, 9001) {
						@Override
						public void onEnable() {
							m_objPage.finishPageAllWithOutMainPage();		
							m_objPage.pushPage(DeliveryPage.class);								//Delivery
						}
					};
					PayServiceChecker.getInstance().isEnableWithListener(listener);
					
				}
			};
		} else if("PM".equals(strOrgCode)){
			menulistener = new MenuExcutor.OnMenuListener() {
				
				@Override
				public void onMenuClick() {
					if ( !preCheckExcuteGnb(nMenuType, gnbUseMenuOrder, info) )
						return;
						
					m_objPage.finishPageAllWithOutMainPage();	
					Bundle bundle = new Bundle();
					bundle.putInt("EXTRA_INT_TYPE", 1006);
					m_objPage.pushPage(BackofficeWebviewPage.class,bundle);
				}
			};
		}
		
		
		// Handed to setDefaultMenuClick as is, including null for unhandled org codes.
		return menulistener;
	}

}
