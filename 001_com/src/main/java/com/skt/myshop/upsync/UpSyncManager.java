/*
 * Runs a background upload loop that sends locally queued sync data to the server and removes it
 * once the server accepts it. A single instance of this Thread runs a Looper whose Handler
 * performs one upload pass per message 0. Each pass reads the restore date-time and the pending
 * data from the database, then calls DataManager.requestDataSyncUp. The response callback
 * schedules the next pass with a delay based on the outcome. A ContentObserver on
 * DbConst.CONTENT_URI brings the next pass forward when the database changes. The two flags
 * m_isInRequest and m_isInEmptyRetry decide when it may do so.
 */
package com.skt.myshop.upsync;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.util.ClientLogger;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.assist.util.UtilTo;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqGetDbSyncRestoreDttm;
import com.skt.myshop.commondb.request.DbReqGetDbSyncUp;
import com.skt.myshop.commondb.request.DbReqSetDbSyncUpResult;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.INetReponseHandler;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBase;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.PublicKey;

public class UpSyncManager extends Thread {
    /**
     * Passed to DbReqGetDbSyncUp together with the request id when reading the pending upload
     * data.
     */
    private static final int REQ_BODY_LENGTH = 8192;

    // DEFINE DB REQUEST TYPE
    private static final int DB_REQ_GET_UP_SYNC = 500000;
    /**
     * Request ids handed to the database request objects; each helper method uses its own.
     */
    private static final int DB_REQ_SET_DELETE_UP_SYNC = 500001;
    private static final int DB_REQ_SET_DOWN_SYNC_DTTM = 500002;

    /**
     * 60 × 1000 = 60 000 ms, the wait after empty data, a missing POS token or a network failure;
     * 5 × 60 × 1000 = 300 000 ms after a server-side failure.
     */
    private static final long SYNC_EMPTY_RETRY_TIME = 60 * 1000;
    private static final long SYNC_FAIL_RETRY_TIME = 5 * 60 * 1000;

    /**
     * Outcome codes of one request, computed in the response callback to choose the next delay;
     * SYNC_RESULT_NONE remains only if an exception interrupts classification.
     */
    private static final int SYNC_NET_FAIL = 3;
    private static final int SYNC_RESULT_FAIL = 2;
    private static final int SYNC_RESULT_OK = 1;
    private static final int SYNC_RESULT_NONE = 0;

    // DEFINE DELAY TIME
    private static final long SYNC_RETRY_SEC = 60;
    /**
     * sendNextMessage passes its argument as milliseconds, so this value gives a 60 ms delay after
     * a successful upload.
     */
    private static final long SYNC_RETRY_TIME = SYNC_RETRY_SEC;

    /**
     * Set once by getInstance and never cleared in the code shown.
     */
    private static UpSyncManager m_settopMgr = null; // Settop Manager
    private Handler m_handler = null; // Handler
    private ContentObserver m_objContentObserver = null;
    /**
     * True from the start of a pass until the network callback runs; a Handler message arriving
     * meanwhile is dropped.
     */
    private boolean m_isInRequest = false;
    /**
     * True while waiting out the 60 000 ms delay after a failed or unclassified request; it stops
     * the observer from shortening that delay.
     */
    private boolean m_isInEmptyRetry = false;

    private UpSyncManager() {

    }

    /**
     * Synchronized so two callers cannot create and start two threads; m_handler is still null
     * until the new thread's run has called makeHandler.
     */
    public synchronized static UpSyncManager getInstance() {
        Trace.DebugDB(">> UpSyncManager.getInstance()");

        if (m_settopMgr == null) {
            m_settopMgr = new UpSyncManager();
            m_settopMgr.start();
        }

        Trace.DebugDB("--  UpSyncManager.getInstance() return");

        return m_settopMgr;
    }

    /**
     * Both removals are null-checked because exit can be called before run has created the
     * observer or the handler.
     */
    public void exit() {
        Trace.DebugDB(">> UpSyncManager.exit()");

        if (m_objContentObserver != null) {
            UpSyncService.getService().getContentResolver().unregisterContentObserver(m_objContentObserver);
        }

        // Quitting the Looper makes Looper.loop in run return, which ends this thread.
        if (m_handler != null) {
            m_handler.getLooper().quit();
        }

        Trace.DebugDB("-- UpSyncManager.exit() return");
    }

    /**
     * Returns null until run has reached makeHandler on the worker thread, so callers must check
     * for null.
     */
    public Handler getHandler() {
        Trace.DebugDB(">> UpSyncManager.getHandler()");

        return m_handler;
    }

    @Override
    public void run() {
        Trace.DebugDB(">> UpSyncManager.run()");

        Thread.currentThread().setName("settop");

        // Must come before makeHandler, because the no-argument Handler constructor binds to the
        // Looper of the current thread.
        Looper.prepare();

        Trace.DebugDB("++ UpSyncManager.run() Looper.prepare()");

        // Creates the Handler and queues the first pass with no delay; that pass is handled only
        // once Looper.loop starts below.
        makeHandler();

        if (m_objContentObserver == null) {
            // Created with a null Handler, so onChange is not delivered through this thread's
            // Looper.
            m_objContentObserver = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    // A change during a request or an empty-retry wait is ignored. Otherwise the
                    // pending pass is replaced by one 61 ms later. After a server failure this
                    // flag is false, so a change cuts the 300 000 ms wait to 61 ms.
                    if (!m_isInEmptyRetry && !m_isInRequest) {
                        UpSyncManager.this.sendNextMessage(SYNC_RETRY_TIME + 1);
                    }
                }
            };
            // The true argument also reports changes to URIs below CONTENT_URI.
            UpSyncService.getService().getContentResolver().registerContentObserver(DbConst.CONTENT_URI, true, m_objContentObserver);
        }

        Trace.DebugDB("++ UpSyncManager.run() Looper.loop()");
        // Blocks here, processing upload passes, until exit quits the Looper.
        Looper.loop();

        Trace.DebugDB("-- UpSyncManager.run() return");
    }

    /**
     * Called from run and again from handleMessage. When a handler already exists, it only
     * schedules a pass 1 ms later and creates no second Handler.
     */
    private void makeHandler() {
        if (m_handler != null) {
            sendNextMessage(1);
        } else {
            m_handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Trace.DebugDB(">> UpSyncManager.handleMessage() START");

                    printFileLog("[S] HANDLER");

                    if (m_handler == null) {
                        CrashErrorReporter.getInstance().assertLog("UpSync Handler is Null..!!" + "\nRestart Thread");

                        makeHandler();

                        printFileLog("[E] HANDLER. return. HANDLER NULL");
                        return;
                    }

                    // Read on every pass before the in-request check, so it also runs for passes
                    // that are then dropped.
                    final String strDownRestoreDttm = getDownRestoreDttm();

                    synchronized (m_handler) {
                        // A pass that was queued while a request is in flight is dropped; the
                        // request callback always schedules the next pass.
                        if (m_isInRequest) {
                            printFileLog("[E] HANDLER. return. IN REQUEST");
                            return;
                        }

                        // Set before clearing the empty-retry flag so that database changes during
                        // this pass do not schedule a second one.
                        m_isInRequest = true;

                        m_isInEmptyRetry = false;

                        // Returns null or an empty string when nothing is queued, which the next
                        // check treats as no data.
                        String strUpSyncData = getUpSyncData();

                        Trace.DebugDB("++ strUpSyncData = [" + strUpSyncData + "]");

                        if (strUpSyncData != null && strUpSyncData.length() > 0) {
                            String strPosToken = DbConfig.AppInfo.getString(UpSyncService.getService(), "POS_TOKEN");
                            Trace.DebugDB("++ strPosToken length = [" + (strPosToken != null ? strPosToken.length() : 0) + "]");

                            // Without a token the data stays queued and the pass is retried in 60
                            // 000 ms; m_isInRequest is reset first so that retry is not dropped.
                            if (strPosToken == null || strPosToken.length() <= 0) {
                                m_isInRequest = false;
                                sendNextMessage(SYNC_EMPTY_RETRY_TIME);

                                printFileLog("[E] HANDLER. return. POSTOKEN NULL");
                                return;
                            }

                            printFileLog("[S] REQUEST");

                            m_isInRequest = true;

                            // The callback may run after this handler has returned and released
                            // the lock; until then m_isInRequest stays true.
                            DataManager.requestDataSyncUp(UpSyncService.getService().getApplicationContext(), strPosToken, strDownRestoreDttm, strUpSyncData, new INetReponseHandler() {
                                @Override
                                public void onNetResponse(byte[] pbyBuf, int nLen, int nNetError, Object vpParam, PublicKey serverPublicKey) {
                                    // Cleared first so the pass scheduled in finally, and any
                                    // observer change after it, is not dropped.
                                    m_isInRequest = false;

                                    int nResult = SYNC_RESULT_NONE;
                                    int nProtError = Prot.PROT_ERR_ETC;

                                    try {
                                        // Any non-zero network error, or a missing request object,
                                        // is a network failure; only a parsed result code equal to
                                        // Prot.PROT_SUCCESS is OK.
                                        if (nNetError == 0) {
                                            final ProtBase protReq = (ProtBase) vpParam;
                                            if (protReq != null) {
                                                // A parse failure keeps the undefined error code and counts as a failed sync
                                                try {
                                                    protReq.parseJSON(pbyBuf, nLen, serverPublicKey);
                                                    nProtError = UtilTo.toInteger(protReq.getResultCode());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                if (nProtError != Prot.PROT_SUCCESS) {
                                                    nResult = SYNC_RESULT_FAIL;
                                                } else {
                                                    nResult = SYNC_RESULT_OK;
                                                }
                                            } else {
                                                nResult = SYNC_NET_FAIL;
                                            }
                                        } else {
                                            nResult = SYNC_NET_FAIL;
                                        }
                                    } catch (Exception e) {
                                        Trace.DebugDB("Error." + e);

                                        StringWriter sw = new StringWriter();
                                        PrintWriter pw = new PrintWriter(sw);
                                        e.printStackTrace(pw);
                                        String strErrLog = sw.toString();

                                        printFileLog("= ERROR =\n" + strErrLog);
                                    } finally {
                                        // Runs even when classification throws. Example: a network
                                        // error gives SYNC_NET_FAIL (3), which falls to the last
                                        // branch and waits 60 000 ms.
                                        if (nResult == SYNC_RESULT_OK) {
                                            Trace.DebugDB("++ nResult == SYNC_RESULT_OK");

                                            // Only an OK response deletes the sent rows; on a
                                            // failure they stay queued and are sent again on a
                                            // later pass.
                                            deleteUpSyncData(true);
                                            sendNextMessage(SYNC_RETRY_TIME);
                                        } else if (nResult == SYNC_RESULT_FAIL) {
                                            Trace.DebugDB("++ nResult == SYNC_RESULT_FAIL");

                                            sendNextMessage(SYNC_FAIL_RETRY_TIME);
                                        } else {
                                            Trace.DebugDB("++ ELSE");

                                            sendNextMessage(SYNC_EMPTY_RETRY_TIME);
                                            // Set after scheduling, so only observer changes are
                                            // blocked; the queued 60 000 ms pass still clears the
                                            // flag when it starts.
                                            m_isInEmptyRetry = true;
                                        }

                                        printFileLog("[E] REQUEST. NE=[" + nNetError + "],PE=[" + nProtError + "],R=[" + nResult + "]");
                                    }
                                }
                            });
                        } else {
                            // Nothing to upload, so the next check is 60 000 ms later unless a
                            // database change brings it forward.
                            m_isInRequest = false;
                            sendNextMessage(SYNC_EMPTY_RETRY_TIME);

                            printFileLog("[E] HANDLER. return. EMPTY DATA");
                            return;
                        }
                    }

                    Trace.DebugDB(">> UpSyncManager.handleMessage() END");

                    printFileLog("[E] HANDLER");
                }
            };
            // Delay 0 starts the first pass as soon as the Looper runs.
            sendNextMessage(0);
        }
    }

    private void sendNextMessage(long lDelayTime) {
        Trace.DebugDB("++ UpSyncManager.sendMessage(" + lDelayTime + ")");

        // Removing any pending message 0 first keeps at most one pass queued; the latest call's
        // delay replaces any earlier one.
        m_handler.removeMessages(0);
        m_handler.sendEmptyMessageDelayed(0, lDelayTime);

        printFileLog("SEND MESSAGE[" + lDelayTime + "]");
    }

    /**
     * 다운로드 기준 날짜 가져오기
     *
     * @return 다운 기준 날짜
     */
    private String getDownRestoreDttm() {
        Trace.DebugDB("++ UpSyncManager.getDownRestoreDttm()");

        // GET DOWN SYNC DATE TIME
        DbReqGetDbSyncRestoreDttm dbSyncDownDttm = new DbReqGetDbSyncRestoreDttm(UpSyncService.getService(), DB_REQ_SET_DOWN_SYNC_DTTM, null);
        String strData = dbSyncDownDttm.execute();

        Trace.DebugDB("++ strData = " + strData);

        return strData;
    }

    /**
     * 업로드 내용 가져오기
     *
     * @return 업로드 내용
     */
    private String getUpSyncData() {
        Trace.DebugDB("++ UpSyncManager.getUpSyncData()");

        // GET UP SYNC DATA FROM DB
        DbReqGetDbSyncUp dbSyncUp = new DbReqGetDbSyncUp(UpSyncService.getService(), DB_REQ_GET_UP_SYNC, REQ_BODY_LENGTH, null);
        // Returns the restore date-time string read from the database, which is sent with every
        // upload request.
        String strData = dbSyncUp.execute();

        Trace.DebugDB("-- UpSyncManager.getUpSyncData() return");

        return strData;
    }

    /**
     * 업로드 내용 삭제
     *
     * @return 처리 결과
     */
    private int deleteUpSyncData(boolean isSuccess) {
        Trace.DebugDB("++ UpSyncManager.deleteUpSyncData()");

        // DELETE UP SYNC DATA
        DbReqSetDbSyncUpResult setDbSyncUpOk = new DbReqSetDbSyncUpResult(UpSyncService.getService(), DB_REQ_SET_DELETE_UP_SYNC, isSuccess, null);
        // Called with true only after a successful upload; the returned count is not used by the
        // caller.
        int nResult = setDbSyncUpOk.execute();

        Trace.DebugDB("-- UpSyncManager.getUpSyncData(" + nResult + ")");

        return nResult;
    }

    private void printFileLog(String strMessage) {
        ClientLogger.infoLog(UpSyncManager.class, strMessage);
    }
}
