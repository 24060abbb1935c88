/*
 * Exposes the app's local SQLite database through a content provider. onCreate builds one static
 * UriMatcher that maps each table path, each table path with a numeric id, and a few command paths
 * to an integer code, and every public entry point branches on which range that code falls in.
 * Plain table writes refuse tables whose descriptor is typed sync-down, stamp POS, store and
 * business-day columns from the cached static lookups, add sync-up tables to the up-sync log, and
 * then call notifyChange, which also records the last-change time. DB_GETTER queries and DB_SETTER
 * bulk inserts are passed to command objects looked up by name in two static maps. bulkInsert also
 * runs multi-table command batches and reloads whole tables from downloaded JSON files. All write
 * paths synchronize on the shared open helper.
 */
package com.skt.myshop.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;

import com.google.gson.Gson;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.TimeLog;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.DbCreationData;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.assist.provider.TBase;
import com.skt.myshop.assist.provider.TBnr;
import com.skt.myshop.assist.provider.TCallList;
import com.skt.myshop.assist.provider.TCmnCd;
import com.skt.myshop.assist.provider.TCmnCdVal;
import com.skt.myshop.assist.provider.TCshHis;
import com.skt.myshop.assist.provider.TCstMemoHis;
import com.skt.myshop.assist.provider.TDbSyncUpHis;
import com.skt.myshop.assist.provider.TDc;
import com.skt.myshop.assist.provider.TDcPdt;
import com.skt.myshop.assist.provider.TDlv;
import com.skt.myshop.assist.provider.TDlvAddrFvrt;
import com.skt.myshop.assist.provider.TKchnPrint;
import com.skt.myshop.assist.provider.TMemo;
import com.skt.myshop.assist.provider.TMemoTp;
import com.skt.myshop.assist.provider.TMeta;
import com.skt.myshop.assist.provider.TOdr;
import com.skt.myshop.assist.provider.TPdt;
import com.skt.myshop.assist.provider.TPdtCtg;
import com.skt.myshop.assist.provider.TPdtCtgCfg;
import com.skt.myshop.assist.provider.TPdtIcon;
import com.skt.myshop.assist.provider.TPdtKchnPrint;
import com.skt.myshop.assist.provider.TPdtOdrLast;
import com.skt.myshop.assist.provider.TPdtPic;
import com.skt.myshop.assist.provider.TPdtSet;
import com.skt.myshop.assist.provider.TPdtStd;
import com.skt.myshop.assist.provider.TPosApkVer;
import com.skt.myshop.assist.provider.TRsv;
import com.skt.myshop.assist.provider.TRsvTbl;
import com.skt.myshop.assist.provider.TSale;
import com.skt.myshop.assist.provider.TSaleTbl;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.assist.provider.TStlmtUse;
import com.skt.myshop.assist.provider.TStore;
import com.skt.myshop.assist.provider.TStoreDailySts;
import com.skt.myshop.assist.provider.TStoreDailyStsDtl;
import com.skt.myshop.assist.provider.TStorePart;
import com.skt.myshop.assist.provider.TStorePos;
import com.skt.myshop.assist.provider.TStoreSvc;
import com.skt.myshop.assist.provider.TStoreSvcHis;
import com.skt.myshop.assist.provider.TStoreSvcSts;
import com.skt.myshop.assist.provider.TStoreTbl;
import com.skt.myshop.assist.provider.TTkn;
import com.skt.myshop.assist.provider.TUsr;
import com.skt.myshop.assist.provider.TUsrAuth;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.provider.data.MainPosLoginCashData;
import com.skt.myshop.provider.execution.DbGetAbnormalCatSaleList;
import com.skt.myshop.provider.execution.DbGetAbnormalSaleList;
import com.skt.myshop.provider.execution.DbGetAcqCorpStlmt;
import com.skt.myshop.provider.execution.DbGetAddr;
import com.skt.myshop.provider.execution.DbGetAddrListByAddrKwrd;
import com.skt.myshop.provider.execution.DbGetClsStoreDailyStatus;
import com.skt.myshop.provider.execution.DbGetCountTotalCustomer;
import com.skt.myshop.provider.execution.DbGetCpnUseStlmt;
import com.skt.myshop.provider.execution.DbGetCshHisLast;
import com.skt.myshop.provider.execution.DbGetCshHisList;
import com.skt.myshop.provider.execution.DbGetCshHisListByDttm;
import com.skt.myshop.provider.execution.DbGetCshHisListByMtdCd;
import com.skt.myshop.provider.execution.DbGetCshHisListByRegDttm;
import com.skt.myshop.provider.execution.DbGetCshHisListByStlmtUid;
import com.skt.myshop.provider.execution.DbGetCustomerVisitInfo;
import com.skt.myshop.provider.execution.DbGetDPMTSaleList;
import com.skt.myshop.provider.execution.DbGetDPMTSaleListBeforeStlmt;
import com.skt.myshop.provider.execution.DbGetDailyApproveCardList;
import com.skt.myshop.provider.execution.DbGetDailyApproveCashRcptList;
import com.skt.myshop.provider.execution.DbGetDailyApproveForcedList;
import com.skt.myshop.provider.execution.DbGetDailyCnclOdrInfoByDttm;
import com.skt.myshop.provider.execution.DbGetDailyCnclSaleInfoByDttm;
import com.skt.myshop.provider.execution.DbGetDailyOdrCnclList;
import com.skt.myshop.provider.execution.DbGetDailyOdrCnclListByOdrDttm;
import com.skt.myshop.provider.execution.DbGetDailyOdrPdtListByOdrDttm;
import com.skt.myshop.provider.execution.DbGetDailyOdrSvcListByOdrDttm;
import com.skt.myshop.provider.execution.DbGetDailyPdtCtgSaleStatus;
import com.skt.myshop.provider.execution.DbGetDailyPdtSaleStatus;
import com.skt.myshop.provider.execution.DbGetDailySaleCnclList;
import com.skt.myshop.provider.execution.DbGetDbSyncDownDttm;
import com.skt.myshop.provider.execution.DbGetDbSyncRestoreDttm;
import com.skt.myshop.provider.execution.DbGetDbSyncUp;
import com.skt.myshop.provider.execution.DbGetDlvUsrList;
import com.skt.myshop.provider.execution.DbGetGrpOdrList;
import com.skt.myshop.provider.execution.DbGetGrpSaleTbl;
import com.skt.myshop.provider.execution.DbGetGrpTblNm;
import com.skt.myshop.provider.execution.DbGetHidingPdtList;
import com.skt.myshop.provider.execution.DbGetIsExistClsStoreDailySts;
import com.skt.myshop.provider.execution.DbGetIsExistStlmt;
import com.skt.myshop.provider.execution.DbGetKchnPrintList;
import com.skt.myshop.provider.execution.DbGetLastOdrDttmBySaleUid;
import com.skt.myshop.provider.execution.DbGetLastStoreOpenYmd;
import com.skt.myshop.provider.execution.DbGetLastSyncDown;
import com.skt.myshop.provider.execution.DbGetMaxStoreTbl;
import com.skt.myshop.provider.execution.DbGetMemoList;
import com.skt.myshop.provider.execution.DbGetMemoTpList;
import com.skt.myshop.provider.execution.DbGetMetaLastUpdTm;
import com.skt.myshop.provider.execution.DbGetMoveSale;
import com.skt.myshop.provider.execution.DbGetNotFinishDlvSaleInfo;
import com.skt.myshop.provider.execution.DbGetOdrAmtSumInfoBySaleUid;
import com.skt.myshop.provider.execution.DbGetOdrCnclListByStoreOpenYmd;
import com.skt.myshop.provider.execution.DbGetOdrList;
import com.skt.myshop.provider.execution.DbGetOdrListByDttm;
import com.skt.myshop.provider.execution.DbGetOwnerUsr;
import com.skt.myshop.provider.execution.DbGetPdtAllList;
import com.skt.myshop.provider.execution.DbGetPdtChdList;
import com.skt.myshop.provider.execution.DbGetPdtChdUidList;
import com.skt.myshop.provider.execution.DbGetPdtCountByPdtCtgUid;
import com.skt.myshop.provider.execution.DbGetPdtCtgCfgList;
import com.skt.myshop.provider.execution.DbGetPdtCtgList;
import com.skt.myshop.provider.execution.DbGetPdtCtgSaleListByStoreOpenYmd;
import com.skt.myshop.provider.execution.DbGetPdtCtgUid;
import com.skt.myshop.provider.execution.DbGetPdtInfo;
import com.skt.myshop.provider.execution.DbGetPdtInfoByPdtBcd;
import com.skt.myshop.provider.execution.DbGetPdtKchnPrintList;
import com.skt.myshop.provider.execution.DbGetPdtList;
import com.skt.myshop.provider.execution.DbGetPdtOdrLastListByTblUid;
import com.skt.myshop.provider.execution.DbGetPdtPicList;
import com.skt.myshop.provider.execution.DbGetPdtSaleListByStoreOpenYmd;
import com.skt.myshop.provider.execution.DbGetPdtSetList;
import com.skt.myshop.provider.execution.DbGetPointLinkStlmtUid;
import com.skt.myshop.provider.execution.DbGetPointStlmtList;
import com.skt.myshop.provider.execution.DbGetRcptHisSaleList;
import com.skt.myshop.provider.execution.DbGetRcptHisStlmtList;
import com.skt.myshop.provider.execution.DbGetRcptListByStoreOpenYmd;
import com.skt.myshop.provider.execution.DbGetRcptNum;
import com.skt.myshop.provider.execution.DbGetRcptOdrNum;
import com.skt.myshop.provider.execution.DbGetRefundSaleUid;
import com.skt.myshop.provider.execution.DbGetSale;
import com.skt.myshop.provider.execution.DbGetSaleByLinkSaleUid;
import com.skt.myshop.provider.execution.DbGetSaleList;
import com.skt.myshop.provider.execution.DbGetSaleListBeforeStlmt;
import com.skt.myshop.provider.execution.DbGetSaleListByDttm;
import com.skt.myshop.provider.execution.DbGetSaleListBySaleTbl;
import com.skt.myshop.provider.execution.DbGetSalePPmtList;
import com.skt.myshop.provider.execution.DbGetSaleStatusListByStoreOpenYmd;
import com.skt.myshop.provider.execution.DbGetSaleTableCnt;
import com.skt.myshop.provider.execution.DbGetSaleTblBySaleUid;
import com.skt.myshop.provider.execution.DbGetSaleTblByTblUid;
import com.skt.myshop.provider.execution.DbGetSearchCreditReturnStlmtListByDttm;
import com.skt.myshop.provider.execution.DbGetSearchCreditStlmtListBySaleUid;
import com.skt.myshop.provider.execution.DbGetSearchCshHisList;
import com.skt.myshop.provider.execution.DbGetSearchOdrCnclSaleListByDttm;
import com.skt.myshop.provider.execution.DbGetSearchOdrList;
import com.skt.myshop.provider.execution.DbGetSearchSaleListByDttm;
import com.skt.myshop.provider.execution.DbGetSearchStlmtListByDttm;
import com.skt.myshop.provider.execution.DbGetSearchStlmtListByDttmWithoutJoin;
import com.skt.myshop.provider.execution.DbGetSearchStlmtListBySaleUid;
import com.skt.myshop.provider.execution.DbGetSearchStlmtListByStoreOpenYmd;
import com.skt.myshop.provider.execution.DbGetServerOcbServiceId;
import com.skt.myshop.provider.execution.DbGetSetPdtList;
import com.skt.myshop.provider.execution.DbGetStdPdtList;
import com.skt.myshop.provider.execution.DbGetStlmt;
import com.skt.myshop.provider.execution.DbGetStlmtAmt;
import com.skt.myshop.provider.execution.DbGetStlmtByCrdtHisUid;
import com.skt.myshop.provider.execution.DbGetStlmtDoneSaleList;
import com.skt.myshop.provider.execution.DbGetStlmtList;
import com.skt.myshop.provider.execution.DbGetStlmtListByDttm;
import com.skt.myshop.provider.execution.DbGetStlmtPPmtList;
import com.skt.myshop.provider.execution.DbGetStlmtSumGroupByCode;
import com.skt.myshop.provider.execution.DbGetStlmtUseList;
import com.skt.myshop.provider.execution.DbGetStore;
import com.skt.myshop.provider.execution.DbGetStoreAllTblList;
import com.skt.myshop.provider.execution.DbGetStoreCfg;
import com.skt.myshop.provider.execution.DbGetStoreCurrentStatus;
import com.skt.myshop.provider.execution.DbGetStoreDailyCloseSatus;
import com.skt.myshop.provider.execution.DbGetStoreDailySts;
import com.skt.myshop.provider.execution.DbGetStoreDailyStsClsEnable;
import com.skt.myshop.provider.execution.DbGetStoreDailyStsDtlList;
import com.skt.myshop.provider.execution.DbGetStoreDailyStsLast;
import com.skt.myshop.provider.execution.DbGetStoreDailyStsList;
import com.skt.myshop.provider.execution.DbGetStoreDailyStsListForPrevCash;
import com.skt.myshop.provider.execution.DbGetStoreDailyStsReCalcFailList;
import com.skt.myshop.provider.execution.DbGetStoreDailyStsTmpClsCnt;
import com.skt.myshop.provider.execution.DbGetStoreLastOpenDttm;
import com.skt.myshop.provider.execution.DbGetStorePartCurStatus;
import com.skt.myshop.provider.execution.DbGetStorePartList;
import com.skt.myshop.provider.execution.DbGetStorePartNm;
import com.skt.myshop.provider.execution.DbGetStorePos;
import com.skt.myshop.provider.execution.DbGetStorePosCfg;
import com.skt.myshop.provider.execution.DbGetStoreSummary;
import com.skt.myshop.provider.execution.DbGetStoreSvcHisList;
import com.skt.myshop.provider.execution.DbGetStoreSvcList;
import com.skt.myshop.provider.execution.DbGetStoreSvcStsList;
import com.skt.myshop.provider.execution.DbGetStoreTableStatus;
import com.skt.myshop.provider.execution.DbGetStoreTbl;
import com.skt.myshop.provider.execution.DbGetStoreTblGrpList;
import com.skt.myshop.provider.execution.DbGetStoreTblList;
import com.skt.myshop.provider.execution.DbGetStoreTblOtherGrpList;
import com.skt.myshop.provider.execution.DbGetStoreTblPPmtList;
import com.skt.myshop.provider.execution.DbGetSvcAuth;
import com.skt.myshop.provider.execution.DbGetTblUidBySaleUid;
import com.skt.myshop.provider.execution.DbGetTblVer;
import com.skt.myshop.provider.execution.DbGetUpdateOdrList;
import com.skt.myshop.provider.execution.DbGetUsr;
import com.skt.myshop.provider.execution.DbHasAbnormalStlmt;
import com.skt.myshop.provider.execution.DbSetOdrRefact;
import com.skt.myshop.provider.execution.DbSetShareTbl;
import com.skt.myshop.provider.upsync.DUpSyncLog;
import com.skt.myshop.provider.upsync.MyShopUpSync;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;

/**
 * 데이터 및 파일관련한 getter/setter를 담당한다.
 * 
 * DB_GETTER 와 DB_SETTER 모션을 처리 한다.
 */
public class MyShopProvider extends ContentProvider
{
	/**
	 * Singleton open helper from getInstance. Besides handing out database handles, it is the lock
	 * object that bulkInsert, insert, update and delete all synchronize on, so those writes run
	 * one at a time through this object. query does not take this lock.
	 */
	private MyShopDbOpenHelper mOpenHelper;
	
	/**
	 * Crash reporter set up in onCreate. In this class it is used only by the private command
	 * query, to report slow getter commands.
	 */
	private CrashErrorReporter m_crashErrorReporter;
	
	private static final String AUTHORITY = "com.skt.myshop.provider";
	private static final String ID_SUFFIX = "/#";
	
	/**
	 * Match codes are grouped by range. 1000–1999 are plain table paths, 2000–2999 are the same
	 * tables followed by a numeric id, and 3000–3999 are command paths. The methods test these
	 * ranges rather than single codes, so a new table path needs a code inside the right range to
	 * be handled at all.
	 */
	private static final int TABLE_BASE_INDEX = 1000;
	
	private static final int ADDR = 1000;
	private static final int BNR = 1001;
	private static final int CALL_LIST = 1002;
	private static final int CMN_CD = 1003;
	private static final int CMN_CD_VAL = 1004;
	private static final int CSH_HIS = 1007;
	private static final int CST_MEMO_HIS = 1008;
	private static final int DC = 1009;
	private static final int DC_PDT = 1010;
	private static final int DLV = 1011;
	private static final int DLV_ADDR_FVRT = 1012;
	private static final int KCHN_PRINT = 1013;
	private static final int MEMO = 1014;
	private static final int MEMO_TP = 1015;
	private static final int ODR = 1016;
	private static final int PDT = 1017;
	private static final int PDT_CTG = 1018;
	private static final int PDT_CTG_CFG = 1019;
	private static final int PDT_ICON = 1020;
	private static final int PDT_PIC = 1021;
	private static final int PDT_SET = 1022;
	private static final int POS_APK_VER = 1023;
	private static final int RSV = 1024;
	private static final int RSV_TBL = 1025;
	private static final int SALE = 1026;
	private static final int SALE_TBL = 1027;
	private static final int STLMT = 1028;
	private static final int STLMT_USE = 1029;
	private static final int STORE = 1030;
	private static final int STORE_DAILY_STS = 1031;
	private static final int STORE_DAILY_STS_DTL = 1032;
	private static final int STORE_PART = 1033;
	private static final int STORE_POS = 1034;
	private static final int STORE_SVC = 1035;
	private static final int STORE_SVC_STS = 1036;
	private static final int STORE_TBL = 1037;
	private static final int TKN = 1038;
	private static final int USR = 1039;
	private static final int USR_AUTH = 1040;
	private static final int PDT_STD = 1041;
	private static final int PDT_KCHN_PRINT = 1042;
	private static final int META = 1044;
	private static final int STORE_SVC_HIS = 1045;
	private static final int PDT_ODR_LAST = 1046;
	
	private static final int DB_SYNC_DOWN_HIS = 1047;
	private static final int DB_SYNC_UP_HIS = 1048;
	
	/**
	 * Each table path with "/#" appended gets a code from this range. The row id is later read
	 * back with getLastPathSegment and compared with the table's long main column.
	 */
	private static final int TABLE_ID_BASE_INDEX = 2000;
	private static final int ADDR_ID = 2000;
	private static final int BNR_ID = 2001;
	private static final int CALL_LIST_ID = 2002;
	private static final int CMN_CD_ID = 2003;
	private static final int CMN_CD_VAL_ID = 2004;
	private static final int CSH_HIS_ID = 2007;
	private static final int CST_MEMO_HIS_ID = 2008;
	private static final int DC_ID = 2009;
	private static final int DC_PDT_ID = 2010;
	private static final int DLV_ID = 2011;
	private static final int DLV_ADDR_FVRT_ID = 2012;
	private static final int KCHN_PRINT_ID = 2013;
	private static final int MEMO_ID = 2014;
	private static final int MEMO_TP_ID = 2015;
	private static final int ODR_ID = 2016;
	private static final int PDT_ID = 2017;
	private static final int PDT_CTG_ID = 2018;
	private static final int PDT_CTG_CFG_ID = 2019;
	private static final int PDT_ICON_ID = 2020;
	private static final int PDT_PIC_ID = 2021;
	private static final int PDT_SET_ID = 2022;
	private static final int POS_APK_VER_ID = 2023;
	private static final int RSV_ID = 2024;
	private static final int RSV_TBL_ID = 2025;
	private static final int SALE_ID = 2026;
	private static final int SALE_TBL_ID = 2027;
	private static final int STLMT_ID = 2028;
	private static final int STLMT_USE_ID = 2029;
	private static final int STORE_ID = 2030;
	private static final int STORE_DAILY_STS_ID = 2031;
	private static final int STORE_DAILY_STS_DTL_ID = 2032;
	private static final int STORE_PART_ID = 2033;
	private static final int STORE_POS_ID = 2034;
	private static final int STORE_SVC_ID = 2035;
	private static final int STORE_SVC_STS_ID = 2036;
	private static final int STORE_TBL_ID = 2037;
	private static final int TKN_ID = 2038;
	private static final int USR_ID = 2039;
	private static final int USR_AUTH_ID = 2040;
	private static final int PDT_STD_ID = 2047;
	private static final int PDT_KCHN_PRINT_ID = 2048;
	private static final int META_ID = 2044;
	private static final int STORE_SVC_HIS_ID = 2045;
	private static final int PDT_ODR_LAST_ID = 2046;
	
	private static final int DB_SYNC_DOWN_HIS_ID = 2041;
	private static final int DB_SYNC_UP_HIS_ID = 2042;
	
	/**
	 * query and update test the id range with a strict "<" against this maximum, while the plain
	 * table range uses "<=" against its own maximum. No code defined here reaches either maximum,
	 * so both tests accept the same codes.
	 */
	private static final int TABLE_ID_BASE_INDEX_MAX = 2999;
	private static final int TABLE_BASE_INDEX_MAX = 1999;
	/**
	 * Command codes. DB_GETTER and the login-permission path are answered in query.
	 * C_CUSTOM_COMMAND, C_DB_INITIALIZER, C_DB_DOWN_SYNC and DB_SETTER are answered in bulkInsert.
	 */
	private static final int CUSTOM_BASE_INDEX = 3000;
	private static final int C_CUSTOM_COMMAND = 3000;
	private static final int C_DB_INITIALIZER = 3001;
	private static final int C_DB_DOWN_SYNC = 3008;
	private static final int DB_SETTER = 3005;
	private static final int DB_GETTER = 3006;
	private static final int DB_GETTER_LOGIN_USER_PERMISSION = 3007;
	private static final int CUSTOM_BASE_INDEX_MAX = 3999;
	
	/**
	 * Static, and filled only while it is still null in onCreate, so later provider instances
	 * reuse the same matcher. match returns UriMatcher.NO_MATCH (-1) for an unregistered URI, and
	 * -1 lies outside every range tested below.
	 */
	private static UriMatcher sUriMatcher = null;
	
	/**
	 * Executors for DB_SETTER bulk inserts, keyed by the "func" value in the first ContentValues
	 * of the array.
	 */
	private static final HashMap<String, DbExecuter> m_hmDbReqSet = new HashMap<String, DbExecuter>();
	
	/**
	 * Getter command names whose slow runs are sent to the crash reporter. The private query
	 * checks membership with contains, so the order of entries has no effect.
	 */
	private static final ArrayList<String> m_crashReportCommand;
	
	/**
	 * Threshold in milliseconds, compared with the duration a getter command reports. Example:
	 * get_odr_list taking 250 ms is reported because it is in the list and 250 > 200. get_odr_list
	 * taking 150 ms is only traced. get_store taking 250 ms is only traced because it is not in
	 * the list.
	 */
	private static final long SLOW_QUERY_NOTIFY_TIME = 200L;

	/**
	 * Fills the setter map and the slow-query report list once, when the class is loaded, before
	 * any provider instance can run a command.
	 */
	static
	{
		m_hmDbReqSet.put("set_odr", new DbSetOdrRefact());
		m_hmDbReqSet.put("share_tbl", new DbSetShareTbl());

		m_crashReportCommand = new ArrayList<String>();
		
		m_crashReportCommand.add("get_kchn_print_list");				// 주방 프린터 조회
		m_crashReportCommand.add("get_memo_tp_list");					// 메모 유형 조회
		m_crashReportCommand.add("get_memo_list");						// 메모 조회
		m_crashReportCommand.add("get_store_daily_sts_last");			// 매장 최종 영업 정보 조회 (open, close 구분)
		m_crashReportCommand.add("get_db_sync_up");						// DB SYNC UP
		m_crashReportCommand.add("get_store_part_list");				// 매장 파트 목록 조회
		m_crashReportCommand.add("get_store_part_cur_status");			// 매장 파트 조회
		m_crashReportCommand.add("get_store_tbl_list");					// 매장 테이블 목록 조회
		m_crashReportCommand.add("get_stlmt_amt");						// 결제금액 조회
		m_crashReportCommand.add("get_odr_list");						// 주문 조회
		m_crashReportCommand.add("get_pdt_all_list");					// 상품조회
		m_crashReportCommand.add("get_tbl_ver");						// 테이블 버전 체크 조회
		m_crashReportCommand.add("get_stlmt_use_list");					// 결제사용 조회
		m_crashReportCommand.add("get_store_tbl");						// 매장테이블 조회
		m_crashReportCommand.add("get_pdt_ctg_list");					// 상품카테고리 조회
		m_crashReportCommand.add("get_pdt_ctg_uid");					// 상품카테고리 조회(명 중복된걸로 조회)
		m_crashReportCommand.add("get_pdt_count_by_pdt_ctg_uid");		// 상품카테고리에 매칭된 상품의 리스트 건수 조회.
		m_crashReportCommand.add("get_pdt_ctg_cfg_list");
		m_crashReportCommand.add("get_pdt_list");
		m_crashReportCommand.add("get_hiding_pdt_list");
		m_crashReportCommand.add("get_std_pdt_list");
		m_crashReportCommand.add("get_sale_tbl_by_tbluid");
		m_crashReportCommand.add("get_store_part_cur_status");
		m_crashReportCommand.add("get_sale");
		m_crashReportCommand.add("get_stlmt");
		m_crashReportCommand.add("get_search_stlmt_list_by_saleuid");
		m_crashReportCommand.add("get_store_tbl_ppmt_list");
		m_crashReportCommand.add("get_csh_his_last");					// 입출금내역 최근 내역 조회
		m_crashReportCommand.add("get_meta_last_upd_tm");				// 마지막 테이블 수정시간 조회
		m_crashReportCommand.add("get_pdt_odr_last_by_tbluid");			// 테이블별 최종 주문 상품 리스트 조회
	}
	
	/**
	 * Getter commands for the DB_GETTER path, keyed by the command name that callers pass as the
	 * query selection. Each value returns a MyShopCursor that carries both the cursor and the
	 * measured run time.
	 */
	private static final HashMap<String, DbGetterDuration> m_hmDbReqGet;
	static
	{
		m_hmDbReqGet = new HashMap<String, DbGetterDuration>();
		m_hmDbReqGet.put("get_store", new DbGetStore());
		m_hmDbReqGet.put("get_store_pos", new DbGetStorePos());
		m_hmDbReqGet.put("get_store_pos_cfg", new DbGetStorePosCfg());
		m_hmDbReqGet.put("get_store_cfg", new DbGetStoreCfg());
		m_hmDbReqGet.put("get_addr", new DbGetAddr());
		m_hmDbReqGet.put("get_addr_list_by_addr_kwrd", new DbGetAddrListByAddrKwrd());
		m_hmDbReqGet.put("get_store_cur_status", new DbGetStoreCurrentStatus());
		m_hmDbReqGet.put("get_store_part_list", new DbGetStorePartList());
		m_hmDbReqGet.put("get_store_part_cur_status", new DbGetStorePartCurStatus());
		m_hmDbReqGet.put("get_store_tbl_list", new DbGetStoreTblList());
		m_hmDbReqGet.put("get_store_all_tbl_list", new DbGetStoreAllTblList());
		m_hmDbReqGet.put("get_stlmt_amt", new DbGetStlmtAmt());
		m_hmDbReqGet.put("get_pdt_list", new DbGetPdtList());
		m_hmDbReqGet.put("get_pdt_pic_list", new DbGetPdtPicList());
		m_hmDbReqGet.put("get_odr_list", new DbGetOdrList());
		m_hmDbReqGet.put("get_odr_list_by_dttm", new DbGetOdrListByDttm());
		m_hmDbReqGet.put("get_odr_amt_sum_info_by_sale_uid", new DbGetOdrAmtSumInfoBySaleUid());
		m_hmDbReqGet.put("get_grp_odr_list", new DbGetGrpOdrList());
		m_hmDbReqGet.put("get_stlmt_use_list", new DbGetStlmtUseList());
		m_hmDbReqGet.put("get_csh_his_last", new DbGetCshHisLast());
		m_hmDbReqGet.put("get_csh_his_list", new DbGetCshHisList());
		m_hmDbReqGet.put("get_memo_list", new DbGetMemoList());
		m_hmDbReqGet.put("get_store_tbl", new DbGetStoreTbl());
		m_hmDbReqGet.put("get_store_tbl_grp_list", new DbGetStoreTblGrpList());
		m_hmDbReqGet.put("get_pdt_ctg_cfg_list", new DbGetPdtCtgCfgList());
		m_hmDbReqGet.put("get_pdt_chd_list", new DbGetPdtChdList());
		m_hmDbReqGet.put("get_set_pdt_list", new DbGetSetPdtList());
		m_hmDbReqGet.put("get_std_pdt_list", new DbGetStdPdtList());
		m_hmDbReqGet.put("get_store_daily_sts_last", new DbGetStoreDailyStsLast());
		m_hmDbReqGet.put("get_rcpt_his_stlmt_list", new DbGetRcptHisStlmtList());
		m_hmDbReqGet.put("get_rcpt_his_sale_list", new DbGetRcptHisSaleList());
		m_hmDbReqGet.put("get_store_daily_sts_list", new DbGetStoreDailyStsList());
		m_hmDbReqGet.put("get_store_daily_sts_list_for_prev_cash", new DbGetStoreDailyStsListForPrevCash());
		m_hmDbReqGet.put("get_store_daily_sts_dtl_list", new DbGetStoreDailyStsDtlList());
		m_hmDbReqGet.put("get_cls_store_daily_status", new DbGetClsStoreDailyStatus());
		m_hmDbReqGet.put("get_search_sale_list_by_dttm", new DbGetSearchSaleListByDttm());
		m_hmDbReqGet.put("get_search_odr_list", new DbGetSearchOdrList());
		m_hmDbReqGet.put("get_search_stlmt_list_by_dttm", new DbGetSearchStlmtListByDttm());
		m_hmDbReqGet.put("get_search_stlmt_list_by_dttm_without_join", new DbGetSearchStlmtListByDttmWithoutJoin());
		m_hmDbReqGet.put("get_search_credit_return_stlmt_list_by_dttm", new DbGetSearchCreditReturnStlmtListByDttm());
		m_hmDbReqGet.put("get_search_stlmt_list_by_saleuid", new DbGetSearchStlmtListBySaleUid());
		m_hmDbReqGet.put("get_search_credit_stlmt_list_by_saleuid", new DbGetSearchCreditStlmtListBySaleUid());
		m_hmDbReqGet.put("get_search_csh_his_list", new DbGetSearchCshHisList());
		m_hmDbReqGet.put("get_pdt_info", new DbGetPdtInfo());
		m_hmDbReqGet.put("get_pdt_all_list", new DbGetPdtAllList());
		m_hmDbReqGet.put("get_count_total_customer", new DbGetCountTotalCustomer());
		m_hmDbReqGet.put("get_last_store_open_ymd", new DbGetLastStoreOpenYmd());
		m_hmDbReqGet.put("get_sale_list", new DbGetSaleList());
		m_hmDbReqGet.put("get_sale_list_by_dttm", new DbGetSaleListByDttm());
		m_hmDbReqGet.put("get_dpmt_sale_list", new DbGetDPMTSaleList());
		m_hmDbReqGet.put("get_sale_list_before_stlmt", new DbGetSaleListBeforeStlmt());
		m_hmDbReqGet.put("get_dpmt_sale_list_before_stlmt", new DbGetDPMTSaleListBeforeStlmt());
		m_hmDbReqGet.put("get_daily_pdt_sale_status", new DbGetDailyPdtSaleStatus());
		m_hmDbReqGet.put("get_daily_pdt_ctg_sale_status", new DbGetDailyPdtCtgSaleStatus());
		m_hmDbReqGet.put("get_is_exist_cls_sts", new DbGetIsExistClsStoreDailySts());
		m_hmDbReqGet.put("get_daily_sale_cncl_list", new DbGetDailySaleCnclList());
		m_hmDbReqGet.put("get_daily_odr_cncl_list", new DbGetDailyOdrCnclList());
		m_hmDbReqGet.put("get_daily_odr_cncl_list_by_dttm", new DbGetDailyOdrCnclListByOdrDttm());
		m_hmDbReqGet.put("get_daily_odr_svc_list_by_dttm", new DbGetDailyOdrSvcListByOdrDttm());
		m_hmDbReqGet.put("get_daily_odr_pdt_list_by_dttm", new DbGetDailyOdrPdtListByOdrDttm());
		m_hmDbReqGet.put("get_daily_cncl_sale_info_by_dttm", new DbGetDailyCnclSaleInfoByDttm());
		m_hmDbReqGet.put("get_daily_cncl_odr_info_by_dttm", new DbGetDailyCnclOdrInfoByDttm());
		m_hmDbReqGet.put("get_daily_approve_card_list", new DbGetDailyApproveCardList());
		m_hmDbReqGet.put("get_daily_approve_cash_rcpt_list", new DbGetDailyApproveCashRcptList());
		m_hmDbReqGet.put("get_daily_approve_forced_list", new DbGetDailyApproveForcedList());
		m_hmDbReqGet.put("get_db_sync_down_dttm", new DbGetDbSyncDownDttm());
		m_hmDbReqGet.put("get_db_sync_restore_dttm", new DbGetDbSyncRestoreDttm());
		m_hmDbReqGet.put("get_db_sync_up", new DbGetDbSyncUp());
		m_hmDbReqGet.put("get_kchn_print_list", new DbGetKchnPrintList());
		m_hmDbReqGet.put("get_usr", new DbGetUsr());
		m_hmDbReqGet.put("get_owner_usr", new DbGetOwnerUsr());
		m_hmDbReqGet.put("get_memo_tp_list", new DbGetMemoTpList());
		m_hmDbReqGet.put("get_pdt_ctg_list", new DbGetPdtCtgList());
		m_hmDbReqGet.put("get_sale", new DbGetSale());
		m_hmDbReqGet.put("get_sale_by_lnk_sale_uid", new DbGetSaleByLinkSaleUid());
		m_hmDbReqGet.put("get_stlmt", new DbGetStlmt());
		m_hmDbReqGet.put("get_stlmt_by_crdt_his_uid", new DbGetStlmtByCrdtHisUid());
		m_hmDbReqGet.put("get_sale_ppmt_list", new DbGetSalePPmtList());
		m_hmDbReqGet.put("get_stlmt_ppmt_list", new DbGetStlmtPPmtList());
		m_hmDbReqGet.put("get_server_ocb_service_id", new DbGetServerOcbServiceId());
		m_hmDbReqGet.put("get_stlmt_list", new DbGetStlmtList());
		m_hmDbReqGet.put("get_point_stlmt_list", new DbGetPointStlmtList());
		m_hmDbReqGet.put("get_stlmt_list_by_dttm", new DbGetStlmtListByDttm());
		m_hmDbReqGet.put("get_store_daily_sts_cls_enable", new DbGetStoreDailyStsClsEnable());
		m_hmDbReqGet.put("get_store_recalc_fail_sale_list", new DbGetStoreDailyStsReCalcFailList());
		m_hmDbReqGet.put("get_store_svc_sts_list", new DbGetStoreSvcStsList());
		m_hmDbReqGet.put("get_store_svc_his_list", new DbGetStoreSvcHisList());
		m_hmDbReqGet.put("get_csh_his_by_reg_dttm", new DbGetCshHisListByRegDttm());
		m_hmDbReqGet.put("get_csh_his_by_mtdcd", new DbGetCshHisListByMtdCd());		
		m_hmDbReqGet.put("get_sale_tbl_by_tbluid", new DbGetSaleTblByTblUid());		
		m_hmDbReqGet.put("get_sale_tbl_by_saleuid", new DbGetSaleTblBySaleUid());		
		m_hmDbReqGet.put("get_update_odr_list", new DbGetUpdateOdrList());		
		m_hmDbReqGet.put("get_store_tbl_ppmt_list", new DbGetStoreTblPPmtList());
		m_hmDbReqGet.put("get_csh_his_list_by_dttm", new DbGetCshHisListByDttm());
		m_hmDbReqGet.put("get_store_daily_sts", new DbGetStoreDailySts());
		m_hmDbReqGet.put("get_stlmt_done_sale_list", new DbGetStlmtDoneSaleList());
		m_hmDbReqGet.put("get_max_store_tbl", new DbGetMaxStoreTbl());
		m_hmDbReqGet.put("get_sale_list_by_saletbl", new DbGetSaleListBySaleTbl());
		m_hmDbReqGet.put("get_move_sale", new DbGetMoveSale());
		m_hmDbReqGet.put("get_store_tbl_other_grp_list", new DbGetStoreTblOtherGrpList());
		m_hmDbReqGet.put("get_meta_last_upd_tm", new DbGetMetaLastUpdTm());
		m_hmDbReqGet.put("get_grp_sale_tbl", new DbGetGrpSaleTbl());
		m_hmDbReqGet.put("get_pdt_ctg_uid", new DbGetPdtCtgUid());
		m_hmDbReqGet.put("get_csh_his_by_stlmt_uid", new DbGetCshHisListByStlmtUid());
		m_hmDbReqGet.put("get_hiding_pdt_list", new DbGetHidingPdtList());
		m_hmDbReqGet.put("get_pdt_kchn_print", new DbGetPdtKchnPrintList());	
		m_hmDbReqGet.put("get_svc_auth", new DbGetSvcAuth());
		m_hmDbReqGet.put("is_exist_stlmt", new DbGetIsExistStlmt());
		m_hmDbReqGet.put("get_store_svc_list", new DbGetStoreSvcList());
		m_hmDbReqGet.put("get_stlmt_sum_groupby_code", new DbGetStlmtSumGroupByCode());
		m_hmDbReqGet.put("get_point_link_stlmt_uid", new DbGetPointLinkStlmtUid());
		m_hmDbReqGet.put("get_last_sync_down", new DbGetLastSyncDown());
		m_hmDbReqGet.put("get_search_stlmt_list_by_store_opn_ymd", new DbGetSearchStlmtListByStoreOpenYmd());
		m_hmDbReqGet.put("get_search_odr_cncl_sale_list_by_dttm", new DbGetSearchOdrCnclSaleListByDttm());
		m_hmDbReqGet.put("get_tbl_ver", new DbGetTblVer());
		m_hmDbReqGet.put("get_pdt_count_by_pdt_ctg_uid", new DbGetPdtCountByPdtCtgUid());
		m_hmDbReqGet.put("get_store_daily_sts_tmp_cls_cnt", new DbGetStoreDailyStsTmpClsCnt());
		m_hmDbReqGet.put("get_pdt_chd_uid_list", new DbGetPdtChdUidList());
		m_hmDbReqGet.put("get_store_daily_close_status", new DbGetStoreDailyCloseSatus());
		m_hmDbReqGet.put("get_pdt_info_by_pdt_bcd", new DbGetPdtInfoByPdtBcd());	
		m_hmDbReqGet.put("get_store_last_open_dttm", new DbGetStoreLastOpenDttm());
		m_hmDbReqGet.put("get_store_table_status", new DbGetStoreTableStatus());
		m_hmDbReqGet.put("get_sale_table_cnt", new DbGetSaleTableCnt());
		m_hmDbReqGet.put("get_acqcorp_stlmt", new DbGetAcqCorpStlmt());
		m_hmDbReqGet.put("get_last_odr_dttm_by_sale_uid", new DbGetLastOdrDttmBySaleUid());		
		m_hmDbReqGet.put("get_not_finish_dlv_sale_info", new DbGetNotFinishDlvSaleInfo());		
		m_hmDbReqGet.put("get_grp_tbl_nm", new DbGetGrpTblNm());		
		m_hmDbReqGet.put("get_pdt_set_list", new DbGetPdtSetList());		
		
		m_hmDbReqGet.put("get_customer_visit_info", new DbGetCustomerVisitInfo());		
		m_hmDbReqGet.put("get_rcpt_num", new DbGetRcptNum());				
		m_hmDbReqGet.put("get_refund_sale_uid", new DbGetRefundSaleUid());				
		m_hmDbReqGet.put("get_abnormal_stlmt", new DbHasAbnormalStlmt());		
		m_hmDbReqGet.put("get_store_part_nm", new DbGetStorePartNm());		//파트명 조회		
		m_hmDbReqGet.put("get_tbl_uid_by_sale_uid", new DbGetTblUidBySaleUid());	//sale_uid 로 tbl_uid 조회
		m_hmDbReqGet.put("get_abnormal_cat_sale_list", new DbGetAbnormalCatSaleList());
		m_hmDbReqGet.put("get_sale_status_list_by_store_open_ymd", new DbGetSaleStatusListByStoreOpenYmd());
		m_hmDbReqGet.put("get_pdt_sale_list_by_store_open_ymd", new DbGetPdtSaleListByStoreOpenYmd());
		m_hmDbReqGet.put("get_pdt_ctg_sale_list_by_store_open_ymd", new DbGetPdtCtgSaleListByStoreOpenYmd());
		m_hmDbReqGet.put("get_rcpt_list_by_store_open_ymd", new DbGetRcptListByStoreOpenYmd());
		m_hmDbReqGet.put("get_odr_cncl_list_by_store_open_ymd", new DbGetOdrCnclListByStoreOpenYmd());
		m_hmDbReqGet.put("get_store_summary", new DbGetStoreSummary());	//매장정보 요약 조회
		m_hmDbReqGet.put("get_pdt_odr_last_by_tbluid", new DbGetPdtOdrLastListByTblUid());
		m_hmDbReqGet.put("get_dlv_user_list", new DbGetDlvUsrList());
		m_hmDbReqGet.put("get_cpn_use_stlmt", new DbGetCpnUseStlmt());
		m_hmDbReqGet.put("get_rcpt_odr_num", new DbGetRcptOdrNum());
		m_hmDbReqGet.put("get_abnormal_sale_list", new DbGetAbnormalSaleList());
	}
	
	/**
	 * Cached lookups shared by all instances and by the static helpers, which other classes can
	 * call. A value of -1 or null means the value has not been read yet, or the table had no row
	 * when it was read.
	 */
	private static long m_lPosUid = -1;
	private static String m_strOpenYmd = null;
	private static long m_lStoreUid = -1;
	private static String m_strStoreGrpId = null;
	
	public MyShopProvider()
	{
	}
	
	/**
	 * Starts the crash reporter with CONFIG.URL_CRASH_LOG, registers every path once, and takes
	 * the helper singleton. It always returns true, so the provider counts as loaded even if the
	 * database has not been opened yet.
	 */
	@Override
	public boolean onCreate()
	{		
		m_crashErrorReporter = CrashErrorReporter.getInstance();
		m_crashErrorReporter.init(getContext(), CONFIG.URL_CRASH_LOG);
		
		// The null check is what limits registration to the first onCreate. The check is not
		// synchronized.
		if (sUriMatcher == null)
		{
			sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
			sUriMatcher.addURI(AUTHORITY, "addr", ADDR);
			sUriMatcher.addURI(AUTHORITY, "bnr", BNR);
			sUriMatcher.addURI(AUTHORITY, "call_list", CALL_LIST);
			sUriMatcher.addURI(AUTHORITY, "cmn_cd", CMN_CD);
			sUriMatcher.addURI(AUTHORITY, "cmn_cd_val", CMN_CD_VAL);
			sUriMatcher.addURI(AUTHORITY, "csh_his", CSH_HIS);
			sUriMatcher.addURI(AUTHORITY, "cst_memo_his", CST_MEMO_HIS);
			sUriMatcher.addURI(AUTHORITY, "dc", DC);
			sUriMatcher.addURI(AUTHORITY, "dc_pdt", DC_PDT);
			sUriMatcher.addURI(AUTHORITY, "dlv", DLV);
			sUriMatcher.addURI(AUTHORITY, "dlv_addr_fvrt", DLV_ADDR_FVRT);
			sUriMatcher.addURI(AUTHORITY, "kchn_print", KCHN_PRINT);
			sUriMatcher.addURI(AUTHORITY, "memo", MEMO);
			sUriMatcher.addURI(AUTHORITY, "memo_tp", MEMO_TP);
			sUriMatcher.addURI(AUTHORITY, "odr", ODR);
			sUriMatcher.addURI(AUTHORITY, "pdt", PDT);
			sUriMatcher.addURI(AUTHORITY, "pdt_ctg", PDT_CTG);
			sUriMatcher.addURI(AUTHORITY, "pdt_ctg_cfg", PDT_CTG_CFG);
			sUriMatcher.addURI(AUTHORITY, "pdt_icon", PDT_ICON);
			sUriMatcher.addURI(AUTHORITY, "pdt_pic", PDT_PIC);
			sUriMatcher.addURI(AUTHORITY, "pdt_set", PDT_SET);
			sUriMatcher.addURI(AUTHORITY, "pos_apk_ver", POS_APK_VER);
			sUriMatcher.addURI(AUTHORITY, "rsv", RSV);
			sUriMatcher.addURI(AUTHORITY, "rsv_tbl", RSV_TBL);
			sUriMatcher.addURI(AUTHORITY, "sale", SALE);
			sUriMatcher.addURI(AUTHORITY, "sale_tbl", SALE_TBL);
			sUriMatcher.addURI(AUTHORITY, "stlmt", STLMT);
			sUriMatcher.addURI(AUTHORITY, "stlmt_use", STLMT_USE);
			sUriMatcher.addURI(AUTHORITY, "store", STORE);
			sUriMatcher.addURI(AUTHORITY, "store_daily_sts", STORE_DAILY_STS);
			sUriMatcher.addURI(AUTHORITY, "store_daily_sts_dtl", STORE_DAILY_STS_DTL);
			sUriMatcher.addURI(AUTHORITY, "store_part", STORE_PART);
			sUriMatcher.addURI(AUTHORITY, "store_pos", STORE_POS);
			sUriMatcher.addURI(AUTHORITY, "store_svc", STORE_SVC);
			sUriMatcher.addURI(AUTHORITY, "store_svc_sts", STORE_SVC_STS);
			sUriMatcher.addURI(AUTHORITY, "store_tbl", STORE_TBL);
			sUriMatcher.addURI(AUTHORITY, "tkn", TKN);
			sUriMatcher.addURI(AUTHORITY, "usr", USR);
			sUriMatcher.addURI(AUTHORITY, "usr_auth", USR_AUTH);
			sUriMatcher.addURI(AUTHORITY, "pdt_std", PDT_STD);
			sUriMatcher.addURI(AUTHORITY, "pdt_kchn_print", PDT_KCHN_PRINT);
			sUriMatcher.addURI(AUTHORITY, "pdt_odr_last", PDT_ODR_LAST);
			// The meta table is registered under the path "myshop_meta". notifyChange matches this
			// same text and returns early for it.
			sUriMatcher.addURI(AUTHORITY, "myshop_meta", META);
			sUriMatcher.addURI(AUTHORITY, "store_svc_his", STORE_SVC_HIS);
			sUriMatcher.addURI(AUTHORITY, "db_sync_down_his", DB_SYNC_DOWN_HIS);
			sUriMatcher.addURI(AUTHORITY, "db_sync_up_his", DB_SYNC_UP_HIS);
			
			// 02. TABLE ID BASE INDEX
			sUriMatcher.addURI(AUTHORITY, "addr" + ID_SUFFIX, ADDR_ID);
			sUriMatcher.addURI(AUTHORITY, "bnr" + ID_SUFFIX, BNR_ID);
			sUriMatcher.addURI(AUTHORITY, "call_list" + ID_SUFFIX, CALL_LIST_ID);
			sUriMatcher.addURI(AUTHORITY, "cmn_cd" + ID_SUFFIX, CMN_CD_ID);
			sUriMatcher.addURI(AUTHORITY, "cmn_cd_val" + ID_SUFFIX, CMN_CD_VAL_ID);
			sUriMatcher.addURI(AUTHORITY, "csh_his" + ID_SUFFIX, CSH_HIS_ID);
			sUriMatcher.addURI(AUTHORITY, "cst_memo_his" + ID_SUFFIX, CST_MEMO_HIS_ID);
			sUriMatcher.addURI(AUTHORITY, "dc" + ID_SUFFIX, DC_ID);
			sUriMatcher.addURI(AUTHORITY, "dc_pdt" + ID_SUFFIX, DC_PDT_ID);
			sUriMatcher.addURI(AUTHORITY, "dlv" + ID_SUFFIX, DLV_ID);
			sUriMatcher.addURI(AUTHORITY, "dlv_addr_fvrt" + ID_SUFFIX, DLV_ADDR_FVRT_ID);
			sUriMatcher.addURI(AUTHORITY, "kchn_print" + ID_SUFFIX, KCHN_PRINT_ID);
			sUriMatcher.addURI(AUTHORITY, "memo" + ID_SUFFIX, MEMO_ID);
			sUriMatcher.addURI(AUTHORITY, "memo_tp" + ID_SUFFIX, MEMO_TP_ID);
			sUriMatcher.addURI(AUTHORITY, "odr" + ID_SUFFIX, ODR_ID);
			sUriMatcher.addURI(AUTHORITY, "pdt" + ID_SUFFIX, PDT_ID);
			sUriMatcher.addURI(AUTHORITY, "pdt_ctg" + ID_SUFFIX, PDT_CTG_ID);
			sUriMatcher.addURI(AUTHORITY, "pdt_ctg_cfg" + ID_SUFFIX, PDT_CTG_CFG_ID);
			sUriMatcher.addURI(AUTHORITY, "pdt_icon" + ID_SUFFIX, PDT_ICON_ID);
			sUriMatcher.addURI(AUTHORITY, "pdt_pic" + ID_SUFFIX, PDT_PIC_ID);
			sUriMatcher.addURI(AUTHORITY, "pdt_set" + ID_SUFFIX, PDT_SET_ID);
			sUriMatcher.addURI(AUTHORITY, "pos_apk_ver" + ID_SUFFIX, POS_APK_VER_ID);
			sUriMatcher.addURI(AUTHORITY, "rsv" + ID_SUFFIX, RSV_ID);
			sUriMatcher.addURI(AUTHORITY, "rsv_tbl" + ID_SUFFIX, RSV_TBL_ID);
			sUriMatcher.addURI(AUTHORITY, "sale" + ID_SUFFIX, SALE_ID);
			sUriMatcher.addURI(AUTHORITY, "sale_tbl" + ID_SUFFIX, SALE_TBL_ID);
			sUriMatcher.addURI(AUTHORITY, "stlmt" + ID_SUFFIX, STLMT_ID);
			sUriMatcher.addURI(AUTHORITY, "stlmt_use" + ID_SUFFIX, STLMT_USE_ID);
			sUriMatcher.addURI(AUTHORITY, "store" + ID_SUFFIX, STORE_ID);
			sUriMatcher.addURI(AUTHORITY, "store_daily_sts" + ID_SUFFIX, STORE_DAILY_STS_ID);
			sUriMatcher.addURI(AUTHORITY, "store_daily_sts_dtl" + ID_SUFFIX, STORE_DAILY_STS_DTL_ID);
			sUriMatcher.addURI(AUTHORITY, "store_part" + ID_SUFFIX, STORE_PART_ID);
			sUriMatcher.addURI(AUTHORITY, "store_pos" + ID_SUFFIX, STORE_POS_ID);
			sUriMatcher.addURI(AUTHORITY, "store_svc" + ID_SUFFIX, STORE_SVC_ID);
			sUriMatcher.addURI(AUTHORITY, "store_svc_sts" + ID_SUFFIX, STORE_SVC_STS_ID);
			sUriMatcher.addURI(AUTHORITY, "store_tbl" + ID_SUFFIX, STORE_TBL_ID);
			sUriMatcher.addURI(AUTHORITY, "tkn" + ID_SUFFIX, TKN_ID);
			sUriMatcher.addURI(AUTHORITY, "usr" + ID_SUFFIX, USR_ID);
			sUriMatcher.addURI(AUTHORITY, "usr_auth" + ID_SUFFIX, USR_AUTH_ID);
			sUriMatcher.addURI(AUTHORITY, "pdt_std" + ID_SUFFIX, PDT_STD_ID);
			sUriMatcher.addURI(AUTHORITY, "pdt_kchn_print" + ID_SUFFIX, PDT_KCHN_PRINT_ID);
			sUriMatcher.addURI(AUTHORITY, "pdt_odr_last" + ID_SUFFIX, PDT_ODR_LAST_ID);
			sUriMatcher.addURI(AUTHORITY, "myshop_meta" + ID_SUFFIX, META_ID);
			sUriMatcher.addURI(AUTHORITY, "store_svc_his" + ID_SUFFIX, STORE_SVC_HIS_ID);
			sUriMatcher.addURI(AUTHORITY, "db_sync_down_his" + ID_SUFFIX, DB_SYNC_DOWN_HIS_ID);
			sUriMatcher.addURI(AUTHORITY, "db_sync_up_his" + ID_SUFFIX, DB_SYNC_UP_HIS_ID);
			
			// 04. CUSTOM BASE INDEX
			sUriMatcher.addURI(AUTHORITY, "custom_command", C_CUSTOM_COMMAND);
			sUriMatcher.addURI(AUTHORITY, "custom_initializer", C_DB_INITIALIZER);
			sUriMatcher.addURI(AUTHORITY, "DB_SETTER", DB_SETTER);
			sUriMatcher.addURI(AUTHORITY, "DB_GETTER", DB_GETTER);
			// This path is answered from MainPosLoginCashData in memory and never touches the
			// database in query.
			sUriMatcher.addURI(AUTHORITY, "api/getLoginUserPermission", DB_GETTER_LOGIN_USER_PERMISSION);
			sUriMatcher.addURI(AUTHORITY, "downsync", C_DB_DOWN_SYNC);
		}

		mOpenHelper = MyShopDbOpenHelper.getInstance(getContext());

		return true;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] arrValues)
    {
		// Row count returned for the table branch. The custom-command, file-load and setter
		// branches return their own totals directly from inside the switch.
		int count = 0;
		synchronized (mOpenHelper)
		{
			Trace.DebugDB("bulkInsert, uri : " + uri);
			int nID = sUriMatcher.match(uri);
			switch (nID)
			{
			// Each ContentValues is one command row carrying "table_name", "command" (insert,
			// update or delete) and an optional "where" clause, alongside the column values. All
			// rows run in one transaction, so any exception rolls back the whole batch, including
			// its up-sync log entries and the meta update.
			case C_CUSTOM_COMMAND:
				{
					ArrayList<DUpSyncLog> logs = new ArrayList<DUpSyncLog>();
					SQLiteDatabase db = mOpenHelper.getReadableDatabase();
					// Cached POS uid, business day and store uid, read once per batch. They
					// replace placeholder values in the rows below.
					long lPosUid = getPosUid(db);
					String strStoreOpenYmd = getStoreOpenYmd(db);
					long lStoreUid = getStoreUid(db);
					
					// One slot per entry of DbCreationData.tableInfoList, in the same order. Each
					// slot holds the row id of the most recent insert in this batch into that
					// table, and -1 until such an insert happens.
					long[] arrLastUid = new long[DbCreationData.tableInfoList.length];
					for (int i=0; i<arrLastUid.length; i++)
					{
						arrLastUid[i] = -1;
					}
					String strCommand = null;
					String strTableName = null;
					TBase tCurTable = null;
					int nGetArrLastUidIndex = -1;
					String strWhereClasue = null;
					
					TimeLog.startTimeLog("C_CUSTOM_COMMAND Insert");
					ArrayList<String> notiList = new ArrayList<String>();
					db.beginTransaction();
					try
					{
						for (int i=0; i<arrValues.length; i++)
						{
							nGetArrLastUidIndex = -1;
							ContentValues cv = arrValues[i];
							strTableName = cv.getAsString("table_name");
							strCommand = cv.getAsString("command");
							strWhereClasue = cv.getAsString("where");
							// An empty where clause becomes null, which SQLiteDatabase treats as
							// "all rows" for update and delete.
							if (TextUtils.isEmpty(strWhereClasue))
								strWhereClasue = null;

							if (TextUtils.isEmpty(strTableName) || TextUtils.isEmpty(strCommand))
								throw new DbException("tableName or command is empty!!!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);

							// The three control keys are removed so they are not written as
							// columns.
							cv.remove("table_name");
							cv.remove("command");
							cv.remove("where");

							tCurTable = null;
							for (int j = 0; j < DbCreationData.tableInfoList.length; j++)
							{
								if (strTableName.equals(DbCreationData.tableInfoList[j].getTableName()))
								{
									tCurTable = DbCreationData.tableInfoList[j];
									break;
								}
							}

							// Rejects table names not found in tableInfoList, and rejects
							// sync-down tables except usr, which is the one sync-down table a
							// local batch may change.
							if (tCurTable == null || (tCurTable.getTableType() == TBase.TABLE_TYPE_SYNC_DOWN && !"usr".equalsIgnoreCase(tCurTable.getTableName())))
								throw new DbException("서버에서만 수정할 수 있는 테이블 입니다.!!!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);

							// A column is replaced only when the row already carries it with the
							// placeholder: -1 for pos_uid or store_uid, or an empty
							// store_open_ymd. A missing key is not added.
							if (cv.get("pos_uid") != null && cv.getAsLong("pos_uid") == -1)
								cv.put("pos_uid", lPosUid);

							if (cv.get("store_open_ymd") != null && TextUtils.isEmpty(cv.getAsString("store_open_ymd")))
								cv.put("store_open_ymd", strStoreOpenYmd);

							if (cv.get("store_uid") != null && cv.getAsLong("store_uid") == -1)
								cv.put("store_uid", lStoreUid);

							// -1 로 들어온 uid 는 자기 테이블이면 제거하고, 다른 테이블이면 이번 요청에서 마지막으로 생성된 uid 로 채운다.
							for (int j = 0; j < DbCreationData.tableInfoList.length; j++)
							{
								// Worked example. A row inserts into table A with A's long main
								// column set to -1. The column is removed, SQLite assigns id 57,
								// and A's slot becomes 57. A later row for table B that carries
								// A's main column as -1 gets 57 written in. If B's row came first,
								// it would get -1, because the slot is still empty.
								if (DbCreationData.tableInfoList[j].getMainColumnNameIfLongType() != null)
								{
									if (cv.get(DbCreationData.tableInfoList[j].getMainColumnNameIfLongType()) != null && cv.getAsLong(DbCreationData.tableInfoList[j].getMainColumnNameIfLongType()) == -1)
									{
										if (strTableName.equals(DbCreationData.tableInfoList[j].getTableName()))
										{
											cv.remove(DbCreationData.tableInfoList[j].getMainColumnNameIfLongType());
											nGetArrLastUidIndex = j;
										}
										else
										{
											cv.put(DbCreationData.tableInfoList[j].getMainColumnNameIfLongType(), arrLastUid[j]);
										}
									}
								}
							}

							if (strCommand.equals("insert"))
							{
								// A negative row id means the insert failed. Throwing SQLException
								// abandons the batch and the finally block rolls it back.
								long rowId = db.insert(strTableName, null, cv);
								if (rowId < 0)
									throw new SQLException("Failed to insert row into " + strTableName);

								if (nGetArrLastUidIndex >= 0)
								{
									Trace.DebugDB("test remove _id, rowId : " + rowId);
									arrLastUid[nGetArrLastUidIndex] = rowId;
								}

								// The new id is put back under the table's main column so the
								// up-sync log entry holds the key of the row that was created.
								cv.put(tCurTable.getMainColumnNameIfLongType(), rowId);

								logs.add(new DUpSyncLog(strCommand, tCurTable, null, cv));
								
								// notiList keeps each changed table name once, in first-seen
								// order, so each table is notified only once after the loop.
								boolean isExist = false;
								for (int j=0; j<notiList.size(); j++)
								{
									if (strTableName.equals(notiList.get(j)))
									{
										isExist = true;
										break;
									}
								}
								
								if (!isExist)
									notiList.add(strTableName);
								
								count++;
							}
							else if (strCommand.equals("update"))
							{
								// An update is counted, logged and noted for notification only
								// when it changed rows and the table is not sync-down. Because of
								// the earlier check, the only sync-down table that can reach this
								// point is usr, so usr updates add nothing to count.
								int nUpdateResult = db.update(strTableName, cv, strWhereClasue, null);
								if (nUpdateResult > 0 && tCurTable.getTableType() != TBase.TABLE_TYPE_SYNC_DOWN)
								{
									boolean isExist = false;
									for (int j=0; j<notiList.size(); j++)
									{
										if (strTableName.equals(notiList.get(j)))
										{
											isExist = true;
											break;
										}
									}
									
									if (!isExist)
										notiList.add(strTableName);	
									
									count += nUpdateResult;
									logs.add(new DUpSyncLog(strCommand, tCurTable, strWhereClasue, cv));
								}
							}
							else if (strCommand.equals("delete"))
							{
								// Deletes with no argument binding. The where text must be
								// complete SQL. A delete is counted and logged when it removed
								// rows, whatever the table type. Any command other than insert,
								// update or delete passes through the loop with no effect.
								int nDeleteResult = db.delete(strTableName, strWhereClasue, null);
								if (nDeleteResult > 0)
								{
									boolean isExist = false;
									for (int j=0; j<notiList.size(); j++)
									{
										if (strTableName.equals(notiList.get(j)))
										{
											isExist = true;
											break;
										}
									}
									
									if (!isExist)
										notiList.add(strTableName);	
									
									count += nDeleteResult;
									logs.add(new DUpSyncLog(strCommand, tCurTable, strWhereClasue, cv));
								}
							}
						}
						
						// Nothing is logged or notified unless some row changed. Only entries for
						// sync-up tables go to the up-sync log, and because they are written in
						// the same transaction, they commit or roll back together with the data.
						if (count > 0)
						{
							for (int i=0; i<logs.size(); i++)
							{
								if (logs.get(i).table.getTableType() == TBase.TABLE_TYPE_SYNC_UP)
									MyShopUpSync.writeUpSyncLog(db, logs.get(i));
							}
							
							for (int i=0; i<notiList.size(); i++)
							{
								MyShopProvider.notifyChange(db, getContext(), Uri.withAppendedPath(DbConst.CONTENT_URI, notiList.get(i)));
							}
						}

						db.setTransactionSuccessful();
					}
					finally
					{
						// endTransaction commits only if setTransactionSuccessful was reached. An
						// exception anywhere in the loop therefore leaves the database as it was
						// before the batch.
						TimeLog.endTimeLog("QUERY", "C_CUSTOM_COMMAND Insert");
						db.endTransaction();
					}
					Trace.DebugDB("bulkInsert, count : " + count);
					return count;
				}

			// Both codes reload tables from JSON files in CONFIG.DOWNLOAD_DIRECTORY. A "DB_List"
			// index names the tables, and each named table has its own file with the same name.
			// Each listed table is emptied and refilled inside one transaction.
			case C_DB_INITIALIZER:
			case C_DB_DOWN_SYNC:
				{
					InputStreamReader oISR = null;
					File oFile;
					SQLiteDatabase db = mOpenHelper.getWritableDatabase();
					db.beginTransaction();
					ArrayList<String> arrSuccessTable = new ArrayList<String>();
					try
					{
						Gson gson = new Gson();
						DBList dbList = null;

						try
						{
							 // The whole index is parsed with Gson before any table is touched. A
							 // read failure becomes a DbException, and the finally block rolls
							 // back the transaction and deletes the downloaded files.
							 oFile = new File(CONFIG.DOWNLOAD_DIRECTORY + "/DB_List");
							 oISR = new InputStreamReader(new FileInputStream(oFile));
							 dbList = gson.fromJson(oISR, DBList.class);
						} catch (IOException e)
						{
							e.printStackTrace();
							throw new DbException("DB_List file IOException!!!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
						}
						finally
						{
							if (oISR != null)
								try
								{
								    oISR.close();
								}
								catch (IOException e)
								{
									e.printStackTrace();
								}
						}
						

						// The index must report result code "0" after trimming. Any other code
						// aborts the load with the server's message and changes nothing.
						if (!"0".equals(dbList.resultCode.trim()))
							throw new DbException("resultCode : " + dbList.resultCode + ", resultMessge : " + dbList.resultMessage, DbError.DB_ERR_CODE_UNKNOWN_ERROR);
						
						// A tblCd of "R", in any case, marks a restore. A null tblCd is treated as
						// empty, which means an ordinary load.
						boolean isRestore = "R".equalsIgnoreCase(dbList.tblCd == null ? "" : dbList.tblCd.trim());
						for (Table table : dbList.table)
						{
							String strTblNm = table.tblNm;
							Trace.DebugDB("++ strTblNm=" + strTblNm);

							TBase curTable = null;
							
							for (int i = 0; i < DbCreationData.tableInfoList.length; i++)
							{
								// Index names are matched to descriptors ignoring case. A name
								// with no descriptor is logged and skipped, so unknown tables in
								// the download are left alone.
								if (strTblNm.equalsIgnoreCase(DbCreationData.tableInfoList[i].getTableName()))
								{
									curTable = DbCreationData.tableInfoList[i];
									break;
								}
							}

							if (curTable == null)
							{
								Log.e("myshopDB", "존재하지 않는 Table 건너뜁니다.");
								continue;
							}
							
							// On an ordinary load, tables typed sync-up keep their local rows
							// untouched. Only a restore empties and reloads them.
							if (!isRestore && curTable.getTableType() == TBase.TABLE_TYPE_SYNC_UP) // 리스토어에서만 수정할 수 있는 업싱크용 테이블 입니다. 건너뜁니다.
							{
								Log.e("myshopDB", "리스토어에서만 수정할 수 있는 업싱크용 테이블 입니다. 건너뜁니다.");
								continue;
							}

							TBase.ColumnNameType[] arrCurTableColType = curTable.getDbCreateInfos();
							String strCurTableName = curTable.getTableName();

							oFile = new File(CONFIG.DOWNLOAD_DIRECTORY + "/" + strTblNm);
							try
							{
								// The table is emptied before the file is checked. A listed table
								// whose file is missing therefore ends up with no rows, as long as
								// the transaction commits.
								int n = db.delete(strCurTableName, null, null);
								Trace.DebugDB("++ delete n=" + n);

								Trace.DebugDB("++ dstFile.exist=" + oFile.exists());
								if (oFile.exists())
								{
									int nInsCnt = insertTable(db, oFile, strCurTableName, arrCurTableColType, arrSuccessTable);
									count += nInsCnt;
									
									// After usr is refilled with at least one row, the stored app
									// flag USR_TABLE_ENCRYPT_YN is set to false through
									// DbConfig.AppInfo. This setting is outside the transaction
									// and is not undone by a rollback.
									if (nInsCnt > 0 && "usr".equalsIgnoreCase(strCurTableName))
										DbConfig.AppInfo.setBoolean(getContext(), "USR_TABLE_ENCRYPT_YN", false);
								}
							} catch (IOException e)
							{
								e.printStackTrace();
								DbException exeption = new DbException("DB Table file IOException!!!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
								exeption.setParam(arrSuccessTable);
								throw exeption;
							} catch (DbException e)
							{
								e.printStackTrace();
								e.setParam(arrSuccessTable);
								throw e;
							} catch (Exception e)
							{
								e.printStackTrace();
								DbException exeption = new DbException("DB Table file Exception!!!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
								exeption.setParam(arrSuccessTable);
								throw exeption;
							}
						}
						
						// The initializer commits only here, and only when count is non-zero.
						// Example: an initializer run whose files hold zero rows in total never
						// reaches setTransactionSuccessful, so the deletes are rolled back and
						// every table keeps its previous rows.
						if (count != 0 && nID != C_DB_DOWN_SYNC)
						{
							ContentValues values = new ContentValues();
							// The history row records this POS and the regDttm from the index. For
							// a restore it also records regDttm as the restore time.
							values.put("pos_uid", getPosUid(db));
							values.put("sync_dttm", dbList.regDttm);
							
							// A restore also clears visitor info, service auth, table versions,
							// meta data and both sync histories. Where the table's sqlite_sequence
							// row is removed too, AUTOINCREMENT numbering starts again from 1.
							if (isRestore)
							{
								db.delete("cst_visit_info", null, null);											// 구매자 방문정보
								db.delete("sqlite_sequence", "name = ?", new String[] { "cst_visit_info" });		// 구매자 방문정보 시퀀스
								
								db.delete("db_svc_auth", null, null);												// DB서비스 인증 정보 테이블
								db.delete("sqlite_sequence", "name = ?", new String[] { "db_svc_auth" });			// DB서비스 인증 정보 테이블 시퀀스
								
								db.delete("store_tbl_ver", null, null);												// 테이블 버전 정보.
								
								db.delete("myshop_meta", null, null);												// 메타 정보 테이블
								db.delete("sqlite_sequence", "name = ?", new String[] { "myshop_meta" });			// 메타 정보 테이블 시퀀스
								
								db.delete("db_sync_down_his", null, null);											// 다운싱크 히스토리 삭제
								db.delete("sqlite_sequence", "name = ?", new String[] { "db_sync_down_his" });		// 다운싱크 히스토리 시퀀스 삭제
								db.delete("db_sync_up_his", null, null);											// 업싱크 히스토리 삭제
								values.put("restore_dttm", dbList.regDttm); // 리스토어 기준시간 저장.
							}
							// The history row is inserted after the restore deletes, so the new
							// db_sync_down_his row survives the clearing above.
							db.insert("db_sync_down_his", null, values);
							db.setTransactionSuccessful();
						}

						// A down sync commits whatever it loaded, including zero rows, and writes
						// no history row.
						if (nID == C_DB_DOWN_SYNC)
							db.setTransactionSuccessful();
					} finally
					{
						// Downloaded files are deleted on success and on failure alike. VACUUM
						// runs after endTransaction because SQLite cannot VACUUM inside an open
						// transaction.
						Utility.deleteAllFiles(CONFIG.DOWNLOAD_DIRECTORY);
						db.endTransaction();
						db.execSQL("VACUUM");
					}
					return count;
				}
				
			case DB_SETTER:
				{
					// The first ContentValues must carry "func". An empty or null array, or a
					// missing key, is rejected with DB_ERR_CODE_INVALID_REQUEST.
					if (arrValues == null || arrValues.length <= 0 || !arrValues[0].containsKey("func"))
						throw new DbException("", DbError.DB_ERR_CODE_INVALID_REQUEST);
					
					TimeLog.startTimeLog((String)arrValues[0].get("func"));
					DbExecuter oDbExecuter = m_hmDbReqSet.get(arrValues[0].get("func"));
					// The executor receives the Context and the whole array. It opens its own
					// database access, and this branch starts no transaction.
					count = oDbExecuter.execute(getContext(), arrValues);
					TimeLog.endTimeLog("QUERY", (String)arrValues[0].get("func"));
					return count;
				}
			
			default:
				{
					// Plain table paths. Each case picks the table descriptor, and some cases
					// overwrite stamp columns on every row. Unlike the custom-command branch,
					// these overwrite unconditionally, replacing whatever values the caller sent.
					// Codes outside this range, such as id paths, do nothing here and return 0.
					if (nID >= TABLE_BASE_INDEX && nID <= TABLE_BASE_INDEX_MAX)
					{
						SQLiteDatabase db = mOpenHelper.getReadableDatabase();
						ArrayList<DUpSyncLog> logs = new ArrayList<DUpSyncLog>();
						TBase tableInfo = null;
						// A table code with no case, for example ADDR (1000), leaves tableInfo
						// null and ends in IllegalArgumentException below.
						switch (nID)
						{
						case BNR:
							tableInfo = new TBnr();
							break;
						case CALL_LIST:
							tableInfo = new TCallList();
							break;
						case CMN_CD:
							tableInfo = new TCmnCd();
							break;
						case CMN_CD_VAL:
							tableInfo = new TCmnCdVal();
							break;
						case CSH_HIS:
							tableInfo = new TCshHis();
							String strOpenYmdCshHis = getStoreOpenYmd(db);
							long lPosUidCshHis = getPosUid(db);
							for (int i = 0; i < arrValues.length; i++)
							{
								arrValues[i].put("store_open_ymd", strOpenYmdCshHis);
								arrValues[i].put("pos_uid", lPosUidCshHis);
							}
							break;
						case CST_MEMO_HIS:
							tableInfo = new TCstMemoHis();
							break;
						case DC:
							tableInfo = new TDc();
							break;
						case DC_PDT:
							tableInfo = new TDcPdt();
							break;
						case DLV:
							tableInfo = new TDlv();
							break;
						case DLV_ADDR_FVRT:
							tableInfo = new TDlvAddrFvrt();
							break;
						case KCHN_PRINT:
							tableInfo = new TKchnPrint();
							break;
						case MEMO:
							tableInfo = new TMemo();
							long lPosUidMemo = getPosUid(db);
							for (int i = 0; i < arrValues.length; i++)
							{
								arrValues[i].put("pos_uid", lPosUidMemo);
							}
							break;
						case MEMO_TP:
							tableInfo = new TMemoTp();
							long lPosUidMemoTp = getPosUid(db);
							for (int i = 0; i < arrValues.length; i++)
							{
								arrValues[i].put("pos_uid", lPosUidMemoTp);
							}
							break;
						case ODR:
							tableInfo = new TOdr();
							String strOpenYmdOdr = getStoreOpenYmd(db);
							long lPosUidOdr = getPosUid(db);
							for (int i = 0; i < arrValues.length; i++)
							{
								arrValues[i].put("store_open_ymd", strOpenYmdOdr);
								arrValues[i].put("pos_uid", lPosUidOdr);
							}
							break;
						case PDT:
							tableInfo = new TPdt();
							long lStoreUid = getStoreUid(db);
							for (int i = 0; i < arrValues.length; i++)
							{
								arrValues[i].put("store_uid", lStoreUid);
							}
							break;
						case PDT_CTG:
							tableInfo = new TPdtCtg();
							long lStoreUidPdtCtg = getStoreUid(db);
							for (int i = 0; i < arrValues.length; i++)
							{
								arrValues[i].put("store_uid", lStoreUidPdtCtg);
							}
							break;
						case PDT_CTG_CFG:
							tableInfo = new TPdtCtgCfg();
							long lStoreUidPdtCtgCfg = getStoreUid(db);
							for (int i = 0; i < arrValues.length; i++)
							{
								arrValues[i].put("store_uid", lStoreUidPdtCtgCfg);
							}
							break;
						case PDT_ICON:
							tableInfo = new TPdtIcon();
							break;
						case PDT_PIC:
							tableInfo = new TPdtPic();
							break;
						case PDT_SET:
							tableInfo = new TPdtSet();
							long lStoreUidPdtSet = getStoreUid(db);
							for (int i = 0; i < arrValues.length; i++)
							{
								arrValues[i].put("store_uid", lStoreUidPdtSet);
							}
							break;
						case POS_APK_VER:
							tableInfo = new TPosApkVer();
							break;
						case RSV:
							tableInfo = new TRsv();
							break;
						case RSV_TBL:
							tableInfo = new TRsvTbl();
							break;
						case SALE:
							tableInfo = new TSale();
							String strOpenYmdSale = getStoreOpenYmd(db);
							long lPosUidSale = getPosUid(db);
							for (int i = 0; i < arrValues.length; i++)
							{
								arrValues[i].put("store_open_ymd", strOpenYmdSale);
								arrValues[i].put("pos_uid", lPosUidSale);
							}
							break;
						case SALE_TBL:
							tableInfo = new TSaleTbl();
							String strOpenYmdSaleTbl = getStoreOpenYmd(db);
							for (int i = 0; i < arrValues.length; i++)
							{
								arrValues[i].put("store_open_ymd", strOpenYmdSaleTbl);
							}
							break;
						case STLMT:
							tableInfo = new TStlmt();
							String strOpenYmdStlmt = getStoreOpenYmd(db);
							long lPosUidStlmt = getPosUid(db);
							for (int i = 0; i < arrValues.length; i++)
							{
								arrValues[i].put("store_open_ymd", strOpenYmdStlmt);
								arrValues[i].put("pos_uid", lPosUidStlmt);
							}
							break;
						case STLMT_USE:
							tableInfo = new TStlmtUse();
							break;
						case STORE:
							tableInfo = new TStore();
							break;
						case STORE_DAILY_STS:
							tableInfo = new TStoreDailySts();
							String strOpenYmdStoreDailySts = getStoreOpenYmd(db);
							long lPosUidStoreDailySts = getPosUid(db);
							for (int i = 0; i < arrValues.length; i++)
							{
								// A row whose status code is "OPN" keeps the business day the
								// caller supplied. Every other row gets the latest business day
								// from getStoreOpenYmd. Every row gets the cached POS uid.
								Object strWrkStsCd = arrValues[i].get("store_wrk_sts_cd"); 
								if (!"OPN".equals(strWrkStsCd))
									arrValues[i].put("store_open_ymd", strOpenYmdStoreDailySts);
								
								arrValues[i].put("pos_uid", lPosUidStoreDailySts);
							}
							break;
						case STORE_DAILY_STS_DTL:
							tableInfo = new TStoreDailyStsDtl();
							String strOpenYmdStoreDailyStsDtl = getStoreOpenYmd(db);
							long lPosUidStoreDailyStsDtl = getPosUid(db);
							for (int i = 0; i < arrValues.length; i++)
							{
								arrValues[i].put("store_open_ymd", strOpenYmdStoreDailyStsDtl);
								arrValues[i].put("pos_uid", lPosUidStoreDailyStsDtl);
							}
							break;
						case STORE_PART:
							tableInfo = new TStorePart();
							long lPosUidStorePart = getPosUid(db);
							for (int i = 0; i < arrValues.length; i++)
							{
								arrValues[i].put("pos_uid", lPosUidStorePart);
							}
							break;
						case STORE_POS:
							tableInfo = new TStorePos();
							long lStoreUidStorePos = getStoreUid(db);
							for (int i = 0; i < arrValues.length; i++)
							{
								arrValues[i].put("store_uid", lStoreUidStorePos);
							}
							break;
						case STORE_SVC:
							tableInfo = new TStoreSvc();
							break;
						case STORE_SVC_STS:
							tableInfo = new TStoreSvcSts();
							break;
						case STORE_TBL:
							tableInfo = new TStoreTbl();
							long lPosUidStoreTbl = getPosUid(db);
							for (int i = 0; i < arrValues.length; i++)
							{
								arrValues[i].put("pos_uid", lPosUidStoreTbl);
							}
							break;
						case TKN:
							tableInfo = new TTkn();
							break;
						case USR:
							tableInfo = new TUsr();
							long lStoreGrpIdUsr = getStoreUid(db);
							for (int i = 0; i < arrValues.length; i++)
							{
								arrValues[i].put("store_grp_id", lStoreGrpIdUsr);
							}
							break;
						case USR_AUTH:
							tableInfo = new TUsrAuth();
							String strStoreGrpIdUsrAuth = getStoreGrpId(db);
							long lStoreUidUsrAuth = getStoreUid(db);
							for (int i = 0; i < arrValues.length; i++)
							{
								arrValues[i].put("store_grp_id", strStoreGrpIdUsrAuth);
								arrValues[i].put("store_uid", lStoreUidUsrAuth);
							}
							break;
						case PDT_STD:
							tableInfo = new TPdtStd();
							break;
						case PDT_KCHN_PRINT:
							tableInfo = new TPdtKchnPrint();
							break;
						case PDT_ODR_LAST:
							tableInfo = new TPdtOdrLast();
							break;
						default:
							break;
						}
						if (tableInfo == null)
							throw new IllegalArgumentException("Unknown URI " + uri);

						// Checked after a descriptor is chosen, so sync-down tables cannot be
						// written through their table path even though they have a case above.
						if (tableInfo.getTableType() == TBase.TABLE_TYPE_SYNC_DOWN)
							throw new IllegalArgumentException("서버에서만 수정할 수 있는 테이블 입니다. !! : " + uri);

						TimeLog.startTimeLog(tableInfo.getTableName());
						db.beginTransaction();
						try
						{
							// The rows are inserted in order. One failed insert throws and rolls
							// back every row of the call. The array is modified in place, so for
							// sync-up tables the caller's ContentValues come back holding the new
							// row id under the main column.
							for (int i = 0; i < arrValues.length; i++)
							{
								long rowId = db.insert(tableInfo.getTableName(), null, arrValues[i]);
								if (rowId < 0)
									throw new SQLException("Failed to insert row into " + uri);

								if (tableInfo.getTableType() == TBase.TABLE_TYPE_SYNC_UP)
								{
									arrValues[i].put(tableInfo.getMainColumnNameIfLongType(), rowId);
									logs.add(new DUpSyncLog("insert", tableInfo, null, arrValues[i]));
								}

								count++;
							}

							// The up-sync log is written and one notification for the table URI is
							// sent, once after all rows, and only if at least one row was
							// inserted.
							if (count > 0)
							{
								for (int i = 0; i < logs.size(); i++)
								{
									MyShopUpSync.writeUpSyncLog(db, logs.get(i));
								}

								notifyChange(db, getContext(), uri);
							}

							db.setTransactionSuccessful();
						} finally
						{
							TimeLog.endTimeLog("INSERT QUERY", tableInfo.getTableName());
							db.endTransaction();
						}
					}

				}
				break;
			}
		}
		
		Trace.DebugDB("bulkInsert, count : " + count);
		return count;
	}

	/**
	 * Single-row insert, handled for seven tables only. An unknown table path throws. A code
	 * outside the table range, such as an id path or a command path, returns null without touching
	 * the database.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		Uri newUri = null;
		synchronized (mOpenHelper)
		{
			Trace.DebugDB("insert, uri : " + uri);
			int nID = sUriMatcher.match(uri);
			if (nID >= TABLE_BASE_INDEX && nID <= TABLE_BASE_INDEX_MAX)
			{
				SQLiteDatabase db = mOpenHelper.getReadableDatabase();
				TBase tableInfo = null;
				switch (nID)
				{
				case ODR:
					tableInfo = new TOdr();
					// The business day and POS uid are always overwritten here, replacing whatever
					// values the caller passed.
					values.put("store_open_ymd", getStoreOpenYmd(db));
					values.put("pos_uid", getPosUid(db));
					break;
				case SALE:
					tableInfo = new TSale();
					values.put("store_open_ymd", getStoreOpenYmd(db));
					values.put("pos_uid", getPosUid(db));
					break;
				case SALE_TBL:
					tableInfo = new TSaleTbl();
					values.put("store_open_ymd", getStoreOpenYmd(db));
					values.put("pos_uid", getPosUid(db));
					break;
				case STLMT:
					tableInfo = new TStlmt();
					values.put("store_open_ymd", getStoreOpenYmd(db));
					values.put("pos_uid", getPosUid(db));
					break;
				case STLMT_USE:
					tableInfo = new TStlmtUse();
					break;
				case STORE_PART:
					tableInfo = new TStorePart();
					values.put("pos_uid", getPosUid(db));
					break;
				case META:
					tableInfo = new TMeta();
					break;
				default:
					break;
				}
				if (tableInfo == null)
					throw new IllegalArgumentException("Unknown URI " + uri);

				if (tableInfo.getTableType() == TBase.TABLE_TYPE_SYNC_DOWN)
					throw new IllegalArgumentException("서버에서만 수정할 수 있는 테이블 입니다. !!! : " + uri);

				db.beginTransaction();
				TimeLog.startTimeLog(tableInfo.getTableName());

				try
				{

					long rowId = db.insert(tableInfo.getTableName(), null, values);
					Trace.DebugDB("insert, rowId : " + rowId);
					if (rowId < 0)
						throw new SQLException("Failed to insert row into " + uri);
					
					// For sync-up tables the generated id is written into values before logging,
					// so the up-sync log entry identifies the new row. The caller's ContentValues
					// are changed as well.
					if (tableInfo.getTableType() == TBase.TABLE_TYPE_SYNC_UP)
					{
						values.put(tableInfo.getMainColumnNameIfLongType(), rowId);
						MyShopUpSync.writeUpSyncLog(db, new DUpSyncLog("insert", tableInfo, null, values));
					}
					
					// The returned URI and the notification both use the table path plus the new
					// id. Example: inserting into …/sale and getting row 12 returns …/sale/12.
					newUri = ContentUris.withAppendedId(uri, rowId);
					notifyChange(db, getContext(), newUri);
					
					db.setTransactionSuccessful();
				} finally
				{
					TimeLog.endTimeLog("INSERT QUERY", tableInfo.getTableName());
					db.endTransaction();
				}
			}
		}
		
		return newUri;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		Trace.DebugDB("query, uri : " + uri);
		// Table and id paths build their SQL in this builder. Command paths return early. After
		// the switch, a builder that still has no tables means the URI was not recognized.
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		TBase tableInfo = null;

		int nID = sUriMatcher.match(uri);
		Cursor cursor;
		// Seven tables can be read through table or id paths. Every other table code leaves the
		// builder empty and ends in IllegalArgumentException.
		if ((nID >= TABLE_BASE_INDEX && nID <= TABLE_BASE_INDEX_MAX) || (nID >= TABLE_ID_BASE_INDEX && nID < TABLE_ID_BASE_INDEX_MAX))
		{
			switch (nID)
			{
			case CSH_HIS:
			case CSH_HIS_ID:
				tableInfo = new TCshHis();
				// Each cash record gets its user name and memo text, plus the opening time from
				// one "OPN" daily-status row per business day. The GROUP BY keeps that subquery at
				// one row per day. The joins are LEFT OUTER, so records without a match still
				// appear, with nulls in the added columns.
				String strCshHisFrom = "csh_his"
						+ " LEFT OUTER JOIN usr USR_ ON (csh_his.usr_uid = USR_.usr_uid)"
						+ " LEFT OUTER JOIN memo MEMO_ ON (csh_his.memo_uid = MEMO_.memo_uid)"
						+ " LEFT OUTER JOIN (SELECT * FROM store_daily_sts WHERE store_wrk_sts_cd = 'OPN' GROUP BY store_open_ymd) AS STORE_DAILY_STS_ ON (csh_his.store_open_ymd = STORE_DAILY_STS_.store_open_ymd)";
				
				String[] strProjection = new String[]
						{
							"USR_.usr_nm",
							"MEMO_.memo",
							"STORE_DAILY_STS_.std_hms"
						};
				
				String[] strProjectionAlias = new String[]
						{
							"usr_nm",
							"memo_txt",
							"store_open_hms"
						};
				
				// addColumns sets this FROM clause and a projection map, and returns the caller's
				// columns, or all table columns, with the joined columns appended. The joined
				// columns come back under the given aliases.
				projection = addColumns(qb, projection, strCshHisFrom, tableInfo, strProjection, strProjectionAlias);
				break;
			case ODR:
			case ODR_ID:
				tableInfo = new TOdr();
				
				// Products are joined twice: once for the ordered item and once, under PDT_SET_,
				// for the set it belongs to. This lets pdt_nm and pdt_set_nm both be returned.
				String strOdrFrom = "odr"
						+ " LEFT OUTER JOIN usr USR_ ON (odr.usr_uid = USR_.usr_uid)"
						+ " LEFT OUTER JOIN memo MEMO_ ON (odr.memo_cd = MEMO_.memo_cd)"
						+ " LEFT OUTER JOIN pdt PDT_ ON (odr.pdt_uid = PDT_.pdt_uid)"
						+ " LEFT OUTER JOIN pdt PDT_SET_ ON (odr.pdt_set_uid = PDT_SET_.pdt_uid)"
						+ " LEFT OUTER JOIN store_tbl TBL_ ON (odr.tbl_uid = TBL_.tbl_uid)";
				
				String[] strOdrProjection = new String[]
						{
							"USR_.usr_nm",
							"MEMO_.memo",
							"PDT_.pdt_nm",
							"PDT_SET_.pdt_nm",
							"TBL_.tbl_nm",
							"PDT_.pdt_tp"
						};
				
				String[] strOdrProjectionAlias = new String[]
						{
							"usr_nm", 
							"memo_txt", 
							"pdt_nm", 
							"pdt_set_nm", 
							"tbl_nm",
							"pdt_tp"
						};
				
				projection = addColumns(qb, projection, strOdrFrom, tableInfo, strOdrProjection, strOdrProjectionAlias);
				break;
			case SALE:
			case SALE_ID:
				tableInfo = new TSale();
				
				String strSaleFrom = "sale"
						+ " LEFT OUTER JOIN usr USR_ ON (sale.usr_uid = USR_.usr_uid)"
						+ " LEFT OUTER JOIN memo MEMO_ ON (sale.memo_cd = MEMO_.memo_cd)"
						+ " LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid)";
				
				String[] strSaleProjection = new String[]
						{
							"USR_.usr_nm",
							"MEMO_.memo",
							"STORE_POS.pos_nm"
						};
				
				String[] strSaleProjectionAlias = new String[]
						{
							"usr_nm", "memo_txt", "pos_nm"
						};
				
				projection = addColumns(qb, projection, strSaleFrom, tableInfo, strSaleProjection, strSaleProjectionAlias);
				
				break;
			case STLMT:
			case STLMT_ID:
				tableInfo = new TStlmt();
				
				// The three stlmt self-joins look for linked rows whose lnk_stlmt_uid points at
				// this row: an OCB_SAVE row, a PNT_SAVE row, and a cancel or return row whose
				// method ends in CNCL or RTN and does not contain SAVE. Each counts only when
				// stlmt_sts_tp is null or '9'. If several linked rows match one join, the base row
				// is returned once per match.
				String strStlmtFrom = "stlmt"
						+ " LEFT OUTER JOIN memo MEMO_ ON (stlmt.memo_cd = MEMO_.memo_cd AND MEMO_.memo_tp_uid = 5)"
						+ " LEFT OUTER JOIN cmn_cd_val CMN_CD_VAL ON (CMN_CD_VAL.cd_id = 'STLMT_MTD' AND stlmt.stlmt_mtd_cd = CMN_CD_VAL.cd_val_id)"
						+ " LEFT OUTER JOIN stlmt STLMT_OCB ON (stlmt.stlmt_uid = STLMT_OCB.lnk_stlmt_uid AND (STLMT_OCB.stlmt_mtd_cd LIKE 'OCB_SAVE') AND (STLMT_OCB.stlmt_sts_tp IS NULL OR STLMT_OCB.stlmt_sts_tp = '9'))"
						+ " LEFT OUTER JOIN stlmt STLMT_PNT ON (stlmt.stlmt_uid = STLMT_PNT.lnk_stlmt_uid AND (STLMT_PNT.stlmt_mtd_cd LIKE 'PNT_SAVE') AND (STLMT_PNT.stlmt_sts_tp IS NULL OR STLMT_PNT.stlmt_sts_tp = '9'))"
						+ " LEFT OUTER JOIN stlmt STLMT_CNCL ON (stlmt.stlmt_uid = STLMT_CNCL.lnk_stlmt_uid AND (STLMT_CNCL.stlmt_mtd_cd LIKE '%CNCL' OR STLMT_CNCL.stlmt_mtd_cd LIKE '%RTN') AND (STLMT_CNCL.stlmt_mtd_cd NOT LIKE '%SAVE%') AND (STLMT_CNCL.stlmt_sts_tp IS NULL OR STLMT_CNCL.stlmt_sts_tp = '9'))"
						+ " LEFT OUTER JOIN store_pos STORE_POS ON (stlmt.pos_uid = STORE_POS.pos_uid)"
						+ " LEFT OUTER JOIN sale SALE_ ON (stlmt.sale_uid = SALE_.sale_uid)"
						+ " LEFT OUTER JOIN usr USR_ ON (SALE_.usr_uid = USR_.usr_uid)";
				
				String[] strStlmtProjection = new String[]
						{
							"MEMO_.memo",
							"CMN_CD_VAL.cd_val_nm",
							"CMN_CD_VAL.cd_val_cmt",
							"STLMT_OCB.stlmt_uid",
							"STLMT_PNT.stlmt_uid",
							"STLMT_CNCL.stlmt_uid",
							"STORE_POS.pos_nm",
							"USR_.usr_nm"
						};
				
				String[] strStlmtProjectionAlias = new String[]
						{
							"memo_txt",
							"stlmt_mtd_nm",
							"stlmt_mtd_cmt",
							"stlmt_ocb_lnked_uid",
							"stlmt_pnt_lnked_uid",
							"stlmt_lnked_cancel_uid",
							"pos_nm",
							"usr_nm"
						};
				
				projection = addColumns(qb, projection, strStlmtFrom, tableInfo, strStlmtProjection, strStlmtProjectionAlias);
				break;
			case STORE_PART:
			case STORE_PART_ID:
				tableInfo = new TStorePart();
				// These three tables are read as they are, with no joins and no projection map.
				qb.setTables(tableInfo.getTableName());
				break;
			case STORE_SVC_STS:
			case STORE_SVC_STS_ID:
				tableInfo = new TStoreSvcSts();
				qb.setTables(tableInfo.getTableName());
				break;
			case STORE_SVC_HIS:
			case STORE_SVC_HIS_ID:
				tableInfo = new TStoreSvcHis();
				qb.setTables(tableInfo.getTableName());
				break;
			default:
				break;
			}
			
			// For an id path, the main column qualified by the table name is compared with the
			// escaped last path segment. SQLiteQueryBuilder ANDs this with any selection the
			// caller passed. Example: …/sale/7 with selection "pos_uid=3" keeps only the rows
			// matching both.
			if (nID >= TABLE_ID_BASE_INDEX && nID < TABLE_ID_BASE_INDEX_MAX)
			{
				if (tableInfo != null && tableInfo.getMainColumnNameIfLongType() != null)
				{
					qb.appendWhere(tableInfo.getTableName() + "." + tableInfo.getMainColumnNameIfLongType() + " = ");
					qb.appendWhereEscapeString(uri.getLastPathSegment());
				}
			}
		}
		else if (nID >= CUSTOM_BASE_INDEX && nID <= CUSTOM_BASE_INDEX_MAX)
		{
			switch (nID)
			{
			// For this path the selection argument carries a getter command name, not SQL. The
			// command's own parameters travel in selectionArgs.
			case DB_GETTER:
				return query(selection, selectionArgs);
				
			case DB_GETTER_LOGIN_USER_PERMISSION:
				return MainPosLoginCashData.getInstance().getLoginCursor(selection, selectionArgs);
			}
		}
		
		// 아무런 경우도 매칭된게 없을경우. IllegalArgumentException 발생.
		if (qb.getTables() == null)
			throw new IllegalArgumentException("Unknown URI " + uri);

		// The cursor is registered on the requested URI, so it is told about changes that the
		// write methods report through notifyChange.
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);

		// Make sure that potential listeners are getting notified
		if (cursor != null)
			cursor.setNotificationUri(getContext().getContentResolver(), uri);

		Trace.DebugDB("query, complete !!, " + uri);
		return cursor;
	}
	

	/**
	 * Runs a named getter command with the Context and arguments. The returned MyShopCursor
	 * carries both the cursor and the run time of the command. A null result from the command
	 * becomes a null cursor, with no timing check.
	 */
	private Cursor query(final String strCommand, final String[] selectionArgs)
	{
		Trace.DebugDB(">> query()");
		Trace.DebugDB("++ strCommand = " + strCommand);
		Cursor cursor;
		
		// An empty or null command name is rejected with DB_ERR_CODE_INVALID_REQUEST before the
		// lookup.
		if (TextUtils.isEmpty(strCommand))
			throw new DbException("db command is null", DbError.DB_ERR_CODE_INVALID_REQUEST);

		MyShopCursor c = m_hmDbReqGet.get(strCommand).query(getContext(), selectionArgs);
		if (c == null)
		{
			cursor = null;
		}
		else
		{
			long delayTime = c.getDuration();
			// All three conditions must hold: the run took longer than 200 ms, a reporter exists,
			// and the command is in m_crashReportCommand. Example: get_sale at 350 ms is reported
			// with its name and delay. The same time for get_store only reaches the trace log.
			if (delayTime > SLOW_QUERY_NOTIFY_TIME && m_crashErrorReporter != null && m_crashReportCommand.contains(strCommand))
			{
				m_crashErrorReporter.assertLog("ERROR Slow Query Report(" + strCommand + ")", "query name = " + strCommand + ", delay = " + delayTime + "ms");
			}
			
			Trace.DebugTime("REAL QUERY TIME(" + strCommand + ") = (" + delayTime + "ms)");
			cursor = c.getCursor();
		}
		return cursor;
	}


	/**
	 * Handles five tables by table path and four by id path. Sync-down tables are rejected. After
	 * a change, sync-up tables are logged and the URI is notified, inside one transaction.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		synchronized (mOpenHelper)
		{
			Trace.DebugDB("update, uri : " + uri);
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			int count = 0;
			TBase tableInfo = null;
			int nID = sUriMatcher.match(uri);
			if (nID >= TABLE_BASE_INDEX && nID <= TABLE_BASE_INDEX_MAX)
			{
				switch (nID)
				{
				case ODR:
					tableInfo = new TOdr();
					break;
				case SALE:
					tableInfo = new TSale();
					break;
				case SALE_TBL:
					tableInfo = new TSaleTbl();
					break;
				case STORE_TBL:
					tableInfo = new TStoreTbl();
					break;
				case DB_SYNC_UP_HIS:
					tableInfo = new TDbSyncUpHis();
					break;
				default:
					break;
				}
			}
			else if (nID >= TABLE_ID_BASE_INDEX && nID < TABLE_ID_BASE_INDEX_MAX)
			{
				switch (nID)
				{
				case ODR_ID:
					tableInfo = new TOdr();
					break;
				case SALE_ID:
					tableInfo = new TSale();
					break;
				case SALE_TBL_ID:
					tableInfo = new TSaleTbl();
					break;
				case DB_SYNC_UP_HIS_ID:
					tableInfo = new TDbSyncUpHis();
					break;
				default:
					break;
				}
				
				String strID = "";
				if (!TextUtils.isEmpty(selection))
					strID = selection + " AND ";
				
				if (tableInfo == null || tableInfo.getMainColumnNameIfLongType() == null)
					throw new IllegalArgumentException("Unknown URI " + uri);
				
				// For an id path the caller's selection is replaced, not combined. The row is
				// chosen by the main column alone. Example: …/odr/42 makes the where clause "<odr
				// main column>='42'", with the id quoted by sqlEscapeString.
				selection = tableInfo.getMainColumnNameIfLongType() + "=" + DatabaseUtils.sqlEscapeString(uri.getLastPathSegment());
			}

			// Reached with null for table codes that have no case and for command codes. The same
			// exception covers both.
			if (tableInfo == null)
				throw new IllegalArgumentException("Unknown URI " + uri);

			if (tableInfo.getTableType() == TBase.TABLE_TYPE_SYNC_DOWN)
				throw new IllegalArgumentException("서버에서만 수정할 수 있는 테이블 입니다.!!! : " + uri);

			TimeLog.startTimeLog(tableInfo.getTableName());
			db.beginTransaction();
			try
			{
				count = db.update(tableInfo.getTableName(), values, selection, selectionArgs);
				Trace.DebugDB("update, count : " + count);
				if (count > 0)
				{
					// Builds a literal where clause for the log by filling each "?" in turn with
					// the next argument, left unquoted. quoteReplacement stops "$" or "\" in an
					// argument being read as a regex group reference. Example: "sale_uid=? AND
					// pos_uid=?" with {"7","3"} becomes "sale_uid=7 AND pos_uid=3".
					String strWhereClause = selection;
					for (int i=0; selectionArgs != null && i<selectionArgs.length; i++)
					{
						strWhereClause = strWhereClause.replaceFirst("\\?", Matcher.quoteReplacement(selectionArgs[i]));
					}
					
					// Only sync-up tables are logged. Notification happens for any table whose
					// update changed at least one row.
					if (tableInfo.getTableType() == TBase.TABLE_TYPE_SYNC_UP)
						MyShopUpSync.writeUpSyncLog(db, new DUpSyncLog("update", tableInfo, strWhereClause, values));
					
					notifyChange(db, getContext(), uri);
				}
				db.setTransactionSuccessful();
			} finally
			{
				TimeLog.endTimeLog("UPDATE", tableInfo.getTableName());
				db.endTransaction();
			}
			return count;
		}
	}
	
	/**
	 * Handles only sale and db_sync_up_his, by table path or id path. An id path selects the row
	 * the same way update does. The code 9999 drops every table in tableInfoList and recreates it
	 * from its create SQL, outside any transaction, and reports a count of 1.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		synchronized (mOpenHelper)
		{
			Trace.DebugDB("delete, uri : " + uri);
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			int count = 0;
			TBase tableInfo = null;
			int nID = sUriMatcher.match(uri);

			if (nID == 9999)
			{
				for (int i = 0; i < DbCreationData.tableInfoList.length; i++)
				{
					db.execSQL("DROP TABLE " + DbCreationData.tableInfoList[i].getTableName());
				}

				for (int i = 0; i < DbCreationData.tableInfoList.length; i++)
				{
					db.execSQL(DbCreationData.tableInfoList[i].getTableCreateSql());
				}

				count = 1;
			}
			else
			{
				if (nID >= TABLE_BASE_INDEX && nID <= TABLE_BASE_INDEX_MAX)
				{
					switch (nID)
					{
					case SALE:
						tableInfo = new TSale();
						break;
					case DB_SYNC_UP_HIS:
						tableInfo = new TDbSyncUpHis();
						break;
					default:
						break;
					}
				}
				else if (nID >= TABLE_ID_BASE_INDEX && nID < TABLE_ID_BASE_INDEX_MAX)
				{
					switch (nID)
					{
					case SALE_ID:
						tableInfo = new TSale();
						break;
					case DB_SYNC_UP_HIS_ID:
						tableInfo = new TDbSyncUpHis();
						break;
					default:
						break;
					}
					
					String strID = "";
					if (!TextUtils.isEmpty(selection))
						strID = selection + " AND ";
					
					if (tableInfo == null || tableInfo.getMainColumnNameIfLongType() == null)
						throw new IllegalArgumentException("Unknown URI " + uri);
					
					// As in update, the id comparison replaces any selection the caller passed, so
					// only the path id decides which row is deleted.
					selection = tableInfo.getMainColumnNameIfLongType() + "=" + DatabaseUtils.sqlEscapeString(uri.getLastPathSegment());
				}

				if (tableInfo == null)
					throw new IllegalArgumentException("Unknown URI " + uri);

				if (tableInfo.getTableType() == TBase.TABLE_TYPE_SYNC_DOWN)
					throw new IllegalArgumentException("서버에서만 수정할 수 있는 테이블 입니다.!!! : " + uri);

				TimeLog.startTimeLog(tableInfo.getTableName());
				db.beginTransaction();
				try
				{
					count = db.delete(tableInfo.getTableName(), selection, selectionArgs);
					Trace.DebugDB("delete, count : " + count);
					if (count > 0)
					{
						String strWhereClause = selection;
						for (int i=0; selectionArgs != null && i<selectionArgs.length; i++)
						{
							strWhereClause = strWhereClause.replaceFirst("\\?", Matcher.quoteReplacement(selectionArgs[i]));
						}
						
						if (tableInfo.getTableType() == TBase.TABLE_TYPE_SYNC_UP)
							MyShopUpSync.writeUpSyncLog(db, new DUpSyncLog("delete", tableInfo, strWhereClause, null));
						
						notifyChange(db, getContext(), uri);
						
						// The transaction is marked successful only when rows were removed. When
						// nothing matched, nothing was written, so ending the transaction without
						// this mark has no effect.
						db.setTransactionSuccessful();
					}	
				} finally
				{
					TimeLog.endTimeLog("DELETE", tableInfo.getTableName());
					db.endTransaction();
				}
			}
			
			return count;
		}
	}
	
	/**
	 * Sends a change notification for a URI and records the current time as the database's last
	 * change time. The time goes both to DB_LAST_CHANGE_TIME in DbConfig.AppInfo and to meta row
	 * 1. When a caller's transaction is open, the meta update belongs to it and rolls back with
	 * it, but the app setting and the resolver notification do not.
	 */
	public static void notifyChange(SQLiteDatabase db, Context context, Uri uri)
	{
		Trace.DebugDB(">> notifyChange() " + uri.getPath());
		// Paths containing "db_sync_down_his", "db_sync_up_his" or "myshop_meta" return early.
		// Writing those tables therefore neither fires observers nor moves the change time.
		// Matching uses contains, so …/db_sync_up_his/5 returns early too.
		if (uri != null && (uri.getPath().contains("db_sync_down_his") || uri.getPath().contains("db_sync_up_his")) || uri.getPath().contains("myshop_meta"))
		{
			Trace.DebugDB("-- return");
			return;
		}
		
		TimeLog.startTimeLog("myshop_meta");
		context.getContentResolver().notifyChange(uri, null);
		
		// The time comes from TimeDate, not the system clock directly, and both places store it as
		// a decimal string.
		long lLastChgTime = TimeDate.getCurTimeMillis();
		DbConfig.AppInfo.setString(context, "DB_LAST_CHANGE_TIME", Long.toString(lLastChgTime));
		
		// DB 최종 변경 시간을 메타 테이블에 기록한다.
		ContentValues temp = new ContentValues();
		temp.put("meta_value", Long.toString(lLastChgTime));
		db.update("myshop_meta", temp, "meta_uid = 1", null);
		
		TimeLog.endTimeLog("QUERY", "myshop_meta");
	}

	/**
	 * Gson model of the DB_List index. Gson fills the private fields by reflection, using field
	 * names that match the JSON keys. table lists the tables to load, and regDttm becomes the sync
	 * time in db_sync_down_his.
	 */
	private class DBList
	{
		private String resultCode;
		private String resultMessage;
		private String regDttm;
		private String tblCd;
		@SuppressWarnings("unused")
		private ArrayList<Table> table;
	}
	
	/**
	 * One index entry. Only the table name is read here; the rows come from the separate file with
	 * that name.
	 */
	private class Table
	{
		private String tblNm;	
	}

	/**
	 * Returns the pos_uid of the first store_pos row. The value is cached in a static field once
	 * found and is not read again for the life of the process. If the table is empty, -1 is
	 * returned and the query is repeated on the next call.
	 */
	public static long getPosUid(final SQLiteDatabase db)
	{
		if (m_lPosUid < 0)
		{
			Cursor cursor = db.query("store_pos", new String[] {"pos_uid"}, null, null, null, null, null);
			if (cursor != null)
			{
				try
				{
					if (cursor.moveToFirst())
						m_lPosUid = cursor.getLong(0);
				} finally
				{
					cursor.close();
				}
			}
		}
		
		return m_lPosUid;
	}
	
	/**
	 * Returns the latest business day recorded in store_daily_sts, which is not necessarily today.
	 * The cache is reused only while it equals today's key from DbUtils.makeDbDataYMD. If the
	 * latest day is an older day, or the table is empty (MAX gives one NULL row), the table is
	 * queried again on every call.
	 */
	public static String getStoreOpenYmd(final SQLiteDatabase db)
	{
		Calendar cal = TimeDate.getCurCalendar();
		
		String strOpenYmd = DbUtils.makeDbDataYMD(cal);
		
		if (TextUtils.isEmpty(m_strOpenYmd) || !m_strOpenYmd.equals(strOpenYmd))
		{
			Cursor cursor = db.query("store_daily_sts", new String[] {"MAX(store_open_ymd)"}, null, null, null, null, null);
			if (cursor != null)
			{
				try
				{
					if (cursor.moveToFirst())
						m_strOpenYmd = cursor.getString(0);
				} finally
				{
					cursor.close();
				}
			}
		}
		
		return m_strOpenYmd;
	}
	
	/**
	 * Same caching pattern as getPosUid, applied to the first row of store. It is package-private,
	 * so other classes in this package can reuse the cached value.
	 */
	static long getStoreUid(final SQLiteDatabase db)
	{
		if (m_lStoreUid < 0)
		{
			Cursor cursor = db.query("store", new String[] {"store_uid"}, null, null, null, null, null);
			if (cursor != null)
			{
				try
				{
					if (cursor.moveToFirst())
						m_lStoreUid = cursor.getLong(0);
				} finally
				{
					cursor.close();
				}
			}
		}
		
		return m_lStoreUid;
	}
	
	/**
	 * Caches store_grp_id from the first store row. A null or empty cached value triggers a new
	 * query on the next call.
	 */
	static String getStoreGrpId(final SQLiteDatabase db)
	{
		if (TextUtils.isEmpty(m_strStoreGrpId))
		{
			Cursor cursor = db.query("store", new String[] {"store_grp_id"}, null, null, null, null, null);
			if (cursor != null)
			{
				try
				{
					if (cursor.moveToFirst())
						m_strStoreGrpId = cursor.getString(0);
				} finally
				{
					cursor.close();
				}
			}
		}
		
		return m_strStoreGrpId;
	}
	
	/**
	 * Sets the FROM clause and returns the column list to query, with a projection map that turns
	 * each listed name into SQL. When the caller gave no projection, every base column is
	 * qualified with the base table name, so columns with the same name in joined tables, such as
	 * usr_uid, do not clash. Example: a sale table with n columns and three extras returns n+3
	 * names, the last being "STORE_POS.pos_nm", mapped to "STORE_POS.pos_nm AS pos_nm".
	 */
	private String[] addColumns(SQLiteQueryBuilder qb, String[] origColumns, String tables, TBase tb, String[] addColumns, String[] addColumnAlias)
	{
		HashMap<String, String> projectionMap = new HashMap<String, String>();
		int length;
		int offset;
		String columnAs = " AS ";
		qb.setTables(tables);
		String[] columns;
		
		if (origColumns != null)
		{
			length = origColumns.length + addColumns.length;
			columns = new String[length];
			offset = origColumns.length;
			
			for (int i = 0; i < origColumns.length; i++)
			{
				columns[i] = origColumns[i];
				// Caller-supplied names are mapped unqualified and aliased to themselves in
				// quotes. The cursor column therefore keeps the exact name the caller asked for.
				projectionMap.put(origColumns[i], origColumns[i] + columnAs + "'" + origColumns[i] + "'");
			}
		}
		else
		{
			TBase.ColumnNameType[] tableColumns = tb.getDbCreateInfos();
			length = tableColumns.length + addColumns.length;
			columns = new String[length];
			offset = tableColumns.length;

			for (int i = 0; i < tableColumns.length; i++)
			{
				columns[i] = tableColumns[i].name;
				projectionMap.put(tableColumns[i].name, tb.getTableName() + "." + tableColumns[i].name + columnAs + tableColumns[i].name);
			}
		}

		for (int i = 0; i < addColumns.length; i++)
		{
			columns[offset + i] = addColumns[i];
			// Extra columns are keys in table.column form, and each is mapped to its alias. The
			// cursor therefore exposes the alias, for example memo_txt rather than MEMO_.memo.
			projectionMap.put(addColumns[i], addColumns[i] + columnAs + addColumnAlias[i]);
		}
		qb.setProjectionMap(projectionMap);

		return columns;
	}
	
	
	/**
	 * 다운로드 파일을 실제로 테이블에 반영하는 메서드
	 * 
	 * @param oFile - 서버로부터 내려받은 테이블 파일
	 * @return 삽입된 행 수
	 */
	private int insertTable(SQLiteDatabase db, final File oFile, final String strCurTableName, final TBase.ColumnNameType[] arrCurTableColType, ArrayList<String> arrSuccessTable) throws IOException
	{
		int nInsCnt = 0;
		String strSyncDlLogUid = "";
		JsonReader jr = null;

		try
        {
			// The file is streamed with JsonReader rather than loaded whole. The top-level object
			// is scanned key by key, and unknown keys are skipped.
			jr = new JsonReader(new InputStreamReader(new FileInputStream(oFile)));

			jr.beginObject();
			while (jr.hasNext())
			{
				String key = jr.nextName();
				if ("dataSyncDnLogUid".equalsIgnoreCase(key))
				{
					strSyncDlLogUid = jr.nextString();
				}
				else if ("restoreData".equalsIgnoreCase(key))
				{
					// The uid added to arrSuccessTable is whatever dataSyncDnLogUid has been read
					// so far. If restoreData appears in the file before that key, an empty string
					// is added for this table.
					nInsCnt = insertRestoreData(db, jr, strCurTableName, arrCurTableColType);
					arrSuccessTable.add(strSyncDlLogUid);
				}
				else
				{
					jr.skipValue();
				}
			}
			jr.endObject();

        } finally
		{
			if (jr != null)
			{
				try
                {
					jr.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
			}
		}

		// Returns the rows inserted from restoreData, or 0 when the file has no restoreData key.
		return nInsCnt;
	}


	/**
	 * restoreData 배열의 각 행을 읽어 테이블에 삽입한다.
	 * 
	 * @return 삽입된 행 수
	 */
	private int insertRestoreData(SQLiteDatabase db, JsonReader jr, final String strCurTableName, final TBase.ColumnNameType[] arrCurTableColType) throws IOException
	{
		int nInsCnt = 0;
		// One ContentValues is reused for every row and cleared before each column list is parsed,
		// so values never carry over from the previous row.
		ContentValues values = new ContentValues();

		jr.beginArray(); // restoreData 배열시작.
		while (jr.hasNext())
		{
			jr.beginObject(); // 한 행 객체 시작.

			while (jr.hasNext())
			{
				// Within a row object, every "column" key becomes a separate insert. Other keys
				// are skipped.
				if (!jr.nextName().equals("column"))
				{
					jr.skipValue();
					continue;
				}

				values.clear();
				parseColumn(values, jr, strCurTableName, arrCurTableColType);
				// A column list that yields no values is not inserted and not counted.
				if (values.size() > 0)
				{
					// All values arrive as strings, and the table's column affinity converts them.
					// The table name is upper-cased, which SQLite accepts because table names are
					// case-insensitive. A failed insert throws DB_ERR_CODE_ILLEGAL_STATE, and the
					// caller wraps it with the success list.
					if (db.insert(strCurTableName.toUpperCase(), null, values) <= -1)
						throw new DbException("Fail Insert " + values.toString(), DbError.DB_ERR_CODE_ILLEGAL_STATE);

					nInsCnt++;
				}
			}
			jr.endObject(); // 한라인 종료
		}
		jr.endArray(); // restoreData 배열종료.

		return nInsCnt;
	}


	/**
	 * column 배열을 읽어 values 에 채운다.
	 * 
	 * 각 컬럼은 name, value 객체를 가진다. 
	 */
	private void parseColumn(ContentValues values, JsonReader jr, final String strCurTableName, final TBase.ColumnNameType[] arrCurTableColType) throws IOException
	{
		// Each element of the array is an object with "name" and "value". nextString also accepts
		// JSON numbers, but a JSON null makes it throw, and the caller's catch-all then aborts the
		// whole load.
		jr.beginArray(); // column 시작
		while (jr.hasNext())
		{
			String column = null;
			String value = null;

			jr.beginObject(); // 각 컬럼명 시작

			while (jr.hasNext())
			{
				String key = jr.nextName();
				if (key.equals("name"))
				{
					column = jr.nextString();
				}
				else if (key.equals("value"))
				{
					value = jr.nextString();
				}
				else
				{
					jr.skipValue();
				}
			}

			jr.endObject(); // 각 컬럼명 끝.
			
			// An entry missing either its name or its value is dropped. A name that matches no
			// descriptor column is still put into values as given.
			if (column != null && value != null)
			{
				boolean willSkipColumn = false;
				for (int k = 0; k < arrCurTableColType.length; k++)
				{
					// The name is trimmed and compared ignoring case. The first matching
					// descriptor column decides whether the value is skipped.
					if (column.trim().equalsIgnoreCase(arrCurTableColType[k].name))
					{
						// A matched column with an empty value is left out of the row. The insert
						// then uses the column default rather than an empty string.
						if (TextUtils.isEmpty(value) && (arrCurTableColType[k].type != "INTEGER" || arrCurTableColType[k].type != "REAL"))
						{
							willSkipColumn = true;
						}
						
						else if (TextUtils.isEmpty(value) && arrCurTableColType[k].name.endsWith("_yn"))
						{
							willSkipColumn = true;
						}
						
						else if (strCurTableName.equals("store_tbl") && column.trim().equalsIgnoreCase("tbl_sts_cd"))
						{
							willSkipColumn = true;
						}
						
						break;
					}
				}
	
				if (!willSkipColumn)
					values.put(column, value);
			}
		}
		jr.endArray();
	}
}
