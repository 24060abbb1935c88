/*
 * Business layer for reservation orders. Each query loads the reservation rows of one store-open
 * day through RsvDao, collects their sale uids and fetches the matching sales through SaleDao.
 * From those sales it builds either per-order list rows or count and amount totals. Update methods
 * change rows through one DAO and call that DAO's commitAndNotify only when at least one row
 * changed. One eagerly created instance is shared through getInstance.
 */
package com.skt.myshop.business.rsv;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.business.BaseBusiness;
import com.skt.myshop.commondb.request.DbReqGetOdrList;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.db.dao.table.up.OrderDao;
import com.skt.myshop.db.dao.table.up.RsvDao;
import com.skt.myshop.db.dao.table.up.SaleDao;
import com.skt.myshop.model.Rsv;
import com.skt.myshop.model.Sale;
import com.skt.myshop.sale.data.RsvOrderListData;

import java.util.ArrayList;

public class RsvOrderBusiness extends BaseBusiness
{
	/**
	 * Created when the class is initialised, so getInstance needs no locking and always returns
	 * this same instance.
	 */
	private static RsvOrderBusiness mSingleton = createInstance();

	public static RsvOrderBusiness getInstance()
	{
		return mSingleton;
	}

	private static RsvOrderBusiness createInstance()
	{
		return new RsvOrderBusiness();
	}

	public DSale createRsvOrder(Context context, int pos_no, String store_open_ymd, String strJson)
	{
		return null;
	}

	/**
	 * Rows are built only from sales whose receive-confirm user uid is -1, so after setRsvUsrUid
	 * stores another uid for a sale, that sale drops out of this list. Row order follows the order
	 * of the sales returned by selectSaleListByUids.
	 */
	public ArrayList<RsvOrderListData> getRsvOrderList(Context context, int user_uid, String store_open_ymd)
	{
		SQLiteDatabase db = this.getReadableDatabase(context);
		ArrayList<Rsv> arrRsv = RsvDao.getInstance().selectRsvListByStoreOpenYmd(db, store_open_ymd);
		
		ArrayList<Long> arrSaleUid = new ArrayList<Long>();
		for(Rsv rsv : arrRsv)
			arrSaleUid.add(rsv.getSaleUid());
		
		// sale uid로 매출 리스트 가져오기
		ArrayList<RsvOrderListData> rsvOrderList = new ArrayList<>();
		ArrayList<Sale> arrSale = SaleDao.getInstance().selectSaleListByUids(db, arrSaleUid);
		for(Sale sale : arrSale)
		{
			if(sale.getRcvCnfrmUsrUid() == -1)
			{
				RsvOrderListData data = new RsvOrderListData();
				data.setRsvOrderSaleId(sale.getSaleUid());
				data.setRsvOrderPrice(sale.getSaleAmt());
				// Starts true and is cleared below if any order of the sale is not yet
				// kitchen-printed; a sale with no orders keeps true.
				data.setRsvOrderPrintStatus(true);
				data.setRsvOrderUsrId(sale.getRcvCnfrmUsrUid());
				data.setRsvOrderNum(String.valueOf(sale.getRcvOdrNum()));
				data.setRsvOrderTime(Utility.toTimeByToken(sale.getSaleFromYmd() + sale.getSaleFromHms(), ":"));
				data.setRsvOrderPaymentStatus(true);
				data.setRsvOrderMemo(sale.getCstMemo());
				
				ArrayList<DOdr> arrOrder = new DbReqGetOdrList(context,
						0, sale.getSaleUid(), false, false, null).execute();
				// 주문 리스트 설정
				data.setArrOrderList(arrOrder);
			
				// 주문별 인쇄 상태 확인
				for(DOdr order : arrOrder)
				{
					// Example: kitchen-print flags true, false, true give false, and the loop
					// stops at the second order.
					if(order.isKchnPrintYn() == false)
					{
						data.setRsvOrderPrintStatus(false);
						break;
					}
				}
				rsvOrderList.add(data);
			}
		}
		
		return rsvOrderList;
	}

	/**
	 * Returns count at index 0 and summed sale amount at index 1, e.g. sales of 3000 and 5000 give
	 * [2, 8000]. It returns null only when the reservation query returns null. The count is the
	 * number of Sale objects fetched, not the number of reservation rows.
	 */
	public ArrayList<Long> getTotalRsvInfo(Context context, int pos_no, String store_open_ymd)
	{
		SQLiteDatabase db = this.getReadableDatabase(context);
		ArrayList<Rsv> arrRsv = RsvDao.getInstance().selectRsvListByStoreOpenYmd(db, store_open_ymd);
		
		if(arrRsv == null)
			return null;
		
		ArrayList<Long> arrSaleUid = new ArrayList<Long>();
		for(Rsv rsv : arrRsv)
			arrSaleUid.add(rsv.getSaleUid());
		
		ArrayList<Sale> arrSale = SaleDao.getInstance().selectSaleListByUids(db, arrSaleUid);
		
		long totalCnt = 0;
		long totalSum = 0;
		for(Sale sale : arrSale)
		{
			totalCnt += 1; 
			totalSum += sale.getSaleAmt();
		}
		
		ArrayList<Long> arrTotalRsv = new ArrayList<>();
		arrTotalRsv.add(0, totalCnt);
		arrTotalRsv.add(1, totalSum);
		
		return arrTotalRsv;
	}

	/**
	 * Stores the receive-confirming user on one sale, which removes it from getRsvOrderList. The
	 * result is the updated row count, and 0 means nothing was committed.
	 */
	public int setRsvUsrUid(Context context, int pos_no, long saleUid, long rcvConfirmUsrUid)
	{
		SQLiteDatabase db = this.getReadableDatabase(context);
		int nRet = SaleDao.getInstance().updateRcvCnfrmUsrUid(db, saleUid, rcvConfirmUsrUid);
		
		if(nRet > 0)
			SaleDao.getInstance().commitAndNotify(context, db);
		
		return nRet;
	}

	/**
	 * Sets the kitchen-print flag on the orders of one sale; getRsvOrderList reads it back as the
	 * print status. It commits only when a row changed.
	 */
	public int updateRsvOrderPrint(Context context, int pos_no, long saleUid, boolean isKchnPrint)
	{
		SQLiteDatabase db = this.getReadableDatabase(context);
		int nRet = OrderDao.getInstance().updatePrintYn(context, db, saleUid, isKchnPrint);
		
		if(nRet > 0)
			OrderDao.getInstance().commitAndNotify(context, db);
		
		return nRet;
	}

	/**
	 * Rsv 리스트 갯수 가져오기
	 * @param context
	 * @param pos_no
	 * @param storeOpenYMD
	 * @return
	 */
	public int getRsvOrderCnt(Context context, final int pos_no, String storeOpenYMD)
	{
		int nRet = 0;
		// While the store's daily status is not open, this returns 0 without querying
		// reservations.
		boolean bIsStoreDailyStsOpen = new DbReqIsStoreDailyStsOpen(context, -1, null).execute();
		if (bIsStoreDailyStsOpen == false)
		{
			return nRet;
		}
		SQLiteDatabase db = this.getReadableDatabase(context);
		nRet = RsvDao.getInstance().selectRsvListCntByStoreOpenYmd(db, storeOpenYMD);
		return nRet;
	}

	/**
	 * 수령 확인하지 않은 rsv 리스트 갯수 가져오기
	 * @param context
	 * @param pos_no
	 * @return
	 */
	public int getRsvOrderCntNotRcvConfrm(Context context, int pos_no)
	{
		SQLiteDatabase db = getReadableDatabase(context);
		int nRet = RsvDao.getInstance().selectRsvListCntByStoreOpenYmd(db, "20000101");
		
		return nRet;
	}

	/**
	 * Moves reservations from befStoreOpenYmd to curStoreOpenYmd so that they are listed and
	 * counted under the new day. It returns the number of rows moved and commits only when that is
	 * above 0.
	 */
	public int updateRsvStoreOpenYmd(Context context, int posnum, String befStoreOpenYmd, String curStoreOpenYmd)
	{
		SQLiteDatabase db = this.getReadableDatabase(context);
		int nRet = RsvDao.getInstance().updateRsvStoreOpenYmd(db, befStoreOpenYmd, curStoreOpenYmd);
		if(nRet > 0)
			RsvDao.getInstance().commitAndNotify(context, db);
		
		return nRet;
	}
}
