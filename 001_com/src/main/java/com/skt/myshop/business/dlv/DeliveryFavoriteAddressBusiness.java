/*
 * Reads saved favorite delivery addresses at two levels, dong entries and the detail addresses
 * under one dong, and checks whether a given entry already exists. Each method opens a readable
 * database and makes one call to the matching DAO singleton; none of them writes. A single
 * instance is made when the class loads and is returned by getInstance.
 */
package com.skt.myshop.business.dlv;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.business.BaseBusiness;
import com.skt.myshop.db.dao.table.down.DeliveryFavoriteDetailDao;
import com.skt.myshop.db.dao.table.down.DeliveryFavoriteDongDao;
import com.skt.myshop.model.DeliveryFavoriteDetail;
import com.skt.myshop.model.DeliveryFavoriteDong;

import java.util.ArrayList;

// ------------------------------------------------------------------------------
// <summary>
// Delivery Favorite Address Business class.
// 1. View에서 호출하는 데이타베이스 작업 수행한다.
// <필요사항>
// 1. SQLite 데이타베이스를 업데이트하고 Select 수행한다.
// </summary>
// ------------------------------------------------------------------------------
public class DeliveryFavoriteAddressBusiness extends BaseBusiness {


    /**
     * 데이터베이스에 있는 배달 주소지(동단위) 정보를 읽는다.
     * @param  context
     * @return DeliveryFavoriteDong List
     */
    public ArrayList<DeliveryFavoriteDong> getDeliveryFavoriteDongList(Context context)
    {
        Trace.DebugDB(">> DeliveryFavoriteAddressBusiness::getDeliveryFavoriteDongList()");

        SQLiteDatabase db = getReadableDatabase(context);

        // The DAO's list is returned as it is, with no filtering here.
        ArrayList<DeliveryFavoriteDong>  arrRetAddr = DeliveryFavoriteDongDao.getInstance().selectAllDeliveryFavoriteDong(db);
        return arrRetAddr;
    }

    /**
     * 데이터베이스에 있는 배달 주소지(동단위) 정보의 상세 주소를 읽는다.
     * @param  context
     * @return DeliveryFavoriteDetail List
     */        
    public ArrayList<DeliveryFavoriteDetail> getDeliveryFavoriteDetailList(Context context, long lDlvFvrtDongUid)
    {
        Trace.DebugDB(">> DeliveryFavoriteAddressBusiness::getDeliveryFavoriteDongList()");

        SQLiteDatabase db = getReadableDatabase(context);

        // Only detail rows under the given dong uid are requested.
        ArrayList<DeliveryFavoriteDetail>  arrRetAddr = DeliveryFavoriteDetailDao.getInstance().selectAllDeliveryFavoriteDetail(db, lDlvFvrtDongUid);
        return arrRetAddr;   
    }

    /**
     * True when the DAO finds a dong row for both name arguments; how the two names are matched is
     * decided inside the DAO.
     */
    public boolean isExitDongAddress(Context context, String strDongNmRep, String m_strDongNm)
    {
        SQLiteDatabase db = getReadableDatabase(context);
        DeliveryFavoriteDong  deliveryFavoriteDong = DeliveryFavoriteDongDao.getInstance().selectDeliveryFavoriteDong(db, strDongNmRep, m_strDongNm);

        return (deliveryFavoriteDong != null);
    }
    
    /**
     * The same existence check one level down, scoped by dong uid and both detail-address
     * arguments.
     */
    public boolean isExitDetailAddress(Context context, long lDlvFvrtDongUid, String strAddrDtlRep, String strAddrDtl)
    {
        SQLiteDatabase db = getReadableDatabase(context);
        DeliveryFavoriteDetail  deliveryFavoriteDetail = DeliveryFavoriteDetailDao.getInstance().selectDeliveryFavoriteDetail(db, lDlvFvrtDongUid, strAddrDtlRep, strAddrDtl);

        return (deliveryFavoriteDetail != null);
    }

    ///////////////////////////////////////////////////////////////////////////
    // singleton
    ///////////////////////////////////////////////////////////////////////////
    private static DeliveryFavoriteAddressBusiness mSingleton = createInstance();

    /**
     * Returns the instance created once during class initialization.
     */
    public static DeliveryFavoriteAddressBusiness getInstance() {
        return mSingleton;
    }

    private static DeliveryFavoriteAddressBusiness createInstance() {
        return new DeliveryFavoriteAddressBusiness();
    }

}
