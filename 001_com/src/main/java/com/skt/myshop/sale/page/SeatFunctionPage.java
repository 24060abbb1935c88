/*
 * Keeps the list of tables a user picks on a seat-function page and runs checks on that selection
 * before a table action. onCreate restores the floor index and list position from the intent
 * extra, then caches table versions. addSelectTable, deleteTable and isExistTableUID maintain the
 * selection keyed by table UID. isTblVerChanged compares the selected tables against the version
 * cache, and hasDc looks for amount discounts or discount-type payments. Subclasses call these
 * checks and report failures through showTableVerError or their own dialogs.
 */
package com.skt.myshop.sale.page;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.manager.TableVerManager;

import java.util.ArrayList;

public abstract class SeatFunctionPage extends SalesPage {

	public static final int MOVE_VIEW_STEP1 = 0x10000184;
	public static final int MOVE_VIEW_STEP2 = 0x66;
	public static final int SHARE_VIEW_TYPE_STEP1 = 0x10000185;
	public static final int SHARE_VIEW_TYPE_STEP2 = 0x67;
	
	public static final int GROUP_VISIBLE_STATE = 0x30000;
	public static final int GROUP_INVISIBLE_STATE = 0x30001;
	
	/**
	 * Selection in pick order, so index 0 is the first table chosen. getSelectList returns this
	 * same list, so callers that remove from it change this state directly.
	 */
	private ArrayList<DStoreTbl> m_arrSelectTableList = new ArrayList<DStoreTbl>();
	
	@Override
	protected void initialPageSetting() {
		Trace.Debug("++ SeatFunctionPage.initialPageSetting()");
		setContentView(R.layout.act_sale_function);
		// The title and floor containers are looked up before setTitleView runs, because the
		// subclass implementation fills m_vTop.
		m_view = (LinearLayout) findViewById(R.id.LL_SALES);
		
		m_vTop = (LinearLayout) m_view.findViewById(R.id.TOP_LL_TITLE);
		m_vFloor = (LinearLayout) findViewById(R.id.LL_FLOOR);
		setTitleView(100);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Trace.Debug("++ SeatFunctionPage.onCreate()");
		// 층 정보 이전
		Intent intent = getIntent();
		Trace.Debug(">> intent = " + intent);
		// Both the intent and its extras are checked, because the page can start without the floor
		// parcel; in that case the current floor and list position are left as they were.
		if (intent != null && (intent.getExtras() !=  null))
		{
			SeatIntentData data = (SeatIntentData) intent.getExtras().getParcelable("DATA_FLOOR_INDEX");
			if (data != null)
			{
				setCurrnetFloor(data.getIndex());
				setCurrnetPositionOfListView(data.getSeatPostion());
			}
		}
		
		// Floor and position are stored before super.onCreate is called, and the table version
		// cache is filled only after it returns.
		super.onCreate(savedInstanceState);
		
		TableVerManager.getInstance().cacheTableVerList(getApplicationContext());
	}

	public boolean addSelectTable(DStoreTbl objTbl )
	{
		Trace.Debug("++ SeatFunctionPage.addSelectTable(strTableUID  =" + objTbl.getTblUid() + ")");

		// A UID already in the list is not added twice, and the method returns true in both cases.
		// Inserting at getSelectListCount() appends the table at the end.
		if( !isExistTableUID(objTbl.getTblUid()) )
		{
			m_arrSelectTableList.add( getSelectListCount() , objTbl );
		}
		else
		{
			// 이미 선택된 좌석입니다.
			return true;
		}
		
		return true;
	}
	
	public void deleteTable(DStoreTbl objTbl  )
	{
		Trace.Debug("++ SeatFunctionPage.deleteTable()");
		long nNewTblUid = objTbl.getTblUid();

		long nTable = 0;
		int nTableSize = m_arrSelectTableList.size();
		// Only the first entry with a matching UID is removed; if none matches, the list is
		// unchanged.
		for(int i=0;i<nTableSize;i++)
		{
			nTable = 0;
			nTable = m_arrSelectTableList.get(i).getTblUid();
			if( nTable == nNewTblUid )
			{
				m_arrSelectTableList.remove(i);
				break;
			}
		}
	}


	//기존에 그 좌석이 저장되어있는지를 검사한다. 
	public boolean isExistTableUID( long nTblUid)
	{
		Trace.Debug("++ SeatFunctionPage.isExistTableUID()");
		
		long nTable = 0;
		int nTableSize = m_arrSelectTableList.size();
		for(int i=0;i<nTableSize;i++)
		{
			nTable = 0;
			nTable = m_arrSelectTableList.get(i).getTblUid();
			if( nTable == nTblUid )
			{
				Trace.Debug(">> isExistTableUID(): true");
				return true;
			}
		}
		
		Trace.Debug(">> isExistTableUID(): false");
		return false;
	}
	
	protected void changeFloorInfoView( int nType )
	{
		Trace.Debug("++ SeatFunctionPage.changeFloorInfoView()+nType");
		if( m_saleView != null )
		{
			m_saleView.changeFloorInfoView( nType );
		}
	}
	
	protected int getSelectListCount()
	{

		int nTableSize = m_arrSelectTableList.size();
		Trace.Debug("-- SeatFunctionPage.getTotalSelTableCount(nTableSize = "+nTableSize+")");
		
		return nTableSize;
	}
	
	public ArrayList<DStoreTbl> getSelectList()
	{
		Trace.Debug("-- SeatFunctionPage.getSelectList()");
		return m_arrSelectTableList;
	}
	
	@Override
	protected abstract void setTitleView(int nButtonType);
	
	@Override
	protected void onResume() {
		super.onResume();
		visibleFloorView(false);
	}
	
	/**
	 * 선택한 테이블이 이전에 접근 했던 정보와 다르면 true, 같으면 false 
	 */
	public boolean isTblVerChanged()
	{
		// An empty selection returns true without consulting the version manager.
		if( m_arrSelectTableList == null || m_arrSelectTableList.size() == 0 ) return true;
		
		boolean bTVerChanged = true;
		DStoreTbl objTbl;
		int nTableSize = m_arrSelectTableList.size();
		
		// A single table goes to the single-UID overload and several go as one UID array, with
		// false passed in both calls; the manager's result is inverted before it is returned.
		if( nTableSize == 1 )
		{
			objTbl = m_arrSelectTableList.get( 0 );
			bTVerChanged = TableVerManager.getInstance().increaseTableVer(getApplicationContext(), objTbl.getTblUid(), false);
		}
		else
		{
			long[] nTblUidArr = new long[nTableSize];
			
			for(int i=0;i<nTableSize;i++)
			{
				objTbl = m_arrSelectTableList.get(i);
				nTblUidArr[i] = objTbl.getTblUid();
			}
			
			bTVerChanged = TableVerManager.getInstance().increaseTableVer(getApplicationContext(), nTblUidArr, false);
		}
		 
		return !bTVerChanged;
	}
	
	public void showTableVerError()
	{
		showMsgBox
		(
			57
			, 1
			, getString(R.string.str_dlg_title_change_seat_info) 
			, getString(R.string.str_dlg_cannot_order_complete)
			, getString(R.string.str_ok)
			, ""
			, 0
		);
	}
	
	public boolean hasDc( ArrayList<DStoreTbl> listSelectStoreTbl )
	{
		// 선택한 테이블중 할인이 걸려있는 가 있는지 조회한다.
		for(DStoreTbl objTbl:listSelectStoreTbl)
		{
			long lSaleUid = objTbl.getSaleUid();
			// Tables whose sale UID is zero or below have no sale to inspect and are skipped.
			if(lSaleUid <= 0 ) continue;
			// 할인이 있는지 조사
			ArrayList<DOdr> oderList = objTbl.getOdrList();
			
			long lDcAmt = 0L;
			// Service lines are ignored. Product lines with a positive count add their discount.
			// Lines without a product that have a negative discount and a positive count subtract
			// it, which makes it positive. Example: one such line with -300 gives lDcAmt 300, and
			// any non-zero total returns true.
			for(DOdr order:oderList)
			{
				if( order.isSvcYn() ) continue;
				if( order.getPdt() != null && order.getPdtCnt() > 0 )
				{
					lDcAmt += order.getDcAmt();
					continue;
				}
				
				if( order.getPdt() == null && order.getDcAmt() < 0 && order.getPdtCnt() > 0 )
				{
					lDcAmt -= order.getDcAmt();// 할인은 음수이다
					Trace.Debug(">> lDis = "+lDcAmt);
					continue;
				}
			}
			Trace.Debug("SeatFunctionPage.hasDc lDcAmt : "+lDcAmt);
			if( Math.abs(lDcAmt) > 0L )
			{
				return true;
			}
			
			
			// 쿠폰, 무료상품, 1+1 결제가 있는지 조사
			DbReqGetStlmtList dbReq_GetStlmtList = new DbReqGetStlmtList(this, -1, lSaleUid, null);
			ArrayList<DStlmt> listDStlmt = dbReq_GetStlmtList.execute();
			
			if(listDStlmt == null||listDStlmt.size() <= 0) continue;
			// Any settlement with method code CPN_USE, FREE_PDT or 1PLUS1 that is not cancelled
			// makes the selection count as discounted.
			for(DStlmt stlmt:listDStlmt)
			{
				Trace.Debug(">> 할인결제를 가지고 있는지 체크 stlmt.getStlmtMtdCd() : "+stlmt.getStlmtMtdCd());
				if( "CPN_USE".equals( stlmt.getStlmtMtdCd() ) )
				{
					if( stlmt.isCncled() == false )
					{
						return true;
					}
				}
				if( "FREE_PDT".equals( stlmt.getStlmtMtdCd() ) )
				{
					if( stlmt.isCncled() == false )
					{
						return true;
					}
				}
				if( "1PLUS1".equals( stlmt.getStlmtMtdCd() ) )
				{
					if( stlmt.isCncled() == false )
					{
						return true;
					}
				}
			}
		}
		// Reached only when every selected table passed both checks; an empty list also gives
		// false.
		return false;
	}
	
}
