package com.skt.myshop.commondb.response;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.commondb.DbUtils;

/**
 * <code>{@link DStore}</code>
 * 매장 세부 정보를 담는 클래스
 * 
 *
 */
public class DStore extends AbstractDbResponse {

	/** 매장 key */
	private long m_lStoreUid;

	/** 매장 그룹 id */
	private String m_strStoreGrpId;

	/** 매장명 */
	private String m_strStoreNm;

	/** 매장명2 */
	private String m_strStoreNm2;

	/** 대표자명 */
	private String m_strOwnerNm;

	/** 사업자등록번호 */
	private String m_strBrn;

	/** 매장전화번호 */
	private String m_strPhn;

	/** 운영시작 시분초 */
	private String m_strWrkFromHms;

	/** 운영종료 시분초 */
	private String m_strWrkToHms;

	/** X좌표 */
	private long m_lStoreX;

	/** Y좌표 */
	private long m_lStoreY;

	/** 행정구역코드 */
	private String m_strPntAdmCd;

	/** 매장관리자 사용자 키 */
	private long m_lSpUsrUid;

	/** 매장관리자 사용자 아이디 */
	private String m_strStoreId;

	/** 영업유형코드 */
	private String m_strSaleTpCd;

	/** 업태코드 */
	private String m_strBsnsindCd;

	/** 업태명 */
	private String m_strBsnsindNm;

	/** 업태설명 */
	private String m_strBsnsindCmt;

	/** 업종코드 */
	private String m_strBsnscndCd;

	/** 업종명 */
	private String m_strBsnscndNm;

	/** 업종설명 */
	private String m_strBsnscndCmt;

	/** 배달 사용 여부 */
	private boolean m_isDlvUseYn;

	/** 예약 사용 여부 */
	private boolean m_isRsvUseYn;

	/** 포장 사용 여부 */
	private boolean m_isPkgUseYn;

	/** 휴무요일 */
	private String m_strDyof;

	/** 매장 우편번호 */
	private String m_strAddrZip;

	/** 매장 주소 출력값 */
	private String m_strAddrOtpt;

	/** 매장 주소 key */
	private long m_lStoreAddrUid;

	/** 매장 주소상세 */
	private String m_strStoreAddrDtl;

	/** 정산방법코드 */
	private String m_strStlmtMtdCd;

	/** 기본 주방 프린터 key */
	private long m_lDftKchnPrintUid;

	/** 매장로고 이미지 uid */
	private long m_lLogoUid;

	/** 매장 VAT 요율 */
	private float m_fVatRt;

	/** 팁사용유형 */
	private String m_strTipUseTp;

	/** 상품팁사용여부 */
	private boolean m_isPdtTipUseYn;

	/** 팁요율 */
	private float m_fTipRt;

	/** 11번가 판매자 아이디 */
	private String m_strSt11Id;

	/** 주차여부 */
	private boolean m_isPkYn;

	/** 주차비 청구 여부 */
	private boolean m_isPkChrgYn;

	/** 매장 생성 상품구분 */
	private String m_strStorePdt;

	/** 매장 안내 멘트 */
	private String m_strStoreCmt;

	/** SMS 잔여 건수 */
	private int m_nSmsCnt;

	/** 매장 등록 일시 */
	private String m_strRegDttm;

	/** 매장 등록 사용자 uid */
	private long m_lRegUsrUid;

	/** 매장 수정 일시 */
	private String m_strEdtDttm;

	/** 매장 수정 사용자 uid */
	private long m_lEdtUsrUid;

	/** 신분증사본파일명 */
	private String m_strIdcdFileNm;

	/** 신분증사본파일경로 */
	private String m_strIdcdFilePath;

	/** SMS 충전 결과 건수 */
	private int m_nSmsBuyCnt;

	/** 정산최소포인트 금액 */
	private int m_nStlmtMinPnt;

	/** 정산최대포인트 금액 */
	private int m_nStlmtLmtPnt;

	/** 현금 삭감 유형 */
	private String m_strCshStlmtTp;

	/** 현금 구매 포인트 */
	private int m_nCshStlmtPnt;

	/** 체크카드 삭감 유형 */
	private String m_strCdStlmtTp;

	/** 체크카드 구매 포인트 */
	private int m_nCdStlmtPnt;

	/** 신용카드 삭감 유형 */
	private String m_strCrdtStlmtTp;

	/** 신용카드 구매 포인트 */
	private int m_nCrdtStlmtPnt;

	/** 포인트 삭감 유형 */
	private String m_strPntStlmtTp;

	/** 포인트 구매 포인트 */
	private int m_nPntStlmtPnt;

	/** 가입구분 */
	private String m_strJoinTp;

	/** 가입 비고 */
	private String m_strCmt;

	/** 출금 신청 일시 */
	private String m_strWdrwReqDttm;

	/** 포인트 사용 가능 금액 */
	private int m_nPntUseLmtPrc;

	/** 포인트 사용 가능 요율 */
	private int m_nPntUseRt;

	/** 매장주소  */
	private String m_strAddrText;

	/** 주소 구분 */
	private String m_strAddrTp;

	/** 마이그레이션여부 */
	private boolean m_isMigrYn;

	/** 매장TP */
	private String m_strStoreTP;

	/** 마이그레이션일시 */
	private String m_strMigrDttm;

	/** 충전일자변경값 */
	private String m_strChrgChgYmd;

	/** 매장CRM인증유형 */
	private String m_strStoreCrmTp;

	/**
	 * DB에서 조회된 매장정보를 DStore 객체를 생성한다.
	 * 
	 * @param context
	 * @return
	 */
	public static final DStore getInstance(Context context) {
		// Returns null when the provider gives no cursor or the "get_store" query has no rows, so
		// callers must handle a null result.
		DStore instance = null;
		ContentResolver cr = context.getContentResolver();
		// Only the first row is read; any further rows returned by "get_store" are ignored.
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_store", null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					instance = createInstance(cursor);
				}
			} finally {
				// The cursor is closed even if createInstance throws, and the returned DStore
				// holds no reference to it.
				cursor.close();
			}
		}
		return instance;
	}

	/**
	 * DB 조회 커서를 통해 Store Instance를 생성한다.
	 * 
	 * @param cursor
	 * @return
	 */
	private static DStore createInstance(Cursor cursor) {

		// Arguments are positional and must stay in the constructor's parameter order, which
		// differs from the field declaration order. Many neighbouring arguments are both Strings
		// or both longs, so a swap still compiles and silently stores a value in the wrong field.
		// Every column named here must be present in the "get_store" result. The _yn columns are
		// read as strings and turned into booleans by DbUtils.getBoolean.
		return new DStore(cursor.getLong(cursor
						.getColumnIndex("store_uid")),
				cursor.getString(cursor
						.getColumnIndex("store_grp_id")),
				cursor.getString(cursor
						.getColumnIndex("store_nm")),
				cursor.getString(cursor
						.getColumnIndex("owner_nm")),
				cursor.getString(cursor
						.getColumnIndex("brn")),
				cursor.getString(cursor
						.getColumnIndex("bsnsind_cd")),
				cursor.getString(cursor
						.getColumnIndex("bsnscnd_cd")),
				cursor.getString(cursor
						.getColumnIndex("phn")),
				cursor.getString(cursor
						.getColumnIndex("sale_tp_cd")),
				DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("dlv_use_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("rsv_use_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("pkg_use_yn"))),
				cursor.getLong(cursor.getColumnIndex("store_addr_uid")),
				cursor.getString(cursor.getColumnIndex("store_addr_dtl")),
				cursor.getString(cursor.getColumnIndex("wrk_from_hms")),
				cursor.getString(cursor.getColumnIndex("wrk_to_hms")),
				cursor.getString(cursor.getColumnIndex("stlmt_mtd_cd")),
				cursor.getLong(cursor.getColumnIndex("dft_kchn_print_uid")),
				cursor.getLong(cursor.getColumnIndex("logo_uid")),
				cursor.getFloat(cursor.getColumnIndex("vat_rt")),
				cursor.getString(cursor.getColumnIndex("tip_use_tp")),
				DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("pdt_tip_use_yn"))),
				cursor.getFloat(cursor.getColumnIndex("tip_rt")),
				cursor.getString(cursor.getColumnIndex("pnt_adm_cd")),
				cursor.getString(cursor.getColumnIndex("st11_id")),
				cursor.getString(cursor.getColumnIndex("dyof")),
				DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("pk_yn"))),
				DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("pk_chrg_yn"))),
				cursor.getString(cursor.getColumnIndex("store_pdt")),
				cursor.getString(cursor.getColumnIndex("store_cmt")),
				cursor.getInt(cursor.getColumnIndex("sms_cnt")),
				cursor.getString(cursor.getColumnIndex("reg_dttm")),
				cursor.getLong(cursor.getColumnIndex("reg_usr_uid")),
				cursor.getString(cursor.getColumnIndex("edt_dttm")),
				cursor.getLong(cursor.getColumnIndex("edt_usr_uid")),
				cursor.getLong(cursor.getColumnIndex("sp_usr_uid")),
				cursor.getString(cursor.getColumnIndex("idcd_file_nm")),
				cursor.getString(cursor.getColumnIndex("idcd_file_path")),
				cursor.getInt(cursor.getColumnIndex("sms_buy_cnt")),
				cursor.getInt(cursor.getColumnIndex("stlmt_min_pnt")),
				cursor.getInt(cursor.getColumnIndex("stlmt_lmt_pnt")),
				cursor.getString(cursor.getColumnIndex("csh_stlmt_tp")),
				cursor.getInt(cursor.getColumnIndex("csh_stlmt_pnt")),
				cursor.getString(cursor.getColumnIndex("cd_stlmt_tp")),
				cursor.getInt(cursor.getColumnIndex("cd_stlmt_pnt")),
				cursor.getString(cursor.getColumnIndex("crdt_stlmt_tp")),
				cursor.getInt(cursor.getColumnIndex("crdt_stlmt_pnt")),
				cursor.getString(cursor.getColumnIndex("pnt_stlmt_tp")),
				cursor.getInt(cursor.getColumnIndex("pnt_stlmt_pnt")),
				cursor.getString(cursor.getColumnIndex("join_tp")),
				cursor.getString(cursor.getColumnIndex("cmt")),
				cursor.getString(cursor.getColumnIndex("wdrw_req_dttm")),
				cursor.getInt(cursor.getColumnIndex("pnt_use_lmt_prc")),
				cursor.getInt(cursor.getColumnIndex("pnt_use_rt")),
				cursor.getString(cursor.getColumnIndex("store_id")),
				cursor.getString(cursor.getColumnIndex("addr_tp")),
				cursor.getString(cursor.getColumnIndex("addr_text")),
				DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("migr_yn"))),
				cursor.getString(cursor.getColumnIndex("store_tp")),
				cursor.getString(cursor.getColumnIndex("migr_dttm")),
				cursor.getString(cursor.getColumnIndex("chrg_chg_ymd")),
				cursor.getString(cursor.getColumnIndex("store_nm2")),
				cursor.getLong(cursor.getColumnIndex("store_x")), 
				cursor.getLong(cursor.getColumnIndex("store_y")),
				cursor.getString(cursor.getColumnIndex("store_crm_tp")),
				cursor.getString(cursor.getColumnIndex("bsnsind_nm")),
				cursor.getString(cursor.getColumnIndex("bsnsind_cmt")),
				cursor.getString(cursor.getColumnIndex("bsnscnd_nm")),
				cursor.getString(cursor.getColumnIndex("bsnscnd_cmt"))
				);
	}

	/**
	 * constructor
	 *
	 * @param storeUid
	 * @param storeGrpId
	 * @param storeNm
	 * @param ownerNm
	 * @param brn
	 * @param bsnsindCd
	 * @param bsnscndCd
	 * @param phn
	 * @param saleTpCd
	 * @param isDlvUseYn
	 * @param isRsvUseYn
	 * @param isPkgUseYn
	 * @param storeAddrUid
	 * @param storeAddrDtl
	 * @param wrkFromHms
	 * @param wrkToHms
	 * @param stlmtMethodCd
	 * @param dfKchnPrintUid
	 * @param logoUid
	 * @param vatRt
	 * @param tipUseTp
	 * @param pdtTipUseYn
	 * @param tipRt
	 * @param pntAdmCd
	 * @param st11Id
	 * @param dyof
	 * @param pkYn
	 * @param pkChrgYn
	 * @param storePdt
	 * @param storeCmt
	 * @param smsCnt
	 * @param regDttm
	 * @param regUsrUid
	 * @param edtDttm
	 * @param edtUsrUid
	 * @param spUsrUid
	 * @param strIdcdFileNm
	 * @param strIdcdFilePath
	 * @param smsBuyCnt
	 * @param stlmtMinPnt
	 * @param stlmtLmtPnt
	 * @param cshStlmtTp
	 * @param cshStlmtPnt
	 * @param cdStlmtTp
	 * @param cdStlmtPnt
	 * @param crdtStlmtTp
	 * @param crdtStlmtPnt
	 * @param pntStlmtTp
	 * @param pntStlmtPnt
	 * @param joinTp
	 * @param cmt
	 * @param wdrwReqDttm
	 * @param pntUseLmtPrc
	 * @param pntUseRt
	 * @param storeId
	 * @param addrTp
	 * @param addrText
	 * @param migrYn
	 * @param storeTp
	 * @param migrDttm
	 * @param chrgChgYmd
	 * @param storeNm2
	 * @param storeX
	 * @param storeY
	 * @param storeCrmTp
	 * @param strBsnsindNm
	 * @param strBsnsindCmt
	 * @param strBsnscndNm
	 * @param strBsnscndCmt
	 */
	protected DStore(long storeUid, String storeGrpId, String storeNm,
			String ownerNm, String brn, String bsnsindCd, String bsnscndCd,
			String phn, String saleTpCd, boolean isDlvUseYn,
			boolean isRsvUseYn, boolean isPkgUseYn, long storeAddrUid,
			String storeAddrDtl, String wrkFromHms, String wrkToHms,
			String stlmtMethodCd, long dfKchnPrintUid, long logoUid,
			float vatRt, String tipUseTp, boolean pdtTipUseYn, float tipRt,
			String pntAdmCd, String st11Id, String dyof, boolean pkYn,
			boolean pkChrgYn, String storePdt, String storeCmt, int smsCnt,
			String regDttm, long regUsrUid, String edtDttm, long edtUsrUid,
			long spUsrUid, String strIdcdFileNm, String strIdcdFilePath,
			int smsBuyCnt, int stlmtMinPnt, int stlmtLmtPnt,
			String cshStlmtTp, int cshStlmtPnt, String cdStlmtTp,
			int cdStlmtPnt, String crdtStlmtTp, int crdtStlmtPnt,
			String pntStlmtTp, int pntStlmtPnt, String joinTp, String cmt,
			String wdrwReqDttm, int pntUseLmtPrc, int pntUseRt,
			String storeId, String addrTp, String addrText, boolean migrYn,
			String storeTp, String migrDttm, String chrgChgYmd,
			String storeNm2, long storeX, long storeY, String storeCrmTp,
			String strBsnsindNm, String strBsnsindCmt, String strBsnscndNm, String strBsnscndCmt) {

		// storeUid is passed to the superclass and also kept in m_lStoreUid for getStoreUid.
		super(storeUid);
		this.m_lStoreUid = storeUid;
		this.m_strStoreGrpId = storeGrpId;
		this.m_strStoreNm = storeNm;
		this.m_strOwnerNm = ownerNm;
		this.m_strBrn = brn;
		this.m_strBsnsindCd = bsnsindCd;
		this.m_strBsnscndCd = bsnscndCd;
		this.m_strPhn = phn;
		this.m_strSaleTpCd = saleTpCd;
		this.m_isDlvUseYn = isDlvUseYn;
		this.m_isRsvUseYn = isRsvUseYn;
		this.m_isPkgUseYn = isPkgUseYn;
		this.m_lStoreAddrUid = storeAddrUid;
		this.m_strStoreAddrDtl = storeAddrDtl;
		this.m_strWrkFromHms = wrkFromHms;
		this.m_strWrkToHms = wrkToHms;
		// The stlmt_mtd_cd column arrives here as stlmtMethodCd.
		this.m_strStlmtMtdCd = stlmtMethodCd;
		// The dft_kchn_print_uid column arrives here as dfKchnPrintUid.
		this.m_lDftKchnPrintUid = dfKchnPrintUid;
		this.m_lLogoUid = logoUid;
		this.m_fVatRt = vatRt;
		this.m_strTipUseTp = tipUseTp;
		this.m_isPdtTipUseYn = pdtTipUseYn;
		this.m_fTipRt = tipRt;
		this.m_strPntAdmCd = pntAdmCd;
		this.m_strSt11Id = st11Id;
		this.m_strDyof = dyof;
		this.m_isPkYn = pkYn;
		this.m_isPkChrgYn = pkChrgYn;
		this.m_strStorePdt = storePdt;
		this.m_strStoreCmt = storeCmt;
		this.m_nSmsCnt = smsCnt;
		this.m_strRegDttm = regDttm;
		this.m_lRegUsrUid = regUsrUid;
		this.m_strEdtDttm = edtDttm;
		this.m_lEdtUsrUid = edtUsrUid;
		// spUsrUid comes from sp_usr_uid and is the store manager's user key. storeId, set below
		// from store_id, is that manager's user id.
		this.m_lSpUsrUid = spUsrUid;

		this.m_strIdcdFileNm = strIdcdFileNm;
		this.m_strIdcdFilePath = strIdcdFilePath;
		this.m_nSmsBuyCnt = smsBuyCnt;

		this.m_nStlmtMinPnt = stlmtMinPnt;
		this.m_nStlmtLmtPnt = stlmtLmtPnt;
		this.m_strCshStlmtTp = cshStlmtTp;
		this.m_nCshStlmtPnt = cshStlmtPnt;
		this.m_strCdStlmtTp = cdStlmtTp;
		this.m_nCdStlmtPnt = cdStlmtPnt;
		this.m_strCrdtStlmtTp = crdtStlmtTp;
		this.m_nCrdtStlmtPnt = crdtStlmtPnt;
		this.m_strPntStlmtTp = pntStlmtTp;
		this.m_nPntStlmtPnt = pntStlmtPnt;
		this.m_strJoinTp = joinTp;
		this.m_strCmt = cmt;

		this.m_strWdrwReqDttm = wdrwReqDttm;

		this.m_nPntUseLmtPrc = pntUseLmtPrc;
		this.m_nPntUseRt = pntUseRt;
		this.m_strStoreId = storeId;

		// addrTp and addrText arrive in that order, matching addr_tp then addr_text in
		// createInstance. They are kept apart from the store_addr_uid and store_addr_dtl values
		// set earlier.
		this.m_strAddrTp = addrTp;
		this.m_strAddrText = addrText;
		this.m_isMigrYn = migrYn;
		this.m_strStoreTP = storeTp;
		this.m_strMigrDttm = migrDttm;
		this.m_strChrgChgYmd = chrgChgYmd;
		this.m_strStoreNm2 = storeNm2;
		// store_x and store_y are read with getLong and stored as long, so the coordinates are
		// whole numbers.
		this.m_lStoreX = storeX;
		this.m_lStoreY = storeY;
		
		this.m_strStoreCrmTp = storeCrmTp;
		
		this.m_strBsnsindNm = strBsnsindNm;
		this.m_strBsnsindCmt = strBsnsindCmt;
		this.m_strBsnscndNm = strBsnscndNm;
		this.m_strBsnscndCmt = strBsnscndCmt;
	}

	/**
	 * get storeUid
	 * @return storeUid
	 */
	public long getStoreUid() {
		return m_lStoreUid;
	}

	/**
	 * get m_strStoreGrpId
	 * @return storeGrpId
	 */
	public String getStoreGrpId() {
		return m_strStoreGrpId;
	}

	/**
	 * get m_strStoreNm
	 * @return storeNm
	 */
	public String getStoreNm() {
		return m_strStoreNm;
	}

	/**
	 * get m_strOwnerNm
	 * @return ownerNm
	 */
	public String getOwnerNm() {
		return m_strOwnerNm;
	}

	/**
	 * get m_strBrn
	 * @return brn
	 */
	public String getBrn() {
		return m_strBrn;
	}

	/**
	 * get m_strBsnsindCd
	 * @return bsnsindCd
	 */
	public String getBsnsindCd() {
		return m_strBsnsindCd;
	}

	/**
	 * get m_strBsnscndCd
	 * @return bsnscndCd
	 */
	public String getBsnscndCd() {
		return m_strBsnscndCd;
	}

	/**
	 * get m_strPhn
	 * @return phn
	 */
	public String getPhn() {
		return m_strPhn;
	}

	/**
	 * get m_strSaleTpCd
	 * @return saleTpCd
	 */
	public String getSaleTpCd() {
		return m_strSaleTpCd;
	}

	/**
	 * get m_isDlvUseYn
	 * @return isDlvUseYn
	 */
	public boolean isDlvUseYn() {
		return m_isDlvUseYn;
	}

	/**
	 * get m_isRsvUseYn
	 * @return isRsvUseYn
	 */
	public boolean isRsvUseYn() {
		return m_isRsvUseYn;
	}

	/**
	 * get m_isPkgUseYn
	 * @return isPkgUseYn
	 */
	public boolean isPkgUseYn() {
		return m_isPkgUseYn;
	}

	/**
	 * get m_lStoreAddrUid
	 * @return storeAddrUid
	 */
	public long getStoreAddrUid() {
		return m_lStoreAddrUid;
	}

	/**
	 * get m_strStoreAddrDtl
	 * @return storeAddrDtl
	 */
	public String getStoreAddrDtl() {
		return m_strStoreAddrDtl;
	}

	/**
	 * get m_strWrkFromHms
	 * @return wrkFromHms
	 */
	public String getWrkFromHms() {
		return m_strWrkFromHms;
	}

	/**
	 * get m_strWrkToHms
	 * @return wrkToHms
	 */
	public String getWrkToHms() {
		return m_strWrkToHms;
	}

	/**
	 * get m_strStlmtMtdCd
	 * @return stlmtMtdCd
	 */
	public String getStlmtMtdCd() {
		return m_strStlmtMtdCd;
	}

	/**
	 * get m_lDftKchnPrintUid
	 * @return dfKchnPrintUid
	 */
	public long getDftKchnPrintUid() {
		return m_lDftKchnPrintUid;
	}

	/**
	 * get m_lLogoUid
	 * @return logoUid
	 */
	public long getLogoUid() {
		return m_lLogoUid;
	}

	/**
	 * get m_fVatRt
	 * @return vatRt
	 */
	public float getVatRt() {
		return m_fVatRt;
	}

	/**
	 * get m_strTipUseTp
	 * @return tipUseTp
	 */
	public String getTipUseTp() {
		return m_strTipUseTp;
	}

	/**
	 * get m_isPdtTipUseYn
	 * @return pdtTipUseYn
	 */
	public boolean isPdtTipUseYn() {
		return m_isPdtTipUseYn;
	}

	/**
	 * get m_fTipRt
	 * @return tipRt
	 */
	public float getTipRt() {
		return m_fTipRt;
	}

	/**
	 * get m_strPntAdmCd
	 * @return pntAdmCd
	 */
	public String getPntAdmCd() {
		return m_strPntAdmCd;
	}

	/**
	 * get m_strSt11Id
	 * @return st11Id
	 */
	public String getSt11Id() {
		return m_strSt11Id;
	}

	/**
	 * get m_strDyof
	 * @return dyof
	 */
	public String getDyof() {
		return m_strDyof;
	}

	/**
	 * get m_isPkYn
	 * @return pkYn
	 */
	public boolean isPkYn() {
		return m_isPkYn;
	}

	/**
	 * get m_isPkChrgYn
	 * @return pkChrgYn
	 */
	public boolean isPkChrgYn() {
		return m_isPkChrgYn;
	}

	/**
	 * get m_strStorePdt
	 * @return storePdt
	 */
	public String getStorePdt() {
		return m_strStorePdt;
	}

	/**
	 * get m_strStoreCmt
	 * @return storeCmt
	 */
	public String getStoreCmt() {
		return m_strStoreCmt;
	}

	/**
	 * get m_nSmsCnt
	 * @return smsCnt
	 */
	public int getSmsCnt() {
		return m_nSmsCnt;
	}

	/**
	 * get m_strRegDttm
	 * @return regDttm
	 */
	public String getRegDttm() {
		return m_strRegDttm;
	}

	/**
	 * get m_lRegUsrUid
	 * @return regUsrUid
	 */
	public long getRegUsrUid() {
		return m_lRegUsrUid;
	}

	/**
	 * get m_strEdtDttm
	 * @return edtDttm
	 */
	public String getEdtDttm() {
		return m_strEdtDttm;
	}

	/**
	 * get m_lEdtUsrUid
	 * @return edtUsrUid
	 */
	public long getEdtUsrUid() {
		return m_lEdtUsrUid;
	}

	/**
	 * get m_lSpUsrUid
	 * @return spUsrUid
	 */
	public long getSpUsrUid() {
		return m_lSpUsrUid;
	}

	/**
	 * get m_strIdcdFileNm
	 * @return idcdFileNm
	 */
	public String getIdcdFileNm() {
		return m_strIdcdFileNm;
	}

	/**
	 * get m_strIdcdFilePath
	 * @return idcdFilePath
	 */
	public String getIdcdFilePath() {
		return m_strIdcdFilePath;
	}

	/**
	 * get m_nSmsBuyCnt
	 * @return smsBuyCnt
	 */
	public int getSmsBuyCnt() {
		return m_nSmsBuyCnt;
	}

	/**
	 * get m_nStlmtMinPnt
	 * @return stlmtMinPnt
	 */
	public int getStlmtMinPnt() {
		return m_nStlmtMinPnt;
	}

	/**
	 * get m_nStlmtLmtPnt
	 * @return stlmtLmtPnt
	 */
	public int getStlmtLmtPnt() {
		return m_nStlmtLmtPnt;
	}

	/**
	 * get m_strCshStlmtTp
	 * @return cshStlmtTp
	 */
	public String getCshStlmtTp() {
		return m_strCshStlmtTp;
	}

	/**
	 * get m_nCshStlmtPnt
	 * @return cshStlmtPnt
	 */
	public int getCshStlmtPnt() {
		return m_nCshStlmtPnt;
	}

	/**
	 * get m_strCdStlmtTp
	 * @return cdStlmtTp
	 */
	public String getCdStlmtTp() {
		return m_strCdStlmtTp;
	}

	/**
	 * get m_nCdStlmtPnt
	 * @return cdStlmtPnt
	 */
	public int getCdStlmtPnt() {
		return m_nCdStlmtPnt;
	}

	/**
	 * get m_strCrdtStlmtTp
	 * @return crdtStlmtTp
	 */
	public String getCrdtStlmtTp() {
		return m_strCrdtStlmtTp;
	}

	/**
	 * get m_nCrdtStlmtPnt
	 * @return crdtStlmtPnt
	 */
	public int getCrdtStlmtPnt() {
		return m_nCrdtStlmtPnt;
	}

	/**
	 * get m_strPntStlmtTp
	 * @return pntStlmtTp
	 */
	public String getPntStlmtTp() {
		return m_strPntStlmtTp;
	}

	/**
	 * get m_nPntStlmtPnt
	 * @return pntStlmtPnt
	 */
	public int getPntStlmtPnt() {
		return m_nPntStlmtPnt;
	}

	/**
	 * get m_strJoinTp
	 * @return m_strJoinTp
	 */
	public String getJoinTp() {
		return m_strJoinTp;
	}

	/**
	 * get m_strCmt
	 * @return m_strCmt
	 */
	public String getCmt() {
		return m_strCmt;
	}

	/**
	 * get m_strWdrwReqDttm
	 * @return m_strWdrwReqDttm
	 */
	public String getWdrwReqDttm() {
		return m_strWdrwReqDttm;
	}

	/**
	 * get m_nPntUseLmtPrc
	 * @return m_nPntUseLmtPrc
	 */
	public int getPntUseLmtPrc() {
		return m_nPntUseLmtPrc;
	}

	/**
	 * get m_nPntUseRt
	 * @return m_nPntUseRt
	 */
	public int getPntUseRt() {
		return m_nPntUseRt;
	}

	/**
	 * get m_strStoreId
	 * @return m_strStoreId
	 */
	public String getStoreId() {
		return m_strStoreId;
	}

	/**
	 * get m_strAddrTp
	 * @return m_strAddrTp
	 */
	public String getAddrTp() {
		return m_strAddrTp;
	}

	/**
	 * get m_strAddrText
	 * @return m_strAddrText
	 */
	public String getAddrText() {
		return m_strAddrText;
	}

	/**
	 * get m_isMigrYn
	 * @return m_isMigrYn
	 */
	public boolean getMigrYn() {
		return m_isMigrYn;
	}

	/**
	 * get m_strStoreTP
	 * @return m_strStoreTP
	 */
	public String getStoreTp() {
		return m_strStoreTP;
	}

	/**
	 * get m_strMigrDttm
	 * @return m_strMigrDttm
	 */
	public String getMigrDttm() {
		return m_strMigrDttm;
	}

	/**
	 * get m_strChrgChgYmd
	 * @return m_strChrgChgYmd
	 */
	public String getChrgChgYmd() {
		return m_strChrgChgYmd;
	}

	/**
	 * get m_strStoreNm2
	 * @return m_strStoreNm2
	 */
	public String getStoreNm2() {
		return m_strStoreNm2;
	}

	/**
	 * get storecrmTp
	 * @return m_strStoreCrmTp
	 */
	public String getStoreCrmTp() {
		return m_strStoreCrmTp;
	}
	
	/**
	 * 
	 * <code>{@link #getBsnsindNm}</code>  업태명
	 * @return m_strBsnsindNm
	 */
	public String getBsnsindNm() {
		return m_strBsnsindNm;
	}
	
	/**
	 * 
	 * <code>{@link #getBsnsindCmt}</code>  업태설명
	 * @return m_strBsnsindCmt
	 */
	public String getBsnsindCmt() {
		return m_strBsnsindCmt;
	}
	
	/**
	 * 
	 * <code>{@link #getBsnscndNm}</code>  업종명
	 * @return m_strBsnscndNm
	 */
	public String getBsnscndNm() {
		return m_strBsnscndNm;
	}

	/**
	 * 
	 * <code>{@link #getBsnscndCmt}</code>  업종설명
	 * @return m_strBsnscndCmt
	 */
	public String getBsnscndCmt() {
		return m_strBsnscndCmt;
	}
	
	
	/**
	 * 
	 * <code>{@link #getAddrZip}</code>  우편번호
	 * @return m_strAddrZip
	 */
	public String getAddrZip() {
		return m_strAddrZip;
	}
	
	/**
	 * 
	 * <code>{@link #getAddrOtpt}</code>  주소
	 * @return m_strAddrOtpt
	 */
	public String getAddrOtpt() {
		return m_strAddrOtpt;
	}
}
