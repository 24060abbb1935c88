/*
 * Reads one store service definition from the current row of a cursor and passes the 29 values in
 * order to the DStoreSvc constructor. Text flag columns are converted to booleans along the way;
 * every other value is read in the type the constructor expects.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DStoreSvc;

public class InDStoreSvc extends DStoreSvc {
	/**
	 * Takes 29 positional parameters, many of them adjacent Strings such as the join, edit and
	 * service URLs. An argument moved out of place still compiles, so keep this list, the super
	 * call and createInstance in step.
	 */
	InDStoreSvc(long storeSvcUid, String storeSvcNm, int svcAmt,
			boolean svcVldYn, long prtStoreSvcUid, String sbpPdtId,
			String svcCmt, String svcGrpCd, String svcCd, String svcTp, String joinUrl,
			String edtUrl, String svcUrl, String chrgTp, boolean stlmtMdtryYn,
			boolean mbrJoinYn, boolean termsYn, int odr, String joinMtdTp,
			boolean posIconDspYn, String apkNm, boolean dspYn, int smsChgCnt,
			int liteSmsChgCnt, boolean authUseYn, String svcId, String svcStsCd,
			boolean focYn,  String focEndYmd) {
		super(storeSvcUid, storeSvcNm, svcAmt, svcVldYn, prtStoreSvcUid,
				sbpPdtId, svcCmt, svcGrpCd, svcCd, svcTp, joinUrl, edtUrl, svcUrl,
				chrgTp, stlmtMdtryYn, mbrJoinYn, termsYn, odr, joinMtdTp,
				posIconDspYn, apkNm, dspYn, smsChgCnt, liteSmsChgCnt, authUseYn,
				svcId, svcStsCd, focYn, focEndYmd);
	}

	/**
	 * Every column is read without an existence check, so the query must select all 29. The eight
	 * columns ending in _yn go through DbUtils.getBoolean. svc_amt, odr, sms_chg_cnt and
	 * lite_sms_chg_cnt are read with getInt, the two uids with getLong, and foc_end_ymd stays a
	 * string. The cursor must already sit on a row.
	 */
	static final InDStoreSvc createInstance(Cursor cursor) {
		return new InDStoreSvc(
				  cursor.getLong(cursor.getColumnIndex("store_svc_uid"))
				, cursor.getString(cursor.getColumnIndex("store_svc_nm"))
				, cursor.getInt(cursor.getColumnIndex("svc_amt"))
				, DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("svc_vld_yn")))
				, cursor.getLong(cursor.getColumnIndex("prt_store_svc_uid"))
				, cursor.getString(cursor.getColumnIndex("sbp_pdt_id"))
				, cursor.getString(cursor.getColumnIndex("svc_cmt"))
				, cursor.getString(cursor.getColumnIndex("svc_grp_cd"))
				, cursor.getString(cursor.getColumnIndex("svc_cd"))
				, cursor.getString(cursor.getColumnIndex("svc_tp"))
				, cursor.getString(cursor.getColumnIndex("join_url"))
				, cursor.getString(cursor.getColumnIndex("edt_url"))
				, cursor.getString(cursor.getColumnIndex("svc_url"))
				, cursor.getString(cursor.getColumnIndex("chrg_tp"))
				, DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("stlmt_mdtry_yn")))
				, DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("mbr_join_yn")))
				, DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("terms_yn")))
				, cursor.getInt(cursor.getColumnIndex("odr"))
				, cursor.getString(cursor.getColumnIndex("join_mtd_tp"))
				, DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("pos_icon_dsp_yn")))
				, cursor.getString(cursor.getColumnIndex("apk_nm"))
				, DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("dsp_yn")))
				, cursor.getInt(cursor.getColumnIndex("sms_chg_cnt"))
				, cursor.getInt(cursor.getColumnIndex("lite_sms_chg_cnt"))
				, DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("auth_use_yn")))
				, cursor.getString(cursor.getColumnIndex("svc_id"))
				, cursor.getString(cursor.getColumnIndex("svc_sts_cd"))
				, DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("foc_yn")))
				, cursor.getString(cursor.getColumnIndex("foc_end_ymd"))
		);
	}
}
