/*
 * Creates DOdr order objects from cursor rows through two factories. createInstance reads the
 * order columns plus seven joined display columns: user, memo, product, product-set and table
 * names, product type and weight. createInstanceWithoutJoin reads the same order columns but fills
 * those seven with empty strings and 0, so it needs only the order table's own columns. Both still
 * read pkg_yn, dc_rt and kchn_print_yn from the row. The kitchen-print flag is not a DOdr
 * constructor argument and is applied after the parent is built; the product setters forward to
 * the parent's underscored setters.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtSet;

/**
 * Public so that code outside this package can turn cursor rows into orders.
 */
public class InDOdr extends DOdr {
	/**
	 * Parameters list the order's own columns first, then the joined display values, then dc rate
	 * and the kitchen-print flag.
	 */
	InDOdr(long posUid,
			String storeOpenYmd,
	        long odrUid,
	        long saleUid,
	        long rsvUid,
	        long tblUid,
	        long pdtUid,
	        long pdtSetUid,
	        int pdtCnt,
	        long pdtAmt,
	        long addtnAmt,
	        long dcAmt,
	        long dcUid,
	        long splyAmt,
	        long tipAmt,
	        long vatAmt,
	        long usrUid,
	        boolean svcYn,
	        String odrDttm,
	        long lnkOdrUid,
	        String memoCd, 
	        String cmt,
	        long optnOdrUid,
	        long setOdrUid,
	        //joined table
	        String usrNm, 
	        String memoTxt,
	        String pdtNm, 
	        String pdtSetNm, 
	        String tblNm, 
	        String pdtTp,
	        long pdtWt,
	        boolean pkgYn,
	        
	        int dcRt,
	        boolean kchnPrintYn) {
		
		// Every argument except kchnPrintYn is passed to DOdr in the same order it was received.
		super(posUid,
			storeOpenYmd,
			odrUid,
	        saleUid,
	        rsvUid,
	        tblUid,
	        pdtUid,
	        pdtSetUid,
	        pdtCnt,
	        pdtAmt,
	        addtnAmt,
	        dcAmt,
	        dcUid,
	        splyAmt,
	        tipAmt,
	        vatAmt,
	        usrUid,
	        svcYn,
	        odrDttm,
	        lnkOdrUid,
	        memoCd, 
	        cmt,
	        optnOdrUid,
	        setOdrUid,
	        //joined table
	        usrNm, 
	        memoTxt,
	        pdtNm, 
	        pdtSetNm, 
	        tblNm, 
	        pdtTp,
	        pdtWt,
	        pkgYn,
	        
	        dcRt);
		
		// The kitchen-print flag can only be set after super returns, because super must be the
		// first statement.
		super.setKchnPrintYn(kchnPrintYn);
	}

	/**
	 * The query behind this cursor must expose the joined name, type and weight columns, or
	 * getColumnIndex returns -1 for them.
	 */
	public static final InDOdr createInstance(Cursor cursor) {
		return new InDOdr(cursor.getLong(cursor.getColumnIndex("pos_uid")), 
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
				cursor.getLong(cursor.getColumnIndex("lnk_odr_uid")),
				cursor.getString(cursor.getColumnIndex("memo_cd")), 
				cursor.getString(cursor.getColumnIndex("cmt")),
				cursor.getLong(cursor.getColumnIndex("optn_odr_uid")),
				cursor.getLong(cursor.getColumnIndex("set_odr_uid")),
				cursor.getString(cursor.getColumnIndex("usr_nm")), 
				cursor.getString(cursor.getColumnIndex("memo_txt")), 
				cursor.getString(cursor.getColumnIndex("pdt_nm")), 
				cursor.getString(cursor.getColumnIndex("pdt_set_nm")), 
				cursor.getString(cursor.getColumnIndex("tbl_nm")), 
				cursor.getString(cursor.getColumnIndex("pdt_tp")),
				cursor.getLong(cursor.getColumnIndex("pdt_wt")),
				DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("pkg_yn"))), 
				cursor.getInt(cursor.getColumnIndex("dc_rt")),
				DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("kchn_print_yn"))));
	}

	
	
	/**
	 * The six joined text fields become "" and pdt_wt becomes 0, so callers get no product, user
	 * or table names from these instances.
	 */
	public static final InDOdr createInstanceWithoutJoin(Cursor cursor) {
		return new InDOdr(cursor.getLong(cursor.getColumnIndex("pos_uid")), 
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
				cursor.getLong(cursor.getColumnIndex("lnk_odr_uid")),
				cursor.getString(cursor.getColumnIndex("memo_cd")), 
				cursor.getString(cursor.getColumnIndex("cmt")),
				cursor.getLong(cursor.getColumnIndex("optn_odr_uid")),
				cursor.getLong(cursor.getColumnIndex("set_odr_uid")),
				"", 
				"", 
				"", 
				"", 
				"", 
				"", 
				0,
				DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("pkg_yn"))),
				cursor.getInt(cursor.getColumnIndex("dc_rt")),
				DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("kchn_print_yn"))));
	}

	/**
	 * Routes product assignment to the parent's setPdt_ so instances built here can attach a
	 * product.
	 */
	@Override
	public void setPdt(DPdt pdt) {
		super.setPdt_(pdt);
	}

	/**
	 * The product set is routed the same way, through the parent's setPdtSet_.
	 */
	@Override
	public void setPdtSet(DPdtSet pdt) {
		super.setPdtSet_(pdt);
	}
}
