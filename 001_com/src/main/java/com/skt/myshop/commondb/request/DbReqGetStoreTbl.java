/*
 * Loads one store table together with its sale details. The table row comes from a getter URI
 * named query; when that row carries a positive sale uid, the settlement amount and the sale's
 * orders are added. The orders are split into this table's own orders and those of other tables in
 * the same sale. Each list is then rearranged by a shared helper. The watched-URI list names six
 * contents: orders, products, sales, sale tables, settlements and store tables.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TOdr;
import com.skt.myshop.assist.provider.TPdt;
import com.skt.myshop.assist.provider.TSale;
import com.skt.myshop.assist.provider.TSaleTbl;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.assist.provider.TStoreTbl;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStoreTbl;

import java.util.ArrayList;

public class DbReqGetStoreTbl extends AbstractDbRequestGet<DStoreTbl>
{
	private long m_lStoreTblUid = -1;
	public static ArrayList<Uri> getWatchingContentUri()
	{
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TOdr.CONTENT_URI);
		ret.add(TPdt.CONTENT_URI);
		ret.add(TSale.CONTENT_URI);
		ret.add(TSaleTbl.CONTENT_URI);
		ret.add(TStlmt.CONTENT_URI);
		ret.add(TStoreTbl.CONTENT_URI);
		return ret;
	}

	public DbReqGetStoreTbl(Context context,int reqId, long storeTblUid, Handler handler)
	{
		super(context, reqId, handler);
		// -1 is rejected with IllegalArgumentException, so a constructed request never holds that
		// value.
		if(storeTblUid==-1)
			throw new IllegalArgumentException();
		m_lStoreTblUid = storeTblUid;
	}

	@Override
	protected DStoreTbl _execute()
	{
		DStoreTbl ret = null;
		// Other non-positive uids, such as 0, pass the constructor but skip every query and return
		// null.
		if(m_lStoreTblUid > 0)
		{
			ContentResolver cr = getContext().getContentResolver();

	        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_store_tbl",
	                        new String[] { String.valueOf(m_lStoreTblUid) }, null);
			if(cursor != null)
			{
			    try
			    {
			        if (cursor.moveToFirst())
			        {
			            ret = InDStoreTbl.createInstance(cursor);
			        }
			    }
			    finally
			    {
			        cursor.close();
			    }
			}
			if(ret != null)
			{
                // The settlement amount and the orders are loaded only when the table has a
                // positive sale uid; otherwise the table is returned without them.
                if (ret.getSaleUid() > 0)
                {
                    Trace.DebugDB("++ ret.getSaleUid()= " +ret.getSaleUid());
                    cursor = cr.query(DbConst.GETTER_URI, null, "get_stlmt_amt",
                            new String[] { String.valueOf(ret.getSaleUid()) }, null);
                    if (cursor != null)
                    {
                        try
                        {
                            // The amount is read from the second column, index 1. The cast depends
                            // on the object having been built by InDStoreTbl.createInstance above.
                            if (cursor.moveToFirst())
                            {
                                ((InDStoreTbl) ret).setStlmtAmt(cursor.getLong(1));
                            }
                        }
                        finally
                        {
                            cursor.close();
                        }
                    }

                    // Runs the order-list request inline with request id 0 and a null handler, and
                    // uses the return value of execute directly as the sale's order list.
                    ArrayList<DOdr> arrOdr = new DbReqGetOdrList(getContext(), 0, ret.getSaleUid(), null).execute();
                    // Orders of this table go to the own list, the rest to the group list
                    for (DOdr odr : arrOdr)
                    {
                        if (m_lStoreTblUid == odr.getTblUid())
                        {
                            ret.addOdr(odr);
                        }
                        else
                        {
                            ret.addGrpOdr(odr);
                        }
                    }

                    // Both lists are rearranged only after the loop has filled them, each through
                    // the same helper.
                    ret.setOdrList(DbCommonFunc.arrangeOdrList(ret.getOdrList()));
                    ret.setGrpOdrList(DbCommonFunc.arrangeOdrList(ret.getGrpOdrList()));
                }
			}
		}
		return ret;
	}
}
