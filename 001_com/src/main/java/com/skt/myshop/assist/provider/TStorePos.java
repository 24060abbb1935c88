/*
 * Supplies, through TBase overrides, the definition of the SQLite table store_pos: its name,
 * content URI, the column list it is created from, one unique index and its key column. Each row
 * is keyed by pos_uid and holds many settings as separate columns: Y/N flags, codes, counts,
 * margins, rates and receipt texts. Most of these columns carry defaults, so a row inserted with
 * little more than pos_nm still gets filled-in settings. The public CNM_ constants give other code
 * the column names, and getDbCreateInfos builds the schema from those same constants, so renaming
 * one renames the column everywhere it is used.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TStorePos extends TBase {

	public static final String TABLE_NAME = "store_pos";
	/**
	 * Appends the encoded segment store_pos to DbConst.CONTENT_URI, so this table's URI is the
	 * shared base with /store_pos on the end.
	 */
	public static final Uri CONTENT_URI = Uri.withAppendedPath(
			DbConst.CONTENT_URI, TABLE_NAME);

	/**
	 * Declared in the schema as INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the id when
	 * an insert leaves it out and does not hand out the id of a deleted row again; getIndices and
	 * getMainColumnNameIfLongType both point at this column.
	 */
	public static final String CNM_POS_UID = "pos_uid"; //       포스UID
	/**
	 * The schema uses the inherited COLUMN_INFO_STORE_UID for this column, so its SQL type and
	 * constraints come from that shared definition, not from this class.
	 */
	public static final String CNM_STORE_UID = "store_uid"; //    매장UID
	/**
	 * TEXT NOT NULL, the only column this class itself declares NOT NULL, so an insert without a
	 * POS name is rejected.
	 */
	public static final String CNM_POS_NM = "pos_nm"; //       포스명
	public static final String CNM_VAN_CD = "van_cd"; //       VAN사 코드
	/**
	 * This and the neighbouring text columns, van_cd through sale_tp_cd, are TEXT with an empty
	 * constraint string: no default and no NOT NULL, so they stay NULL until written.
	 */
	public static final String CNM_BRN = "brn"; //          사업자번호
	public static final String CNM_POS_SN = "pos_sn"; //       POS S/N
	public static final String CNM_IMEI = "imei"; //         IMEI
	public static final String CNM_VAN_PW = "van_pw"; //       VAN사 PW
	public static final String CNM_VAN_MBR_STORE_NUM = "van_mbr_store_num"; //     VAN사 가맹점번호
	public static final String CNM_SALE_TP_CD = "sale_tp_cd"; //         매출구분코드
	/**
	 * The _yn columns hold the strings 'Y' or 'N' as TEXT; this one defaults to 'N', as do
	 * rsv_use_yn and pkg_use_yn. A DEFAULT only applies when the insert leaves the column out, so
	 * an explicit NULL is still stored.
	 */
	public static final String CNM_DLV_USE_YN = "dlv_use_yn"; //         배달사용여부
	public static final String CNM_RSV_USE_YN = "rsv_use_yn"; //         예약사용여부
	public static final String CNM_PKG_USE_YN = "pkg_use_yn"; //         포장사용여부
	/**
	 * Defaults to 'Y', unlike the three flags just above it, which default to 'N'.
	 */
	public static final String CNM_AT_UTD_YN = "at_utd_yn"; //       자동차감여부
	public static final String CNM_SND_USE_YN = "snd_use_yn"; //         사운드사용여부
	/**
	 * INTEGER with no default, so it reads as NULL until a volume is saved.
	 */
	public static final String CNM_SND_VOL = "snd_vol"; //          사운드볼륨
	/**
	 * Each of the two PW_USE_YN flags defaults to 'N', and the password text it pairs with is TEXT
	 * with no default.
	 */
	public static final String CNM_DSP_LOCK_PW_USE_YN = "dsp_lock_pw_use_yn"; //     화면잠금PW사용여부
	public static final String CNM_DSP_LOCK_PW = "dsp_lock_pw"; //         화면잠금PW
	public static final String CNM_MNBX_PW_USE_YN = "mnbx_pw_use_yn"; //      금전함PW사용여부
	public static final String CNM_MNBX_PW = "mnbx_pw"; //              금전함PW
	/**
	 * A code kept as TEXT with the quoted default '1', so a new row stores the string '1' rather
	 * than a number.
	 */
	public static final String CNM_CST_CNT_USE_TP = "cst_cnt_use_tp"; //     고객수사용구분
	/**
	 * The schema defaults tbl_chg_kchn_print_yn, odr_cncl_kchn_print_yn, odr_cncl_cmt_yn,
	 * cls_odr_cncl_cmt_yn, dlv_rcpt_print_yn and dlv_odr_print_yn to 'Y'.
	 */
	public static final String CNM_TBL_CHG_KCHN_PRINT_YN = "tbl_chg_kchn_print_yn"; //    테이블변경주방인쇄여부
	public static final String CNM_ODR_CNCL_KCHN_PRINT_YN = "odr_cncl_kchn_print_yn"; //    주문취소주방인쇄여부
	public static final String CNM_ODR_CNCL_CMT_YN = "odr_cncl_cmt_yn"; //       주문취소코멘트여부
	public static final String CNM_CLS_ODR_CNCL_CMT_YN = "cls_odr_cncl_cmt_yn"; //   일괄취소주문코멘트여부
	public static final String CNM_DLV_RCPT_PRINT_YN = "dlv_rcpt_print_yn"; //      배달영수증인쇄여부
	public static final String CNM_DLV_ODR_PRINT_YN = "dlv_odr_print_yn"; //       배달주문인쇄여부
	/**
	 * Defaults to 'N', unlike the delivery receipt and delivery order flags above it, which
	 * default to 'Y'.
	 */
	public static final String CNM_DLV_ODR_KEEP_PRINT_YN = "dlv_odr_keep_print_yn"; //   배달주문보관인쇄여부
	/**
	 * cid_use_yn defaults to 'Y' and cd_stlmt_mnbx_open_yn to 'N'.
	 */
	public static final String CNM_CID_USE_YN = "cid_use_yn"; //          CID사용여부
	public static final String CNM_CD_STLMT_MNBX_OPEN_YN = "cd_stlmt_mnbx_open_yn"; //  카드결제금전함열기여부
	public static final String CNM_RCPT_PRINT_YN = "rcpt_print_yn"; //        영수증인쇄여부
	/**
	 * The receipt header has six fixed slots and the footer has three (rcpt_btm_msg1 to 3), each a
	 * nullable TEXT column with no default; another slot needs both a new constant and a new
	 * schema entry.
	 */
	public static final String CNM_RCPT_TOP_MSG_1 = "rcpt_top_msg1"; //      영수증상단메시지1
	public static final String CNM_RCPT_TOP_MSG_2 = "rcpt_top_msg2"; //      영수증상단메시지2
	public static final String CNM_RCPT_TOP_MSG_3 = "rcpt_top_msg3"; //      영수증상단메시지3
	public static final String CNM_RCPT_TOP_MSG_4 = "rcpt_top_msg4"; //      영수증상단메시지4 
	public static final String CNM_RCPT_TOP_MSG_5 = "rcpt_top_msg5"; //      영수증상단메시지5  
	public static final String CNM_RCPT_TOP_MSG_6 = "rcpt_top_msg6"; //      영수증상단메시지6  
	public static final String CNM_RCPT_BTM_MSG_1 = "rcpt_btm_msg1"; //     영수증하단메시지1
	public static final String CNM_RCPT_BTM_MSG_2 = "rcpt_btm_msg2"; //     영수증하단메시지2
	public static final String CNM_RCPT_BTM_MSG_3 = "rcpt_btm_msg3"; //     영수증하단메시지3
	/**
	 * The logo, point history and both keep-receipt flags default to 'N', while
	 * rcpt_pdt_lst_xcld_yn defaults to 'Y'.
	 */
	public static final String CNM_RCPT_TOP_LOGO_USE_YN = "rcpt_top_logo_use_yn"; //     영수증상단로고사용여부
	public static final String CNM_RCPT_PNT_HIS_PRINT_YN = "rcpt_pnt_his_print_yn"; //     영수증포인트이력인쇄여부
	public static final String CNM_CD_STLMT_KEEP_RCPT_PRINT_YN = "cd_stlmt_keep_rcpt_print_yn"; // 카드결제보관영수증인쇄여부 
	public static final String CNM_CSH_STLMT_KEEP_RCPT_PRINT_YN = "csh_stlmt_keep_rcpt_print_yn"; // 현금결제보관영수증인쇄여부 
	public static final String CNM_RCPT_PDT_LST_XCLD_YN = "rcpt_pdt_lst_xcld_yn"; //      영수증상품목록제외여부
	/**
	 * TEXT with no default, whereas print_cnt is INTEGER DEFAULT 1, so a new row prints one copy
	 * until changed.
	 */
	public static final String CNM_PRINT_FNT_SZ_CD = "print_fnt_sz_cd"; //	인쇄글자크기코드
	public static final String CNM_PRINT_CNT = "print_cnt"; //	인쇄수
	/**
	 * tbl_use_tm_alm_yn defaults to 'Y' and tbl_use_alm_tm is INTEGER DEFAULT 1.
	 */
	public static final String CNM_TBL_USE_TM_ALM_YN = "tbl_use_tm_alm_yn"; //	테이블사용시간알림여부
	public static final String CNM_TBL_USE_ALM_TM = "tbl_use_alm_tm"; //	테이블사용알림시간
	/**
	 * rsv_alm_yn defaults to 'N', and the two alarm minute columns are INTEGER with no default, so
	 * they are NULL until set.
	 */
	public static final String CNM_RSV_ALM_YN = "rsv_alm_yn"; //	예약알림여부
	public static final String CNM_RSV_ALM_MIN1 = "rsv_alm_min1"; //	예약알림분1
	public static final String CNM_RSV_ALM_MIN2 = "rsv_alm_min2"; //	예약알림분2
	/**
	 * tmp_cls_use_yn and blc_print_yn default to 'Y'; the four print flags from pdt_sale_print_yn
	 * to sale_cncl_print_yn default to 'N'.
	 */
	public static final String CNM_TMP_CLS_USE_YN = "tmp_cls_use_yn"; //	임시마감사용여부
	public static final String CNM_BLC_PRINT_YN = "blc_print_yn"; //	잔액인쇄여부
	public static final String CNM_PDT_SALE_PRINT_YN = "pdt_sale_print_yn"; //	상품판매인쇄여부
	public static final String CNM_DC_PRINT_YN = "dc_print_yn"; //	할인인쇄여부
	public static final String CNM_CRDT_STLMT_PRINT_YN = "crdt_stlmt_print_yn"; //	외상결제인쇄여부
	public static final String CNM_SALE_CNCL_PRINT_YN = "sale_cncl_print_yn"; //	매출취소인쇄여부
	/**
	 * TEXT with no default and no NOT NULL.
	 */
	public static final String CNM_MSR_TP_CD = "msr_tp_cd";
	public static final String CNM_RCPT_PRINT_CD = "rcpt_print_cd"; //	영수증인쇄코드
	/**
	 * Each attached device has a code, port and speed triple: code and port are TEXT and speed is
	 * INTEGER, all with no default. The same layout repeats for snpd_ and cid_.
	 */
	public static final String CNM_BCD_SCN_CD = "bcd_scn_cd"; //	바코드스캐너코드
	public static final String CNM_BCD_SCN_PORT = "bcd_scn_port"; //	바코드스캐너포트
	public static final String CNM_BCD_SCN_SPD = "bcd_scn_spd"; //	바코드스캐너보오율
	public static final String CNM_SNPD_CD = "snpd_cd"; //	스냅드로어코드
	public static final String CNM_SNPD_PORT = "snpd_port"; //	스냅드로어포트
	public static final String CNM_SNPD_SPD = "snpd_spd"; //	스냅드로어보오율
	public static final String CNM_CID_CD = "cid_cd"; //	CID코드
	public static final String CNM_CID_PORT = "cid_port"; //	CID포트
	public static final String CNM_CID_SPD = "cid_spd"; //	CID보오율
	/**
	 * TEXT with no default, like the device columns above it.
	 */
	public static final String CNM_DL_DSP_CD = "dl_dsp_cd";
	/**
	 * Stored as TEXT with no default; the schema declares no date type, so the value is whatever
	 * string the writer supplies.
	 */
	public static final String CNM_INSTL_YMD = "instl_ymd"; //	설치일자
	public static final String CNM_POS_CMT = "pos_cmt"; //	POS코멘트
	/**
	 * The customer and kitchen order print flags default to 'Y'; rcpt_bcd_print_yn and tip_use_yn
	 * default to 'N'.
	 */
	public static final String CNM_CST_ODR_PRINT_YN = "cst_odr_print_yn"; //	고객주문인쇄여부
	public static final String CNM_KCHN_ODR_PRINT_YN = "kchn_odr_print_yn"; //	주방주문인쇄여부
	public static final String CNM_RCPT_BCD_PRINT_YN = "rcpt_bcd_print_yn"; //    영수증바코드인쇄여부
	public static final String CNM_TIP_USE_YN = "tip_use_yn"; //         Tip사용여부
	/**
	 * tip_dc_use_yn and csh_cncl_rcpt_print_yn both default to 'Y'.
	 */
	public static final String CNM_TIP_DC_USE_YN = "tip_dc_use_yn"; //      Tip할인사용여부
	public static final String CNM_CSH_CNCL_RCPT_PRINT_YN = "csh_cncl_rcpt_print_yn"; // 현금취소영수증인쇄여부
	/**
	 * TEXT with the unquoted DEFAULT 1; under SQLite's TEXT affinity that integer default is
	 * stored as the text '1', the same as the quoted code defaults elsewhere in this table.
	 */
	public static final String CNM_RCPT_PRINT_TP = "rcpt_print_tp"; //   영수증출력구분
	/**
	 * Defaults to 'N'.
	 */
	public static final String CNM_STORE_PNT_USE_YN = "store_pnt_use_yn"; //	매장 포인트 사용여부
	/**
	 * INTEGER with no default, so a POS row has NULL here until it is linked.
	 */
	public static final String CNM_STK_UID = "stk_uid"; //	재고관리UID
	/**
	 * INTEGER DEFAULT 1, as is kchn_odr_print_cnt.
	 */
	public static final String CNM_CST_ODR_PRINT_CNT = "cst_odr_print_cnt"; //	고객주문인쇄건수
	public static final String CNM_KCHN_ODR_PRINT_CNT = "kchn_odr_print_cnt"; //	주방주문인쇄건수
	/**
	 * TEXT DEFAULT '0', as is tbl_sz_tp; cst_sign_print_yn between them defaults to 'N'.
	 */
	public static final String CNM_PDT_DSP_TP = "pdt_dsp_tp"; //	상품속성표현타입
	public static final String CNM_CST_SIGN_PRINT_YN = "cst_sign_print_yn"; //	고객서명인쇄여부
	public static final String CNM_TBL_SZ_TP = "tbl_sz_tp"; //	테이블크기구분	
	/**
	 * TEXT with no default.
	 */
	public static final String CNM_LNK_SVC_RSV = "lnk_svc_rsv"; //	연동서비스 예약사항
	
	/**
	 * For the customer order, the kitchen order and the receipt, the top margin is INTEGER DEFAULT
	 * 0 and the bottom margin INTEGER DEFAULT 1.
	 */
	public static final String CNM_CST_ODR_TOP_MGN = "cst_odr_top_mgn"; // 고객주문상단여백
	public static final String CNM_CST_ODR_BTM_MGN = "cst_odr_btm_mgn"; // 고객주문하단여백
	public static final String CNM_KCHN_ODR_TOP_MGN = "kchn_odr_top_mgn"; // 주방주문상단여백
	public static final String CNM_KCHN_ODR_BTM_MGN = "kchn_odr_btm_mgn"; // 주방주문하단여백
	public static final String CNM_RCPT_TOP_MGN = "rcpt_top_mgn"; // 영수증상단여백
	public static final String CNM_RCPT_BTM_MGN = "rcpt_btm_mgn"; // 영수증하단여백

	/**
	 * Defaults to 'N'.
	 */
	public static final String CNM_STAMP_USE_YN = "stamp_use_yn"; // 스탬프 사용여부
	/**
	 * REAL, so fractional rates can be stored; vat_rt defaults to 10 and tip_rt to 0.
	 */
	public static final String CNM_VAT_RT = "vat_rt"; // 부가세율
	public static final String CNM_TIP_RT = "tip_rt"; // TIP율
	/**
	 * wt_bcd_use_yn defaults to 'N', and wt_bcd_tp is TEXT DEFAULT '1'.
	 */
	public static final String CNM_WT_BCD_USE_YN = "wt_bcd_use_yn"; // 가중치바코드사용여부
	public static final String CNM_WT_BCD_TP = "wt_bcd_tp"; // 가중치바코드타입
	/**
	 * Defaults to 'N'; odr_inpt_prcs_tp and use_tp below are TEXT DEFAULT '1'.
	 */
	public static final String CNM_RCPT_PRINT_KCHN_PRINT_USE_YN = "rcpt_print_kchn_print_use_yn"; // 영수증출력주방출력사용여부
	public static final String CNM_ODR_INPT_PRCS_TP = "odr_inpt_prcs_tp"; // 주문입력처리타입
	public static final String CNM_USE_TP = "use_tp"; // 사용여부타입


	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// Lists pos_uid first, then the inherited store_uid definition, then one entry per
		// constant above in declaration order; the third argument is the constraint text, where ""
		// adds no default and no NOT NULL. A new column needs both a constant and an entry in this
		// array.
		return new ColumnNameType[] {
				new ColumnNameType(CNM_POS_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT"), //	pos_uid
				COLUMN_INFO_STORE_UID, // store_uid 
				new ColumnNameType(CNM_POS_NM, "TEXT", "NOT NULL"), // 	pos_nm
				new ColumnNameType(CNM_VAN_CD, "TEXT", ""), // 	van_cd
				new ColumnNameType(CNM_BRN, "TEXT", ""), // 	brn
				new ColumnNameType(CNM_POS_SN, "TEXT", ""), // 	pos_sn
				new ColumnNameType(CNM_IMEI, "TEXT", ""), // 	imei
				new ColumnNameType(CNM_VAN_PW, "TEXT", ""), // 	van_pw
				new ColumnNameType(CNM_VAN_MBR_STORE_NUM, "TEXT", ""), // 	van_mbr_store_num
				new ColumnNameType(CNM_SALE_TP_CD, "TEXT", ""), // 	sale_tp_cd
				new ColumnNameType(CNM_DLV_USE_YN, "TEXT", "DEFAULT 'N'"), // 	dlv_use_yn
				new ColumnNameType(CNM_RSV_USE_YN, "TEXT", "DEFAULT 'N'"), // 	rsv_use_yn
				new ColumnNameType(CNM_PKG_USE_YN, "TEXT", "DEFAULT 'N'"), // 	pkg_use_yn
				new ColumnNameType(CNM_AT_UTD_YN, "TEXT", "DEFAULT 'Y'"), // 	at_utd_yn
				new ColumnNameType(CNM_SND_USE_YN, "TEXT", "DEFAULT 'N'"), // 	snd_use_yn
				new ColumnNameType(CNM_SND_VOL, "INTEGER", ""), // 	snd_vol
				new ColumnNameType(CNM_DSP_LOCK_PW_USE_YN, "TEXT", "DEFAULT 'N'"), // 	dsp_lock_pw_use_yn
				new ColumnNameType(CNM_DSP_LOCK_PW, "TEXT", ""), // 	dsp_lock_pw
				new ColumnNameType(CNM_MNBX_PW_USE_YN, "TEXT", "DEFAULT 'N'"), // 	mnbx_pw_use_yn
				new ColumnNameType(CNM_MNBX_PW, "TEXT", ""), // 	mnbx_pw
				new ColumnNameType(CNM_CST_CNT_USE_TP, "TEXT", "DEFAULT '1'"), // 	cst_cnt_use_tp
				new ColumnNameType(CNM_TBL_CHG_KCHN_PRINT_YN, "TEXT", "DEFAULT 'Y'"), // 	tbl_chg_kchn_print_yn
				new ColumnNameType(CNM_ODR_CNCL_KCHN_PRINT_YN, "TEXT", "DEFAULT 'Y'"), // 	odr_cncl_kchn_print_yn
				new ColumnNameType(CNM_ODR_CNCL_CMT_YN, "TEXT", "DEFAULT 'Y'"), // 	odr_cncl_cmt_yn
				new ColumnNameType(CNM_CLS_ODR_CNCL_CMT_YN, "TEXT", "DEFAULT 'Y'"), // 	cls_odr_cncl_cmt_yn
				new ColumnNameType(CNM_DLV_RCPT_PRINT_YN, "TEXT", "DEFAULT 'Y'"), // 	dlv_rcpt_print_yn
				new ColumnNameType(CNM_DLV_ODR_PRINT_YN, "TEXT", "DEFAULT 'Y'"), // 	dlv_odr_print_yn
				new ColumnNameType(CNM_DLV_ODR_KEEP_PRINT_YN, "TEXT", "DEFAULT 'N'"), // 	dlv_odr_keep_print_yn
				new ColumnNameType(CNM_CID_USE_YN, "TEXT", "DEFAULT 'Y'"), // 	cid_use_yn
				new ColumnNameType(CNM_CD_STLMT_MNBX_OPEN_YN, "TEXT", "DEFAULT 'N'"), // 	cd_stlmt_mnbx_open_yn
				new ColumnNameType(CNM_RCPT_PRINT_YN, "TEXT", "DEFAULT 'Y'"), // 	rcpt_print_yn
				new ColumnNameType(CNM_RCPT_TOP_MSG_1, "TEXT", ""), // 	rcpt_top_msg1
				new ColumnNameType(CNM_RCPT_TOP_MSG_2, "TEXT", ""), // 	rcpt_top_msg2
				new ColumnNameType(CNM_RCPT_TOP_MSG_3, "TEXT", ""), // 	rcpt_top_msg3
				new ColumnNameType(CNM_RCPT_TOP_MSG_4, "TEXT", ""), // 	rcpt_top_msg4
				new ColumnNameType(CNM_RCPT_TOP_MSG_5, "TEXT", ""), // 	rcpt_top_msg5
				new ColumnNameType(CNM_RCPT_TOP_MSG_6, "TEXT", ""), // 	rcpt_top_msg6
				new ColumnNameType(CNM_RCPT_BTM_MSG_1, "TEXT", ""), // 	rcpt_btm_msg1
				new ColumnNameType(CNM_RCPT_BTM_MSG_2, "TEXT", ""), // 	rcpt_btm_msg2
				new ColumnNameType(CNM_RCPT_BTM_MSG_3, "TEXT", ""), // 	rcpt_btm_msg3
				new ColumnNameType(CNM_RCPT_TOP_LOGO_USE_YN, "TEXT", "DEFAULT 'N'"), // 	rcpt_top_logo_use_yn
				new ColumnNameType(CNM_RCPT_PNT_HIS_PRINT_YN, "TEXT", "DEFAULT 'N'"), // 	rcpt_pnt_his_print_yn
				new ColumnNameType(CNM_CD_STLMT_KEEP_RCPT_PRINT_YN, "TEXT", "DEFAULT 'N'"), // 	cd_stlmt_keep_rcpt_print_yn
				new ColumnNameType(CNM_CSH_STLMT_KEEP_RCPT_PRINT_YN, "TEXT", "DEFAULT 'N'"), // 	csh_stlmt_keep_rcpt_print_yn
				new ColumnNameType(CNM_RCPT_PDT_LST_XCLD_YN, "TEXT", "DEFAULT 'Y'"), // 	rcpt_pdt_lst_xcld_yn
				new ColumnNameType(CNM_PRINT_FNT_SZ_CD, "TEXT", ""), // 	print_fnt_sz_cd
				new ColumnNameType(CNM_PRINT_CNT, "INTEGER", "DEFAULT 1"), // 	print_cnt
				new ColumnNameType(CNM_TBL_USE_TM_ALM_YN, "TEXT", "DEFAULT 'Y'"), // 	tbl_use_tm_alm_yn
				new ColumnNameType(CNM_TBL_USE_ALM_TM, "INTEGER", "DEFAULT 1"), // 	tbl_use_alm_tm
				new ColumnNameType(CNM_RSV_ALM_YN, "TEXT", "DEFAULT 'N'"), // 	rsv_alm_yn
				new ColumnNameType(CNM_RSV_ALM_MIN1, "INTEGER", ""), // 	rsv_alm_min1
				new ColumnNameType(CNM_RSV_ALM_MIN2, "INTEGER", ""), // 	rsv_alm_min2
				new ColumnNameType(CNM_TMP_CLS_USE_YN, "TEXT", "DEFAULT 'Y'"), // 	tmp_cls_use_yn
				new ColumnNameType(CNM_BLC_PRINT_YN, "TEXT", "DEFAULT 'Y'"), // 	blc_print_yn
				new ColumnNameType(CNM_PDT_SALE_PRINT_YN, "TEXT", "DEFAULT 'N'"), // 	pdt_sale_print_yn
				new ColumnNameType(CNM_DC_PRINT_YN, "TEXT", "DEFAULT 'N'"), // 	dc_print_yn
				new ColumnNameType(CNM_CRDT_STLMT_PRINT_YN, "TEXT", "DEFAULT 'N'"), // 	crdt_stlmt_print_yn
				new ColumnNameType(CNM_SALE_CNCL_PRINT_YN, "TEXT", "DEFAULT 'N'"), // 	sale_cncl_print_yn
				new ColumnNameType(CNM_MSR_TP_CD, "TEXT", ""), // 	msr_tp_cd
				new ColumnNameType(CNM_RCPT_PRINT_CD, "TEXT", ""), // 	rcpt_print_cd
				new ColumnNameType(CNM_BCD_SCN_CD, "TEXT", ""), // 	bcd_scn_cd
				new ColumnNameType(CNM_BCD_SCN_PORT, "TEXT", ""), // 	bcd_scn_port
				new ColumnNameType(CNM_BCD_SCN_SPD, "INTEGER", ""), // 	bcd_scn_spd
				new ColumnNameType(CNM_SNPD_CD, "TEXT", ""), // 	snpd_cd
				new ColumnNameType(CNM_SNPD_PORT, "TEXT", ""), // 	snpd_port
				new ColumnNameType(CNM_SNPD_SPD, "INTEGER", ""), // 	snpd_spd
				new ColumnNameType(CNM_CID_CD, "TEXT", ""), // 	cid_cd
				new ColumnNameType(CNM_CID_PORT, "TEXT", ""), // 	cid_port
				new ColumnNameType(CNM_CID_SPD, "INTEGER", ""), // 	cid_spd
				new ColumnNameType(CNM_DL_DSP_CD, "TEXT", ""), // 	dl_dsp_cd
				new ColumnNameType(CNM_INSTL_YMD, "TEXT", ""), // 	instl_ymd
				new ColumnNameType(CNM_POS_CMT, "TEXT", ""), // 	pos_cmt
				new ColumnNameType(CNM_CST_ODR_PRINT_YN, "TEXT", "DEFAULT 'Y'"), // 	cst_odr_print_yn
				new ColumnNameType(CNM_KCHN_ODR_PRINT_YN, "TEXT", "DEFAULT 'Y'"), // 	kchn_odr_print_yn
				new ColumnNameType(CNM_RCPT_BCD_PRINT_YN, "TEXT", "DEFAULT 'N'"), // 	rcpt_bcd_print_yn
				new ColumnNameType(CNM_TIP_USE_YN, "TEXT", "DEFAULT 'N'"), // 	tip_use_yn
				new ColumnNameType(CNM_TIP_DC_USE_YN, "TEXT", "DEFAULT 'Y'"), // 	tip_dc_use_yn
				new ColumnNameType(CNM_CSH_CNCL_RCPT_PRINT_YN, "TEXT", "DEFAULT 'Y'"), // 	csh_cncl_rcpt_print_yn
				new ColumnNameType(CNM_RCPT_PRINT_TP, "TEXT", "DEFAULT 1"), // 	rcpt_print_tp
				new ColumnNameType(CNM_STORE_PNT_USE_YN, "TEXT", "DEFAULT 'N'"), // 	store_pnt_use_yn
				new ColumnNameType(CNM_STK_UID, "INTEGER", ""), // 	stk_uid
				new ColumnNameType(CNM_CST_ODR_PRINT_CNT, "INTEGER", "DEFAULT 1"), // 	cst_odr_print_cnt
				new ColumnNameType(CNM_KCHN_ODR_PRINT_CNT, "INTEGER", "DEFAULT 1"), // 	kchn_odr_print_cnt
				new ColumnNameType(CNM_PDT_DSP_TP, "TEXT", "DEFAULT '0'"), // 	pdt_dsp_tp
				new ColumnNameType(CNM_CST_SIGN_PRINT_YN, "TEXT", "DEFAULT 'N'"), // 	cst_sign_print_yn
				new ColumnNameType(CNM_TBL_SZ_TP, "TEXT", "DEFAULT '0'"), // 	tbl_sz_tp
				new ColumnNameType(CNM_LNK_SVC_RSV, "TEXT", ""), // 	lnk_svc_rsv
				new ColumnNameType(CNM_CST_ODR_TOP_MGN, "INTEGER", "DEFAULT 0"), // 	cst_odr_top_mgn
				new ColumnNameType(CNM_CST_ODR_BTM_MGN, "INTEGER", "DEFAULT 1"), // 	cst_odr_btm_mgn
				new ColumnNameType(CNM_KCHN_ODR_TOP_MGN, "INTEGER", "DEFAULT 0"), // 	kchn_odr_top_mgn
				new ColumnNameType(CNM_KCHN_ODR_BTM_MGN, "INTEGER", "DEFAULT 1"), // 	kchn_odr_btm_mgn
				new ColumnNameType(CNM_RCPT_TOP_MGN, "INTEGER", "DEFAULT 0"), // 	rcpt_top_mgn
				new ColumnNameType(CNM_RCPT_BTM_MGN, "INTEGER", "DEFAULT 1"), // 	rcpt_btm_mgn
				new ColumnNameType(CNM_STAMP_USE_YN, "TEXT", "DEFAULT 'N'"), // 	stamp_use_yn
				new ColumnNameType(CNM_VAT_RT, "REAL", "DEFAULT 10"), // 	vat_rt
				new ColumnNameType(CNM_TIP_RT, "REAL", "DEFAULT 0"), // 	tip_rt
				new ColumnNameType(CNM_WT_BCD_USE_YN, "TEXT", "DEFAULT 'N'"), // 	wt_bcd_use_yn
				new ColumnNameType(CNM_WT_BCD_TP, "TEXT", "DEFAULT '1'"), // 	wt_bcd_tp
				new ColumnNameType(CNM_RCPT_PRINT_KCHN_PRINT_USE_YN, "TEXT", "DEFAULT 'N'"), // 	rcpt_print_kchn_print_use_yn
				new ColumnNameType(CNM_ODR_INPT_PRCS_TP, "TEXT", "DEFAULT '1'"), // 	odr_inpt_prcs_tp
				new ColumnNameType(CNM_USE_TP, "TEXT", "DEFAULT '1'"), // 	use_tp

		};
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String[] getCreateTriggers() {
		return null;
	}

	@Override
	public String[] getIndices() {
		// Expands to CREATE UNIQUE INDEX store_pos_pk ON store_pos ( pos_uid ASC ); this is the
		// only index the method returns.
		final String uniqueStr = "CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " + CNM_POS_UID + " ASC );";
		return new String [] {uniqueStr};
	}

	@Override
	public int getTableType() {
		// Returns the same value as TStorePart.getTableType.
		return 2;
	}

	@Override
	public String getMainColumnNameIfLongType() {
		// Names pos_uid, the INTEGER auto-increment key, as this table's main column.
		return TStorePos.CNM_POS_UID;
	}

}
