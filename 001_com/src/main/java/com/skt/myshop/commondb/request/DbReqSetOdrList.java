/*
 * Builds and saves one batch of orders for a sale through the app's content provider, and returns
 * the sale uid the orders were written under. Each constructor checks text lengths and decides how
 * the sale is found: either the caller gives a positive sale uid, or the uid is -1 and _execute
 * reuses the sale of the table's group or inserts a new sale row (one linked to a refund when
 * resale is set). _execute first requires the store to be open, then resolves or creates the sale,
 * fills in the sale type if it is still empty, and flattens the nested order tree into a header
 * row plus one row per order for a single bulkInsert. All state lives in fields set by the
 * constructors; _execute changes only the memo and sale type fields.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.assist.provider.TSale;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commonsys.TimeDate;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 주문 목록 추가
 */
public class DbReqSetOdrList extends AbstractDbRequestGet<Long> {


    /**
     * Customer count. It is written both to the new sale row as sale_cst_cnt and to the bulk
     * header as cst_cnt.
     */
    private int				m_nCstCnt;
    /**
     * Only the refund constructor sets this; otherwise it stays 0. When a new resale sale is
     * created, it is the key passed to get_refund_sale_uid to find the sale to link to.
     */
    private long			m_lOrgSaleUid;
    /**
     * Positive only through the first constructor, which rejects values of zero or less; the
     * others store -1. A value of zero or less makes _execute look up a group sale or insert a new
     * one.
     */
    private long 			m_lSaleUid;
    /**
     * Top-level orders. Constructors replace null with an empty list, so _execute can call size()
     * without a null check.
     */
    private ArrayList<DOdr>	m_objData;
    /**
     * Null through the first constructor; _execute then reads it from the stored sale. The value
     * "PPMT" is the only one that can add an rcv_odr_num to a new sale.
     */
    private String  		m_strSaleTpCd;	// default POS / KIOSK / PPMT
    private long    		m_lTblUid;
    private long			m_lRsvUid;
    private long			m_lUsrUid;
    /**
     * When true, _execute skips the group-table lookup, the table-in-use check and the empty-list
     * call to DbReqSetPdtOdrLastList. A newly created sale then gets sale_sts "6" plus a link to
     * an earlier sale.
     */
    private boolean			m_isResale = false; // refund
    /**
     * May arrive as null; _execute swaps null for "" before any row is built.
     */
    private String  		m_strCstMemo;
    /**
     * The value -1 is written to the new sale as an empty dc_tp string, and any other value as its
     * decimal text. The raw int always goes to the bulk header as sale_dc_tp.
     */
    private int				m_saleDcTp = 0;
    /**
     * The field default of -1 is always overwritten, because every constructor assigns saleDcAmt.
     */
    private long            m_saleDcAmt = -1;

    /**
     *
     * set order info
     *
     * @param nCtxId db context id
     * @param lSaleUid sale_uid
     * @param lTblUid tbl_uid
     * @param lRsvUid rsv_uid
     * @param arrDOdr order list
     * @param strCstMemo customer memo
     */
    public DbReqSetOdrList(Context contxt, int nCtxId, long lSaleUid, long lTblUid, long lRsvUid, ArrayList<DOdr> arrDOdr,
            int nCstCnt, long usrUid, String strCstMemo, int saleDcTp, long saleDcAmt, Handler handler) {

        // Attaches this request to the given context, context id and handler before any checks
        // run. An exception thrown below therefore reaches the caller directly, not through the
        // handler.
        super(contxt, nCtxId, handler);

        // This constructor is for adding orders to a sale that already exists, so only a positive
        // uid is accepted. For example, 0 throws IllegalArgumentException right away.
        if (lSaleUid <= 0) {
            throw new IllegalArgumentException("saleUid is invalid : " + lSaleUid);
        }

        if (arrDOdr == null) {
            arrDOdr = new ArrayList<>();
        }

        // Lengths are checked before any field is stored, so a rejected request leaves no
        // half-filled object behind.
        checkInputValid(arrDOdr, strCstMemo);

        m_lSaleUid = lSaleUid;
        m_lTblUid = lTblUid;
        m_lRsvUid = lRsvUid;
        m_objData = arrDOdr;
        m_strSaleTpCd = null;
        m_nCstCnt = nCstCnt;
        m_lUsrUid = usrUid;
        m_strCstMemo = strCstMemo;
        m_saleDcTp = saleDcTp;
        m_saleDcAmt = saleDcAmt;
    }

    /**
     *
     * set order info (set sale_uid base on tbl_uid)
     *
     * @param nCtxId db context id
     * @param lTblUid tbl_uid
     * @param lRsvUid rsv_uid
     * @param arrDOdr order list
     * @param strCstMemo customer memo
     */
    public DbReqSetOdrList(Context contxt, int nCtxId, long lTblUid, long lRsvUid, ArrayList<DOdr> arrDOdr,
            String saleTpCd, int nCstCnt, long usrUid, String strCstMemo, int saleDcTp, long saleDcAmt, Handler handler) {

        // Used when the sale is not known yet. A sale uid of -1 sends _execute to the group-table
        // lookup and, failing that, to inserting a new sale of type saleTpCd.
        super(contxt, nCtxId, handler);

        if (arrDOdr == null) {
            arrDOdr = new ArrayList<>();
        }

        checkInputValid(arrDOdr, strCstMemo);

        // A value of -1 instead of a real uid tells _execute it must find or create the sale
        // itself.
        m_lSaleUid = -1;
        m_lTblUid = lTblUid;
        m_lRsvUid = lRsvUid;
        m_objData = arrDOdr;
        m_strSaleTpCd = saleTpCd;
        m_nCstCnt = nCstCnt;
        m_lUsrUid = usrUid;
        m_strCstMemo = strCstMemo;
        m_saleDcTp = saleDcTp;
        m_saleDcAmt = saleDcAmt;
    }


    /**
     *
     * set order info (환불용)
     *
     * @param nCtxId db context id
     * @param lTblUid tbl_uid
     * @param lRsvUid rsv_uid
     * @param arrDOdr order list
     * @param strCstMemo customer memo
     */
    public DbReqSetOdrList(Context contxt, int nCtxId, long lTblUid, long lRsvUid, ArrayList<DOdr> arrDOdr,
            String saleTpCd, int nCstCnt, long usrUid, String strCstMemo, long lOrgSaleUid, int saleDcTp, long saleDcAmt, Handler handler) {

        // Refund variant. Like the previous constructor the sale is unknown, but it also keeps the
        // original sale uid and sets the resale flag, so that a newly created sale is linked to
        // that sale.
        super(contxt, nCtxId, handler);

        if (arrDOdr == null) {
            arrDOdr = new ArrayList<>();
        }

        checkInputValid(arrDOdr, strCstMemo);

        m_lSaleUid = -1;
        m_lTblUid = lTblUid;
        m_lRsvUid = lRsvUid;
        m_objData = arrDOdr;
        m_strSaleTpCd = saleTpCd;
        m_nCstCnt = nCstCnt;
        m_lUsrUid = usrUid;
        m_strCstMemo = strCstMemo;
        // A negative value here makes _execute throw when it tries to create the new sale, because
        // the link cannot be made without it.
        m_lOrgSaleUid = lOrgSaleUid;
        // Setting this flag skips the group-table and table-in-use checks in _execute.
        m_isResale = true;
        m_saleDcTp = saleDcTp;
        m_saleDcAmt = saleDcAmt;
    }

    /**
     * Adds orders to an existing, positive sale uid but marks the request as a resale. The
     * original sale uid stays 0, which matters only on a path that creates a new sale, and that
     * path is never reached with a positive uid.
     */
    public DbReqSetOdrList(Context contxt, int nCtxId, long lSaleUid, long lTblUid, long lRsvUid, ArrayList<DOdr> arrDOdr,
            int nCstCnt, long usrUid, String strCstMemo, boolean isResale, int saleDcTp, long saleDcAmt, Handler handler) {
        // Delegates first so that the positive-uid check and the length checks run, then sets the
        // flag.
        this(contxt, nCtxId, lSaleUid, lTblUid, lRsvUid, arrDOdr, nCstCnt, usrUid, strCstMemo, saleDcTp, saleDcAmt, handler);
        m_isResale = true;
    }

    /**
     * Throws IllegalArgumentException on the first value that is too long. Only top-level orders
     * and the customer memo are checked; set, option and history children are not.
     */
    private void checkInputValid(ArrayList<DOdr> arrDOdr, String strCstMemo) {
        // length check
        for( DOdr odr : arrDOdr ) {
            // The limits are 16 for memo_cd and 2000 for memo, cmt and cst_memo. The length rule
            // itself is defined by DbUtils.isValidVarTypeLen.
            if( ! DbUtils.isValidVarTypeLen(odr.getMemoCd(), 16) )
                throw new IllegalArgumentException("memo_cd(16) input length is not valid!!!");
            if( ! DbUtils.isValidVarTypeLen(odr.getMemoTxt(), 2000) )
                throw new IllegalArgumentException("memo(2000) input length is not valid!!!");
            if( ! DbUtils.isValidVarTypeLen(odr.getCmt(), 2000) )
                throw new IllegalArgumentException("cmt(2000) input length is not valid!!!");
        }
        if( ! DbUtils.isValidVarTypeLen(strCstMemo, 2000) )
            throw new IllegalArgumentException("cst_memo(2000) input length is not valid!!!");
    }

    /**
     * Reads tbl_grp_num from the first row of the get_store_tbl query. It returns -1 if the cursor
     * is null or has no rows, and the caller treats that the same as having no group.
     */
    private int getStoreTblGrpNum(long targetTblUid) {
        Trace.DebugDB(">> getStoreTblGrpNum()");

        int nTblGrpNum = -1;
        Cursor cr = getContext().getContentResolver().query(DbConst.GETTER_URI, null,
                "get_store_tbl", new String[] { String.valueOf(targetTblUid) }, null);

        if (cr != null) {
            try {
                if (cr.moveToFirst()) {
                    nTblGrpNum = cr.getInt(cr.getColumnIndex("tbl_grp_num"));
                }
            } finally {
                // Closing in finally releases the cursor even if the column lookup throws.
                cr.close();
            }
        }

        return nTblGrpNum;
    }

    /**
     * Returns false only when get_sale_tbl_by_tbluid finds at least one row for a positive table
     * uid, meaning a sale is already open on that table. A non-positive uid, a null cursor or an
     * empty result all count as free.
     */
    private boolean checkTblUidValid(long targetTblUid) {
        Trace.DebugDB(">> checkTblUidValid()");
        if (targetTblUid > 0) {
            Cursor cr = getContext().getContentResolver().query(DbConst.GETTER_URI, null,
                    "get_sale_tbl_by_tbluid", new String[] { String.valueOf(targetTblUid) }, null);

            if (cr != null) {
                try {
                    if (cr.moveToFirst()) {
                        // Returning from inside try still runs the finally block, so the cursor is
                        // closed on this path too.
                        return false;
                    }
                } finally {
                    cr.close();
                }
            }
        }
        return true;
    }

    /**
     * Works out which sale to use, creating it if needed, then sends every order row in one
     * bulkInsert. It returns that sale uid, or -1 when no sale exists and there are no orders to
     * start one. Provider failures along the way are raised as DbException.
     */
    @Override
    protected Long _execute() {

        {
            // Runs synchronously inside this call, with context id 0 and no handler. Nothing below
            // runs unless the store reports open; otherwise a DbException with the illegal-state
            // code is thrown.
            DbReqIsStoreDailyStsOpen dbReqStoreDailyStsOpen = new DbReqIsStoreDailyStsOpen(getContext(), 0, null);
            if (!dbReqStoreDailyStsOpen.execute()) {
                throw new DbException("Store is not open state!!!", DbError.DB_ERR_CODE_ILLEGAL_STATE);
            }
        }

        // These hold the parts of the receipt number and the order totals. They are filled only on
        // the path that creates a new sale.
        String openYmd = "";
        String posNm = "";
        String tmp;
        int seq = 0;
        long curr = 0;
        long ordAmt = 0;
        long ordSplyAmt = 0;
        long ordTipAmt = 0;
        long ordVatAmt = 0;
        long ordDcAmt = 0;
        int result = -1;

        // The empty string stands in for null so that both the sale row and the bulk header always
        // carry a cst_memo value.
        if (m_strCstMemo == null) {
            m_strCstMemo = "";
        }

        long saleUid = m_lSaleUid;

        ContentResolver cr = getContext().getContentResolver();
        // Captured once, so sale_from_ymd and sale_from_hms come from the same instant.
        Calendar cal = TimeDate.getCurCalendar();

        // An empty, non-resale request runs DbReqSetPdtOdrLastList for the table before anything
        // else. This happens even when execution later returns -1 because no sale exists.
        if (m_objData.size() == 0 && !m_isResale) {
            new DbReqSetPdtOdrLastList(getContext(), 1, m_lTblUid, null).execute();
        }

        Trace.DebugDB( "++ m_lTblUid= " + m_lTblUid );

        // 그룹테이블 확인
        Cursor cursor = null;

        // Group sharing applies only to a real table and never to a resale.
        if( m_lTblUid > 0 && ! m_isResale ) {
            int n = getStoreTblGrpNum(m_lTblUid);

            Trace.DebugDB("++ storeTblGrpNum = " + n);

            // A group is consulted only when the caller gave no sale uid. Any table in the group
            // can then add orders to the sale that another table in the same group already opened.
            if( n > 0 && saleUid <= 0 ) {
                cursor = cr.query(DbConst.GETTER_URI, null,
                        "get_grp_sale_tbl",
                        new String[] { String.valueOf(n) }, null);

                try {
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            // Takes the first column of the first row. If there is no row, saleUid
                            // stays -1 and a new sale is created below.
                            saleUid = cursor.getLong(0);
                        }
                    }
                } finally {
                    if( cursor != null ) {
                        cursor.close();
                    }
                }
            }
        }

        // From here to the end of this block runs only when no existing sale was found, and it
        // creates one.
        if( saleUid <= 0 ) {
            // With no sale and no orders there is nothing to create, so -1 is returned without
            // writing anything.
            if (m_objData == null || m_objData.isEmpty()) {
                Trace.DebugDB( "-- return ( -1 )");
                return -1L;
            }

            // A new, non-resale sale may not start on a table that already has a sale. A free or
            // tableless request passes this check.
            if( ! m_isResale && ! checkTblUidValid( m_lTblUid ) )
                throw new DbException("new order at using table !!",
                        DbError.DB_ERR_CODE_ILLEGAL_STATE);

            // sale_amt and dc_pdt_amt sum only the top-level orders, while supply, tip and VAT
            // also add each option, each option's history entries and each item's history entries.
            // Example: an item with sply 1000, one option with sply 200 whose history has 50, and
            // item history of 30 gives ordSplyAmt 1280.
            for (DOdr data : m_objData) {
                ordAmt = ordAmt + data.getSaleAmt();
                ordSplyAmt = ordSplyAmt + data.getSplyAmt();
                ordTipAmt = ordTipAmt + data.getTipAmt();
                ordVatAmt = ordVatAmt + data.getVatAmt();
                ordDcAmt += data.getDcAmt(); //discount total

                if( data.getOdrOptList() != null ) {
                    for(DOdr opt : data.getOdrOptList() ) {
                        ordSplyAmt = ordSplyAmt + opt.getSplyAmt();
                        ordTipAmt = ordTipAmt + opt.getTipAmt();
                        ordVatAmt = ordVatAmt + opt.getVatAmt();

                        if( opt.getOdrHisList() != null ) {
                            for(DOdr h : opt.getOdrHisList()) {
                                ordSplyAmt = ordSplyAmt + h.getSplyAmt();
                                ordTipAmt = ordTipAmt + h.getTipAmt();
                                ordVatAmt = ordVatAmt + h.getVatAmt();
                            }
                        }
                    }
                }

                if( data.getOdrHisList() != null ) {
                    for(DOdr h : data.getOdrHisList()) {
                        ordSplyAmt = ordSplyAmt + h.getSplyAmt();
                        ordTipAmt = ordTipAmt + h.getTipAmt();
                        ordVatAmt = ordVatAmt + h.getVatAmt();
                    }
                }
            }

            // Stays -1 unless the resale branch finds the sale to link to. It is also the key for
            // the status update after the insert.
            long refundSaleUid = -1;

            // insert sale table data.
            ContentValues cValue = new ContentValues();
            cValue.put("pos_uid", -1);	// Unknown
            cValue.put("store_open_ymd", "" );
            cValue.put("sale_from_ymd", DbUtils.makeDbDataYMD(cal));
            cValue.put("sale_from_hms", DbUtils.makeDbDataHMS(cal));
            // The end date and time are stored as "0" when the sale is created. The start date and
            // time come from the single calendar captured above.
            cValue.put("sale_to_ymd", "0");
            cValue.put("sale_to_hms", "0");
            cValue.put("sale_tp_cd", m_strSaleTpCd);
            cValue.put("sale_amt", ordAmt); // set total order price
            cValue.put("sply_amt", ordSplyAmt);
            cValue.put("tip_amt", ordTipAmt);
            cValue.put("vat_amt", ordVatAmt);
            cValue.put("dc_pdt_amt", ordDcAmt);
            cValue.put("sale_cst_cnt",m_nCstCnt);
            cValue.put("usr_uid", m_lUsrUid);
            cValue.put("cst_memo", m_strCstMemo);

            // Example: a discount type of 2 is stored as "2", and -1 is stored as "".
            if (m_saleDcTp != -1) {
                cValue.put("dc_tp", "" + m_saleDcTp);
            } else {
                cValue.put("dc_tp", "");
            }
            cValue.put("dc_val", m_saleDcAmt);

            // A resale creates its sale with status "6" and links it through lnk_sale_uid to the
            // sale returned by get_refund_sale_uid for the original uid. After the insert, that
            // linked sale is set to status "5".
            if(m_isResale) {
                cValue.put("sale_sts", "6");
                // sale 테이블에 lnk_sale_uid 를 갖고 chain 생성, 원래 sale 테이블에 환불처리한 sale uid 를 등록하기 때문에
                // 신규 sale 을 추가 해야 한다.
                if (m_lOrgSaleUid >= 0) {
                    cursor = cr.query(DbConst.GETTER_URI, null, "get_refund_sale_uid",
                            new String[] { String.valueOf(m_lOrgSaleUid) }, null);
                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            refundSaleUid = cursor.getLong(cursor.getColumnIndex("sale_uid"));
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    // If the lookup returns no row or a negative sale_uid, a DbException is thrown
                    // before anything has been inserted.
                    if (refundSaleUid < 0) {
                        throw new DbException("illegal state original sale", DbError.DB_ERR_CODE_ILLEGAL_STATE);
                    }
                    cValue.put("lnk_sale_uid", refundSaleUid);

                } else {
                    // A resale that must create a new sale needs a non-negative original uid. The
                    // refund constructor is the only one that sets it.
                    throw new DbException("need original sale_uid for resale first set odr", DbError.DB_ERR_CODE_ILLEGAL_STATE);
                }
            }else{
                cValue.put("sale_sts", "0");
            }

            // These are reset so that a missing get_rcpt_num row yields fixed parts. Example: no
            // row gives posNm "" padded to "00" and seq 0 giving "00000", so rcpt_num is just
            // "0000000".
            openYmd = "";
            posNm = "";
            seq = 0;

            // make rcpt_num
            cursor = cr.query(DbConst.GETTER_URI, null,
                    "get_rcpt_num",
                    null, null);

            try {
                if(cursor != null){
                    if(cursor.moveToFirst()){
                        posNm = cursor.getString(cursor.getColumnIndex("pos_nm"));
                        openYmd = cursor.getString(cursor.getColumnIndex("store_open_ymd"));
                        seq = cursor.getInt(cursor.getColumnIndex("seq"));
                    }
                }
            } finally {
                if(cursor != null){
                    cursor.close();
                }
            }

            // Pads the POS name on the left with zeros to at least two characters. Example: "3"
            // becomes "03".
            for(;posNm.length()<2;)
                posNm = "0"+posNm;

            // Zero-pads seq to five digits and keeps only the last five characters. Example: 7
            // becomes "00007", and 123456 becomes "23456".
            tmp = String.format("%05d",seq);
            tmp = tmp.substring(tmp.length()-5);

            // The receipt number is the open date, then the last two characters of the POS name,
            // then the five-digit sequence. Example: posNm "123" with seq 7 gives openYmd + "23" +
            // "00007".
            cValue.put("rcpt_num", openYmd+posNm.substring(posNm.length()-2)+tmp);

            // make rcv_odr_num
            if( "PPMT".equals(m_strSaleTpCd)
                    && DStorePosCfg.getInstance(getContext()).isRsvOdrNumPrint() ) {
                // The first column of get_rcpt_odr_num is incremented by one, and an empty result
                // starts at 1.
                cursor = cr.query(DbConst.GETTER_URI, null,
                        "get_rcpt_odr_num",
                        null, null);

                try {
                    if(cursor != null){
                        if(cursor.moveToFirst()){
                            seq = cursor.getInt(0) + 1;
                        } else {
                            seq = 1;
                        }
                    }
                } finally {
                    if(cursor != null){
                        cursor.close();
                    }
                }

                // Zero-padded to three digits, so 41 + 1 becomes "042" and a first order is "001".
                // Values of 1000 or more keep all their digits.
                tmp = String.format("%03d",seq);
                cValue.put("rcv_odr_num", tmp);
            }

            // A null URI means the provider did not insert the sale, and a DbException with the
            // unknown-error code is raised.
            Uri uri = cr.insert(TSale.CONTENT_URI, cValue);
			if(uri==null)
				throw new DbException("fail to make sale data !!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);

            // refund sale update
            if(m_isResale) {
                ContentValues cValueRefund = new ContentValues();
                cValueRefund.put("sale_sts", "5");
                // Runs only after the new sale row is inserted. If this update fails, the row
                // inserted just above is not removed here.
                result = cr.update(TSale.CONTENT_URI, cValueRefund, "sale_uid = ?", new String[] { String.valueOf(refundSaleUid) });
                if (result < 0) {
                    throw new DbException("refund sale_sts update fail", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
                }
            }

            // Falls back to the previous saleUid if the inserted row cannot be read back. The uid
            // is normally taken from the row at the URI that insert returned.
            curr = saleUid;
            cursor = cr.query(uri, null, null, null, null);
            if(cursor == null) {
                throw new DbException("cannot found added sale data !!",
                        DbError.DB_ERR_CODE_UNKNOWN_ERROR);
            }

            try {
                if(cursor != null){
                    if(cursor.moveToFirst()){
                        curr = cursor.getLong(cursor.getColumnIndex("sale_uid"));
                    }
                }
            } finally {
                if(cursor != null){
                    cursor.close();
                }
            }

            saleUid = curr;
        }

        { // set m_strSaleTpCd val
            // This fills the sale type when a caller gave none, as the first constructor always
            // does. It is read from the stored sale through InDSale.createInstance, so that both
            // the header and a later run of this object use the real type.
            if( TextUtils.isEmpty(m_strSaleTpCd) ) {
                cursor = cr.query(DbConst.GETTER_URI, null, "get_sale",
                        new String[] { String.valueOf(saleUid) }, null);
                try {
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            DSale sale = InDSale.createInstance(cursor);
                            m_strSaleTpCd = sale.getSaleTpCd();
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }

        // The list sent to the provider. The first entry is a header describing the whole request,
        // and it is followed by one entry per order at every nesting level.
        ArrayList<ContentValues> contentValuesList = new ArrayList<>();

        // The header uses func "set_odr" and carries the resolved saleUid, not each order's own
        // sale_uid. inpt_odr_cnt counts only top-level orders, not the total number of rows that
        // follow.
        ContentValues valuesMain = new ContentValues();
        valuesMain.put("func", "set_odr");
        valuesMain.put("sale_uid", saleUid);
        valuesMain.put("tbl_uid", m_lTblUid);
        valuesMain.put("rsv_uid", m_lRsvUid);
        valuesMain.put("sale_tp_cd", m_strSaleTpCd);
        valuesMain.put("cst_cnt",m_nCstCnt);
        valuesMain.put("usr_uid", m_lUsrUid);
        valuesMain.put("cst_memo", m_strCstMemo);
        valuesMain.put("inpt_odr_cnt", m_objData.size());
        valuesMain.put("is_resale", m_isResale);
        valuesMain.put("sale_dc_tp", m_saleDcTp);
        valuesMain.put("sale_dc_amt", m_saleDcAmt);
        contentValuesList.add(valuesMain);

        // Rows are added depth-first for each top-level order: the order itself, its set items
        // (each followed by its options), its history entries (each followed by their sets, then
        // their options), and finally its options (each followed by their history). Example: two
        // orders, where the first has one set item with two options, give the rows header, order1,
        // set, opt, opt, order2.
        for( int i = 0; i < m_objData.size() ; i++ ) {
            ContentValues temp = new ContentValues();
            DOdr data = m_objData.get(i);
            temp.put("odr_uid", data.getOdrUid());
            // Each row copies the sale_uid stored in its DOdr, which can differ from the resolved
            // saleUid carried in the header.
            temp.put("sale_uid", data.getSaleUid());
            temp.put("rsv_uid", data.getRsvUid());
            temp.put("tbl_uid", data.getTblUid());
            temp.put("pdt_uid", data.getPdtUid());
            temp.put("pdt_set_uid", data.getPdtSetUid());
            // Writes the original product count from getOriginPdtCnt as pdt_cnt.
            temp.put("pdt_cnt", data.getOriginPdtCnt());
            temp.put("pdt_amt", data.getPdtAmt());
            temp.put("addtn_amt", data.getAddtnAmt());
            temp.put("dc_amt", data.getDcAmt());
            temp.put("dc_uid", data.getDcUid());
            temp.put("sply_amt", data.getSplyAmt());
            temp.put("tip_amt", data.getTipAmt());
            temp.put("vat_amt", data.getVatAmt());
            temp.put("usr_uid", data.getUsrUid());
            // Booleans are converted to the database's string form by DbUtils.getDbBoolStr.
            temp.put("svc_yn", DbUtils.getDbBoolStr(data.isSvcYn()));
            temp.put("odr_dttm", data.getOdrDttm());
            temp.put("lnk_odr_uid", data.getLnkOdrUid());
            temp.put("memo_cd", data.getMemoCd());
            temp.put("cmt", data.getCmt());
            temp.put("optn_odr_uid", data.getOptnOdrUid());
            temp.put("set_odr_uid", data.getSetOdrUid());
            temp.put("pdt_wt", data.getPdtWt());
            temp.put("pkg_yn", DbUtils.getDbBoolStr(data.isPkgYn()));
            temp.put("dc_rt", data.getDcRate());
            contentValuesList.add(temp);

            // A set item contributes its own row and its options' rows. It is not part of the
            // total computed for a new sale.
            if( data.getOdrSetList() != null ) {
                for( int j = 0; j < data.getOdrSetList().size(); j++ ) {
                    ContentValues tempSetVal = new ContentValues();
                    DOdr setData = data.getOdrSetList().get(j);
                    tempSetVal.put("odr_uid", setData.getOdrUid());
                    tempSetVal.put("sale_uid", setData.getSaleUid());
                    tempSetVal.put("rsv_uid", setData.getRsvUid());
                    tempSetVal.put("tbl_uid", setData.getTblUid());
                    tempSetVal.put("pdt_uid", setData.getPdtUid());
                    tempSetVal.put("pdt_set_uid", setData.getPdtSetUid());
                    tempSetVal.put("pdt_cnt", setData.getOriginPdtCnt());
                    tempSetVal.put("pdt_amt", setData.getPdtAmt());
                    tempSetVal.put("addtn_amt", setData.getAddtnAmt());
                    tempSetVal.put("dc_amt", setData.getDcAmt());
                    tempSetVal.put("dc_uid", setData.getDcUid());
                    tempSetVal.put("sply_amt", setData.getSplyAmt());
                    tempSetVal.put("tip_amt", setData.getTipAmt());
                    tempSetVal.put("vat_amt", setData.getVatAmt());
                    tempSetVal.put("usr_uid", setData.getUsrUid());
                    tempSetVal.put("svc_yn", DbUtils.getDbBoolStr(setData.isSvcYn()));
                    tempSetVal.put("odr_dttm", setData.getOdrDttm());
                    tempSetVal.put("lnk_odr_uid", setData.getLnkOdrUid());
                    tempSetVal.put("memo_cd", setData.getMemoCd());
                    tempSetVal.put("cmt", setData.getCmt());
                    tempSetVal.put("optn_odr_uid", setData.getOptnOdrUid());
                    tempSetVal.put("set_odr_uid", setData.getSetOdrUid());
                    tempSetVal.put("pdt_wt", setData.getPdtWt());
                    tempSetVal.put("pkg_yn", DbUtils.getDbBoolStr(setData.isPkgYn()));
                    tempSetVal.put("dc_rt", setData.getDcRate());
                    contentValuesList.add(tempSetVal);

                    if( setData.getOdrOptList() != null ) {
                        for( int k = 0; k < setData.getOdrOptList().size(); k++ ) {
                            ContentValues tempSetOptVal = new ContentValues();
                            DOdr setOptData= setData.getOdrOptList().get(k);
                            tempSetOptVal.put("odr_uid", setOptData.getOdrUid());
                            tempSetOptVal.put("sale_uid", setOptData.getSaleUid());
                            tempSetOptVal.put("rsv_uid", setOptData.getRsvUid());
                            tempSetOptVal.put("tbl_uid", setOptData.getTblUid());
                            tempSetOptVal.put("pdt_uid", setOptData.getPdtUid());
                            tempSetOptVal.put("pdt_set_uid", setOptData.getPdtSetUid());
                            tempSetOptVal.put("pdt_cnt", setOptData.getOriginPdtCnt());
                            tempSetOptVal.put("pdt_amt", setOptData.getPdtAmt());
                            tempSetOptVal.put("addtn_amt", setOptData.getAddtnAmt());
                            tempSetOptVal.put("dc_amt", setOptData.getDcAmt());
                            tempSetOptVal.put("dc_uid", setOptData.getDcUid());
                            tempSetOptVal.put("sply_amt", setOptData.getSplyAmt());
                            tempSetOptVal.put("tip_amt", setOptData.getTipAmt());
                            tempSetOptVal.put("vat_amt", setOptData.getVatAmt());
                            tempSetOptVal.put("usr_uid", setOptData.getUsrUid());
                            tempSetOptVal.put("svc_yn", DbUtils.getDbBoolStr(setOptData.isSvcYn()));
                            tempSetOptVal.put("odr_dttm", setOptData.getOdrDttm());
                            tempSetOptVal.put("lnk_odr_uid", setOptData.getLnkOdrUid());
                            tempSetOptVal.put("memo_cd", setOptData.getMemoCd());
                            tempSetOptVal.put("cmt", setOptData.getCmt());
                            tempSetOptVal.put("optn_odr_uid", setOptData.getOptnOdrUid());
                            tempSetOptVal.put("set_odr_uid", setOptData.getSetOdrUid());
                            tempSetOptVal.put("pdt_wt", setOptData.getPdtWt());
                            tempSetOptVal.put("pkg_yn", DbUtils.getDbBoolStr(setOptData.isPkgYn()));
                            tempSetOptVal.put("dc_rt", setOptData.getDcRate());
                            contentValuesList.add(tempSetOptVal);
                        }
                    }
                }
            }

            // History entries are written after the set items and before the options of the same
            // order.
            if( data.getOdrHisList() != null ) {
                for( int j = 0; j < data.getOdrHisList().size(); j++ ) {
                    ContentValues temp2 = new ContentValues();
                    DOdr data2 = data.getOdrHisList().get(j);
                    temp2.put("odr_uid", data2.getOdrUid());
                    temp2.put("sale_uid", data2.getSaleUid());
                    temp2.put("rsv_uid", data2.getRsvUid());
                    temp2.put("tbl_uid", data2.getTblUid());
                    temp2.put("pdt_uid", data2.getPdtUid());
                    temp2.put("pdt_set_uid", data2.getPdtSetUid());
                    temp2.put("pdt_cnt", data2.getOriginPdtCnt());
                    temp2.put("pdt_amt", data2.getPdtAmt());
                    temp2.put("addtn_amt", data2.getAddtnAmt());
                    temp2.put("dc_amt", data2.getDcAmt());
                    temp2.put("dc_uid", data2.getDcUid());
                    temp2.put("sply_amt", data2.getSplyAmt());
                    temp2.put("tip_amt", data2.getTipAmt());
                    temp2.put("vat_amt", data2.getVatAmt());
                    temp2.put("usr_uid", data2.getUsrUid());
                    temp2.put("svc_yn", DbUtils.getDbBoolStr(data2.isSvcYn()));
                    temp2.put("odr_dttm", data2.getOdrDttm());
                    temp2.put("lnk_odr_uid", data2.getLnkOdrUid());
                    temp2.put("memo_cd", data2.getMemoCd());
                    temp2.put("cmt", data2.getCmt());
                    temp2.put("optn_odr_uid", data2.getOptnOdrUid());
                    temp2.put("set_odr_uid", data2.getSetOdrUid());
                    temp2.put("pdt_wt", data2.getPdtWt());
                    temp2.put("pkg_yn", DbUtils.getDbBoolStr(data2.isPkgYn()));
                    temp2.put("dc_rt", data2.getDcRate());
                    contentValuesList.add(temp2);

                    // For a history entry, its set items are written before its options, which is
                    // the reverse of the order used for top-level orders.
                    if( data2.getOdrSetList() != null ) {
                        for( int k = 0; k < data2.getOdrSetList().size(); k++ ) {
                            ContentValues tempSetVal = new ContentValues();
                            DOdr setData = data2.getOdrSetList().get(k);
                            tempSetVal.put("odr_uid", setData.getOdrUid());
                            tempSetVal.put("sale_uid", setData.getSaleUid());
                            tempSetVal.put("rsv_uid", setData.getRsvUid());
                            tempSetVal.put("tbl_uid", setData.getTblUid());
                            tempSetVal.put("pdt_uid", setData.getPdtUid());
                            tempSetVal.put("pdt_set_uid", setData.getPdtSetUid());
                            tempSetVal.put("pdt_cnt", setData.getOriginPdtCnt());
                            tempSetVal.put("pdt_amt", setData.getPdtAmt());
                            tempSetVal.put("addtn_amt", setData.getAddtnAmt());
                            tempSetVal.put("dc_amt", setData.getDcAmt());
                            tempSetVal.put("dc_uid", setData.getDcUid());
                            tempSetVal.put("sply_amt", setData.getSplyAmt());
                            tempSetVal.put("tip_amt", setData.getTipAmt());
                            tempSetVal.put("vat_amt", setData.getVatAmt());
                            tempSetVal.put("usr_uid", setData.getUsrUid());
                            tempSetVal.put("svc_yn", DbUtils.getDbBoolStr(setData.isSvcYn()));
                            tempSetVal.put("odr_dttm", setData.getOdrDttm());
                            tempSetVal.put("lnk_odr_uid", setData.getLnkOdrUid());
                            tempSetVal.put("memo_cd", setData.getMemoCd());
                            tempSetVal.put("cmt", setData.getCmt());
                            tempSetVal.put("optn_odr_uid", setData.getOptnOdrUid());
                            tempSetVal.put("set_odr_uid", setData.getSetOdrUid());
                            tempSetVal.put("pdt_wt", setData.getPdtWt());
                            tempSetVal.put("pkg_yn", DbUtils.getDbBoolStr(setData.isPkgYn()));
                            tempSetVal.put("dc_rt", setData.getDcRate());
                            contentValuesList.add(tempSetVal);
                        }
                    }


                    if( data2.getOdrOptList() != null ) {
                        for( int k = 0; k < data2.getOdrOptList().size(); k++ ) {
                            ContentValues tempOptVal = new ContentValues();
                            DOdr optData = data2.getOdrOptList().get(k);
                            tempOptVal.put("odr_uid", optData.getOdrUid());
                            tempOptVal.put("sale_uid", optData.getSaleUid());
                            tempOptVal.put("rsv_uid", optData.getRsvUid());
                            tempOptVal.put("tbl_uid", optData.getTblUid());
                            tempOptVal.put("pdt_uid", optData.getPdtUid());
                            tempOptVal.put("pdt_set_uid", optData.getPdtSetUid());
                            tempOptVal.put("pdt_cnt", optData.getOriginPdtCnt());
                            tempOptVal.put("pdt_amt", optData.getPdtAmt());
                            tempOptVal.put("addtn_amt", optData.getAddtnAmt());
                            tempOptVal.put("dc_amt", optData.getDcAmt());
                            tempOptVal.put("dc_uid", optData.getDcUid());
                            tempOptVal.put("sply_amt", optData.getSplyAmt());
                            tempOptVal.put("tip_amt", optData.getTipAmt());
                            tempOptVal.put("vat_amt", optData.getVatAmt());
                            tempOptVal.put("usr_uid", optData.getUsrUid());
                            tempOptVal.put("svc_yn", DbUtils.getDbBoolStr(optData.isSvcYn()));
                            tempOptVal.put("odr_dttm", optData.getOdrDttm());
                            tempOptVal.put("lnk_odr_uid", optData.getLnkOdrUid());
                            tempOptVal.put("memo_cd", optData.getMemoCd());
                            tempOptVal.put("cmt", optData.getCmt());
                            tempOptVal.put("optn_odr_uid", optData.getOptnOdrUid());
                            tempOptVal.put("set_odr_uid", optData.getSetOdrUid());
                            tempOptVal.put("pdt_wt", optData.getPdtWt());
                            tempOptVal.put("pkg_yn", DbUtils.getDbBoolStr(optData.isPkgYn()));
                            tempOptVal.put("dc_rt", optData.getDcRate());
                            contentValuesList.add(tempOptVal);
                        }
                    }

                }
            }


            // Options come last for each top-level order. Each option is followed directly by its
            // own history entries.
            if( data.getOdrOptList() != null ) {
                for( int k = 0; k < data.getOdrOptList().size(); k++ ) {
                    ContentValues tempOptVal = new ContentValues();
                    DOdr optData = data.getOdrOptList().get(k);
                    tempOptVal.put("odr_uid", optData.getOdrUid());
                    tempOptVal.put("sale_uid", optData.getSaleUid());
                    tempOptVal.put("rsv_uid", optData.getRsvUid());
                    tempOptVal.put("tbl_uid", optData.getTblUid());
                    tempOptVal.put("pdt_uid", optData.getPdtUid());
                    tempOptVal.put("pdt_set_uid", optData.getPdtSetUid());
                    tempOptVal.put("pdt_cnt", optData.getOriginPdtCnt());
                    tempOptVal.put("pdt_amt", optData.getPdtAmt());
                    tempOptVal.put("addtn_amt", optData.getAddtnAmt());
                    tempOptVal.put("dc_amt", optData.getDcAmt());
                    tempOptVal.put("dc_uid", optData.getDcUid());
                    tempOptVal.put("sply_amt", optData.getSplyAmt());
                    tempOptVal.put("tip_amt", optData.getTipAmt());
                    tempOptVal.put("vat_amt", optData.getVatAmt());
                    tempOptVal.put("usr_uid", optData.getUsrUid());
                    tempOptVal.put("svc_yn", DbUtils.getDbBoolStr(optData.isSvcYn()));
                    tempOptVal.put("odr_dttm", optData.getOdrDttm());
                    tempOptVal.put("lnk_odr_uid", optData.getLnkOdrUid());
                    tempOptVal.put("memo_cd", optData.getMemoCd());
                    tempOptVal.put("cmt", optData.getCmt());
                    tempOptVal.put("optn_odr_uid", optData.getOptnOdrUid());
                    tempOptVal.put("set_odr_uid", optData.getSetOdrUid());
                    tempOptVal.put("pdt_wt", optData.getPdtWt());
                    tempOptVal.put("pkg_yn", DbUtils.getDbBoolStr(optData.isPkgYn()));
                    tempOptVal.put("dc_rt", optData.getDcRate());
                    contentValuesList.add(tempOptVal);

                    if( optData.getOdrHisList() != null ) {
                        for (int l = 0; l < optData.getOdrHisList().size(); l++) {
                            ContentValues tempHisVal = new ContentValues();
                            DOdr hisData = optData.getOdrHisList().get(l);
                            tempHisVal.put("odr_uid", hisData.getOdrUid());
                            tempHisVal.put("sale_uid", hisData.getSaleUid());
                            tempHisVal.put("rsv_uid", hisData.getRsvUid());
                            tempHisVal.put("tbl_uid", hisData.getTblUid());
                            tempHisVal.put("pdt_uid", hisData.getPdtUid());
                            tempHisVal.put("pdt_set_uid", hisData.getPdtSetUid());
                            tempHisVal.put("pdt_cnt", hisData.getOriginPdtCnt());
                            tempHisVal.put("pdt_amt", hisData.getPdtAmt());
                            tempHisVal.put("addtn_amt", hisData.getAddtnAmt());
                            tempHisVal.put("dc_amt", hisData.getDcAmt());
                            tempHisVal.put("dc_uid", hisData.getDcUid());
                            tempHisVal.put("sply_amt", hisData.getSplyAmt());
                            tempHisVal.put("tip_amt", hisData.getTipAmt());
                            tempHisVal.put("vat_amt", hisData.getVatAmt());
                            tempHisVal.put("usr_uid", hisData.getUsrUid());
                            tempHisVal.put("svc_yn", DbUtils.getDbBoolStr(hisData.isSvcYn()));
                            tempHisVal.put("odr_dttm", hisData.getOdrDttm());
                            tempHisVal.put("lnk_odr_uid", hisData.getLnkOdrUid());
                            tempHisVal.put("memo_cd", hisData.getMemoCd());
                            tempHisVal.put("cmt", hisData.getCmt());
                            tempHisVal.put("optn_odr_uid", hisData.getOptnOdrUid());
                            tempHisVal.put("set_odr_uid", hisData.getSetOdrUid());
                            tempHisVal.put("pdt_wt", hisData.getPdtWt());
                            tempHisVal.put("pkg_yn", DbUtils.getDbBoolStr(hisData.isPkgYn()));
                            tempHisVal.put("dc_rt", hisData.getDcRate());
                            contentValuesList.add(tempHisVal);
                        }
                    }
                }
            }

        }

        // The list becomes an array because bulkInsert takes ContentValues[]. The header stays at
        // index 0.
        ContentValues[] cvs = contentValuesList.toArray(
                new ContentValues[contentValuesList.size()]);

        // All order rows go in one call to the DB_SETTER path under DbConst.CONTENT_URI. Unlike
        // the sale insert above, this call does not check what the provider returns.
        getContext().getContentResolver().bulkInsert(Uri.withAppendedPath(DbConst.CONTENT_URI, "DB_SETTER"), cvs);

        Trace.DebugDB( "++ saleUid= " + saleUid);

        // This is the sale the orders were written under: the caller's uid, the group table's
        // sale, or the newly inserted one.
        return saleUid;
    }
}
