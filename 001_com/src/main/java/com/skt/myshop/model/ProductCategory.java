/*
 * Holds one product-category row as private fields with separate setters and getters, including a
 * parent-category Uid that lets categories nest. The row exports as values plus matching column
 * names. convertToStringArr and getAllColumnNames list the same 18 entries in the same order, so
 * index i of one names index i of the other. Uids and the print order start at -1, strings at ""
 * and flags at false. An untouched object therefore exports "-1", "" and "false", never "null".
 */
package com.skt.myshop.model;

/*
 * 상품 카테고리 정보를 관리하는 클래스
 */
public class ProductCategory extends BaseTableModel{
	
	private long m_lPdtCtgUid = -1;//상품카테고리Uid (PK)
	private long m_lStoreUid = -1;//매장Uid
	/**
	 * Holds another category's Uid to form a hierarchy, with -1 when no parent has been set.
	 * Nothing here checks that it differs from m_lPdtCtgUid.
	 */
	private long m_lPrtPdtCtgUid = -1;//상위 상품카테고리Uid
	private String m_strPdtCtgCd = "";//상품카테고리코드
	private String m_strPdtCtgNm = "";//상품카테고리명
	private String m_strUseTp = "";//사용구분
	/**
	 * Stays -1 until setOtptOdr runs, and it exports as "-1" in the otpt_odr slot at index 6.
	 */
	private int m_nOtptOdr = -1;//출력순서
	private boolean m_isFvrtCtgYn = false;//즐겨찾기 카테고리여부
	private long m_lRefStoreUid = -1;//참조매장Uid
	private long m_lRefPdtCtgUid = -1;//참조상품카테고리Uid
	private String m_strPdtCtgTp = "";//상품카테고리구분
	private String m_strStoreGrpId = "";//매장그룹Id
	private String m_strBrndId = "";//법인Id (브랜드 ID)
	private boolean m_isOdrYn = false;//주방프린트 사용 여부 
	private String m_strRegDttm = "";//등록일시
	private long m_lRegUsrUid = -1;//등록사용자Uid
	private String m_strEdtDttm= "";//수정일시
	private long m_lEdtUsrUid = -1;//수정사용자Uid
	
	/**
	 * Returns m_lPdtCtgUid, the same value getPdtCtgUid returns, so it is -1 until setPdtCtgUid
	 * runs.
	 */
	@Override
	public long getUniqID(){
		return m_lPdtCtgUid;
	}
	
	public void setPdtCtgUid(long lPdtCtgUid) {
		this.m_lPdtCtgUid = lPdtCtgUid;
	}
	
	public void setStoreUid(long lStoreUid) {
		this.m_lStoreUid = lStoreUid;
	}
	
	public void setPrtPdtCtgUid(long lPrtPdtCtgUid) {
		this.m_lPrtPdtCtgUid = lPrtPdtCtgUid;
	}
	
	/**
	 * Setters accept null. A null here replaces the "" default, and convertToStringArr then writes
	 * "null" in that slot.
	 */
	public void setPdtCtgCd(String strPdtCtgCd) {
		this.m_strPdtCtgCd = strPdtCtgCd;
	}	
	
	public void setPdtCtgNm(String strPdtCtgNm) {
		this.m_strPdtCtgNm = strPdtCtgNm;
	}	
	
	public void setUseTp(String strUseTp) {
		this.m_strUseTp = strUseTp;
	}	
	
	public void setOtptOdr(int nOtptOdr) {
		this.m_nOtptOdr = nOtptOdr;
	}

	public void setFvrtCtgYn(boolean bFvrtCtgYn) {
		this.m_isFvrtCtgYn = bFvrtCtgYn;
	}

	public void setRefStoreUid(long lRefStoreUid) {
		this.m_lRefStoreUid = lRefStoreUid;
	}

	public void setRefPdtCtgUid(long lRefPdtCtgUid) {
		this.m_lRefPdtCtgUid = lRefPdtCtgUid;
	}	
	
	public void setPdtCtgTp(String strPdtCtgTp) {
		this.m_strPdtCtgTp = strPdtCtgTp;
	}	
	
	public void setStoreGrpId(String strStoreGrpId) {
		this.m_strStoreGrpId = strStoreGrpId;
	}	
	
	public void setBrndId(String strBrndId) {
		this.m_strBrndId = strBrndId;
	}	
	
	public void setOdrYn(boolean isOdrYn) {
		this.m_isOdrYn = isOdrYn;
	}	
	
	public void setRegDttm(String strRegDttm) {
		this.m_strRegDttm = strRegDttm;
	}	
	
	public void setRegUsrUid(long lRegUsrUid) {
		this.m_lRegUsrUid = lRegUsrUid;
	}	

	public void setEdtDttm(String strEdtDttm) {
		this.m_strEdtDttm = strEdtDttm;
	}
	
	public void setEdtUsrUid(long lEdtUsrUid) {
		this.m_lEdtUsrUid = lEdtUsrUid;
	}
	
	public long getPdtCtgUid() {
		return m_lPdtCtgUid;
	}	
	
	public long getStoreUid() {
		return m_lStoreUid;
	}
	
	public long getPrtPdtCtgUid() {
		return m_lPrtPdtCtgUid;
	}
	
	public String getPdtCtgCd() {
		return m_strPdtCtgCd;
	}	
	
	public String getPdtCtgNm() {
		return m_strPdtCtgNm;
	}	
	
	public String getUseTp() {
		return m_strUseTp;
	}	
	
	public int getOtptOdr() {
		return m_nOtptOdr;
	}

	public boolean isFvrtCtgYn() {
		return m_isFvrtCtgYn;
	}

	public long getRefStoreUid() {
		return m_lRefStoreUid;
	}

	public long getRefPdtCtgUid() {
		return m_lRefPdtCtgUid;
	}

	public String getPdtCtgTp() {
		return m_strPdtCtgTp;
	}
	
	public String getStoreGrpId() {
		return m_strStoreGrpId;
	}
	
	public String getBrndId() {
		return m_strBrndId;
	}
	
	public boolean isOdrYn() {
		return m_isOdrYn;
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
	
	/**
	 * Reads the edit-user Uid written by setEdtUsrUid. Callers find it under this getter name,
	 * getEdtUdrUid.
	 */
	public long getEdtUdrUid() {
		return m_lEdtUsrUid;
	}
	
	@Override
	public String[] convertToStringArr() {
		
		// The order must match getAllColumnNames entry for entry. For example, m_isOdrYn at index
		// 13 pairs with odr_yn, and m_lEdtUsrUid at index 17 pairs with edt_usr_uid.
		return new String[]{String.valueOf(m_lPdtCtgUid),
				String.valueOf(m_lStoreUid),
				String.valueOf(m_lPrtPdtCtgUid),
				String.valueOf(m_strPdtCtgCd),
				String.valueOf(m_strPdtCtgNm),
				String.valueOf(m_strUseTp),
				String.valueOf(m_nOtptOdr),
				String.valueOf(m_isFvrtCtgYn),
				String.valueOf(m_lRefStoreUid),
				String.valueOf(m_lRefPdtCtgUid),
				String.valueOf(m_strPdtCtgTp),				
				String.valueOf(m_strStoreGrpId),				
				String.valueOf(m_strBrndId),				
				String.valueOf(m_isOdrYn),				
				String.valueOf(m_strRegDttm),				
				String.valueOf(m_lRegUsrUid),				
				String.valueOf(m_strEdtDttm),				
				String.valueOf(m_lEdtUsrUid)
				};
	}
	
	/**
	 * Delegates to the static list so both access paths return identical names. Each call builds a
	 * new array that callers may change freely.
	 */
	@Override
	public String[] getColumnNames() {
		return getAllColumnNames();
	}
	
	public static String[] getAllColumnNames(){
		return new String[]{
				"pdt_ctg_uid",
				"store_uid",
				"prt_pdt_ctg_uid",
				"pdt_ctg_cd",
				"pdt_ctg_nm",
				"use_tp",
				"otpt_odr",
				"fvrt_ctg_yn",
				"ref_store_uid",
				"ref_pdt_ctg_uid",
				"pdt_ctg_tp",
				"store_grp_id",
				"brnd_id",
				"odr_yn",
				"reg_dttm",
				"reg_usr_uid",
				"edt_dttm",
				"edt_usr_uid"
			};
	}

}
