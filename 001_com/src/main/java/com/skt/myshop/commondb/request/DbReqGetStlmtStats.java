/*
 * Builds settlement statistics for a date range. It loads sales from two named queries into a map
 * keyed by sale uid, then attaches each settlement from a third query to its sale. For every sale
 * it derives discount, real, cancel, net and gross amounts from the sale and its arranged
 * settlements, adds them to running totals and counts, and may emit one per-receipt row. The
 * totals, the customer count, the number of sales and the rows are wrapped in an ExStlmtStatsMgr.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.ExStlmtStats;
import com.skt.myshop.commondb.response.ExStlmtStatsMgr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class DbReqGetStlmtStats extends AbstractDbRequestGet<ExStlmtStatsMgr>
{
	private String m_strFromYmd = null;
	private String m_strToYmd = null;
	
	//-----------------------------------------------------------------------------
	public static ArrayList<Uri> getWatchingContentUri()
	{
		ArrayList<Uri> ret = new ArrayList<Uri>();

		ret.add(TStlmt.CONTENT_URI);

		return ret;
	}
	
	//-----------------------------------------------------------------------------
	public DbReqGetStlmtStats(Context context, int reqId,
			String fromYmd, String toYmd, Handler handler)
	{
		super(context, reqId, handler);
		
		// Both dates must pass DbCommonFunc.isValidYMDFormat, or construction fails before any
		// query runs.
		if(!DbCommonFunc.isValidYMDFormat(fromYmd) ||
			!DbCommonFunc.isValidYMDFormat(toYmd)) {
			throw new IllegalArgumentException("invalid input values");
		}

		m_strFromYmd = fromYmd;
		m_strToYmd = toYmd;
	}

	//-----------------------------------------------------------------------------
	@Override
	protected ExStlmtStatsMgr _execute()
	{
		ContentResolver cr = getContext().getContentResolver();
		
		// All three queries receive the same from/to pair.
		final String[] selectionArgs = {
				m_strFromYmd, m_strToYmd };
		
		long lTotSaleAmt = 0;
		int nTotSaleCnt = 0;
		long lTotCancelAmt = 0;
		int nTotCancelCnt = 0;
		long lTotSalesAmt = 0;
		int nTotSalesCnt = 0;
		long lTotDcAmt = 0;
		int nTotDcCnt = 0;
		long lTotRealAmt = 0;
		// Despite the "Amt" in its name, this counts sales whose real amount is nonzero; it
		// becomes the count half of the real-amount pair.
		int nTotRealAmt = 0;
		long lTotTipAmt = 0;
		int nTotTipCnt = 0;

		long lTotSplyAmt = 0;
		long lTotNoVatPdtAmt = 0;
		long lTotVatAmt = 0;

		int nTotCstCnt = 0;
		long lTotBeforeStlmtAmt = 0;

		ArrayList<ExStlmtStats> arrStlmtStats = new ArrayList<ExStlmtStats>();



		// Keyed by sale uid so that a uid returned by both sale queries keeps only one entry.
		HashMap<Long, SaleData> saleMap = new HashMap<Long, SaleData>();

		// 판매자료
		Cursor cursor = cr.query(DbConst.GETTER_URI, null,
				"get_sale_list", selectionArgs, null);
		if(null != cursor) {
			try {
				while(cursor.moveToNext()) {
					DSale dtSale = InDSale.createInstance(cursor);
					
					SaleData data = new SaleData(dtSale);
					
					saleMap.put(dtSale.getSaleUid(), data);
				}
			} finally {
				cursor.close();
			}
		}
		


		// A sale that also came from the first query is replaced by a fresh SaleData here. No
		// settlements are attached yet, so nothing is lost.
		cursor = cr.query(DbConst.GETTER_URI, null,
				"get_sale_list_before_stlmt", selectionArgs, null);
		if(null != cursor) {
			try {
				while(cursor.moveToNext()) {
					DSale dtSale = InDSale.createInstance(cursor);

					SaleData data = new SaleData(dtSale);

					saleMap.put(dtSale.getSaleUid(), data);
				}
			} finally {
				cursor.close();
			}
		}





		// 결제자료
		cursor = cr.query(DbConst.GETTER_URI, null,
				"get_search_stlmt_list_by_store_opn_ymd", selectionArgs, null);
		if(null != cursor) {
			try {
				while(cursor.moveToNext()) {
					DStlmt dtStlmt = InDStlmt.createInstance(cursor);
					long lSaleUid = dtStlmt.getSaleUid();
					
					// Settlements whose sale uid is in neither sale query are dropped from every
					// total.
					if(saleMap.containsKey(lSaleUid) == true) {
						SaleData data = saleMap.get(lSaleUid);

						data.addStlmt(dtStlmt);
					}
				}
			} finally {
				cursor.close();
			}
		}
		
		Collection<SaleData> arrSaleData = saleMap.values();
		
		for(SaleData saleData : arrSaleData) {
			DSale dtSale = saleData.getSale();
			
			ArrayList<DStlmt> stlmtList = saleData.getStlmtList();
			
			// Each sale's settlements are arranged before any amounts are summed.
			stlmtList = DbCommonFunc.arrangeStlmtList(stlmtList);
			
			long lSaleUid = dtSale.getSaleUid();
			
			long lSaleAmt = 0; // 판매액
			long lCancelAmt = 0; // 취소액
			long lSalesAmt = 0; // 순매출액
			long lDcAmt = 0; // 할인액
			long lRealAmt = 0; // 실매출액
			long lVatAmt = 0; // 부가세액
			long lTipAmt = 0; // 팁액
			long lSplyAmt = 0; // 과세공급액
			long lNoSplyAmt = 0; // 비과세공급액
			long lBeforeStlmtAmt = 0; // 결제전잔액

			// 할인POS금액
			if(dtSale.getDcPdtAmt() != 0) {
				lDcAmt = dtSale.getDcPdtAmt();
			}

			// 고객수를 판매대표데이터에서 가져옴.
			if((dtSale.getSaleAmt() < 0) && dtSale.getLnkSaleUid() > 0) // 원판매가 있는 환불건
				nTotCstCnt -= dtSale.getSaleCstCnt();
			else
				nTotCstCnt += dtSale.getSaleCstCnt();
			
			// 결제정보가 없으면 tax,supply 를 카운팅하지 않는다.
			{
				// A sale with no settlements contributes no real, cancel, tip, VAT or supply
				// amounts, but its discount and customer count still count.
				if(stlmtList.size() > 0) {
					for(DStlmt stlmt : stlmtList) {
						// 적립금은 판매액계산에서 제외
						if(DbCode.isSavingStlmt(stlmt.getStlmtMtdCd()) == true)
							continue;
						
						// Saving-type methods were already skipped above. Discount methods are
						// left out of the real amount only; they still add to cancel, tip and VAT.
						if(!DbCode.isDiscountStlmt(stlmt.getStlmtMtdCd())){ // 할인결제수단이 아닌 경우
							lRealAmt += stlmt.getStlmtAmt();
						}
						
						// 취소액
						if(stlmt.getStlmtAmt() < 0) {
							// Every negative settlement adds its absolute value. For example, a
							// -5000 refund gives real -5000 and cancel 5000.
							lCancelAmt += Math.abs(stlmt.getStlmtAmt());
						}
						
						// 팁액
						lTipAmt += stlmt.getTipAmt();
						
						// 부가세액
						lVatAmt += stlmt.getVatAmt();
					}
					
					// 과세공급액
					if(dtSale.getSaleAmt() != 0) {
						if(dtSale.getVatAmt() != 0)
							lSplyAmt = dtSale.getSplyAmt();
						else
							lNoSplyAmt = dtSale.getSplyAmt();
					}
				}
			}

			// 결제전잔액
			lBeforeStlmtAmt = (dtSale.getSaleAmt() + lDcAmt) - lRealAmt;

			// 순매출액
			lSalesAmt = lRealAmt - lDcAmt; 

			// 판매액
			lSaleAmt = lSalesAmt + lCancelAmt;
			
			lTotSaleAmt += lSaleAmt;
			lTotCancelAmt += lCancelAmt;

			lTotSalesAmt += lSalesAmt;
			lTotDcAmt += lDcAmt;
			lTotRealAmt += lRealAmt;
			lTotVatAmt += lVatAmt;
			lTotTipAmt += lTipAmt;

			lTotSplyAmt += lSplyAmt;
			lTotNoVatPdtAmt += lNoSplyAmt;

			lTotBeforeStlmtAmt += lBeforeStlmtAmt;

			// tot tip cnt
			if(dtSale.getTipAmt() != 0)
				nTotTipCnt++;

			// Each count goes up by at most one per sale, for any nonzero amount, whatever its
			// sign.
			if(lSaleAmt != 0)
				nTotSaleCnt++;
			if(lCancelAmt != 0)
				nTotCancelCnt++;
			if(lSalesAmt != 0)
				nTotSalesCnt++;
			if(lDcAmt != 0)
				nTotDcCnt++;
			if(lRealAmt != 0)
				nTotRealAmt++;

			String strReceiptNum = null;

			if(stlmtList.size() > 0) {
				// A sale-to date of "0" replaces the receipt number with a fixed label.
				if("0".equals(dtSale.getSaleToYmd())) {
					strReceiptNum = "\uacb0\uc81c\ubbf8\uc644\ub8cc";
				} else {
					strReceiptNum = dtSale.getRcptNum();
				}
				
				// Rows with settlements carry 1 in the last argument. Sales with only a discount
				// carry 0 and an empty receipt number.
				arrStlmtStats.add(new ExStlmtStats(
					dtSale.getPosUid(), 
					dtSale.getStoreOpenYmd(),
					strReceiptNum,
					lSaleAmt, lCancelAmt, lSalesAmt, lDcAmt, lRealAmt, lVatAmt, lTipAmt, 1));
			}
			// 결제내역이 없으면 포함되지 않지만,
			// 할인내역이 있다면 포함
			// 결제가 없는 할인 sale 을 위해서
			else if(lDcAmt != 0) {
				strReceiptNum = "";

				arrStlmtStats.add(new ExStlmtStats(
					dtSale.getPosUid(), 
					dtSale.getStoreOpenYmd(),
					strReceiptNum,
					lSaleAmt, lCancelAmt, lSalesAmt, lDcAmt, lRealAmt, lVatAmt, lTipAmt, 0));
			}
		}

		// Each Long pair is an amount and its count. arrSaleData.size() counts every loaded sale,
		// including those that produced no row.
		ExStlmtStatsMgr ret = new ExStlmtStatsMgr(
				new Long[]{ Long.valueOf(lTotSaleAmt), Long.valueOf(nTotSaleCnt) }, 
				new Long[]{ Long.valueOf(lTotCancelAmt), Long.valueOf(nTotCancelCnt) }, 
				new Long[]{ Long.valueOf(lTotSalesAmt), Long.valueOf(nTotSalesCnt) }, 
				new Long[]{ Long.valueOf(lTotDcAmt), Long.valueOf(nTotDcCnt) }, 
				new Long[]{ Long.valueOf(lTotRealAmt), Long.valueOf(nTotRealAmt) }, 
				new Long[]{ Long.valueOf(lTotTipAmt), Long.valueOf(nTotTipCnt) },
				lTotVatAmt, lTotSplyAmt, lTotNoVatPdtAmt, lTotBeforeStlmtAmt,
				nTotCstCnt, arrSaleData.size(), arrStlmtStats);

		return ret;
	}
	//-----------------------------------------------------------------------------
	private class SaleData {
		private DSale m_sale;
		private ArrayList<DStlmt> m_stlmtList;
		
		//-----------------------------------------------------------------------------
		private SaleData(DSale sale)
		{
			m_sale = sale;
			m_stlmtList = new ArrayList<DStlmt>();
		}

		//-----------------------------------------------------------------------------
		private DSale getSale()
		{
			return m_sale;
		}

		//-----------------------------------------------------------------------------
		private ArrayList<DStlmt> getStlmtList()
		{
			return m_stlmtList;
		}
		
		//-----------------------------------------------------------------------------
		private void addStlmt(DStlmt stlmt)
		{
			m_stlmtList.add(stlmt);
		}
	}
}
