/*
 * Carries one notice record: a numeric id plus eight String fields for store group, title, body,
 * file name, usage flag, registration time, new-post flag and image path. Setters and getters
 * store and return values unchanged, and init restores the starting values. dump logs them, and
 * clone copies all nine fields into a new instance through copy. setDummy overwrites most fields
 * with fixed sample text.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class Notice implements Cloneable {

    private long m_lNtcUid = 0;                         //공지사항 아이디
    private String m_strStoreGrpId = "";                //상점그룹아이디
    private String m_strTitle = "";                     //제목
    private String m_strCntNt = "";                     //내용
    private String m_strNtcFileNm = "";                 //이미지
    /**
     * This flag is kept as a String rather than a boolean, so it holds whatever text the setter
     * received; nothing here limits it to particular letters.
     */
    private String m_strUseYn = "";                     //사용유무
    private String m_strRegDttm = "";                   //등록일시
    private String m_strNtcNew = "";                    //새글여부
    private String m_strNtcPath = "";                   //공지사항 이미지 경로

    /** 공지사항 ID */
    public void setNtcUid(long NtcUid) {
    	m_lNtcUid = NtcUid;
    }

    /** 공지사항 ID */
    public long getNtcUid() {
        return m_lNtcUid;
    }

    /** 상점그룹 ID */
    public void setStoreGrpId(String StoreGrpId) {
    	m_strStoreGrpId = StoreGrpId;
    }

    /** 상점그룹 ID */
    public String getStoreGrpId() {
        return m_strStoreGrpId;
    }

    /** 공지사항 타이틀  */
    public void setTitle(String strTitle) {
        m_strTitle = strTitle;
    }

    /** 공지사항 타이틀 */
    public String getTitle() {
        return m_strTitle;
    }

    /** 내용 */
    public void setCntNt(String strCntNt) {
        m_strCntNt = strCntNt;
    }

    /** 내용 */
    public String getCntNt() {
        return m_strCntNt;
    }

    /** 공지 사항 파일이름 */
    public void setNtcFileNm(String strNtcFileNm) {
        m_strNtcFileNm = strNtcFileNm;
    }

    /** 공지 사항 파일이름 */
    public String getNtcFileNm() {
        return m_strNtcFileNm;
    }

    /** 사용여부 */
    public void setUseYn(String strUseYn) {
        m_strUseYn = strUseYn;
    }

    /** 사용여부 */
    public String getUseYn() {
        return m_strUseYn;
    }

    /** 등록일시 */
    public void setRegDttm(String strRegDttm) {
        m_strRegDttm = strRegDttm;
    }

    /** 등록일시 */
    public String getRegDttm() {
        return m_strRegDttm;
    }

    /** 새글여부 */
    public void setNtcNew(String strNtcNew) {
        m_strNtcNew = strNtcNew;
    }

    /** 새글여부 */
    public String getNtcNew() {
        return m_strNtcNew;
    }

    /** 공지사항 이미지 경로 */
    public void setNtcPath(String strNtcPath) {
        m_strNtcPath = strNtcPath;
    }

    /** 공지사항 이미지 경로 */
    public String getNtcPath() {
        return m_strNtcPath;
    }

    /**
     * Resets every field, the image path included, to the same value its initialiser gives, so a
     * reused instance matches a new one.
     */
    public void init() {
        m_lNtcUid = 0;						    //공지사항 아이디
	    m_strStoreGrpId = "";					//상점그룹아이디
	    m_strTitle = "";						//제목
	    m_strCntNt = "";						//내용
	    m_strNtcFileNm = "";					//이미지
	    m_strUseYn = "";						//사용유무
	    m_strRegDttm = "";					    //등록일시
	    m_strNtcNew = "";						//새글여부
	    m_strNtcPath = "";				        //공지사항 이미지 경로
    }

    /**
     * Logs eight fields, one Trace.Debug call each, without the strTab prefix; the image path is
     * not among them.
     */
    public void dump(String strTab) {
    	Trace.Debug(">> m_lNtcUid          =%l", m_lNtcUid);
        Trace.Debug(">> m_strStoreGrpId    =%s", m_strStoreGrpId);
        Trace.Debug(">> m_strTitle         =%s", m_strTitle);
    	Trace.Debug(">> m_strCntNt         =%s", m_strCntNt);
        Trace.Debug(">> m_strNtcFileNm     =%s", m_strNtcFileNm);
        Trace.Debug(">> m_strUseYn         =%s", m_strUseYn);
        Trace.Debug(">> m_strRegDttm       =%s", m_strRegDttm);
        Trace.Debug(">> m_strNtcNew        =%s", m_strNtcNew);
    }

    /**
     * Assigns all nine fields. The only reference-typed fields are Strings, so sharing them
     * between source and target needs no deeper copy.
     */
    protected void copy(Notice noticeData) {

    	noticeData.m_lNtcUid = this.m_lNtcUid;
        noticeData.m_strStoreGrpId = this.m_strStoreGrpId;
        noticeData.m_strTitle= this.m_strTitle;
        noticeData.m_strCntNt = this.m_strCntNt;
        noticeData.m_strNtcFileNm = this.m_strNtcFileNm;
        noticeData.m_strUseYn = this.m_strUseYn;
        noticeData.m_strRegDttm = this.m_strRegDttm;
        noticeData.m_strNtcNew = this.m_strNtcNew;
        noticeData.m_strNtcPath = this.m_strNtcPath;
        
    }

    @Override
    public Notice clone() {
        // A new instance plus copy yields a separate Notice, so changing the clone's fields
        // through its setters leaves this object unchanged.
        Notice notice = new Notice();
        copy(notice);

        return notice;
    }

    /**
     * Sets seven of the nine fields to fixed sample values. The file name and image path keep
     * whatever they held, so call init first when every field must be known.
     */
    public void setDummy() {
    	m_lNtcUid = 1;                          //공지사항 아이디
    	m_strStoreGrpId = "";                // 상점그룹아이디
    	m_strTitle = "titiel";                     //제목
    	m_strCntNt = "asdf";                     //내용
    	m_strUseYn = "";                     //사용유무
    	m_strRegDttm = "02-27";                   //등록일시
    	m_strNtcNew = "N";                    //새글여부

    }
}
