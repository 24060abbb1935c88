/*
 * Rebuilds the table layout of one store part: every store_tbl row with that part uid is deleted,
 * then m_nStoreTblCnt fresh tables are inserted. Both steps reach the provider in one bulkInsert
 * with the delete queued first, so it cannot remove the new rows; the count that call reports is
 * returned.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;

import java.util.ArrayList;

public class DbReqSetStoreTblInitCrt extends AbstractDbRequestSet {

	private int     m_nStoreTblCnt;
	private long    m_lStorePartUid;
	private int 	m_nInitTblCapa;

	public DbReqSetStoreTblInitCrt(Context context, int reqID,
								   long lStorePartUid, int nStoreTblCnt, int nInitTblCapa,
								   Handler handler)
	{
		super(context, reqID, handler);

		m_lStorePartUid = lStorePartUid;
		m_nStoreTblCnt = nStoreTblCnt;
		m_nInitTblCapa = nInitTblCapa;

		// Negative capacities are stored as 0; the table count is not checked, so a zero or
		// negative count queues only the delete.
		if (m_nInitTblCapa < 0) {
			m_nInitTblCapa = 0;
		}
	}
    @Override
    protected int _execute() {
        int nUpdatedCount = 0;

        ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();

        ContentResolver cr = getContext().getContentResolver();
        ContentValues values;

        values = new ContentValues();
        values.put("command", "delete");
        values.put("table_name", "store_tbl");
        values.put("where", "store_part_uid = " + m_lStorePartUid);
        dbCommands.add(values);

        // store_tbl insert query
        for (int i = 0; i < m_nStoreTblCnt; i++) {
            values = new ContentValues();

            values.put("command", "insert");
            values.put("table_name", "store_tbl");
            values.put("pos_uid", -1);
            values.put("tbl_uid", -1);
            values.put("store_part_uid", m_lStorePartUid);
            values.put("tbl_nm", Integer.toString(i + 1));
            values.put("tbl_capa", m_nInitTblCapa);
            values.put("tbl_sts_cd", "TS01");
            values.put("tbl_grp_num", -1);
            values.put("frm_pnt_x", 0);
            values.put("frm_pnt_y", 0);
            values.put("to_pnt_x", 0);
            values.put("to_pnt_y", 0);
            values.put("use_yn", "Y");

            dbCommands.add(values);
        }

        if (!dbCommands.isEmpty()) {

            ContentValues[] arrValues = new ContentValues[dbCommands.size()];
            arrValues = dbCommands.toArray(arrValues);

            // start batch process
            nUpdatedCount = cr.bulkInsert(DbCommand.CONTENT_URI, arrValues);
        }

        return nUpdatedCount;
    }
}
