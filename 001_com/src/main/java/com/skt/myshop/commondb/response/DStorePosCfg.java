/*
 * Loads one POS's store_pos_cfg rows into a static map keyed by pos_cfg_id and wraps their
 * val1–val4 text columns in typed getters and setters. getInstance queries the provider, builds a
 * shared instance, and registers a ContentObserver that drops the instance on any change under the
 * config URI, so the next call reloads it. Setters compare against the current value, queue an
 * "update" ContentValues row, and patch the in-memory entry at once. Nothing reaches the database
 * until commit sends the queue through bulkInsert, resets the query cache and reloads. The
 * constructor seeds missing rows and commits them itself.
 */
package com.skt.myshop.commondb.response;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStorePosCfg;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.request.DbCacheQueryData;
import com.skt.myshop.commonsys.TimeDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class DStorePosCfg extends AbstractDbResponse {

	/**
	 * Shared instance returned by getInstance. It is read and replaced only under s_mutex, and the
	 * observer callback sets it to null so the next getInstance reloads from the provider.
	 */
	private static DStorePosCfg			s_instance = null;

	/**
	 * Lock object shared by getInstance and the observer callback, so a reload and a change
	 * notification never interleave on s_instance.
	 */
	private static Object				s_mutex			 = new Object();

	/**
	 * Key of the add-order print row. The constant and its three column comments below are written
	 * only when the constructor seeds a missing row.
	 */
	private static final String			PRINT_ADD_ODR	 = "PRINT_ADD_ODR";
	private static final String			PRINT_ADD_ODR_CFG_CMT = "추가주문 출력";
	private static final String			PRINT_ADD_ODR_VAL1_CMT = "(주문서)주문 수정시 최종 내역 출력 여부(Y/N)";
	private static final String			PRINT_ADD_ODR_VAL2_CMT = "(계산서)추가 주문 내역 별도 표시 여부(Y/N)";
	private static final String			PRINT_ADD_ODR_VAL3_CMT = "(배달계산서)추가 주문 내역 별도 표시 여부(Y/N)";

	/**
	 * Key of the print-count row. A seeded row gets val1 "1", which getDeliveryCalcPrintCnt also
	 * uses as its default.
	 */
	private static final String			PRINT_CNT	 = "PRINT_CNT";
	private static final String			PRINT_CNT_CFG_CMT = "인쇄매수";
	/**
	 * Used as the val1 comment for each of the three seeded rows PRINT_CNT, PRINT_MARGIN_TOP and
	 * PRINT_MARGIN_BOTTOM.
	 */
	private static final String			PRINT_DELIVERY_CALC_CMT = "배달계산서";

	private static final String			PRINT_MARGIN_TOP = "PRINT_MARGIN_TOP";
	private static final String			PRINT_MARGIN_TOP_CFG_CMT = "상단 여백";

	private static final String			PRINT_MARGIN_BOTTOM = "PRINT_MARGIN_BOTTOM";
	private static final String			PRINT_MARGIN_BOTTOM_CFG_CMT = "하단 여백";

	/**
	 * Key whose val1 backs isClsCshInOutPrint. An empty value reads as false.
	 */
	private static final String			CLS_PRINT1 = "CLS_PRINT1";

	// 영수증 인쇄 매수
	private static final String			RCPT_PRINT_CNT = "RCPT_PRINT_CNT";
	private static final String			RCPT_PRINT_CNT_CFG_CMT = "영수증 인쇄 매수";
	private static final String			RCPT_PRINT_CNT_VAL1_CMT = "현금결제 인쇄매수";
	private static final String			RCPT_PRINT_CNT_VAL2_CMT = "카드결제인쇄매수";


	/**
	 * Key whose val1 backs isCalcPwChk. An empty value reads as false.
	 */
	private static final String			BO_PW_CHK = "BO_PW_CHK";


	/**
	 * One row holds two CRM image settings: val1 is the play time (default 10) and val2 the
	 * transition effect (default 1).
	 */
	private static final String			CRM_DFT_DSP_PIC		 = "CRM_DFT_DSP_PIC";

	/**
	 * One row holds four CRM text settings: val1 text, val2 size (default 2), val3 colour (default
	 * "FFFFFFFF") and val4 position (default 5).
	 */
	private static final String			CRM_DFT_DSP_TXT		 = "CRM_DFT_DSP_TXT";
	private static final String			BILL_SUM_PRC_DSP	 = "BILL_SUM_PRC_DSP";
	/**
	 * Written into val2_cmt by the delivery setters, but only while val2 is still empty, so the
	 * comment is added the first time a delivery value is stored.
	 */
	private static final String			DELIVERY_USE_CMT	 = "배달에서 여부(Y/N)";
	private static final String			BILL_FREE_PDT_DSP	 = "BILL_FREE_PDT_DSP";
	private static final String			BILL_TBL_USR_DSP	 = "BILL_TBL_USR_DSP";
	private static final String			BILL_ODR_ODR_DSP	 = "BILL_ODR_ODR_DSP";
	private static final String			BILL_PDT_LST_DSP	 = "BILL_PDT_LST_DSP";
	private static final String			BILL_BTM_MSG		 = "BILL_BTM_MSG";
	private static final String			ODR_KCHN_MEMO_DSP	 = "ODR_KCHN_MEMO_DSP";
	private static final String			ODR_TEXT_SZ			 = "ODR_TEXT_SZ";
	private static final String			ODR_ODR_ODR_DSP		 = "ODR_ODR_ODR_DSP";
	private static final String			RCPT_NUM_DSP		 = "RCPT_NUM_DSP";
	private static final String			RCTP_TEXT_SZ		 = "RCTP_TEXT_SZ";
	private static final String			RCPT_CPLX_UNTD_PRINT = "RCPT_CPLX_UNTD_PRINT";
	private static final String			DFT_CTG_DSP			 = "DFT_CTG_DSP";
	private static final String			PAY_CLS_RCPT_PRINT	 = "PAY_CLS_RCPT_PRINT";
	private static final String			PRNTR_PPS			 = "PRNTR_PPS";
	/**
	 * Written into val3_cmt by setPrntrPpsDeliveryCalc, but only while val3 is still empty.
	 */
	private static final String			PRNTR_PPS_VAL3_CMT   = "배달계산서 출력 여부(Y/N)";
	private static final String			RCPT_STORE_LOGO_DSP  = "RCPT_STORE_LOGO_DSP";
	private static final String			BILL_DLV_MEMO_DSP	 = "BILL_DLV_MEMO_DSP";
	private static final String			BILL_DLV_USR_DSP	 = "BILL_DLV_USR_DSP";
	private static final String			BILL_TEXT_SZ		 = "BILL_TEXT_SZ";
	private static final String			RCPT_SUM_PRINT_PST	 = "RCPT_SUM_PRINT_PST";
	private static final String			RCPT_CPN_PRINT		 = "RCPT_CPN_PRINT";
	private static final String			RCPT_CPN_MGN		 = "RCPT_CPN_MGN";
	private static final String			RCPT_PRINT_CFG		 = "RCPT_PRINT_CFG";

	private static final String			OUT_ODR				 = "OUT_ODR";

	private static final String			RCV_ODR_NUM_PRINT	 = "RCV_ODR_NUM_PRINT";

	private static final String			BILL_DLV_BRN_DSP	 = "BILL_DLV_BRN_DSP";


	/**
	 * Static, so every instance reads the same map. Each constructor replaces it, which means an
	 * older instance still held by a caller sees the newest load. If the cursor has duplicate
	 * pos_cfg_id rows, the last one wins.
	 */
	private static HashMap<String, DStorePosCfgData> data;

	/**
	 * Written into inserted and updated rows as pos_uid. It stays 0 unless setPosUid is called, so
	 * the rows the constructor seeds carry 0 here.
	 */
	private long				m_lPosUid	= 0;
	/**
	 * Written as reg_usr_uid and edt_usr_uid. It starts at 0, and setUsrUid can only be called
	 * after the constructor has already queued its seed rows.
	 */
	private long				m_lUsrUid	= 0;

	/**
	 * Resolver this instance was loaded through. getInstance compares it by identity and discards
	 * the instance when a different resolver is passed.
	 */
	private ContentResolver				m_objCr			 = null;
	/**
	 * Observer registered for this instance. It is unregistered either by its own onChange or by
	 * getInstance when the resolver changes.
	 */
	private ContentObserver				m_objObserver	 = null;

	/**
	 * Pending provider commands in the order they were queued. Null means nothing is pending, and
	 * commit resets it to null after sending.
	 */
	private ArrayList<ContentValues>	m_objUpdateValues = null;

	public DStorePosCfg(Cursor objCur, Context context) {
		// The row count given to the parent is the cursor count, taken before any missing rows are
		// seeded.
		super(objCur.getCount());

		int addCount = 0;
		// The old map is cleared, not just replaced, so any instance still referencing it sees an
		// empty map until this field is reassigned.
		if(data != null) {
			data.clear();
			data = null;
		}
		data = new HashMap<String, DStorePosCfgData>();

		// The finally block closes the cursor even if a row fails to convert, and the loop reads
		// the cursor from its current position to the end.
		try {
			while(objCur.moveToNext()) {
				DStorePosCfgData model = new DStorePosCfgData(objCur);
				data.put(model.getPosCfgId(), model);
			}
		}
		finally {
			objCur.close();
		}

		// Each missing key is seeded with an "insert" command and an in-memory entry. addCount
		// records that the queue must be committed.
		if(!data.containsKey(PRINT_ADD_ODR)) {
			addPrintAddOdrData();
			addCount++;
		}

		if(!data.containsKey(PRINT_CNT)) {
			addPrintCntData();
			addCount++;
		}

		if(!data.containsKey(PRINT_MARGIN_TOP)) {
			addPrintMarginTopData();
			addCount++;
		}

		if(!data.containsKey(PRINT_MARGIN_BOTTOM)) {
			addPrintMarginBottomData();
			addCount++;
		}

		// RCPT_PRINT_CNT has two recovery paths. A missing row is inserted. An existing row whose
		// edt_dttm is null is overwritten with DStorePos's count, because every setter writes
		// edt_dttm, so null means no setter has ever touched it.
		if(!data.containsKey(RCPT_PRINT_CNT)) {
			// addRcptPrintCnt may return without queueing anything when DStorePos is unavailable.
			// addCount still rises, and commit then meets whatever queue exists (or none).
			addRcptPrintCnt(context);
			addCount++;
		// RCPT_PRINT_CNT 가 수정된 적이 없으면 STORE_POS 의 인쇄 매수로 재설정한다.
		} else if(data.containsKey(RCPT_PRINT_CNT)) {
			DStorePosCfgData val = data.get(RCPT_PRINT_CNT);
			// Example: DStorePos.getPrintCnt() returns 2. Both val1 (cash) and val2 (card) become
			// "2", and the update stamps edt_dttm, so the next load skips this branch.
			if(val.getEdtDttm() == null) {
				DStorePos bill = DStorePos.getInstance(context);
				if(bill != null) {
				int count = bill.getPrintCnt();
				setCardAndCashRcptPrintCnt(count, count);
				addCount++;
				}
			}
		}

		if(addCount > 0) {
			// The returned instance is discarded. commit may call getInstance, which re-enters
			// s_mutex (Java monitors are reentrant) and builds another instance that replaces the
			// static map before this constructor returns.
			this.commit(context);
		}
	}

	/**
	 * 해당 포스의 환경설정 환경설정내역을 조회한다.
	 * @param context
	 * @return
	 */
	public static final DStorePosCfg getInstance(Context context) {
		// The log line reads s_instance before taking the lock, so the value printed can differ
		// from the one used below.
		Trace.DebugDB("DStorePosCfg, s_instance : " + s_instance);
		synchronized (s_mutex) {
			ContentResolver cr = context.getContentResolver();

			if (s_instance != null) {
				// A cached instance counts only for the same ContentResolver object. Otherwise its
				// observer is unregistered so it stops receiving changes, and a fresh load
				// follows.
				if (s_instance.m_objCr == null || s_instance.m_objCr != cr) {
					if (s_instance.m_objCr != null && s_instance.m_objObserver != null) {
						s_instance.m_objCr.unregisterContentObserver(s_instance.m_objObserver);
					}
					s_instance = null;
				}
			}

			if (s_instance == null) {
				// The selection argument "get_store_pos_cfg" is passed to the getter URI as a
				// query name, not as a SQL clause. A null cursor leaves s_instance null, so the
				// method returns null.
				Cursor objCur = cr.query(DbConst.GETTER_URI, null, "get_store_pos_cfg", null, null);
				if(objCur != null) {
					s_instance = createInstance(objCur, context);
					s_instance.m_objCr = cr;

					// The observer has no Handler, so onChange is not posted to a looper. Its
					// state change is therefore made under s_mutex.
					s_instance.m_objObserver = new ContentObserver(null) {

						@Override
						public void onChange(boolean selfChange) {
							Trace.DebugDB("Store POS cfg data Changed!!!!");
							synchronized (s_mutex) {
								// The observer removes itself and clears the singleton instead of
								// reloading, so the first getInstance after a change pays for the
								// query. It uses the resolver captured by the enclosing call.
								cr.unregisterContentObserver(this);

								s_instance = null;
							}
						}
					};

					// notifyForDescendants is true, so a change to any URI below
					// TStorePosCfg.CONTENT_URI invalidates the cache.
					s_instance.m_objCr.registerContentObserver(TStorePosCfg.CONTENT_URI, true,
																s_instance.m_objObserver);
				}
			}

			// The returned reference stays usable after invalidation. Because the map is static,
			// its getters switch to the new data once another instance is built.
			return s_instance;
		}
	}

	private static DStorePosCfg createInstance(Cursor objCur, Context context) {
		return new DStorePosCfg(objCur, context);
	}

	/**
	 * Flushes the queued commands. It returns this when nothing was queued, a freshly loaded
	 * instance when the provider reports at least one row handled, and null otherwise, so callers
	 * must handle null.
	 */
	public DStorePosCfg commit(Context context) {
		DStorePosCfg res = this;
		
		if ( m_objUpdateValues != null )
		{
			ContentResolver cr = context.getContentResolver();
			int iRes = 0;
			// An empty queue skips bulkInsert and leaves iRes at 0, which makes the result null.
			if (!m_objUpdateValues.isEmpty()) {
				ContentValues[] arrValues = new ContentValues[m_objUpdateValues.size()];
				ContentValues[] savedArrValues = m_objUpdateValues.toArray(arrValues);
				// Each ContentValues carries its own command, table_name and where entries, so one
				// bulkInsert to the command URI carries both inserts and updates. Example: two
				// setters then commit sends two rows, and a return of 2 triggers the reload.
				iRes = cr.bulkInsert(DbCommand.CONTENT_URI, savedArrValues);
			}
			// The query cache is reset whenever a queue existed, even if bulkInsert was skipped or
			// wrote nothing.
			DbCacheQueryData.initCacheData(); // 캐시 데이터를 갱신한다.
			// The queue is dropped before the reload so a second commit on this object does not
			// resend the same commands.
			m_objUpdateValues = null;

			res = iRes > 0 ? DStorePosCfg.getInstance(context) : null;
		}

		return res;
	}

	public void setUsrUid(long uid) {
		m_lUsrUid = uid;
	}

	public void setPosUid(long uid) {
		m_lPosUid = uid;
	}

	/**
	 * Treats null, "" and the text "null" in any letter case as missing, so a column holding the
	 * word "null" reads as unset.
	 */
	private boolean isValid(String val) {
		return (val != null && !val.equals("") && !val.equalsIgnoreCase("null"));
	}

	/**
	 * id 1 to 4 selects val1Val to val4Val of the row for mapKey. A null map, a missing row, any
	 * other id or an invalid value all yield "", so callers never receive null. Example: PRNTR_PPS
	 * with val3 "NULL" gives "", and isPrntrPpsDeliveryCalc then falls back to "Y".
	 */
	private String getValue(String mapKey, int id) {

		String cfg = "";
		if(data == null) return cfg;

		switch(id) {
		case 1:
			DStorePosCfgData store = data.get(mapKey);
			cfg = (store == null ? "" : (isValid(store.getVal1Val()) ? store.getVal1Val() : ""));
			break;
		case 2:
			store = data.get(mapKey);
			cfg = (store == null ? "" : (isValid(store.getVal2Val()) ? store.getVal2Val() : ""));
			break;
		case 3:
			store = data.get(mapKey);
			cfg = (store == null ? "" : (isValid(store.getVal3Val()) ? store.getVal3Val() : ""));
			break;
		case 4:
			store = data.get(mapKey);
			cfg = (store == null ? "" : (isValid(store.getVal4Val()) ? store.getVal4Val() : ""));
			break;
		default : break;
		}

		return cfg;
	}

	/**
	 * Reads val1 of BILL_PDT_LST_DSP. An empty value is passed straight to DbUtils.getBoolean.
	 */
	public boolean isBillPdtLstDsp() {
		return DbUtils.getBoolean(getValue(BILL_PDT_LST_DSP, 1));
	}

	public void setBillPdtLstDsp(boolean bBillPdtLstDsp) {

		// Comparing with the current value means an unchanged setting queues nothing, which keeps
		// commit from writing rows needlessly.
		if (isBillPdtLstDsp() != bBillPdtLstDsp) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			// The update matches on pos_cfg_id alone. Every update setter in this class uses the
			// same form.
			cv.put("where", "pos_cfg_id = 'BILL_PDT_LST_DSP'");
			cv.put("val1_val", DbUtils.getDbBoolStr(bBillPdtLstDsp));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			// The in-memory entry is patched so getters see the new value before commit. If the
			// key was never loaded, only the queued update records the change, and the getter
			// keeps its old answer.
			DStorePosCfgData store = data.get(BILL_PDT_LST_DSP);
			if(store != null) {
				store.setVal1Val(DbUtils.getDbBoolStr(bBillPdtLstDsp));
			}
		}
	}

	/**
	 * val2 of BILL_PDT_LST_DSP is the delivery variant. An empty value defaults to "Y", that is,
	 * true.
	 */
	public boolean isDeliveryBillPdtLstDsp() {
		String val1_val = getValue(BILL_PDT_LST_DSP, 2);
		if(val1_val.equals("")) val1_val = "Y"; // 기본값으로 사용
		return DbUtils.getBoolean(val1_val);
	}

	public void setDeliveryBillPdtLstDsp(boolean bBillPdtLstDsp) {

		// Because of the "Y" default, calling this with true on an empty val2 queues nothing and
		// the column stays empty. Calling it with false queues an update.
		if (isDeliveryBillPdtLstDsp() != bBillPdtLstDsp) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'BILL_PDT_LST_DSP'");

			// On the first write to an empty val2, its comment column is filled in as well.
			if(getValue(BILL_PDT_LST_DSP, 2).equals("")) cv.put("val2_cmt", DELIVERY_USE_CMT);
			cv.put("val2_val", DbUtils.getDbBoolStr(bBillPdtLstDsp));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(BILL_PDT_LST_DSP);
			if(store != null) {
				store.setVal2Val(DbUtils.getDbBoolStr(bBillPdtLstDsp));
			}
		}
	}

	/**
	 * Reads val1 of BILL_FREE_PDT_DSP, with no default of its own.
	 */
	public boolean isBillFreePdtDsp() {
		return DbUtils.getBoolean(getValue(BILL_FREE_PDT_DSP, 1));
	}

	public void setBillFreePdtDsp(boolean bBillFreePdtDsp) {

		// Same pattern as the other boolean setters: skip if equal, queue an update, then patch
		// val1 in memory.
		if (isBillFreePdtDsp() != bBillFreePdtDsp) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'BILL_FREE_PDT_DSP'");
			cv.put("val1_val", DbUtils.getDbBoolStr(bBillFreePdtDsp));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(BILL_FREE_PDT_DSP);
			if(store != null) {
				store.setVal1Val(DbUtils.getDbBoolStr(bBillFreePdtDsp));
			}
		}
	}

	/**
	 * The delivery variant lives in val2 and defaults to true when empty, like the other delivery
	 * getters.
	 */
	public boolean isDeliveryBillFreePdtDsp() {
		String val1_val = getValue(BILL_FREE_PDT_DSP, 2);
		if(val1_val.equals("")) val1_val = "Y"; // 기본값으로 사용
		return DbUtils.getBoolean(val1_val);
	}

	public void setDeliveryBillFreePdtDsp(boolean bBillFreePdtDsp) {

		if (isDeliveryBillFreePdtDsp() != bBillFreePdtDsp) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'BILL_FREE_PDT_DSP'");
			// val2_cmt is filled only while val2 is still empty, so it is written once.
			if(getValue(BILL_FREE_PDT_DSP, 2).equals("")) cv.put("val2_cmt", DELIVERY_USE_CMT);
			cv.put("val2_val", DbUtils.getDbBoolStr(bBillFreePdtDsp));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(BILL_FREE_PDT_DSP);
			if(store != null) {
				store.setVal2Val(DbUtils.getDbBoolStr(bBillFreePdtDsp));
			}
		}
	}

	/**
	 * Reads val1 of BILL_SUM_PRC_DSP, with no default of its own.
	 */
	public boolean isBillSumPrcDsp() {
		return DbUtils.getBoolean(getValue(BILL_SUM_PRC_DSP, 1));
	}

	public void setBillSumPrcDsp(boolean bBillSumPrcDsp) {

		if (isBillSumPrcDsp() != bBillSumPrcDsp) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'BILL_SUM_PRC_DSP'");
			cv.put("val1_val", DbUtils.getDbBoolStr(bBillSumPrcDsp));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(BILL_SUM_PRC_DSP);
			if(store != null) {
				store.setVal1Val(DbUtils.getDbBoolStr(bBillSumPrcDsp));
			}
		}
	}

	/**
	 * The delivery variant of the sum display lives in val2 and defaults to true when empty.
	 */
	public boolean isDeliveryBillSumPrcDsp() {
		String val1_val = getValue(BILL_SUM_PRC_DSP, 2);
		if(val1_val.equals("")) val1_val = "Y"; // 기본값으로 사용
		return DbUtils.getBoolean(val1_val);
	}

	/**
	 * The misspelled method name is the public name callers use. It writes val2 of
	 * BILL_SUM_PRC_DSP and adds the comment while val2 is empty.
	 */
	public void setDeliberyBillSumPrcDsp(boolean bBillSumPrcDsp) {

		if (isDeliveryBillSumPrcDsp() != bBillSumPrcDsp) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'BILL_SUM_PRC_DSP'");
			if(getValue(BILL_SUM_PRC_DSP, 2).equals("")) cv.put("val2_cmt", DELIVERY_USE_CMT);
			cv.put("val2_val", DbUtils.getDbBoolStr(bBillSumPrcDsp));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(BILL_SUM_PRC_DSP);
			if(store != null) {
				store.setVal2Val(DbUtils.getDbBoolStr(bBillSumPrcDsp));
			}
		}
	}

	/**
	 * Reads val1 of BILL_TBL_USR_DSP.
	 */
	public boolean isBillTblUsrDsp() {
		return DbUtils.getBoolean(getValue(BILL_TBL_USR_DSP, 1));
	}

	public void setBillTblUsrDsp(boolean bBillTblUsrDsp) {

		if (isBillTblUsrDsp() != bBillTblUsrDsp) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'BILL_TBL_USR_DSP'");
			cv.put("val1_val", DbUtils.getDbBoolStr(bBillTblUsrDsp));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(BILL_TBL_USR_DSP);
			if(store != null) {
				store.setVal1Val(DbUtils.getDbBoolStr(bBillTblUsrDsp));
			}
		}
	}

	/**
	 * Reads val1 of BILL_ODR_ODR_DSP.
	 */
	public boolean isBillOdrOdrDsp() {
		return DbUtils.getBoolean(getValue(BILL_ODR_ODR_DSP, 1));
	}

	public void setBillOdrOdrDsp(boolean bBillOdrOdrDsp) {

		if (isBillOdrOdrDsp() != bBillOdrOdrDsp) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'BILL_ODR_ODR_DSP'");
			cv.put("val1_val", DbUtils.getDbBoolStr(bBillOdrOdrDsp));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(BILL_ODR_ODR_DSP);
			if(store != null) {
				store.setVal1Val(DbUtils.getDbBoolStr(bBillOdrOdrDsp));
			}
		}
	}

	/**
	 * Returns "" rather than null when unset, so setBillBtmMsg can call equals on it safely.
	 */
	public String getBillBtmMsg() {
		return getValue(BILL_BTM_MSG, 1);
	}

	public void setBillBtmMsg(String strBillBtmMsg) {

		// The comparison runs before null is mapped to "". Passing null therefore always queues an
		// update, even when the stored message is already empty.
		if (!getBillBtmMsg().equals(strBillBtmMsg)) {

			if(strBillBtmMsg == null) strBillBtmMsg = "";


			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'BILL_BTM_MSG'");
			cv.put("val1_val", strBillBtmMsg);
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(BILL_BTM_MSG);
			if(store != null) {
				store.setVal1Val(strBillBtmMsg);
			}
		}
	}

	/**
	 * Reads val1 of ODR_KCHN_MEMO_DSP.
	 */
	public boolean isOdrKchnMemoDsp() {
		return DbUtils.getBoolean(getValue(ODR_KCHN_MEMO_DSP, 1));
	}

	public void setOdrKchnMemoDsp(boolean bOdrKchnMemoDsp) {

		if (isOdrKchnMemoDsp() != bOdrKchnMemoDsp) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'ODR_KCHN_MEMO_DSP'");
			cv.put("val1_val", DbUtils.getDbBoolStr(bOdrKchnMemoDsp));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(ODR_KCHN_MEMO_DSP);
			if(store != null) {
				store.setVal1Val(DbUtils.getDbBoolStr(bOdrKchnMemoDsp));
			}
		}
	}

	/**
	 * Returns "" when unset. The text is returned as stored, without parsing.
	 */
	public String getOdrTextSz() {
		return getValue(ODR_TEXT_SZ, 1);
	}

	public void setOdrTextSz(String strOdrTextSz) {

		// As with the other string setters, null differs from any stored text here and is then
		// stored as "".
		if (!getOdrTextSz().equals(strOdrTextSz)) {

			if(strOdrTextSz == null) strOdrTextSz ="";

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'ODR_TEXT_SZ'");
			cv.put("val1_val", strOdrTextSz);
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(ODR_TEXT_SZ);
			if(store != null) {
				store.setVal1Val(strOdrTextSz);
			}
		}
	}

	/**
	 * Reads val1 of ODR_ODR_ODR_DSP.
	 */
	public boolean isOdrOdrOdrDsp() {
		return DbUtils.getBoolean(getValue(ODR_ODR_ODR_DSP, 1));
	}

	public void setOdrOdrOdrDsp(boolean bOdrOdrOdrDsp) {

		if (isOdrOdrOdrDsp() != bOdrOdrOdrDsp) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'ODR_ODR_ODR_DSP'");
			cv.put("val1_val", DbUtils.getDbBoolStr(bOdrOdrOdrDsp));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(ODR_ODR_ODR_DSP);
			if(store != null) {
				store.setVal1Val(DbUtils.getDbBoolStr(bOdrOdrOdrDsp));
			}
		}
	}

	/**
	 * Returns true regardless of the stored RCPT_NUM_DSP value.
	 */
	public boolean isRcptNumDsp() {
		return true;
	}

	public void setRcptNumDsp(boolean bRcptNumDsp) {

		// Since the getter is constant, true never queues anything, and false queues a fresh
		// update on every call.
		if (isRcptNumDsp() != bRcptNumDsp) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'RCPT_NUM_DSP'");
			cv.put("val1_val", DbUtils.getDbBoolStr(bRcptNumDsp));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(RCPT_NUM_DSP);
			if(store != null) {
				store.setVal1Val(DbUtils.getDbBoolStr(bRcptNumDsp));
			}
		}
	}

	/**
	 * Reads val1 of RCTP_TEXT_SZ as text. The key spelling differs from the RCPT_ prefix used
	 * elsewhere, and both the query and the where clause use it as written.
	 */
	public String getRctpTextSz() {
		return getValue(RCTP_TEXT_SZ, 1);
	}

	public void setRctpTextSz(String strRctpTextSz) {

		if (!getRctpTextSz().equals(strRctpTextSz)) {

			if(strRctpTextSz == null) strRctpTextSz = "";


			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'RCTP_TEXT_SZ'");
			cv.put("val1_val", strRctpTextSz);
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(RCTP_TEXT_SZ);
			if(store != null) {
				store.setVal1Val(strRctpTextSz);
			}
		}
	}

	/**
	 * Reads val1 of RCPT_CPLX_UNTD_PRINT.
	 */
	public boolean isRcptCplxUntdPrint() {
		return DbUtils.getBoolean(getValue(RCPT_CPLX_UNTD_PRINT, 1));
	}

	public void setRcptCplxUntdPrint(boolean bRcptCplxUntdPrint) {

		if (isRcptCplxUntdPrint() != bRcptCplxUntdPrint) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'RCPT_CPLX_UNTD_PRINT'");
			cv.put("val1_val", DbUtils.getDbBoolStr(bRcptCplxUntdPrint));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(RCPT_CPLX_UNTD_PRINT);
			if(store != null) {
				store.setVal1Val(DbUtils.getDbBoolStr(bRcptCplxUntdPrint));
			}
		}
	}

	/**
	 * Returns "" when unset. Callers interpret the stored text themselves.
	 */
	public String getDftCtgDsp() {
		return getValue(DFT_CTG_DSP, 1);
	}

	public void setDftCtgDsp(String strDftCtgDsp) {

		if (!getDftCtgDsp().equals(strDftCtgDsp)) {

			if(strDftCtgDsp == null) strDftCtgDsp ="";


			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'DFT_CTG_DSP'");
			cv.put("val1_val", strDftCtgDsp);
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(DFT_CTG_DSP);
			if(store != null) {
				store.setVal1Val(strDftCtgDsp);
			}
		}
	}

	/**
	 * Reads val1 of PAY_CLS_RCPT_PRINT.
	 */
	public boolean isPayClsRcptPrint() {
		return DbUtils.getBoolean(getValue(PAY_CLS_RCPT_PRINT, 1));
	}

	public void setPayClsRcptPrint(boolean bPayClsRcptPrint) {

		if (isPayClsRcptPrint() != bPayClsRcptPrint) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'PAY_CLS_RCPT_PRINT'");
			cv.put("val1_val", DbUtils.getDbBoolStr(bPayClsRcptPrint));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(PAY_CLS_RCPT_PRINT);
			if(store != null) {
				store.setVal1Val(DbUtils.getDbBoolStr(bPayClsRcptPrint));
			}
		}
	}

	/**
	 * PRNTR_PPS packs three flags into one row: val1 for this getter, val2 for isPrntrPpsCalc and
	 * val3 for the delivery variant.
	 */
	public boolean isPrntrPpsOdr() {
		return DbUtils.getBoolean(getValue(PRNTR_PPS, 1));
	}

	public void setPrntrPpsOdr(boolean bPrntrPpsOdr) {

		if (isPrntrPpsOdr() != bPrntrPpsOdr) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'PRNTR_PPS'");
			cv.put("val1_val", DbUtils.getDbBoolStr(bPrntrPpsOdr));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(PRNTR_PPS);
			if(store != null) {
				store.setVal1Val(DbUtils.getDbBoolStr(bPrntrPpsOdr));
			}
		}
	}

	/**
	 * Reads val2 of PRNTR_PPS, with no default of its own.
	 */
	public boolean isPrntrPpsCalc() {
		return DbUtils.getBoolean(getValue(PRNTR_PPS, 2));
	}

	public void setPrntrPpsCalc(boolean bPrntrPpsCalc) {

		if (isPrntrPpsCalc() != bPrntrPpsCalc) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'PRNTR_PPS'");
			// Only val2 changes, and the other columns of the same row are left as they are.
			cv.put("val2_val", DbUtils.getDbBoolStr(bPrntrPpsCalc));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(PRNTR_PPS);
			if(store != null) {
				store.setVal2Val(DbUtils.getDbBoolStr(bPrntrPpsCalc));
			}
		}
	}

	/**
	 * val3 of PRNTR_PPS defaults to "Y" when empty, unlike val1 and val2, which have no default.
	 */
	public boolean isPrntrPpsDeliveryCalc() {
		String val3_val = getValue(PRNTR_PPS, 3);
		if(val3_val.equals("")) val3_val = "Y"; // 기본값으로 사용
		return DbUtils.getBoolean(val3_val);
	}

	public void setPrntrPpsDeliveryCalc(boolean bPrntrPpsCalc) {

		if (isPrntrPpsDeliveryCalc() != bPrntrPpsCalc) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'PRNTR_PPS'");

			// The comment for val3 is written only on the first store into an empty column.
			if(getValue(PRNTR_PPS, 3).equals("")) cv.put("val3_cmt", PRNTR_PPS_VAL3_CMT);
			cv.put("val3_val", DbUtils.getDbBoolStr(bPrntrPpsCalc));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(PRNTR_PPS);
			if(store != null) {
				store.setVal3Val(DbUtils.getDbBoolStr(bPrntrPpsCalc));
			}
		}
	}

	/**
	 * Reads val1 of RCPT_STORE_LOGO_DSP.
	 */
	public boolean isRcptStoreLogoDsp() {
		return DbUtils.getBoolean(getValue(RCPT_STORE_LOGO_DSP, 1));
	}

	public void setRcptStoreLogoDsp(boolean bRcptStoreLogoDsp) {

		if (isRcptStoreLogoDsp() != bRcptStoreLogoDsp) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'RCPT_STORE_LOGO_DSP'");
			cv.put("val1_val", DbUtils.getDbBoolStr(bRcptStoreLogoDsp));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(RCPT_STORE_LOGO_DSP);
			if(store != null) {
				store.setVal1Val(DbUtils.getDbBoolStr(bRcptStoreLogoDsp));
			}
		}
	}

	/**
	 * Reads val1 of BILL_DLV_MEMO_DSP.
	 */
	public boolean isBillDlvMemoDsp() {
		return DbUtils.getBoolean(getValue(BILL_DLV_MEMO_DSP, 1));
	}

	public void setBillDlvMemoDsp(boolean bBillDlvMemoDsp) {

		if (isBillDlvMemoDsp() != bBillDlvMemoDsp) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'BILL_DLV_MEMO_DSP'");
			cv.put("val1_val", DbUtils.getDbBoolStr(bBillDlvMemoDsp));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(BILL_DLV_MEMO_DSP);
			if(store != null) {
				store.setVal1Val(DbUtils.getDbBoolStr(bBillDlvMemoDsp));
			}
		}
	}

	/**
	 * Reads val1 of BILL_DLV_USR_DSP.
	 */
	public boolean isBillDlvUsrDsp() {
		return DbUtils.getBoolean(getValue(BILL_DLV_USR_DSP, 1));
	}

	public void setBillDlvUsrDsp(boolean bBillDlvUsrDsp) {

		if (isBillDlvUsrDsp() != bBillDlvUsrDsp) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'BILL_DLV_USR_DSP'");
			cv.put("val1_val", DbUtils.getDbBoolStr(bBillDlvUsrDsp));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(BILL_DLV_USR_DSP);
			if(store != null) {
				store.setVal1Val(DbUtils.getDbBoolStr(bBillDlvUsrDsp));
			}
		}
	}

	/**
	 * Returns "" when unset. The value is text, not a parsed size.
	 */
	public String getBillTextSz() {
		return getValue(BILL_TEXT_SZ, 1);
	}

	public void setBillTextSz(String strBillTextSz) {

		if (!getBillTextSz().equals(strBillTextSz)) {

			if(strBillTextSz == null) strBillTextSz ="";


			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'BILL_TEXT_SZ'");
			cv.put("val1_val", strBillTextSz);
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(BILL_TEXT_SZ);
			if(store != null) {
				store.setVal1Val(strBillTextSz);
			}
		}
	}

	/**
	 * Called only from the constructor when PRINT_ADD_ODR is absent. It queues an insert with all
	 * three flags false and adds a matching map entry so getters agree before commit.
	 */
	private void addPrintAddOdrData() {

		if (m_objUpdateValues == null) {
			m_objUpdateValues = new ArrayList<ContentValues>();
		}

		// make ContentValues
		Calendar cur = TimeDate.getCurCalendar();
		ContentValues cv = new ContentValues();
		cv.put("command", "insert");
		cv.put("table_name", "store_pos_cfg");
		cv.put("pos_uid", m_lPosUid);
		cv.put("pos_cfg_id", PRINT_ADD_ODR);
		cv.put("cfg_nm", PRINT_ADD_ODR_CFG_CMT);
		cv.put("cfg_cmt", PRINT_ADD_ODR_CFG_CMT);
		cv.put("val1_cmt", PRINT_ADD_ODR_VAL1_CMT);
		// The three flags are stored through getDbBoolStr(false), the same encoding the setters
		// use, so the later comparisons round-trip.
		cv.put("val1_val", DbUtils.getDbBoolStr(false));
		cv.put("val2_cmt", PRINT_ADD_ODR_VAL2_CMT);
		cv.put("val2_val", DbUtils.getDbBoolStr(false));
		cv.put("val3_cmt", PRINT_ADD_ODR_VAL3_CMT);
		cv.put("val3_val", DbUtils.getDbBoolStr(false));

		// Only reg_dttm is set. edt_dttm is not part of the insert.
		cv.put("reg_dttm", DbUtils.makeDbDataDttm(cur));
		cv.put("reg_usr_uid", m_lUsrUid);

		m_objUpdateValues.add(cv);

		// The map entry is built from the same constants and timestamp as the queued insert, so
		// the cache matches what commit will write.
		DStorePosCfgData val = new DStorePosCfgData(
			m_lPosUid, PRINT_ADD_ODR, PRINT_ADD_ODR_CFG_CMT, PRINT_ADD_ODR_CFG_CMT,
			PRINT_ADD_ODR_VAL1_CMT, DbUtils.getDbBoolStr(false), PRINT_ADD_ODR_VAL2_CMT, DbUtils.getDbBoolStr(false), PRINT_ADD_ODR_VAL3_CMT, DbUtils.getDbBoolStr(false),
			"", "", DbUtils.makeDbDataDttm(cur), m_lUsrUid, "", 0);

		data.put(PRINT_ADD_ODR, val);
	}

	/**
	 * 주문서 추가 주문 출력 여부
	 * @return
	 */
	public boolean isOdrPrintAddOdr() {
		// An empty value is turned into false here instead of being passed to DbUtils.getBoolean.
		return getValue(PRINT_ADD_ODR, 1).equals("") ? false :DbUtils.getBoolean(getValue(PRINT_ADD_ODR, 1));
	}

	/**
	 * 주문서 추가 주문 출력 여부 설정
	 * @param yn
	 */
	public void setOdrPrintAddOdr(boolean yn) {
		// Writes only val1 of PRINT_ADD_ODR, leaving the bill and delivery flags untouched.
		if(this.isOdrPrintAddOdr() != yn) {
			if(m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}
			// make ContentValues
			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();
			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'PRINT_ADD_ODR'");
			cv.put("val1_val", DbUtils.getDbBoolStr(yn));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);
			m_objUpdateValues.add(cv);
			DStorePosCfgData val = data.get(PRINT_ADD_ODR);
			if(val != null) {
				val.setVal1Val(DbUtils.getDbBoolStr(yn));
			}
		}
	}

	/**
	 * 계산서 추가 주문 내역 별로도 표시 여부
	 * @return
	 */
	public boolean isCalcPrintAddOdr() {
	    // Reads val2 of PRINT_ADD_ODR. An empty value reads as false.
	    return getValue(PRINT_ADD_ODR, 2).equals("") ? false : DbUtils.getBoolean(getValue(PRINT_ADD_ODR, 2));
	}

	/**
	 * 계산서 추가 주문 내역 별로도 표시 여부 설정
	 * @param yn
	 */
	public void setCalcPrintAddrOdr(boolean yn) {
		// The method name spells AddrOdr while the getter uses AddOdr. Callers must use the names
		// as written.
		if(this.isCalcPrintAddOdr() != yn) {
			if(m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}
			// make ContentValues
			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();
			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'PRINT_ADD_ODR'");
			cv.put("val2_val", DbUtils.getDbBoolStr(yn));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);
			m_objUpdateValues.add(cv);
			DStorePosCfgData val = data.get(PRINT_ADD_ODR);
			if(val != null) {
				val.setVal2Val(DbUtils.getDbBoolStr(yn));
			}
		}
	}

	/**
	 * 배달 계산서 추가 주문 내역 별로도 표시 여부 (항상 false)
	 * @return
	 */
	public boolean isDeliveryCalcPrintAddOdr() {
		// Constant false, whatever val3 of PRINT_ADD_ODR holds.
		return false;
	}

	/**
	 * 배달 계산서 추가 주문 내역 별로도 표시 여부 설정
	 * @param yn
	 */
	public void setDeliveryCalcPrintAddrOdr(boolean yn) {
		// With the getter fixed at false, true queues an update on every call and false never
		// queues one.
		if(this.isDeliveryCalcPrintAddOdr() != yn) {
			if(m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}
			// make ContentValues
			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();
			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'PRINT_ADD_ODR'");
			cv.put("val3_val", DbUtils.getDbBoolStr(yn));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);
			m_objUpdateValues.add(cv);
			DStorePosCfgData val = data.get(PRINT_ADD_ODR);
			if(val != null) {
				val.setVal3Val(DbUtils.getDbBoolStr(yn));
			}
		}
	}

    /**
     * 인쇄매수 INIT
     */
    private void addPrintCntData() {

        if (m_objUpdateValues == null) {
			m_objUpdateValues = new ArrayList<ContentValues>();
		}

		// make ContentValues
		Calendar cur = TimeDate.getCurCalendar();
		ContentValues cv = new ContentValues();
		cv.put("command", "insert");
		cv.put("table_name", "store_pos_cfg");
		cv.put("pos_uid", m_lPosUid);
		cv.put("pos_cfg_id", PRINT_CNT);
		cv.put("cfg_nm", PRINT_CNT_CFG_CMT);
		cv.put("cfg_cmt", PRINT_CNT_CFG_CMT);
		cv.put("val1_cmt", PRINT_DELIVERY_CALC_CMT);
		cv.put("val1_val", "1");

		cv.put("reg_dttm", DbUtils.makeDbDataDttm(cur));
		cv.put("reg_usr_uid", m_lUsrUid);

		m_objUpdateValues.add(cv);

        DStorePosCfgData val = new DStorePosCfgData(
            m_lPosUid, PRINT_CNT, PRINT_CNT_CFG_CMT, PRINT_CNT_CFG_CMT,
            PRINT_DELIVERY_CALC_CMT, "1", "", "", "", "",
                "", "", DbUtils.makeDbDataDttm(cur), m_lUsrUid, "", 0);
        // The map entry lets getDeliveryCalcPrintCnt read "1" from the cache before the insert is
        // committed.
        data.put(PRINT_CNT, val);
    }

	/**
	 * 배달 계산서 인쇄 매수
	 * @return
	 */
	public int getDeliveryCalcPrintCnt() {
	    return !getValue(PRINT_CNT, 1).equals("") ? Integer.parseInt(getValue(PRINT_CNT, 1)) : 1;
	}

	/**
	 * 배달 계산서 인쇄 매수 설정
	 * @param cnt
	 */
	public void setDeliveryCalcPrintCnt(int cnt) {
		// The comparison is against the parsed or defaulted value. Example: on an empty column, a
		// call with 1 queues nothing.
		if(this.getDeliveryCalcPrintCnt() != cnt) {
			if(m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}
			// make ContentValues
			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();
			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'PRINT_CNT'");
			// Counts are stored as decimal text through String.valueOf, the same form the getter
			// parses.
			cv.put("val1_val", String.valueOf(cnt));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);
			m_objUpdateValues.add(cv);
			DStorePosCfgData val = data.get(PRINT_CNT);
			if(val != null) {
				val.setVal1Val(String.valueOf(cnt));
			}
		}
	}

    /**
	 * 상단 여백 INIT
	 */
	private void addPrintMarginTopData() {

		if (m_objUpdateValues == null) {
			m_objUpdateValues = new ArrayList<ContentValues>();
		}

		// make ContentValues
		Calendar cur = TimeDate.getCurCalendar();
		ContentValues cv = new ContentValues();
		cv.put("command", "insert");
		cv.put("table_name", "store_pos_cfg");
		cv.put("pos_uid", m_lPosUid);
		cv.put("pos_cfg_id", PRINT_MARGIN_TOP);
		cv.put("cfg_nm", PRINT_MARGIN_TOP_CFG_CMT);
		cv.put("cfg_cmt", PRINT_MARGIN_TOP_CFG_CMT);
		cv.put("val1_cmt", PRINT_DELIVERY_CALC_CMT);
		cv.put("val1_val", "0");

		cv.put("reg_dttm", DbUtils.makeDbDataDttm(cur));
		cv.put("reg_usr_uid", m_lUsrUid);

		m_objUpdateValues.add(cv);

		DStorePosCfgData val = new DStorePosCfgData(
			m_lPosUid, PRINT_MARGIN_TOP, PRINT_MARGIN_TOP_CFG_CMT, PRINT_MARGIN_TOP_CFG_CMT,
			PRINT_DELIVERY_CALC_CMT, "0", "", "", "", "",
				"", "", DbUtils.makeDbDataDttm(cur), m_lUsrUid, "", 0);
		data.put(PRINT_MARGIN_TOP, val);
	}

	 /**
	 * 배달 계산서 상단 여백
	 * @return
	 */
	public int getDeliveryCalcPrintMarginTop() {
	    // An empty value gives 0, matching the seeded value. Non-numeric text makes parseInt
	    // throw.
	    return getValue(PRINT_MARGIN_TOP, 1).equals("") ? 0 : Integer.parseInt(getValue(PRINT_MARGIN_TOP, 1));
	}

	/**
	 * 배달 계산서 상단 여백 설정
	 * @param margin
	 */
	public void setDeliveryCalcPrintMarginTop(int margin) {
		// Same skip-if-equal rule. The margin is stored as decimal text in val1.
		if(this.getDeliveryCalcPrintMarginTop() != margin) {
			if(m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}
			// make ContentValues
			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();
			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'PRINT_MARGIN_TOP'");
			cv.put("val1_val", String.valueOf(margin));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);
			m_objUpdateValues.add(cv);
			DStorePosCfgData val = data.get(PRINT_MARGIN_TOP);
			if(val != null) {
				val.setVal1Val(String.valueOf(margin));
			}
		}
	}

    /**
	 * 하단 여백 INIT
	 */
	private void addPrintMarginBottomData() {

		if (m_objUpdateValues == null) {
			m_objUpdateValues = new ArrayList<ContentValues>();
		}

		// make ContentValues
		Calendar cur = TimeDate.getCurCalendar();
		ContentValues cv = new ContentValues();
		cv.put("command", "insert");
		cv.put("table_name", "store_pos_cfg");
		cv.put("pos_uid", m_lPosUid);
		cv.put("pos_cfg_id", PRINT_MARGIN_BOTTOM);
		cv.put("cfg_nm", PRINT_MARGIN_BOTTOM_CFG_CMT);
		cv.put("cfg_cmt", PRINT_MARGIN_BOTTOM_CFG_CMT);
		cv.put("val1_cmt", PRINT_DELIVERY_CALC_CMT);
		cv.put("val1_val", "1");

		cv.put("reg_dttm", DbUtils.makeDbDataDttm(cur));
		cv.put("reg_usr_uid", m_lUsrUid);

		m_objUpdateValues.add(cv);

		DStorePosCfgData val = new DStorePosCfgData(
			m_lPosUid, PRINT_MARGIN_BOTTOM, PRINT_MARGIN_BOTTOM_CFG_CMT, PRINT_MARGIN_BOTTOM_CFG_CMT,
			PRINT_DELIVERY_CALC_CMT, "1", "", "", "", "",
				"", "", DbUtils.makeDbDataDttm(cur), m_lUsrUid, "", 0);
		data.put(PRINT_MARGIN_BOTTOM, val);
	}

	 /**
	 * 배달 계산서 하단 여백
	 * @return
	 */
	public int getDeliveryCalcPrintMarginBottom() {
	    // An empty value gives 1, matching the seeded value. Other text must parse as an int.
	    return !getValue(PRINT_MARGIN_BOTTOM, 1).equals("") ? Integer.parseInt(getValue(PRINT_MARGIN_BOTTOM, 1)) : 1;
	}

	/**
	 * 배달 계산서 하단 여백 설정
	 * @param margin
	 */
	public void setDeliveryCalcPrintMarginBottom(int margin) {
		// The margin is stored as decimal text in val1 of PRINT_MARGIN_BOTTOM.
		if(this.getDeliveryCalcPrintMarginBottom() != margin) {
			if(m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}
			// make ContentValues
			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();
			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'PRINT_MARGIN_BOTTOM'");
			cv.put("val1_val", String.valueOf(margin));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);
			m_objUpdateValues.add(cv);
			DStorePosCfgData val = data.get(PRINT_MARGIN_BOTTOM);
			if(val != null) {
				val.setVal1Val(String.valueOf(margin));
			}
		}
	}

	/**
	 * val1 of RCPT_CPN_PRINT. The same row also holds the barcode flag in val2 and the print count
	 * in val3.
	 */
	public boolean isRcptCouponPrint() {
		return DbUtils.getBoolean(getValue(RCPT_CPN_PRINT, 1));
	}

	public void setRcptCouponPrint(boolean bRcptCouponPrint) {

		if (isRcptCouponPrint() != bRcptCouponPrint) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'RCPT_CPN_PRINT'");
			cv.put("val1_val", DbUtils.getDbBoolStr(bRcptCouponPrint));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(RCPT_CPN_PRINT);
			if(store != null) {
				store.setVal1Val(DbUtils.getDbBoolStr(bRcptCouponPrint));
			}
		}
	}

	/**
	 * Reads val2 of RCPT_CPN_PRINT, with no default of its own.
	 */
	public boolean isRcptCouponBarcodePrint() {
		return DbUtils.getBoolean(getValue(RCPT_CPN_PRINT, 2));
	}

	public void setRcptCouponBarcodePrint(boolean bRcptCouponBcodePrint) {

		if (isRcptCouponBarcodePrint() != bRcptCouponBcodePrint) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'RCPT_CPN_PRINT'");
			cv.put("val2_val", DbUtils.getDbBoolStr(bRcptCouponBcodePrint));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData store = data.get(RCPT_CPN_PRINT);
			if(store != null) {
				store.setVal2Val(DbUtils.getDbBoolStr(bRcptCouponBcodePrint));
			}
		}
	}

	/**
	 * An empty val3 gives 1. Other text is parsed, and non-numeric text throws.
	 */
	public int getRcptCouponPrintCnt() {
		String val3 = getValue(RCPT_CPN_PRINT, 3);
	    return val3.equals("") ? 1 : Integer.parseInt(val3);
	}

	/**
	 * 쿠폰 인쇄 매수
	 * @param count
	 */
	public void setRcptCouponPrintCnt(int count) {
		// Example: the stored val3 is empty and the call passes 2. The getter returns 1, so "2" is
		// queued into val3 and cached.
		if(this.getRcptCouponPrintCnt() != count) {
			if(m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}
			// make ContentValues
			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();
			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'RCPT_CPN_PRINT'");
			cv.put("val3_val", String.valueOf(count));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);
			m_objUpdateValues.add(cv);
			DStorePosCfgData val = data.get(RCPT_CPN_PRINT);
			if(val != null) {
				val.setVal3Val(String.valueOf(count));
			}
		}
	}

	/**
	 * An empty val1 of RCPT_CPN_MGN gives 0.
	 */
	public int getRcptCouponMgnTop() {
		return getValue(RCPT_CPN_MGN, 1).equals("") ? 0 : Integer.parseInt(getValue(RCPT_CPN_MGN, 1));
	}

	/**
	 * 쿠폰 인쇄 여백 설정
	 * @param margin
	 */
	public void setRcptCouPonMgnTop(int margin) {
		// The method name capitalises "CouPon" while the getter does not. It writes val1 of
		// RCPT_CPN_MGN.
		if(this.getRcptCouponMgnTop() != margin) {
			if(m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}
			// make ContentValues
			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();
			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'RCPT_CPN_MGN'");
			cv.put("val1_val", String.valueOf(margin));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);
			m_objUpdateValues.add(cv);
			DStorePosCfgData val = data.get(RCPT_CPN_MGN);
			if(val != null) {
				val.setVal1Val(String.valueOf(margin));
			}
		}
	}

    /**
     * An empty val2 of RCPT_CPN_MGN gives 1. Otherwise the value is fetched again and parsed.
     */
    public int getRcptCouponMgnBottom() {
        String val2 = getValue(RCPT_CPN_MGN, 2);
	    return val2.equals("") ? 1 : Integer.parseInt(getValue(RCPT_CPN_MGN, 2));
	}

	/**
	 * 쿠폰 인쇄 하단 여백 설정
	 * @param margin
	 */
	public void setRcptCouPonMgnBottom(int margin) {
		// Writes val2 of RCPT_CPN_MGN as decimal text.
		if(this.getRcptCouponMgnBottom() != margin) {
			if(m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}
			// make ContentValues
			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();
			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'RCPT_CPN_MGN'");
			cv.put("val2_val", String.valueOf(margin));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);
			m_objUpdateValues.add(cv);
			DStorePosCfgData val = data.get(RCPT_CPN_MGN);
			if(val != null) {
				val.setVal2Val(String.valueOf(margin));
			}
		}
	}

	/**
	 * Reads val1 of CLS_PRINT1. An empty value reads as false.
	 */
	public boolean isClsCshInOutPrint() {
	    return getValue(CLS_PRINT1, 1).equals("") ? false : DbUtils.getBoolean(getValue(CLS_PRINT1, 1));
	}

	public void setClsCshInOutPrint(boolean bClsCshInOutPrint) {

		if (isClsCshInOutPrint() != bClsCshInOutPrint) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'CLS_PRINT1'");
			cv.put("val1_val", DbUtils.getDbBoolStr(bClsCshInOutPrint));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData val = data.get(CLS_PRINT1);
			if(val != null) {
				val.setVal1Val(DbUtils.getDbBoolStr(bClsCshInOutPrint));
			}
		}
	}

	/**
	 * 정산 비밀번호 체크 여부
	 * @return
	 */
	 public boolean isCalcPwChk() {
	     // Reads val1 of BO_PW_CHK. An empty value reads as false instead of going through
	     // DbUtils.getBoolean.
	     return getValue(BO_PW_CHK, 1).equals("") ? false : DbUtils.getBoolean(getValue(BO_PW_CHK, 1));
	 }

	 public void setCalcPwChk(boolean bCalcPwChk) {

		 if (isCalcPwChk() != bCalcPwChk) {

			 if (m_objUpdateValues == null) {
				 m_objUpdateValues = new ArrayList<ContentValues>();
			 }

			 ContentValues cv = new ContentValues();
			 Calendar cur = TimeDate.getCurCalendar();

			 cv.put("command", "update");
			 cv.put("table_name", "store_pos_cfg");
			 cv.put("where", "pos_cfg_id = 'BO_PW_CHK'");
			 cv.put("val1_val", DbUtils.getDbBoolStr(bCalcPwChk));
			 cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			 cv.put("edt_usr_uid", m_lUsrUid);

			 m_objUpdateValues.add(cv);

			 DStorePosCfgData val = data.get(BO_PW_CHK);
			 if(val != null) {
				 val.setVal1Val(DbUtils.getDbBoolStr(bCalcPwChk));
			 }
		 }
	 }

	 /**
	  * 현금결재 인쇄매수
	  * @return
	  */
	public int getCashRcptPrintCnt() {
	    // Uses TextUtils.isEmpty on the "" / value from getValue. Unset becomes "1", so the result
	    // is 1, and stored text must parse as an int.
	    return Integer.parseInt(TextUtils.isEmpty(getValue(RCPT_PRINT_CNT, 1)) ? "1" : getValue(RCPT_PRINT_CNT, 1));
	}

	public void setCashRcptPrintCnt(int nCashRcptPrintCnt) {

		// Writes only val1 (cash). The card count in val2 of the same row is untouched.
		if (getCashRcptPrintCnt() != nCashRcptPrintCnt) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'RCPT_PRINT_CNT'");
			cv.put("val1_val", String.valueOf(nCashRcptPrintCnt));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData val = data.get(RCPT_PRINT_CNT);
			if(val != null) {
				val.setVal1Val(String.valueOf(nCashRcptPrintCnt));
			}
		}
	}

	 /**
	  * 카드결재인쇄매수
	  * @return
	  */
	public int getCardRcptPrintCnt() {
	    // Reads val2 of RCPT_PRINT_CNT, with the same default of 1 as the cash count.
	    return Integer.parseInt(TextUtils.isEmpty(getValue(RCPT_PRINT_CNT, 2)) ? "1" : getValue(RCPT_PRINT_CNT, 2));
	}

	public void setCardRcptPrintCnt(int nCardRcptPrintCnt) {

		// Writes only val2 (card) of RCPT_PRINT_CNT.
		if (getCardRcptPrintCnt() != nCardRcptPrintCnt) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'RCPT_PRINT_CNT'");
			cv.put("val2_val", String.valueOf(nCardRcptPrintCnt));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData val = data.get(RCPT_PRINT_CNT);
			if(val != null) {
				val.setVal2Val(String.valueOf(nCardRcptPrintCnt));
			}
		}
	}

	/**
	 * Unlike the other setters, this one queues an update without comparing first, so each call
	 * adds a row. Its first parameter is the card count (val2) and its second the cash count
	 * (val1).
	 */
	public void setCardAndCashRcptPrintCnt(int nCardRcptPrintCnt, int nCashRcptPrintCnt)
	{
		if (m_objUpdateValues == null) {
			m_objUpdateValues = new ArrayList<ContentValues>();
		}

		ContentValues cv = new ContentValues();
		Calendar cur = TimeDate.getCurCalendar();

		cv.put("command", "update");
		cv.put("table_name", "store_pos_cfg");
		cv.put("where", "pos_cfg_id = 'RCPT_PRINT_CNT'");
		// Both columns go into one update row, so they are written together.
		cv.put("val1_val", String.valueOf(nCashRcptPrintCnt));
		cv.put("val2_val", String.valueOf(nCardRcptPrintCnt));
		cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
		cv.put("edt_usr_uid", m_lUsrUid);

		m_objUpdateValues.add(cv);

		DStorePosCfgData val = data.get(RCPT_PRINT_CNT);
		if(val != null) {
			val.setVal1Val(String.valueOf(nCashRcptPrintCnt));
			val.setVal2Val(String.valueOf(nCardRcptPrintCnt));
		}
	}

    /**
     * Seeds RCPT_PRINT_CNT when absent. If DStorePos cannot be loaded it returns before creating
     * the queue, so nothing is inserted and no map entry is added.
     */
    private void addRcptPrintCnt(Context context) {

        DStorePos storePos = DStorePos.getInstance(context);
        if(storePos == null) return;

		if (m_objUpdateValues == null) {
			m_objUpdateValues = new ArrayList<ContentValues>();
		}

		// make ContentValues
		Calendar cur = TimeDate.getCurCalendar();
		ContentValues cv = new ContentValues();
		cv.put("command", "insert");
		cv.put("table_name", "store_pos_cfg");
		cv.put("pos_uid", m_lPosUid);
		cv.put("pos_cfg_id", RCPT_PRINT_CNT);
        cv.put("cfg_nm", RCPT_PRINT_CNT_CFG_CMT);
        cv.put("cfg_cmt", RCPT_PRINT_CNT_CFG_CMT);
        cv.put("val1_cmt", RCPT_PRINT_CNT_VAL1_CMT);
        // Cash (val1) starts at "1", while card (val2) takes DStorePos's print count, turned into
        // text by string concatenation.
        cv.put("val1_val", "1");
		cv.put("val2_cmt", RCPT_PRINT_CNT_VAL2_CMT);
		cv.put("val2_val", "" + storePos.getPrintCnt());

		cv.put("reg_dttm", DbUtils.makeDbDataDttm(cur));
		cv.put("reg_usr_uid", m_lUsrUid);

		m_objUpdateValues.add(cv);

        DStorePosCfgData val = new DStorePosCfgData(
            m_lPosUid, RCPT_PRINT_CNT, RCPT_PRINT_CNT_CFG_CMT, RCPT_PRINT_CNT_CFG_CMT,
            RCPT_PRINT_CNT_VAL1_CMT, "1", RCPT_PRINT_CNT_VAL2_CMT, "" + storePos.getPrintCnt(), "", "",
                "", "", DbUtils.makeDbDataDttm(cur), m_lUsrUid, "", 0);
        // The cached entry mirrors the queued insert, so getCashRcptPrintCnt and
        // getCardRcptPrintCnt return the seeded values before commit.
        data.put(RCPT_PRINT_CNT, val);
    }

    /**
     * Returns 10 when val1 of CRM_DFT_DSP_PIC is unset. Otherwise the text is parsed, and
     * non-numeric text throws.
     */
    public int getCrmImgPlayTime() {

        int time = 10;
        String timeStr = getValue(CRM_DFT_DSP_PIC, 1);
        if(!TextUtils.isEmpty(timeStr)) time = Integer.parseInt(timeStr);

        return time;
    }

	/**
	 * CRM 이미지 재생시간
	 * @param time
	 */
	public void setCrmImgPlayTime(int time) {

		// The comparison uses the defaulted value. Example: an unset column with time 10 queues
		// nothing.
		if (this.getCrmImgPlayTime() != time) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'CRM_DFT_DSP_PIC'");
			cv.put("val1_val", String.valueOf(time));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData val = data.get(CRM_DFT_DSP_PIC);
			if(val != null) {
				val.setVal1Val(String.valueOf(time));
			}
		}
	}

    /**
     * Reads val2 of CRM_DFT_DSP_PIC and returns 1 when it is unset.
     */
    public int getCrmImgTransitionEffect() {
        String effStr = getValue(CRM_DFT_DSP_PIC, 2);
        int eff = 1;

        if(!TextUtils.isEmpty(effStr)) eff = Integer.parseInt(effStr);

        return eff;
    }

	/**
	 * CRM 이미지 전환 효과
	 * @param eff
	 */
	public void setCrmImgTransitionEffect(int eff) {

		// Writes val2 of CRM_DFT_DSP_PIC, leaving the play time in val1 unchanged.
		if (getCrmImgTransitionEffect() != eff) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'CRM_DFT_DSP_PIC'");
			cv.put("val2_val", String.valueOf(eff));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData val = data.get(CRM_DFT_DSP_PIC);
			if(val != null) {
				val.setVal2Val(String.valueOf(eff));
			}
		}
	}

	/**
	 * Returns "" when unset, so the setter's equals call never sees null from this side.
	 */
	public String getCrmDftDspTxt() {
		return getValue(CRM_DFT_DSP_TXT, 1);
	}

	/**
	 * CRM 이미지 하단 문구
	 * @param txt
	 */
	public void setCrmDftDspTxt(String txt) {

		// The length check runs before the comparison, so a text the check rejects throws
		// IllegalArgumentException even when it equals the stored value, and nothing is queued.
		if(!DbUtils.isValidVarTypeLen(txt, 108)) {
			throw new IllegalArgumentException("input length is not valid!!!");
		}

		if (!getCrmDftDspTxt().equals(txt)) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'CRM_DFT_DSP_TXT'");
			// Unlike the other string setters, the text is stored as given, with no null-to-""
			// mapping.
			cv.put("val1_val", txt);
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData val = data.get(CRM_DFT_DSP_TXT);
			if(val != null) {
				val.setVal1Val(txt);
			}
		}
	}

	/**
	 * Reads val2 of CRM_DFT_DSP_TXT and returns 2 when it is unset.
	 */
	public int getCrmDftDspTxtSize() {
		String size = getValue(CRM_DFT_DSP_TXT, 2);
		int sz = 2;

		if(!TextUtils.isEmpty(size)) sz = Integer.parseInt(size);

		return sz;
	}

	 /**
	 * CRM 하단 문구 문자 크기
	 * @param size
	 */
	public void setCrmDftDspTxtSize(int size) {

		// Writes val2 of CRM_DFT_DSP_TXT as decimal text.
		if (this.getCrmDftDspTxtSize() != size) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'CRM_DFT_DSP_TXT'");
			cv.put("val2_val", String.valueOf(size));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData val = data.get(CRM_DFT_DSP_TXT);
			if(val != null) {
				val.setVal2Val(String.valueOf(size));
			}
		}
	}

	/**
	 * An unset val3 yields the literal "FFFFFFFF". Stored text is returned as is, not validated.
	 */
	public String getCrmDftDspTxtColor() {
		String color = getValue(CRM_DFT_DSP_TXT, 3);
		return !TextUtils.isEmpty(color) ? color : "FFFFFFFF";
	}

	/**
	 * CRM 하단 문구 글자 색상
	 * @param color 8자리 hex code
	 */
	public void setCrmDftDspTxtColor(String color) {

		// The colour is compared and stored as given. A null argument differs from any getter
		// result, so it queues an update with a null val3.
		if (!getCrmDftDspTxtColor().equals(color)) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'CRM_DFT_DSP_TXT'");
			cv.put("val3_val", color);
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData val = data.get(CRM_DFT_DSP_TXT);
			if(val != null) {
				val.setVal3Val(color);
			}
		}
	}

	/**
	 * Reads val4 of CRM_DFT_DSP_TXT and returns 5 when it is unset. Other text must parse as an
	 * int.
	 */
	public int getCrmDftDspTxtPosition() {
		String pos = getValue(CRM_DFT_DSP_TXT, 4);
		return !TextUtils.isEmpty(pos) ? Integer.parseInt(pos) : 5;
	}

	/**
	 * CRM 하단 문구 위치
	 * @param position
	 */
	public void setCrmDftDspTxtPosition(int position) {

		// Writes val4 of CRM_DFT_DSP_TXT, the only setter in this class that touches the fourth
		// column.
		if (this.getCrmDftDspTxtPosition() != position) {

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'CRM_DFT_DSP_TXT'");
			cv.put("val4_val", String.valueOf(position));
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData val = data.get(CRM_DFT_DSP_TXT);
			if(val != null) {
				val.setVal4Val(String.valueOf(position));
			}
		}
	}

	/**
	 * 프린트시 합계 위치
	 * @return
	 */
	public String getPrintSumPos() {
		// Returns "" when unset, without applying the "2" used by the setter for null.
		return getValue(RCPT_SUM_PRINT_PST, 1);
	}

	/**
	 * 프린트시 합계 위치 설정 (null 이면 "2")
	 * @param strPrintSumPos
	 */
	public void setPrintSumPos(String strPrintSumPos) {

		if (!getPrintSumPos().equals(strPrintSumPos)) {

			// Null is compared first (always unequal) and then stored as "2", unlike the other
			// string setters, which map null to "".
			if(strPrintSumPos == null) strPrintSumPos = "2";


			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'RCPT_SUM_PRINT_PST'");
			cv.put("val1_val", strPrintSumPos);
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData val = data.get(RCPT_SUM_PRINT_PST);
			if(val != null) {
				val.setVal1Val(strPrintSumPos);
			}
		}
	}

	/**
	 * 프린터 통신시 사용하는 COMPORT 포트 리턴
	 * @return
	 */
	public String getRcpPrintComport() {
		// Returns val1 of RCPT_PRINT_CFG as text, or "" when unset.
		return getValue(RCPT_PRINT_CFG, 1);
	}

	/**
	 * 프린터 통신시 사용하는 COMPORT 포트 설정
	 * @param strComport
	 */
	public void setRcpPrintComport(String strComport) {

		if (!getRcpPrintComport().equals(strComport)) {

			// Null becomes "" after the comparison, so passing null always queues an update.
			if(strComport == null) strComport = "";

			if (m_objUpdateValues == null) {
				m_objUpdateValues = new ArrayList<ContentValues>();
			}

			ContentValues cv = new ContentValues();
			Calendar cur = TimeDate.getCurCalendar();

			cv.put("command", "update");
			cv.put("table_name", "store_pos_cfg");
			cv.put("where", "pos_cfg_id = 'RCPT_PRINT_CFG'");
			cv.put("val1_val", strComport);
			cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			cv.put("edt_usr_uid", m_lUsrUid);

			m_objUpdateValues.add(cv);

			DStorePosCfgData val = data.get(RCPT_PRINT_CFG);
			if(val != null) {
				val.setVal1Val(strComport);
			}
		}
	}

	/**
	 * 테이블없는주문 사용 여부
	 * @return
	 */
	 public boolean isOutOdr() {
	     // Reads val1 of OUT_ODR. An empty value reads as false.
	     return getValue(OUT_ODR, 1).equals("") ? false : DbUtils.getBoolean(getValue(OUT_ODR, 1));
	 }

	 /**
	  * 테이블없는주문 사용 여부
	  * @param isUse
	  */
	 public void setOutOdr(boolean isUse) {
		 // Writes val1 of OUT_ODR only when it differs from the current value, then patches the
		 // cache.
		 if (isOutOdr() != isUse) {
			 if (m_objUpdateValues == null) {
				 m_objUpdateValues = new ArrayList<ContentValues>();
			 }
			 ContentValues cv = new ContentValues();
			 Calendar cur = TimeDate.getCurCalendar();
			 cv.put("command", "update");
			 cv.put("table_name", "store_pos_cfg");
			 cv.put("where", "pos_cfg_id = 'OUT_ODR'");
			 cv.put("val1_val", DbUtils.getDbBoolStr(isUse));
			 cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			 cv.put("edt_usr_uid", m_lUsrUid);
			 m_objUpdateValues.add(cv);
			 DStorePosCfgData val = data.get(OUT_ODR);
			 if(val != null) {
				 val.setVal1Val(DbUtils.getDbBoolStr(isUse));
			 }
		 }
	 }

	 /**
	  * Reads val1 of RCV_ODR_NUM_PRINT. An empty value reads as false, and the method name uses
	  * "Rsv" while the key uses "RCV".
	  */
	 public boolean isRsvOdrNumPrint() {
		 return getValue(RCV_ODR_NUM_PRINT, 1).equals("") ? false : DbUtils.getBoolean(getValue
			 (RCV_ODR_NUM_PRINT, 1));
	 }

	 public void setRsvOdrNumPrint(boolean isUse) {
		 // Queues an update of val1 of RCV_ODR_NUM_PRINT only on a change.
		 if (isRsvOdrNumPrint() != isUse) {
			 if (m_objUpdateValues == null) {
					m_objUpdateValues = new ArrayList<ContentValues>();
				}
			 ContentValues cv = new ContentValues();
			 Calendar cur = TimeDate.getCurCalendar();
			 cv.put("command", "update");
			 cv.put("table_name", "store_pos_cfg");
			 cv.put("where", "pos_cfg_id = 'RCV_ODR_NUM_PRINT'");
			 cv.put("val1_val", DbUtils.getDbBoolStr(isUse));
			 cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			 cv.put("edt_usr_uid", m_lUsrUid);
			 m_objUpdateValues.add(cv);
			 DStorePosCfgData val = data.get(RCV_ODR_NUM_PRINT);
			 if(val != null) {
				 val.setVal1Val(DbUtils.getDbBoolStr(isUse));
			 }
		 }
	 }

	 /**
	  * 매장에서 배달영수증 출력
	  * @return true - 매장에서배달영수증출력  false 배달지에서 배달영수증출력
	  */
	 public boolean isBillDlvBrnDsp() {
		 // An empty val1 of BILL_DLV_BRN_DSP reads as false, which selects the delivery-site
		 // printing case described above.
		 return getValue(BILL_DLV_BRN_DSP, 1).equals("") ? false : DbUtils.getBoolean(getValue(BILL_DLV_BRN_DSP, 1));
	 }

	/**
	 * 매장에서 배달영수증 출력 여부
	 * @param isUse true - 매장에서배달영수증출력  false 배달지에서 배달영수증출력
	 */
	 public void setBillDlvBrnDsp(boolean isUse) {
		 // Queues an update of val1 of BILL_DLV_BRN_DSP only on a change, then patches the cached
		 // entry.
		 if (isBillDlvBrnDsp() != isUse) {
			 if (m_objUpdateValues == null) {
					m_objUpdateValues = new ArrayList<ContentValues>();
				}
			 ContentValues cv = new ContentValues();
			 Calendar cur = TimeDate.getCurCalendar();
			 cv.put("command", "update");
			 cv.put("table_name", "store_pos_cfg");
			 cv.put("where", "pos_cfg_id = 'BILL_DLV_BRN_DSP'");
			 cv.put("val1_val", DbUtils.getDbBoolStr(isUse));
			 cv.put("edt_dttm", DbUtils.makeDbDataDttm(cur));
			 cv.put("edt_usr_uid", m_lUsrUid);
			 m_objUpdateValues.add(cv);
			 DStorePosCfgData val = data.get(BILL_DLV_BRN_DSP);
			 if(val != null) {
				 val.setVal1Val(DbUtils.getDbBoolStr(isUse));
			 }
		 }
	 }


}
