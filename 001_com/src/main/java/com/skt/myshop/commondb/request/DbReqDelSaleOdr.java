/*
 * Deletes a sale by queuing delete commands for its odr and sale rows and submitting them together
 * in one bulkInsert to DbCommand.CONTENT_URI. Each command is a ContentValues row with table_name,
 * command and where keys. When a table uid above 0 is set, it also deletes the matching open
 * sale_tbl row and first runs DbReqSetPdtOdrLastList for that table. getWatchingContentUri names
 * the three tables it changes.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.TOdr;
import com.skt.myshop.assist.provider.TSale;
import com.skt.myshop.assist.provider.TSaleTbl;

import java.util.ArrayList;

public class DbReqDelSaleOdr extends AbstractDbRequestGet<Void> {

	/**
	 * Always above 0, because both constructors reject anything else.
	 */
	private long m_lSaleUid;
	/**
	 * -1 or any value of 0 or less means no table, so no sale_tbl delete and no last-list reset.
	 */
	private long m_lTblUid;
    
    public DbReqDelSaleOdr(Context context, int reqId, long saleUid, Handler handler) {
        super(context, reqId, handler);
        
        if (saleUid <= 0) {
            throw new IllegalArgumentException("saleUid must > 0 !!!!");
        }
        m_lSaleUid   = saleUid;
        m_lTblUid    = -1;
    }

    /**
     * A tblUid of 0 or less behaves like the three-argument constructor.
     */
    public DbReqDelSaleOdr(Context context, int reqId, long saleUid, long tblUid, Handler handler) {
        super(context, reqId, handler);
        
        if (saleUid <= 0) {
            throw new IllegalArgumentException("saleUid must > 0 !!!!");
        }
        m_lSaleUid   = saleUid;
        m_lTblUid    = tblUid;
    }
    
    public static ArrayList<Uri> getWatchingContentUri() {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TSale.CONTENT_URI);
        ret.add(TSaleTbl.CONTENT_URI);
        ret.add(TOdr.CONTENT_URI);
        
        return ret;
    }
    
	@Override
	protected Void _execute() {
        ContentResolver cr = getContext().getContentResolver();
        ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
        
        ContentValues valuesDelOdr = new ContentValues();
        valuesDelOdr.put("table_name", "odr");
        valuesDelOdr.put("command", "delete");
        valuesDelOdr.put("where", "sale_uid = " + m_lSaleUid);
        dbCommands.add(valuesDelOdr);
        
        ContentValues valuesDelSale = new ContentValues();
        valuesDelSale.put("table_name", "sale");
        valuesDelSale.put("command", "delete");
        valuesDelSale.put("where", "sale_uid = " + m_lSaleUid);
        dbCommands.add(valuesDelSale);
        
        if (m_lTblUid > 0) {
            ContentValues valuesDelSaleTbl = new ContentValues();
            valuesDelSaleTbl.put("table_name", "sale_tbl");
            valuesDelSaleTbl.put("command", "delete");
            // Limits the delete to this sale's row for this table whose sale_to_ymd and
            // sale_to_hms are both 0.
            valuesDelSaleTbl.put("where", "sale_uid = " + m_lSaleUid + " AND tbl_uid = " + m_lTblUid + " AND sale_to_ymd = 0 AND sale_to_hms = 0");
            dbCommands.add(valuesDelSaleTbl);
            
            // 마지막 pdt odr list 재설정.
            DbReqSetPdtOdrLastList req = new DbReqSetPdtOdrLastList(getContext(), 1, m_lTblUid, null);
            // This request is invoked before the delete commands are submitted, with request id 1
            // and no handler.
            req.execute();
        }
        
        if (!dbCommands.isEmpty()) {
            ContentValues[] arrValues = new ContentValues[dbCommands.size()];
            ContentValues[] arrValues1 = dbCommands.toArray(arrValues);
            // The sized array is large enough, so toArray fills it and returns that same array.
            cr.bulkInsert(DbCommand.CONTENT_URI, arrValues1);
        }
        
		return null;
	}

}
