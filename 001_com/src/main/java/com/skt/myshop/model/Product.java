/*
 * Holds one product row as private fields, each with its own getter and setter, and exports it to
 * the product table as two parallel arrays. convertToStringArr supplies the values and
 * getAllColumnNames supplies the column names, index for index. Identity and reference Uids start
 * at -1. Other numbers and flags start at Java's 0 or false, and strings start at null. getUniqID
 * passes the product Uid to the BaseTableModel side. Only the 46 fields up to m_lCal appear in the
 * array pair; the later fields are reachable only through their accessors.
 */
package com.skt.myshop.model;

/*
 * 상품 기본 정보를 관리하는 model class
 */
public class Product extends BaseTableModel{	
	
	/**
	 * -1 marks a product that has not been given a Uid yet. getUniqID returns this field
	 * unchanged, so a freshly built object reports -1 as its id.
	 */
	private long m_lPdtUid = -1;// 상품Uid (PK)
	private long m_lStoreUid = -1;// 매장Uid
	/**
	 * String fields here start as null, not as "" like in ProductCategory, so an unset one exports
	 * as the text "null" rather than an empty string.
	 */
	private String m_strPdtCd;// 상품코드 
	private String m_strPdtBcd;// 상품바코드
	private String m_strPdtNm;//상품명
	private String m_strPdtDspTp;  //상품표시명 포스그리드에 표시될 이름
	private long m_lPdtIconUid = -1;// 상품아이콘 Uid
	private long m_lPdtPicUid = -1;// 상품사진 Uid
	private String m_strPdtRgb;// 상품글자색
	/**
	 * Kept as a whole number (long), so no fraction can be stored. convertToStringArr writes it as
	 * plain digits: a price of 12000 becomes "12000".
	 */
	private long m_lPrc;// 가격
	private boolean m_isVatYn; // 부가세 포함 여부
	private String m_strTipUseTp;// 팁 사용구분
	/**
	 * Float rate. String.valueOf renders it in Java float form, so 0.1f exports as "0.1" and 10f
	 * as "10.0".
	 */
	private float m_fTipRt; // 팁 비율
	private long m_lTip; // 팁
	private boolean m_isKchnPrintUseYn;// 주방 프린트 사용여부
	private long m_lKchnPrintUid; // 주방 프린트 Uid
	/**
	 * The purchase price, purchase supply amount and purchase VAT are three independent values. No
	 * method here derives one from the others, so callers must set each one themselves.
	 */
	private long m_lBuyPrc;// 구매가격
	private long m_lBuySplyAmt ;// 구매 공급 가액
	private long m_lBuyVat;// 구매 부가세액
	private boolean m_isPntInsYn; // 포인트 적립 여부
	private boolean m_isPntUseYn; // 포인트 사용 여부
	private boolean m_isDcYn; //할인여부
	private boolean m_isDlvYn; //배달여부
	private boolean m_isPkgYn; //포장 여부
	private String m_strUseTp;// 사용 구분
	private String m_strPdtTp;// 상품구분
	/**
	 * The -1 defaults on this and the other reference and user Uids let an unset value be told
	 * apart from 0. Unset long fields such as m_lPrc hold 0 instead.
	 */
	private long m_lRefStoreUid = -1;// 참조매장Uid
	private long m_lRefPdtUid = -1;// 참조상품Uid
	private String m_strRegDttm;// 등록일시
	private long m_lRegUsrUid= -1;// 등록사용자Uid
	private String m_strEdtDttm;// 수정일시
	private long m_lEdtUsrUid= -1;// 수정사용자Uid
	private String m_strPdtRcptNm; // 상품 영수증명
	private String m_strPdtOdrNm;//상품주문명
	private long m_lPdtStdUid = -1;// 상품규격정보
	private long m_lStdPdtUid = -1;// 표준상품 Uid (HQ시스템)
	private long m_lCstPrc; // 원가
	/**
	 * Independent of m_isVatYn. Nothing here keeps the rate and the included-VAT flag in step, so
	 * both must be set.
	 */
	private float m_fVatRt;// 부가세율
	/**
	 * Declared int despite its l prefix. getPrintOdr and setPrintOdr also use int, and the value
	 * fills the print_odr slot at index 38.
	 */
	private int m_lPrintOdr;// 출력순서
	/**
	 * The hour and minute parts are stored separately, and neither setter checks its range. A
	 * value such as 25 or 75 passes through unchanged to kchn_crt_hh or kchn_crt_mm.
	 */
	private int m_nKchnCrtHH;// 주방타이머 시간값(HH)
	private int m_nKchnCrtMM;// 주방타이머 시간값(MM)
	private long m_lOdrCorpUid;// 주문법인Uid
	private long m_lCrtCorpUid;// 생성법인Uid
	private String m_strOriFrom;// 원본 출처
	private String m_strCrtFrom;// 생성경로
	private long m_lCal;// 칼로리
	/**
	 * From this field through m_strVldProd there is no slot in convertToStringArr or in
	 * getAllColumnNames. Setting these fields changes neither exported array.
	 */
	private long m_lPdtUntUid;// 단위 Uid
	private String m_strStd;// 규격정보
	private int m_nDftStoreSplyPrc;// 물류매장 기본공급가격
	private int m_nDftBpSplyPrc;// BP 기본 출고가격
	private int m_nDftBpBuyPrc;// BP 기본 매입가격
	private String m_strBuyVatTp;// 매입 부가세 구분
	private int m_nOdrUntAmt;// 주문 단위 수량
	private int m_nMinOdrAmt;// 최소 주문 수량
	private long m_lDftDpstrUid;// Uid 기본 본사
	private String m_strMngTp;// 관리 구분
	private boolean m_isStkMngYn;// 재고 관리 여부
	private String m_strLgstcTp; //물류 구분
	private float m_fRvnRt;// 수익률
	private String m_strVldProd;
	
	/**
	 * Returns the product Uid as the row id, so it stays -1 until setPdtUid is called.
	 */
	@Override
	public long getUniqID() {
		
		return m_lPdtUid;
	}
	

	public long getPdtUid() {
		return m_lPdtUid;
	}

	/**
	 * Also changes what getUniqID returns, since both methods read m_lPdtUid.
	 */
	public void setPdtUid(long lPdtUid) {
		this.m_lPdtUid = lPdtUid;
	}
	
	public long getStoreUid() {
		return m_lStoreUid;
	}

	public void setStoreUid(long lStoreUid) {
		this.m_lStoreUid = lStoreUid;
	}

	public String getPdtCd() {
		return m_strPdtCd;
	}

	public void setPdtCd(String strPdtCd) {
		m_strPdtCd = strPdtCd;
	}

	public String getPdtBcd() {
		return m_strPdtBcd;
	}

	public void setPdtBcd(String strPdtBcd) {
		m_strPdtBcd = strPdtBcd;
	}

	public String getPdtNm() {
		return m_strPdtNm;
	}

	public void setPdtNm(String strPdtNm) {
		m_strPdtNm = strPdtNm;
	}
	
	public String getPdtDspTp() {
		return m_strPdtDspTp;
	}
	public void setPdtDspTp(String strPdtDspTp) {
		this.m_strPdtDspTp = strPdtDspTp;
	}
	
	public long getPdtIconUid() {
		return m_lPdtIconUid;
	}

	public void setPdtIconUid(long lPdtIconUid) {
		m_lPdtIconUid = lPdtIconUid;
	}

	public long getPdtPicUid() {
		return m_lPdtPicUid;
	}

	public void setPdtPicUid(long lPdtPicUid) {
		m_lPdtPicUid = lPdtPicUid;
	}

	public String getPdtRgb() {
		return m_strPdtRgb;
	}

	public void setPdtRgb(String strPdtRgb) {
		this.m_strPdtRgb = strPdtRgb;
	}

	public long getPrc() {
		return m_lPrc;
	}

	/**
	 * No check on sign or range. A negative price is stored and exported as given.
	 */
	public void setPrc(long lPrc) {
		this.m_lPrc = lPrc;
	}

	/**
	 * Boolean flags in this class export as "true" or "false" through String.valueOf, not as
	 * single letters.
	 */
	public boolean isVatYn() {
		return m_isVatYn;
	}

	public void setVatYn(boolean isVatYn) {
		this.m_isVatYn = isVatYn;
	}

	public String getTipUseTp() {
		return m_strTipUseTp;
	}

	public void setTipUseTp(String strTipUseTp) {
		this.m_strTipUseTp = strTipUseTp;
	}

	public float getTipRt() {
		return m_fTipRt;
	}

	public void setTipRt(float fTipRt) {
		this.m_fTipRt = fTipRt;
	}


	public long getTip() {
		return m_lTip;
	}


	public void setTip(long lTip) {
		this.m_lTip = lTip;
	}


	public boolean isKchnPrintUseYn() {
		return m_isKchnPrintUseYn;
	}

	public void setKchnPrintUseYn(boolean isKchnPrintUseYn) {
		this.m_isKchnPrintUseYn = isKchnPrintUseYn;
	}

	public long getKchnPrintUid() {
		return m_lKchnPrintUid;
	}

	public void setKchnPrintUid(long lKchnPrintUid) {
		this.m_lKchnPrintUid = lKchnPrintUid;
	}

	public long getBuyPrc() {
		return m_lBuyPrc;
	}

	public void setBuyPrc(long lBuyPrc) {
		this.m_lBuyPrc = lBuyPrc;
	}
	
	
	public long getBuySplyAmt() {
		return m_lBuySplyAmt;
	}


	public void setBuySplyAmt(long lBuySplyAmt) {
		this.m_lBuySplyAmt = lBuySplyAmt;
	}


	public long getBuyVat() {
		return m_lBuyVat;
	}


	public void setBuyVat(long lBuyVat) {
		this.m_lBuyVat = lBuyVat;
	}


	public boolean isPntInsYn() {
		return m_isPntInsYn;
	}

	public void setPntInsYn(boolean isPntInsYn) {
		this.m_isPntInsYn = isPntInsYn;
	}

	public boolean isPntUseYn() {
		return m_isPntUseYn;
	}

	public void setPntUseYn(boolean isPntUseYn) {
		this.m_isPntUseYn = isPntUseYn;
	}
	
	public boolean isDcYn() {
		return m_isDcYn;
	}


	public void setDcYn(boolean isDcYn) {
		this.m_isDcYn = isDcYn;
	}


	public boolean isDlvYn() {
		return m_isDlvYn;
	}


	public void setDlvYn(boolean isDlvYn) {
		this.m_isDlvYn = isDlvYn;
	}


	public boolean isPkgYn() {
		return m_isPkgYn;
	}


	public void setPkgYn(boolean isPkgYn) {
		this.m_isPkgYn = isPkgYn;
	}


	public String getUseTp() {
		return m_strUseTp;
	}

	public void setUseTp(String strUseTp) {
		this.m_strUseTp = strUseTp;
	}
	
	public String getPdtTp() {
		return m_strPdtTp;
	}


	public void setPdtTp(String strPdtTp) {
		this.m_strPdtTp = strPdtTp;
	}
	

	public long getRefStoreUid() {
		return m_lRefStoreUid;
	}

	public void setRefStoreUid(long lRefStoreUid) {
		this.m_lRefStoreUid = lRefStoreUid;
	}

	public long getRefPdtUid() {
		return m_lRefPdtUid;
	}

	public void setRefPdtUid(long lRefPdtUid) {
		this.m_lRefPdtUid = lRefPdtUid;
	}

	public String getRegDttm() {
		return m_strRegDttm;
	}

	public void setRegDttm(String strRegDttm) {
		this.m_strRegDttm = strRegDttm;
	}

	public long getRegUsrUid() {
		return m_lRegUsrUid;
	}

	public void setRegUsrUid(long lRegUsrUid) {
		this.m_lRegUsrUid = lRegUsrUid;
	}

	public String getEdtDttm() {
		return m_strEdtDttm;
	}

	public void setEdtDttm(String strEdtDttm) {
		this.m_strEdtDttm = strEdtDttm;
	}

	public long getEdtUsrUid() {
		return m_lEdtUsrUid;
	}

	public void setEdtUsrUid(long lEdtUsrUid) {
		this.m_lEdtUsrUid = lEdtUsrUid;
	}
	

	public String getPdtRcptNm() {
		return m_strPdtRcptNm;
	}


	public void setPdtRcptNm(String strPdtRcptNm) {
		this.m_strPdtRcptNm = strPdtRcptNm;
	}


	public String getPdtOdrNm() {
		return m_strPdtOdrNm;
	}


	public void setPdtOdrNm(String strPdtOdrNm) {
		this.m_strPdtOdrNm = strPdtOdrNm;
	}


	public long getPdtStdUid() {
		return m_lPdtStdUid;
	}


	public void setPdtStdUid(long lPdtStdUid) {
		this.m_lPdtStdUid = lPdtStdUid;
	}
	
	public long getStdPdtUid() {
		return m_lStdPdtUid;
	}


	public void setStdPdtUid(long lStdPdtUid) {
		this.m_lStdPdtUid = lStdPdtUid;
	}
	
	public long getCstPrc() {
		return m_lCstPrc;
	}


	public void setCstPrc(long lCstPrc) {
		this.m_lCstPrc = lCstPrc;
	}


	public float getVatRt() {
		return m_fVatRt;
	}


	public void setVatRt(float fVatRt) {
		this.m_fVatRt = fVatRt;
	}

	public int getPrintOdr() {
		return m_lPrintOdr;
	}

	public void setPrintOdr(int lPrintOdr) {
		this.m_lPrintOdr = lPrintOdr;
	}

	public int getKchnCrtHH() {
		return m_nKchnCrtHH;
	}


	public void setKchnCrtHH(int nKchnCrtHH) {
		this.m_nKchnCrtHH = nKchnCrtHH;
	}


	public int getKchnCrtMM() {
		return m_nKchnCrtMM;
	}


	public void setKchnCrtMM(int nKchnCrtMM) {
		this.m_nKchnCrtMM = nKchnCrtMM;
	}


	public long getOdrCorpUid() {
		return m_lOdrCorpUid;
	}


	public void setOdrCorpUid(long lOdrCorpUid) {
		this.m_lOdrCorpUid = lOdrCorpUid;
	}


	public long getCrtCorpUid() {
		return m_lCrtCorpUid;
	}


	public void setCrtCorpUid(long lCrtCorpUid) {
		this.m_lCrtCorpUid = lCrtCorpUid;
	}


	public String getOriFrom() {
		return m_strOriFrom;
	}


	public void setOriFrom(String strOriFrom) {
		this.m_strOriFrom = strOriFrom;
	}


	public String getCrtFrom() {
		return m_strCrtFrom;
	}


	public void setCrtFrom(String strCrtFrom) {
		this.m_strCrtFrom = strCrtFrom;
	}


	public long getCal() {
		return m_lCal;
	}


	public void setCal(long lCal) {
		this.m_lCal = lCal;
	}
	
	public long getPdtUntUid() {
		return m_lPdtUntUid;
	}


	public void setPdtUntUid(long lPdtUntUid) {
		this.m_lPdtUntUid = lPdtUntUid;
	}
	
	public String getStd() {
		return m_strStd;
	}


	public void setStd(String strStd) {
		this.m_strStd = strStd;
	}
	
	public int getDftStoreSplyPrc() {
		return m_nDftStoreSplyPrc;
	}


	public void setDftStoreSplyPrc(int nDftStoreSplyPrc) {
		this.m_nDftStoreSplyPrc = nDftStoreSplyPrc;
	}
	
	public int getDftBpSplyPrc() {
		return m_nDftBpSplyPrc;
	}


	public void setDftBpSplyPrc(int nDftBpSplyPrc) {
		this.m_nDftBpSplyPrc = nDftBpSplyPrc;
	}
	
	public int getDftBpBuyPrc() {
		return m_nDftBpBuyPrc;
	}


	public void setDftBpBuyPrc(int nDftBpBuyPrc) {
		this.m_nDftBpBuyPrc = nDftBpBuyPrc;
	}
	
	public String getBuyVatTp() {
		return m_strBuyVatTp;
	}


	public void setBuyVatTp(String strBuyVatTp) {
		this.m_strBuyVatTp = strBuyVatTp;
	}
	
	public int getOdrUntAmt() {
		return m_nOdrUntAmt;
	}


	public void setOdrUntAmt(int nOdrUntAmt) {
		this.m_nOdrUntAmt = nOdrUntAmt;
	}
	
	public int getMinOdrAmt() {
		return m_nMinOdrAmt;
	}


	public void setMinOdrAmt(int nMinOdrAmt) {
		this.m_nMinOdrAmt = nMinOdrAmt;
	}
	
	public long getDftDpstrUid() {
		return m_lDftDpstrUid;
	}


	public void setDftDpstrUid(long lDftDpstrUid) {
		this.m_lDftDpstrUid = lDftDpstrUid;
	}
	
	public String getMngTp() {
		return m_strMngTp;
	}


	public void setMngTp(String strMngTp) {
		this.m_strMngTp = strMngTp;
	}


	/**
	 * Uses the get prefix, unlike the other boolean accessors here, which start with is.
	 */
	public boolean getStkMngYn() {
		return m_isStkMngYn;
	}


	public void setStkMngYn(boolean isStkMngYn) {
		this.m_isStkMngYn = isStkMngYn;
	}
	
	public String getLgstcTp() {
		return m_strLgstcTp;
	}


	/**
	 * Pairs with getLgstcTp although the capitalisation differs. Writing m_strLgstcTp goes through
	 * setLgStcTp.
	 */
	public void setLgStcTp(String strLgStcTp) {
		this.m_strLgstcTp = strLgStcTp;
	}
	
	public float getRvnRt() {
		return m_fRvnRt;
	}


	public void setRvnRt(float fRvnRt) {
		this.m_fRvnRt = fRvnRt;
	}
	
	public String getVldProd() {
		return m_strVldProd;
	}


	public void setVldProd(String strVldProd) {
		this.m_strVldProd = strVldProd;
	}
	
	
	/**
	 * Builds 46 strings in the same order as getAllColumnNames, so element i is the value for
	 * column name i. Any change to one list needs the same change at the same position in the
	 * other. String.valueOf turns a null string field into the text "null" rather than a null
	 * element. Untouched numbers come out as "0", or "-1" for the Uids that default to it.
	 */
	@Override
	public String[] convertToStringArr() {
		
		// Index 0 holds the Uid that getUniqID reports. The later indexes follow field declaration
		// order up to m_lCal at index 45.
		return new String[]{
				String.valueOf(m_lPdtUid),
				String.valueOf(m_lStoreUid),
				String.valueOf(m_strPdtCd),
				String.valueOf(m_strPdtBcd),
				String.valueOf(m_strPdtNm),
				String.valueOf(m_strPdtDspTp),
				String.valueOf(m_lPdtIconUid),
				String.valueOf(m_lPdtPicUid),
				String.valueOf(m_strPdtRgb),
				String.valueOf(m_lPrc),
				String.valueOf(m_isVatYn),
				String.valueOf(m_strTipUseTp),
				String.valueOf(m_fTipRt),
				String.valueOf(m_lTip),
				String.valueOf(m_isKchnPrintUseYn),
				String.valueOf(m_lKchnPrintUid),
				String.valueOf(m_lBuyPrc),
				String.valueOf(m_lBuySplyAmt),
				String.valueOf(m_lBuyVat),
				String.valueOf(m_isPntInsYn),
				String.valueOf(m_isPntUseYn),
				String.valueOf(m_isDcYn),
				String.valueOf(m_isDlvYn),
				String.valueOf(m_isPkgYn),
				String.valueOf(m_strUseTp),
				String.valueOf(m_strPdtTp),
				String.valueOf(m_lRefStoreUid),
				String.valueOf(m_lRefPdtUid),
				String.valueOf(m_strRegDttm),
				String.valueOf(m_lRegUsrUid),
				String.valueOf(m_strEdtDttm),
				String.valueOf(m_lEdtUsrUid),
				String.valueOf(m_strPdtRcptNm),
				String.valueOf(m_strPdtOdrNm),
				String.valueOf(m_lPdtStdUid),
				String.valueOf(m_lStdPdtUid),
				String.valueOf(m_lCstPrc),
				String.valueOf(m_fVatRt),
				String.valueOf(m_lPrintOdr),
				String.valueOf(m_nKchnCrtHH),
				String.valueOf(m_nKchnCrtMM),
				String.valueOf(m_lOdrCorpUid),
				String.valueOf(m_lCrtCorpUid),
				String.valueOf(m_strOriFrom),
				String.valueOf(m_strCrtFrom),
				String.valueOf(m_lCal)
			};
	}
	
	/**
	 * Delegates to the static list, so an instance and code without one see the same names. Each
	 * call returns a new array, so a caller that edits it does not affect later calls.
	 */
	@Override
	public String[] getColumnNames() {
		return getAllColumnNames();
	}
	
	/**
	 * The column names are the field names with the m_ and type prefix removed, in snake case. For
	 * example, m_lKchnPrintUid pairs with kchn_print_uid at index 15. The list ends with cal at
	 * index 45, matching the 46 values from convertToStringArr.
	 */
	public static String[] getAllColumnNames(){
		return new String[]{
				"pdt_uid",
				"store_uid",
				"pdt_cd",
				"pdt_bcd",
				"pdt_nm",
				"pdt_dsp_tp",
				"pdt_icon_uid",
				"pdt_pic_uid",
				"pdt_rgb",
				"prc",
				"vat_yn",
				"tip_use_tp",
				"tip_rt",
				"tip",
				"kchn_print_use_yn",
				"kchn_print_uid",
				"buy_prc",
				"buy_sply_amt",
				"buy_vat",
				"pnt_ins_yn",
				"pnt_use_yn",
				"dc_yn",
				"dlv_yn",
				"pkg_yn",
				"use_tp",
				"pdt_tp",
				"ref_store_uid",
				"ref_pdt_uid",
				"reg_dttm",
				"reg_usr_uid",
				"edt_dttm",
				"edt_usr_uid",
				"pdt_rcpt_nm",
				"pdt_odr_nm",
				"pdt_std_uid",
				"std_pdt_uid",
				"cst_prc",
				"vat_rt",
				"print_odr",
				"kchn_crt_hh",
				"kchn_crt_mm",
				"odr_corp_uid",
				"crt_corp_uid",
				"ori_from",
				"crt_from",
				"cal"
			};
	}
}
