/*
 * Represents one POS configuration row: an id, a name and a description, four value slots each
 * with its own description, and who registered and last edited the row and when. Slot values and
 * timestamps are held as Strings and user ids as longs. Setters and getters pass values through
 * unchanged, and init resets all fifteen fields. dump logs each field on a line prefixed with
 * strTab, and clone copies every field into a new instance through copy.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class ResStorePosCfgList implements Cloneable {

    private String m_strPosCfgId      = "";          //포스설정아이디
    private String m_strCfgNm        = "";          //설정명
    private String m_strCfgCmt        = "";          //설정설명
    /**
     * The four value slots are fixed fields rather than a list. Each ValNVal pairs with the
     * ValNCmt above it, so adding a fifth slot means changing the getters, setters, init, dump and
     * copy together.
     */
    private String m_strVal1Cmt       = "";          //값1설명
    private String m_strVal1Val       = "";          //값1
    private String m_strVal2Cmt       = "";          //값2설명
    private String m_strVal2Val       = "";          //값2
    private String m_strVal3Cmt       = "";          //값3설명
    private String m_strVal3Val       = "";          //값3

    private String m_strVal4Cmt       = "";          //값4설명
	private String m_strVal4Val       = "";          //값4

    /**
     * Registration timestamp held as text; no format is checked here, so it is whatever string the
     * setter received.
     */
    private String m_strRegDttm     = "";

    /**
     * Id of the registering user; 0 is both its initial value and what init restores.
     */
    private long   m_lRegUsrUid      = 0;

    /**
     * Last-edit timestamp, held as text like the registration timestamp.
     */
    private String m_strEdtDttm    = "";

    /**
     * Id of the last editing user, which starts at 0 like the registering user's id.
     */
    private long   m_lEdtUsrUid      = 0;

    /** 포스설정아이디 */
    public String getPosCfgId() {
        return m_strPosCfgId;
    }
    /** 포스설정아이디 */
    public void setPosCfgId(String strPosCfgId) {
        // Stores the argument as given, null included. The other String setters behave the same
        // way, and only init or a new instance brings back the empty default.
        this.m_strPosCfgId = strPosCfgId;
    }

    /** 설정명 */
    public String getCfgNm() {
        return m_strCfgNm;
    }
    /** 설정명 */
    public void setCfgNm(String strCfgNm) {
        this.m_strCfgNm = strCfgNm;
    }

    /** 설정설명 */
    public String getCfgCmt() {
        return m_strCfgCmt;
    }
    /** 설정설명 */
    public void setCfgCmt(String strCfgCmt) {
        this.m_strCfgCmt = strCfgCmt;
    }

    /** 값1설명 */
    public String getVal1Cmt() {
        return m_strVal1Cmt;
    }
    /** 값1설명 */
    public void setVal1Cmt(String strVal1Cmt) {
        this.m_strVal1Cmt = strVal1Cmt;
    }

    /** 값1 */
    public String getVal1Val() {
        return m_strVal1Val;
    }
    /** 값1 */
    public void setVal1Val(String strVal1Val) {
        this.m_strVal1Val = strVal1Val;
    }

    /** 값2설명 */
    public String getVal2Cmt() {
        return m_strVal2Cmt;
    }
    /** 값2설명 */
    public void setVal2Cmt(String strVal2Cmt) {
        this.m_strVal2Cmt = strVal2Cmt;
    }

    /** 값2 */
    public String getVal2Val() {
        return m_strVal2Val;
    }
    /** 값2 */
    public void setVal2Val(String strVal2Val) {
        this.m_strVal2Val = strVal2Val;
    }

    /** 값3설명 */
    public String getVal3Cmt() {
        return m_strVal3Cmt;
    }
    /** 값3설명 */
    public void setVal3Cmt(String strVal3Cmt) {
        this.m_strVal3Cmt = strVal3Cmt;
    }

    /** 값3 */
    public String getVal3Val() {
        return m_strVal3Val;
    }
    /** 값3 */
    public void setVal3Val(String strVal3Val) {
        this.m_strVal3Val = strVal3Val;
    }
	
    /** 값4설명 */
    public String getVal4Cmt() {
        return m_strVal4Cmt;
    }
    /** 값4설명 */
    public void setVal4Cmt(String strVal4Cmt) {
        this.m_strVal4Cmt = strVal4Cmt;
    }

    /** 값4 */
    public String getVal4Val() {
        return m_strVal4Val;
    }
    /** 값4 */
    public void setVal4Val(String strVal4Val) {
        this.m_strVal4Val = strVal4Val;
    }

    /** 등록일시 */
    public String getRegDttm() {
        return m_strRegDttm;
    }
    /** 등록일시 */
    public void setRegDttm(String strRegDttm) {
        this.m_strRegDttm = strRegDttm;
    }

    /** 등록자아이디 */
    public long getRegUsrUid() {
        return m_lRegUsrUid;
    }
    /** 등록자아이디 */
    public void setRegUsrUid(long lRegUsrUid) {
        this.m_lRegUsrUid = lRegUsrUid;
    }


    /** 수정일시 */
    public String getEdtDttm() {
        return m_strEdtDttm;
    }
    /** 수정일시 */
    public void setEdtDttm(String strEdtDttm) {
        this.m_strEdtDttm = strEdtDttm;
    }

    /** 수정자아이디 */
    public long getEdtUsrUid() {
        return m_lEdtUsrUid;
    }
    /** 수정자아이디 */
    public void setEdtUsrUid(long lEdtUsrUid) {
        this.m_lEdtUsrUid = lEdtUsrUid;
    }



	/**
	 * Reassigns every field to the value its initialiser gives, so anything stored through the
	 * setters, null included, is cleared.
	 */
	public void init() {
		m_strPosCfgId       = "";         		//포스설정아이디
		m_strCfgNm        = "";        //설정명
		m_strCfgCmt        = "";         		//설정설명
		m_strVal1Cmt       = "";          		//값1설명
		m_strVal1Val       = "";        		//값1
		m_strVal2Cmt       = ""; 		  		//값2설명
		m_strVal2Val       = "";   		 		//값2
		m_strVal3Cmt       = ""; 		  		//값3설명
		m_strVal3Val       = ""; 		  		//값3
		
		m_strVal4Cmt  = "";           		//값4설명
		m_strVal4Val  = "";           		//값4
		
		m_strRegDttm          = "";  		   //등록일시
		m_lRegUsrUid      = 0;          //등록자아이디
        m_strEdtDttm          = "";     //수정일시
        m_lEdtUsrUid        = 0;         //수정자아이디
    }

    /**
     * Fields are logged in declaration order, one call each with strTab in front, so a caller can
     * indent this block inside a larger dump.
     */
    public void dump(String strTab) {

        Trace.Debug(strTab + ">> m_strPosCfgId =%s", m_strPosCfgId);
        Trace.Debug(strTab + ">> m_strCfgNm    =%s", m_strCfgNm);
        Trace.Debug(strTab + ">> m_strCfgCmt   =%s", m_strCfgCmt);
        Trace.Debug(strTab + ">> m_strVal1Cmt  =%s", m_strVal1Cmt);
        Trace.Debug(strTab + ">> m_strVal1Val  =%s", m_strVal1Val);
        Trace.Debug(strTab + ">> m_strVal2Cmt  =%s", m_strVal2Cmt);
        Trace.Debug(strTab + ">> m_strVal2Val  =%s", m_strVal2Val);
        Trace.Debug(strTab + ">> m_strVal3Cmt  =%s", m_strVal3Cmt);
        Trace.Debug(strTab + ">> m_strVal3Val  =%s", m_strVal3Val);

        Trace.Debug(strTab + ">> m_strVal4Cmt  =%s", m_strVal4Cmt);
        Trace.Debug(strTab + ">> m_strVal4Val  =%s", m_strVal4Val);

        Trace.Debug(strTab + ">> m_strRegDttm  =%s", m_strRegDttm);
        Trace.Debug(strTab + ">> m_lRegUsrUid  =%s", m_lRegUsrUid);
        Trace.Debug(strTab + ">> m_strEdtDttm  =%s", m_strEdtDttm);
        Trace.Debug(strTab + ">> m_lEdtUsrUid  =%s", m_lEdtUsrUid);

    }

    /**
     * The parameter is the target, not a source: values flow from this object into it. All fifteen
     * fields are assigned, and the only reference-typed ones are Strings, so the target ends up
     * separate from this object.
     */
    protected void copy(ResStorePosCfgList deliveryList) {
		deliveryList.m_strPosCfgId   	  = this.m_strPosCfgId;
        deliveryList.m_strCfgNm            =    this.m_strCfgNm;
        deliveryList.m_strCfgCmt           =      this.m_strCfgCmt;
        deliveryList.m_strVal1Cmt      = this.m_strVal1Cmt;
        deliveryList.m_strVal1Val      = this.m_strVal1Val;
        deliveryList.m_strVal2Cmt      = this.m_strVal2Cmt;
        deliveryList.m_strVal2Val      = this.m_strVal2Val;
        deliveryList.m_strVal3Cmt      = this.m_strVal3Cmt;
        deliveryList.m_strVal3Val      = this.m_strVal3Val;
        deliveryList.m_strVal4Cmt      = this.m_strVal4Cmt;
        deliveryList.m_strVal4Val      = this.m_strVal4Val;
        deliveryList.m_strRegDttm      = this.m_strRegDttm;
        deliveryList.m_lRegUsrUid      = this.m_lRegUsrUid;
        deliveryList.m_strEdtDttm      = this.m_strEdtDttm;
        deliveryList.m_lEdtUsrUid      = this.m_lEdtUsrUid;
	}

	@Override
    public ResStorePosCfgList clone() {
		// The new object starts in its initial state, and copy then overwrites every field, so
		// none of the defaults remain in the result.
		ResStorePosCfgList data = new ResStorePosCfgList();
		copy(data);
		return data;
	}
}
