/*
 * Holds one product row read from a database cursor, and splits its price into tip, supply and VAT
 * amounts. createInstance reads each column by name and passes the values in a fixed order to the
 * protected constructor, which copies them into fields. calcTipAmt picks the tip, calcSplyAmt
 * removes that tip and applies the VAT rate through DbUtils, and calcVatAmt takes what is left of
 * the amount. The get*Amt methods run these calculations on the stored price. No method shown
 * changes a field after construction.
 */
package com.skt.myshop.provider.data;

import android.database.Cursor;

import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.commondb.DbUtils;

@SuppressWarnings("serial")
public class Pdt extends AbstractData {
	/**
	 * Same value that the constructor also hands to AbstractData.
	 */
	private long m_lPdtUid;
	private long m_lStoreUid;
	private String m_strPdtCd;
	private String m_strPdtBcd;
	private String m_strPdtNm;
	private String m_strPdtDspTp;
	private long m_lPdtIconUid;
	private long m_lPdtPicUid;
	private String m_strPdtRgb;
	private long m_lPrc;
	/**
	 * When false, calcVatAmt returns 0 for any amount.
	 */
	private boolean m_isVatYn;
	/**
	 * Tip mode read by calcTipAmt: "1" means a rate in m_fTipRt, "2" means the fixed amount in
	 * m_lTip, and any other value or null gives no tip.
	 */
	private String m_strTipUseTp;
	/**
	 * Tip rate in percent; calcTipAmt divides it by 100 before use.
	 */
	private float m_fTipRt;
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
	/**
	 * VAT rate in percent; calcSplyAmt divides it by 100 before use.
	 */
	private float m_fVatRt;
	private int m_lPrintOdr;
	private int m_nKchnCrtHH;
	private int m_nKchnCrtMM;
	private long m_lOdrCorpUid;
	private long m_lCrtCorpUid;
	private String m_strOriFrom;
	private String m_strCrtFrom;
	private long m_lCal;
	/**
	 * Master switch for tips: when false, calcTipAmt returns 0 whatever m_strTipUseTp holds.
	 */
	private boolean m_isPosPdtTipUseYn;
	private String m_strIconFilePath;
	/**
	 * Relative path that getPicUrlPath appends to CONFIG.HTTP_REQUEST.
	 */
	private String m_strPicFilePath;
	private boolean m_isPicFileUseYn;
	
	/**
	 * query로부터 내용을 채운다.
	 */
	public static final Pdt createInstance(final Cursor c) {
		// getColumnIndexOrThrow throws IllegalArgumentException if the query lacks any of these
		// columns, so no partly filled object is built. Yes/no columns are read as strings and
		// turned into booleans by DbUtils.getBoolean. The argument order must match the
		// constructor's parameter order exactly. Many neighbouring parameters share a type, so a
		// swap would still compile and silently fill the wrong fields.
		return new Pdt(
				c.getLong(c.getColumnIndexOrThrow("pdt_uid")),
				c.getLong(c.getColumnIndexOrThrow("store_uid")),
				c.getString(c.getColumnIndexOrThrow("pdt_cd")),
				c.getString(c.getColumnIndexOrThrow("pdt_bcd")),
				c.getString(c.getColumnIndexOrThrow("pdt_nm")), 
				c.getString(c.getColumnIndexOrThrow("pdt_dsp_tp")),
				c.getLong(c.getColumnIndexOrThrow("pdt_icon_uid")),
				c.getLong(c.getColumnIndexOrThrow("pdt_pic_uid")),
				c.getString(c.getColumnIndexOrThrow("pdt_rgb")),
				c.getLong(c.getColumnIndexOrThrow("prc")),
				DbUtils.getBoolean(c.getString(c.getColumnIndexOrThrow("vat_yn"))),
				c.getString(c.getColumnIndexOrThrow("tip_use_tp")),
				c.getFloat(c.getColumnIndexOrThrow("tip_rt")),
				c.getLong(c.getColumnIndexOrThrow("tip")),
				DbUtils.getBoolean(c.getString(c.getColumnIndexOrThrow("kchn_print_use_yn"))),
				c.getLong(c.getColumnIndexOrThrow("kchn_print_uid")),
				c.getLong(c.getColumnIndexOrThrow("buy_prc")),
				c.getLong(c.getColumnIndexOrThrow("buy_sply_amt")),
				c.getLong(c.getColumnIndexOrThrow("buy_vat")),
				DbUtils.getBoolean(c.getString(c.getColumnIndexOrThrow("pnt_ins_yn"))),
				DbUtils.getBoolean(c.getString(c.getColumnIndexOrThrow("pnt_use_yn"))),
				DbUtils.getBoolean(c.getString(c.getColumnIndexOrThrow("dc_yn"))),
				DbUtils.getBoolean(c.getString(c.getColumnIndexOrThrow("dlv_yn"))),
				DbUtils.getBoolean(c.getString(c.getColumnIndexOrThrow("pkg_yn"))),
				c.getString(c.getColumnIndexOrThrow("use_tp")),
				c.getString(c.getColumnIndexOrThrow("pdt_tp")),
				c.getLong(c.getColumnIndexOrThrow("ref_store_uid")),
				c.getLong(c.getColumnIndexOrThrow("ref_pdt_uid")),
				c.getString(c.getColumnIndexOrThrow("reg_dttm")),
				c.getLong(c.getColumnIndexOrThrow("reg_usr_uid")),
				c.getString(c.getColumnIndexOrThrow("edt_dttm")),
				c.getLong(c.getColumnIndexOrThrow("edt_usr_uid")),
				c.getString(c.getColumnIndexOrThrow("pdt_rcpt_nm")),
				c.getString(c.getColumnIndexOrThrow("pdt_odr_nm")),
				c.getLong(c.getColumnIndexOrThrow("pdt_std_uid")),
				c.getLong(c.getColumnIndexOrThrow("std_pdt_uid")),
				c.getLong(c.getColumnIndexOrThrow("cst_prc")),
				c.getFloat(c.getColumnIndexOrThrow("vat_rt")),
				c.getInt(c.getColumnIndexOrThrow("print_odr")),
				c.getInt(c.getColumnIndexOrThrow("kchn_crt_hh")),
				c.getInt(c.getColumnIndexOrThrow("kchn_crt_mm")),
				c.getLong(c.getColumnIndexOrThrow("odr_corp_uid")),
				c.getLong(c.getColumnIndexOrThrow("crt_corp_uid")),
				c.getString(c.getColumnIndexOrThrow("ori_from")),
				c.getString(c.getColumnIndexOrThrow("crt_from")),
				c.getLong(c.getColumnIndexOrThrow("cal")),
				DbUtils.getBoolean(c.getString(c.getColumnIndexOrThrow("pos_pdt_tip_use_yn"))),
				c.getString(c.getColumnIndexOrThrow("icon_file_path")),
				c.getString(c.getColumnIndexOrThrow("pic_file_path")),
				DbUtils.getBoolean(c.getString(c.getColumnIndexOrThrow("pic_file_use_yn"))));
		
	}

	/**
	 * 상품정보
	 */
	protected Pdt(
			final long pdt_uid, 
			final long store_uid, 
			final String pdt_cd,
			final String pdt_bcd,
			final String pdt_nm,
			final String pdt_dsp_tp,
			final long pdt_icon_uid,
			final long pdt_pic_uid,
			final String pdt_rgb,
			final long prc,
			final boolean vat_yn,
			final String tip_use_tp,
			final float tip_rt,
			final long tip,
			final boolean kchn_print_use_yn,
			final long kchn_print_uid,
			final long buy_prc,
			final long buy_sply_amt,
			final long buy_vat,
			final boolean pnt_ins_yn,
			final boolean pnt_use_yn,
			final boolean dc_yn,
			final boolean dlv_yn,
			final boolean pkg_yn,
			final String use_tp,
			final String pdt_tp,
			final long ref_store_uid,
			final long ref_pdt_uid,
			final String reg_dttm,
			final long reg_usr_uid,
			final String edt_dttm,
			final long edt_usr_uid,
			final String pdt_rcpt_nm,
			final String pdt_odr_nm,
			final long pdt_std_uid,
			final long std_pdt_uid,
			final long cst_prc,
			final float vat_rt,
			final int print_odr,
			final int kchn_crt_hh,
			final int kchn_crt_mm,
			final long odr_corp_uid,
			final long crt_corp_uid,
			final String ori_from,
			final String crt_from,
			final long cal,
			final boolean pos_pdt_tip_use_yn,
			final String icon_file_path,
			final String pic_file_path, 
			final boolean pic_file_use_yn) {

		// The product uid doubles as the AbstractData id; it is also kept in m_lPdtUid for
		// getPdtUid.
		super(pdt_uid);

		m_lPdtUid = pdt_uid;
		m_lStoreUid = store_uid;
		m_strPdtCd = pdt_cd;
		m_strPdtBcd = pdt_bcd;
		m_strPdtNm = pdt_nm;
		m_strPdtDspTp = pdt_dsp_tp;
		m_lPdtIconUid = pdt_icon_uid;
		m_lPdtPicUid = pdt_pic_uid;
		m_strPdtRgb = pdt_rgb;
		m_lPrc = prc;
		m_isVatYn = vat_yn;
		m_strTipUseTp = tip_use_tp;
		m_fTipRt = tip_rt;
		m_lTip = tip;
		m_isKchnPrintUseYn = kchn_print_use_yn;
		m_lKchnPrintUid = kchn_print_uid;
		m_lBuyPrc = buy_prc;
		m_lBuySplyAmt = buy_sply_amt;
		m_lBuyVat = buy_vat;
		m_isPntInsYn = pnt_ins_yn;
		m_isPntUseYn = pnt_use_yn;
		m_isDcYn = dc_yn;
		m_isDlvYn = dlv_yn;
		m_isPkgYn = pkg_yn;
		m_strUseTp = use_tp;
		m_strPdtTp = pdt_tp;
		m_lRefStoreUid = ref_store_uid;
		m_lRefPdtUid = ref_pdt_uid;
		m_strRegDttm = reg_dttm;
		m_lRegUsrUid = reg_usr_uid;
		m_strEdtDttm = edt_dttm;
		m_lEdtUsrUid = edt_usr_uid;
		m_strPdtRcptNm = pdt_rcpt_nm;
		m_strPdtOdrNm = pdt_odr_nm;
		m_lPdtStdUid = pdt_std_uid;
		m_lStdPdtUid = std_pdt_uid;
		m_lCstPrc = cst_prc;
		m_fVatRt = vat_rt;
		m_lPrintOdr = print_odr;
		m_nKchnCrtHH = kchn_crt_hh;
		m_nKchnCrtMM = kchn_crt_mm;
		m_lOdrCorpUid = odr_corp_uid;
		m_lCrtCorpUid = crt_corp_uid;
		m_strOriFrom = ori_from;
		m_strCrtFrom = crt_from;
		m_lCal = cal;
		m_isPosPdtTipUseYn = pos_pdt_tip_use_yn;
		m_strIconFilePath = icon_file_path;
		m_strPicFilePath = pic_file_path;
		m_isPicFileUseYn = pic_file_use_yn;
	}
			
	/**
	 * Returns the same stored price as getPrc; the calc methods treat it as the total that tip,
	 * supply and VAT are split out of.
	 */
	public long getPdtAmt() {
		return m_lPrc;
	}
	
	/**
	 * Applies calcTipAmt to the stored price; the calc variants accept any other amount instead.
	 */
	public long getTipAmt() {
		return calcTipAmt(m_lPrc);
	}
	
	public long getVatAmt() {
		return calcVatAmt(m_lPrc);
	}
	
	public long getSplyAmt() {
		return calcSplyAmt(m_lPrc);
	}
	
	/**
	 * A tip applies only when the POS tip flag is set. Type "2" returns the fixed m_lTip and
	 * ignores pd_amt. Type "1" turns the percent rate into a fraction, so 10 becomes 0.1, and
	 * DbUtils derives the tip from pd_amt and that fraction. Any other type gives 0. calcVatAmt
	 * and calcSplyAmt both call this, so a change here changes all three amounts.
	 */
	public long calcTipAmt(final long pd_amt) {
		if (m_isPosPdtTipUseYn) {
			if (m_strTipUseTp != null && "2".equals(m_strTipUseTp)) {
				return m_lTip;
			} else if (m_strTipUseTp != null && "1".equals(m_strTipUseTp)) {
				return DbUtils.calcTipAmt(pd_amt, m_fTipRt/100f);
			}
		}
		return 0;
	}
	
	/**
	 * VAT is whatever remains after tip and supply are taken out of pd_amt. That makes tip +
	 * supply + VAT add back to pd_amt exactly, and any rounding from the supply step ends up in
	 * VAT. Example with no tip: if calcSplyAmt gives 10000 for 11000, VAT is 11000 - 0 - 10000 =
	 * 1000. When m_isVatYn is false it returns 0 without calling the other calculations.
	 */
	public long calcVatAmt(final long pd_amt) {
		return m_isVatYn ? (pd_amt - calcTipAmt(pd_amt) - calcSplyAmt(pd_amt)) : 0;
	}
	
	/**
	 * DbUtils derives the supply amount from pd_amt, the tip from calcTipAmt and the VAT rate as a
	 * fraction (10 becomes 0.1). m_isVatYn is not read here, so only m_fVatRt shapes the result.
	 */
	public long calcSplyAmt(final long pd_amt) {
		return DbUtils.calcSplyAmt(pd_amt, calcTipAmt(pd_amt), m_fVatRt/100);
	}

	public long getPdtUid() {
		return m_lPdtUid;
	}

	public long getStoreUid() {
		return m_lStoreUid;
	}

	public String getPdtCd() {
		return m_strPdtCd;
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

	public long getPdtIconUid() {
		return m_lPdtIconUid;
	}

	public long getPdtPicUid() {
		return m_lPdtPicUid;
	}

	public String getPdtRgb() {
		return m_strPdtRgb;
	}

	public long getPrc() {
		return m_lPrc;
	}

	public boolean isVatYn() {
		return m_isVatYn;
	}

	public String getTipUseTp() {
		return m_strTipUseTp;
	}

	public float getTipRt() {
		return m_fTipRt;
	}

	public long getTip() {
		return m_lTip;
	}

	public boolean isKchnPrintUseYn() {
		return m_isKchnPrintUseYn;
	}

	public long getKchnPrintUid() {
		return m_lKchnPrintUid;
	}

	public long getBuyPrc() {
		return m_lBuyPrc;
	}

	public long getBuySplyAmt() {
		return m_lBuySplyAmt;
	}

	public long getBuyVat() {
		return m_lBuyVat;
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

	public boolean isPkgYn() {
		return m_isPkgYn;
	}

	public String getUseTp() {
		return m_strUseTp;
	}

	public String getPdtTp() {
		return m_strPdtTp;
	}

	public long getRefStoreUid() {
		return m_lRefStoreUid;
	}

	public long getRefPdtUid() {
		return m_lRefPdtUid;
	}

	public String getRegDttm() {
		return m_strRegDttm;
	}

	public long getRegUsrUid() {
		return m_lRegUsrUid;
	}

	public String getEdtDttm() {
		return m_strEdtDttm;
	}

	public long getEdtUsrUid() {
		return m_lEdtUsrUid;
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

	public long getCstPrc() {
		return m_lCstPrc;
	}

	public float getVatRt() {
		return m_fVatRt;
	}

	public int getPrintOdr() {
		return m_lPrintOdr;
	}

	public int getKchnCrtHH() {
		return m_nKchnCrtHH;
	}

	public int getKchnCrtMM() {
		return m_nKchnCrtMM;
	}

	public long getOdrCorpUid() {
		return m_lOdrCorpUid;
	}

	public long getCrtCorpUid() {
		return m_lCrtCorpUid;
	}

	public String getOriFrom() {
		return m_strOriFrom;
	}

	public String getCrtFrom() {
		return m_strCrtFrom;
	}

	public long getCal() {
		return m_lCal;
	}

	/**
	 * Returns the master tip switch that calcTipAmt checks first.
	 */
	public boolean getPosPdtTipUseYn() {
		return m_isPosPdtTipUseYn;
	}
	
	public String getIconFilePath() {
		return m_strIconFilePath;
	}

	public String getPicFilePath() {
		return m_strPicFilePath;
	}

	/**
	 * Builds the picture URL by joining the CONFIG.HTTP_REQUEST prefix and the stored relative
	 * path. Java string concatenation turns a null path into the prefix followed by the text
	 * "null".
	 */
	public String getPicUrlPath() {
		return CONFIG.HTTP_REQUEST + m_strPicFilePath;
	}
}
