package com.skt.myshop;

import android.app.Application;
import android.view.View;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.cid.CIDManager;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.crm.page.CrmMainPage;
import com.skt.myshop.home.menu.MenuData;
import com.skt.myshop.home.menu.MenuParser;
import com.skt.myshop.home.page.MainPage;

import java.util.ArrayList;

public class MyShopApplication extends Application {

	private static MenuData 				m_objMenu = null;
	public static int 						badgeCnt = 0;
	private static boolean					isRunningApp = false;
	private static ArrayList<Page> 			m_arrPageStack = null;
	private static Object					m_obj = new Object();
	public static ExternalDeviceManager		m_extDeviceManager = null;
	private static CIDManager				m_objCIDManager = null;
	private static boolean					CID_RECEIVE = false; 		// 수신된 전화번호가 있는지 확인하기 위한 변수.
	private static String					m_strPayLog = "";			// 결제과정에 대한 log를 저장한다.
	private static long						m_tblUid = -1; 				// 현재 활성화 상태인 table uid를 기억한다.
	private static boolean					CRM_USER_REGIST = false; 	// 현재 crm 고객 등록 여부를 알려준다.
	private static boolean					SALE_TABLE_LOCK = false; 	// 현재 테이블의 lock 여부를 알려준다.
	

	public static void badgeCntUpdate(){
		
		ArrayList<Page> pageList = getPageList();
		if(pageList != null && pageList.size() > 0){
			for(int i=0; i<pageList.size(); i++){
				FontTextView temp = (FontTextView) pageList.get(i).findViewById(R.id.TV_RSVORDER_BADGE);
				if(temp != null){
					if(badgeCnt > 0){
						temp.setVisibility(View.VISIBLE);
						temp.setText(badgeCnt+"");
					}else{
						temp.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	public void loadMenu() {
		
		Trace.Debug(">> loadMenu()");
		
		if(m_objMenu != null) {
			m_objMenu = null;
		}
		
		m_objMenu = MenuParser.makeMenuData(this);
	}
	
	public MenuData getMenuData() {		
		Trace.Debug(">> getMenuData(%s)", m_objMenu);
		
		if(m_objMenu == null) {
			loadMenu();
		}
		
		return m_objMenu;
	}

	public static void setRunningApp(boolean isRunning){
		isRunningApp = isRunning;
	}
	
	public static boolean isRunningApp(){
		return isRunningApp;
	}
	
	public static ArrayList<Page> getPageList(){
		return m_arrPageStack;
	}
	
	/**
	 * 현재 실행 중인 Page를 ArrayList에 추가한다.
	 * @param page
	 * @return 기존 List가 null이면 return true, 그렇지 않으면 false
	 */
	public static boolean addPage(Page page) {
		
		synchronized (m_obj) {
			boolean isNew = false;
			if(m_arrPageStack == null) {
				m_arrPageStack = new ArrayList<Page>();
				isNew = true;
			}
			
			m_arrPageStack.add(page);
			return isNew;
		}
	}
	
	/**
	 * 리스트에서 지정된 Page를 삭제한다.
	 * @param page
	 * @return 삭제 후 리스트의 size가 0 이하이면 true, 그렇지 않으면 false
	 */
	public static boolean removePage(Page page) {
		
		synchronized (m_obj) {
			boolean isClear = false;
			if(m_arrPageStack != null) {
				m_arrPageStack.remove(page);
			}
			
			if(getPageStackSize() <= 0) {
				isClear = true;
				m_arrPageStack = null;
			}
			
			return isClear;
		}
	}
	
	public static int getPageStackSize() {
		
		synchronized (m_obj) {
			
			if(m_arrPageStack == null) {
				return -1;
			}
			return m_arrPageStack.size();
		}
	}
	
	/**
	 * 현재 실행 중인 Page중 최상위 Page를 반환한다.
	 * @return
	 */
	public static Page getTopPage() {
		
		synchronized (m_obj) {
			
			Trace.Debug(">> getTopPage()");
			
			int nSize = getPageStackSize();
			Trace.Debug("++ nSize = [%d]", nSize);
			
			if(nSize <= 0) {
				return null;
			}
			
			return m_arrPageStack.get(nSize-1);
		}
	}
	
	/**
	 * 현재 주어진 Page가 실행되고 있는지 여부
	 * @param checkPage
	 * @return
	 */
	public static boolean isExistPage(Class<?> checkPage) {
		synchronized (m_obj) {
			Trace.Debug(">> isExistPage(%s)", checkPage);
			
			if(checkPage == null) {
				Trace.Debug("++ checkPage is null...!!");
				return false;
			}
			
			int nSize = getPageStackSize();
			Trace.Debug("++ nSize = [%d]", nSize);
			
			if(nSize <= 0) {
				return false;
			}
			
			for(Page page : m_arrPageStack) {
				if(page.getClass() == checkPage) {
					return true;
				}
			}
			
			return false;
		}
		
	}
	
	/**
	 * 현재 실행 중인 페이지 목록을 종료한다.
	 * isExit가 false이면 MainPage, CrmMainPage는 남겨둔다.
	 */
	public static void finishPageAll(boolean isExit)
	{
		synchronized (m_obj) {
			if (m_arrPageStack != null)
			{
				for (Page page : m_arrPageStack)
				{
					if(isExit || (!(page instanceof MainPage) && !(page instanceof CrmMainPage))) {
						page.finishPage();
					}			
				}
				
				if(isExit) {
					m_arrPageStack.clear();
				}
			}
		}
	}
	
	/**
	 * 현재 실행 중인 페이지 목록 중 최상단 페이지 nCount개 만큼을 종료한다.
	 */
	public static void finishMultiPage(int nCount){
		synchronized (m_obj) {
			Trace.Debug(">> finishMultiPage(%s)", nCount);

			if (m_arrPageStack != null) {
				int nSize = m_arrPageStack.size();
				int n = Math.min(nCount, nSize);
				for (int i = 0; i < n; i++) {
					Page page = m_arrPageStack.get(nSize - (i + 1));
					page.finishPage();
				}
			}
		}
	}
	
	/**
	 * 외부입력장치 관리 객체.
	 */
	public void setExtDeviceMgrInstance(ExternalDeviceManager extDeviceMgr)
	{
		m_extDeviceManager = extDeviceMgr;
	}


	public void setCIDManagerReference(CIDManager obj)
	{
		m_objCIDManager = obj;
	}
	
	public CIDManager getCIDManagerReference()
	{
		return m_objCIDManager;
	}
	
	/** 전화번호가 수신되었는지 여부를 확인하기 위한 함수 */
	public static boolean isCID_RECEIVE() {
		return CID_RECEIVE;
	}

	/** 전화번호 수신여부를 설정한다. 	 */
	public static void setCID_RECEIVE(boolean cID_RECEIVE) {
		CID_RECEIVE = cID_RECEIVE;
	}
	
	/** 결제과정 log를 설정 */
	public static void setPayLog(String payLog) {
		m_strPayLog = payLog;
	}
	
	/** 결제과정 log를 반환 */
	public static String getPayLog() {
		return m_strPayLog;
	}
	
	/** 현재 활성화 화면의 table uid를 설정 */
	public static void setLastTblUid(long tblUid) {
		m_tblUid = tblUid;
	}
	
	/** 현재 활성화 화면의 table uid를 반환 */
	public static long getLastTblUid() {
		return m_tblUid;
	}
	
	/** 현재 crm 고객 등록 여부를 설정 */
	public static void setCrmUserRegist(boolean bRegist) {
		CRM_USER_REGIST = bRegist;
	}
	
	/** 현재 crm 고객 등록 여부를 반환 */
	public static boolean isCrmUserRegist() {
		return CRM_USER_REGIST;
	}
	
	/** 현재 테이블 lock 상태 설정 */
	public static void setSaleTableLock(boolean bLock) {
		SALE_TABLE_LOCK = bLock;
	}
	
	/** 현재 테이블 lock 상태 반환 */
	public static boolean isSaleTableLock() {
		return SALE_TABLE_LOCK;
	}
}
