/*
 * Provides one shared instance that reads users and store daily status through DAOs on a readable
 * database. It builds user objects with reserve and cash amounts for a given opening date. getUser
 * merges one user with its reserve history and the sum of its current-cash history.
 * geDeliverytUserList adds each reserve amount to the matching delivery user. The instance is
 * created when the class loads and keeps no state of its own.
 */
package com.skt.myshop.business;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.db.dao.table.down.UserDao;
import com.skt.myshop.db.dao.table.up.CurrentCashHistoryDao;
import com.skt.myshop.db.dao.table.up.ReserveHistoryDao;
import com.skt.myshop.db.dao.table.up.StoreDailyStatusDao;
import com.skt.myshop.model.CurrentCashHistory;
import com.skt.myshop.model.ReserveHistory;
import com.skt.myshop.model.StoreDailyStatus;
import com.skt.myshop.model.User;

import java.util.ArrayList;

/**
 * 共通業務クラス
 * <p>
 * データベース更新・検索処理で使用される共通の業務処理をまとめたクラス
 * </p>
 */
public class CommonBusiness extends BaseBusiness {

    /** インスタンス */
    private static CommonBusiness mSingleton = createInstance();

    /**
     * A negative uid throws IllegalArgumentException, and an unknown uid returns null before the
     * history tables are read. The reserve and cash lookups use the same uid and strOpenYmd, then
     * makeGetUser merges them.
     */
    public User getUser(Context context, long lUserUid, String strOpenYmd) {
        if (lUserUid < 0) {
            throw new IllegalArgumentException("parameter invalid lUserUid lUserUid = " + lUserUid);
        }

        SQLiteDatabase db = getReadableDatabase(context);

        User user = UserDao.getInstance().selectUserByUserUid(db, lUserUid);
        if (user == null) {
            return null;
        }

        ReserveHistory rsvHis = ReserveHistoryDao.getInstance().selectRsvHisByUsrUid(db, lUserUid,
                strOpenYmd);

        ArrayList<CurrentCashHistory> curCashHistoryList = CurrentCashHistoryDao.getInstance()
                .selectCurrentCashByUsrUid(db, lUserUid, strOpenYmd);

        return makeGetUser(user, rsvHis, curCashHistoryList);
    }

    /**
     * The reserve amount replaces the user's cash amount rather than adding to it. The
     * cash-history amounts are summed, so entries of 300 and 200 set 500. An empty list sets 0,
     * and a null list leaves the sum unchanged.
     */
    private User makeGetUser(User user, ReserveHistory curCash,
            ArrayList<CurrentCashHistory> curCashHistoryList) {

        if (curCash != null) {
            user.setCshAmt(curCash.getRsvAmt());
        }

        if (curCashHistoryList != null) {
            long cashAmt = 0;
            for (CurrentCashHistory curCashHistory : curCashHistoryList) {
                cashAmt += curCashHistory.getCshAmt();
            }
            user.setCshHisSum(cashAmt);
        }

        return user;
    }

    /**
     * Same lookup as getStoreLastStatus, with the status code fixed to "OPN".
     */
    public StoreDailyStatus getStoreLastOpenStatus(Context context) {
        SQLiteDatabase db = getReadableDatabase(context);
        StoreDailyStatus status = StoreDailyStatusDao.getInstance().selectStoreDailyStatusLast(db,
                "OPN");

        return status;
    }

    /**
     * Returns whatever the DAO gives for the latest row with this status code, which may be null.
     */
    public StoreDailyStatus getStoreLastStatus(Context context, String strStoreStatus) {
        SQLiteDatabase db = getReadableDatabase(context);
        StoreDailyStatus status = StoreDailyStatusDao.getInstance().selectStoreDailyStatusLast(db,
                strStoreStatus);

        return status;
    }

    public ArrayList<User> getUserList(Context context) {
        SQLiteDatabase db = getReadableDatabase(context);

        ArrayList<User> userList = UserDao.getInstance().selectUserList(db);

        return userList;
    }

    /**
     * Returns null rather than an empty list when there are no delivery users. Otherwise their
     * uids, as strings, restrict the reserve-history query to those users and the given date.
     */
    public ArrayList<User> geDeliverytUserList(Context context, String strOpenYmd) {
        SQLiteDatabase db = getReadableDatabase(context);

        ArrayList<User> userList = UserDao.getInstance().selectDeliveryUserList(db, false);

        if (userList == null || userList.size() <= 0) {
            return null;
        }

        String[] userUidList = getUserUidList(userList);
        ArrayList<ReserveHistory> rsvHisList = ReserveHistoryDao.getInstance()
                .selectRsvHisByOpenYmd(db, strOpenYmd, userUidList);
        return makeDeliveryUserList(userList, rsvHisList);
    }

    /**
     * Each reserve history is added to the first user with the same uid, and histories with no
     * matching user are skipped. Two histories of 100 and 50 for one user add 150 in total. The
     * work grows with users times histories.
     */
    private ArrayList<User> makeDeliveryUserList(ArrayList<User> userList,
            ArrayList<ReserveHistory> rsvHisList) {

        for (ReserveHistory rsvHis : rsvHisList) {
            for (User user : userList) {
                if (user.getUsrUid() == rsvHis.getUsrUid()) {
                    user.addCshAmt(rsvHis.getRsvAmt());
                    break;
                }
            }
        }

        return userList;
    }

    /**
     * Builds the uid strings in the same order as userList.
     */
    private String[] getUserUidList(ArrayList<User> userList) {
        String[] userUidList = new String[userList.size()];
        for (int i = 0; i < userList.size(); i++) {
            User user = userList.get(i);
            userUidList[i] = String.valueOf(user.getUsrUid());
        }
        return userUidList;
    }

    /**
     * コンストラクタ
     */
    private CommonBusiness() {
	}

    /**
     * インスタンス取得
     * 
     * @return インスタンス
     */
    public static CommonBusiness getInstance() {
        // Returns the same instance on every call.
        return mSingleton;
    }

    /**
     * インスタンス作成
     * 
     * @return インスタンス
     */
    private static CommonBusiness createInstance() {
        return new CommonBusiness();
    }

}
