package com.skt.myshop;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdStsDailyListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.SaleStsList;
import com.skt.myshop.upsync.UpSyncService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The stand-in backend's data round trip through the app's own DataManager: POS registered, owner logged in, the
 * store restored into myshop.db (Runs.home), then a cash sale written through MyShopProvider is up-synced by the
 * app's UpSyncService and comes back in the daily statistics (/sts/daily/list).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaleSyncTest {
	private static final String DAY = "20230607";
	private Host m_host;

	@After
	public void tearDown() {
		if (m_host != null) m_host.close();
	}

	@Test
	public void anUpSyncedSaleShowsInTheDailyStatistics() throws Exception {
		m_host = Runs.host();
		Runs.home(m_host);

		// a paid cash sale of the business day DAY, written as the app's DbReq classes write (-1: ids the provider
		// fills in)
		ContentValues sale = command("sale");
		sale.put("sale_uid", -1L);
		sale.put("sale_from_ymd", DAY);
		sale.put("sale_from_hms", "120000");
		sale.put("sale_to_ymd", DAY);
		sale.put("sale_to_hms", "120500");
		sale.put("sale_tp_cd", "DPMT");
		sale.put("sale_amt", 12000L);
		sale.put("usr_uid", 1L);
		ContentValues stlmt = command("stlmt");
		stlmt.put("stlmt_uid", -1L);
		stlmt.put("sale_uid", -1L);
		stlmt.put("stlmt_ymd", DAY);
		stlmt.put("stlmt_hms", "120500");
		stlmt.put("stlmt_amt", 12000L);
		stlmt.put("vat_amt", 1091L);
		stlmt.put("stlmt_mtd_cd", "CSH_STLMT");
		m_host.app().getContentResolver().bulkInsert(DbCommand.CONTENT_URI, new ContentValues[] { sale, stlmt });
		// each login starts the up-sync service, which sends what is queued (the up-sync thread is a static
		// singleton whose content observer belongs to the first test's resolver)
		m_host.app().startService(new Intent(m_host.app(), UpSyncService.class));
		long end = System.currentTimeMillis() + Runs.WAIT;
		while (StandIns.backend().getData().findAll("stlmt", "stlmt_ymd", DAY).isEmpty() && System.currentTimeMillis() < end) m_host.idle(200);

		final ProdStsDailyListData[] answer = new ProdStsDailyListData[1];
		DataManager.getInstance().postStsDailyList(DAY, new IDataTransferListener() {
			@Override
			public void onResponseData(int nDataID, Data objResData) {
				answer[0] = (ProdStsDailyListData) objResData;
			}

			@Override
			public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
				throw new AssertionError(nError + " " + strErrorMsg);
			}

			@Override
			public void onFatalError(int nError, String strErrorMsg) {
				throw new AssertionError(nError + " " + strErrorMsg);
			}
		});
		end = System.currentTimeMillis() + Runs.WAIT;
		while (answer[0] == null && System.currentTimeMillis() < end) m_host.idle(100);
		SaleStsList day = answer[0].getSaleStsList().stream().filter(s -> DAY.equals(s.getStdYmd())).findFirst().get();
		assertEquals(12000, day.getSaleAmt());
		assertEquals(12000, day.getCshAmt());
	}

	private static ContentValues command(String strTable) {
		ContentValues values = new ContentValues();
		values.put("command", "insert");
		values.put("table_name", strTable);
		values.put("pos_uid", -1L);
		values.put("store_open_ymd", DAY);
		return values;
	}
}
