/*
 * Lists products, optionally limited to one std_pdt_uid and to usable or deliverable items. It
 * always keeps only rows whose fvrt_ctg_yn is 'N' and orders them by the category's otpt_odr.
 * query parses the three arguments. cursorQuery then joins pdt_ctg_cfg and pdt_ctg, appends the
 * WHERE and ORDER BY text, and passes it to ProductSelectQuery while timing the call.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;
import com.skt.myshop.provider.query.ProductSelectQuery;

/**
 * 상품 조회
 */
public class DbGetStdPdtList implements DbGetterDuration {
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		if (arrArgs == null || arrArgs.length != 3) {
			throw new DbException("arrAgrs is invalid",
					DbError.DB_ERR_CODE_INVALID_REQUEST);
		}

		// Unlike the set lookup, zero or a negative uid is accepted here. It only drops the
		// std_pdt_uid condition, so every product that passes the other filters is listed.
		long lStdPdtUid = Long.parseLong(arrArgs[0]);
		
		return cursorQuery(context, lStdPdtUid, Boolean.parseBoolean(arrArgs[1]),Boolean.parseBoolean(arrArgs[2]));
	}
	
	private MyShopCursor cursorQuery(Context context, long pdtUid,boolean isUsableOnly,boolean isDeliveryOnly){
		Trace.DebugDB(">> DbGetSetPdtList::cursorQuery()");
		Trace.DebugDB("++ pdtUid = " + pdtUid + ", isUsableOnly = "
				+ isUsableOnly + ", isDeliveryOnly = " + isDeliveryOnly);
		MyShopCursor myShopCursor = null;

		MyShopDbOpenHelper myShopDbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		if (myShopDbOpenHelper != null) {
			
			String joinConditionQuery= " LEFT OUTER JOIN pdt_ctg_cfg PDT_CTG_CFG_ "
				    +"  ON (PDT_.PDT_UID = PDT_CTG_CFG_.PDT_UID) "
				    + " LEFT OUTER JOIN pdt_ctg PDT_CTG_ "
				    + " ON (PDT_CTG_.pdt_ctg_uid = PDT_CTG_CFG_.pdt_ctg_uid) ";

			
			// A condition gets an AND prefix only when the clause already holds text, so the
			// clause never starts with AND. Example: uid 0, usable true and delivery false give
			// PDT_.use_tp = 'Y' AND fvrt_ctg_yn = 'N'.
			String whereClause ="";
			
			if(pdtUid>0){
				whereClause=" PDT_.std_pdt_uid  = "+ pdtUid;
			}

			//사용가능한 상품인지에 대한 여부
			if (isUsableOnly) {
				if(!TextUtils.isEmpty(whereClause)){
					whereClause=whereClause +" AND ";
				}
				
				whereClause = whereClause + "PDT_.use_tp = 'Y'";
			}
			
			//배달가능한 상품인지에 대한 여부
			if(isDeliveryOnly){
				if(!TextUtils.isEmpty(whereClause)){
					whereClause=whereClause +" AND ";
				}
				
				whereClause = whereClause+"PDT_.dlv_yn = 'Y'";
			}
			
			//전체메뉴여부
			if(!TextUtils.isEmpty(whereClause)){
				whereClause=whereClause +" AND ";
			}
			// This condition is always added, so the clause is never empty from here on.
			whereClause = whereClause+"fvrt_ctg_yn = 'N'";
				
			//order by
			whereClause = whereClause+"order by  PDT_CTG_CFG_.otpt_odr asc";

			if(!TextUtils.isEmpty(whereClause)){
				// The join text must come before WHERE so that SQL reads it as part of the FROM.
				// The combined string is what getSelectCursor receives.
				whereClause = (joinConditionQuery+ " WHERE "+ whereClause) ;
			}
			
			SQLiteDatabase db = myShopDbOpenHelper.getReadableDatabase();
			long fStartTime = System.currentTimeMillis();
			Cursor cursor = new ProductSelectQuery().getSelectCursor(db, whereClause, null);
			long fEndTime = System.currentTimeMillis();
			long lDuration = fEndTime - fStartTime;
			myShopCursor = new MyShopCursor(cursor, lDuration);
		}

		return myShopCursor;
	}
}
