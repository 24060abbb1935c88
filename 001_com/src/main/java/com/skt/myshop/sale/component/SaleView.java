package com.skt.myshop.sale.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondb.response.ExStoreCurrentStatus;
import com.skt.myshop.commondb.response.ExStorePartCurStatus;
import com.skt.myshop.sale.page.SalesPage;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;


/**<pre>
 * 기능 : ListView와 상단 Text Info을 다는 SaleView Class.
 * 주요 동작 및 사용법 :
 * ViewType을 가져서 ListView및 상단 Text View를 보여준다. setData에서 View Type과 Data Array를 넘겨 주어야 한다.
 * </pre>
 *
 */
public class
 SaleView extends RelativeLayout {
	public static final int SALEVIEW_LAYOUT_ID = 0x0FFFFFF1;
	
	public final static int VIEW_TYPE_SEAT = 0x10000181;
	public final static int VIEW_TYPE_GROUP = 0x10000182;
	public final static int VIEW_TYPE_RESERVATION = 0x10000183;
	public final static int VIEW_TYPE_MOVE = 0x10000184;
	public final static int VIEW_TYPE_SHARE = 0x10000185;
	public final static int VIEW_TYPE_EMPTY = 0x10000186;
	public final static int VIEW_TYPE_FIRSTPAYMENT = 0x10000187;
	public final static int VIEW_TYPE_DELETE_ORDER = 0x10000188;
	public final static int VIEW_TYPE_GROUP_SEPARATION = 0x10000189;
	

	protected View m_view;
	private LinearLayout m_vTableInfo = null;
	private LinearLayout m_vTablePlace = null;
	private LinearLayout m_vBottom = null;
	private FloorInfoView m_vfloorInfo = null;
	private TablePlaceView m_tablePlace = null;
	private FloorExShowingView m_floorExInfo = null;
	private SaleBottomButtonView m_saleBottomView = null;
	private SaleMainBottomButtonView m_saleMainBottomView = null;
	/**
	 * Stays VIEW_TYPE_SEAT until setData() sets it; setfloorInfo() and addbottomBtView() both
	 * branch on it.
	 */
	private int nCurrentViewType = VIEW_TYPE_SEAT;
	private Context m_context = null;

	//생성자
	//부모 클래스의 생성자를 호출한다
	public SaleView(Context context) {
		super(context);
		m_context = context;
		//뷰를 객체화한다.
		initialize();
		
	}

	public SaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_context = context;
		initialize();
		
	}

	public SaleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        m_context = context;
		initialize();
		
	}

	/**
	 * <pre>
	 * 기능 : SaleView 기본 초기화 작업을 한다.
	 * 상세 설명: View Type 의 기본값은 VIEW_TYPE_SEAT, layout id는 R.layout.view_sale_table_main
	 */
	private void initialize() {
		// Inflated with attachToRoot true, so m_view is this SaleView itself and the lookups below
		// search its whole tree.
		m_view = ((LayoutInflater) 
				m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_sale_table_main, this, true);

		m_vTableInfo = (LinearLayout) m_view.findViewById(R.id.LL_TABLE_INFO);
		m_vTablePlace = (LinearLayout) m_view.findViewById(R.id.LL_TABLE_PLACE);
		m_vBottom = (LinearLayout) m_view.findViewById(R.id.BOTTOM_LL_MENU);

         // 테이블 크기 타입이 "2"인 경우 테이블 영역 여백 조정
         if ("2".equals(DStorePos.getInstance(m_context).getTblSzTp()) && m_vTablePlace != null) {
            // Only table size type "2" changes the table area margins: y_6dp top and y_1dp bottom
            // on wide screens, y_3dp and y_0dp otherwise. The cast requires the parent of
            // LL_TABLE_PLACE to be a LinearLayout.
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) m_vTablePlace.getLayoutParams();
            if(UIUtility.isWideScreen(m_context)) {
               llp.topMargin = (int) getResources().getDimension(R.dimen.y_6dp);
               llp.bottomMargin = (int) getResources().getDimension(R.dimen.y_1dp);
            } else {
               llp.topMargin = (int) getResources().getDimension(R.dimen.y_3dp);
               llp.bottomMargin = (int) getResources().getDimension(R.dimen.y_0dp);
            }
            m_vTablePlace.setLayoutParams(llp);
			}

	}

	public void setData(int viewType, ArrayList<DStoreTbl> tableData) {
		Trace.Debug("++ SaleView.setData()");
		// The view type must be stored before addbottomBtView() and TablePlaceView.setData() read
		// it through getCurrentViewType().
		nCurrentViewType = viewType;		
		addbottomBtView();

		// Each call creates and appends a new bottom bar and TablePlaceView, so a refresh goes
		// through replaceData() instead. The cast requires the context to be a SalesPage.
		m_tablePlace = new TablePlaceView(m_context);
		m_tablePlace.setData(getCurrentViewType(), tableData, ((SalesPage) m_context).getCurrentPositionOfListView());
		m_vTablePlace.addView(m_tablePlace);
	}
	/**
	 * This and the methods below that use m_tablePlace need setData() to have run first, since
	 * m_tablePlace is created only there.
	 */
	public ArrayList<TablePlaceView.OneLine> getData() {
		return m_tablePlace.getData();
	}
	public void refreshTableView() {
		m_tablePlace.refreshTableView();
	}
	/**
	 * <pre>
	 * 기능 : Floor TableView의 ListData를 새로 설정한다.
	 * 상세 설명: 새로고침을 할때 새로운 데이터와 ViewType으로 갱신하기 위해 사용된다.
	 *
	 * @param viewType
	 * @param tableData
	 */
	public void replaceData(int viewType, ArrayList<DStoreTbl> tableData) {
		m_tablePlace.replaceData(viewType, tableData);
	}

	public void settingEmptyFloorInfo(boolean isShow) {
		m_tablePlace.settingEmptyFloorInfo(isShow);
	}
	/**
	 * <pre>
	 * 기능 : 테이블 리스트를 지정한 위치로 이동한다.
	 *
	 * @param nPos
	 */
	public void setTableListPostion(int nPos) {
		m_tablePlace.moveToPositionOfTableListView(nPos);
	}
	/**
	 * <pre>
	 * 기능 : ViewType에 따라 하단 버튼 View를 추가한다.
	 * 상세 설명: VIEW_TYPE_SEAT는 SaleMainBottomButtonView, 그 외 ViewType은 SaleBottomButtonView를 사용한다.
	 */
	private void addbottomBtView () {
		Trace.Debug("++ SaleView.addbottomBtView()");
		// View types outside these constants add no bottom bar.
		switch(getCurrentViewType()) {
		case VIEW_TYPE_SEAT:
			m_saleMainBottomView = new SaleMainBottomButtonView(m_context);
			m_vBottom.addView(m_saleMainBottomView);
			break;
		case VIEW_TYPE_GROUP:
		case VIEW_TYPE_RESERVATION:
		case VIEW_TYPE_MOVE:
		case VIEW_TYPE_SHARE:
		case VIEW_TYPE_EMPTY:
		case VIEW_TYPE_FIRSTPAYMENT:
      case VIEW_TYPE_DELETE_ORDER:
		case VIEW_TYPE_GROUP_SEPARATION:
			m_saleBottomView = new SaleBottomButtonView(m_context);
			m_saleBottomView.setData(getCurrentViewType());
			m_vBottom.addView(m_saleBottomView);
			break;
		}
		
		Trace.Debug("-- SaleView.addbottomBtView()");
	}
	/**
	 * <pre>
	 * 기능 :  Sale Main View Type에서만 가능한 Button Disabled Function
	 * 상세 설명: --- Sale Main View Type에서만 가능 Dimed 처리
	 *
	 * @param bEnabled
	 */
	public void setButtonEnabled(boolean bEnabled) {
		// m_saleMainBottomView exists only for VIEW_TYPE_SEAT, so for other types this does
		// nothing.
		if(m_saleMainBottomView != null) {
			m_saleMainBottomView.settButtonEnabled(bEnabled);
		}
	}
	/**
	 * <pre>
	 * 기능 : 층 현황 정보(고객수, 사용 테이블수, 총 매출, 빈 테이블수, 빈 좌석수)를 설정한다.
	 * 상세 설명: FloorInfoView가 있는 경우(Main Page)에만 동작한다.
	 *
	 * @param storeStatus
	 * @param storePartCurSts
	 */

	public void setFloorStatusData(ExStoreCurrentStatus storeStatus, ExStorePartCurStatus storePartCurSts) {
		// m_vfloorInfo is created only by setfloorInfo() for VIEW_TYPE_SEAT; otherwise nothing
		// happens. A null storeStatus shows zeros, but storePartCurSts must not be null once floor
		// info exists.
		if(m_vfloorInfo != null) {
			int nCstCnt = 0;
			int nUsedTblCnt = 0;
			long lTotalSaleAmt = 0;
			
			if(storeStatus  != null) {
				nCstCnt = storeStatus.getCstCnt();
				nUsedTblCnt = storeStatus.getUseTblCnt();
				lTotalSaleAmt = storeStatus.getSaleAmtSum();
			}
			// 고객수 사용 유무.(0:사용안함), 홀 현황 표시
		      String strCstCntUseTp = DStorePos.getInstance(m_context).getCstCntUseTp();
		      
		      // Any value other than empty or "0" shows the customer count.
		      if(TextUtils.isEmpty(strCstCntUseTp) || "0".equals(strCstCntUseTp)) {
		    	  m_vfloorInfo.setViewCustomNum(false);
		      } else {
		    	  m_vfloorInfo.setViewCustomNum(true);
		    	  m_vfloorInfo.setCustomNum(nCstCnt);
		      }
		      Trace.Debug("  >> storeEx.getCustomerCount() : " + nCstCnt);
		      m_vfloorInfo.setUsedTable(nUsedTblCnt);
			Trace.Debug("  >> storeEx.getUsedTableCount() : " + nUsedTblCnt);
		      m_vfloorInfo.setTotalIncome(UtilStr.getDecimalFormat(lTotalSaleAmt));
		      Trace.Debug("  >> setTotalIncome : " + UtilStr.getDecimalFormat(lTotalSaleAmt));
		      m_vfloorInfo.setEmptyTable(storePartCurSts.getEmptyTblCnt());
		      m_vfloorInfo.setSeatCount(storePartCurSts.getEmptySeatCnt());
		}
		
	}

	// ViewType에 따라 상단 정보 View를 추가한다. 메인에서는 빈 테이블, 빈 좌석 개수를 넣는다.
	public void setfloorInfo() {
		Trace.Debug("++ SaleView.addfloorInfo()");
		// Must run after setData(), which sets the view type this switch reads.
		switch(getCurrentViewType()) {
		case VIEW_TYPE_SEAT:
			m_vfloorInfo = new FloorInfoView(m_context);
			m_vTableInfo.addView(m_vfloorInfo);
			// The container is hidden here, but the empty table and seat counts are still filled
			// in below.
			m_vTableInfo.setVisibility(View.GONE);

			ExStorePartCurStatus storePart = null;
			
			if(m_context != null) {
				// Requires the context to be a SalesPage; a null status leaves the counts unset.
				storePart = ((SalesPage) m_context).getStorePartCurSts();
			}
			
			if(storePart != null) {
				m_vfloorInfo.setEmptyTable(storePart.getEmptyTblCnt());
				m_vfloorInfo.setSeatCount(storePart.getEmptySeatCnt());					
			} else {
				Trace.Debug("  >> storePart is null!!");
			}
			
			
			break;
		case VIEW_TYPE_GROUP:
		case VIEW_TYPE_RESERVATION:
		case VIEW_TYPE_MOVE:
		case VIEW_TYPE_SHARE:
		case VIEW_TYPE_EMPTY:
		case VIEW_TYPE_FIRSTPAYMENT:
      case VIEW_TYPE_DELETE_ORDER:
		case VIEW_TYPE_GROUP_SEPARATION:
			m_floorExInfo = new FloorExShowingView(m_context);
			m_floorExInfo.setData(getCurrentViewType());
			m_vTableInfo.addView(m_floorExInfo);
			m_vTableInfo.setVisibility(View.VISIBLE);
			break;
		}

	}

	// 상단 정보 View를 변경하는 함수
	public void changeFloorInfoView(int nType) {
		Trace.Debug("-- SaleView.changeFloorInfoView()" + nType);
		// Call only for non-seat view types after setfloorInfo(), the only place m_floorExInfo is
		// created.
		m_floorExInfo.setInfoType(nType);
		
	}

	// 하단 버튼들 중에서 원하는 버튼 Dimmed 처리
	public void changeBottomBtState(int nResId, boolean bState) {
		Trace.Debug("-- SaleView.changeBottomBtState()" + nResId);

		
		// Call only for non-seat view types after setData(); m_saleBottomView is created only
		// there.
		m_saleBottomView.setBtDimmed(nResId, bState);
	}
	public int getCurrentViewType() {
		return nCurrentViewType;
	}

}
