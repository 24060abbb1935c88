/*
 * Records one sale's orders for a group of tables by running a nested DbReqSetOdrList for each
 * entry of the group list, one after another, and returns the sale uid those entries end up under.
 * Three constructors choose the mode: an existing sale whose uid must be positive, a resale that
 * also carries an original sale uid and a sale type code, or a sale with no uid yet (-1) plus a
 * sale type code. In _execute, while the stored sale uid is not positive, an entry goes through
 * the DbReqSetOdrList variant that takes no sale uid, and the Long it returns becomes the stored
 * uid. Once the uid is positive, every later entry is passed that uid. Each nested request is run
 * synchronously with request id 0 and no handler.
 */
package com.skt.myshop.commondb.request;

import android.content.Context;
import android.os.Handler;

import com.skt.myshop.commondb.response.ExGrpTblOdrData;

import java.util.ArrayList;

public class DbReqSetGrpOdrList extends AbstractDbRequestGet<Long> {
    /**
     * Sale uid shared by all table entries; -1 when none exists yet, and overwritten in _execute
     * by the first entry that runs without one.
     */
    private long                        m_lSaleUid;
    /**
     * Set only by the resale constructor, and passed on only by the path that has no sale uid yet.
     */
    private long                        m_lOrgSaleUid;
    private ArrayList<ExGrpTblOdrData>  m_objGrpOdrDataList;
    private long                        m_lRsvUid;
    /**
     * Sale type code; reaches DbReqSetOdrList only on the no-sale-uid path, so it stays unused
     * when the sale uid is already positive.
     */
    private String  m_strSaleTpCd;
    private int     m_nCstCnt;
    private long    m_lUsrUid;
    private String  m_strCstMemo;
    /**
     * True only from the resale constructor; picks which DbReqSetOdrList constructor each path
     * uses.
     */
    private boolean m_isResale;
    /**
     * The -1 defaults are replaced by every constructor.
     */
    private int     m_saleDcTp  = -1;
    private long    m_saleDcAmt = -1;


    /**
     * Existing-sale mode: rejects a sale uid of 0 or less, so every entry attaches to that sale
     * and the sale type code (null here) is never used.
     */
    public DbReqSetGrpOdrList(Context context,
                              int reqId,
                              long lSaleUid,
                              ArrayList<ExGrpTblOdrData> objGrpOdrDataList,
                              long lRsvUid,
                              int nCstCnt,
                              long lUsrUid,
                              final String strCstMemo,
                              int saleDcTp,
                              long saleDcAmt,
                              final Handler objHandler) {
        super(context, reqId, objHandler);
        if(0 >= lSaleUid) {
            throw new IllegalArgumentException("saleUid is invalid : " + lSaleUid);
        }
        m_lSaleUid = lSaleUid;
        m_objGrpOdrDataList = objGrpOdrDataList;
        m_lRsvUid = lRsvUid;
        m_strSaleTpCd = null;
        m_nCstCnt = nCstCnt;
        m_lUsrUid = lUsrUid;
        m_strCstMemo = strCstMemo;
        m_isResale = false;
        m_saleDcTp  = saleDcTp;
        m_saleDcAmt = saleDcAmt;
    }


    /**
     * Resale mode: the sale uid is not checked, so a value of 0 or less sends the first entry down
     * the path that passes the original sale uid and type code.
     */
    public DbReqSetGrpOdrList(Context context,
                              int reqId,
                              long lSaleUid,
                              ArrayList<ExGrpTblOdrData> objGrpOdrDataList,
                              long lRsvUid,
                              int nCstCnt,
                              long lUsrUid,
                              final String strCstMemo,
                              long lOrgSaleUid,
                              final String strSaleTpCd,
                              int saleDcTp,
                              long saleDcAmt,
                              final Handler objHandler) {
        super(context, reqId, objHandler);
        m_lSaleUid = lSaleUid;
        m_objGrpOdrDataList = objGrpOdrDataList;
        m_lRsvUid = lRsvUid;
        m_strSaleTpCd = null;
        m_nCstCnt = nCstCnt;
        m_lUsrUid = lUsrUid;
        m_strCstMemo = strCstMemo;
        m_lOrgSaleUid = lOrgSaleUid;
        m_strSaleTpCd = strSaleTpCd;
        // Makes both branches of _execute use the resale variants of DbReqSetOdrList.
        m_isResale = true;
        m_saleDcTp  = saleDcTp;
        m_saleDcAmt = saleDcAmt;
    }

    /**
     * No-sale mode: the uid starts at -1, so the first entry runs without a uid and stores the one
     * it gets back.
     */
    public DbReqSetGrpOdrList(Context context,
                              int reqId,
                              ArrayList<ExGrpTblOdrData> objGrpOdrDataList,
                              long lRsvUid,
                              final String strSaleTpCd,
                              int nCstCnt,
                              long lUsrUid,
                              final String strCstMemo,
                              int saleDcTp,
                              long saleDcAmt,
                              final Handler objHandler) {
        super(context, reqId, objHandler);
        m_lSaleUid = -1;
        m_objGrpOdrDataList = objGrpOdrDataList;
        m_lRsvUid = lRsvUid;
        m_strSaleTpCd = strSaleTpCd;
        m_nCstCnt = nCstCnt;
        m_lUsrUid = lUsrUid;
        m_strCstMemo = strCstMemo;
        m_isResale = false;
        m_saleDcTp  = saleDcTp;
        m_saleDcAmt = saleDcAmt;
    }


    @Override
    protected Long _execute() {
        // The list must not be null, or iteration throws NullPointerException; an empty list runs
        // nothing and returns the uid unchanged, for example -1 in no-sale mode.
        for(ExGrpTblOdrData objGrpTblOdrData : m_objGrpOdrDataList) {
            // Checked on every pass, so with three tables in no-sale mode the first entry returns,
            // for example, 57, and the second and third entries are then passed 57.
            if(0 < m_lSaleUid) {
                DbReqSetOdrList objReq;
                if(m_isResale) {
                    // The resale variant gets an extra true argument after the memo, which the
                    // non-resale variant lacks.
                    objReq = new DbReqSetOdrList(getContext(),
                                                 0,
                                                 m_lSaleUid,
                                                 objGrpTblOdrData.getTblUid(),
                                                 m_lRsvUid,
                                                 objGrpTblOdrData.getOdrList(),
                                                 m_nCstCnt,
                                                 m_lUsrUid,
                                                 m_strCstMemo,
                                                 true,
                                                 m_saleDcTp,
                                                 m_saleDcAmt,
                                                 null);
                }else {
                    objReq = new DbReqSetOdrList(getContext(),
                                                 0,
                                                 m_lSaleUid,
                                                 objGrpTblOdrData.getTblUid(),
                                                 m_lRsvUid,
                                                 objGrpTblOdrData.getOdrList(),
                                                 m_nCstCnt,
                                                 m_lUsrUid,
                                                 m_strCstMemo,
                                                 m_saleDcTp,
                                                 m_saleDcAmt,
                                                 null);
                }
                // The result is not read here, because the sale uid is already known.
                objReq.execute();

            }else {
                DbReqSetOdrList objReq;
                if(m_isResale) {
                    objReq = new DbReqSetOdrList(getContext(),
                                                 0,
                                                 objGrpTblOdrData.getTblUid(),
                                                 m_lRsvUid,
                                                 objGrpTblOdrData.getOdrList(),
                                                 m_strSaleTpCd,
                                                 m_nCstCnt,
                                                 m_lUsrUid,
                                                 m_strCstMemo,
                                                 m_lOrgSaleUid,
                                                 m_saleDcTp,
                                                 m_saleDcAmt,
                                                 null);
                }else {
                    objReq = new DbReqSetOdrList(getContext(),
                                                 0,
                                                 objGrpTblOdrData.getTblUid(),
                                                 m_lRsvUid,
                                                 objGrpTblOdrData.getOdrList(),
                                                 m_strSaleTpCd,
                                                 m_nCstCnt,
                                                 m_lUsrUid,
                                                 m_strCstMemo,
                                                 m_saleDcTp,
                                                 m_saleDcAmt,
                                                 null);
                }
                // If the returned value is 0 or less, the next entry also takes this branch.
                m_lSaleUid = objReq.execute().longValue();
            }
        }
        // The last stored uid, or the constructor's value if no entry changed it.
        return m_lSaleUid;
    }
}
