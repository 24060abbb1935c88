/*
 * Holds a user row with 22 persisted fields plus four in-memory ones (posUid, cshAmt, cshHisSum,
 * usrAuthCd) that convertToStringArr leaves out. The user id, mobile and phone fields keep the
 * form they are set in and only pass through CipherUtils.decodeAES256 on read, so the row from
 * convertToStringArr carries the stored form. convertToStringArr and getAllColumnNames list 22
 * entries in matching order, pairing each value with its column by index, and getUniqID returns
 * usrUid.
 */
package com.skt.myshop.model;

import com.skt.myshop.commonsys.cipher.CipherUtils;

public class User extends BaseTableModel {

    /**
     * Starts at -1 until set; it is the first value and first column of the row.
     */
    private long usrUid = -1;
    private String storeGrpId = "";
    private String usrId = ""; // db 저장시 암호화
    /**
     * Unlike usrId, no getter decodes this; it is read and written exactly as stored.
     */
    private String encUsrPw = "";
    private String usrNm = "";
    private String usrMb = "";  // db 저장시 암호화
    private String usrPhn = ""; // db 저장시 암호화
    private String gndrCd = "";
    private String usrBthd = "";
    private String clndrTp = "";
    private String mail = "";
    /**
     * Written as "true" or "false" by String.valueOf, not as a Y/N code.
     */
    private boolean mailRcvYn = false;
    private long usrAddrUid = -1;
    private String usrAddrDtl = "";
    private String regDttm = "";
    private long regUsrUid = -1;
    private String edtDttm = "";
    private long edtUsrUid = -1;
    private long agcyUid = -1;
    private String mngGrpCfg = "";
    private boolean useYn = false;
    private String addrTp = "1"; // 주소 타입 코드

    /**
     * No initializer, so these three start at 0 rather than -1, and none of them is part of the
     * saved row.
     */
    private long posUid;
    private long cshAmt;
    private long cshHisSum;

    /**
     * Not written by convertToStringArr; it lives only on the object.
     */
    private String usrAuthCd = "";

    public User() {
    }

    @Override
    public long getUniqID() {
        // Identity is usrUid, so this is -1 for a User whose uid was never set.
        return this.usrUid;
    }

    public long getUsrUid() {
        return usrUid;
    }

    public void setUsrUid(long usrUid) {
        this.usrUid = usrUid;
    }

    public String getStoreGrpId() {
        return storeGrpId;
    }

    public void setStoreGrpId(String storeGrpId) {
        this.storeGrpId = storeGrpId;
    }

    public String getUsrId() {
        // Returns CipherUtils.decodeAES256 of the field, while setUsrId stores its argument as
        // given, so the setter expects the same stored form that the row carries.
        return CipherUtils.decodeAES256(this.usrId);
    }

    public void setUsrId(String usrId) {
        // Stores the argument without encoding; convertToStringArr writes this raw value to the
        // usr_id column.
        this.usrId = usrId;
    }

    public String getEncUsrPw() {
        return encUsrPw;
    }

    public void setEncUsrPw(String encUsrPw) {
        this.encUsrPw = encUsrPw;
    }

    public String getUsrNm() {
        return usrNm;
    }

    public void setUsrNm(String usrNm) {
        this.usrNm = usrNm;
    }

    public String getUsrMb() {
        // Decoded on read like getUsrId; setUsrMb stores as given.
        return CipherUtils.decodeAES256(this.usrMb);
    }

    public void setUsrMb(String usrMb) {
        this.usrMb = usrMb;
    }

    public String getUsrPhn() {
        // Decoded on read like getUsrId; setUsrPhn stores as given, and the usr_phn column gets
        // the stored form.
        return CipherUtils.decodeAES256(this.usrPhn);
    }

    public void setUsrPhn(String usrPhn) {
        this.usrPhn = usrPhn;
    }

    public String getGndrCd() {
        return gndrCd;
    }

    public void setGndrCd(String gndrCd) {
        this.gndrCd = gndrCd;
    }

    public String getUsrBthd() {
        return usrBthd;
    }

    public void setUsrBthd(String usrBthd) {
        this.usrBthd = usrBthd;
    }

    public String getClndrTp() {
        return clndrTp;
    }

    public void setClndrTp(String clndrTp) {
        this.clndrTp = clndrTp;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public boolean isMailRcvYn() {
        return mailRcvYn;
    }

    public void setMailRcvYn(boolean mailRcvYn) {
        this.mailRcvYn = mailRcvYn;
    }

    public long getUsrAddrUid() {
        return usrAddrUid;
    }

    public void setUsrAddrUid(long usrAddrUid) {
        this.usrAddrUid = usrAddrUid;
    }

    public String getUsrAddrDtl() {
        return usrAddrDtl;
    }

    public void setUsrAddrDtl(String usrAddrDtl) {
        this.usrAddrDtl = usrAddrDtl;
    }

    public String getRegDttm() {
        return regDttm;
    }

    public void setRegDttm(String regDttm) {
        this.regDttm = regDttm;
    }

    public long getRegUsrUid() {
        return regUsrUid;
    }

    public void setRegUsrUid(long regUsrUid) {
        this.regUsrUid = regUsrUid;
    }

    public String getEdtDttm() {
        return edtDttm;
    }

    public void setEdtDttm(String edtDttm) {
        this.edtDttm = edtDttm;
    }

    public long getEdtUsrUid() {
        return edtUsrUid;
    }

    public void setEdtUsrUid(long edtUsrUid) {
        this.edtUsrUid = edtUsrUid;
    }

    public long getAgcyUid() {
        return agcyUid;
    }

    public void setAgcyUid(long agcyUid) {
        this.agcyUid = agcyUid;
    }

    /**
     * mng_grp_cfg -> 사용자 그룹
     * @param mngGrpCfg
     */
    public void setMngGrpCfg(String mngGrpCfg) {
        this.mngGrpCfg = mngGrpCfg;
    }

    /**
     * mng_grp_cfg -> 사용자 그룹
     */
    public String getMngGrpCfg() {
        return mngGrpCfg;
    }

    /**
     * 사용 여부 지정
     */
    public void setUseYn(boolean useYn) {
        this.useYn = useYn;
    }

    /**
     * 사용여부
     */
    public boolean isUseYn() {
        return useYn;
    }

    /**
     * 주소 타입 코드
     * @param addrTp
     */
    public void setAddrTp(String addrTp) {
        this.addrTp = addrTp;
    }

    /**
     * 주소 타입 코드
     */
    public String getAddrTp() {
        return addrTp;
    }

    /**
     * 포스 오브젝트 ID
     */
    public long getPosUid() {
        return this.posUid;
    }

    /**
     * 포스 오브젝트 ID
     * @param posUid
     */
    public void setPosUid(long posUid) {
        this.posUid = posUid;
    }

    /**
     * 사용 가능 금액
     */
    public long getCshAmt() {
        return cshAmt;
    }

    /**
     * 사용 가능 금액 설정
     * @param cshAmt
     */
    public void setCshAmt(long cshAmt) {
        this.cshAmt = cshAmt;
    }

    /**
     * 사용 가능 금액  가산 설정
     * @param rsvAmt    // 음수이면 감산
     */
    public void addCshAmt(long rsvAmt) {
        // Adds with plain long arithmetic: cshAmt 1000 and rsvAmt -300 give 700. There is no floor
        // at zero and overflow wraps silently. The sum is not saved by convertToStringArr.
        this.cshAmt += rsvAmt;
    }

    /**
     * 금액 사용 이력 총액
     */
    public long getCshHisSum() {
        return cshHisSum;
    }

    /**
     * 금액 사용 이력 총액 설정
     * @param cshHisSum
     */
    public void setCshHisSum(long cshHisSum) {
        this.cshHisSum = cshHisSum;
    }

    /**
     * 사용자 구분 코드
     */
    public String getUsrAuthCd() {
        return usrAuthCd;
    }

    /**
     * 사용자 구분 코드 설정
     * @param userAuthCd
     */
    public void setUsrAuthCd(String userAuthCd) {
        // Only this object keeps the code; it is not one of the saved columns, and the parameter
        // name differs from the field it sets.
        this.usrAuthCd = userAuthCd;
    }

    /**
     * save 시 값
     */
    @Override
    public String[] convertToStringArr() {
        // Values follow getAllColumnNames index by index. String.valueOf turns null strings into
        // "null" and booleans into "true" or "false". The three encrypted fields are written as
        // stored, not through their decoding getters.
        return new String[]{String.valueOf(this.usrUid)
                , String.valueOf(this.storeGrpId)
                , String.valueOf(this.usrId)
                , String.valueOf(this.encUsrPw)
                , String.valueOf(this.usrNm)
                , String.valueOf(this.usrMb)
                , String.valueOf(this.usrPhn)
                , String.valueOf(this.gndrCd)
                , String.valueOf(this.usrBthd)
                , String.valueOf(this.clndrTp)
                , String.valueOf(this.mail)
                , String.valueOf(this.mailRcvYn)
                , String.valueOf(this.usrAddrUid)
                , String.valueOf(this.usrAddrDtl)
                , String.valueOf(this.regDttm)
                , String.valueOf(this.regUsrUid)
                , String.valueOf(this.edtDttm)
                , String.valueOf(this.edtUsrUid)
                , String.valueOf(this.agcyUid)
                , String.valueOf(this.mngGrpCfg)
                , String.valueOf(this.useYn)
                , String.valueOf(this.addrTp)
        };
    }

    @Override
    public String[] getColumnNames() {
        return getAllColumnNames();
    }

    public static String[] getAllColumnNames() {
        // Any column added here needs a value at the same index in convertToStringArr, or every
        // later value shifts onto the wrong column.
        return new String[]{"usr_uid"
                , "store_grp_id"
                , "usr_id", "enc_usr_pw"
                , "usr_nm"
                , "usr_mb"
                , "usr_phn"
                , "gndr_cd"
                , "usr_bthd"
                , "clndr_tp"
                , "mail"
                , "mail_rcv_yn"
                , "usr_addr_uid"
                , "usr_addr_dtl"
                , "reg_dttm"
                , "reg_usr_uid"
                , "edt_dttm"
                , "edt_usr_uid"
                , "agcy_uid"
                , "mng_grp_cfg"
                , "use_yn", "addr_tp"
        };
    }
}
