/*
 * Builds and migrates the local SQLite database myshop.db through one static helper that
 * getInstance returns. A new database gets every table in DbCreationData.tableInfoList first, then
 * the indices of each table, then its triggers. An existing database is moved forward by
 * onUpgrade. That method is a fall-through switch: it enters at the stored version's case and runs
 * each later step down to the single break. The upgrade helpers share m_arrCreatedTable, which
 * lists the tables already built at their current shape during the pass, so ALTERs and UPDATEs
 * skip those tables. Dropping a table takes its name off the list. Each data UPDATE is also
 * recorded through MyShopUpSync.
 */
package com.skt.myshop.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCreationData;
import com.skt.myshop.assist.provider.TAddr;
import com.skt.myshop.assist.provider.TBase;
import com.skt.myshop.assist.provider.TCallList;
import com.skt.myshop.assist.provider.TCurrCsh;
import com.skt.myshop.assist.provider.TCurrCshHis;
import com.skt.myshop.assist.provider.TCustomerVisitInfo;
import com.skt.myshop.assist.provider.TDataExamPos;
import com.skt.myshop.assist.provider.TDeliveryFavoriteDetail;
import com.skt.myshop.assist.provider.TDeliveryFavoriteDong;
import com.skt.myshop.assist.provider.TDlv;
import com.skt.myshop.assist.provider.TDlvAddrFvrt;
import com.skt.myshop.assist.provider.TLnkSvcDataDown;
import com.skt.myshop.assist.provider.TLnkSvcDataUp;
import com.skt.myshop.assist.provider.TMeta;
import com.skt.myshop.assist.provider.TPdtKchnPrint;
import com.skt.myshop.assist.provider.TPdtOdrLast;
import com.skt.myshop.assist.provider.TPdtStd;
import com.skt.myshop.assist.provider.TRsvHis;
import com.skt.myshop.assist.provider.TStlmtErr;
import com.skt.myshop.assist.provider.TStoreCfg;
import com.skt.myshop.assist.provider.TStorePos;
import com.skt.myshop.assist.provider.TStorePosCfg;
import com.skt.myshop.assist.provider.TStoreSvcSts;
import com.skt.myshop.assist.provider.TStoreTblVer;
import com.skt.myshop.assist.provider.TSvcAuth;
import com.skt.myshop.provider.upsync.DUpSyncLog;
import com.skt.myshop.provider.upsync.MyShopUpSync;

import java.util.ArrayList;
import java.util.List;

public class MyShopDbOpenHelper extends ReentrantSafeDbOpenHelper {

	public static final String DB_NAME = "myshop.db";
	/**
	 * The highest case in onUpgrade is 66 (DB_VERSION_2_2_1), one below this value, and only that
	 * case ends in break. Every lower listed version falls through to it, so its steps are the
	 * last ones any upgrade runs.
	 */
	public static final int DB_VERSION = 67; // 2.3.0
	/**
	 * Named old-version marks used as case labels in onUpgrade. The steps under each label run
	 * when the stored database is at that version; for example, an old version of 24 enters at
	 * DB_VERSION_2_1_1.
	 */
	private static final int DB_VERSION_2_1_1 = 24;
	private static final int DB_VERSION_2_1_2 = 32;
	private static final int DB_VERSION_2_1_3 = 38;
	private static final int DB_VERSION_2_1_4 = 44;
	private static final int DB_VERSION_2_1_5 = 53;
	private static final int DB_VERSION_2_1_6 = 58;
	private static final int DB_VERSION_2_1_7 = 60;
	private static final int DB_VERSION_2_2_0 = 64;
	private static final int DB_VERSION_2_2_1 = 66;
	private static final int DB_VERSION_2_3_0 = 67;

	/**
	 * Holds the single helper that getInstance hands out; it stays null until the first call.
	 */
	private static MyShopDbOpenHelper sInstance = null;
	/**
	 * Names of the tables that already have their current shape within the running upgrade. The
	 * list is null until onUpgrade first runs and is replaced at the start of every onUpgrade
	 * call.
	 */
	private List<String> m_arrCreatedTable;

	/**
	 * Returns the stored helper and constructs it on the first call, while sInstance is null.
	 * Later calls return the same object and ignore the context they pass.
	 */
	public static MyShopDbOpenHelper getInstance(Context context) {
		if (sInstance == null) {
			synchronized (MyShopDbOpenHelper.class) {
				sInstance = new MyShopDbOpenHelper(context);
			}
		}
		return sInstance;
	}

	/**
	 * Package-private, so code outside this package goes through getInstance; the name and version
	 * go to the superclass unchanged.
	 */
	MyShopDbOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All CREATE TABLE statements run before any index or trigger, because those statements
		// refer to tables that must already exist.
		for (int i = 0; i < DbCreationData.tableInfoList.length; i++) {
			db.execSQL(DbCreationData.tableInfoList[i].getTableCreateSql());
		}
		// A table whose getIndices() is null gets no indices, and the loop moves on to the next
		// table.
		for (int i = 0; i < DbCreationData.tableInfoList.length; i++) {
			if (DbCreationData.tableInfoList[i].getIndices() != null) {
				for (int j = 0; j < DbCreationData.tableInfoList[i]
						.getIndices().length; j++) {
					db.execSQL(DbCreationData.tableInfoList[i].getIndices()[j]);
				}
			}
		}
		// A null trigger array is skipped the same way. A non-null array has each of its
		// statements run in order.
		for (int i = 0; i < DbCreationData.tableInfoList.length; i++) {
			String[] sqls = DbCreationData.tableInfoList[i].getCreateTriggers();
			if (sqls != null) {
				for (int j = 0; j < DbCreationData.tableInfoList[i].getCreateTriggers().length; j++) {
					db.execSQL(DbCreationData.tableInfoList[i].getCreateTriggers()[j]);
				}
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int nOldVer, int nNewVer) {
		Trace.DebugDB(">> MyShopDbOpenHelper::()");
		Trace.DebugDB("++ old_ver = " + nOldVer + ", new_ver= " + nNewVer);
		// The list starts empty for each upgrade, so tables skipped in an earlier upgrade are not
		// skipped again.
		m_arrCreatedTable = new ArrayList<String>();

		// There is no break between cases, so execution enters at the old version and runs every
		// later case. For example, an old version of 60 adds the sale_sts, rcpt_num and pkg_yn
		// columns and creates the settlement-error table. It then runs cases 61 through 66 and
		// stops at the break. An old version below 3 or above 66 lands in default, and nothing
		// changes.
		switch (nOldVer) {
		// Oldest supported start: the code drops every table in tableInfoList and records each
		// name, so all later cases leave those tables alone.
		case 3:
			for (int i = 0; i < DbCreationData.tableInfoList.length; i++) {
				String tbl_name = "DROP TABLE IF EXISTS " + DbCreationData.tableInfoList[i].getTableName();
				db.execSQL(tbl_name);
				m_arrCreatedTable.add(DbCreationData.tableInfoList[i].getTableName());
			}
			// Rebuilds the full current schema, including indices and triggers. Control then falls
			// through every remaining case, and only steps whose tables are not in the list still
			// run.
			onCreate(db);
		case 4:
			// executeCreateTable skips this table when its name is already listed, as it is after
			// a case 3 rebuild if the meta table is in tableInfoList.
			TBase meta_table = new TMeta();
			executeCreateTable(db, meta_table);
		case 5:
			executeAlterTable(db, "pdt_icon", "ADD COLUMN icon_tp TEXT DEFAULT '0' NOT NULL");
		case 6:
			executeAlterTable(db, "store", "ADD COLUMN sp_usr_uid INTEGER");
			executeAlterTable(db, "store_svc_sts", "ADD COLUMN reg_dttm TEXT");
			executeAlterTable(db, "store_svc_sts", "ADD COLUMN foc_yn TEXT DEFAULT 'N' NOT NULL");
			executeAlterTable(db, "store_svc_sts", "ADD COLUMN foc_end_ymd TEXT DEFAULT '20991231' NOT NULL");
		case 7:
			executeAlterTable(db, "store_pos", "ADD COLUMN cst_odr_print_yn TEXT default 'Y'");
			executeAlterTable(db, "store_pos", "ADD COLUMN kchn_odr_print_yn TEXT default 'Y'");
		case 8:
			executeAlterTable(db, "store_pos", "ADD COLUMN rcpt_bcd_print_yn TEXT default 'Y'");
		case 9:
			executeAlterTable(db, "store_pos", "ADD COLUMN csh_cncl_rcpt_print_yn TEXT default 'Y'");
		case 10:
			executeAlterTable(db, "store", "ADD COLUMN idcd_file_nm TEXT");
			executeAlterTable(db, "store", "ADD COLUMN idcd_file_path TEXT");
			executeAlterTable(db, "pdt", "ADD COLUMN pdt_rcpt_nm TEXT");
			executeAlterTable(db, "pdt", "ADD COLUMN pdt_odr_nm TEXT");
			executeAlterTable(db, "pdt", "ADD COLUMN pdt_std_uid NUMBER");
			executeAlterTable(db, "pdt", "ADD COLUMN std_pdt_uid NUMBER");
			executeAlterTable(db, "pdt", "ADD COLUMN cst_prc NUMBER");
			executeAlterTable(db, "pdt", "ADD COLUMN vat_rt NUMBER");
			executeAlterTable(db, "pdt", "ADD COLUMN print_odr NUMBER default 99");
			executeAlterTable(db, "pdt", "ADD COLUMN kchn_crt_hh NUMBER");
			executeAlterTable(db, "pdt", "ADD COLUMN kchn_crt_mm NUMBER");
			executeAlterTable(db, "pdt", "ADD COLUMN odr_corp_uid NUMBER");
			executeAlterTable(db, "pdt", "ADD COLUMN crt_corp_uid NUMBER");
			executeAlterTable(db, "pdt", "ADD COLUMN ori_from TEXT");
			executeAlterTable(db, "pdt", "ADD COLUMN crt_from TEXT");
			executeAlterTable(db, "pdt", "ADD COLUMN cal NUMBER");
			// Both tables are created after the pdt columns are added. Each name is recorded, so
			// later ALTERs on these tables in the same pass are skipped.
			executeCreateTable(db, new TPdtStd());
			executeCreateTable(db, new TPdtKchnPrint());
		case 11:
			executeAlterTable(db, "store_pos", "ADD COLUMN tip_use_yn TEXT default 'N'");
			executeAlterTable(db, "store_pos", "ADD COLUMN tip_dc_use_yn TEXT default 'Y'");
			executeAlterTable(db, "sale", "ADD COLUMN lnk_sale_uid NUMBER"); // 포장.테이블합치기
		case 12:
			executeAlterTable(db, "stlmt", "ADD COLUMN stlmt_sts_tp TEXT");
		case 13: 
			executeAlterTable(db, "store_pos", "ADD COLUMN rcpt_print_tp TEXT default '1'");
		case 14:
			executeAlterTable(db, "odr", "ADD COLUMN optn_odr_uid NUMBER"); // 주문옵션
			executeAlterTable(db, "odr", "ADD COLUMN set_odr_uid NUMBER"); // 세트메뉴
		case 15:
			executeAlterTable(db, "store", "ADD COLUMN sms_buy_cnt TEXT"); // 문자메시지
																			// 구매
		case 16:
			// 충전금액 정산추가됨
			executeAlterTable(db, "store", "ADD COLUMN stlmt_min_pnt NUMBER");
			executeAlterTable(db, "store", "ADD COLUMN stlmt_lmt_pnt NUMBER");
			executeAlterTable(db, "store", "ADD COLUMN csh_stlmt_tp TEXT");
			executeAlterTable(db, "store", "ADD COLUMN csh_stlmt_pnt NUMBER");
			executeAlterTable(db, "store", "ADD COLUMN cd_stlmt_tp TEXT");
			executeAlterTable(db, "store", "ADD COLUMN cd_stlmt_pnt NUMBER");
			executeAlterTable(db, "store", "ADD COLUMN crdt_stlmt_tp TEXT");
			executeAlterTable(db, "store", "ADD COLUMN crdt_stlmt_pnt NUMBER");
			executeAlterTable(db, "store", "ADD COLUMN pnt_stlmt_tp TEXT");
			executeAlterTable(db, "store", "ADD COLUMN pnt_stlmt_pnt NUMBER");
		case 17: // 카테고리에 주문옵션 추가
			executeAlterTable(db, "pdt_ctg", "ADD COLUMN pdt_ctg_tp TEXT");
		case 18:
			executeAlterTable(db, "pdt_kchn_print", "ADD COLUMN store_uid NUMBER");
		case 19: 
			executeAlterTable(db, "stlmt", "ADD COLUMN dc_uid NUMBER default -1");
			executeAlterTable(db, "store_pos", "ADD COLUMN store_pnt_use_yn TEXT default 'N'");
		case 20:
			executeCreateTable(db, new TDataExamPos());
		case 21:
			executeAlterTable(db, "store_svc_sts", "ADD COLUMN promo_uid NUMBER default -1"); // promotion
			executeAlterTable(db, "store_svc", "ADD COLUMN svc_grp_cd TEXT"); // svc_cd 을 그룹화하기 위한
			executeAlterTable(db, "store_svc", "ADD COLUMN svc_cd TEXT");
			executeAlterTable(db, "store_svc", "ADD COLUMN svc_tp TEXT default '0'");
			executeAlterTable(db, "store_svc", "ADD COLUMN join_url TEXT"); // 가입
			executeAlterTable(db, "store_svc", "ADD COLUMN edt_url TEXT"); // 변경
			executeAlterTable(db, "store_svc", "ADD COLUMN svc_url TEXT"); // 상세
			executeAlterTable(db, "store_svc", "ADD COLUMN chrg_tp TEXT default '0'");
			executeAlterTable(db, "store_svc", "ADD COLUMN stlmt_mdtry_yn TEXT default 'N'"); // 필수
			executeAlterTable(db, "store_svc", "ADD COLUMN mbr_join_yn TEXT default 'Y'");
			executeAlterTable(db, "store_svc", "ADD COLUMN terms_yn TEXT default 'Y'");
			executeAlterTable(db, "store_svc", "ADD COLUMN odr NUMBER default -1");
			executeAlterTable(db, "store", "ADD COLUMN join_tp TEXT default '-1'");
			executeAlterTable(db, "store_pos", "ADD COLUMN stk_uid NUMBER default -1"); // 재고
			// The table is created here and then dropped and rebuilt in case 22. Dropping takes
			// the name off the list, so the recreate in case 22 is not skipped.
			executeCreateTable(db, new TSvcAuth());
		case 22:
			// Dropping discards the existing rows of both tables. Their new shape comes from
			// TSvcAuth and TStoreSvcSts, and later ALTERs on a matching table name in this pass
			// are skipped.
			executeDropTable(db, new TSvcAuth());
			executeCreateTable(db, new TSvcAuth());
			executeDropTable(db, new TStoreSvcSts());
			executeCreateTable(db, new TStoreSvcSts());
			executeAlterTable(db, "store_svc", "ADD COLUMN join_mtd_tp TEXT default '0'");
			executeAlterTable(db, "store_svc", "ADD COLUMN pos_icon_dsp_yn TEXT default 'N'"); // 가맹인증메뉴 icon 만 노출
			executeAlterTable(db, "store_svc", "ADD COLUMN apk_nm TEXT");
		case 23:
			executeAlterTable(db, "store", "ADD COLUMN cmt TEXT");
			executeAlterTable(db, "store_svc_sts", "ADD COLUMN reg_usr_uid NUMBER");
			executeAlterTable(db, "store_svc_sts", "ADD COLUMN edt_dttm TEXT");
			executeAlterTable(db, "store_svc_sts", "ADD COLUMN edt_usr_uid NUMBER");
		case DB_VERSION_2_1_1: // 인쇄부수
			executeAlterTable(db, "store_pos", "ADD COLUMN cst_odr_print_cnt NUMBER default 1");
			executeAlterTable(db, "store_pos", "ADD COLUMN kchn_odr_print_cnt NUMBER default 1");
			executeAlterTable(db, "store_pos", "ADD COLUMN pdt_dsp_tp TEXT default '0'");
			executeAlterTable(db, "store_pos", "ADD COLUMN cst_sign_print_yn TEXT default 'N'");
			executeAlterTable(db, "dlv_addr_fvrt", "ADD COLUMN addr_dsp_nm TEXT");
			executeAlterTable(db, "dlv_addr_fvrt", "ADD COLUMN addr_dtl_dsp_nm TEXT");
		case 25: // 시재 추가
			executeCreateTable(db, new TCurrCsh());
			executeCreateTable(db, new TCurrCshHis());
		case 26: // 테이블사이즈타입
			executeAlterTable(db, "store_pos", "ADD COLUMN tbl_sz_tp TEXT default '0'");
		case 27:
			// Sets these three flags to 'Y' on every existing store_pos row and logs each change
			// for up-sync. This is skipped when the table was rebuilt earlier in the same pass.
			executeUpdateTable(db, new TStorePos(), "cid_use_yn", "Y");
			executeUpdateTable(db, new TStorePos(), "dlv_rcpt_print_yn","Y");
			executeUpdateTable(db, new TStorePos(), "dlv_odr_print_yn","Y");
		case 28:
			executeAlterTable(db, "odr", "ADD COLUMN lnk_svc_rsv TEXT");
			executeAlterTable(db, "rsv", "ADD COLUMN lnk_svc_rsv TEXT");
			executeAlterTable(db, "stlmt", "ADD COLUMN lnk_svc_rsv TEXT");
			executeAlterTable(db, "store_pos", "ADD COLUMN lnk_svc_rsv TEXT");
			executeAlterTable(db, "store_tbl", "ADD COLUMN lnk_svc_rsv TEXT");
			executeCreateTable(db, new TLnkSvcDataUp());
			executeCreateTable(db, new TLnkSvcDataDown());
		case 29: // 주방주문서 여백
			executeAlterTable(db, "store_pos", "ADD COLUMN cst_odr_top_mgn NUMBER default 1");
			executeAlterTable(db, "store_pos", "ADD COLUMN cst_odr_btm_mgn NUMBER default 1");
			executeAlterTable(db, "store_pos", "ADD COLUMN kchn_odr_top_mgn NUMBER default 1");
			executeAlterTable(db, "store_pos", "ADD COLUMN kchn_odr_btm_mgn NUMBER default 1");
			executeAlterTable(db, "store_pos", "ADD COLUMN rcpt_top_mgn NUMBER default 0");
			executeAlterTable(db, "store_pos", "ADD COLUMN rcpt_btm_mgn NUMBER default 1");
			executeAlterTable(db, "dlv", "ADD COLUMN memo TEXT");
		case 30: // 정산
			executeAlterTable(db, "store", "ADD COLUMN wdrw_req_dttm TEXT");
			executeAlterTable(db, "store", "ADD COLUMN pnt_use_lmt_prc NUMBER default -1");
			executeAlterTable(db, "store", "ADD COLUMN pnt_use_rt NUMBER default 100");
		case 31: // svc 노출
			executeAlterTable(db, "store_svc", "ADD COLUMN dsp_yn TEXT default 'Y'");
			executeDropTable(db, new TCurrCsh());
			executeCreateTable(db, new TCurrCsh());
		case DB_VERSION_2_1_2: // table version add
			executeCreateTable(db, new TStoreTblVer());
		case 33:
			// Only this ALTER has its SQLiteException swallowed, so a column that already exists
			// does not stop the remaining steps. Any other failing ALTER propagates out of
			// onUpgrade.
			try {
				executeAlterTable(db, "usr", "ADD COLUMN agcy_uid INTEGER");
			} catch (SQLiteException e) {
				// column may already exist
			}
			executeAlterTable(db, "usr", "ADD COLUMN mng_grp_cfg TEXT");
			executeAlterTable(db, "usr", "ADD COLUMN use_yn TEXT default 'Y' NOT NULL");
			executeAlterTable(db, "usr_auth", "ADD COLUMN dept_cfg TEXT");
			executeAlterTable(db, "store", "ADD COLUMN store_id TEXT");
			executeAlterTable(db, "pdt_ctg", "ADD COLUMN store_grp_id TEXT");
			executeAlterTable(db, "pdt_ctg", "ADD COLUMN brnd_id TEXT");
			executeAlterTable(db, "pdt_ctg", "ADD COLUMN odr_yn TEXT");
			executeAlterTable(db, "pdt_ctg", "ADD COLUMN reg_dttm TEXT");
			executeAlterTable(db, "pdt_ctg", "ADD COLUMN reg_usr_uid INTEGER");
			executeAlterTable(db, "pdt_ctg", "ADD COLUMN edt_dttm TEXT");
			executeAlterTable(db, "pdt_ctg", "ADD COLUMN edt_usr_uid INTEGER");
			executeAlterTable(db, "pdt", "ADD COLUMN pdt_unt_uid INTEGER");
			executeAlterTable(db, "pdt", "ADD COLUMN std TEXT");
			executeAlterTable(db, "pdt", "ADD COLUMN dft_store_sply_prc INTEGER");
			executeAlterTable(db, "pdt", "ADD COLUMN dft_bp_sply_prc INTEGER");
			executeAlterTable(db, "pdt", "ADD COLUMN dft_bp_buy_prc INTEGER");
			executeAlterTable(db, "pdt", "ADD COLUMN buy_vat_tp TEXT");
			executeAlterTable(db, "pdt", "ADD COLUMN odr_unt_amt INTEGER");
			executeAlterTable(db, "pdt", "ADD COLUMN min_odr_amt INTEGER");
			executeAlterTable(db, "pdt", "ADD COLUMN dft_dpstr_uid INTEGER");
			executeAlterTable(db, "pdt", "ADD COLUMN mng_tp TEXT");
			executeAlterTable(db, "pdt", "ADD COLUMN stk_mng_yn TEXT");
			executeAlterTable(db, "pdt", "ADD COLUMN lgstc_tp TEXT");
			executeAlterTable(db, "pdt", "ADD COLUMN rvn_rt REAL");
			executeAlterTable(db, "pdt_ctg_cfg", "ADD COLUMN reg_dttm TEXT");
			executeAlterTable(db, "pdt_ctg_cfg", "ADD COLUMN reg_usr_uid INTEGER");
			executeAlterTable(db, "pdt_ctg_cfg", "ADD COLUMN edt_dttm TEXT");
			executeAlterTable(db, "pdt_ctg_cfg", "ADD COLUMN edt_usr_uid INTEGER");
		case 34:
			executeAlterTable(db, "store_tbl_ver", "ADD COLUMN lock_yn TEXT default 'N'");
		case 35:
			executeAlterTable(db, "db_svc_auth", "ADD COLUMN foc_end_ymd TEXT");
			executeAlterTable(db, "db_svc_auth", "ADD COLUMN promo_end INTEGER");
		case 36:
			executeAlterTable(db, "store_pos", "ADD COLUMN stamp_use_yn TEXT default 'N'");
		case 37:
			executeAlterTable(db, "pdt", "ADD COLUMN vld_prod TEXT");
		case DB_VERSION_2_1_3:
			executeAlterTable(db, "store_pos", "ADD COLUMN vat_rt REAL DEFAULT 10");
			executeAlterTable(db, "store_pos", "ADD COLUMN tip_rt REAL DEFAULT 0");
			executeAlterTable(db, "store_pos", "ADD COLUMN wt_bcd_use_yn TEXT default 'N'");
			executeAlterTable(db, "store_pos", "ADD COLUMN wt_bcd_tp TEXT default '1'");
			executeAlterTable(db, "store_pos", "ADD COLUMN rcpt_print_kchn_print_use_yn TEXT default 'N'");
			executeAlterTable(db, "odr", "ADD COLUMN pdt_wt NUMBER");
		case 39:
			executeAlterTable(db, "store_pos", "ADD COLUMN odr_inpt_prcs_tp TEXT default '1'");
			executeAlterTable(db, "store", "ADD COLUMN addr_tp TEXT default '1'");
			executeAlterTable(db, "store", "ADD COLUMN addr_text TEXT");
			executeAlterTable(db, "usr", "ADD COLUMN addr_tp TEXT default '1'");
		case 40:
			executeAlterTable(db, "store_pos", "ADD COLUMN use_tp TEXT default '1'");
		case 41:
			executeAlterTable(db, "db_svc_auth", "ADD COLUMN svc_grp_cd TEXT");
		case 42:
			// Drop-then-create rebuilds both tables at their current definition, and the rows they
			// held are lost.
			executeDropTable(db, new TDlv());
			executeCreateTable(db, new TDlv());
			executeDropTable(db, new TCallList());
			executeCreateTable(db, new TCallList());
		case 43: // 배달주소갱신
			// The single favourite-address table is removed and replaced by two new tables created
			// from their own definitions.
			executeDropTable(db, new TDlvAddrFvrt());
			executeCreateTable(db, new TDeliveryFavoriteDong());
			executeCreateTable(db, new TDeliveryFavoriteDetail());
		case DB_VERSION_2_1_4:
			executeAlterTable(db, "stlmt", "ADD COLUMN cd_corp_cd TEXT");
			executeAlterTable(db, "stlmt", "ADD COLUMN acq_corp_cd TEXT");
			executeAlterTable(db, "stlmt", "ADD COLUMN usr_uid INTEGER");
			executeAlterTable(db, "dlv", "ADD COLUMN edt_dttm TEXT");
			executeAlterTable(db, "kchn_print", "ADD COLUMN bill_print_yn TEXT default 'N'");
			executeAlterTable(db, "usr_auth", "ADD COLUMN usr_role_cd TEXT default 'DC'");
			executeCreateTable(db, new TStorePosCfg());
		case 45:
			executeDropTable(db, new TCurrCshHis());
			executeCreateTable(db, new TCurrCshHis());
			executeDropTable(db, new TCallList());
			executeCreateTable(db, new TCallList());
			executeDropTable(db, new TCurrCsh());
			executeCreateTable(db, new TCurrCsh());
		case 46:
			executeAlterTable(db, "stlmt", "ADD COLUMN cst_mb TEXT");
			executeAlterTable(db, "store_svc_his", "ADD COLUMN stlmt_dttm TEXT");
		case 47:
			executeAlterTable(db, "store", "ADD COLUMN migr_yn TEXT default 'N'");
			executeAlterTable(db, "store_svc_sts", "ADD COLUMN wdrw_req_dttm TEXT");
			executeAlterTable(db, "store_svc_sts", "ADD COLUMN wdrw_dttm TEXT");
			executeAlterTable(db, "stlmt", "ADD COLUMN crdt_his_uid INTEGER");
		case 48:
			executeAlterTable(db, "kchn_print", "ADD COLUMN kchn_print_com TEXT");
		case 49:
			executeAlterTable(db, "store_svc_his", "ADD COLUMN stlmt_amt INTEGER");
		case 50:
			executeCreateTable(db, new TRsvHis());
		case 51:
			executeAlterTable(db, "store_svc", "ADD COLUMN sms_chg_cnt INTEGER");
		case 52:
			executeAlterTable(db, "store", "ADD COLUMN store_tp TEXT default 'FP'");
			executeAlterTable(db, "kchn_print", "ADD COLUMN rcpt_print_yn TEXT default 'N'");
		case DB_VERSION_2_1_5: // 시 구 동 테이블 제거
			// TAddr is only dropped here and never recreated, so its name stays off the created
			// list for the rest of the pass.
			executeDropTable(db, new TAddr());
		case 54:
			executeAlterTable(db, "kchn_print", "ADD COLUMN pos_lnk_tp TEXT");
		case 55:
			executeAlterTable(db, "usr", "ADD COLUMN last_login_dttm TEXT");
			executeAlterTable(db, "pdt_pic", "ADD COLUMN use_yn TEXT default 'Y' NOT NULL");
			executeAlterTable(db, "pdt_pic", "ADD COLUMN edt_dttm TEXT");
			executeAlterTable(db, "pdt_icon", "ADD COLUMN use_yn TEXT default 'Y' NOT NULL");
			executeAlterTable(db, "pdt_icon", "ADD COLUMN edt_dttm TEXT");
		case 56: 
			executeAlterTable(db, "store", "ADD COLUMN migr_dttm TEXT");
			executeAlterTable(db, "store", "ADD COLUMN chrg_chg_ymd TEXT");
			executeAlterTable(db, "store_svc", "ADD COLUMN lite_sms_chg_cnt INTEGER");	
		case 57: 
			executeAlterTable(db, "store", "ADD COLUMN store_nm2 TEXT");
		// Both labels share one body: old versions 59 and 58 run the same steps, and 57 reaches
		// them after adding store_nm2.
		case 59: 
		case DB_VERSION_2_1_6:
			executeCreateTable(db, new TCustomerVisitInfo());
			executeAlterTable(db, "sale", "ADD COLUMN dft_cst_uid INTEGER");
			executeAlterTable(db, "sale", "ADD COLUMN dft_cst_auth_yn TEXT");
		case DB_VERSION_2_1_7: 
			executeAlterTable(db, "sale", "ADD COLUMN sale_sts TEXT");
			executeAlterTable(db, "sale", "ADD COLUMN rcpt_num TEXT");
			executeAlterTable(db, "odr", "ADD COLUMN pkg_yn TEXT default 'N'");
			executeCreateTable(db, new TStlmtErr());
		case 61: 
			executeAlterTable(db, "usr", "ADD COLUMN pw_chg_pln_ymd TEXT");
			executeAlterTable(db, "store_svc", "ADD COLUMN auth_use_yn TEXT default 'N'");			
			executeAlterTable(db, "store", "ADD COLUMN store_x INTEGER");	
			executeAlterTable(db, "store", "ADD COLUMN store_y INTEGER");	
			executeAlterTable(db, "store", "ADD COLUMN store_crm_tp TEXT default '1'");
		case 62:
			executeCreateTable(db, new TStoreCfg());
			executeAlterTable(db, "usr", "ADD COLUMN mb_auth_yn TEXT default 'N' NOT NULL");			
		case 63: 
			executeCreateTable(db, new TPdtOdrLast());
		case DB_VERSION_2_2_0:
			executeAlterTable(db, "sale", "ADD COLUMN dc_tp TEXT default '-1'");
			executeAlterTable(db, "sale", "ADD COLUMN dc_val NUMBER default 0");
			executeAlterTable(db, "odr", "ADD COLUMN dc_rt NUMBER default 0");
			executeAlterTable(db, "store_svc", "ADD COLUMN frcs_yn TEXT");
		case 65: 
			executeAlterTable(db, "stlmt", "ADD COLUMN dc_aply_min_amt NUMBER default 0");
		case DB_VERSION_2_2_1: // 2.2.1
			executeAlterTable(db, "odr", "ADD COLUMN kchn_print_yn TEXT default 'Y'");
			executeAlterTable(db, "sale", "ADD COLUMN rcv_cnfrm_usr_uid NUMBER default -1");
			executeAlterTable(db, "sale", "ADD COLUMN rcv_odr_num NUMBER default 0");
			executeAlterTable(db, "rsv", "ADD COLUMN store_open_ymd TEXT default '20991231' NOT NULL");
			executeAlterTable(db, "rsv", "ADD COLUMN sale_uid NUMBER default -1");
			executeAlterTable(db, "rsv", "ADD COLUMN stlmt_yn TEXT default 'N'");
			executeAlterTable(db, "rsv", "ADD COLUMN stlmt_uid NUMBER default -1");
			executeAlterTable(db, "rsv", "ADD COLUMN reg_dttm TEXT default '20991231' NOT NULL");
			// The only exit from the fall-through chain. Any step added for a newer version must
			// sit above this point to run.
			break;
		// Covers old versions the switch does not list, which leave the schema untouched.
		default:
			break;
		}

	}

	/**
	 * Records the name first, so later ALTERs in the same upgrade skip this already-current table.
	 * A table already listed (rebuilt by onCreate in this upgrade) is left as it is.
	 * Unlike onCreate, this assumes getIndices() is non-null.
	 */
	private void executeCreateTable(SQLiteDatabase db, TBase table) {
		if (m_arrCreatedTable.contains(table.getTableName()))
			return;
		m_arrCreatedTable.add(table.getTableName());
		db.execSQL(table.getTableCreateSql());
		// Only the CREATE TABLE statement and its indices run here. Unlike onCreate, no triggers
		// are created.
		for (int i = 0; i < table.getIndices().length; i++) {
			db.execSQL(table.getIndices()[i]);
		}
	}

	/**
	 * Removing the name first lets a later executeCreateTable in the same pass rebuild the table
	 * instead of skipping it. IF EXISTS means dropping a table that is already gone is not an
	 * error.
	 */
	private void executeDropTable(SQLiteDatabase db, TBase table) {
		m_arrCreatedTable.remove(table.getTableName());
		db.execSQL("DROP TABLE IF EXISTS '" + table.getTableName() + "'");
	}

	/**
	 * Appends the clause to ALTER TABLE and the table name. For example, ("store", "ADD COLUMN cmt
	 * TEXT") runs "ALTER TABLE store ADD COLUMN cmt TEXT".
	 */
	private void executeAlterTable(SQLiteDatabase db, String tableName,
			String remainedQuery) {
		// With no upgrade list yet, nothing is skipped and the ALTER always runs.
		if (m_arrCreatedTable == null) {

		} else {
			for (String createdTable : m_arrCreatedTable) {
				// This match ignores case, while executeCreateTable's contains() check is
				// case-sensitive. "STORE" therefore skips an ALTER here but would not block a
				// create.
				if (tableName.equalsIgnoreCase(createdTable)) {
					return;
				}
			}
		}
		db.execSQL("ALTER TABLE " + tableName + " " + remainedQuery);
	}

	/**
	 * Uses the same skip rule as executeAlterTable, then overwrites one column on every row and
	 * records the change for up-sync.
	 */
	private void executeUpdateTable(SQLiteDatabase db, TBase tableBase,
			String columnName, String columnValue) {
		if (m_arrCreatedTable == null) {

		} else {
			for (String createdTable : m_arrCreatedTable) {
				if (tableBase.getTableName().equalsIgnoreCase(createdTable)) {
					return;
				}
			}
		}
		// Has no WHERE clause. For example, ("cid_use_yn", "Y") on store_pos runs "UPDATE
		// <store_pos name> SET cid_use_yn = 'Y'" and changes every row.
		db.execSQL("UPDATE " + tableBase.getTableName() + " SET " + columnName + " = '" + columnValue + "'");
		// Carries the same column and value to the up-sync log, so the log entry matches the
		// UPDATE just run.
		ContentValues curValues = new ContentValues();
		curValues.put(columnName, columnValue);
		writeUpSync(db, tableBase, curValues);
	}

	/**
	 * Builds a DUpSyncLog with the action "update", the table, null, and the changed values. It
	 * passes this log to MyShopUpSync.writeUpSyncLog on the same database handle that ran the
	 * UPDATE.
	 */
	private void writeUpSync(SQLiteDatabase db, TBase table, ContentValues curValues) {
		DUpSyncLog log = new DUpSyncLog("update", table, null, curValues);
		MyShopUpSync.writeUpSyncLog(db, log);
	}
}
