/*
 * Base for DAOs whose inserts and updates write from one buffered ContentValues. Callers stage
 * values with put, then call insert or updateTable, and both paths clear the buffer in finally, so
 * staged values serve one write even when it fails. insert adds POS, store and store-open-date
 * values read through DaoUtils when the table declares those columns, and drops the unique id
 * column so SQLite assigns it. For TABLE_TYPE_SYNC_UP tables, every insert, update and delete is
 * also queued as an UpSyncLog on the UpSyncLogService singleton, which commitAndNotify later
 * commits and announces.
 */
package com.skt.myshop.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.db.upsync.UpSyncLog;
import com.skt.myshop.db.upsync.UpSyncLogService;

public abstract class BaseUpTableDao extends BaseTableDao {

	/**
	 * Pending column values for the next insert or update. Filled by put, and emptied after every
	 * insert or update attempt.
	 */
	private ContentValues m_contentValues = new ContentValues();
	
	public BaseUpTableDao() {
	}
	
	/**
	 * Returns the new row id. The emptiness check runs before the automatic columns are added, so
	 * a buffer with no caller values fails. A caller-set store_open_ymd is kept, but pos_uid and
	 * store_uid are always overwritten with the DaoUtils lookups, which give -1 when their tables
	 * are empty.
	 */
	public long insert(SQLiteDatabase db) {
		long ret = -1L;
		try {
			if(m_contentValues == null || m_contentValues.size() == 0){
				throw new IllegalStateException("ContentValues is null createContentValues fail!");
			}
			
			if(isStorePosUidUse()) 
				m_contentValues.put(_POS_UID, DaoUtils.getPosUid(db));
			if(isStoreOpenYmdUse() && !m_contentValues.containsKey(_STORE_OPEN_YMD)) 
				m_contentValues.put(_STORE_OPEN_YMD, DaoUtils.getStoreOpenYmd(db));
			if(isStoreUidUse())
				m_contentValues.put(_STORE_UID, DaoUtils.getStoreUid(db));
			
			// Removing the id lets SQLite assign the key, so a caller-supplied id is never
			// written.
			if(m_contentValues.containsKey(getUniqueIdColumnName()))
				m_contentValues.remove(getUniqueIdColumnName());
			
			ret = db.insert(getTableName(), null, m_contentValues);
			
			// db.insert reports failure as -1; that becomes a DbException instead of being
			// returned.
			if(ret < 0){
				throw new DbException(getTableName() + " table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
			}
			
			// The generated id is put back into the values so the logged row carries its key.
			if(ret >= 0 && getTableType() == DaoConst.TABLE_TYPE_SYNC_UP){
				m_contentValues.put(getUniqueIdColumnName(), ret);
				//UPSYNC
				UpSyncLog syncData = new UpSyncLog(DaoConst.DbUpSyncCommand.DB_CMD_INSERT, getTableName(), null, m_contentValues);
				UpSyncLogService.getInstance().addUpSyncLog(syncData);
			}
		}
		finally{
			// A failed insert also discards the staged values, so they must be put again before
			// retrying.
			m_contentValues.clear();
		}
		return ret;
	}
	
	/**
	 * The empty-where check sits inside try, so even that failure clears the buffer. The id column
	 * is removed so an update never changes the key. Sync-up tables log the values together with
	 * the where clause, after getWhere has inlined its arguments.
	 */
	protected final int update(SQLiteDatabase db, String whereClause, String[] whereArgs){
		int ret = -1;
		try{
			if(TextUtils.isEmpty(whereClause))
				throw new IllegalArgumentException("parameter whereClause is empty");

			if(m_contentValues == null || m_contentValues.size() == 0){
				throw new IllegalStateException("ContentValues is null createContentValues fail!");
			}
			
			if(m_contentValues.containsKey(getUniqueIdColumnName()))
				m_contentValues.remove(getUniqueIdColumnName());

			//UPSYNC
			ret =  db.update(getTableName(), m_contentValues, whereClause, whereArgs);
			// db.update returns 0 when no row matches, so a log entry is queued even then.
			if(ret >= 0 && getTableType() == DaoConst.TABLE_TYPE_SYNC_UP){
				UpSyncLog syncData = new UpSyncLog(DaoConst.DbUpSyncCommand.DB_CMD_UPDATE, getTableName(), getWhere(whereClause, whereArgs), m_contentValues);
				UpSyncLogService.getInstance().addUpSyncLog(syncData);
			}
		}
		finally{
			m_contentValues.clear();
		}
		
		return ret;
	}
	
	/**
	 * Updates one row by id through update. Ids of zero or below throw before the database is
	 * touched, and these early throws leave the buffer as it is.
	 */
	public int updateTable(SQLiteDatabase db, long lUid) {
		String pKeyColName = getUniqueIdColumnName();
		if(TextUtils.isEmpty(pKeyColName)) {
			throw new IllegalStateException("Uid Column Name is empty update fail!");
		}

		if(lUid <= 0)
			throw new IllegalStateException("invalid uid, update fail!");
	
		String sQuery = pKeyColName + " =  ? ";
		String[] params = new String[]{String.valueOf(lUid)};
		
		return update(db, sQuery, params);
	}
	
	/**
	 * Ignores the buffered values. For sync-up tables it logs only the inlined where clause, with
	 * null values, even when no row matched.
	 */
	protected final int delete(SQLiteDatabase db, String whereClause, String[] whereArgs){
		if(TextUtils.isEmpty(whereClause))
			throw new IllegalArgumentException("parameter whereClause is empty");
		
		//UPSYNC
		int ret = db.delete(getTableName(), whereClause, whereArgs);
		if(ret >= 0 && getTableType() == DaoConst.TABLE_TYPE_SYNC_UP){
			UpSyncLog syncData = new UpSyncLog(DaoConst.DbUpSyncCommand.DB_CMD_DELETE, getTableName(), getWhere(whereClause, whereArgs), null);
			UpSyncLogService.getInstance().addUpSyncLog(syncData);
		}
		return ret;
	}
	
	/**
	 * Deletes one row by id through delete, so sync-up tables get a delete log entry.
	 */
	public int deleteTable(SQLiteDatabase db, long lUid) {
		
		if(lUid <= 0)
			throw new IllegalStateException("invalid uid, delete fail!");
		
		String pKeyColName = getUniqueIdColumnName();
		
		if(TextUtils.isEmpty(pKeyColName)) {
			throw new IllegalStateException("Uid Column Name is empty delete fail!");
		}

		String sQuery = pKeyColName + " =  ? ";
		String[] params = new String[]{String.valueOf(lUid)};
	
		return delete(db, sQuery, params);
	}

	
	/**
	 * 
	* @Method Name	: deleteTableByForce
	* @declartion	: int  : DB 테이블 로우를 삭제 한다. 
					입력 파라메터 조건문으로 대상 로우를 선택하고 동기화 로그 없이 삭제한다. (동기화 업 테이블만 가능)
	* @param sQuery		: 로우선택 조건
	* @param whereArgs	: 로우선택 조건의  파라메터 
	* @return			: 삭제된 로우수 
	 */
	public int deleteTableByForce(SQLiteDatabase db, String sQuery, String[] whereArgs) {
		// Only sync-up tables are allowed here; calling db.delete directly skips the UpSyncLog
		// that delete would queue.
		if(getTableType() != DaoConst.TABLE_TYPE_SYNC_UP) {
			throw new IllegalStateException("cannot! Delete Table table name = " + getTableName());
		}
		if(TextUtils.isEmpty(sQuery))
			throw new IllegalStateException("parameter whereClause is empty");
		
		return db.delete(getTableName(), sQuery, whereArgs);
	}
	
	/**
	 * commit runs before notifyChange, both on the singleton that every DAO queues logs on, so the
	 * call is not limited to this instance's writes.
	 */
	public void commitAndNotify(Context context, SQLiteDatabase db) {
		//UPSYNC
		UpSyncLogService.getInstance().commit(db);
        UpSyncLogService.getInstance().notifyChange(context, db);
	}
		
	/**
	 * Acts on the shared singleton, so it affects logs queued by any DAO.
	 */
	public void clearUpsyncLog(){
		UpSyncLogService.getInstance().clear();
	}
	
	/**
	 * Each of these three checks rescans getColumnNames, once per insert.
	 */
	private boolean isStoreUidUse(){
		boolean bUse = false;
		String[] columnNames = getColumnNames();
		for(String col : columnNames){
			if(col.equals(_STORE_UID)){
				bUse = true;
				break;
			}
		}
		return bUse;
	}
	
	private boolean isStorePosUidUse(){
		boolean bUse = false;
		String[] columnNames = getColumnNames();
		for(String col : columnNames){
			if(col.equals(_POS_UID)){
				bUse = true;
				break;
			}
		}
		return bUse;
	}
	
	private boolean isStoreOpenYmdUse(){
		boolean bUse = false;
		String[] columnNames = getColumnNames();
		for(String col : columnNames){
			if(col.equals(_STORE_OPEN_YMD)){
				bUse = true;
				break;
			}
		}
		return bUse;
	}
	
	
	/**
	 * Converted to text by DbUtils.getDbBoolStr before storing. A later put with the same key
	 * replaces the earlier value.
	 */
	public void put(String key, boolean value){
		String strValue = DbUtils.getDbBoolStr(value);
		m_contentValues.put(key, strValue);
	}
	public void put(String key, int value){
		m_contentValues.put(key, value);
	}
	public void put(String key, long value){
		m_contentValues.put(key, value);
	}
	public void put(String key, float value){
		m_contentValues.put(key, value);
	}
	public void put(String key, String value){
		m_contentValues.put(key, value);
	}
	
	/**
	 * Drops staged values without writing them.
	 */
	public void clearContentValues(){
		m_contentValues.clear();
	}
	
}
