/*
 * Empty-table screen built on SeatFunctionPage: picking a single table marks it empty through a
 * database request and closes the page. Before writing, addSelectTable checks the table version
 * and shows an error instead when another terminal has changed the tables. The top bar adds a safe
 * button that either opens the drawer at once or asks for a password. When the coupon-stamp flag
 * is on, it also adds a stamp button enabled by the store setting. The animation hooks and resume
 * handling forward to TopView children as in BookingSeatPage.
 */
package com.skt.myshop.sale.page;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqSetStoreTblEmpty;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.sale.component.SaleView;
import com.skt.myshop.sale.interfaces.IDBConfig;

public class CleanSeatPage extends SeatFunctionPage {

	@Override
	protected void initialize() {}
	
	@Override
	protected void initialPageSetting() {
		super.initialPageSetting();
		
		// Set after the parent setup, so the empty-table type is the value in force once setup
		// returns.
		m_ViewType = SaleView.VIEW_TYPE_EMPTY;
	}

	@Override
	protected void setTitleView(int nButtonType) {
		m_vTop.removeAllViews();
		
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		TopView vwTopTitle = new TopView(this, 101, this);
		vwTopTitle.setTitleText(getResources().getString(R.string.str_clean_table));
		ImageView ivHomeBtn = (ImageView)vwTopTitle.findViewById(R.id.TOP_IV_HOME);
		ivHomeBtn.setVisibility(View.GONE);
		LinearLayout llExit = (LinearLayout)vwTopTitle.findViewById(R.id.LL_TOP_EXIT); 
		llExit.setVisibility(View.VISIBLE);
		llExit.setOnClickListener(this);
		((ImageView)vwTopTitle.findViewById(R.id.BT_TOP_EXIT)).setOnClickListener(this);
		
		((Button)vwTopTitle.findViewById(R.id.BTN_OPEN_SAFE)).setVisibility(View.VISIBLE);
		((Button)vwTopTitle.findViewById(R.id.BTN_OPEN_SAFE)).setOnClickListener(this);
		
		// The stamp button is shown whenever the flag is on; the store setting only decides
		// whether it can be pressed.
		if(CONFIG.FLAG_COUPON_STAMP_ENABLE) {
			// 스탬프지급여부 조회
			boolean isStmpUseYn = DStorePos.getInstance(this).isStampUseYn();
			((Button)vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setVisibility(View.VISIBLE);
			((Button)vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setOnClickListener(this);
			// 스탬프하기 사용하는 경우
			if(isStmpUseYn) {
				((Button)vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setEnabled(true);
			// 스탬프하기 사용 하지 않는 경우
			} else {
				((Button)vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setEnabled(false);
			}
		}
		vwTopTitle.setUserName();
		m_vTop.addView(vwTopTitle, llParam);
	}
	
	protected void updateEmptySeatDataToDB() {
		Trace.Debug("++ CleanSeatPage.updateMoveDataToDB()");

		// Only the first selected table is emptied; with an empty or null list nothing is sent.
		if(getSelectList() != null && getSelectListCount() > 0) {
			DStoreTbl seatTbl = getSelectList().get(0);
			// 빈 좌석 처리
			AbstractDbRequest reqDb = new DbReqSetStoreTblEmpty(this, IDBConfig.STORE_SEAT_TABLE_EMPTY_DATA, seatTbl, getDBHandler());
			// The request carries code 3003 and the page's DB handler; in addSelectTable this runs
			// before finishPage.
			this.requestDatabase(reqDb);
		}
		
		Trace.Debug("-- CleanSeatPage.updateMoveDataToDB()");
	}
	
	@Override
	public boolean addSelectTable(DStoreTbl seatTbl) {
		boolean bResult = false;
		
		Trace.Debug("++ CleanSeatPage.addSelectTable()");
		// The parent call runs before the count check, and its return value is ignored.
		super.addSelectTable(seatTbl);
		
		// Acts only when exactly one table is selected; e.g. a count of 2 skips the write and
		// still returns true.
		if(getSelectListCount() == 1) {
			// 테이블 버전 체크
			if(isTblVerChanged() == true){
				// 다른 단말에서 변경이 있음 팝업 표시
				showTableVerError();
				// Returns false here, so the page stays open after the version error and nothing
				// is written.
				return bResult;
			}
			
			updateEmptySeatDataToDB();
			finishPage();
		}	
		
		return true;
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch(v.getId()) {
		case R.id.LL_TOP_EXIT:
		case R.id.BT_TOP_EXIT:
			finishPage();
			break;
		// The password setting is read from DStorePos on each click, so a change takes effect
		// without rebuilding the title bar.
		case R.id.BTN_OPEN_SAFE:
			// 중간 계산대 비밀번호 사용여부 Y / N
			boolean isMnbxMw = DStorePos.getInstance(this).isMnbxPwUseYn();
			// 중간 계산대 비밀번호 사용 하지 않는 경우
			if(!isMnbxMw) {
				// 금고 열기
				ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
			} 
			// 중간 계산대 비밀번호 사용 하는 경우
			else {
				// 비밀번호 화면 요청
				showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL, getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
			}
			break;
		}
	}
	
	@Override
	protected void setTitleBar_DeliveryIconAnimationStart(boolean bStart) {
		// Only TopView children are touched; with no children nothing happens.
		if(m_vTop != null && m_vTop.getChildCount() > 0) {
			int nChildCount = m_vTop.getChildCount();
			
			for(int k = 0; k < nChildCount; k++) {
				View v = m_vTop.getChildAt(k);
				
				if(v instanceof TopView) {
					if(bStart == true)
						((TopView)v).startCidIconAnimation();
					else
						((TopView)v).stopCidIconAnimation();
				}
			}
		}
	}
	
	@Override
	protected void setTitleBar_BeaconIconAnimationStart() {
		if(m_vTop != null && m_vTop.getChildCount() > 0) {
			int nChildCount = m_vTop.getChildCount();
			
			for(int k = 0; k < nChildCount; k++) {
				View v = m_vTop.getChildAt(k);
				
				if(v instanceof TopView) {
					((TopView)v).startBeaconIconAnimation();
				}
			}
		}
	}
	
	@Override
	protected void crmNotifyBeaconAnimate(boolean bUse) {
		// 알림 비콘 애니메이션을 시작한다
		if(m_vTop != null && m_vTop.getChildCount() > 0) {
			int nChildCount = m_vTop.getChildCount();
			
			for(int k = 0; k < nChildCount; k++) {
				View v = m_vTop.getChildAt(k);
				
				if(v instanceof TopView) {
					// 애니메이션을 시작
					if(bUse)
						((TopView)v).startCrmNotifyAnimation();
					// 애니메이션을 중지
					else
						((TopView)v).stopCrmNotifyAnimation();
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// As in BookingSeatPage: after the parent resume, the caller-ID icon animation follows the
		// application flag.
		if(MyShopApplication.isCID_RECEIVE()) {
			setTitleBar_DeliveryIconAnimationStart(true);
		}
		else {
			setTitleBar_DeliveryIconAnimationStart(false);
		}
	}
}
