/*
 * Holds one product category record from the database and lets categories be linked into a tree.
 * The constructor copies each column value into a private field and passes the category uid to the
 * AbstractDbResponse constructor. It also starts an empty sub-category list. The protected
 * addSubCtg_ methods then append or insert child DPdtCtg objects, which getSubCtgList exposes.
 * Apart from that list, every field is set once in the constructor and is only read afterwards.
 */
package com.skt.myshop.commondb.response;

import java.util.ArrayList;

public class DPdtCtg extends AbstractDbResponse {

    private long m_lPdtCtgUid;
    private long m_lStoreUid;				                // store_uid
	private long m_lPrtPdtCtgUid;           				// prt_pdt_ctg_uid
	private String m_strPdtCtgCd;			                // 상품카테고리코드 pdt_ctg_cd
    private String m_strPdtCtgNm; 			                // 상품카테고리명
    private String m_strUseTp;    			                // 사용구분 use_tp
    private int m_nOtptOdr;    				                // 출력순서 otpt_odr
    private boolean m_isFvrtCtgYn;                          // if favorite category

    private long m_lRefStoreUid;                            // ref_store_uid
    private long m_lRefPdtCtgUid;                           // ref_pdt_ctg_uid
    private String m_strPdtCtgTp;                           // pdt_ctg_tp
    private String m_strStoreGrpId;                         // str_grp_id
    private String m_strBrndId;                             // brnd_id
    private boolean m_isOdrYn;                              // ordr_yn
    private String m_strRegDttm;                            // reg_dttm
    private long m_lRegUsrUid;                              // reg_usr_uid
    private String m_strEdtDttm;                            // edt_dttm
    private long m_lEdtUsrUid;                              // edt_usr_uid

    /**
     * Children of this category; each entry is itself a DPdtCtg that may hold its own children, so
     * the tree can be any depth.
     */
    private ArrayList<DPdtCtg> m_arrSubCtgList;             // 하부분류목록

    /**
     * Protected, so only subclasses or classes in this package can build categories. Runs of long
     * and String parameters sit side by side, so swapping two of them still compiles; keep callers
     * in the same order. The regStoreUid argument is what getRefStoreUid returns.
     */
    protected DPdtCtg(long pdtCtgUid, long storeUid, long prtPdtCtgUid, String pdtCtgCd, String pdtCtgNm,
                        String useTp, int otptOdr, boolean fvrtCtgYn, long regStoreUid, long refPdtCtgUid,
                        String pdtCtgTp, String storeGrpId, String brndId, boolean odrYn, String regDttm,
                        long regUsrUid, String edtDttm, long edtUsrUid)
    {
        super(pdtCtgUid);

        m_lPdtCtgUid = pdtCtgUid;
        m_lStoreUid = storeUid;
        m_lPrtPdtCtgUid = prtPdtCtgUid;
        m_strPdtCtgCd = pdtCtgCd;
        m_strPdtCtgNm = pdtCtgNm;
        m_strUseTp = useTp;
        m_nOtptOdr = otptOdr;
        m_isFvrtCtgYn = fvrtCtgYn;

        m_lRefStoreUid = regStoreUid;
        m_lRefPdtCtgUid = refPdtCtgUid;
        m_strPdtCtgTp = pdtCtgTp;
        m_strStoreGrpId = storeGrpId;
        m_strBrndId = brndId;
        m_isOdrYn = odrYn;
        m_strRegDttm = regDttm;
        m_lRegUsrUid = regUsrUid;
        m_strEdtDttm = edtDttm;
        m_lEdtUsrUid = edtUsrUid;

        // Starting with an empty list rather than null lets callers iterate getSubCtgList at once,
        // even on a leaf category.
        m_arrSubCtgList = new ArrayList<DPdtCtg>();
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

    public boolean getOdrYn() {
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

    public long getEdtUsrUid() {
        return m_lEdtUsrUid;
    }

    /**
     * Returns the live list, not a copy, so anything a caller adds or removes changes this
     * category's children.
     */
    public ArrayList<DPdtCtg> getSubCtgList() {
        return m_arrSubCtgList;
    }

    /**
     * Appends the child after any added before it; the null guard recreates the list if it is
     * missing.
     */
    protected void addSubCtg_(DPdtCtg subCtg) {
        if(m_arrSubCtgList == null) {
            m_arrSubCtgList = new ArrayList<DPdtCtg>();
        }

        m_arrSubCtgList.add(subCtg);
    }

    /**
     * Inserts at the given position and shifts later children right: with children A and B, index
     * 0 gives new, A, B. ArrayList throws IndexOutOfBoundsException for a negative index or one
     * above the current size.
     */
    protected void addSubCtg_(int index, DPdtCtg subCtg) {
        if(m_arrSubCtgList == null) {
            m_arrSubCtgList = new ArrayList<DPdtCtg>();
        }

        m_arrSubCtgList.add(index, subCtg);
    }

}
