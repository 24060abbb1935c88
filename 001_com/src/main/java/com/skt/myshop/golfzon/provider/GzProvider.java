/*
 * Content provider that routes partner requests by URI. A query on the getter URI runs a DbGetter
 * chosen by the selection string, and a bulk insert on the setter URI runs a DbExecuter chosen by
 * the first row's "func" value. call() with the menu method passes a menu type to a static
 * view-change listener. The lookup maps are filled once at class load, and the UriMatcher is built
 * in onCreate, so query and bulkInsert depend on onCreate having run.
 */
package com.skt.myshop.golfzon.provider;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.skt.myshop.assist.TC;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.golfzon.provider.execution.GzDbGetAddrListByAddrKwrd;
import com.skt.myshop.golfzon.provider.execution.GzDbGetDailyPdtSaleStatusTotalAmt;
import com.skt.myshop.golfzon.provider.execution.GzDbGetHidingExclusionPdtList;
import com.skt.myshop.golfzon.provider.execution.GzDbGetOdrDcAmt;
import com.skt.myshop.golfzon.provider.execution.GzDbGetOdrSetList;
import com.skt.myshop.golfzon.provider.execution.GzDbGetRcptHisStlmtExOverlapList;
import com.skt.myshop.golfzon.provider.execution.GzDbGetSaleAmtTotalList;
import com.skt.myshop.golfzon.provider.execution.GzDbGetSaleOptList;
import com.skt.myshop.golfzon.provider.execution.GzDbGetSaleSetList;
import com.skt.myshop.golfzon.provider.execution.GzDbGetSearchStlmtListBySaleUid;
import com.skt.myshop.golfzon.provider.execution.GzDbGetSearchStlmtListFinal;
import com.skt.myshop.golfzon.provider.execution.GzDbGetStlmtGroupAmt;
import com.skt.myshop.golfzon.provider.execution.GzDbGetStoreDailyStsDtlAmtList;
import com.skt.myshop.golfzon.provider.execution.GzDbGetStoreDailyStsReCalcFailListCount;
import com.skt.myshop.golfzon.provider.execution.GzDbGetStoreTblList;
import com.skt.myshop.golfzon.provider.execution.GzDbGetSvcAuthCouponState;
import com.skt.myshop.golfzon.provider.execution.GzDbGetUsedPdtCtgList;
import com.skt.myshop.golfzon.provider.execution.GzDbSetOdrRefactRsv;
import com.skt.myshop.provider.DbExecuter;
import com.skt.myshop.provider.DbGetter;
import com.skt.myshop.provider.MyShopProvider;

import java.util.HashMap;

/**
 * DB내용을 다루기 위한 DB Provider 객체
 */
public class GzProvider extends MyShopProvider
{
	/**
	 * Simple class name, used as the trace tag in bulkInsert.
	 */
	private final String TAG = getClass().getSimpleName();
	
	/**
	 * Shared by every instance in the process; it stays null until the first onCreate builds it.
	 */
	private static UriMatcher sUriMatcher = null; // uri를 구분하기 위한 매처
    /**
     * Process-wide receiver for menu commands. doMenuView calls it directly, so it must be set
     * before a menu call arrives.
     */
    private static IGzViewChangeListener m_ViewChangeListener = null;
    
    /*
     * 검색키별 SQL이 정의된 객체를 관리하는 Map
     */
    private static final HashMap<String, DbExecuter> m_hmDbReqSet = new HashMap<String, DbExecuter>();
    /**
     * Keys are the command strings sent as the query selection; a key that is not registered makes
     * get return null.
     */
    private static final HashMap<String, DbGetter> m_hmDbReqGet = new HashMap<String, DbGetter>();
    
    /**
     * Runs once when the class loads, so both maps are ready before any request. Each key keeps
     * one shared instance that is reused for every request.
     */
    static
    {
    	// set(insert/update/delete)
    	m_hmDbReqSet.put("set_odr_update_with_rsv", 					new GzDbSetOdrRefactRsv());
    	
    	// get(query)
		m_hmDbReqGet.put("get_stlmt_list_final", 						new GzDbGetSearchStlmtListFinal());
		m_hmDbReqGet.put("get_odr_amt", 								new GzDbGetOdrDcAmt());
		m_hmDbReqGet.put("get_odr_set_list", 							new GzDbGetOdrSetList());
		m_hmDbReqGet.put("get_store_daily_sts_dtl_amt", 				new GzDbGetStoreDailyStsDtlAmtList());
		m_hmDbReqGet.put("get_sale_amt_total", 							new GzDbGetSaleAmtTotalList());
		m_hmDbReqGet.put("get_daily_pdt_sale_status_tot_amt", 			new GzDbGetDailyPdtSaleStatusTotalAmt());
		m_hmDbReqGet.put("get_store_recalc_fail_cnt", 					new GzDbGetStoreDailyStsReCalcFailListCount());
		m_hmDbReqGet.put("get_stlmt_amt_group", 						new GzDbGetStlmtGroupAmt());
		m_hmDbReqGet.put("get_use_pdt_ctg_list", 						new GzDbGetUsedPdtCtgList());
		m_hmDbReqGet.put("get_use_pdt_list", 							new GzDbGetHidingExclusionPdtList());
		m_hmDbReqGet.put("get_rcpt_his_stlmt_list_except_overlap", 		new GzDbGetRcptHisStlmtExOverlapList());
		m_hmDbReqGet.put("get_sale_set_list", 							new GzDbGetSaleSetList());
		m_hmDbReqGet.put("get_sale_opt_list", 							new GzDbGetSaleOptList());
		m_hmDbReqGet.put("get_addr_list", 								new GzDbGetAddrListByAddrKwrd());
		m_hmDbReqGet.put("get_store_tbl_with_rsv_list", 				new GzDbGetStoreTblList());
		m_hmDbReqGet.put("get_search_stlmt_list_by_game", 				new GzDbGetSearchStlmtListBySaleUid());
		m_hmDbReqGet.put("get_svc_auth_coupon_state", 					new GzDbGetSvcAuthCouponState());
    }

	@Override
	public boolean onCreate() 
	{
		Trace.Debug("[[++ GolfzonProvider.onCreate()");
        // Base provider setup runs first, and its result is returned unchanged.
        boolean bRet = super.onCreate();
        
        // 제휴 커맨드 uri 매핑 설정
        if ( sUriMatcher == null ) 
        {
            sUriMatcher = new UriMatcher( UriMatcher.NO_MATCH );
            
            sUriMatcher.addURI( GzConst.GZ_AUTHORITY, GzCommand.COMMAND_NAME,
            		GzConst.CUSTOM_GOLFZON_CMD_INDEX_MANAGE );
            
            sUriMatcher.addURI(GzConst.GZ_AUTHORITY, GzCommand.COMMAND_NAME, 
            		GzConst.CUSTOM_GOLFZON_CMD_INDEX_COUPON_EVENT);
            
            sUriMatcher.addURI(GzConst.GZ_AUTHORITY, GzCommand.COMMAND_NAME, 
            		GzConst.CUSTOM_GOLFZON_CMD_INDEX_CLOSING);

            sUriMatcher.addURI( GzConst.GZ_AUTHORITY, GzCommand.GETTER_COMMAND_NAME,
            		GzConst.CUSTOM_GOLFZON_CMD_INDEX_GETTER );
            
            sUriMatcher.addURI( GzConst.GZ_AUTHORITY, GzCommand.SETTER_COMMAND_NAME,
            		GzConst.CUSTOM_GOLFZON_CMD_INDEX_SETTER );
        }
        
        return bRet;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Trace.DebugDB( "query, uri : " + uri );

        Cursor curResult = null;

        // Any URI other than the getter URI falls through and returns a null cursor. projection
        // and sortOrder are never used.
        int nMatchVal = sUriMatcher.match( uri );
        
        if ( GzConst.CUSTOM_GOLFZON_CMD_INDEX_GETTER == nMatchVal ) 
        {
        	// MyShop 관련 검색 Query 실행
        	curResult = query( selection, selectionArgs );
        }
        
        return curResult;
	}
	
	/**
     * MyShop 관련 검색 Query 실행
     * @param strCommand: Query 항목의 String Parameter
     * @return Cursor
     */
	private Cursor query(String strCommand,String[] selectionArgs)
	{
		Trace.DebugDB( ">> query()" );
        
        Trace.DebugDB( "++ strCommand = " + strCommand );
        
        // Rejects a null or empty command with an invalid-request DbException before the map
        // lookup.
        if ( TextUtils.isEmpty( strCommand ) ) 
        {
            throw new DbException( "db command is null", DbError.DB_ERR_CODE_INVALID_REQUEST );
        }
        
        // Timing slot 0 wraps only the getter's execution and is labelled with the command plus "
        // query".
        TC.beginTraceTime(0, strCommand + " query");
                    
		// The selection string picks the getter, and selectionArgs become its parameters; for
		// example, selection "get_odr_amt" runs GzDbGetOdrDcAmt with the provider's context.
		Cursor c = m_hmDbReqGet.get(strCommand).query(getContext(), selectionArgs);
        
        TC.endTraceTime(0);
        
        return c;
	}
	
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Trace.Info("ContentProvider::call() method => " + method);
		
		//외부 호출 부분
        if (GzConst.COMMAND_METHOD_MENU.equals(method)) 
        {
        	doMenuView(method, arg, extras);
        }
        // A menu command is handled as a side effect, and the base class's call() result is
        // returned in every case.
        return super.call(method, arg, extras);
	}
	
	/**
	 * 화면 변경 리스너
	 * @param oListener
	 */
	public static void setGzViewChangeListener(IGzViewChangeListener oListener)
	{
		Trace.Info("GzProvider::setGzViewChangeListener()");
		// Replaces any earlier listener; passing null clears it.
		m_ViewChangeListener = oListener;
	}
	
    /**
     * 메뉴에 따른 처리 부분
     * @param method
     * @param arg
     * @param extras
     */
    private void doMenuView(String method, String arg, Bundle extras) 
    {
    	Trace.Info("doMenuView()");
    	//같은 화면을 어떤한 메뉴에서 선택했는지 판별
    	int nCmdType = extras.getInt(GzConst.COMMAND_METHOD_TYPE, 0);
        // The menu type comes from extras under "COMMAND_TYPE" and defaults to 0. For example,
        // 4002 calls onChangeViewCoupon with arg as its first argument. Zero or any unlisted value
        // matches no case and does nothing.
        switch(nCmdType)
        {
        case GzConst.CUSTOM_GOLFZON_CMD_INDEX_MANAGE:
        	m_ViewChangeListener.onChangeViewManager(arg, extras);
        	break;
        case GzConst.CUSTOM_GOLFZON_CMD_INDEX_COUPON_EVENT:
        	m_ViewChangeListener.onChangeViewCoupon(arg, extras);
        	break;
        case GzConst.CUSTOM_GOLFZON_CMD_INDEX_CLOSING:
        	m_ViewChangeListener.onChangeViewClosing(arg, extras);
        	break;
        }
	}
    
	@Override
	public int bulkInsert(Uri uri, ContentValues[] arrCVal) {
		Trace.DebugDB( "bulkinsert, uri : " + uri );

        // Returned unchanged as -2 when the URI is not the setter URI.
        int nResult = -2;
        int nMatchVal = sUriMatcher.match( uri );
        
        if ( GzConst.CUSTOM_GOLFZON_CMD_INDEX_SETTER == nMatchVal ) 
        {
        	Trace.Info(TAG, ">>GzProvider::bulkInsert()");
        	
        	// Rejects a null or empty array, or a first row without "func", as an invalid request.
        	if(arrCVal == null || arrCVal.length <= 0 || arrCVal[0].containsKey("func") == false) {
        		throw new DbException( "", DbError.DB_ERR_CODE_INVALID_REQUEST );
        	}
        	
        	// Only the first row's "func" selects the executer, and the whole array, including
        	// that row, is passed to it; for example, "set_odr_update_with_rsv" runs
        	// GzDbSetOdrRefactRsv. Its return value becomes the method's result.
        	DbExecuter executer = m_hmDbReqSet.get(arrCVal[0].get("func"));
        	nResult = executer.execute(getContext(), arrCVal);
        }
        
        return nResult;
	}
}
