/*
 * Holds one product row with its standard, icon and picture details, and splits a sale amount into
 * tip, supply and VAT parts. calcTipAmt picks the tip from the POS tip flag and tip type.
 * calcSplyAmt hands the amount, that tip and the VAT rate as a fraction to DbUtils. calcVatAmt
 * takes what remains, so for VAT products tip, supply and VAT add back up to the amount. Kitchen
 * printer UIDs are appended after construction, and clone copies them.
 */
package com.skt.myshop.commondb.response;

import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.commondb.DbUtils;

import java.util.ArrayList;

/**
 * 상품 정보 (pdt 테이블 + 규격, 아이콘, 사진 조인 정보).
 * 주방 프린터 UID 목록은 pdt_kchn_print 조회 후 addPdtKchnPrintUid로 채운다.
 */
public class DPdt extends AbstractDbResponse {
	private long m_lPdtUid;
	private long m_lStoreUid;
	private String m_strPdtCd;
	private String m_strPdtBcd;
	private String m_strPdtNm;
	private String m_strPdtDspTp;
	private long m_lPdtIconUid;
	private long m_lPdtPicUid;
	private String m_strPdtRgb;
	/**
	 * Selling unit price. It is read by both getPdtAmt and getPrc, so setPdtAmt changes what both
	 * return.
	 */
	private long m_lPrc;
	/**
	 * When false, the VAT rate is ignored: supply is computed with rate 0 and calcVatAmt returns
	 * 0.
	 */
	private boolean m_isVatYn;
	/**
	 * Tip type checked by calcTipAmt: "2" gives the fixed m_lTip, "1" gives a rate-based tip, and
	 * any other value gives no tip.
	 */
	private String m_strTipUseTp;
	/** 백분율 (10 = 10%) */
	private float m_fTipRt;
	/**
	 * Fixed tip returned as-is for type "2", whatever amount is passed in.
	 */
	private long m_lTip;
	private boolean m_isKchnPrintUseYn;
	private long m_lKchnPrintUid;
	private long m_lBuyPrc;
	private long m_lBuySplyAmt;
	private long m_lBuyVat;
	private boolean m_isPntInsYn;
	private boolean m_isPntUseYn;
	private boolean m_isDcYn;
	private boolean m_isDlvYn;
	private boolean m_isPkgYn;
	private String m_strUseTp;
	private String m_strPdtTp;
	private long m_lRefStoreUid;
	private long m_lRefPdtUid;
	private String m_strRegDttm;
	private long m_lRegUsrUid;
	private String m_strEdtDttm;
	private long m_lEdtUsrUid;
	private String m_strPdtRcptNm;
	private String m_strPdtOdrNm;
	private long m_lPdtStdUid;
	private long m_lStdPdtUid;
	private long m_lCstPrc;
	/** 백분율 (10 = 10%) */
	private float m_fVatRt;
	private int m_nPrintOdr;
	private int m_nKchnCrtHH;
	private int m_nKchnCrtMM;
	private long m_lOdrCorpUid;
	private long m_lCrtCorpUid;
	private String m_strOriFrom;
	private String m_strCrtFrom;
	private long m_lCal;
	private long m_lPdtUntUid;
	private String m_strStd;
	private int m_nDftStoreSplyPrc;
	private int m_nDftBpSplyPrc;
	private int m_nDftBpBuyPrc;
	private String m_strBuyVatTp;
	private int m_nOdrUntAmt;
	private int m_nMinOdrAmt;
	private long m_lDftDpstrUid;
	private String m_strMngTp;
	private boolean m_isStkMngYn;
	private String m_strLgstcTp;
	private float m_fRvnRt;
	private String m_strVldProd;
	/**
	 * Master switch for tips. When false, calcTipAmt returns 0 regardless of the tip type.
	 */
	private boolean m_isPosPdtTipUseYn;
	private String m_strIconFilePath;
	private String m_strIconTp;
	private String m_strPicFilePath;
	private boolean m_isPicFileUseYn;
	private String m_strStdNm;
	private boolean m_isStdUseYn;
	private String m_strStdAbv;
	private String m_strStdCmt;
	// 주방 프린터 UID 목록 (pdt_kchn_print)
	private ArrayList<Long> m_arrPdtKchnPrintUid = new ArrayList<Long>();

	/**
	 * All arguments are positional and many neighbours share a type, so clone and createEmptyPdt
	 * must list them in this exact order; a swap still compiles. lPrintOdr is stored in
	 * m_nPrintOdr, and storePdtTipUseYn in m_isPosPdtTipUseYn.
	 */
	protected DPdt(long pdtUid, long storeUid, String pdtCd, String pdtBcd, String pdtNm, String pdtDspTp, long pdtIconUid, long pdtPicUid, String pdtRgb, long prc, boolean vatYn, String tipUseTp, float tipRt, long tip, boolean kchnPrintUseYn, long kchnPrintUid, long buyPrc, long buySplyAmt, long buyVat, boolean pntInsYn, boolean pntUseYn, boolean dcYn, boolean dlvYn, boolean pkgYn, String useTp, String pdtTp, long refStoreUid, long refPdtUid, String regDttm, long regUsrUid, String edtDttm, long edtUsrUid, String strPdtRcptNm, String strPdtOdrNm, long lPdtStdUid, long lStdPdtUid, long lCstPrc, float fVatRt, int lPrintOdr, int nKchnCrtHH, int nKchnCrtMM, long lOdrCorpUid, long lCrtCorpUid, String strOriFrom, String strCrtFrom, long lCal, long pdtUntUid, String std, int dftStoreSplyPrc, int dftBpSplyPrc, int dftBpBuyPrc, String buyVatTp, int odrUntAmt, int minOdrAmt, long dftDpstrUid, String mngTp, boolean stkMngYn, String lgstcTp, float rvnRt, String vldProd, boolean storePdtTipUseYn, String iconFilePath, String iconTp, String picFilePath, boolean picFileUseYn, String stdNm, boolean stdUseYn, String stdAbv, String stdCmt) {
		super(pdtUid);
		m_lPdtUid = pdtUid;
		m_lStoreUid = storeUid;
		m_strPdtCd = pdtCd;
		m_strPdtBcd = pdtBcd;
		m_strPdtNm = pdtNm;
		m_strPdtDspTp = pdtDspTp;
		m_lPdtIconUid = pdtIconUid;
		m_lPdtPicUid = pdtPicUid;
		m_strPdtRgb = pdtRgb;
		m_lPrc = prc;
		m_isVatYn = vatYn;
		m_strTipUseTp = tipUseTp;
		m_fTipRt = tipRt;
		m_lTip = tip;
		m_isKchnPrintUseYn = kchnPrintUseYn;
		m_lKchnPrintUid = kchnPrintUid;
		m_lBuyPrc = buyPrc;
		m_lBuySplyAmt = buySplyAmt;
		m_lBuyVat = buyVat;
		m_isPntInsYn = pntInsYn;
		m_isPntUseYn = pntUseYn;
		m_isDcYn = dcYn;
		m_isDlvYn = dlvYn;
		m_isPkgYn = pkgYn;
		m_strUseTp = useTp;
		m_strPdtTp = pdtTp;
		m_lRefStoreUid = refStoreUid;
		m_lRefPdtUid = refPdtUid;
		m_strRegDttm = regDttm;
		m_lRegUsrUid = regUsrUid;
		m_strEdtDttm = edtDttm;
		m_lEdtUsrUid = edtUsrUid;
		m_strPdtRcptNm = strPdtRcptNm;
		m_strPdtOdrNm = strPdtOdrNm;
		m_lPdtStdUid = lPdtStdUid;
		m_lStdPdtUid = lStdPdtUid;
		m_lCstPrc = lCstPrc;
		m_fVatRt = fVatRt;
		m_nPrintOdr = lPrintOdr;
		m_nKchnCrtHH = nKchnCrtHH;
		m_nKchnCrtMM = nKchnCrtMM;
		m_lOdrCorpUid = lOdrCorpUid;
		m_lCrtCorpUid = lCrtCorpUid;
		m_strOriFrom = strOriFrom;
		m_strCrtFrom = strCrtFrom;
		m_lCal = lCal;
		m_lPdtUntUid = pdtUntUid;
		m_strStd = std;
		m_nDftStoreSplyPrc = dftStoreSplyPrc;
		m_nDftBpSplyPrc = dftBpSplyPrc;
		m_nDftBpBuyPrc = dftBpBuyPrc;
		m_strBuyVatTp = buyVatTp;
		m_nOdrUntAmt = odrUntAmt;
		m_nMinOdrAmt = minOdrAmt;
		m_lDftDpstrUid = dftDpstrUid;
		m_strMngTp = mngTp;
		m_isStkMngYn = stkMngYn;
		m_strLgstcTp = lgstcTp;
		m_fRvnRt = rvnRt;
		m_strVldProd = vldProd;
		m_isPosPdtTipUseYn = storePdtTipUseYn;
		m_strIconFilePath = iconFilePath;
		m_strIconTp = iconTp;
		m_strPicFilePath = picFilePath;
		m_isPicFileUseYn = picFileUseYn;
		m_strStdNm = stdNm;
		m_isStdUseYn = stdUseYn;
		m_strStdAbv = stdAbv;
		m_strStdCmt = stdCmt;
	}

	/**
	 * 메뉴판의 빈 칸을 채우는 메모리 객체 (pdt_uid = -1, 상품규격 = 빈 항목)
	 */
	public static DPdt createEmptyPdt() {
		// Price, rates and tip are 0, the VAT and tip flags are false, and UIDs are -1. For this
		// product calcTipAmt and calcVatAmt therefore both return 0.
		return new DPdt(-1L, -1L, "", "", "", "", -1L, -1L, "", 0L, false, "", 0f, 0L, false, -1L, 0L, 0L, 0L, false, false, false, false, false, "", DbCode.CD_PDT_TP_EMPTY, -1L, -1L, "", -1L, "", -1L, "", "", -1L, -1L, 0L, 0f, 0, 0, 0, -1L, -1L, "", "", 0L, -1L, "", 0, 0, 0, "", 0, 0, -1L, "", false, "", 0f, "", false, "", "", "", false, "", false, "", "");
	}

	/**
	 * 주방 프린터 UID 목록까지 복사한다.
	 */
	@Override
	public DPdt clone() {
		// Passes every field back through the constructor in the same order, so a new field must
		// be added both here and to the constructor.
		DPdt objInstance = new DPdt(m_lPdtUid, m_lStoreUid, m_strPdtCd, m_strPdtBcd, m_strPdtNm, m_strPdtDspTp, m_lPdtIconUid, m_lPdtPicUid, m_strPdtRgb, m_lPrc, m_isVatYn, m_strTipUseTp, m_fTipRt, m_lTip, m_isKchnPrintUseYn, m_lKchnPrintUid, m_lBuyPrc, m_lBuySplyAmt, m_lBuyVat, m_isPntInsYn, m_isPntUseYn, m_isDcYn, m_isDlvYn, m_isPkgYn, m_strUseTp, m_strPdtTp, m_lRefStoreUid, m_lRefPdtUid, m_strRegDttm, m_lRegUsrUid, m_strEdtDttm, m_lEdtUsrUid, m_strPdtRcptNm, m_strPdtOdrNm, m_lPdtStdUid, m_lStdPdtUid, m_lCstPrc, m_fVatRt, m_nPrintOdr, m_nKchnCrtHH, m_nKchnCrtMM, m_lOdrCorpUid, m_lCrtCorpUid, m_strOriFrom, m_strCrtFrom, m_lCal, m_lPdtUntUid, m_strStd, m_nDftStoreSplyPrc, m_nDftBpSplyPrc, m_nDftBpBuyPrc, m_strBuyVatTp, m_nOdrUntAmt, m_nMinOdrAmt, m_lDftDpstrUid, m_strMngTp, m_isStkMngYn, m_strLgstcTp, m_fRvnRt, m_strVldProd, m_isPosPdtTipUseYn, m_strIconFilePath, m_strIconTp, m_strPicFilePath, m_isPicFileUseYn, m_strStdNm, m_isStdUseYn, m_strStdAbv, m_strStdCmt);
		// The clone gets its own list holding the same UIDs, so adding a printer to one product
		// does not change the other.
		objInstance.m_arrPdtKchnPrintUid.addAll(m_arrPdtKchnPrintUid);
		return objInstance;
	}

	/**
	 * 봉사료: POS 봉사료 사용시에만, 유형 "2" = 고정 금액, "1" = 비율 (금액에 포함된 봉사료)
	 */
	public long calcTipAmt(long lAmt) {
		if (m_isPosPdtTipUseYn) {
			// Type "2" returns the same m_lTip for any amount. For example, a tip of 500 stays 500
			// for an amount of 10000 or 30000.
			if ("2".equals(m_strTipUseTp)) {
				return m_lTip;
			} else if ("1".equals(m_strTipUseTp)) {
				// The rate is stored as a percentage, so a rate of 10 is passed as 0.1.
				return DbUtils.calcTipAmt(lAmt, m_fTipRt / 100f);
			}
		}
		// Reached when tips are switched off or the type is neither "1" nor "2".
		return 0;
	}

	/**
	 * 공급가: 금액 - 봉사료 에서 부가세를 뺀 금액. 면세 상품은 부가세율 0으로 계산한다.
	 */
	public long calcSplyAmt(long lAmt) {
		// For a VAT product with rate 10, DbUtils gets the amount, the tip from calcTipAmt and
		// 0.1. For a tax-free product it gets 0 as the rate.
		return DbUtils.calcSplyAmt(lAmt, calcTipAmt(lAmt), m_isVatYn ? (m_fVatRt / 100f) : 0f);
	}

	/**
	 * 부가세: 금액 - 봉사료 - 공급가 (면세 상품은 0)
	 */
	public long calcVatAmt(long lAmt) {
		// VAT is the remainder after tip and supply, so the three parts always sum to lAmt.
		// Example: amount 11000, tip 0, and calcSplyAmt returning 10000 give VAT 1000. Both
		// helpers are called again here, so tip settings changed between calls shift all three
		// results together.
		return m_isVatYn ? (lAmt - calcTipAmt(lAmt) - calcSplyAmt(lAmt)) : 0;
	}

	public long getPdtUid() {
		return m_lPdtUid;
	}

	public String getPdtBcd() {
		return m_strPdtBcd;
	}

	public String getPdtNm() {
		return m_strPdtNm;
	}

	public String getPdtDspTp() {
		return m_strPdtDspTp;
	}

	/**
	 * 판매 단가 (prc). setPdtAmt로 바꿀 수 있다.
	 */
	public long getPdtAmt() {
		// Returns the same field as getPrc.
		return m_lPrc;
	}

	public void setPdtAmt(long lPdtAmt) {
		// Overwrites the stored price for every holder of this object. DOdr.clone shares the same
		// DPdt, so cloned orders see the change too.
		m_lPrc = lPdtAmt;
	}

	public long getPrc() {
		return m_lPrc;
	}

	public boolean isVatYn() {
		return m_isVatYn;
	}

	/**
	 * Takes a percentage (10 = 10%). It affects only calcSplyAmt and calcVatAmt calls made after
	 * this point.
	 */
	public void setVatRt(float fVatRt) {
		m_fVatRt = fVatRt;
	}

	public void setTipUseTp(String strTipUseTp) {
		m_strTipUseTp = strTipUseTp;
	}

	public void setTipRt(float fTipRt) {
		m_fTipRt = fTipRt;
	}

	public long getTip() {
		return m_lTip;
	}

	/**
	 * Turning this off makes calcTipAmt return 0, which also changes what calcSplyAmt and
	 * calcVatAmt produce.
	 */
	public void setPosPdtTipUseYn(boolean isPosPdtTipUseYn) {
		m_isPosPdtTipUseYn = isPosPdtTipUseYn;
	}

	public boolean isKchnPrintUseYn() {
		return m_isKchnPrintUseYn;
	}

	public boolean isPntInsYn() {
		return m_isPntInsYn;
	}

	public boolean isPntUseYn() {
		return m_isPntUseYn;
	}

	public boolean isDcYn() {
		return m_isDcYn;
	}

	public boolean isDlvYn() {
		return m_isDlvYn;
	}

	public String getUseTp() {
		return m_strUseTp;
	}

	public String getPdtTp() {
		return m_strPdtTp;
	}

	public String getPdtRcptNm() {
		return m_strPdtRcptNm;
	}

	public String getPdtOdrNm() {
		return m_strPdtOdrNm;
	}

	public long getPdtStdUid() {
		return m_lPdtStdUid;
	}

	public long getStdPdtUid() {
		return m_lStdPdtUid;
	}

	public int getPrintOdr() {
		return m_nPrintOdr;
	}

	public String getIconFilePath() {
		return m_strIconFilePath;
	}

	public String getPicFilePath() {
		return m_strPicFilePath;
	}

	public boolean isPicFileUseYn() {
		return m_isPicFileUseYn;
	}

	/**
	 * 사진 다운로드 URL = 서버 주소 + 사진 경로
	 */
	public String getPicUrlPath() {
		// Plain string concatenation with no separator added, so the stored path must already
		// start with whatever the base address needs.
		return CONFIG.HTTP_REQUEST + m_strPicFilePath;
	}

	public String getStdNm() {
		return m_strStdNm;
	}

	public String getStdAbv() {
		return m_strStdAbv;
	}

	/**
	 * Returns the live list itself, so changes made by callers change this product.
	 */
	public ArrayList<Long> getPdtKchnPrintUid() {
		return m_arrPdtKchnPrintUid;
	}

	/**
	 * Appends without checking for duplicates, so adding a UID twice stores it twice.
	 */
	public void addPdtKchnPrintUid(long lKchnPrintUid) {
		m_arrPdtKchnPrintUid.add(lKchnPrintUid);
	}
}
