/*
 * Sets the capacity and use flag of one store_tbl row by sending a single update command through
 * the provider's bulkInsert and returning the count it reports.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.commondb.DbUtils;

import java.util.ArrayList;

public class DbReqSetStoreTblInitUpd extends AbstractDbRequestSet {
	
	private long    m_lStoreTblUid;
	private int 	m_nTblCapa;
	private boolean m_isUseYn; 
	
	public DbReqSetStoreTblInitUpd(Context context, int reqID, 
								   long lStoreTblUid, int nTblCapa, boolean isUseYn,
								   Handler handler) 
	{
		super(context, reqID, handler);
		// Values are stored unchecked; unlike DbReqSetStoreTblGrpDel, a non-positive table uid is
		// not rejected here.
		m_lStoreTblUid = lStoreTblUid;
		m_nTblCapa = nTblCapa;
		m_isUseYn = isUseYn;
	}
	
    @Override
    protected int _execute() {
        int nUpdateCount = 0;

        ContentResolver cr = getContext().getContentResolver();

        ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();

        ContentValues values = new ContentValues();

        values.put("command", "update");
        values.put("table_name", "store_tbl");
        values.put("where", "tbl_uid = " + m_lStoreTblUid);
        values.put("tbl_capa", m_nTblCapa);
        // The boolean goes through DbUtils.getDbBoolStr, the same helper DbReqSetStoreTblGrpDel
        // uses for lock_yn, rather than a literal such as "Y".
        values.put("use_yn", DbUtils.getDbBoolStr(m_isUseYn));

        dbCommands.add(values);

        if (!dbCommands.isEmpty()) {

            ContentValues[] arrValues = new ContentValues[dbCommands.size()];
            arrValues = dbCommands.toArray(arrValues);

            nUpdateCount = cr.bulkInsert(DbCommand.CONTENT_URI, arrValues);
        }

        return nUpdateCount;
    }
}
