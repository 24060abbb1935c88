/*
 * Deletes rows dated before one month ago from the upload-side tables. It does so only when both
 * the last up-sync date and the current store open date sort after that cutoff. All deletes run in
 * one transaction on a writable database, so they are committed together or rolled back together.
 * The single instance is created when the class loads.
 */
package com.skt.myshop.business;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.db.dao.table.UpSyncHisDao;
import com.skt.myshop.db.dao.table.up.CallListDao;
import com.skt.myshop.db.dao.table.up.CashHistoryDao;
import com.skt.myshop.db.dao.table.up.CurrentCashHistoryDao;
import com.skt.myshop.db.dao.table.up.DeliveryDao;
import com.skt.myshop.db.dao.table.up.OrderDao;
import com.skt.myshop.db.dao.table.up.ReserveHistoryDao;
import com.skt.myshop.db.dao.table.up.SaleDao;
import com.skt.myshop.db.dao.table.up.SaleTableDao;
import com.skt.myshop.db.dao.table.up.SettlementDao;
import com.skt.myshop.db.dao.table.up.StoreDailyStatusDao;
import com.skt.myshop.db.dao.table.up.StoreDailyStatusDetailDao;

import java.util.Calendar;

/**
 * アップロード済みの前月分データ削除クラス
 */
public class LastMonthDataDeleteBusiness extends BaseBusiness {
    /** インスタンス */
    private static LastMonthDataDeleteBusiness mSingleton = createInstance();

    public void deleteLastMonthData(Context context) {
        SQLiteDatabase db = getWriteableDatabase(context);

        // The cutoff is the current date minus one calendar month, and Calendar clamps the day
        // when the earlier month is shorter. The comparisons below compare strings, so they follow
        // date order only if makeDbDataYMD gives a fixed-width, year-first value.
        Calendar cal = TimeDate.getCurCalendar();
        cal.add(Calendar.MONTH, -1);
        String lastMonthYMD = DbUtils.makeDbDataYMD(cal);

        String strLastUpSyncYMD = UpSyncHisDao.getInstance().getLastUpSyncYMD(db);
        // With no up-sync history nothing is deleted.
        if (TextUtils.isEmpty(strLastUpSyncYMD)) {
            return;
        }

        // A negative result means the cutoff sorts strictly before the last up-sync date. If they
        // are equal or the cutoff is later, the method returns without deleting anything.
        int ret = lastMonthYMD.compareTo(strLastUpSyncYMD);
        if (ret < 0) {
            String currentOpenYmd = StoreDailyStatusDao.getInstance()
                    .selectCurrentStoreOpenYmd(db);
            if (TextUtils.isEmpty(currentOpenYmd)) {
                return;
            }

            // The cutoff must also sort before the current opening date, so the open business day
            // never falls in the deleted range. If no open date is found, the method returns.
            ret = lastMonthYMD.compareTo(currentOpenYmd);
            if (ret < 0) {

                // A strict less-than keeps rows dated exactly on the cutoff, and every dated table
                // below shares this condition.
                String whereClause = " store_open_ymd < ? ";
                String[] whereArgs = {String.valueOf(lastMonthYMD)};

                // The tables are deleted in this order inside one transaction.
                db.beginTransaction();
                try {
                    // 売上
                    SaleDao.getInstance().deleteTableByForce(db, whereClause, whereArgs);
                    // 注文
                    OrderDao.getInstance().deleteTableByForce(db, whereClause, whereArgs);
                    // 精算
                    SettlementDao.getInstance().deleteTableByForce(db, whereClause, whereArgs);

                    // This call gets no date condition, so its effect is not limited by the
                    // cutoff.
                    SettlementDao.getInstance().deleteErrTableByForce(db);

                    // 各食数
                    SaleTableDao.getInstance().deleteTableByForce(db, whereClause, whereArgs);

                    // 金銭授受
                    CashHistoryDao.getInstance().deleteTableByForce(db, whereClause, whereArgs);

                    // 店舗日次状態
                    StoreDailyStatusDao.getInstance().deleteTableByForce(db, whereClause, whereArgs);

                    // 店舗日次状態詳細
                    StoreDailyStatusDetailDao.getInstance().deleteTableByForce(db, whereClause,
                            whereArgs);

                    // 配達予約
                    DeliveryDao.getInstance().deleteTableByForce(db, whereClause, whereArgs);

                    // 呼び出し
                    CallListDao.getInstance().deleteTableByForce(db, whereClause, whereArgs);

                    // 予約履歴
                    ReserveHistoryDao.getInstance().deleteTableByForce(db, whereClause, whereArgs);

                    // 現金履歴
                    CurrentCashHistoryDao.getInstance()
                            .deleteTableByForce(db, whereClause, whereArgs);

                    // If any delete throws, this line is skipped and endTransaction rolls back
                    // every delete made above.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * コンストラクタ
     */
    private LastMonthDataDeleteBusiness() {

    }

    /**
     * インスタンス取得
     * 
     * @return インスタンス
     */
    public static LastMonthDataDeleteBusiness getInstance() {
        return mSingleton;
    }

    /**
     * インスタンス作成
     * 
     * @return インスタンス
     */
    private static LastMonthDataDeleteBusiness createInstance() {
        return new LastMonthDataDeleteBusiness();
    }

}
