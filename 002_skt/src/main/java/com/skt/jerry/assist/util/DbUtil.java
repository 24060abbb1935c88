/*
 * Reads store tables, products, store timestamps and settlements through DbReq request objects,
 * each built with the context and run by execute(), and reduces their results to simpler answers.
 * Product lookup walks the category tree depth first and queries the product list of each category
 * it visits. hasDc combines the order lines of tables that have a sale with that sale's settlement
 * records to decide whether any discount applies. Most lookups report "not found" as null or an
 * empty result, but getProduct, the time getters and hasDc do not catch exceptions from their
 * requests.
 */
package com.skt.jerry.assist.util;

import android.content.Context;
import android.util.Pair;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.DbReqGetMetaLastUpdTm;
import com.skt.myshop.commondb.request.DbReqGetPdtCtgList;
import com.skt.myshop.commondb.request.DbReqGetPdtList;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commondb.request.DbReqGetStoreLastOpenDate;
import com.skt.myshop.commondb.request.DbReqGetStoreTbl;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtCtg;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondb.response.ExStoreLastOpenDate;

import java.util.ArrayList;

public class DbUtil {
	/**
	 * Returns a pair only when both tables are found. If either is missing or either query throws,
	 * the result is null, so the caller cannot tell which lookup failed.
	 */
	public static Pair<DStoreTbl, DStoreTbl> getFromToTablePair(Context context, long tableBefore, long tableAfter)
	{
		try
		{
			DbReqGetStoreTbl dbReqGetStoreFromTbl = new DbReqGetStoreTbl(context, -1, tableBefore, null);
			DStoreTbl tblFrom = dbReqGetStoreFromTbl.execute();
			
			DbReqGetStoreTbl dbReqGetStoreToTbl = new DbReqGetStoreTbl(context, -1, tableAfter, null);
			DStoreTbl tblTo = dbReqGetStoreToTbl.execute();
			
			if(tblFrom != null && tblTo != null)
			{
				return new Pair<DStoreTbl, DStoreTbl>(tblFrom, tblTo);
			}
		}
		catch (Exception e)
		{
			return null;
		}
		
		return null;
	}

	/**
	 * Searches sub-categories before the category's own products and returns the first match. A
	 * category's own product list is still queried when its sub-categories held no match. Null
	 * categories, null lists and null products are skipped.
	 */
	private static DPdt getProductFromCategory(Context context, ArrayList<DPdtCtg> categoryExs, long pdtUid)
	{
		for (DPdtCtg category : categoryExs)
		{
			if (category == null)
			{
				continue;
			}

			// 하위 카테고리가 있을 경우.
			if (category.getSubCtgList() != null && !category.getSubCtgList().isEmpty())
			{
				DPdt product = getProductFromCategory(context, category.getSubCtgList(), pdtUid);
				if (product != null)
				{
					return product;
				}
			}

			// Runs one query per visited category, so the cost grows with the size of the category
			// tree searched before a match.
			DbReqGetPdtList dbReqGetProductList = new DbReqGetPdtList(context, 0, category.getPdtCtgUid(), true, null);
			ArrayList<DPdt> productList = dbReqGetProductList.execute();
			if (productList == null)
			{
				continue;
			}

			for (DPdt product : productList)
			{
				if (product == null)
				{
					continue;
				}

				if (product.getPdtUid() == pdtUid)
				{
					return product;
				}
			}
		}

		return null;
	}
	
	/**
	 * Returns null when the category list cannot be read or the uid is not found in any category.
	 */
	public static DPdt getProduct(Context context, long pdtUid)
	{
		DbReqGetPdtCtgList dbReqGetPdtCtgList = new DbReqGetPdtCtgList(context, 0, true, null);
		ArrayList<DPdtCtg> pdtCtgList = dbReqGetPdtCtgList.execute();
		
		if(pdtCtgList != null)
		{
			return getProductFromCategory(context, pdtCtgList, pdtUid);
		}
		
		return null;
	}
	
	public static Long getLastUpdatedTime(Context context)
	{
		DbReqGetMetaLastUpdTm dbReqGetMetaLastUpdTime = new DbReqGetMetaLastUpdTm(context, -1, null);
		return dbReqGetMetaLastUpdTime.execute();
	}

	public static String getLastOpenTime(Context context)
	{
		DbReqGetStoreLastOpenDate dbReqGetMetaLastOpenTime = new DbReqGetStoreLastOpenDate(context, -1, null);
		ExStoreLastOpenDate dbLastOpenTime = dbReqGetMetaLastOpenTime.execute();
		// Stays empty when there is no open record; otherwise it holds the date and time joined by
		// one space.
		String storeOpenTime = "";
		
		if (dbLastOpenTime != null) {
			storeOpenTime = dbLastOpenTime.getOpenYmd() + " " + dbLastOpenTime.getOpenHms();  
		} 		
		return storeOpenTime;
	}
	
	/**
	 * Tables are fetched one at a time, in the order of tableId. Ids that are not found, or whose
	 * query throws, are skipped silently, so the list can be shorter than tableId and its
	 * positions may not line up with it.
	 */
	public static ArrayList<DStoreTbl> getTableInfo(Context context, long[] tableId)
	{
		ArrayList<DStoreTbl> tableList = new ArrayList<>();
		
		for(long toTableUid : tableId)
		{
			try 
			{
				DbReqGetStoreTbl dbReqGetStoreFromTbl = new DbReqGetStoreTbl(context, -1, toTableUid, null);
				DStoreTbl Table = dbReqGetStoreFromTbl.execute();
				
				if(Table != null) {
					tableList.add(Table);
				}
			}
			catch (Exception e)
			{			
			}
		}
		
		return tableList;
	}

	//테이블 ID에 대한 정보를 모두 가져온 뒤 할인이 있을 경우 예외처리 
	public static boolean hasDc(Context context, ArrayList<DStoreTbl> tableList) {

		// Only tables with a sale uid above zero are checked. The method returns true at the first
		// such table that shows a discount, and false when none does or when tableList is null.
		if(tableList != null)
		{
			for( DStoreTbl Table : tableList ) {

				long saleUid = Table.getSaleUid();

				if(saleUid > 0) {

					ArrayList<DOdr> od = Table.getOdrList();
					// Service lines are skipped. Product lines with a positive count add their
					// dcAmt, and product-less lines with a negative dcAmt and a positive count
					// subtract it, which adds its size. For example, a product line with 300 and a
					// product-less line with -200 sum to 500.
					long lDcAmt = 0;
					
					for(DOdr target : od) {

						if (target.isSvcYn()) {
							continue;
						}

						if((target.getPdt() != null) && (target.getPdtCnt() > 0)) {
							lDcAmt += target.getDcAmt();							
						} else {
							if(target.getPdt() == null  && target.getDcAmt() < 0 &&  target.getPdtCnt() > 0) {
								lDcAmt = lDcAmt - target.getDcAmt();
								Trace.Debug(">> lDis = " + lDcAmt);
							}							
						}
					}

					Trace.Debug("SeatFunctionPage.hasDc lDcAmt : " + lDcAmt);

					// Any nonzero sum, positive or negative, counts as a discount.
					if(Math.abs(lDcAmt) > 0) {
						return true;
					}
					
					// This point is reached only when the order lines show no discount. A
					// settlement that is not cancelled and has method code CPN_USE, FREE_PDT or
					// 1PLUS1 also counts as a discount.
					ArrayList<DStlmt> stlmtList = new DbReqGetStlmtList(context, -1, saleUid, null).execute();
					if (stlmtList != null && stlmtList.size() > 0){
						for (DStlmt Stlmt :	stlmtList ) {
							Trace.Debug( ">> 할인결제를 가지고 있는지 체크" +	
									" stlmt.getStlmtMtdCd() : " + Stlmt.getStlmtMtdCd() );

							if (!Stlmt.isCncled()) {
								if ("CPN_USE".equals(Stlmt.getStlmtMtdCd()))
									return true;
								
								if ("FREE_PDT".equals(Stlmt.getStlmtMtdCd()))
									return true;
								
								if ("1PLUS1".equals(Stlmt.getStlmtMtdCd()))
									return true;								
							}
						}
					} 					
				}
			}
	    }
		return false;
	}
}
