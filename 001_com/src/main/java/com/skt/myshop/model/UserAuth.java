/*
 * Holds one user-authority row linking a user uid to a store group, store, authority code,
 * department and role. convertToStringArr and getAllColumnNames each list seven entries in the
 * same order, so values pair with columns by index. getUniqID returns usrAuthUid.
 */
package com.skt.myshop.model;

/**
 * 사용자 권한 부여 테이블
 */
public class UserAuth extends BaseTableModel {

    /**
     * The three uid fields start at -1 and keep it until set; getUniqID returns this one.
     */
    private long usrAuthUid = -1;
    private String storeGrpId = "";
    private long storeUid = -1;
    private long usrUid = -1;
    private String usrAuthCd = "";
    private String deptCfg = "";   // 근무 부서
    private String usrRoleCd = "";   // 사용자 역할

    public UserAuth() {
    }

    @Override
    public long getUniqID() {
        return this.usrAuthUid;
    }

    public long getUsrAuthUid() {
        return usrAuthUid;
    }

    public void setUsrAuthUid(long usrAuthUid) {
        this.usrAuthUid = usrAuthUid;
    }

    /**
     * The accessor names carry a str prefix, so callers must use getstrStoreGrpId rather than
     * getStoreGrpId.
     */
    public String getstrStoreGrpId() {
        return storeGrpId;
    }

    public void setstrStoreGrpId(String storeGrpId) {
        this.storeGrpId = storeGrpId;
    }

    public long getStoreUid() {
        return storeUid;
    }

    public void setStoreUid(long storeUid) {
        this.storeUid = storeUid;
    }

    public long getUsrUid() {
        return usrUid;
    }

    public void setUsrUid(long usrUid) {
        this.usrUid = usrUid;
    }

    /**
     * Uses the same str-prefixed naming as the store group accessors; the value is stored and
     * written unchanged.
     */
    public String getstrUsrAuthCd() {
        return usrAuthCd;
    }

    public void setstrUsrAuthCd(String usrAuthCd) {
        this.usrAuthCd = usrAuthCd;
    }

    public String getDeptCfg() {
        return deptCfg;
    }

    public void setDeptCfg(String deptCfg) {
        this.deptCfg = deptCfg;
    }

    public String getUsrRoleCd() {
        return usrRoleCd;
    }

    public void setUsrRoleCd(String usrRoleCd) {
        this.usrRoleCd = usrRoleCd;
    }

    @Override
    public String[] convertToStringArr() {
        // String.valueOf writes a null string field as "null"; keep this order in step with
        // getAllColumnNames.
        return new String[]{String.valueOf(this.usrAuthUid)
                , String.valueOf(this.storeGrpId)
                , String.valueOf(this.storeUid)
                , String.valueOf(this.usrUid)
                , String.valueOf(this.usrAuthCd)
                , String.valueOf(this.deptCfg)
                , String.valueOf(this.usrRoleCd)
        };
    }

    @Override
    public String[] getColumnNames() {
        return getAllColumnNames();
    }

    public static String[] getAllColumnNames() {
        return new String[]{"usr_auth_uid"
                , "store_grp_id"
                , "store_uid"
                , "usr_uid"
                , "usr_auth_cd"
                , "dept_cfg"
                , "usr_role_cd"
        };
    }
}
