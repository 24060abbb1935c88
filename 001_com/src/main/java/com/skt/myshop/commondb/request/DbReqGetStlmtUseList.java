/*
 * Returns the settlement-method usage rows for the store and fills in any that are missing. After
 * reading "get_stlmt_use_list", it checks each of seven fixed method type codes against the rows.
 * It inserts a default row for every code it cannot find. If anything was inserted, it runs the
 * query again so the result reflects the stored table. The POS uid for the inserts is fetched at
 * most once per call.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStlmtUse;
import com.skt.myshop.commondb.response.DStlmtUse;
import com.skt.myshop.commondb.response.DStorePos;

import java.util.ArrayList;

public class DbReqGetStlmtUseList extends AbstractDbRequestGet<ArrayList<DStlmtUse>>
{
	/**
	 * The array position of each code is what the switch in _execute uses to choose its insert
	 * helper. Reordering or adding codes means changing both.
	 */
	private static final String[] s_arrStlmtMtdTpCd;
	
	static {
		s_arrStlmtMtdTpCd = new String[] {"CSH", "CSH_CORP", "CSH_PRIV",
				"CD",
				"CRDT",
				"OCB", "MTIC"};
	}
	
	//-----------------------------------------------------------------------------
	public static ArrayList<Uri> getWatchingContentUri()
	{
		ArrayList<Uri> ret = new ArrayList<Uri>();
		
		ret.add(TStlmtUse.CONTENT_URI);
		
		return ret;
	}
	
	//-----------------------------------------------------------------------------
	public DbReqGetStlmtUseList(Context context, int reqId, Handler handler)
	{
		super(context, reqId, handler);
	}

	//-----------------------------------------------------------------------------
	@Override
	protected ArrayList<DStlmtUse> _execute()
	{
		ArrayList<DStlmtUse> ret = new ArrayList<DStlmtUse>();
		
		ContentResolver cr = getContext().getContentResolver();
		
		// 매장에서 사용할 수 있는 결제수단을 구성해야 함.
		//
		// 조회가 안되는 결제수단은.. insert!!!
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, 
				"get_stlmt_use_list", null, 
				null);
		
		if(null != cursor) {
			try {
				while(cursor.moveToNext()) {
					DStlmtUse data = InDStlmtUse.createInstance(cursor);
					ret.add(data);
				}
			} finally {
				cursor.close();
			}
		}
		
		boolean needReload = false;
		long posUid = -1;
		
		// A linear scan of the loaded rows for each code. The lists are small, so the nested loop
		// is the whole lookup.
		for(int i = 0 ; i < s_arrStlmtMtdTpCd.length ; i++) {
			String stlmtMtdTpCd = s_arrStlmtMtdTpCd[i];
			
			boolean isFound = false;
			
			for(int j = 0 ; j < ret.size() ; j++) {
				if(!stlmtMtdTpCd.equals(ret.get(j).getStlmtMtdTpCd()))
					continue;
				
				isFound = true;
				break;
			}
			
			if(isFound == false) {
				// -1 marks "not yet fetched", so DStorePos is consulted only when at least one
				// code is missing.
				if(posUid == -1)
					posUid = DStorePos.getInstance(getContext()).getPosUid();
				
				// Chosen by index, not by the code string. For example, a missing "CD" at index 3
				// calls insertCd.
				switch (i) {
				case 0: // CSH
					insertCsh(posUid);
					break;
				case 1: // CSH_CORP
					insertCshRcptCorp(posUid);
					break;
				case 2: // CSH_PRIV
					insertCshRcptPriv(posUid);
					break;
				case 3: // CD
					insertCd(posUid);
					break;
				case 4: // CRDT
					insertCrdt(posUid);
					break;
				case 5: // OCB
					insertOcb(posUid);
					break;
				case 6: // MTIC
					insertMtic(posUid);
					break;
				default:
					break;
				}
				
				// Set after each insert attempt; the insert result is not checked.
				needReload = true;
			}	
		}
		
		// 데이터가 없으면 insert 후 다시 조회
		if(needReload == true) {
			// The first results are discarded, and the list is rebuilt only from the second query.
			ret.clear();
			
			cursor = cr.query(DbConst.GETTER_URI, null, 
					"get_stlmt_use_list", null, 
					null);
			
			if(null != cursor) {
				try {
					while(cursor.moveToNext()) {
						DStlmtUse data = InDStlmtUse.createInstance(cursor);
						ret.add(data);
					}
				} finally {
					cursor.close();
				}
			}
		}
		
		return ret;
	}
	//-----------------------------------------------------------------------------
	private void insertCsh(long posUid)
	{
		ContentResolver cr = getContext().getContentResolver();
		
		ContentValues values = new ContentValues();
		
		// Cash, the two cash-receipt kinds, CD and CRDT helpers all insert an enabled row ("Y")
		// with an empty method type id.
		values.put("pos_uid", Long.valueOf(posUid));
		values.put("stlmt_mtd_tp_cd", "CSH");
		values.put("use_yn", "Y");
		values.put("stlmt_mtd_tp_id", "");
		
		cr.insert(TStlmtUse.CONTENT_URI, values);
	}
	//-----------------------------------------------------------------------------
	private void insertCshRcptCorp(long posUid)
	{
		ContentResolver cr = getContext().getContentResolver();
		
		ContentValues values = new ContentValues();
		
		values.put("pos_uid", Long.valueOf(posUid));
		values.put("stlmt_mtd_tp_cd", "CSH_CORP");
		values.put("use_yn", "Y");
		values.put("stlmt_mtd_tp_id", "");
		
		cr.insert(TStlmtUse.CONTENT_URI, values);
	}
	//-----------------------------------------------------------------------------
	private void insertCshRcptPriv(long posUid)
	{
		ContentResolver cr = getContext().getContentResolver();
		
		ContentValues values = new ContentValues();
		
		values.put("pos_uid", Long.valueOf(posUid));
		values.put("stlmt_mtd_tp_cd", "CSH_PRIV");
		values.put("use_yn", "Y");
		values.put("stlmt_mtd_tp_id", "");
		
		cr.insert(TStlmtUse.CONTENT_URI, values);
	}
	//-----------------------------------------------------------------------------
	private void insertCd(long posUid)
	{
		ContentResolver cr = getContext().getContentResolver();
		
		ContentValues values = new ContentValues();
		
		values.put("pos_uid", Long.valueOf(posUid));
		values.put("stlmt_mtd_tp_cd", "CD");
		values.put("use_yn", "Y");
		values.put("stlmt_mtd_tp_id", "");
		
		cr.insert(TStlmtUse.CONTENT_URI, values);
	}
	//-----------------------------------------------------------------------------
	private void insertCrdt(long posUid)
	{
		ContentResolver cr = getContext().getContentResolver();
		
		ContentValues values = new ContentValues();
		
		values.put("pos_uid", Long.valueOf(posUid));
		values.put("stlmt_mtd_tp_cd", "CRDT");
		values.put("use_yn", "Y");
		values.put("stlmt_mtd_tp_id", "");
		
		cr.insert(TStlmtUse.CONTENT_URI, values);
	}
	//-----------------------------------------------------------------------------
	private void insertOcb(long posUid)
	{
		ContentResolver cr = getContext().getContentResolver();
		
		// Runs the OCB service id request directly through execute(), inside this request, with
		// request id 0 and no handler.
		String svcId = new DbReqGetServerOcbSeriveId(getContext(), 0, null).execute();
		
		ContentValues values = new ContentValues();
		
		values.put("pos_uid", Long.valueOf(posUid));
		values.put("stlmt_mtd_tp_cd", "OCB");
		// The OCB row is enabled only when a non-empty service id came back, and that id is stored
		// as the method type id.
		values.put("use_yn", TextUtils.isEmpty(svcId) ? "N" : "Y");
		values.put("stlmt_mtd_tp_id", svcId);
		
		cr.insert(TStlmtUse.CONTENT_URI, values);
	}
	//-----------------------------------------------------------------------------
	private void insertMtic(long posUid)
	{
		ContentResolver cr = getContext().getContentResolver();
		
		ContentValues values = new ContentValues();
		
		values.put("pos_uid", Long.valueOf(posUid));
		values.put("stlmt_mtd_tp_cd", "MTIC");
		// MTIC is always inserted disabled, with an empty method type id.
		values.put("use_yn", "N");
		values.put("stlmt_mtd_tp_id", "");
		
		cr.insert(TStlmtUse.CONTENT_URI, values);
	}
}
