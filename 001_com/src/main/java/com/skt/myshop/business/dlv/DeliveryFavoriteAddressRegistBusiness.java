/*
 * Manages saved delivery-address favorites: it inserts, lists, reorders and deletes favorite rows
 * through DeliveryAddressFavoriteDao, using the database that BaseBusiness provides. Each write
 * method opens a writable database and runs its DAO calls inside one transaction. It calls
 * commitAndNotify, then marks the transaction successful before endTransaction runs in a finally
 * block, so a thrown exception ends the transaction unmarked. Inserting and listing both resolve
 * an address uid to its address text through getAddress, which queries DbGetAddr. Listing groups
 * the flat favorite rows by address uid with groupAddressUid and builds one
 * ExDeliveryAddressFavorite per uid.
 */
package com.skt.myshop.business.dlv;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.business.BaseBusiness;
import com.skt.myshop.db.dao.table.up.DeliveryAddressFavoriteDao;
import com.skt.myshop.model.Address;
import com.skt.myshop.model.DeliveryAddressFavorite;
import com.skt.myshop.model.dlv.ExDeliveryAddressFavorite;
import com.skt.myshop.model.dlv.ExDeliveryAddressFavoriteDetail;
import com.skt.myshop.provider.execution.DbGetAddr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/** 배송지 즐겨찾기 등록 클래스
 */
public class DeliveryFavoriteAddressRegistBusiness extends BaseBusiness {

    /**
     * Built during class initialization by createInstance and handed out by getInstance, although
     * the public constructor still lets callers make other instances.
     */
    private static DeliveryFavoriteAddressRegistBusiness mSingleton = createInstance();
	
	public DeliveryFavoriteAddressRegistBusiness() {
	}

    /**
     * 배송지 즐겨찾기 등록
     *
     * @param context
     *
     * @param arrExDlvAddrFvrt	- 배송지 즐겨찾기
     *
     * @throws IllegalArgumentException  addr_uid가 0이하 일 경우 throw
     */
	public void insertNewDeliveryFavoriteAddress(Context context, ArrayList<ExDeliveryAddressFavorite> arrExDlvAddrFvrt) {
		
		Trace.DebugDB( ">> DeliveryFavoriteAddressRegistBusiness::insertNewDeliveryFavoriteAddress()");
		
		SQLiteDatabase db = super.getWriteableDatabase(context);
		db.beginTransaction();
		DeliveryAddressFavoriteDao dlvAddrFavoriteDao = DeliveryAddressFavoriteDao.getInstance();
		try {
            // All items share a single transaction, so if the third item has a bad uid, the
            // transaction ends without being marked successful, even after work was done for the
            // first two.
            for (ExDeliveryAddressFavorite dtExDlvAddrFvrt : arrExDlvAddrFvrt) {

                long	lAddrUid	= dtExDlvAddrFvrt.getAddressUid();
                // The uid is checked before any lookup. Zero or a negative uid throws
                // IllegalArgumentException, which reaches the caller after the finally block ends
                // the transaction.
                if (lAddrUid <= 0) {
                    throw	new	IllegalArgumentException("addr_uid is " + lAddrUid);
                }

                // If no address is found for the uid, the item is skipped without any insert or
                // notify.
                Address dtOtptAddr = getAddress(context, lAddrUid);
                if( dtOtptAddr != null ){

                    // A null detail list is replaced by one empty detail, so that at least one
                    // favorite row is written for the address. This changes the caller's object.
                    // An empty but non-null list writes no rows, but commitAndNotify is still
                    // called.
                    if( dtExDlvAddrFvrt.getDeliveryAddressDetail() == null ){
                        ArrayList<ExDeliveryAddressFavoriteDetail> arrDetail = new ArrayList<ExDeliveryAddressFavoriteDetail>();
                        arrDetail.add( new ExDeliveryAddressFavoriteDetail() );
                        dtExDlvAddrFvrt.setDeliveryAddressDetail(arrDetail);
                    }

                    for( ExDeliveryAddressFavoriteDetail dtExDlvAddrDtl : dtExDlvAddrFvrt.getDeliveryAddressDetail() ){
                        // Writes one row per detail. The address keyword comes from the looked-up
                        // address, while the detail text, output order and detail keyword come
                        // from the detail object.
                        dlvAddrFavoriteDao.insertNewDeliveryAddressFavorite(db, lAddrUid, dtExDlvAddrDtl.getDetailAddress(), dtExDlvAddrDtl.getOutputOrder(), dtOtptAddr.getAddrKwrd(), dtExDlvAddrDtl.getAddressDetailKeyword() );
                    }

                    // Runs once per found address, inside the still-open transaction, after that
                    // address's rows are written.
                    dlvAddrFavoriteDao.commitAndNotify(context, db);
                }
            }

			// Reached only when every item passed the uid check and no DAO call threw.
			db.setTransactionSuccessful();		 
		} finally {
			db.endTransaction();
		}
	}

    /**
     * 배송지 즐겨찾기 조회
     *
     * @param context
     */
    public ArrayList<ExDeliveryAddressFavorite> getDeliveryFavoriteAddress(Context context) {

        Trace.DebugDB(">> DeliveryFavoriteAddressRegistBusiness::getDeliveryFavoriteAddress()");

        // Read-only access, so no transaction is opened.
        SQLiteDatabase db = getReadableDatabase(context);
        ArrayList<ExDeliveryAddressFavorite> arrRetAddr = new ArrayList<ExDeliveryAddressFavorite>();

        ArrayList<DeliveryAddressFavorite> arrDlvAddrFvrt = DeliveryAddressFavoriteDao.getInstance().selectAllDeliveryAddressFavorite(db);

        HashMap<Long, ArrayList<ExDeliveryAddressFavoriteDetail>> mapAddr = groupAddressUid(arrDlvAddrFvrt);

        // Iterates in HashMap key order, so the returned list is not ordered by uid or by output
        // order.
        Iterator<Long> iterator = mapAddr.keySet().iterator();
        while(iterator.hasNext()) {

            long lAddrUid = iterator.next();
            // Groups keyed by zero or a negative uid are left out of the result.
            if( lAddrUid > 0 ){
                // Unlike insertion, a favorite whose address lookup returns null is still
                // returned, with only the uid and details set.
                Address dlvAddr = getAddress( context, lAddrUid );

                ExDeliveryAddressFavorite dtExDlvAddrFvrt = new ExDeliveryAddressFavorite();
                dtExDlvAddrFvrt.setAddressUid(lAddrUid);
                dtExDlvAddrFvrt.setDeliveryAddressDetail( mapAddr.get( lAddrUid ) );

                if( dlvAddr != null ){
                    dtExDlvAddrFvrt.setAddrKeyword(dlvAddr.getAddrKwrd());
                    dtExDlvAddrFvrt.setOutputAddr(dlvAddr.getOtptAddr());
                }

                arrRetAddr.add(dtExDlvAddrFvrt);
            }
        }

        return	arrRetAddr;
    }

    /**
     * 배송지 즐겨찾기 출력순서 수정
     *
     * @param context
     * @param lDlvAddrFvrtUid	- 즐겨찾기번호
     * @param nOtptOdr             - 출력순서 1이상
     */
    public void updateDeliveryFavorteAddressOrder(Context context,
												  long lDlvAddrFvrtUid, int nOtptOdr) {
    	
        Trace.DebugDB( ">> DeliveryFavoriteAddressRegistBusiness::updateDeliveryFavorteAddressOrder()");
		Trace.DebugDB( "++ lDlvAddrFvrtUid= " + lDlvAddrFvrtUid);
		Trace.DebugDB( "++ nOtptOdr= " + nOtptOdr);
        
        SQLiteDatabase db = super.getWriteableDatabase(context);
        db.beginTransaction();
        DeliveryAddressFavoriteDao dlvDao = DeliveryAddressFavoriteDao.getInstance();
        try {       	
			// The favorite is fetched first. For an unknown uid nothing is updated or notified, no
			// error is raised, and the transaction ends unmarked.
			DeliveryAddressFavorite dlvAddrFvrt = dlvDao.selectDeliveryAddressFavorite(db, lDlvAddrFvrtUid );
			if ( dlvAddrFvrt != null ) {
				// nOtptOdr is passed through without a range check.
				dlvDao.updateDeliveryAddressFavoriteWithOtptOdr(db, dlvAddrFvrt.getDlvAddrFvrtUid(), nOtptOdr);
				DeliveryAddressFavoriteDao.getInstance().commitAndNotify(context, db);
				db.setTransactionSuccessful();
			}
       
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 배송지 즐겨찾기 삭제(1건)
     *
     * @param context
     * @param lDlvAddrFvrtUid        - 배송지즐겨찾기 번호(pk)
     */
    public void deleteDeliveryFavoriteAddress(Context context,
                                              long lDlvAddrFvrtUid) {

        Trace.DebugDB( ">> DeliveryFavoriteAddressRegistBusiness::deleteDeliveryFavoriteAddress()");
        Trace.DebugDB( "++ lDlvAddrFvrtUid= " + lDlvAddrFvrtUid);

        SQLiteDatabase db = super.getWriteableDatabase(context);
        db.beginTransaction();
        try {
            // The delete is keyed by the favorite's primary key. commitAndNotify runs unless the
            // delete throws, whether or not a row matched.
            DeliveryAddressFavoriteDao.getInstance().deleteDeliveryAddressFavorite(db, lDlvAddrFvrtUid);
            DeliveryAddressFavoriteDao.getInstance().commitAndNotify(context, db);
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
    }

    /**
     * 배송지 즐겨찾기 삭제(주소번호 단위)
     *
     * @param context
     * @param lDlvAddrUid        - 주소번호
     */
    public void deleteDeliveryFavoriteAddressGroup(Context context,
                                              long lDlvAddrUid) {

        Trace.DebugDB( ">> DeliveryFavoriteAddressRegistBusiness::deleteDeliveryFavoriteAddressGroup()");
        Trace.DebugDB( "++ lDlvAddrUid= " + lDlvAddrUid);

        SQLiteDatabase db = super.getWriteableDatabase(context);
        db.beginTransaction();
        try {
            // Removes every favorite with this address uid, which is the same key that
            // groupAddressUid groups by.
            DeliveryAddressFavoriteDao.getInstance().deleteDeliveryAddressFavoriteGroup(db, lDlvAddrUid);
            DeliveryAddressFavoriteDao.getInstance().commitAndNotify(context, db);
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
    }

    private Address getAddress( Context context, long lAddrUid ){

        Address             dtDlvAddr   = null;
        // The address uid is sent as the single selection argument, and a null cursor is handled
        // below.
        Cursor c = new DbGetAddr().query(context, new String[]{String.valueOf(lAddrUid)}).getCursor();
        if ( c != null ) {
            try {
                // Only the first row is read, and column 0 is not used.
                if ( c.moveToFirst() ) {
                    // column 1: output address, column 2: address keyword
                    dtDlvAddr = new Address();
                    dtDlvAddr.setOtptAddr(c.getString(1));
                    dtDlvAddr.setAddrKwrd(c.getString(2));
                }
            } finally {
                // The cursor is closed even if reading a column throws.
                c.close();
            }
        }

        // Returns null when the cursor is null or empty. The insert path skips the item in that
        // case, while the listing path keeps it without address text.
        return dtDlvAddr;
    }

    private HashMap<Long, ArrayList<ExDeliveryAddressFavoriteDetail>> groupAddressUid( ArrayList<DeliveryAddressFavorite> arrDlvAddrFvrt ){

        HashMap<Long, ArrayList<ExDeliveryAddressFavoriteDetail>> mapAddrDetail = new HashMap<Long, ArrayList<ExDeliveryAddressFavoriteDetail>>();
        for (DeliveryAddressFavorite dlvAddrFvrt : arrDlvAddrFvrt ) {

            // Rows are appended in the order selectAllDeliveryAddressFavorite returns them. For
            // example, rows (favorite 5, address 10), (6, 10) and (7, 11) give {10: [5, 6], 11:
            // [7]}.
            long lAddrUidKey = dlvAddrFvrt.getDlvAddrUid();

            // Every stored value is a non-null list, so a null result here means the key has not
            // been seen yet.
            if( mapAddrDetail.get(lAddrUidKey) == null ){
                mapAddrDetail.put(lAddrUidKey, new ArrayList<ExDeliveryAddressFavoriteDetail>());
            }

            {
                ExDeliveryAddressFavoriteDetail dtExDlvAddrFvrtDtl = new ExDeliveryAddressFavoriteDetail();
                dtExDlvAddrFvrtDtl.setAddressFavorteUid( dlvAddrFvrt.getDlvAddrFvrtUid() );
                // The detail keyword is taken from getAddrDtlDspNm, and the output order from
                // getOptnOdr.
                dtExDlvAddrFvrtDtl.setDetailAddressKeyword( dlvAddrFvrt.getAddrDtlDspNm() );
                dtExDlvAddrFvrtDtl.setDetailAddress( dlvAddrFvrt.getDlvAddrDtl() );
                dtExDlvAddrFvrtDtl.setOutputOrder( dlvAddrFvrt.getOptnOdr() );

                mapAddrDetail.get(lAddrUidKey).add( dtExDlvAddrFvrtDtl );
            }
        }

        return mapAddrDetail;
    }
	
    public static DeliveryFavoriteAddressRegistBusiness getInstance() {
        return mSingleton;
    }

    /**
     * Called only from the static field initializer.
     */
    private static DeliveryFavoriteAddressRegistBusiness createInstance() {
        return new DeliveryFavoriteAddressRegistBusiness();
    }
}
