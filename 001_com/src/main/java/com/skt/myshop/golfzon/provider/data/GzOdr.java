/*
 * GzOdr holds one order line, built from a database cursor row or from ContentValues, with its
 * identifiers, amounts and text fields plus three child lists: history, set and option orders.
 * Quantities and prices are worked out by walking those children. getPdtCnt adds history counts to
 * the line's own count, and getSaleAmt multiplies the unit amount by that count, then adds set
 * add-on amounts and option amounts. isAddable decides whether another line matches closely enough
 * to be merged with this one, and isEqual checks fields and children for sameness. Children must
 * be attached through the add methods before any derived count or amount reflects them.
 */
package com.skt.myshop.golfzon.provider.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.provider.data.AbstractData;
import com.skt.myshop.provider.data.Pdt;

import java.util.ArrayList;

/**
 * The order uid is also handed to AbstractData through the constructor, so it serves as this
 * record's base identifier.
 */
public class GzOdr extends AbstractData {

    private final long m_lPosUid;
    private final String m_strStoreOpenYmd;
    private final long m_lOdrUid;
    private final long m_lSaleUid;
    private final long m_lRsvUid;
    private long m_lTblUid;
    private final long m_lPdtUid;
    private final long m_lPdtSetUid;
    /**
     * Own quantity only, without history children; addPdtCnt changes it, and getPdtCnt adds the
     * history counts on top.
     */
    private int m_nPdtCnt;
    private long m_lPdtAmt;
    private long m_lAddtnAmt;
    private long m_lDcAmt;
    private long m_lDcUid;
    private long m_lSplyAmt;
    private long m_lTipAmt;
    private long m_lVatAmt;
    private long m_lUsrUid;
    private boolean m_isSvcYn;
    private String m_strOdrDttm;
    private String m_strOdrUpdDttm;
    private long m_lLnkOdrUid;
    private String m_strMemoCd;
    private String m_strCmt;
    private long m_lOptnOdrUid;
    private long m_lSetOdrUid;
    /**
     * Compared with TextUtils.equals in isEqual, so null matches only null, and getlnkSvcRsv
     * returns it without replacing null.
     */
    private String lnk_svc_rsv;

    /**
     * Neither factory sets this, so it stays null until setPdt is called.
     */
    private Pdt m_objPdt;

    /**
     * History children whose derived counts getPdtCnt adds to this line's count, recursively.
     */
    private ArrayList<GzOdr> m_arrOdrHisList;
    /**
     * Set children: isEqual compares them by odr_uid, and getChildSetAmt adds their add-on amounts
     * into getSaleAmt.
     */
    private ArrayList<GzOdr> m_arrOdrSetList;
    /**
     * Option children: their amounts times counts go into getSaleAmt, and their counts into
     * getOptnPdtCnt.
     */
    private ArrayList<GzOdr> m_arrOdrOptList;

    /**
     * The cursor must be on a row that has every named column. The update timestamp is not read
     * from the row and is always set to "".
     */
    public static final GzOdr createInstance(Cursor cursor) {
        return new GzOdr(cursor.getLong(cursor.getColumnIndex("pos_uid")),
                cursor.getString(cursor.getColumnIndex("store_open_ymd")),
                cursor.getLong(cursor.getColumnIndex("odr_uid")),
                cursor.getLong(cursor.getColumnIndex("sale_uid")),
                cursor.getLong(cursor.getColumnIndex("rsv_uid")),
                cursor.getLong(cursor.getColumnIndex("tbl_uid")),
                cursor.getLong(cursor.getColumnIndex("pdt_uid")),
                cursor.getLong(cursor.getColumnIndex("pdt_set_uid")),
                cursor.getInt(cursor.getColumnIndex("pdt_cnt")),
                cursor.getLong(cursor.getColumnIndex("pdt_amt")),
                cursor.getLong(cursor.getColumnIndex("addtn_amt")),
                cursor.getLong(cursor.getColumnIndex("dc_amt")),
                cursor.getLong(cursor.getColumnIndex("dc_uid")),
                cursor.getLong(cursor.getColumnIndex("sply_amt")),
                cursor.getLong(cursor.getColumnIndex("tip_amt")),
                cursor.getLong(cursor.getColumnIndex("vat_amt")),
                cursor.getLong(cursor.getColumnIndex("usr_uid")),
                DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("svc_yn"))),
                cursor.getString(cursor.getColumnIndex("odr_dttm")),
                "",
                cursor.getLong(cursor.getColumnIndex("lnk_odr_uid")),
                cursor.getString(cursor.getColumnIndex("memo_cd")),
                cursor.getString(cursor.getColumnIndex("cmt")),
                cursor.getLong(cursor.getColumnIndex("optn_odr_uid")),
                cursor.getLong(cursor.getColumnIndex("set_odr_uid")),
                cursor.getString(cursor.getColumnIndex("lnk_svc_rsv"))
        );
    }

    /**
     * Position uid is fixed at -1 and store open date at "". Every numeric key must be present and
     * convertible, because getAsLong and getAsInteger return null otherwise, and unboxing null
     * into the primitive parameters throws NullPointerException.
     */
    public static final GzOdr createInstance(ContentValues vals) {
        return new GzOdr(-1,
                         "",
                         vals.getAsLong("odr_uid"),
                         vals.getAsLong("sale_uid"),
                         vals.getAsLong("rsv_uid"),
                         vals.getAsLong("tbl_uid"),
                         vals.getAsLong("pdt_uid"),
                         vals.getAsLong("pdt_set_uid"),
                         vals.getAsInteger("pdt_cnt"),
                         vals.getAsLong("pdt_amt"),
                         vals.getAsLong("addtn_amt"),
                         vals.getAsLong("dc_amt"),
                         vals.getAsLong("dc_uid"),
                         vals.getAsLong("sply_amt"),
                         vals.getAsLong("tip_amt"),
                         vals.getAsLong("vat_amt"),
                         vals.getAsLong("usr_uid"),
                         DbUtils.getBoolean(vals.getAsString("svc_yn")),
                         vals.getAsString("odr_dttm"),
                         vals.getAsString("odr_upd_dttm"),
                         vals.getAsLong("lnk_odr_uid"),
                         vals.getAsString("memo_cd"),
                         vals.getAsString("cmt"),
                         vals.getAsLong("optn_odr_uid"),
                         vals.getAsLong("set_odr_uid"),
                         vals.getAsString("lnk_svc_rsv")
        );
    }

    protected GzOdr(long lPosUid,
                    String strStoreOpenYmd,
                    long lOdrUid,
                    long lSaleUid,
                    long lRsvUid,
                    long lTblUid,
                    long lPdtUid,
                    long lPdtSetUid,
                    int nPdtCnt,
                    long lPdtAmt,
                    long lAddtnAmt,
                    long lDcAmt,
                    long lDcUid,
                    long lSplyAmt,
                    long lTipAmt,
                    long lVatAmt,
                    long lUsrUid,
                    boolean isSvcYn,
                    String strOdrDttm,
                    String strOdrUpdDttm,
                    long lLnkOdrUid,
                    String strMemoCd,
                    String strCmt,
                    long lOptnOdrUid,
                    long lSetOdrUid,
                    String lnkSvcRsv) {

        super(lOdrUid);

        m_lPosUid = lPosUid;
        m_strStoreOpenYmd = strStoreOpenYmd;
        m_lOdrUid = lOdrUid;
        m_lSaleUid = lSaleUid;
        m_lRsvUid = lRsvUid;
        m_lTblUid = lTblUid;
        m_lPdtUid = lPdtUid;
        m_lPdtSetUid = lPdtSetUid;
        m_nPdtCnt = nPdtCnt;
        m_lPdtAmt = lPdtAmt;
        m_lAddtnAmt = lAddtnAmt;
        m_lDcAmt = lDcAmt;
        m_lDcUid = lDcUid;
        m_lSplyAmt = lSplyAmt;
        m_lTipAmt = lTipAmt;
        m_lVatAmt = lVatAmt;
        m_lUsrUid = lUsrUid;
        m_isSvcYn = isSvcYn;
        m_strOdrDttm = strOdrDttm;
        m_strOdrUpdDttm = strOdrUpdDttm;
        m_lLnkOdrUid = lLnkOdrUid;
        m_strMemoCd = strMemoCd;
        m_strCmt = strCmt;
        m_lOptnOdrUid = lOptnOdrUid;
        m_lSetOdrUid = lSetOdrUid;
        lnk_svc_rsv = lnkSvcRsv;

        // The child lists start empty, which lets the add methods and the size() calls in
        // isAddable and isEqual run straight after construction.
        m_arrOdrHisList = new ArrayList<GzOdr>();
        m_arrOdrSetList = new ArrayList<GzOdr>();
        m_arrOdrOptList = new ArrayList<GzOdr>();
    }

    /**
     * Only this line's own pdt set uid must be -1; the other line's is not checked. Memo and
     * comment match when both strings are equal or both are empty, with null counted as empty,
     * because the getters turn null into "". Options are compared only by total derived count and
     * list size. For example, two options of count 1 against one option of count 2 give totals 2
     * and 2, but sizes 2 and 1, so the lines are not addable.
     */
    public boolean isAddable(GzOdr object, boolean isNotTblUid) {
        if (isNotTblUid) {
            // isNotTblUid true leaves the table uid out, so lines on different tables can still
            // match.
            return m_lPdtSetUid == -1 &&
                    m_lPdtUid == object.getPdtUid() &&
                    m_lPdtAmt == object.getPdtAmt() &&
                    m_lAddtnAmt == object.getAddtnAmt() &&
                    getOptnPdtCnt() == object.getOptnPdtCnt() &&
                    m_lDcAmt == object.getDcAmt() &&
                    m_isSvcYn == object.isSvcYn() &&
                    ((m_strMemoCd != null && m_strMemoCd.equals(object.getMemoCd()) ) ||
                     (TextUtils.isEmpty(m_strMemoCd) && TextUtils.isEmpty(object.getMemoCd()))) &&
                    ((m_strCmt != null && m_strCmt.equals(object.getCmt()) ) ||
                     (TextUtils.isEmpty(m_strCmt) && TextUtils.isEmpty(object.getCmt()))) &&
                    m_arrOdrOptList.size() == object.getOdrOptList().size();
        } else {
            // Same checks as above, plus the table uid must be equal.
            return m_lPdtSetUid == -1 &&
                    m_lTblUid == object.getTblUid() &&
                    m_lPdtUid == object.getPdtUid() &&
                    m_lPdtAmt == object.getPdtAmt() &&
                    m_lAddtnAmt == object.getAddtnAmt() &&
                    getOptnPdtCnt() == object.getOptnPdtCnt() &&
                    m_lDcAmt == object.getDcAmt() &&
                    m_isSvcYn == object.isSvcYn() &&
                    ((m_strMemoCd != null && m_strMemoCd.equals(object.getMemoCd()) ) ||
                     (TextUtils.isEmpty(m_strMemoCd) && TextUtils.isEmpty(object.getMemoCd()))) &&
                    ((m_strCmt != null && m_strCmt.equals(object.getCmt()) ) ||
                     (TextUtils.isEmpty(m_strCmt) && TextUtils.isEmpty(object.getCmt()))) &&
                    m_arrOdrOptList.size() == object.getOdrOptList().size();
        }
    }

    /**
     * Defaults to the check that also requires the same table.
     */
    public boolean isAddable(GzOdr object) {
        return isAddable(object, false);
    }

    /**
     * Field match plus child match. lnk_svc_rsv must match, null matching only null.
     */
    public boolean isEqual(GzOdr object) {

        // ret becomes true only once the fields and child-list sizes match; each child search
        // below can then reset it to false.
        boolean ret = false;

        // The quantity is compared through getPdtCnt, so history counts are included. Pdt set uid,
        // supply, tip, VAT, discount uid and user uid are not compared.
        if (m_lOdrUid == object.getOdrUid()         &&
            m_lTblUid == object.getTblUid() &&
            m_lPdtUid == object.getPdtUid() &&
            this.getPdtCnt() == object.getPdtCnt()         &&
            m_lPdtAmt == object.getPdtAmt() &&
            m_lAddtnAmt == object.getAddtnAmt() &&
            m_lDcAmt == object.getDcAmt()   &&
            m_isSvcYn == object.isSvcYn()   &&
            ((m_strMemoCd != null && m_strMemoCd.equals(object.getMemoCd()) ) ||
             (TextUtils.isEmpty(m_strMemoCd) && TextUtils.isEmpty(object.getMemoCd()))) &&
            ((m_strCmt != null && m_strCmt.equals(object.getCmt()) ) ||
             (TextUtils.isEmpty(m_strCmt) && TextUtils.isEmpty(object.getCmt()))) &&
             TextUtils.equals(lnk_svc_rsv, object.lnk_svc_rsv)) {

            // Set and option lists must have equal sizes before any per-item search runs;
            // otherwise ret stays false.
            if (m_arrOdrSetList.size() == object.getOdrSetList().size() &&
                m_arrOdrOptList.size() == object.getOdrOptList().size()) {

                //세트 주문은 odr_uid만 비교
                ret = true;
                if (m_arrOdrSetList.size() == object.getOdrSetList().size()) {
                    boolean setRet = false;
                    // Each own set child must find a target child with the same odr_uid. Matches
                    // are not used up, so own [5, 5] against target [5, 7] still passes.
                    for (GzOdr setItem : m_arrOdrSetList) {
                        setRet = false;
                        for (GzOdr tarSetItem : object.getOdrSetList()) {
                            if (setItem.getOdrUid() == tarSetItem.getOdrUid()) {
                                setRet = true;
                                break;
                            }
                        }

                        if (setRet == false) {
                            ret = false;
                            break;
                        }
                    }
                }

                //옵션 주문은 odr_uid와 수량으로 비교
                if (m_arrOdrOptList.size() == object.getOdrOptList().size() && m_arrOdrOptList.size() != 0 && object.getOdrOptList().size() != 0) {
                    // Runs only when both option lists are non-empty. Each own option needs a
                    // target option with the same odr_uid and the same derived count.
                    boolean optRet = false;
                    for (GzOdr optItem : m_arrOdrOptList) {
                        optRet = false;
                        for (GzOdr tarOptItem : object.getOdrOptList()) {

                            // Both counts come from getPdtCnt, so history under each option counts
                            // too.
                            if (optItem.getOdrUid() == tarOptItem.getOdrUid() && optItem.getPdtCnt() == tarOptItem.getPdtCnt()) {
                                optRet = true;
                                break;
                            }
                        }
                        if (optRet == false) {
                            ret = false;
                            break;
                        }
                    }
                }

            }
        }

        return ret;
    }

    public long getPosUid() {
        return m_lPosUid;
    }

    public String getStoreOpenYmd() {
        return m_strStoreOpenYmd;
    }

    public long getOdrUid() {
        return m_lOdrUid;
    }

    public long getSaleUid() {
        return m_lSaleUid;
    }

    public long getRsvUid() {
        return m_lRsvUid;
    }

    public long getTblUid() {
        return m_lTblUid;
    }

    public long getPdtUid() {
        return m_lPdtUid;
    }

    public long getPdtSetUid() {
        return m_lPdtSetUid;
    }

    public long getPdtAmt() {
        return m_lPdtAmt;
    }

    public long getAddtnAmt() {
        return m_lAddtnAmt;
    }

    public long getDcAmt() {
        return m_lDcAmt;
    }

    public long getDcUid() {
        return m_lDcUid;
    }

    public long getSplyAmt() {
        return m_lSplyAmt;
    }

    public long getTipAmt() {
        return m_lTipAmt;
    }

    public long getVatAmt() {
        return m_lVatAmt;
    }

    public long getUsrUid() {
        return m_lUsrUid;
    }

    public boolean isSvcYn() {
        return m_isSvcYn;
    }

    public String getOdrDttm() {
        return m_strOdrDttm;
    }

    public String getOdrUpdDttm() {
        return m_strOdrUpdDttm;
    }

    public long getLnkOdrUid() {
        return m_lLnkOdrUid;
    }

    public String getMemoCd() {
        // Returns "" instead of null, which the empty-string branches in isAddable and isEqual
        // rely on.
        return m_strMemoCd != null ? m_strMemoCd : "";
    };

    public String getCmt() {
        return m_strCmt != null ? m_strCmt : "";
    };

    public long getOptnOdrUid() {
        return m_lOptnOdrUid;
    }

    public long getSetOdrUid() {
        return m_lSetOdrUid;
    }
    public String getlnkSvcRsv() {return lnk_svc_rsv;}

    /**
     * Unit amount times derived count, then set add-ons and options, but only when the count is
     * non-zero. Example: pdt amt 1000, own count 1 plus a history child of count 1 gives 2000. A
     * set child with addtn 500 and count 1 adds 500, and an option of 300 with count 2 adds 600,
     * for 3100 in total. With a count of 0 the result is 0 and the children are skipped.
     */
    public long getSaleAmt() {
        long lSaleAmt = m_lPdtAmt * getPdtCnt();
        if (getPdtCnt() != 0) {
            // Set and option amounts use the children's own counts and are not multiplied by this
            // line's count.
            lSaleAmt += getChildSetAmt();
            if (m_arrOdrOptList != null && m_arrOdrOptList.isEmpty() == false) {
                for (GzOdr orderOption : m_arrOdrOptList) {
                    lSaleAmt += (orderOption.getPdtAmt() * orderOption.getPdtCnt());
                }
            }
        }

        return lSaleAmt;
    }

    public void setMemoCd(String memoCd) {
        m_strMemoCd = memoCd;
    }

    public void setCmt(String cmt) {
        m_strCmt = cmt;
    }

    public void setOptnOdrUid(long optn_odr_uid) {
        m_lOptnOdrUid = optn_odr_uid;
    }

    public void setSetOdrUid(long set_odr_uid) {
        m_lSetOdrUid = set_odr_uid;
    }

    /**
     * Raw stored count, without the history children that getPdtCnt adds.
     */
    public int getOriginPdtCnt() {
        return m_nPdtCnt;
    }

    /**
     * Recursive: each history child's own history is included through its getPdtCnt.
     */
    public int getPdtCnt() {
        int nPdtCnt = m_nPdtCnt;
        if (m_arrOdrHisList != null && m_arrOdrHisList.isEmpty() == false) {
            for (int i = 0; i < m_arrOdrHisList.size(); i++) {
                nPdtCnt += m_arrOdrHisList.get(i).getPdtCnt();
            }
        }
        return nPdtCnt;
    }

    /**
     * 0 when there are no options, and otherwise the sum of each option's derived count; isAddable
     * compares this total.
     */
    public int getOptnPdtCnt() {
        int nPdtCnt = 0;
        if (m_arrOdrOptList != null && m_arrOdrOptList.isEmpty() == false) {
            for (GzOdr optnOdr : m_arrOdrOptList) {
                nPdtCnt += optnOdr.getPdtCnt();
            }
        }
        return nPdtCnt;
    }

    /**
     * Changes only the own count. On service lines the discount is then recalculated from the
     * derived count, so that amount and discount cancel. For example, amt 1000 and a derived count
     * of 3 give a dc_amt of -3000. On other lines the discount is left as it was.
     */
    public void addPdtCnt(int nPdtCnt) {
        m_nPdtCnt += nPdtCnt;
        if (m_isSvcYn) {
            m_lDcAmt = m_lPdtAmt * getPdtCnt() * (-1);
        }
    }

    /**
     * Returns the live list, so changes made by the caller affect getPdtCnt and getSaleAmt.
     */
    public ArrayList<GzOdr> getOdrHisList() {
        return m_arrOdrHisList;
    }

    public void addOdrHis(GzOdr object) {
        m_arrOdrHisList.add(object);
    }

    /**
     * ArrayList.add(index, ...) throws IndexOutOfBoundsException when idx is negative or greater
     * than the list size.
     */
    public void addOdrHis(int idx, GzOdr object) {
        m_arrOdrHisList.add(idx, object);
    }

    public ArrayList<GzOdr> getOdrSetList() {
        return m_arrOdrSetList;
    }

    public void addOdrSet(GzOdr object) {
        m_arrOdrSetList.add(object);
    }

    public void addOdrSet(int idx, GzOdr object) {
        m_arrOdrSetList.add(idx, object);
    }

    public ArrayList<GzOdr> getOdrOptList() {
        return m_arrOdrOptList;
    }

    public void addOdrOpt(GzOdr object) {
        m_arrOdrOptList.add(object);
    }

    public void addOdrOpt(int idx, GzOdr object) {
        m_arrOdrOptList.add(idx, object);
    }

    public void setPdt(Pdt object) {
        m_objPdt = object;
    }

    public Pdt getPdt() {
        return m_objPdt;
    }

    /**
     * Sums each set child's addtn amount times its derived count; the children's pdt amounts are
     * not used.
     */
    private long getChildSetAmt() {

        long lSetAmt = 0;

        if (m_arrOdrSetList != null) {
            for (GzOdr item : m_arrOdrSetList) {
                lSetAmt += (item.getAddtnAmt() * item.getPdtCnt());
            }
        }

        return lSetAmt;
    }
}
