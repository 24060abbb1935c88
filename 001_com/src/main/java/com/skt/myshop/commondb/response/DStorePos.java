/*
 * Caches one row of the store_pos settings as a process-wide singleton and lets callers edit it in
 * memory and write the edits back. getInstance queries DbConst.GETTER_URI with the selection
 * "get_store_pos" and builds the object from the first row through createInstance. It then fills
 * an empty brn from DStore and registers a ContentObserver on TStorePos.CONTENT_URI that clears
 * the cached instance when that data changes. Each setter checks its input, ignores a value equal
 * to the current one, and otherwise records the column in a pending ContentValues while updating
 * the field. commit sends those pending columns as one update command through
 * ContentResolver.bulkInsert on DbCommand.CONTENT_URI, resets the query cache and returns the
 * instance getInstance gives back; getInstance and the observer swap the shared instance under one
 * static lock.
 */
package com.skt.myshop.commondb.response;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStorePos;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.request.DbCacheQueryData;

import java.util.ArrayList;

/**
 * The constructor is private, so instances are built only by createInstance, which only
 * getInstance calls. Every caller of getInstance shares the one cached object, so a setter called
 * by one caller changes what every other holder reads until the instance is dropped and reloaded.
 */
public class DStorePos extends AbstractDbResponse {
	/**
	 * The cached row. It is null until the first getInstance that finds a row, and it goes back to
	 * null through init, through the observer when the watched URI changes, or when getInstance
	 * sees a different ContentResolver.
	 */
	private static DStorePos s_instance = null;
	/**
	 * Table name written into the update command that commit builds; it must match the table the
	 * provider applies updates to.
	 */
	private static final String TABLE_NAME = "store_pos";
	/**
	 * Lock taken by getInstance and by the observer's onChange, so a reload and an invalidation of
	 * s_instance can't interleave.
	 */
	private static Object s_mutex = new Object();

	private long m_lPosUid;
	private long m_lStoreUid;
	private String m_strPosNm;
	private String m_strVanCd;
	private String m_strBrn;
	private String m_strPosSn;
	private String m_strImei;
	private String m_strVanPw;
	private String m_strVanMbrStoreNum;
	private String m_strSaleTpCd;
	private boolean m_isDlvUseYn;
	private boolean m_isRsvUseYn;
	private boolean m_isPkgUseYn;
	private boolean m_isAtUtdYn;
	private boolean m_isSndUseYn;
	private int m_nSndVol;
	private boolean m_isDspLockPwUseYn;
	private String m_strDspLockPw;
	private boolean m_isMnbxPwUseYn;
	private String m_strMnbxPw;
	private String m_strCstCntUseTp;
	private boolean m_isTblChgKchnPrintYn;
	private boolean m_isOdrCnclKchnPrintYn;
	private boolean m_isOdrCnclCmtYn;
	private boolean m_isClsOdrCnclCmtYn;
	private boolean m_isDlvRcptPrintYn;
	private boolean m_isDlvOdrPrintYn;
	private boolean m_isDlvOdrKeepPrintYn;
	private boolean m_isCidUseYn;
	private boolean m_isCdStlmtMnbxOpenYn;
	private boolean m_isRcptPrintYn;
	private String m_strRcptTopMsg1;
	private String m_strRcptTopMsg2;
	private String m_strRcptTopMsg3;
	private String m_strRcptTopMsg4;
	private String m_strRcptTopMsg5;
	private String m_strRcptTopMsg6;
	private String m_strRcptBtmMsg1;
	private String m_strRcptBtmMsg2;
	private String m_strRcptBtmMsg3;
	private boolean m_isRcptTopLogoUseYn;
	private boolean m_isRcptPntHisPrintYn;
	private boolean m_isCdStlmtKeepRcptPrintYn;
	private boolean m_isCshStlmtKeepRcptPrintYn;
	private boolean m_isRcptPdtLstXcldYn;
	private String m_strPrintFntSzCd;
	private int m_nPrintCnt;
	private boolean m_isTblUseTmAlmYn;
	private int m_nTblUseAlmTm;
	private boolean m_isRsvAlmYn;
	private int m_nRsvAlmMin1;
	private int m_nRsvAlmMin2;
	private boolean m_isTmpClsUseYn;
	private boolean m_isBlcPrintYn;
	private boolean m_isPdtSalePrintYn;
	private boolean m_isDcPrintYn;
	private boolean m_isCrdtStlmtPrintYn;
	private boolean m_isSaleCnclPrintYn;
	private String m_strMsrTpCd;
	private String m_strRcptPrintCd;
	private String m_strBcdScnCd;
	private String m_strBcdScnPort;
	private long m_lBcdScnSpd;
	private String m_strSnpdCd;
	private String m_strSnpdPort;
	private long m_lSnpdSpd;
	private String m_strCidCd;
	private String m_strCidPort;
	private long m_lCidSpd;
	private String m_strDlDspCd;
	private String m_strInstlYmd;
	private String m_strPosCmt;
	private boolean m_isCstOdrPrintYn;
	private boolean m_isKchnOdrPrintYn;
	private boolean m_isRcptBcdPrintYn;
	private boolean m_isTipUseYn;
	private boolean m_isTipDcUseYn;
	private boolean m_isCshCnclRcptPrintYn;
    private String m_strRcptPrintTp;
    private boolean m_isStorePntUseYn;
    private long m_lStkUid;
    private int m_nCstOdrPrintCnt;
    private int m_nKchnOdrPrintCnt;
    private String m_strPdtDspTp;
    private boolean m_isCstSignPrintYn;
    private String m_strTblSzTp;
    private int m_nCstOdrTopMgn;
    private int m_nCstOdrBtmMgn;
    private int m_nKchnOdrTopMgn;
    private int m_nKchnOdrBtmMgn;
    private int m_nRcptTopMgn;
    private int m_nRcptBtmMgn;
    private boolean m_isStampUseYn;
    /**
     * A float despite its l prefix, read with Cursor.getFloat and changed through setVatRt;
     * m_lTipRt below is the same.
     */
    private float  m_lVatRt;
    private float  m_lTipRt;    
    private boolean m_isWtBcdUseYn;
    private String m_strWtBcdTp;
    private boolean m_isRcptPrintKchnPrintUseYn;
    private String  m_strOdrInptPrcsTp;
    private String  m_strUseTp;

	/**
	 * Resolver the instance was loaded through. getInstance compares it by reference with the
	 * caller's resolver and drops the instance on a mismatch, and the observer is registered and
	 * unregistered on this resolver.
	 */
	private ContentResolver m_objCr = null;
	/**
	 * Observer registered for this instance on TStorePos.CONTENT_URI; kept here so the instance
	 * can be unregistered when it is replaced.
	 */
	private ContentObserver m_objObserver = null;
	/**
	 * Column changes collected by the setters and not yet written. null means nothing is pending;
	 * the first recorded change creates it and commit sets it back to null after sending.
	 */
	private ContentValues m_objUpdateValues = null;

	/**
	 * Drops the cached reference so the next getInstance queries the provider again.
	 */
	public static final void init() {
		DStorePos.s_instance = null;
	}

	/**
	 * Returns the cached row, loading it when there is none, or null when the provider returns no
	 * cursor or a cursor without rows. The whole lookup runs while holding s_mutex, including the
	 * provider query and the call into DStore made by checkDBValid.
	 */
	public static final DStorePos getInstance(Context context) {
		// Logged before the lock is taken, so the printed reference can change before the lock is
		// acquired.
		Trace.DebugDB("DStorePos, s_instance : " + s_instance);

		synchronized (DStorePos.s_mutex) {
			final ContentResolver cr = context.getContentResolver();

			// An instance loaded through another ContentResolver, or without one, is discarded.
			// Its observer is first unregistered from the resolver it was registered on, then the
			// reload below runs against the caller's resolver.
			if (DStorePos.s_instance != null
					&& (DStorePos.s_instance.m_objCr == null || DStorePos.s_instance.m_objCr != cr)) {
				if (DStorePos.s_instance.m_objCr != null
						&& DStorePos.s_instance.m_objObserver != null)
					DStorePos.s_instance.m_objCr
							.unregisterContentObserver(DStorePos.s_instance.m_objObserver);
				DStorePos.s_instance = null;
			}

			// Reached on first use, after init, after the observer has cleared the instance, or
			// after the mismatch above.
			if (DStorePos.s_instance == null) {
				// The getter URI is queried with "get_store_pos" as the selection and null
				// projection, arguments and sort order; which rows come back is up to the
				// provider.
				final Cursor cursor = cr.query(DbConst.GETTER_URI, null,
						"get_store_pos", null, null);
				if (cursor != null) {
					try {
						// Only the first row is used; with no rows s_instance stays null and
						// getInstance returns null.
						if (cursor.moveToFirst() == true) {
							DStorePos.s_instance = DStorePos
									.createInstance(cursor);
							// The resolver is stored before the observer exists, because both
							// onChange and later getInstance calls read it through s_instance.
							DStorePos.s_instance.m_objCr = cr;
							// Built with a null Handler; onChange takes the same mutex as
							// getInstance before touching the shared reference.
							DStorePos.s_instance.m_objObserver = new ContentObserver(
									null) {
								@Override
								public void onChange(boolean selfChange) {
									Trace.DebugDB("Store POS data Changed!!!!");

									synchronized (DStorePos.s_mutex) {
										// Whatever instance is cached when the change arrives has
										// this observer unregistered from its resolver, and the
										// reference is cleared either way. Holders of the old
										// object keep reading their old values until they call
										// getInstance again.
										if (DStorePos.s_instance != null
												&& DStorePos.s_instance.m_objCr != null)
											DStorePos.s_instance.m_objCr
													.unregisterContentObserver(this);
										DStorePos.s_instance = null;
									}
								}
							};


							// Runs after the resolver and observer fields are set and before
							// registration. setBrn inside it only changes the field and the
							// pending values, so no database write happens here; the fallback brn
							// reaches the table only if commit is called on this instance.
							DStorePos.checkDBValid(context, DStorePos.s_instance);


							// notifyForDescendants is true, so changes reported on URIs below
							// TStorePos.CONTENT_URI also clear the cache.
							DStorePos.s_instance.m_objCr.registerContentObserver(
									TStorePos.CONTENT_URI, true,
									DStorePos.s_instance.m_objObserver);

						}
					} finally {
						// The cursor is closed on every path, including when building the instance
						// throws.
						cursor.close();
					}
				}
			}

			// Returned while still holding the lock; the caller gets the instance as it stood at
			// that moment, or null.
			return DStorePos.s_instance;
		}
	}

	// Falls back to the store's business registration number when the POS row has none.
	private static void checkDBValid(Context context, DStorePos objPos) {

		// Reads the brn loaded from the cursor, before any setter has run on this new instance.
		String strTmp = objPos.getBrn();

		// TextUtils.isEmpty is true for both null and "", so either one triggers the fallback.
		if (TextUtils.isEmpty(strTmp)) {

			// setBrn applies its limit of 10 to the value from DStore as well, and records it as a
			// pending brn change. For a row loaded with brn null and a store brn "1234567890",
			// getBrn returns that value at once and a later commit writes it to store_pos.
			objPos.setBrn(DStore.getInstance(context).getBrn());
		}

	}

	/**
	 * Builds an instance from the cursor's current row, which getInstance has moved to the first
	 * row. Columns are looked up by name and passed by position, so the order here must match the
	 * constructor's parameter list exactly. Many neighbouring parameters share a type, so two
	 * swapped arguments would still compile. Flag columns are read as strings and turned into
	 * booleans with DbUtils.getBoolean, the reading side of the DbUtils.getDbBoolStr used by the
	 * setters.
	 */
	private static DStorePos createInstance(Cursor cursor) {
		return new DStorePos(cursor.getLong(cursor
				.getColumnIndex("pos_uid")), cursor.getLong(cursor
				.getColumnIndex("store_uid")), cursor.getString(cursor
				.getColumnIndex("pos_nm")), cursor.getString(cursor
				.getColumnIndex("van_cd")), cursor.getString(cursor
				.getColumnIndex("brn")), cursor.getString(cursor
				.getColumnIndex("pos_sn")), cursor.getString(cursor
				.getColumnIndex("imei")), cursor.getString(cursor
				.getColumnIndex("van_pw")), cursor.getString(cursor
				.getColumnIndex("van_mbr_store_num")),
				cursor.getString(cursor.getColumnIndex("sale_tp_cd")),

				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("dlv_use_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("rsv_use_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("pkg_use_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("at_utd_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("snd_use_yn"))), cursor
						.getInt(cursor.getColumnIndex("snd_vol")),

				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("dsp_lock_pw_use_yn"))), cursor
						.getString(cursor.getColumnIndex("dsp_lock_pw")),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("mnbx_pw_use_yn"))), cursor
						.getString(cursor.getColumnIndex("mnbx_pw")),
				cursor.getString(cursor.getColumnIndex("cst_cnt_use_tp")),

				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("tbl_chg_kchn_print_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("odr_cncl_kchn_print_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("odr_cncl_cmt_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("cls_odr_cncl_cmt_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("dlv_rcpt_print_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("dlv_odr_print_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("dlv_odr_keep_print_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("cid_use_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("cd_stlmt_mnbx_open_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("rcpt_print_yn"))),

				cursor.getString(cursor.getColumnIndex("rcpt_top_msg1")),
				cursor.getString(cursor.getColumnIndex("rcpt_top_msg2")),
				cursor.getString(cursor.getColumnIndex("rcpt_top_msg3")),
				cursor.getString(cursor.getColumnIndex("rcpt_top_msg4")),
				cursor.getString(cursor.getColumnIndex("rcpt_top_msg5")),
				cursor.getString(cursor.getColumnIndex("rcpt_top_msg6")),
				cursor.getString(cursor.getColumnIndex("rcpt_btm_msg1")),
				cursor.getString(cursor.getColumnIndex("rcpt_btm_msg2")),
				cursor.getString(cursor.getColumnIndex("rcpt_btm_msg3")),

				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("rcpt_top_logo_use_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("rcpt_pnt_his_print_yn"))), DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("cd_stlmt_keep_rcpt_print_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("csh_stlmt_keep_rcpt_print_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("rcpt_pdt_lst_xcld_yn"))),
				cursor.getString(cursor
						.getColumnIndex("print_fnt_sz_cd")),
						cursor.getInt(cursor
										.getColumnIndex("print_cnt")),
				
				DbUtils.getBoolean(cursor
						.getString(cursor
										.getColumnIndex("tbl_use_tm_alm_yn"))), 
				cursor.getInt(cursor
						.getColumnIndex("tbl_use_alm_tm")),

				DbUtils.getBoolean(cursor
						.getString(cursor
										.getColumnIndex("rsv_alm_yn"))),
				cursor.getInt(cursor
						.getColumnIndex("rsv_alm_min1")),
				cursor.getInt(cursor
						.getColumnIndex("rsv_alm_min2")),
						
				DbUtils.getBoolean(cursor
						.getString(cursor
										.getColumnIndex("tmp_cls_use_yn"))),
				DbUtils.getBoolean(cursor
						.getString(cursor
										.getColumnIndex("blc_print_yn"))),
				DbUtils.getBoolean(cursor
						.getString(cursor
										.getColumnIndex("pdt_sale_print_yn"))),
				DbUtils.getBoolean(cursor
						.getString(cursor
										.getColumnIndex("dc_print_yn"))),
				DbUtils.getBoolean(cursor
						.getString(cursor
										.getColumnIndex("crdt_stlmt_print_yn"))),
				DbUtils.getBoolean(cursor
						.getString(cursor
										.getColumnIndex("sale_cncl_print_yn"))),
										
				cursor.getString(cursor
						.getColumnIndex("msr_tp_cd")),
				cursor.getString(cursor
						.getColumnIndex("rcpt_print_cd")),
				cursor.getString(cursor
						.getColumnIndex("bcd_scn_cd")),
				cursor.getString(cursor
						.getColumnIndex("bcd_scn_port")),
				cursor.getLong(cursor
						.getColumnIndex("bcd_scn_spd")),
				cursor.getString(cursor
						.getColumnIndex("snpd_cd")),
				cursor.getString(cursor
						.getColumnIndex("snpd_port")),
				cursor.getLong(cursor
						.getColumnIndex("snpd_spd")),
				cursor.getString(cursor
						.getColumnIndex("cid_cd")),
				cursor.getString(cursor
						.getColumnIndex("cid_port")),
				cursor.getLong(cursor
						.getColumnIndex("cid_spd")),						
				cursor.getString(cursor
						.getColumnIndex("dl_dsp_cd")),
				cursor.getString(cursor
						.getColumnIndex("instl_ymd")),
				cursor.getString(cursor
						.getColumnIndex("pos_cmt")),

				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("cst_odr_print_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("kchn_odr_print_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("rcpt_bcd_print_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("tip_use_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("tip_dc_use_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("csh_cncl_rcpt_print_yn"))),

				cursor.getString(cursor
						.getColumnIndex("rcpt_print_tp")),
				
				DbUtils.getBoolean(cursor.getString(cursor
						.getColumnIndex("store_pnt_use_yn"))),
						cursor.getLong(cursor
										.getColumnIndex("stk_uid")),
						
						cursor.getInt(cursor
										.getColumnIndex("cst_odr_print_cnt")),
						cursor.getInt(cursor
										.getColumnIndex("kchn_odr_print_cnt")),
										
						cursor.getString(cursor
										.getColumnIndex("pdt_dsp_tp")),
						DbUtils.getBoolean(cursor.getString(cursor
										.getColumnIndex("cst_sign_print_yn"))),
						
						cursor.getString(cursor
								.getColumnIndex("tbl_sz_tp")),
						cursor.getInt(cursor
								.getColumnIndex("cst_odr_top_mgn")),
						cursor.getInt(cursor
								.getColumnIndex("cst_odr_btm_mgn")),
						cursor.getInt(cursor
								.getColumnIndex("kchn_odr_top_mgn")),
						cursor.getInt(cursor
								.getColumnIndex("kchn_odr_btm_mgn")),
						cursor.getInt(cursor
								.getColumnIndex("rcpt_top_mgn")),
						cursor.getInt(cursor
								.getColumnIndex("rcpt_btm_mgn")),
				
				DbUtils.getBoolean(cursor
						.getString(cursor
										.getColumnIndex("stamp_use_yn"))),

				cursor.getFloat(cursor.getColumnIndex("vat_rt")),cursor.getFloat(cursor.getColumnIndex("tip_rt"))  ,
				
				DbUtils.getBoolean(cursor
						.getString(cursor
										.getColumnIndex("wt_bcd_use_yn"))),
				cursor.getString(cursor
						.getColumnIndex("wt_bcd_tp")),
				DbUtils.getBoolean(cursor
						.getString(cursor
										.getColumnIndex("rcpt_print_kchn_print_use_yn"))),
				cursor.getString(cursor
						.getColumnIndex("odr_inpt_prcs_tp")),
				cursor.getString(cursor
						.getColumnIndex("use_tp"))						
						);
	}

	/**
	 * Copies each argument into its field and passes pos_uid to AbstractDbResponse. The pending
	 * ContentValues, resolver and observer stay null here; getInstance sets the resolver and
	 * observer, and the setters create the pending values.
	 */
	private DStorePos(

			long pos_uid, long store_uid, String pos_nm, String van_cd,
			String brn, String pos_sn, String imei, String van_pw,
			String van_mbr_store_num, String sale_tp_cd, boolean dlv_use_yn,
			boolean rsv_use_yn, boolean pkg_use_yn, boolean at_utd_yn,
			boolean snd_use_yn, int snd_vol, boolean dsp_lock_pw_use_yn,
			String dsp_lock_pw, boolean mnbx_pw_use_yn, String mnbx_pw,
			String cst_cnt_use_tp, boolean tbl_chg_kchn_print_yn,
			boolean odr_cncl_kchn_print_yn, boolean odr_cncl_cmt_yn,
			boolean cls_odr_cncl_cmt_yn, boolean dlv_rcpt_print_yn,
			boolean dlv_odr_print_yn, boolean dlv_odr_keep_print_yn,
			boolean cid_use_yn, boolean cd_stlmt_mnbx_open_yn,
			boolean rcpt_print_yn, String rcpt_top_msg1, String rcpt_top_msg2,
			String rcpt_top_msg3, String rcpt_top_msg4, String rcpt_top_msg5,
			String rcpt_top_msg6, String rcpt_btm_msg1, String rcpt_btm_msg2,
			String rcpt_btm_msg3,
			boolean rcpt_top_logo_use_yn, boolean rcpt_pnt_his_print_yn,
			boolean cd_stlmt_keep_rcpt_print_yn,
			boolean csh_stlmt_keep_rcpt_print_yn,
			boolean rcpt_pdt_lst_xcld_yn, String print_fnt_sz_cd, int print_cnt,
			boolean tbl_use_tm_alm_yn, int tbl_use_alm_tm, boolean rsv_alm_yn,
			int rsv_alm_min_1, int rsv_alm_min_2, boolean tmp_cls_use_yn,
							
			boolean blc_print_yn, boolean pdt_sale_print_yn, boolean dc_print_yn,
			boolean crdt_stlmt_print_yn, boolean sale_cncl_print_yn,
			
			String  msr_tp_cd , String  rcpt_print_cd , String  bcd_scn_cd ,
			String  bcd_scn_port , long  bcd_scn_spd , String  snpd_cd ,
			String  snpd_port , long snpd_spd, String cid_cd , String cid_port , 
			long  cid_spd ,  String  dl_dsp_cd , String  instl_ymd , String  pos_cmt ,
											
			boolean cst_odr_print_yn, boolean kchn_odr_print_yn,
			boolean rcpt_bcd_print_yn, boolean tip_use_yn, boolean tip_dc_use_yn,boolean csh_cncl_rcpt_print_yn ,
			String  rcpt_print_tp, 		
			
			boolean store_pnt_use_yn , 
			long stk_uid , int cst_odr_print_cnt, int kchn_odr_print_cnt , String pdt_dsp_tp ,
			
			boolean cst_sign_print_yn , String	tbl_sz_tp ,
			int	cst_odr_top_mgn ,
			int cst_odr_btm_mgn  ,
			int kchn_odr_top_mgn ,
			int kchn_odr_btm_mgn ,
			int rcpt_top_mgn ,
			int rcpt_btm_mgn, 
			boolean stamp_use_yn , float vat_rt, float tip_rt , boolean wt_bcd_use_yn  , String wt_bcd_tp,boolean rcpt_print_kchn_print_use_yn , String odr_inpt_prcs_tp,
			String 	 use_tp

	) {

		// The same pos_uid also goes into m_lPosUid, which getPosUid returns and commit uses in
		// its where clause.
		super(pos_uid);

		m_lPosUid = pos_uid;
		m_lStoreUid = store_uid;
		m_strPosNm = pos_nm;
		m_strVanCd = van_cd;
		m_strBrn = brn;
		m_strPosSn = pos_sn;
		m_strImei = imei;
		m_strVanPw = van_pw;
		m_strVanMbrStoreNum = van_mbr_store_num;
		m_strSaleTpCd = sale_tp_cd;
		m_isDlvUseYn = dlv_use_yn;
		m_isRsvUseYn = rsv_use_yn;
		m_isPkgUseYn = pkg_use_yn;
		m_isAtUtdYn = at_utd_yn;
		m_isSndUseYn = snd_use_yn;
		m_nSndVol = snd_vol;
		m_isDspLockPwUseYn = dsp_lock_pw_use_yn;
		m_strDspLockPw = dsp_lock_pw;
		m_isMnbxPwUseYn = mnbx_pw_use_yn;
		m_strMnbxPw = mnbx_pw;
		m_strCstCntUseTp = cst_cnt_use_tp;
		m_isTblChgKchnPrintYn = tbl_chg_kchn_print_yn;
		m_isOdrCnclKchnPrintYn = odr_cncl_kchn_print_yn;
		m_isOdrCnclCmtYn = odr_cncl_cmt_yn;
		m_isClsOdrCnclCmtYn = cls_odr_cncl_cmt_yn;
		m_isDlvRcptPrintYn = dlv_rcpt_print_yn;
		m_isDlvOdrPrintYn = dlv_odr_print_yn;
		m_isDlvOdrKeepPrintYn = dlv_odr_keep_print_yn;
		m_isCidUseYn = cid_use_yn;
		m_isCdStlmtMnbxOpenYn = cd_stlmt_mnbx_open_yn;
		m_isRcptPrintYn = rcpt_print_yn;
		m_strRcptTopMsg1 = rcpt_top_msg1;
		m_strRcptTopMsg2 = rcpt_top_msg2;
		m_strRcptTopMsg3 = rcpt_top_msg3;
		m_strRcptTopMsg4 = rcpt_top_msg4;
		m_strRcptTopMsg5 = rcpt_top_msg5;
		m_strRcptTopMsg6 = rcpt_top_msg6;
		m_strRcptBtmMsg1 = rcpt_btm_msg1;
		m_strRcptBtmMsg2 = rcpt_btm_msg2;
		m_strRcptBtmMsg3 = rcpt_btm_msg3;
		m_isRcptTopLogoUseYn = rcpt_top_logo_use_yn;
		m_isRcptPntHisPrintYn = rcpt_pnt_his_print_yn;
		m_isCdStlmtKeepRcptPrintYn = cd_stlmt_keep_rcpt_print_yn;
		m_isCshStlmtKeepRcptPrintYn = csh_stlmt_keep_rcpt_print_yn;
		m_isRcptPdtLstXcldYn = rcpt_pdt_lst_xcld_yn;
		m_strPrintFntSzCd = print_fnt_sz_cd;
		m_nPrintCnt = print_cnt;
		
		m_isTblUseTmAlmYn = tbl_use_tm_alm_yn;
		m_nTblUseAlmTm = tbl_use_alm_tm;

		m_isRsvAlmYn = rsv_alm_yn;
		m_nRsvAlmMin1 = rsv_alm_min_1;
		m_nRsvAlmMin2 = rsv_alm_min_2;

		m_isTmpClsUseYn = tmp_cls_use_yn;
		
		m_isBlcPrintYn = blc_print_yn;
		m_isPdtSalePrintYn = pdt_sale_print_yn;
		m_isDcPrintYn = dc_print_yn;
		m_isCrdtStlmtPrintYn = crdt_stlmt_print_yn;
		m_isSaleCnclPrintYn = sale_cncl_print_yn;
		
		m_strMsrTpCd = msr_tp_cd;
		m_strRcptPrintCd = rcpt_print_cd;
		m_strBcdScnCd = bcd_scn_cd;
		m_strBcdScnPort = bcd_scn_port;
		m_lBcdScnSpd = bcd_scn_spd;
		m_strSnpdCd = snpd_cd;
		m_strSnpdPort = snpd_port;
		m_lSnpdSpd = snpd_spd;
		m_strCidCd = cid_cd;
		m_strCidPort = cid_port;
		m_lCidSpd = cid_spd;
		m_strDlDspCd = dl_dsp_cd;
		m_strInstlYmd = instl_ymd;
		m_strPosCmt = pos_cmt;
		m_isCstOdrPrintYn = cst_odr_print_yn;
		m_isKchnOdrPrintYn = kchn_odr_print_yn;
		m_isRcptBcdPrintYn = rcpt_bcd_print_yn;
		m_isTipUseYn = tip_use_yn;
		m_isTipDcUseYn = tip_dc_use_yn;
		m_isCshCnclRcptPrintYn =csh_cncl_rcpt_print_yn;	
        m_strRcptPrintTp= rcpt_print_tp;	
        m_isStorePntUseYn= store_pnt_use_yn;
		m_lStkUid = stk_uid;
		m_nCstOdrPrintCnt = cst_odr_print_cnt ;
		m_nKchnOdrPrintCnt = kchn_odr_print_cnt;
        m_strPdtDspTp=pdt_dsp_tp ;
        m_isCstSignPrintYn = cst_sign_print_yn;
        m_strTblSzTp = 	tbl_sz_tp;
        m_nCstOdrTopMgn  = 	cst_odr_top_mgn;
        m_nCstOdrBtmMgn = 	cst_odr_btm_mgn ;
        m_nKchnOdrTopMgn = 	kchn_odr_top_mgn ;
        m_nKchnOdrBtmMgn=    kchn_odr_btm_mgn ;
        m_nRcptTopMgn = 	rcpt_top_mgn ;
        m_nRcptBtmMgn = 	rcpt_btm_mgn ;
        
        m_isStampUseYn= 	stamp_use_yn ;
        // vat_rt and tip_rt arrive as floats from Cursor.getFloat and are compared with != in
        // their setters.
        m_lVatRt = 	vat_rt ;
        m_lTipRt =  tip_rt ;

        m_isWtBcdUseYn= wt_bcd_use_yn ;
        m_strWtBcdTp = wt_bcd_tp ;
        m_isRcptPrintKchnPrintUseYn =   rcpt_print_kchn_print_use_yn ;
        m_strOdrInptPrcsTp =    odr_inpt_prcs_tp ;
        m_strUseTp = use_tp ;

	}

	/**
	 * Writes the pending changes and returns a reloaded instance. With nothing pending it returns
	 * this without touching the database. After a write it returns getInstance(context) when
	 * bulkInsert reports more than zero rows and null otherwise. getInstance can return this same
	 * object if the observer hasn't cleared it yet, or a newly read one if it has.
	 */
	public DStorePos commit(final Context context) {
		DStorePos objResult = this;

		if (m_objUpdateValues != null) {
			int result = 0;

			final ContentResolver cr = context.getContentResolver();
			final ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();

			// The command keys go into the same ContentValues as the changed columns. No setter
			// uses the keys command, table_name or where, so they don't overwrite a column value.
			// For pos uid 7 after setVanCd("A") and setPrintCnt(2), the map holds van_cd A,
			// print_cnt 2, command update, table_name store_pos and where "pos_uid = 7".
			m_objUpdateValues.put("command",
					"update");
			m_objUpdateValues.put("table_name", DStorePos.TABLE_NAME);
			// The where clause is built from the numeric pos uid, so it has no quoting and always
			// targets the single row this instance was read from.
			m_objUpdateValues.put(
					"where",
					new StringBuilder()
							.append("pos_uid").append(" = ")
							.append(getPosUid()).toString());
			// The batch sent to bulkInsert holds just this one command.
			dbCommands.add(m_objUpdateValues);

			if (dbCommands.isEmpty() == false) {
				final ContentValues[] arrValues = new ContentValues[dbCommands
						.size()];
				// result keeps the count bulkInsert returns; if nothing were sent it would stay 0
				// and commit would return null.
				result = cr.bulkInsert(DbCommand.CONTENT_URI,
						dbCommands.toArray(arrValues));
			}
			
			// The query cache is reset whether or not the write reported any rows.
			DbCacheQueryData.initCacheData();

			// Pending values are dropped even when the write reported 0 rows. Calling commit again
			// after that sends nothing, while the fields still hold the edited values.
			m_objUpdateValues = null;
			objResult = result > 0 ? getInstance(context) : null;
		}

		return objResult;

	}

	/**
	 * Getters return the in-memory field, which already includes setter changes not yet committed.
	 * This value also forms the where clause used by commit.
	 */
	public long getPosUid() {
		return m_lPosUid;
	}

	public long getStoreUid() {
		return m_lStoreUid;
	}

	public String getPosNm() {
		return m_strPosNm;
	}

	public String getVanCd() {
		return m_strVanCd;
	}

	/**
	 * After getInstance this holds the DStore value when the loaded row had an empty brn.
	 */
	public String getBrn() {
		return m_strBrn;
	}

	public String getPosSn() {
		return m_strPosSn;
	}

	public String getImei() {
		return m_strImei;
	}

	public String getVanPw() {
		return m_strVanPw;
	}

	public String getVanMbrStoreNum() {
		return m_strVanMbrStoreNum;
	}

	/**
	 * Returns "DPMT" when the stored code is null or empty, so callers always get a non-empty
	 * code: a stored "" gives "DPMT", a stored "X" gives "X".
	 */
	public String getSaleTpCd() {

		if (TextUtils.isEmpty(m_strSaleTpCd)) {

			return "DPMT";
		}else {
			return m_strSaleTpCd;
		}

	}

	/**
	 * Returns the stored code without the "DPMT" default, so it can be null or empty.
	 */
	public String getRawSaleTpCd() {
		return m_strSaleTpCd;
	}

	public boolean isDlvUseYn() {
		return m_isDlvUseYn;
	}

	public boolean isRsvUseYn() {
		return m_isRsvUseYn;
	}

	public boolean isPkgUseYn() {
		return m_isPkgUseYn;
	}

	public boolean isAtUtdYn() {
		return m_isAtUtdYn;
	}

	public boolean isSndUseYn() {
		return m_isSndUseYn;
	}

	/**
	 * Either the loaded snd_vol or the last value accepted by setSndVol, which rejects anything
	 * above 9999.
	 */
	public int getSndVol() {
		return m_nSndVol;
	}

	public boolean isDspLockPwUseYn() {
		return m_isDspLockPwUseYn;
	}

	public String getDspLockPw() {
		return m_strDspLockPw;
	}

	public boolean isMnbxPwUseYn() {
		return m_isMnbxPwUseYn;
	}

	public String getMnbxPw() {
		return m_strMnbxPw;
	}

	public String getCstCntUseTp() {
		return m_strCstCntUseTp;
	}

	public boolean isTblChgKchnPrintYn() {
		return m_isTblChgKchnPrintYn;
	}

	public boolean isOdrCnclKchnPrintYn() {
		return m_isOdrCnclKchnPrintYn;
	}

	public boolean isOdrCnclCmtYn() {
		return m_isOdrCnclCmtYn;
	}

	public boolean isClsOdrCnclCmtYn() {
		return m_isClsOdrCnclCmtYn;
	}

	public boolean isDlvRcptPrintYn() {
		return m_isDlvRcptPrintYn;
	}

	public boolean isDlvOdrPrintYn() {
		return m_isDlvOdrPrintYn;
	}

	public boolean isDlvOdrKeepPrintYn() {
		return m_isDlvOdrKeepPrintYn;
	}

	public boolean isCidUseYn() {
		return m_isCidUseYn;
	}

	public boolean isCdStlmtMnbxOpenYn() {
		return m_isCdStlmtMnbxOpenYn;
	}

	public boolean isRcptPrintYn() {
		return m_isRcptPrintYn;
	}

	public String getRcptTopMsg1() {
		return m_strRcptTopMsg1;
	}

	public String getRcptTopMsg2() {
		return m_strRcptTopMsg2;
	}

	public String getRcptTopMsg3() {
		return m_strRcptTopMsg3;
	}

	public String getRcptTopMsg4() {
		return m_strRcptTopMsg4;
	}

	public String getRcptTopMsg5() {
		return m_strRcptTopMsg5;
	}

	public String getRcptTopMsg6() {
		return m_strRcptTopMsg6;
	}

	public String getRcptBtmMsg1() {
		return m_strRcptBtmMsg1;
	}

	public String getRcptBtmMsg2() {
		return m_strRcptBtmMsg2;
	}

	public String getRcptBtmMsg3() {
		return m_strRcptBtmMsg3;
	}

	public boolean isRcptTopLogoUseYn() {
		return m_isRcptTopLogoUseYn;
	}

	public boolean isRcptPntHisPrintYn() {
		return m_isRcptPntHisPrintYn;
	}

	public boolean isCdStlmtKeepRcptPrintYn() {
		return m_isCdStlmtKeepRcptPrintYn;
	}

	public boolean isCshStlmtKeepRcptPrintYn() {
		return m_isCshStlmtKeepRcptPrintYn;
	}

	public boolean isRcptPdtLstXcldYn() {
		return m_isRcptPdtLstXcldYn;
	}

	public String getPrintFntSzCd() {
		return m_strPrintFntSzCd;
	}

	/**
	 * setPrintCnt rejects values above 9999 before this field changes.
	 */
	public int getPrintCnt() {
		return m_nPrintCnt;
	}

	public boolean isTblUseTmAlmYn() {
		return m_isTblUseTmAlmYn;
	}

	/**
	 * setTblUseAlmTm rejects values above 99 before this field changes.
	 */
	public int getTblUseAlmTm() {
		return m_nTblUseAlmTm;
	}

	public boolean isRsvAlmYn() {
		return m_isRsvAlmYn;
	}

	public int getRsvAlmMin1() {
		return m_nRsvAlmMin1;
	}

	public int getRsvAlmMin2() {
		return m_nRsvAlmMin2;
	}

	public boolean isTmpClsUseYn() {
		return m_isTmpClsUseYn;
	}

	public boolean isBlcPrintYn() {
	    return m_isBlcPrintYn;
	}
	
	public boolean isPdtSalePrintYn() {
	    return m_isPdtSalePrintYn;
	}
	
	public boolean isDcPrintYn() {
	    return m_isDcPrintYn;
	}
	
	public boolean isCrdtStlmtPrintYn() {
	    return m_isCrdtStlmtPrintYn;
	}	
	
	public boolean isSaleCnclPrintYn() {
	    return m_isSaleCnclPrintYn;
	}		
	
	public String getMsrTpCd() {
		return m_strMsrTpCd;
	}
	
	public String getRcptPrintCd() {
		return m_strRcptPrintCd;
	}
	
	public String getBcdScnCd() {
		return m_strBcdScnCd;
	}
	
	public String getBcdScnPort() {
		return m_strBcdScnPort;
	}
	
	/**
	 * Loaded with Cursor.getLong; setBcdScnSpd puts it back as a long, so the column round-trips
	 * without conversion.
	 */
	public long getBcdScnSpd() {
		return m_lBcdScnSpd;
	}
	
	public String getSnpdCd() {
		return m_strSnpdCd;
	}
	
	public String getSnpdPort() {
		return m_strSnpdPort;
	}
	
	public long getSnpdSpd() {
		return m_lSnpdSpd;
	}
	
	public String getCidCd() {
		return m_strCidCd;
	}
	
	public String getCidPort() {
		return m_strCidPort;
	}
	
	public long getCidSpd() {
		return m_lCidSpd;
	}
	
	public String getDlDspCd() {
		return m_strDlDspCd;
	}
	
	public String getInstlYmd() {
		return m_strInstlYmd;
	}
	
	public String getPosCmt() {
		return m_strPosCmt;
	}
	
	public boolean isCstOdrPrintYn() {
	    return m_isCstOdrPrintYn;
	}
	
	public boolean isKchnOdrPrintYn() {
	    return m_isKchnOdrPrintYn;
	}
	
	public boolean isRcptBcdPrintYn() {
	    return m_isRcptBcdPrintYn;
	}
	
	public boolean isTipUseYn() {
	    return m_isTipUseYn;
	}
	
	public boolean isTipDcUseYn() {
	    return m_isTipDcUseYn;
	}
	
	public boolean isCshCnclRcptPrintYn() {
	    return m_isCshCnclRcptPrintYn;
	}

	public String getRcptPrintTp() {
		return m_strRcptPrintTp;
	}	
	
    public boolean isStorePntUseYn() {
        return m_isStorePntUseYn;
    }	
	
    public long getStkUid() {
        return m_lStkUid;
    }
    
    public int getCstOdrPrintCnt() {
        return m_nCstOdrPrintCnt;
    }
    
    public int getKchnOdrPrintCnt() {
        return m_nKchnOdrPrintCnt;
    }
    
    public String getPdtDspTp() {
    	return m_strPdtDspTp;
    	
    }
    
    public boolean isCstSignPrintYn() {
        return m_isCstSignPrintYn;
    }
    
    public String getTblSzTp() {
    	return m_strTblSzTp;
    	
    }
    
    public int getCstOdrTopMgn() {
    	return m_nCstOdrTopMgn;
    	
    }
    public int getCstOdrBtmMgn() {
    	return m_nCstOdrBtmMgn;
    	
    }
    public int getKchnOdrTopMgn() {
    	return m_nKchnOdrTopMgn;
    	
    }
    public int getKchnOdrBtmMgn() {
    	return m_nKchnOdrBtmMgn;
    	
    }

    public int getRcptTopMgn() {
    	return m_nRcptTopMgn;
    	
    }
    
    public int getRcptBtmMgn() {
    	return m_nRcptBtmMgn;
    	
    }
    
    public boolean isStampUseYn() {
        return m_isStampUseYn;
    }

    /**
     * Returns the float loaded from vat_rt or the last value accepted by setVatRt.
     */
    public float getVatRt() {
    	return m_lVatRt;
    }
    
    public float getTipRt() {
    	return m_lTipRt;
    }
    
    public boolean isWtBcdUseYn() {
        return m_isWtBcdUseYn;
    }

 	public String getWtBcdTp() {
 		return m_strWtBcdTp;
 	}

    public boolean isRcptPrintKchnPrintUseYn() {
        return m_isRcptPrintKchnPrintUseYn;
    }

 	/**
 	 * Null only if the column was null on load; setOdrInptPrcsTp turns a null argument into "1".
 	 */
 	public String getOdrInptPrcsTp() {
 		return m_strOdrInptPrcsTp;
 	}	
 	
 	/**
 	 * As with getOdrInptPrcsTp, setUseTp turns a null argument into "1", so null can only come
 	 * from the loaded row.
 	 */
 	public String getUseTp() {
 		return m_strUseTp;
 	}	
 	
	/**
	 * String setters share this pattern. The argument is checked against a limit, here 16, through
	 * DbUtils.isValidVarTypeLen, and IllegalArgumentException is thrown on failure. null is then
	 * stored as "", and only a value that differs from the field is recorded. Recording creates
	 * the pending ContentValues on first use, puts the column and updates the field, so getters
	 * see the change at once but the table changes only on commit.
	 */
	public void setVanCd(String vanCd) {

		// The check sees the raw argument, before null is replaced with "".
		if (!DbUtils.isValidVarTypeLen(vanCd, 16)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (vanCd == null)
			vanCd = "";

		// The comparison is done on the new value. If the field was loaded as null and the caller
		// passes null or "", then "".equals(null) is false, so an empty van_cd is recorded and
		// written on commit.
		if (vanCd.equals(m_strVanCd) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			// put replaces any earlier pending value for the same column, so setting van_cd twice
			// before commit sends only the last value.
			m_objUpdateValues.put("van_cd", vanCd);
			m_strVanCd = vanCd;

		}
	}
	
	/**
	 * Limit 10. checkDBValid also goes through here when it copies the brn from DStore.
	 */
	public void setBrn(String brn) {

		if (!DbUtils.isValidVarTypeLen(brn, 10)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (brn == null)
			brn = "";

		if (brn.equals(m_strBrn) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("brn", brn);
			m_strBrn = brn;

		}
	}
		

	/**
	 * Limit 50, otherwise the same flow as setVanCd.
	 */
	public void setPosSn(String posSn) {

		if (!DbUtils.isValidVarTypeLen(posSn, 50)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (posSn == null)
			posSn = "";

		if (posSn.equals(m_strPosSn) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("pos_sn", posSn);
			m_strPosSn = posSn;

		}
	}
		
	/**
	 * Limit 20.
	 */
	public void setImei(String imei) {

		if (!DbUtils.isValidVarTypeLen(imei, 20)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (imei == null)
			imei = "";

		if (imei.equals(m_strImei) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("imei", imei);
			m_strImei = imei;

		}
	}
		
	/**
	 * Limit 64.
	 */
	public void setVanPw(String vanPw) {

		if (!DbUtils.isValidVarTypeLen(vanPw, 64)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (vanPw == null)
			vanPw = "";

		if (vanPw.equals(m_strVanPw) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("van_pw", vanPw);
			m_strVanPw = vanPw;

		}
	}
		
	/**
	 * Limit 50.
	 */
	public void setVanMbrStoreNum(String vanMbrStoreNum) {

		if (!DbUtils.isValidVarTypeLen(vanMbrStoreNum, 50)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (vanMbrStoreNum == null)
			vanMbrStoreNum = "";

		if (vanMbrStoreNum.equals(m_strVanMbrStoreNum) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("van_mbr_store_num", vanMbrStoreNum);
			m_strVanMbrStoreNum = vanMbrStoreNum;

		}
	}
		
	/**
	 * null is stored as "", which getSaleTpCd then reports as "DPMT" while getRawSaleTpCd returns
	 * "".
	 */
	public void setSaleTpCd(String saleTpCd) {

		if (!DbUtils.isValidVarTypeLen(saleTpCd, 16)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (saleTpCd == null)
			saleTpCd = "";

		if (saleTpCd.equals(m_strSaleTpCd) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("sale_tp_cd", saleTpCd);
			m_strSaleTpCd = saleTpCd;

		}
	}
		
	/**
	 * Boolean setters share this pattern: the flag is recorded as DbUtils.getDbBoolStr(value), the
	 * string form that createInstance turns back into a boolean with DbUtils.getBoolean. Setting
	 * the current value records nothing, so setDlvUseYn(true) on a row already true leaves commit
	 * with nothing to send for this column.
	 */
	public void setDlvUseYn(boolean dlvUseYn) {

		if (m_isDlvUseYn != dlvUseYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("dlv_use_yn",
					DbUtils.getDbBoolStr(dlvUseYn));
			m_isDlvUseYn = dlvUseYn;

		}
	}

	public void setRsvUseYn(boolean rsvUseYn) {

		if (m_isRsvUseYn != rsvUseYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rsv_use_yn",
					DbUtils.getDbBoolStr(rsvUseYn));
			m_isRsvUseYn = rsvUseYn;

		}
	}

	public void setPkgUseYn(boolean pkgUseYn) {

		if (m_isPkgUseYn != pkgUseYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("pkg_use_yn",
					DbUtils.getDbBoolStr(pkgUseYn));
			m_isPkgUseYn = pkgUseYn;

		}
	}

	public void setAtUtdYn(boolean atUtdYn) {

		if (m_isAtUtdYn != atUtdYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("at_utd_yn",
					DbUtils.getDbBoolStr(atUtdYn));
			m_isAtUtdYn = atUtdYn;

		}
	}

	public void setSndUseYn(boolean sndUseYn) {

		if (m_isSndUseYn != sndUseYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("snd_use_yn",
					DbUtils.getDbBoolStr(sndUseYn));
			m_isSndUseYn = sndUseYn;

		}
	}

	/**
	 * Only the upper bound is checked: 10000 throws, while 9999, 0 and negative values are
	 * accepted. The message speaks of length, but the test is on the numeric value.
	 */
	public void setSndVol(int sndVol) {

		if (sndVol > 9999) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		// The int is put as an Integer, not as a string like the boolean flags.
		if (m_nSndVol != sndVol) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("snd_vol", sndVol);
			m_nSndVol = sndVol;

		}
	}

	public void setDspLockPwUseYn(boolean dspLockPwUseYn) {

		if (m_isDspLockPwUseYn != dspLockPwUseYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("dsp_lock_pw_use_yn",
					DbUtils.getDbBoolStr(dspLockPwUseYn));
			m_isDspLockPwUseYn = dspLockPwUseYn;

		}
	}

	/**
	 * Limit 20.
	 */
	public void setDspLockPw(String dspLockPw) {

		if (!DbUtils.isValidVarTypeLen(dspLockPw, 20)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (dspLockPw == null)
			dspLockPw = "";

		if (dspLockPw.equals(m_strDspLockPw) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("dsp_lock_pw", dspLockPw);
			m_strDspLockPw = dspLockPw;

		}
	}

	public void setMnbxPwUseYn(boolean mnbxPwUseYn) {

		if (m_isMnbxPwUseYn != mnbxPwUseYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("mnbx_pw_use_yn",
					DbUtils.getDbBoolStr(mnbxPwUseYn));
			m_isMnbxPwUseYn = mnbxPwUseYn;

		}
	}

	/**
	 * There is no limit check in this setter; only null is replaced with "" before the change
	 * test.
	 */
	public void setMnbxPw(String mnbxPw) {

		if (mnbxPw == null)
			mnbxPw = "";

		if (mnbxPw.equals(m_strMnbxPw) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("mnbx_pw", mnbxPw);
			m_strMnbxPw = mnbxPw;

		}
	}

	/**
	 * Same as setMnbxPw: any length is accepted, and null becomes "".
	 */
	public void setCstCntUseTp(String cstCntUseTp) {

		if (cstCntUseTp == null)
			cstCntUseTp = "";

		if (cstCntUseTp.equals(m_strCstCntUseTp) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("cst_cnt_use_tp", cstCntUseTp);
			m_strCstCntUseTp = cstCntUseTp;

		}
	}

	public void setTblChgKchnPrintYn(boolean tblChgKchnPrintYn) {

		if (m_isTblChgKchnPrintYn != tblChgKchnPrintYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("tbl_chg_kchn_print_yn",
					DbUtils.getDbBoolStr(tblChgKchnPrintYn));
			m_isTblChgKchnPrintYn = tblChgKchnPrintYn;

		}
	}

	public void setOdrCnclKchnPrintYn(boolean odrCnclKchnPrintYn) {

		if (m_isOdrCnclKchnPrintYn != odrCnclKchnPrintYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("odr_cncl_kchn_print_yn",
					DbUtils.getDbBoolStr(odrCnclKchnPrintYn));
			m_isOdrCnclKchnPrintYn = odrCnclKchnPrintYn;

		}
	}

	public void setOdrCnclCmtYn(boolean odrCnclCmtYn) {

		if (m_isOdrCnclCmtYn != odrCnclCmtYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("odr_cncl_cmt_yn",
					DbUtils.getDbBoolStr(odrCnclCmtYn));
			m_isOdrCnclCmtYn = odrCnclCmtYn;

		}
	}

	public void setClsOdrCnclCmtYn(boolean clsOdrCnclCmtYn) {

		if (m_isClsOdrCnclCmtYn != clsOdrCnclCmtYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("cls_odr_cncl_cmt_yn",
					DbUtils.getDbBoolStr(clsOdrCnclCmtYn));
			m_isClsOdrCnclCmtYn = clsOdrCnclCmtYn;

		}
	}

	public void setDlvRcptPrintYn(boolean dlvRcptPrintYn) {

		if (m_isDlvRcptPrintYn != dlvRcptPrintYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("dlv_rcpt_print_yn",
					DbUtils.getDbBoolStr(dlvRcptPrintYn));
			m_isDlvRcptPrintYn = dlvRcptPrintYn;

		}
	}

	public void setDlvOdrPrintYn(boolean dlvOdrPrintYn) {

		if (m_isDlvOdrPrintYn != dlvOdrPrintYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("dlv_odr_print_yn",
					DbUtils.getDbBoolStr(dlvOdrPrintYn));
			m_isDlvOdrPrintYn = dlvOdrPrintYn;

		}
	}

	public void setDlvOdrKeepPrintYn(boolean dlvOdrKeepPrintYn) {

		if (m_isDlvOdrKeepPrintYn != dlvOdrKeepPrintYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("dlv_odr_keep_print_yn",
					DbUtils.getDbBoolStr(dlvOdrKeepPrintYn));
			m_isDlvOdrKeepPrintYn = dlvOdrKeepPrintYn;

		}
	}

	public void setCidUseYn(boolean cidUseYn) {

		if (m_isCidUseYn != cidUseYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("cid_use_yn",
					DbUtils.getDbBoolStr(cidUseYn));
			m_isCidUseYn = cidUseYn;

		}
	}

	public void setCdStlmtMnbxOpenYn(boolean cdStlmtMnbxOpenYn) {

		if (m_isCdStlmtMnbxOpenYn != cdStlmtMnbxOpenYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("cd_stlmt_mnbx_open_yn",
					DbUtils.getDbBoolStr(cdStlmtMnbxOpenYn));
			m_isCdStlmtMnbxOpenYn = cdStlmtMnbxOpenYn;

		}
	}

	public void setRcptPrintYn(boolean rcptPrintYn) {

		if (m_isRcptPrintYn != rcptPrintYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rcpt_print_yn",
					DbUtils.getDbBoolStr(rcptPrintYn));
			m_isRcptPrintYn = rcptPrintYn;

		}
	}
    
	/**
	 * The six top message setters share a limit of 200 and the setVanCd flow.
	 */
	public void setRcptTopMsg1(String rcptTopMsg1) {

		if (!DbUtils.isValidVarTypeLen(rcptTopMsg1, 200)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (rcptTopMsg1 == null)
			rcptTopMsg1 = "";

		if (rcptTopMsg1.equals(m_strRcptTopMsg1) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rcpt_top_msg1", rcptTopMsg1);
			m_strRcptTopMsg1 = rcptTopMsg1;

		}
	}

    
	public void setRcptTopMsg2(String rcptTopMsg2) {

		if (!DbUtils.isValidVarTypeLen(rcptTopMsg2, 200)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (rcptTopMsg2 == null)
			rcptTopMsg2 = "";

		if (rcptTopMsg2.equals(m_strRcptTopMsg2) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rcpt_top_msg2", rcptTopMsg2);
			m_strRcptTopMsg2 = rcptTopMsg2;

		}
	}

	public void setRcptTopMsg3(String rcptTopMsg3) {

		if (!DbUtils.isValidVarTypeLen(rcptTopMsg3, 200)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (rcptTopMsg3 == null)
			rcptTopMsg3 = "";

		if (rcptTopMsg3.equals(m_strRcptTopMsg3) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rcpt_top_msg3", rcptTopMsg3);
			m_strRcptTopMsg3 = rcptTopMsg3;

		}
	}

	/**
	 * The throws clause only names the unchecked IllegalArgumentException the check already
	 * raises; callers are not forced to catch it.
	 */
	public void setRcptTopMsg4(String rcptTopMsg4) throws IllegalArgumentException {

		if (!DbUtils.isValidVarTypeLen(rcptTopMsg4, 200)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (rcptTopMsg4 == null)
			rcptTopMsg4 = "";

		if (rcptTopMsg4.equals(m_strRcptTopMsg4) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rcpt_top_msg4", rcptTopMsg4);
			m_strRcptTopMsg4 = rcptTopMsg4;

		}
	}

	public void setRcptTopMsg5(String rcptTopMsg5) throws IllegalArgumentException {

		if (!DbUtils.isValidVarTypeLen(rcptTopMsg5, 200)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (rcptTopMsg5 == null)
			rcptTopMsg5 = "";

		if (rcptTopMsg5.equals(m_strRcptTopMsg5) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rcpt_top_msg5", rcptTopMsg5);
			m_strRcptTopMsg5 = rcptTopMsg5;

		}
	}

	public void setRcptTopMsg6(String rcptTopMsg6) throws IllegalArgumentException {

		if (!DbUtils.isValidVarTypeLen(rcptTopMsg6, 200)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (rcptTopMsg6 == null)
			rcptTopMsg6 = "";

		if (rcptTopMsg6.equals(m_strRcptTopMsg6) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rcpt_top_msg6", rcptTopMsg6);
			m_strRcptTopMsg6 = rcptTopMsg6;

		}
	}

	/**
	 * The three bottom message setters allow up to 2000, ten times the limit of the top messages.
	 */
	public void setRcptBtmMsg1(String rcptBtmMsg1) {

		if (!DbUtils.isValidVarTypeLen(rcptBtmMsg1, 2000)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (rcptBtmMsg1 == null)
			rcptBtmMsg1 = "";

		if (rcptBtmMsg1.equals(m_strRcptBtmMsg1) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rcpt_btm_msg1", rcptBtmMsg1);
			m_strRcptBtmMsg1 = rcptBtmMsg1;

		}
	}

	public void setRcptBtmMsg2(String rcptBtmMsg2) {

		if (!DbUtils.isValidVarTypeLen(rcptBtmMsg2, 2000)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (rcptBtmMsg2 == null)
			rcptBtmMsg2 = "";

		if (rcptBtmMsg2.equals(m_strRcptBtmMsg2) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rcpt_btm_msg2", rcptBtmMsg2);
			m_strRcptBtmMsg2 = rcptBtmMsg2;

		}
	}

	public void setRcptBtmMsg3(String rcptBtmMsg3) {

		if (!DbUtils.isValidVarTypeLen(rcptBtmMsg3, 2000)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (rcptBtmMsg3 == null)
			rcptBtmMsg3 = "";

		if (rcptBtmMsg3.equals(m_strRcptBtmMsg3) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rcpt_btm_msg3", rcptBtmMsg3);
			m_strRcptBtmMsg3 = rcptBtmMsg3;

		}
	}

	public void setRcptTopLogoUseYn(boolean rcptTopLogoUseYn) {

		if (m_isRcptTopLogoUseYn != rcptTopLogoUseYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rcpt_top_logo_use_yn",
					DbUtils.getDbBoolStr(rcptTopLogoUseYn));
			m_isRcptTopLogoUseYn = rcptTopLogoUseYn;

		}
	}

	public void setRcptPntHisPrintYn(boolean rcptPntHisPrintYn) {

		if (m_isRcptPntHisPrintYn != rcptPntHisPrintYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rcpt_pnt_his_print_yn",
					DbUtils.getDbBoolStr(rcptPntHisPrintYn));
			m_isRcptPntHisPrintYn = rcptPntHisPrintYn;

		}
	}

	public void setCdStlmtKeepRcptPrintYn(boolean cdStlmtKeepRcptPrintYn) {

		if (m_isCdStlmtKeepRcptPrintYn != cdStlmtKeepRcptPrintYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("cd_stlmt_keep_rcpt_print_yn",
					DbUtils.getDbBoolStr(cdStlmtKeepRcptPrintYn));
			m_isCdStlmtKeepRcptPrintYn = cdStlmtKeepRcptPrintYn;

		}
	}

	public void setCshStlmtKeepRcptPrintYn(boolean cshStlmtKeepRcptPrintYn) {

		if (m_isCshStlmtKeepRcptPrintYn != cshStlmtKeepRcptPrintYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("csh_stlmt_keep_rcpt_print_yn",
					DbUtils.getDbBoolStr(cshStlmtKeepRcptPrintYn));
			m_isCshStlmtKeepRcptPrintYn = cshStlmtKeepRcptPrintYn;

		}
	}

	public void setRcptPdtLstXcldYn(boolean rcptPdtLstXcldYn) {

		if (m_isRcptPdtLstXcldYn != rcptPdtLstXcldYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rcpt_pdt_lst_xcld_yn",
					DbUtils.getDbBoolStr(rcptPdtLstXcldYn));
			m_isRcptPdtLstXcldYn = rcptPdtLstXcldYn;

		}
	}

	/**
	 * Limit 16.
	 */
	public void setPrintFntSzCd(String printFntSzCd) {

		if (!DbUtils.isValidVarTypeLen(printFntSzCd, 16)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (printFntSzCd == null)
			printFntSzCd = "";

		if (printFntSzCd.equals(m_strPrintFntSzCd) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("print_fnt_sz_cd", printFntSzCd);
			m_strPrintFntSzCd = printFntSzCd;

		}
	}

	/**
	 * Values above 9999 throw. For example 10000 is rejected, while 0 is recorded when it differs
	 * from the current count.
	 */
	public void setPrintCnt(int printCnt) {

		if (printCnt>9999) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (m_nPrintCnt != printCnt) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("print_cnt", printCnt);
			m_nPrintCnt = printCnt;

		}
	}


	public void setTblUseTmAlmYn(boolean tblUseTmAlmYn) {

		if (m_isTblUseTmAlmYn != tblUseTmAlmYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("tbl_use_tm_alm_yn",
					DbUtils.getDbBoolStr(tblUseTmAlmYn));
			m_isTblUseTmAlmYn = tblUseTmAlmYn;

		}
	}

	/**
	 * The upper bound here is 99, not the 9999 used by the other count setters, so 100 throws and
	 * 99 is accepted.
	 */
	public void setTblUseAlmTm(int tblUseAlmTm) {

		if (tblUseAlmTm>99) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (m_nTblUseAlmTm != tblUseAlmTm) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("tbl_use_alm_tm", tblUseAlmTm);
			m_nTblUseAlmTm = tblUseAlmTm;

		}
	}	
	
	public void setRsvAlmYn(boolean rsvAlmYn) {

		if (m_isRsvAlmYn != rsvAlmYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rsv_alm_yn",
					DbUtils.getDbBoolStr(rsvAlmYn));
			m_isRsvAlmYn = rsvAlmYn;

		}
	}

	/**
	 * Values above 9999 throw; lower values, including negatives, go through the usual change
	 * test.
	 */
	public void setRsvAlmMin1(int rsvAlmMin1) {

		if (rsvAlmMin1>9999) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (m_nRsvAlmMin1 != rsvAlmMin1) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rsv_alm_min1", rsvAlmMin1);
			m_nRsvAlmMin1 = rsvAlmMin1;

		}
	}	
	
	/**
	 * Same bound as setRsvAlmMin1; the two minutes are stored independently, with no ordering
	 * check between them.
	 */
	public void setRsvAlmMin2(int rsvAlmMin2) {

		if (rsvAlmMin2>9999) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (m_nRsvAlmMin2 != rsvAlmMin2) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rsv_alm_min2", rsvAlmMin2);
			m_nRsvAlmMin2 = rsvAlmMin2;

		}
	}	
	
	public void setTmpClsUseYn(boolean tmpClsUseYn) {

		if (m_isTmpClsUseYn != tmpClsUseYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("tmp_cls_use_yn",
					DbUtils.getDbBoolStr(tmpClsUseYn));
			m_isTmpClsUseYn = tmpClsUseYn;

		}
	}

	public void setBlcPrintYn(boolean blcPrintYn) {

		if (m_isBlcPrintYn != blcPrintYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("blc_print_yn",
					DbUtils.getDbBoolStr(blcPrintYn));
			m_isBlcPrintYn = blcPrintYn;

		}
	}

	public void setPdtSalePrintYn(boolean pdtSalePrintYn) {

		if (m_isPdtSalePrintYn != pdtSalePrintYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("pdt_sale_print_yn",
					DbUtils.getDbBoolStr(pdtSalePrintYn));
			m_isPdtSalePrintYn = pdtSalePrintYn;

		}
	}

	public void setDcPrintYn(boolean dcPrintYn) {

		if (m_isDcPrintYn != dcPrintYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("dc_print_yn",
					DbUtils.getDbBoolStr(dcPrintYn));
			m_isDcPrintYn = dcPrintYn;

		}
	}

	public void setCrdtStlmtPrintYn(boolean crdtStlmtPrintYn) {

		if (m_isCrdtStlmtPrintYn != crdtStlmtPrintYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("crdt_stlmt_print_yn",
					DbUtils.getDbBoolStr(crdtStlmtPrintYn));
			m_isCrdtStlmtPrintYn = crdtStlmtPrintYn;

		}
	}

	public void setSaleCnclPrintYn(boolean saleCnclPrintYn) {

		if (m_isSaleCnclPrintYn != saleCnclPrintYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("sale_cncl_print_yn",
					DbUtils.getDbBoolStr(saleCnclPrintYn));
			m_isSaleCnclPrintYn = saleCnclPrintYn;

		}
	}

    
	/**
	 * Limit 16.
	 */
	public void setMsrTpCd(String msrTpCd) {

		if (!DbUtils.isValidVarTypeLen(msrTpCd, 16)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (msrTpCd == null)
			msrTpCd = "";

		if (msrTpCd.equals(m_strMsrTpCd) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("msr_tp_cd", msrTpCd);
			m_strMsrTpCd = msrTpCd;

		}
	}
	
	/**
	 * Limit 16.
	 */
	public void setRcptPrintCd(String rcptPrintCd) {

		if (!DbUtils.isValidVarTypeLen(rcptPrintCd, 16)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (rcptPrintCd == null)
			rcptPrintCd = "";

		if (rcptPrintCd.equals(m_strRcptPrintCd) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rcpt_print_cd", rcptPrintCd);
			m_strRcptPrintCd = rcptPrintCd;

		}
	}
      
    
	/**
	 * Limit 16, the same as the other code setters.
	 */
	public void setBcdScnCd(String bcdScnCd) {

		if (!DbUtils.isValidVarTypeLen(bcdScnCd, 16)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (bcdScnCd == null)
			bcdScnCd = "";

		if (bcdScnCd.equals(m_strBcdScnCd) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("bcd_scn_cd", bcdScnCd);
			m_strBcdScnCd = bcdScnCd;
		}
	}
	
	/**
	 * Limit 20, shared with the other port setters.
	 */
	public void setBcdScnPort(String bcdScnPort) {

		if (!DbUtils.isValidVarTypeLen(bcdScnPort, 20)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (bcdScnPort == null)
			bcdScnPort = "";

		if (bcdScnPort.equals(m_strBcdScnPort) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("bcd_scn_port", bcdScnPort);
			m_strBcdScnPort = bcdScnPort;
		}
	}
	
	/**
	 * Any long is accepted; the value is put as a Long for bcd_scn_spd.
	 */
	public void setBcdScnSpd(long bcdScnSpd) {

		if (m_lBcdScnSpd != bcdScnSpd) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("bcd_scn_spd", bcdScnSpd);
			m_lBcdScnSpd = bcdScnSpd;

		}
	}
	    
	/**
	 * Limit 16.
	 */
	public void setSnpdCd(String snpdCd) {

		if (!DbUtils.isValidVarTypeLen(snpdCd, 16)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (snpdCd == null)
			snpdCd = "";

		if (snpdCd.equals(m_strSnpdCd) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("snpd_cd", snpdCd);
			m_strSnpdCd = snpdCd;
		}
	}
	
	/**
	 * Limit 20.
	 */
	public void setSnpdPort(String snpdPort) {

		if (!DbUtils.isValidVarTypeLen(snpdPort, 20)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (snpdPort == null)
			snpdPort = "";

		if (snpdPort.equals(m_strSnpdPort) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("snpd_port", snpdPort);
			m_strSnpdPort = snpdPort;
		}
	}
	
	/**
	 * Any long is accepted, as in setBcdScnSpd.
	 */
	public void setSnpdSpd(long snpdSpd) {

		if (m_lSnpdSpd != snpdSpd) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("snpd_spd", snpdSpd);
			m_lSnpdSpd = snpdSpd;

		}
	}
	    
	/**
	 * Limit 16.
	 */
	public void setCidCd(String cidCd) {

		if (!DbUtils.isValidVarTypeLen(cidCd, 16)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (cidCd == null)
			cidCd = "";

		if (cidCd.equals(m_strCidCd) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("cid_cd", cidCd);
			m_strCidCd = cidCd;
		}
	}
	
	/**
	 * Limit 20.
	 */
	public void setCidPort(String cidPort) {

		if (!DbUtils.isValidVarTypeLen(cidPort, 20)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (cidPort == null)
			cidPort = "";

		if (cidPort.equals(m_strCidPort) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("cid_port", cidPort);
			m_strCidPort = cidPort;
		}
	}
	
	/**
	 * Any long is accepted, as in setBcdScnSpd.
	 */
	public void setCidSpd(long cidSpd) {

		if (m_lCidSpd != cidSpd) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("cid_spd", cidSpd);
			m_lCidSpd = cidSpd;

		}
	}
	    
	/**
	 * Limit 16.
	 */
	public void setDlDspCd(String dlDspCd) {

		if (!DbUtils.isValidVarTypeLen(dlDspCd, 16)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (dlDspCd == null)
			dlDspCd = "";

		if (dlDspCd.equals(m_strDlDspCd) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("dl_dsp_cd", dlDspCd);
			m_strDlDspCd = dlDspCd;
		}
	}
	
	/**
	 * Limit 8, checked on the raw string; the content isn't parsed here.
	 */
	public void setInstlYmd(String instlYmd) {

		if (!DbUtils.isValidVarTypeLen(instlYmd, 8)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (instlYmd == null)
			instlYmd = "";

		if (instlYmd.equals(m_strInstlYmd) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("instl_ymd", instlYmd);
			m_strInstlYmd = instlYmd;
		}
	}
	    
	/**
	 * Limit 2000, the same as the bottom messages.
	 */
	public void setPosCmt(String posCmt) {

		if (!DbUtils.isValidVarTypeLen(posCmt, 2000)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (posCmt == null)
			posCmt = "";

		if (posCmt.equals(m_strPosCmt) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("pos_cmt", posCmt);
			m_strPosCmt = posCmt;
		}
	}
		
	/**
	 * Same boolean pattern as setDlvUseYn.
	 */
	public void setCstOdrPrintYn(boolean cstOdrPrintYn) {

		if (m_isCstOdrPrintYn != cstOdrPrintYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("cst_odr_print_yn",
					DbUtils.getDbBoolStr(cstOdrPrintYn));
			m_isCstOdrPrintYn = cstOdrPrintYn;

		}
	}

	public void setKchnOdrPrintYn(boolean kchnOdrPrintYn) {

		if (m_isKchnOdrPrintYn != kchnOdrPrintYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("kchn_odr_print_yn",
					DbUtils.getDbBoolStr(kchnOdrPrintYn));
			m_isKchnOdrPrintYn = kchnOdrPrintYn;

		}
	}
	
	public void setRcptBcdPrintYn(boolean rcptBcdPrintYn) {

		if (m_isRcptBcdPrintYn != rcptBcdPrintYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rcpt_bcd_print_yn",
					DbUtils.getDbBoolStr(rcptBcdPrintYn));
			m_isRcptBcdPrintYn = rcptBcdPrintYn;

		}
	}

	public void setTipUseYn(boolean tipUseYn) {

		if (m_isTipUseYn != tipUseYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("tip_use_yn",
					DbUtils.getDbBoolStr(tipUseYn));
			m_isTipUseYn = tipUseYn;

		}
	}

	public void setTipDcUseYn(boolean tipDcUseYn) {

		if (m_isTipDcUseYn != tipDcUseYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("tip_dc_use_yn",
					DbUtils.getDbBoolStr(tipDcUseYn));
			m_isTipDcUseYn = tipDcUseYn;

		}
	}
	
	/**
	 * Same boolean pattern; the value goes to csh_cncl_rcpt_print_yn.
	 */
	public void setCshCnclRcptPrintYn(boolean cshCnclRcptPrintYn) {

		if (m_isCshCnclRcptPrintYn != cshCnclRcptPrintYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("csh_cncl_rcpt_print_yn",
					DbUtils.getDbBoolStr(cshCnclRcptPrintYn));
			m_isCshCnclRcptPrintYn = cshCnclRcptPrintYn;

		}
	}	

    
	/**
	 * There is no limit check; null becomes "" before the change test.
	 */
	public void setRcptPrintTp(String rcptPrintTp) {

		if (rcptPrintTp == null)
			rcptPrintTp = "";

		if (rcptPrintTp.equals(m_strRcptPrintTp) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rcpt_print_tp", rcptPrintTp);
			m_strRcptPrintTp = rcptPrintTp;

		}
	}
	
    /**
     * Same boolean pattern, written to store_pnt_use_yn.
     */
    public void setStorePntUseYn(boolean storePntUseYn) {

		if (m_isStorePntUseYn != storePntUseYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("store_pnt_use_yn",
					DbUtils.getDbBoolStr(storePntUseYn));
			m_isStorePntUseYn = storePntUseYn;

		}
    }
    
    /**
     * Any long is accepted; 0 is recorded like any other value when it differs.
     */
    public void setStkUid(long stkUid) {

		if (m_lStkUid != stkUid) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("stk_uid", stkUid);
			m_lStkUid = stkUid;

		}
    }
    
    /**
     * There is no bound check here, unlike setPrintCnt; negative or large counts are recorded as
     * given.
     */
    public void setCstOdrPrintCnt(int cstOdrPrintCnt) {

		if (m_nCstOdrPrintCnt != cstOdrPrintCnt) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("cst_odr_print_cnt", cstOdrPrintCnt);
			m_nCstOdrPrintCnt = cstOdrPrintCnt;

		}
    }    
    
    /**
     * There is no bound check, the same as setCstOdrPrintCnt.
     */
    public void setKchnOdrPrintCnt(int kchnOdrPrintCnt) {

		if (m_nKchnOdrPrintCnt != kchnOdrPrintCnt) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("kchn_odr_print_cnt", kchnOdrPrintCnt);
			m_nKchnOdrPrintCnt = kchnOdrPrintCnt;

		}
    }    
    
    /**
     * Limit 1, shared with setTblSzTp, setWtBcdTp, setOdrInptPrcsTp and setUseTp.
     */
    public void setPdtDspTp(String pdtDspTp) {

		if (!DbUtils.isValidVarTypeLen(pdtDspTp, 1)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (pdtDspTp == null)
			pdtDspTp = "";

		if (pdtDspTp.equals(m_strPdtDspTp) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("pdt_dsp_tp", pdtDspTp);
			m_strPdtDspTp = pdtDspTp;

		}
    }    
    
	/**
	 * Same boolean pattern as setDlvUseYn.
	 */
	public void setCstSignPrintYn(boolean cstSignPrintYn) {

		if (m_isCstSignPrintYn != cstSignPrintYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("cst_sign_print_yn",
					DbUtils.getDbBoolStr(cstSignPrintYn));
			m_isCstSignPrintYn = cstSignPrintYn;

		}
	}	
    
    /**
     * Limit 1.
     */
    public void setTblSzTp(String tblSzTp) {

		if (!DbUtils.isValidVarTypeLen(tblSzTp, 1)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (tblSzTp == null)
			tblSzTp = "";

		if (tblSzTp.equals(m_strTblSzTp) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("tbl_sz_tp", tblSzTp);
			m_strTblSzTp = tblSzTp;

		}
    }    
    
    /**
     * The six margin setters take any int and only apply the change test.
     */
    public void setCstOdrTopMgn(int cstOdrTopMgn) {

		if (m_nCstOdrTopMgn != cstOdrTopMgn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("cst_odr_top_mgn", cstOdrTopMgn);
			m_nCstOdrTopMgn = cstOdrTopMgn;

		}
    }        
    
    public void setCstOdrBtmMgn(int cstOdrBtmMgn) {

		if (m_nCstOdrBtmMgn != cstOdrBtmMgn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("cst_odr_btm_mgn", cstOdrBtmMgn);
			m_nCstOdrBtmMgn = cstOdrBtmMgn;

		}
    }            
    
    public void setKchnOdrTopMgn(int kchnOdrTopMgn) {

		if (m_nKchnOdrTopMgn != kchnOdrTopMgn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("kchn_odr_top_mgn", kchnOdrTopMgn);
			m_nKchnOdrTopMgn = kchnOdrTopMgn;

		}
    }        
    
    public void setKchnOdrBtmMgn(int kchnOdrBtmMgn) {

		if (m_nKchnOdrBtmMgn != kchnOdrBtmMgn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("kchn_odr_btm_mgn", kchnOdrBtmMgn);
			m_nKchnOdrBtmMgn = kchnOdrBtmMgn;

		}
    }        
   
    public void setRcptTopMgn(int rcptTopMgn) {

		if (m_nRcptTopMgn != rcptTopMgn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rcpt_top_mgn", rcptTopMgn);
			m_nRcptTopMgn = rcptTopMgn;

		}
    }            
    
    public void setRcptBtmMgn(int rcptBtmMgn) {

		if (m_nRcptBtmMgn != rcptBtmMgn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rcpt_btm_mgn", rcptBtmMgn);
			m_nRcptBtmMgn = rcptBtmMgn;

		}
    }            

	/**
	 * Same boolean pattern as setDlvUseYn.
	 */
	public void setStampUseYn(boolean stampUseYn) {

		if (m_isStampUseYn != stampUseYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("stamp_use_yn",
					DbUtils.getDbBoolStr(stampUseYn));
			m_isStampUseYn = stampUseYn;

		}
	}    
    
    

	/**
	 * Checked by DbUtils.isValidFloatTypeLen against the array {2, 2} before the change test. The
	 * test uses float !=, so passing the current value records nothing, while NaN never equals
	 * itself and would be recorded on every call that passes the check.
	 */
	public void setVatRt(float vatRt) {

		if (!DbUtils.isValidFloatTypeLen(vatRt, new int[]{2, 2})) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}
		
		if (m_lVatRt != vatRt) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			// The float is put as a Float, matching the Cursor.getFloat used on load.
			m_objUpdateValues.put("vat_rt", vatRt);
			m_lVatRt = vatRt;

		}
    }            
    
	/**
	 * Same {2, 2} check and float comparison as setVatRt.
	 */
	public void setTipRt(float tipRt) {

		if (!DbUtils.isValidFloatTypeLen(tipRt, new int[]{2, 2})) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}
		
		if (m_lTipRt != tipRt) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("tip_rt", tipRt);
			m_lTipRt = tipRt;

		}
    }             
    
	/**
	 * Same boolean pattern as setDlvUseYn.
	 */
	public void setWtBcdUseYn(boolean wtBcdUseYn) {

		if (m_isWtBcdUseYn != wtBcdUseYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("wt_bcd_use_yn",
					DbUtils.getDbBoolStr(wtBcdUseYn));
			m_isWtBcdUseYn = wtBcdUseYn;

		}
    }                
    
    /**
     * Limit 1; null becomes "".
     */
    public void setWtBcdTp(String wtBcdTp) {

		if (!DbUtils.isValidVarTypeLen(wtBcdTp, 1)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (wtBcdTp == null)
			wtBcdTp = "";

		if (wtBcdTp.equals(m_strWtBcdTp) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("wt_bcd_tp", wtBcdTp);
			m_strWtBcdTp = wtBcdTp;

		}
    }    

	/**
	 * Same boolean pattern, written to rcpt_print_kchn_print_use_yn.
	 */
	public void setRcptPrintKchnPrintUseYn(boolean rcptPrintKchnPrintUseYn) {

		if (m_isRcptPrintKchnPrintUseYn != rcptPrintKchnPrintUseYn) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("rcpt_print_kchn_print_use_yn",
					DbUtils.getDbBoolStr(rcptPrintKchnPrintUseYn));
			m_isRcptPrintKchnPrintUseYn = rcptPrintKchnPrintUseYn;

		}
	}    
    
    /**
     * Limit 1. Unlike most string setters, null becomes "1" instead of "", so a null argument
     * records "1" whenever the field holds anything else.
     */
    public void setOdrInptPrcsTp(String odrInptPrcsTp) {

		if (!DbUtils.isValidVarTypeLen(odrInptPrcsTp, 1)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (odrInptPrcsTp == null)
			odrInptPrcsTp = "1";

		if (odrInptPrcsTp.equals(m_strOdrInptPrcsTp) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("odr_inpt_prcs_tp", odrInptPrcsTp);
			m_strOdrInptPrcsTp = odrInptPrcsTp;

		}
    }    
    
    /**
     * Limit 1; null becomes "1" here too, the same as setOdrInptPrcsTp.
     */
    public void setUseTp(String useTp) {

		if (!DbUtils.isValidVarTypeLen(useTp, 1)) {
			throw new IllegalArgumentException(
					"input length is not valid!!!");
		}

		if (useTp == null)
			useTp = "1";

		if (useTp.equals(m_strUseTp) == false) {

			if (m_objUpdateValues == null)
				m_objUpdateValues = new ContentValues();
			m_objUpdateValues.put("use_tp", useTp);
			m_strUseTp = useTp;

		}
    }        
    
}
