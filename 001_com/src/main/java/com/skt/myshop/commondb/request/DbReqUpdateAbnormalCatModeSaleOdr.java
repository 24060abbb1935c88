/*
 * Repairs sales that the provider's "get_abnormal_cat_sale_list" getter flags, closing each one
 * and, when its stored totals disagree with its settlements, rewriting them. For each flagged sale
 * it reads the sale's settlement rows and sums real payments into four totals and discount rows
 * into a fifth. It queues a sale update for every flagged sale, and an order update only on a
 * mismatch. All queued commands go to the provider in one bulkInsert on DbCommand.CONTENT_URI, and
 * that call's result is returned as the update count.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commonsys.TimeDate;

import java.util.ArrayList;
import java.util.Calendar;

public class DbReqUpdateAbnormalCatModeSaleOdr extends AbstractDbRequestSet {
	public static ArrayList<Uri> getWatchingContentUri(){
		ArrayList<Uri> lstUri = new ArrayList<Uri>();
		lstUri.add(TStlmt.CONTENT_URI);
		return lstUri;
	}

	public DbReqUpdateAbnormalCatModeSaleOdr(Context context, int requestId, Handler callback) {
		super(context, requestId, callback);
	}

	@Override
	protected int _execute() {
		ContentResolver contentResolver = getContext().getContentResolver();

		ArrayList<ContentValues> arrValues = new ArrayList<ContentValues>();		
		
		/** 비정상적인 테마모드매출  */
		ArrayList<DSale> catModeSaleLise = new ArrayList<DSale>();
		// The selection argument names a provider getter rather than a SQL clause; each row
		// becomes a DSale built without joined columns.
		Cursor cursor = contentResolver.query(DbConst.GETTER_URI, null, "get_abnormal_cat_sale_list", null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					catModeSaleLise.add(InDSale.createInstanceWithoutJoin(cursor));
				}
			} finally {
				cursor.close();
			}
		}
		
		// The clock is read once, so every sale closed in this run gets the same end date and
		// time.
		Calendar cal = TimeDate.getCurCalendar();
		
		for (DSale abnormalSale : catModeSaleLise) {
			
			// The sums restart for each sale, so amounts never carry over from one sale to the
			// next.
			long paidStlmtAmt = 0;
			long paidSplyAmt = 0;
			long paidTipAmt = 0;
			long paidVatAmt = 0;
			long paidDcAmt = 0;
			
			cursor = contentResolver.query(DbConst.GETTER_URI, null, "get_search_stlmt_list_by_saleuid", new String [] {Long.toString(abnormalSale.getSaleUid())}, null);
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						
						DStlmt stlmt = InDStlmt.createInstance(cursor);
						
						// Rows whose method is neither a real payment nor a discount add to no
						// sum. For example, if the real rows are 7000 and 3000 and the discount
						// row holds -1000, stlmt is 10000 and dc is -1000, giving sale_amt 9000
						// and dc_pdt_amt 1000.
						if (DbCode.isRealStlmt(stlmt.getStlmtMtdCd())) {
							paidStlmtAmt += stlmt.getStlmtAmt();
							paidSplyAmt += stlmt.getSplyAmt();
							paidTipAmt += stlmt.getTipAmt();
							paidVatAmt += stlmt.getVatAmt();
						} else if (DbCode.isDiscountStlmt(stlmt.getStlmtMtdCd())) {
							paidDcAmt += stlmt.getStlmtAmt();
						}
					}
				} finally {
					cursor.close();
				}
			}
			
			//////////////////////////////////////////
			//    sale update - for theme
			//////////////////////////////////////////
			ContentValues saleValues = new ContentValues();
			saleValues.put("command", "update");
			saleValues.put("table_name", "sale");
			saleValues.put("where", "sale_uid = "+abnormalSale.getSaleUid());
			saleValues.put("sale_to_ymd", DbUtils.makeDbDataYMD(cal));
			saleValues.put("sale_to_hms", DbUtils.makeDbDataHMS(cal));
			// The close with end time and sts "1" is queued for every flagged sale, even when its
			// amounts already match.
			saleValues.put("sale_sts", "1");
			
			//abnormal 상태 - 매출 동기화 예외 처리
			if (paidStlmtAmt + paidDcAmt !=abnormalSale.getSaleAmt() || paidSplyAmt != abnormalSale.getSplyAmt() || 
					paidTipAmt!= abnormalSale.getTipAmt() || paidVatAmt != abnormalSale.getVatAmt() || ((-1) * paidDcAmt) != abnormalSale.getDcPdtAmt()) {
				// 상품금액 = 실제결제금액 + 할인금액
				saleValues.put("sale_amt", paidStlmtAmt + paidDcAmt);
				// This branch runs when any one of five checks differs: sale amount against real
				// plus discount, supply, tip, VAT, and product discount against the negated
				// discount sum.
				saleValues.put("sply_amt", paidSplyAmt);
				saleValues.put("tip_amt", paidTipAmt);
				saleValues.put("vat_amt", paidVatAmt);
				saleValues.put("dc_pdt_amt", ((-1)* paidDcAmt));
				
				ContentValues odrValues = new ContentValues();
				odrValues.put("command", "update");
				odrValues.put("table_name", "odr");
				// Every order row carrying this sale_uid gets the same whole-sale totals.
				odrValues.put("where", "sale_uid = "+abnormalSale.getSaleUid());
				
				//주문-수량이 고려되지 않음.
				odrValues.put("pdt_amt", paidStlmtAmt + paidDcAmt);
				odrValues.put("sply_amt", paidSplyAmt);
				odrValues.put("tip_amt", paidTipAmt);
				odrValues.put("vat_amt", paidVatAmt);
				odrValues.put("dc_amt", ((-1)* paidDcAmt));
				
				// For a given sale, the order command sits in the batch ahead of that sale's own
				// update.
				arrValues.add(odrValues);
			}
			
			arrValues.add(saleValues);
	    	
		}
		
		// bulkInsert carries command rows here rather than inserts; with nothing queued the
		// provider is not called and 0 is returned.
		int cntUpdated = 0;
		if(!arrValues.isEmpty()) {
			ContentValues[] objArray = new ContentValues[arrValues.size()];
			objArray = arrValues.toArray(objArray);
			cntUpdated = contentResolver.bulkInsert(DbCommand.CONTENT_URI, objArray);
		}
		
		return cntUpdated;
	}
}
