/*
 * Turns a click on a GNB menu entry into an action. Callers first register listeners per origin
 * code with setDefaultMenuClick. onMenuClick then looks up the clicked entry in the application's
 * MenuData by its order value. Type "O" entries run the registered listener. For other entries,
 * the store's open state is checked first when the entry asks for it; then type "A" starts an
 * Activity, using an Intent built from the menu's package name and the entry's class name and
 * extras, and type "W" opens the entry's URL in a browser.
 */
package com.skt.myshop.home.menu;

import android.content.Intent;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.home.page.MainPage;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * GNB 메뉴 실행
 *   
 */
public class MenuExcutor {


	public interface OnMenuListener {
		public void onMenuClick();
	}


	/**
	 * Listeners keyed by origin code; a later registration for the same code replaces the earlier
	 * one.
	 */
	private HashMap<String, OnMenuListener> m_hashListener;

	
	
	
	/**
	 * 생성자
	 */
	public MenuExcutor() {
		m_hashListener = new HashMap<String, OnMenuListener>();
	}


	

	/**
	 * 기본 메뉴 클릭 리스너 등록
	 * @param strOriginCode 메뉴 분류코드
	 * @param onMenuListener 리스너
	 */
	public void setDefaultMenuClick(String strOriginCode, final OnMenuListener onMenuListener){
		Trace.Debug(">> setDefaultMenuClick(%s, %s)", strOriginCode, onMenuListener);
		
		// A null listener is ignored, so any listener already registered for that code stays in
		// place.
		if(onMenuListener != null){
			m_hashListener.put(strOriginCode, onMenuListener);
		}
	}
	

	
	/**
	 * 메뉴 클릭 처리
	 * @param page 클릭이 발생한 페이지 객체
	 * @param strOrder 클릭한 메뉴 순서
	 */
	public void onMenuClick(Page page, String strOrder){
		Trace.Debug(">> onMenuClick(%s, %s)", page, strOrder);
		
		MenuData menu = page.getMyshopApplication().getMenuData();
		ArrayList<MenuData.MenuInfo> arrMenuInfos = menu.getMenuInfoList();
		MenuData.MenuInfo selMenu = null;

		
		int nMenuInfoSize = arrMenuInfos.size();
		// Linear scan where the first entry whose order equals strOrder wins; if none matches,
		// selMenu stays null and the click does nothing.
		for(int j = 0; j < nMenuInfoSize; j++){

			MenuData.MenuInfo menuInfo = arrMenuInfos.get(j);

			if(strOrder.equals(menuInfo.getOrder())){
				selMenu = menuInfo;
				break;
			}
		}

		if(selMenu != null){

			String strType = selMenu.getType();
			Intent intent = null;

			// 기본(Origin) 메뉴
			if("O".equals(strType)){
				
				String strOriginCode = selMenu.getOrgCode();
				// With no listener registered for this origin code, the click is silently ignored.
				OnMenuListener listener = m_hashListener.get(strOriginCode);
				if(listener != null){
					listener.onMenuClick();
				}
			
			}
			else{
				// Exceptions from the open-state query, from parsing extras or from starting the
				// Activity are caught and printed, so the Activity is simply not started.
				try{
					
					// 개점 상태 확인이 필요한 메뉴
					if("OPEN".equals(selMenu.getCheckState())){
						boolean bOpend = new DbReqIsStoreDailyStsOpen(page, 100, null).execute();

						if(bOpend == false){

							// If the store is not open, the main page opens its slide menu and
							// other pages show a short toast; in both cases the launch is
							// abandoned.
							if(page instanceof MainPage){
								
								((MainPage) page).openSlideMenu();
								return;
							
							}else{
								
								String strMessge = page.getString(R.string.str_gnb_error_msg_not_open);
								UIUtility.showToast(page, strMessge, Toast.LENGTH_SHORT);
								return;
							}
						}
					}


					// Activity 메뉴
					if("A".equals(strType)){

						// After the open check, a type other than "A" or "W" does nothing.
						intent = getActivityIntent(menu.getPackageNm(), selMenu);
						page.startActivity(intent);

					// Webview 메뉴
					}else if("W".equals(strType)){

						UIUtility.showBrowser(page, selMenu.getUrl());
					}

				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	

	
	
	/**
	 * Activity 호출을 위한 Intent 생성
	 * @param strPackageName 페키지명
	 * @param menuInfo 메뉴 정보
	 */
	private Intent getActivityIntent(String strPackageName, MenuData.MenuInfo menuInfo) throws Exception {
		Trace.Debug(">> getActivityIntent(%s, %s)", strPackageName, menuInfo);
		
		Intent intent = new Intent();
		
		// The full class name is the package plus the entry's class name, e.g. package "p.q" and
		// class "R" give "p.q.R".
		String strActivityFullName = strPackageName + "." + menuInfo.getClassNm();
		intent.setClassName(strPackageName, strActivityFullName);
		// NEW_TASK is set on every Intent built here.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		ArrayList<MenuData.MenuInfo.Bundle> activityBundle = menuInfo.getBundleList();

		int nBundleSize = activityBundle.size();
		for (int i = 0; i < nBundleSize; i++) {
			
			MenuData.MenuInfo.Bundle bundle = activityBundle.get(i);
			
			String strType = bundle.getType();
			String strKey = bundle.getKey();
			String strValue = bundle.getValue();
			
			// The bundle type code picks the parser: N int, S short, D double, F float, L long, B
			// boolean, STR raw string; unknown codes are skipped. A numeric parse failure throws
			// out to onMenuClick's catch, so the Activity is not started.
			if("N".equals(strType)){
				
				int nValue = Integer.parseInt(strValue);
				intent.putExtra(strKey, nValue);
			
			}else if("S".equals(strType)){
			
				short sValue = Short.parseShort(strValue);
				intent.putExtra(strKey, sValue);
				
			}else if("D".equals(strType)){
			
				double dValue = Double.parseDouble(strValue);
				intent.putExtra(strKey, dValue);
		
			}else if("F".equals(strType)){
			
				float fValue = Float.parseFloat(strValue);
				intent.putExtra(strKey, fValue);
			
			}else if("L".equals(strType)){
			
				long lValue = Long.parseLong(strValue);
				intent.putExtra(strKey, lValue);
				
			}else if("B".equals(strType)){
				
				// parseBoolean never throws; any value other than "true" (in any letter case)
				// gives false.
				boolean bValue = Boolean.parseBoolean(strValue);
				intent.putExtra(strKey, bValue);
				
			}else if("STR".equals(strType)){
				
				intent.putExtra(strKey, strValue);
			}
		}
		
		return intent;
	}
}
