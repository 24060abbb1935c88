/*
 * Downloads changed server tables into the local database and prints reserved orders, driven by
 * messages posted to the handler from getHandler. A down-sync message stores a list of table names
 * and reads the last down-sync time from the local DB. The server is then asked for the tables
 * changed since that time, and each table is restored one request at a time, with a status record
 * kept per restore. When the table list runs out, the state becomes 2 and the listener gets event
 * 1. A later updateSyncData call writes the data locally and reports the status records back to
 * the server. Progress is kept in the shared InterruptState value, where 0 and 2 let a new sync
 * start, 1 means restoring and 3 means applying.
 */
package com.skt.myshop.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqGetDbSyncDownDttm;
import com.skt.myshop.commondb.request.DbReqGetOdrList;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.request.DbReqSetDbSyncDown;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commonui.interfaces.IInterruptEventListener;
import com.skt.myshop.commonui.manager.DBManager;
import com.skt.myshop.commonui.manager.PrintOrderListManager;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdDataRestoreData;
import com.skt.myshop.dataprotocols.myshop.data.ProdDataTableData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.DataRestoreStateRequestVoList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.Table;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.manager.state.InterruptState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterruptManager implements IDataTransferListener {
    /**
     * Request ids passed to DB requests; they come back as msg.what in DBResponseHandler and
     * select the case in the response methods.
     */
    private static final int DB_REQ_SET_DB_SYNC = 100100;
    private static final int DB_REQ_SET_DB_SYNC_DOWN_DTTM = 100101;
    /**
     * Number of extra attempts after a server error, so one sync list gets at most three tries:
     * m_retryCnt goes 0 to 1, then 1 to 2, and at 2 the sync gives up.
     */
    private static final int DOWN_SYNC_RETRY_CNT_MAX = 2;

    private static InterruptManager m_instance = null;
    private Handler m_handler = null;

    /**
     * Table names for the current sync, sent with postDataTable.
     */
    private ArrayList<String> m_syncTblList = new ArrayList<>();
    /**
     * Table names that arrived while a sync was running (state 1 or 3); checkAnotherSync moves
     * them into m_syncTblList and restarts.
     */
    private ArrayList<String> m_syncImsiTblList = new ArrayList<>();

    private Context m_context = null;
    private DBResponseHandler m_DBResponseHandler = null;

    /**
     * Last down-sync time read from the DB; sent both with the table query and with each restore
     * request.
     */
    private String m_strDownSyncDttm = "";
    /**
     * Tables still to restore; index 0 is always the one in flight, and it is removed when its
     * restore answer arrives.
     */
    private ArrayList<Table> m_arrTables = null;
    private IInterruptEventListener m_syncEvtListener = null;

    private int m_retryCnt = 0;
    /**
     * One status record per finished restore, created with sts "N" and set to "Y" once the local
     * write is known to have succeeded.
     */
    private ArrayList<DataRestoreStateRequestVoList> m_arrState = new ArrayList<>();
    /**
     * Table whose restore is in flight; it is cleared once its status record is made.
     */
    private Table m_dataTable = null;

    /**
     * Lazily created single instance; synchronized so that two threads cannot each create one.
     */
    public static synchronized InterruptManager getInstance() {
        if (m_instance == null) {
            m_instance = new InterruptManager();
        }
        return m_instance;
    }

    public void setListener(Context context, IInterruptEventListener listener) {
        m_context = context;
        m_syncEvtListener = listener;
    }

    public Handler getHandler() {
        if (m_handler == null) {
            makeHandler();
        }
        return m_handler;
    }

    private void makeHandler() {
        // The no-argument Handler binds to the Looper of the thread that first calls getHandler,
        // so messages run there.
        m_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 1 carries a JSON table list and what 2 carries a sale uid as a string.
                if (msg.what == 1) {
                    Trace.Debug("handleMessage :  InterruptMsgData.SYNC_MSG_TYPE_DOWNSYNC");
                    setSyncList((String) msg.obj);

                    // In state 1 or 3 setSyncList only stores the list as pending, and no new
                    // request is started here.
                    if (InterruptState.getState() == 0 || InterruptState.getState() == 2) {
                        getSyncDttm();
                    }
                } else if (msg.what == 2) {
                    Trace.Debug("handleMessage :  InterruptMsgData.SYNC_MSG_TYPE_PREORDER");
                    printRsv((String) msg.obj);
                }
            }
        };
    }

    /**
     * Resets everything to a free state; m_arrState and m_arrTables are left as they are until the
     * next table answer clears them.
     */
    private void initSyncInfo() {
        m_retryCnt = 0;
        m_syncTblList.clear();
        m_syncImsiTblList.clear();
        InterruptState.setState(0);
    }

    /**
     * True after every table has been restored but before updateSyncData has applied the data.
     */
    public boolean needUpdate() {
        return (InterruptState.getState() == 2);
    }

    public void setExSyncComplete() {
        initSyncInfo();
    }

    /**
     * Synchronized because it can be reached from more than one caller; expects JSON shaped as
     * {"tblNmList":[{"tblNm":...}, ...]}.
     */
    private synchronized void setSyncList(String strJson) {
        Trace.Debug("++ SyncManager.setSyncList json data : " + strJson);
        ArrayList<String> syncTblList;
        if (InterruptState.getState() == 0 || InterruptState.getState() == 2) {
            m_retryCnt = 0;
            syncTblList = m_syncTblList;
        } else {
            // a sync is running: keep the new list for afterwards
            syncTblList = m_syncImsiTblList;
        }
        // The chosen list is cleared before parsing, so a JSON error partway through leaves only
        // the names read before it.
        syncTblList.clear();
        try {
            JSONArray tableList = new JSONObject(strJson).getJSONArray("tblNmList");

            for (int i = 0; i < tableList.length(); i++) {
                syncTblList.add(tableList.getJSONObject(i).getString("tblNm"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets state 3 so that down-sync messages arriving during the write go to the pending list;
     * the result comes back through DB_REQ_SET_DB_SYNC.
     */
    public void updateSyncData() {
        InterruptState.setState(3);

        DbReqSetDbSyncDown dbSyncDown = new DbReqSetDbSyncDown(m_context, DB_REQ_SET_DB_SYNC, getDBHandler(), false);
        DBManager.getInstance(m_context).requestDBData(dbSyncDown);
    }

    private void getSyncDttm() {
        DbReqGetDbSyncDownDttm reqDBSyncDownDttm = new DbReqGetDbSyncDownDttm(m_context, DB_REQ_SET_DB_SYNC_DOWN_DTTM, getDBHandler());
        DBManager.getInstance(m_context).requestDBData(reqDBSyncDownDttm);
    }

    /**
     * Called on the DB handler's thread for successful DB requests; retObj depends on the request
     * id.
     */
    protected void onResponseDBHandleMsg(int reqId, Object retObj) {
        Trace.Debug("++ SyncManager.onResponseDBHandleMsg ");
        switch (reqId) {
            case DB_REQ_SET_DB_SYNC_DOWN_DTTM:
                Trace.Debug(">> case DB_REQ_SET_DB_SYNC_DOWN_DTTM ");
                m_strDownSyncDttm = retObj.toString();
                Trace.Debug(">> m_strDownSyncDttm = " + m_strDownSyncDttm);
                // Starts the server side of the sync; the answer arrives in onResponseData as
                // ID_DATA_TABLE.
                DataManager.getInstance().postDataTable("S", m_strDownSyncDttm, m_syncTblList, this);
                break;
            case DB_REQ_SET_DB_SYNC:
                Trace.Debug(">> case DB_REQ_SET_DB_SYNC ");
                InterruptState.setState(0);

                // Null entries are removed in place, with i stepped back so the next element is
                // not skipped; every remaining record is marked "Y" before it is sent.
                if (m_arrState.size() > 0) {
                    DataRestoreStateRequestVoList state;
                    for (int i = 0; i < m_arrState.size(); i++) {
                        state = m_arrState.get(i);

                        if (state == null) {
                            m_arrState.remove(i);
                            i--;
                            continue;
                        }
                        state.setSts("Y");
                    }
                    DataManager.getInstance().postDataRestoreState(m_arrState, this);
                }

                // Sets a flag in stored app settings that the product data has changed.
                DbConfig.AppInfo.setBoolean(m_context, "PDT_CHANGED", true);

                if (m_syncEvtListener != null) {
                    m_syncEvtListener.onDownSyncSuccess();
                }

                // If a list came in during the write, it starts the next sync straight away.
                checkAnotherSync();
                break;
            default:
                break;
        }
    }

    /**
     * On a failed local write, obj may hold the log uids that were still written; only the
     * matching status records are marked "Y".
     */
    protected void onResponseDBHandleMsgError(int reqId, int errorCode, Object obj) {
        Trace.Debug("++ SyncManager.onDatabaseError(%d)", reqId);
        Trace.printBugTraceFileLog("SyncManager.onDatabaseError(" + errorCode + ")");
        switch (reqId) {
            case DB_REQ_SET_DB_SYNC:
                Trace.Debug(">> case DB_REQ_SET_DB_SYNC ");
                int nSize;

                if (obj != null) {
                    ArrayList<String> arrSuccessTable;
                    arrSuccessTable = (ArrayList<String>) obj;
                    nSize = m_arrState.size();

                    for (int i = 0; i < nSize; i++) {
                        DataRestoreStateRequestVoList state = m_arrState.get(i);

                        int nSuccessSize = arrSuccessTable.size();

                        // Stops early once every reported uid has been matched, since each match
                        // is removed from the list.
                        if (nSuccessSize <= 0) {
                            break;
                        }

                        for (int j = 0; j < nSuccessSize; j++) {
                            String strLogUid = arrSuccessTable.get(j);
                            if (state.getDataSyncDnLogUid().equalsIgnoreCase(strLogUid)) {
                                state.setSts("Y");
                                // Removing the match means one reported uid can mark at most one
                                // status record.
                                arrSuccessTable.remove(j);
                                break;
                            }
                        }
                    }
                }

                if (m_arrState.size() > 0) {
                    DataManager.getInstance().postDataRestoreState(m_arrState, this);
                }

                // The sync is not retried after a DB write error; the listener is told of the
                // error and the state returns to 0.
                initSyncInfo();

                if (m_syncEvtListener != null) {
                    m_syncEvtListener.onDownSyncError();
                }
                break;
            default:
        }
    }

    /**
     * DB 결과 핸들러
     */
    @SuppressLint("HandlerLeak")
    private class DBResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // arg1 of -1 marks an error reply, with the error code in arg2; any other value is a
            // success.
            if (msg.arg1 == -1) {
                onResponseDBHandleMsgError(msg.what, msg.arg2, msg.obj);
            } else {
                onResponseDBHandleMsg(msg.what, msg.obj);
            }
        }
    }

    public Handler getDBHandler() {
        if (m_DBResponseHandler == null) {
            m_DBResponseHandler = new DBResponseHandler();
        }
        return m_DBResponseHandler;
    }

    @Override
    public void onResponseData(int nDataID, Data objResData) {
        Trace.Debug("++ SyncManager.onResponseData()");
        ProdDataTableData resData;
        ProdDataRestoreData data;

        switch (nDataID) {
            case Prot.ID_DATA_TABLE:
                Trace.Debug(">> ID_PROD_DATA_TABLE");
                resData = (ProdDataTableData) objResData;

                // A new table answer starts a fresh restore pass, so the old table list and status
                // records are dropped.
                if (m_arrTables != null) {
                    m_arrTables.clear();
                    m_arrTables = null;
                }

                m_arrState.clear();
                m_arrTables = resData.getTableList();

                Trace.Debug("++ m_arrTables = [%s]", m_arrTables);

                // An empty or missing table list restores nothing, and the state is not changed
                // here.
                if (m_arrTables != null && m_arrTables.size() > 0) {
                    nextDataRestore(false);
                }
                break;
            case Prot.ID_DATA_RESTORE:
                Trace.Debug(">> ID_PROD_DATA_RESTORE");
                // m_dataTable is null if no restore was sent; then no status record is made, yet
                // the head table is still removed.
                if (m_dataTable != null) {
                    String strRestoreUid = m_dataTable.getDataResotreUid();

                    data = (ProdDataRestoreData) objResData;
                    DataRestoreStateRequestVoList state = new DataRestoreStateRequestVoList();
                    state.setDataSyncDnLogUid(data.getDataSyncDnLogUid());
                    state.setDataRestoreUid(strRestoreUid);
                    state.setSts("N");
                    state.setTblCd("S");
                    m_arrState.add(state);
                    m_dataTable = null;
                }
                // Example with tables [A, B]: A is restored on the first pass; this call removes A
                // and sends B; the next answer removes B, the list is empty, and the state becomes
                // 2.
                nextDataRestore(true);
                break;
        }
    }

    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
        Trace.Debug("++ SyncManager.onResponseError(" + nDataID + ", " + nError + ", " + strErrorMsg + ")");
        Trace.printBugTraceFileLog("++ SyncManager.onResponseError(" + nDataID + ", " + nError + ", " + strErrorMsg + ")");

        // Errors from reporting restore status are only logged; any other server error restarts
        // the whole sync from the time query.
        if (nDataID != Prot.ID_DATA_RESTORE_STATE) {
            if (m_retryCnt < DOWN_SYNC_RETRY_CNT_MAX) {
                m_retryCnt++;
                InterruptState.setState(0);
                getSyncDttm();
            } else {
                initSyncInfo();

                if (m_syncEvtListener != null) {
                    m_syncEvtListener.onDownSyncError();
                }
            }
        }
    }

    @Override
    public void onFatalError(int nError, String strErrorMsg) {
        Trace.Debug("++ SyncManager.onFatalError(" + nError + "," + strErrorMsg + ")");
        Trace.printBugTraceFileLog("SyncManager.onFatalError(" + nError + "," + strErrorMsg + ")");

        initSyncInfo();

        if (m_syncEvtListener != null) {
            m_syncEvtListener.onDownSyncError();
        }
    }

    /**
     * isPrevRemove is false for the first table of a pass and true after each restore answer,
     * which removes the finished head table.
     */
    private void nextDataRestore(boolean isPrevRemove) {
        Trace.Debug("++ SyncManager.nextDataRestore(%s)", isPrevRemove);
        // A pending list takes priority: the current pass stops and a new sync starts with the
        // newer table names.
        if (!checkAnotherSync()) {
            if (isPrevRemove) {
                m_arrTables.remove(0);
                if (m_arrTables.size() == 0) {
                    m_retryCnt = 0;
                    // Retries reset here because this pass is finished; the data waits in state 2
                    // until updateSyncData.
                    InterruptState.setState(2);
                    if (m_syncEvtListener != null) {
                        m_syncEvtListener.onReceiveEvent(1, null);
                    }
                    return;
                }
            }

            String strTableName;
            String strRestoreUid;

            // Index 0 is sent and remembered in m_dataTable so that its answer can be paired with
            // its restore uid.
            m_dataTable = m_arrTables.get(0);
            strTableName = m_dataTable.getTblNm();
            strRestoreUid = m_dataTable.getDataResotreUid();

            Trace.Debug(">> strTableName = " + strTableName);
            Trace.Debug(">> strRestoreUid = " + strRestoreUid);
            InterruptState.setState(1);
            DataManager.getInstance().postDataRestore(strTableName, strRestoreUid, "S", m_strDownSyncDttm, this);
        }
    }

    /**
     * Returns true when it has started a new sync, so the caller must not go on with its own step.
     */
    private boolean checkAnotherSync() {
        Trace.Debug("++ SyncManager.checkAnotherSync");

        if (m_syncImsiTblList != null && m_syncImsiTblList.size() > 0) {
            Trace.Debug(">> another sync list exist");
            m_syncTblList.clear();
            m_syncTblList.addAll(m_syncImsiTblList);
            m_syncImsiTblList.clear();

            // The state is reset so that the restarted sync takes its list from m_syncTblList and
            // not the pending list.
            InterruptState.setState(0);
            getSyncDttm();
            return true;
        } else {
            Trace.Debug(">> another sync list not exist");
            return false;
        }
    }

    /**
     * Reads the sale and its orders with blocking execute calls on the handler's thread, prints
     * them to the kitchen printer, and then notifies the listener.
     */
    private void printRsv(String strSaleUid) {
        // Long.valueOf throws NumberFormatException for a string that is not a number, and nothing
        // here catches it.
        long saleUid = Long.valueOf(strSaleUid);

        DSale sale = new DbReqGetSale(m_context, -1, saleUid, null).execute();
        ArrayList<DOdr> odrList = new DbReqGetOdrList(m_context, -1, saleUid, null).execute();
        PrintOrderListManager.getInstance(m_context).printKitchenOrderList(true, "", odrList, null, null, sale.getCstMemo(), 0, saleUid, sale.getRcvOdrNum());

        if (m_syncEvtListener != null) {
            m_syncEvtListener.onRsvReceived();
        }
    }
}
