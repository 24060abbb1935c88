/*
 * Sends POS and CRM protocol requests through one background looper thread and returns their
 * results to listeners on a separate result handler. Each post method builds a protocol object.
 * postMessage tags that object with its data ID and listener and queues it on the worker handler,
 * whose handleMessage passes it to PosNetManager with this instance as the response handler.
 * onNetResponse then either retries a transport failure after advancing the stored CRM URL index,
 * or classifies the reply as success, protocol error or network error and queues it through
 * sendResult to m_ResHandler, which calls the listener. init must run before any post call so that
 * the application context is stored and the worker thread is started.
 */
package com.skt.myshop.dataprotocols;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.interfaces.INetReponseHandler;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBase;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtDataSyncUp;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.CouponList;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.OrderItemList;
import com.skt.myshop.dataprotocols.pos.protocol.ProtCrmToPosMemberAgreeReq;
import com.skt.myshop.dataprotocols.pos.protocol.ProtCrmToPosMemberCertReq;
import com.skt.myshop.dataprotocols.pos.protocol.ProtCrmToPosMemberQueryReq;
import com.skt.myshop.dataprotocols.pos.protocol.ProtCrmToPosNotifyCrmSignReq;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosBase;
import com.skt.myshop.dataprotocols.pos.protocol.PosProt;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosCrmApi;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosLogin;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosLogout;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmCancel;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberAgree;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberCert;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberEarnUse;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberInfo;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberQuery;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberRegistered;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmOrder;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmStandBy;
import com.skt.myshop.home.PayServiceChecker;
import com.skt.myshop.util.HomeUtility;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;

/**
 * The singleton is itself the worker thread and is created eagerly; run builds the request looper
 * at most once, while the static m_ResHandler is created lazily by getInstance.
 */
public class PosDataManager extends Thread implements INetReponseHandler {
    /**
     * Outcome codes carried in msg.what on the result handler; any other value arriving there is a
     * network error code passed straight through.
     */
    private static final int PROTOCOL_ERROR = 1;
    private static final int PROTOCOL_SUCCESS = 0;
    private static final PosDataManager m_Instance = new PosDataManager();
    /**
     * Shared result handler, built on the first getInstance call with the default Handler
     * constructor, so it uses the looper of whichever thread makes that call and every listener
     * callback runs on that thread.
     */
    private static Handler m_ResHandler = null;

    /**
     * Worker handler, created inside run on the posData thread; it stays null until that thread
     * has prepared its looper, and postMessage treats null as "not started".
     */
    private Handler m_handler = null;
    private static Context m_context = null;
    /**
     * Consecutive retry count for transport failures; one counter serves every request and is
     * reset to zero on any reply or when retries run out.
     */
    private int m_nRetryCount = 0;

    /**
     * The synchronized check makes sure m_ResHandler is built only once even if several threads
     * call this first at the same time.
     */
    public static synchronized PosDataManager getInstance() {
        if (m_ResHandler == null) {
            m_ResHandler = new Handler() {
                public void handleMessage(Message msg) {
                    // Locks on the result handler itself so that dispatching one result does not
                    // overlap other code holding the same lock.
                    synchronized (m_ResHandler) {
                        Trace.Debug("++ $$$$$ m_ResHandler.handleMessage()");

                        // The message object is the same protocol object that was sent, now
                        // carrying its parsed response data, result codes and the listener as its
                        // tag.
                        ProtBase protReq = (ProtBase) msg.obj;

                        if (protReq != null) {

                            int nDataID = protReq.getDataID();
                            IDataTransferListener dataHandler = (IDataTransferListener) protReq.getTag();
                            // Without a listener there is nobody to notify, so the result is
                            // dropped.
                            if (dataHandler == null) {
                                Trace.Debug("-- $$$$$ dataHandler == null");
                                Trace.Debug("-- $$$$$ m_ResHandler.handleMessage()");
                                return;
                            }

                            // Results arriving after the app stops running are discarded without
                            // any callback.
                            if(!isAppRunning())
                                return;

                            Trace.Debug(">> $$$$$ nDataID = " + nDataID);
                            Trace.Debug(">> $$$$$ msg.what = " + msg.what);
                            Trace.Debug(">> $$$$$ protReq.getResultCode() = " + protReq.getResultCode());
                            Trace.Debug(">> $$$$$ protReq.getResultMessage() = " + protReq.getResultMessage());
                            Trace.Debug(">> $$$$$ error = " + Prot.ne2str(msg.what));

                            // Example: a reply whose string result code is the 301 registration
                            // error takes the PROTOCOL_ERROR branch, clears the stored CRM POS
                            // info, then reaches onResponseError.
                            switch (msg.what) {
                                case PROTOCOL_SUCCESS:

                                    dataHandler.onResponseData(nDataID, protReq.getResponseData());
                                    break;
                                case PROTOCOL_ERROR:

                                    // For protocol errors the code comes from the parsed reply,
                                    // not from msg.what, which only says that a protocol error
                                    // occurred.
                                    int nErrorCode = protReq.getIntResultCode();

                                    // Only the 413 registration code counts as fatal; onFatalError
                                    // receives just the code and the message, with no data ID or
                                    // response data.
                                    if (isFatalErrorCode(nErrorCode)) {
                                        dataHandler.onFatalError(nErrorCode, protReq.getResultMessage());
                                    } else {
                                        // Compares the string result code, so the stored POS info
                                        // is removed only when the server returned exactly that
                                        // code text.
                                        if (TextUtils.equals(protReq.getResultCode(), String.valueOf(PosProt.PROT_ERROR_POS_REG_301))) {
                                            Utility.removeCrmPosInfo(m_context);
                                        }
                                        // Non-fatal protocol errors also pass the parsed response
                                        // data, so listeners see any fields the server sent with
                                        // the error.
                                        dataHandler.onResponseError(nDataID, nErrorCode, protReq.getResultMessage(),
                                                protReq.getResponseData());
                                    }
                                    break;
                                default:
                                    // Network error codes come with no parsed reply, so the
                                    // listener gets the code, the text from ne2msg and null data.
                                    dataHandler.onResponseError(nDataID, msg.what, Prot.ne2msg(msg.what), null);
                                    break;
                            }
                        }

                        Trace.Debug("-- $$$$$ m_ResHandler.handleMessage()");
                    }
                }
            };
        }
        return m_Instance;
    }

    public Handler getHandler() {
        return m_handler;
    }

    public void init(Context context) {
        Trace.Debug("++ PosDataManager.init()");
        // Stores the application context in the static field that every later storage lookup and
        // DStorePos call uses.
        m_context = context.getApplicationContext();

        // Starts the worker only while no worker handler exists; the handler is created
        // asynchronously in run, so a post made right after init can still find it null and get
        // NET_ERR_NONE_HANDLER.
        if(getHandler() == null)
            start();

    }


    /**
     * @brief : 응용- 기타("running 상태 검증")
     */
    private static boolean isAppRunning() {
        // Both handlers and onNetResponse call this, so a stopped app suppresses requests and
        // callbacks alike.
        if (!MyShopApplication.isRunningApp()) {
            Trace.Debug("-- return. PosDataManager.m_objApplication is not running");
            return false;
        }
        return true;
    }

    /**
     * Decides whether a transport failure is retried and, when it is, advances the stored
     * CRM_POS_INDEX as a side effect.
     */
    private boolean isAvaliableRetry(int nResultCode) {
        Trace.Debug(">> isAvaliableRetry == " + nResultCode);
        boolean result = false;
        switch(nResultCode) {
            // Network errors retried against the next CRM URL
            case Prot.NET_ERR_SOCKET_TIMEOUT_EXCEPTION:
            case Prot.NET_ERR_CONNECTION_TIMEOUT_EXCEPTION:
            case Prot.NET_ERR_UNKNOWN_EXCEPTION:
            case Prot.NET_ERR_CONNECTION_REFUSED_EXCEPTION:
                // Reads the stored URL set twice, once to check for null and once for its size;
                // with no set the count stays zero and nothing is retried.
                int nUrlCount = 0;
                if(DbConfig.AppInfo.getStringArray(m_context, "CRM_POS_URL") == null)
                    nUrlCount = 0;
                else
                    nUrlCount = DbConfig.AppInfo.getStringArray(m_context, "CRM_POS_URL").size();
                // Pre-increments, so with N URLs at most N-1 retries happen. Example: three URLs
                // and stored index 2: the first timeout gives count 1 and index 0, the second
                // count 2 and index 1, the third count 3, which is not below 3, so it returns
                // false.
                if (++m_nRetryCount < nUrlCount) {
                    int curIndex = DbConfig.AppInfo.getInt(m_context, "CRM_POS_INDEX");
                    // Wraps to zero after the last URL, which keeps the index within 0 to
                    // nUrlCount-1 if it started in that range.
                    curIndex = curIndex >= (nUrlCount - 1) ? 0 : curIndex + 1;
                    DbConfig.AppInfo.setInt(m_context, "CRM_POS_INDEX", curIndex);
                    Trace.Debug(">> isAvaliableRetry retryCount : " + m_nRetryCount + ", index : " + curIndex);
                    result = true;
                }
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void onNetResponse(byte[] pbyBuf, int nLen, int nNetError, Object objParam, PublicKey serverPublicKey) {
        // Locks on the worker handler, the same lock postMessage and the worker's handleMessage
        // take, so reply processing and request tagging do not interleave.
        synchronized (m_handler) {
            Trace.Debug("++ PosDataManager.onNetResponse()");
            Trace.Debug("++ @@@strNetError = " + Prot.ne2str(nNetError) + " @@@nNetError = " + nNetError);

            // objParam is the request object that was handed to reqNet, so its tag still holds the
            // listener set in postMessage.
            ProtPosBase protReq = (ProtPosBase) objParam;

            if (protReq == null) {
                Trace.Debug(">> protReq == null");
                Trace.Debug("-- PosDataManager.onNetResponse()");
                return;
            }

            String strCommand = protReq.getCommand();
            int nDataID = protReq.getDataID();
            Trace.Debug("++ nCommand = %s", strCommand);
            Trace.Debug("++ nDataID  = %s", nDataID);

            IDataTransferListener dataHandler = (IDataTransferListener) protReq.getTag();

            if (dataHandler == null) {
                Trace.Debug(">> dataHandler == null");
                Trace.Debug("-- PosDataManager.onNetResponse()");
                return;
            }

            if(!isAppRunning())
                return;

            // Any code other than 200 is a transport failure: it is retried if isAvaliableRetry
            // allows, otherwise reported through sendResult with the network code as msg.what.
            if (nNetError != 200) {
                if (isAvaliableRetry(nNetError)) {
                    Trace.Debug(">> retry == " + protReq.getDataID());
                    // Re-queues the same request object through postMessage, which sets its data
                    // ID and tag again and hands it to the worker, which calls reqNet once more.
                    postMessage(nDataID, protReq, dataHandler);
                } else {
                    // The failure is final or not retryable, so the counter is cleared and the
                    // next request starts with a full retry budget.
                    m_nRetryCount = 0;
                    sendResult(nNetError, protReq);
                    Trace.Debug(">> nNetError == " + nNetError);
                    Trace.Debug("-- PosDataManager.onNetResponse()");
                }
                return;
            } else {
                Trace.Debug(">> @@@@@@@@@@@@@@@@ Data Parsing Start @@@@@@@@@@@@@@@@");
                // A reply arrived, so the retry count starts over for the next failure.
                m_nRetryCount = 0;

                // The response holder is the object the listener later receives; init is called on
                // it before parseJSON fills it.
                Data dt = protReq.getResponseData();
                if (dt != null) {
                    dt.init();
                } else {
                    Trace.Debug(">> Data is null ");
                }

                try {
                    // Parses the body using the server public key; a JSON failure is reported as
                    // NET_ERR_RESPONSE_JSON_EXCEPTION and no result codes are checked.
                    protReq.parseJSON(pbyBuf, nLen, serverPublicKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendResult(Prot.NET_ERR_RESPONSE_JSON_EXCEPTION, protReq);
                    Trace.Debug("-- PosDataManager.onNetResponse()");
                    return;
                }

                // 1. 프로토콜 에러
                long nProtError = protReq.resultCode;

                // 2. 프로토콜 에러 메시지
                String strResultMessage = protReq.getResultMessage();

                Trace.Debug(">> #### nProtError       = %s", nProtError);
                Trace.Debug(">> #### strResultMessage = %s", strResultMessage);

                boolean bErr = false;
                // Two checks follow: the numeric resultCode field and the string result code.
                // Either one differing from PROT_POS_SUCCESS marks an error, but an empty string
                // code is not an error by itself.
                if (nProtError != PosProt.PROT_POS_SUCCESS) {
                    bErr = true;
                }

                if (!TextUtils.isEmpty(protReq.getResultCode())
                        && !TextUtils.equals(protReq.getResultCode(), String.valueOf(PosProt.PROT_POS_SUCCESS))) {
                    bErr = true;
                }

                if (bErr) {
                    Trace.Debug("++ @@@strCommandName = " + strCommand + " @@@nProtError = " + nNetError);

                    // Protocol errors go out with PROTOCOL_ERROR; the result handler reads the
                    // real code back from the request.
                    sendResult(PROTOCOL_ERROR, protReq);
                    Trace.Debug(">> nProtError == " + nProtError);
                    Trace.Debug("-- PosDataManager.onNetResponse()");
                    return;
                }
                // Reached only when both the numeric and the string code match success.
                sendResult(PROTOCOL_SUCCESS, protReq);

            }
        }

        Trace.Debug("-- PosDataManager.onNetResponse()");
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void run() {
        // Names the thread so its trace lines can be told apart.
        Thread.currentThread().setName("posData");
        Trace.Debug("++ PosDataManager.run()");

        // Guards against building a second looper if run is entered again.
        if (m_handler != null) {
            Trace.Debug("-- return. m_handler is not null...!!");
            return;
        }

        // The looper must be prepared before the Handler is created so that the handler attaches
        // to this thread; Looper.loop then blocks for the life of the thread.
        Looper.prepare();
        m_handler = new Handler() {
            public void handleMessage(Message msg) {
                synchronized (m_handler) {
                    Trace.Info("++ $$$$$$$ PosDataManager.handleMessage()");

                    ProtBase protReq = (ProtBase) msg.obj;

                    // Reads the listener set by postMessage; a request without one is dropped
                    // before any network call.
                    IDataTransferListener dataHandler = (IDataTransferListener) protReq.getTag();

                    if (dataHandler == null) {
                        Trace.Error("-- $$$$$$$ PosDataManager.handleMessage(dataHandler == null)");
                        return;
                    }

                    // If the app stops between posting and handling, the request is never sent and
                    // the listener is never called.
                    if(!isAppRunning())
                        return;

                }

                // Runs outside the lock so that the network call does not hold up onNetResponse or
                // postMessage; passing getInstance makes the reply come back to onNetResponse.
                PosNetManager.getInstance().reqNet((ProtBase) msg.obj, getInstance());

                Trace.Info("-- $$$$$$$ PosDataManager.handleMessage()");
            }
        };

        Looper.loop();
    }

    /**
     * Like every post method, this only queues the request; the outcome reaches dataHandler later,
     * on the result handler's thread.
     */
    public void postPosLogin(ProtPosLogin data, IDataTransferListener dataHandler) {
        Trace.Debug("++ PosDataManager.postPosLogin()");
        postMessage(PosProt.ID_POS_LOGIN, data, dataHandler);
    }

    public void postPosLogout(ProtPosLogout data, IDataTransferListener dataHandler) {
        Trace.Debug("++ PosDataManager.postPosLogOut()");
        postMessage(PosProt.ID_POS_LOGOUT, data, dataHandler);
    }


    /**
     * Picks the URL at the stored CRM_POS_INDEX; a negative index is reset to 0 and saved, and a
     * null or empty list gives null.
     */
    private String getGW(ArrayList<String> alUrl) {
        String url = null;

        if (alUrl != null && alUrl.size() >= 1) {
            int nIndex = DbConfig.AppInfo.getInt(m_context, "CRM_POS_INDEX");
            // Example: a stored index of -1 becomes 0, so the first URL is used and 0 is written
            // back.
            if (nIndex < 0) {
                nIndex = 0;
                DbConfig.AppInfo.setInt(m_context, "CRM_POS_INDEX", nIndex);
            }

            url = alUrl.get(nIndex);
        }
        return url;
    }


    /**
     * Queues a CRM API call whose parameter is a query string holding the message type. Example:
     * msgType "A" gives "?msgtype=A". With an empty type or no CRM URL nothing is queued and the
     * listener is never called.
     */
    public void postCrmApi(String msgType, IDataTransferListener dataHandler) {
        if (!TextUtils.isEmpty(msgType)) {
            String url = getCrmApiUrl();

            if (!TextUtils.isEmpty(url)) {
                StringBuffer sb = new StringBuffer();
                sb.append("?msgtype=" + msgType);
                ProtPosCrmApi data = new ProtPosCrmApi(url, sb.toString());
                postMessage(PosProt.ID_POS_CRM_API, data, dataHandler);
            }
        }
    }

    public void postCrmMemberQueryResult(String queryMode, String ctNumber, IDataTransferListener dataHandler) {
        // Built from the stored context plus the query mode and number as given.
        ProtCrmToPosMemberQueryReq data = new ProtCrmToPosMemberQueryReq(m_context, queryMode, ctNumber);
        postMessage(PosProt.ID_POS_CRM_MEMBER_QUERY_RESULT, data, dataHandler);
    }

    public void postCrmMemberAgreeResult(String strAgreeYn, ArrayList<String> arrTermsDtlUids, IDataTransferListener dataHandler) {
        // Joins the non-empty UIDs with commas and skips empty entries. Example: ["10", "", "12"]
        // gives "10,12"; a null or all-empty list gives an empty string.
        String strTermsDtlUids = "";
        if (arrTermsDtlUids != null) {
            for(String strTermsDtlUid : arrTermsDtlUids) {
                if (!UtilStr.isEmpty(strTermsDtlUid)) {
                    if (!UtilStr.isEmpty(strTermsDtlUids)) {
                        strTermsDtlUids += ",";
                    }
                    strTermsDtlUids += strTermsDtlUid;
                }
            }
        }
        ProtCrmToPosMemberAgreeReq data = new ProtCrmToPosMemberAgreeReq(strAgreeYn, strTermsDtlUids);
        postMessage(PosProt.ID_POS_CRM_MEMBER_AGREE_RESULT, data, dataHandler);
    }


    public void postCrmMemberCertResult(String password, IDataTransferListener dataHandler) {
        // An empty password posts nothing and leaves the listener uncalled.
        if(!TextUtils.isEmpty(password)) {
            ProtCrmToPosMemberCertReq data = new ProtCrmToPosMemberCertReq(password);
            postMessage(PosProt.ID_POS_CRM_MEMBER_CERT_RESULT, data, dataHandler);
        }
    }


    public void postCrmMemberCertCancelResult(IDataTransferListener dataHandler) {
        // Uses the no-argument request with the same data ID as the password result, so the
        // listener sees the cancel under ID_POS_CRM_MEMBER_CERT_RESULT.
        ProtCrmToPosMemberCertReq data = new ProtCrmToPosMemberCertReq();
        postMessage(PosProt.ID_POS_CRM_MEMBER_CERT_RESULT, data, dataHandler);
    }


    public void postCrmToPosNotifySignStatus(String status, String cstMb, IDataTransferListener dataHandler) {
        ProtCrmToPosNotifyCrmSignReq data = new ProtCrmToPosNotifyCrmSignReq(status, cstMb);
        postMessage(PosProt.ID_CRM_TO_POS_SIGN_STATUS, data, dataHandler);
    }


    public void postPosToCrmCancel(IDataTransferListener dataHandler) {
        // POS-to-CRM requests take the POS UID from DStorePos with the stored context, so init
        // must already have run.
        ProtPosToCrmCancel data = new ProtPosToCrmCancel( DStorePos.getInstance(m_context).getPosUid());
        postMessage(PosProt.ID_POS_TO_CRM_CANCEL, data, dataHandler);
    }

    public void postPosToCrmStandBy(IDataTransferListener dataHandler,String strForceYn){
        ProtPosToCrmStandBy data = new ProtPosToCrmStandBy(DStorePos.getInstance(m_context).getPosUid(),strForceYn);
        postMessage(PosProt.ID_POS_TO_CRM_STANDBY, data, dataHandler);
    }

    public void postPosToCrmMemberQuery(String queryMode, String orderScreen, String waitingYN, String agreeScreen, String infoScreen, String registeredScreen,
                                        String earnPointYN, String earnStampYN, String earnVisitPointYN, String earnCouponYN, String errorFlag,
                                        IDataTransferListener dataHandler) {
        // Every screen and earn flag is passed through as given; only the POS UID is added here.
        ProtPosToCrmMemberQuery data = new ProtPosToCrmMemberQuery(queryMode, orderScreen, waitingYN, agreeScreen, infoScreen, registeredScreen,
                DStorePos.getInstance(m_context).getPosUid(), earnPointYN, earnStampYN, earnVisitPointYN, earnCouponYN, errorFlag);
        postMessage(PosProt.ID_POS_TO_CRM_MEMBER_QUERY, data, dataHandler);
    }

    public void postPosToCrmOrder(long total_amt, long discount_amt,
                                  long paid_amt, long amt, long card_amt, long cash_amt,
                                  long  credit_amt, long okchashbag_amt,long point_amt, long remain_amt,
                                  String orderEnd, String cstMb, long ltblUid, ArrayList<OrderItemList> order_item_list, int current_position, IDataTransferListener dataHandler){
        // Amounts, the item list and the current position are passed through unchanged, together
        // with the POS UID.
        ProtPosToCrmOrder data = new ProtPosToCrmOrder(total_amt, discount_amt,
                paid_amt, amt, card_amt, cash_amt,
                credit_amt, okchashbag_amt, point_amt,remain_amt, cstMb,orderEnd,ltblUid,order_item_list, current_position,
                DStorePos.getInstance(m_context).getPosUid());
        postMessage(PosProt.ID_POS_TO_CRM_ORDER, data, dataHandler);
    }

    public void postPosToCrmMemberAgree(String cstMb, String orderScreen, String waitingYN,
                                         String infoScreen, String registeredScreen, IDataTransferListener dataHandler) {
        ProtPosToCrmMemberAgree data = new ProtPosToCrmMemberAgree(cstMb, orderScreen, waitingYN, infoScreen, registeredScreen,
                DStorePos.getInstance(m_context).getPosUid());
        postMessage(PosProt.ID_POS_TO_CRM_MEMBER_AGREE, data, dataHandler);
    }


    public void postPosToCrmMemberCert(int usePoint, int remainPoint, String orderScreen, String waitingYN, IDataTransferListener dataHandler) {
        ProtPosToCrmMemberCert data = new ProtPosToCrmMemberCert(usePoint, remainPoint, orderScreen, waitingYN,
                DStorePos.getInstance(m_context).getPosUid());
        postMessage(PosProt.ID_POS_TO_CRM_MEMBER_CERT, data, dataHandler);
    }

    /**
     * True only when the checker reports ENABLE or DELAY and at least one CRM_POS_URL is stored;
     * any other status returns false without reading storage.
     */
    public boolean isCrmEnable() {
        PayServiceChecker.STATUS status = PayServiceChecker.getInstance().isEnable(9100);
        boolean result = (PayServiceChecker.STATUS.ENABLE.equals(status) || PayServiceChecker.STATUS.DELAY.equals(status));

        if(result) {
            Set<String> urlArray = DbConfig.AppInfo.getStringArray(m_context, "CRM_POS_URL");
            if(urlArray == null || urlArray.size() == 0) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns null both when no URLs are stored and when the selected URL is empty, so callers
     * only need to test for null.
     */
    public String getCrmApiUrl() {

        ArrayList<String> urls = getCrmApiUrls();

        String strUrl = getGW(urls);
        if (TextUtils.isEmpty(strUrl)) {
            strUrl = null;
        }

        return strUrl;
    }

    /**
     * Copies the stored set into a list in the set's iteration order; that order decides which URL
     * CRM_POS_INDEX points at. Returns null, not an empty list, when nothing is stored.
     */
    public ArrayList<String> getCrmApiUrls() {

        Set<String> urlArray = DbConfig.AppInfo.getStringArray(m_context, "CRM_POS_URL");
        ArrayList<String> urls = null;

        if (urlArray != null && urlArray.size() != 0) {
            urls = new ArrayList<String>();
            for (String url : urlArray) {
                urls.add(url);
            }
        }

        return urls;
    }

    /**
     * Sends a data sync-up directly through PosNetManager, bypassing the worker thread and the
     * retry logic; the caller's resHandler receives the raw reply.
     */
    public static synchronized void requestDataSyncUp(Context appContext,String strPosToken, String strRestoreDttm, String strSyncData, INetReponseHandler resHandler) {
        Trace.Debug("++ PosDataManager.requestDataSyncUp()");
        ProtDataSyncUp syncUp = new ProtDataSyncUp();
        syncUp.setDataID(Prot.ID_DATA_SYNC_UP);
        syncUp.setRestoreDttm(strRestoreDttm);
        syncUp.setSyncdata(strSyncData);
        // Without a token no request is made; the handler is told at once, on the calling thread,
        // with NET_ERR_NO_POS_TOKEN, a null buffer, length -1 and a null request object.
        if (UtilStr.isEmpty(strPosToken)) {
            if (resHandler != null) {
                resHandler.onNetResponse(null, -1, Prot.NET_ERR_NO_POS_TOKEN, null, null);
            }
        } else {
            syncUp.setTempPosToken(strPosToken);
            // PosNetManager is initialised with the given context before each sync request.
            PosNetManager.getInstance().init(appContext);
            PosNetManager.getInstance().reqNet(syncUp, resHandler);
        }
    }


    /**
     * msg.what carries the outcome code (PROTOCOL_SUCCESS, PROTOCOL_ERROR or a network error) and
     * msg.obj carries the request that holds the reply.
     */
    private void sendResult(int nResultCode, ProtBase objProt) {
        Message msg = m_ResHandler.obtainMessage();
        msg.what = nResultCode;
        msg.obj = objProt;
        m_ResHandler.sendMessage(msg);
    }

    /**
     * msg.what carries the data ID, though the worker's handleMessage reads only msg.obj.
     */
    private void sendReqeustNetwork(int nDataID, ProtBase reqProt) {
        Message msg = m_handler.obtainMessage();
        msg.what = nDataID;
        msg.obj = reqProt;
        m_handler.sendMessage(msg);
    }

    private void postMessage(final int nDataID, final ProtBase protBase, final IDataTransferListener dataHandler) {

        // The worker is not ready yet, so the error goes to the listener through a new Handler on
        // the calling thread, which must have a Looper; posting rather than calling directly
        // delivers it after this method returns.
        if (m_handler == null) {
            Trace.Error("-- return. m_handler is null...!! ");
            if (dataHandler != null) {
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        dataHandler.onResponseError(nDataID, Prot.NET_ERR_NONE_HANDLER, "", null);
                    }
                });
            }
            return;
        }

        // Holding the worker lock keeps these tag and data ID updates from interleaving with
        // onNetResponse, which reads them under the same lock.
        synchronized (m_handler) {
            Trace.Debug("++ PosDataManager.postMessage() nDataID = " + nDataID);

            // The data ID and listener travel on the request object itself, and every later step
            // reads them back from it.
            protBase.setDataID(nDataID);
            protBase.setTag(dataHandler);

            sendReqeustNetwork(nDataID, protBase);
        }
    }

    /**
     * @summary : isFatalErrorCode
     * @note : 치명적인 에러 코드이면 true
     */
    private static boolean isFatalErrorCode(int nErrorCode) {
        Trace.Debug("++ PosDataManager.isFatalErrorCode(%d)", nErrorCode);
        switch (nErrorCode) {
            case PosProt.PROT_ERROR_POS_REG_413:
                return true;
            default:
                return false;
        }
    }

    /**
     * @summary : postPosToCrmMemberInfo
     */
    public void postPosToCrmMemberInfo(String rewardType, String cstName, String cstMb, String cstGrdNm, int point, int visitPoint,
                                       String earnVisitPointYN, int stampAccCnt, int stampMaxCnt, int couponCnt, ArrayList<CouponList> couponList, String orderScreen,
                                       String stampDgnTp, IDataTransferListener dataHandler) {
        Trace.Debug("++ PosDataManager.postPosMemberInfo()");

        // Name and phone number are masked here, so the request carries only the masked forms.
        String maskingName = HomeUtility.getMaskingName(cstName);
        String maskingPhoneNumberFormat = HomeUtility.getMaskingPhoneNumberFormat(cstMb);

        ProtPosToCrmMemberInfo data = new ProtPosToCrmMemberInfo(DStorePos.getInstance(m_context).getPosUid(),
                rewardType, maskingName, maskingPhoneNumberFormat, cstGrdNm, point, visitPoint, earnVisitPointYN, stampAccCnt, stampMaxCnt,
                couponCnt, couponList, orderScreen, stampDgnTp);

        postMessage(PosProt.ID_POS_MEMBER_INFO, data, dataHandler);
    }

    /**
     * @summary : postPosToCrmMemberEarnuse
     */
    public void postPosToCrmMemberEarnuse(String rewardType, String cstName, String cstMb, String cstGrdNm, int point, int visitPoint, int stampAccCnt,
                                          int stampMaxCnt, int earnPoint, int earnVisitPoint, int earnStampCnt, String earnVisitPointYN, int usePoint,
                                          ArrayList<CouponList> useCouponList, int cancelUsePoint, int cancelEarnPoint, ArrayList<CouponList> cancelCouponList,
                                          String orderScreen, String orderEnd, IDataTransferListener dataHandler) {
        // As in postPosToCrmMemberInfo, only the masked name and phone number are sent; every
        // earn, use and cancel value goes in unchanged.
        String maskingName = HomeUtility.getMaskingName(cstName);
        String maskingPhoneNumberFormat = HomeUtility.getMaskingPhoneNumberFormat(cstMb);
        Trace.Debug("++ PosDataManager.postPosToCrmMemberEarnuse()");

        ProtPosToCrmMemberEarnUse data = new ProtPosToCrmMemberEarnUse(DStorePos.getInstance(m_context).getPosUid(),
                rewardType, maskingName, maskingPhoneNumberFormat, cstGrdNm, point, visitPoint, stampAccCnt, stampMaxCnt,
                earnPoint, earnVisitPoint, earnStampCnt, earnVisitPointYN, usePoint, useCouponList, cancelUsePoint, cancelEarnPoint, cancelCouponList,
                orderScreen, orderEnd);
        postMessage(PosProt.ID_POS_MEMBER_EARNUSE, data, dataHandler);
    }

    /**
     * @summary : postPosToCrm_Payment_Result
     */
    public void postPosToCrm_Payment_Result(String cstName, String cstMb, String cstGrdNm, int point, int visitPoint, int stampAccCnt,
                                            int stampMaxCnt, int earnPoint, int earnVisitPoint, int earnStampCnt, String earnVisitPointYN, int usePoint,
                                            ArrayList<CouponList> useCouponList, int cancelUsePoint, int cancelEarnPoint,
                                            ArrayList<CouponList> cancelCouponList, String orderEnd,
                                            IDataTransferListener dataHandler) {
        String maskingName = HomeUtility.getMaskingName(cstName);
        String maskingPhoneNumberFormat = HomeUtility.getMaskingPhoneNumberFormat(cstMb);

        // Reuses the earn/use request with a null reward type and "N" in the order-screen
        // position.
        ProtPosToCrmMemberEarnUse data = new ProtPosToCrmMemberEarnUse(DStorePos.getInstance(m_context).getPosUid(),
                null, maskingName, maskingPhoneNumberFormat, cstGrdNm, point, visitPoint, stampAccCnt, stampMaxCnt,
                earnPoint, earnVisitPoint, earnStampCnt, earnVisitPointYN, usePoint, useCouponList, cancelUsePoint, cancelEarnPoint, cancelCouponList,
                "N", orderEnd);
        postMessage(PosProt.ID_POS_MEMBER_EARNUSE, data, dataHandler);
    }


    /**
     * @summary : postPosToCrm_Point_Save
     */
    public void postPosToCrm_Point_Save(String cstName, String cstMb, int earnPoint,  int usePoint,int point, String orderEnd,
                                        IDataTransferListener dataHandler) {
        Trace.Debug("++ PosDataManager.postPosToCrm_Point_Save()");
        String maskingName = HomeUtility.getMaskingName(cstName);
        String maskingPhoneNumberFormat = HomeUtility.getMaskingPhoneNumberFormat(cstMb);

        // Only the balance, the earned and used points and the order end flag come from the
        // caller, with reward type "6"; the grade and coupon lists are null, the other counts are
        // -1 and the order screen is "Y".
        ProtPosToCrmMemberEarnUse data = new ProtPosToCrmMemberEarnUse(DStorePos.getInstance(m_context).getPosUid(),
                "6", maskingName, maskingPhoneNumberFormat,
                null, point, -1, -1, -1,
                earnPoint, -1, -1, "N", usePoint, null,
                -1, -1, null,
                "Y", orderEnd);
        postMessage(PosProt.ID_POS_MEMBER_EARNUSE, data, dataHandler);
    }

    /**
     * @summary : postPosToCrm_Point_Use
     */
    public void postPosToCrm_Point_Use(String cstName, String cstMb, int earnPoint,  int usePoint,int point, String orderEnd,
                                       IDataTransferListener dataHandler) {
        Trace.Debug("++ PosDataManager.postPosToCrm_Point_Use()");
        String maskingName = HomeUtility.getMaskingName(cstName);
        String maskingPhoneNumberFormat = HomeUtility.getMaskingPhoneNumberFormat(cstMb);

        // Same layout as postPosToCrm_Point_Save except that the reward type is "7".
        ProtPosToCrmMemberEarnUse data = new ProtPosToCrmMemberEarnUse(DStorePos.getInstance(m_context).getPosUid(),
                "7", maskingName, maskingPhoneNumberFormat,
                null, point, -1, -1, -1,
                earnPoint, -1, -1, "N", usePoint, null,
                -1, -1, null,
                "Y", orderEnd);
        postMessage(PosProt.ID_POS_MEMBER_EARNUSE, data, dataHandler);
    }


    /**
     * @summary : POS 적립취소 적립
     */
    public void postPosToCrm_Point_CancelSave(String cstName, String cstMb, int cancelEarnPoint,  int usePoint,int point, String orderEnd,
                                              IDataTransferListener dataHandler) {
        Trace.Debug("++ PosDataManager.postPosToCrm_Point_CancelSave()");
        String maskingName = HomeUtility.getMaskingName(cstName);
        String maskingPhoneNumberFormat = HomeUtility.getMaskingPhoneNumberFormat(cstMb);

        // Reward type "8": the cancelled earn points go in the cancel-earn position and the
        // earn-points field is -1.
        ProtPosToCrmMemberEarnUse data = new ProtPosToCrmMemberEarnUse(DStorePos.getInstance(m_context).getPosUid(),
                "8", maskingName, maskingPhoneNumberFormat,
                null, point, -1, -1, -1,
                -1, -1, -1, "N", usePoint, null,
                -1, cancelEarnPoint, null,
                "Y", orderEnd);
        postMessage(PosProt.ID_POS_MEMBER_EARNUSE, data, dataHandler);
    }

    /**
     * @summary : POS 사용취소 적립
     */
    public void postPosToCrm_Point_CancelUse(String cstName, String cstMb, int earnPoint,  int cancelUsePoint,int point, String orderEnd,
                                             IDataTransferListener dataHandler) {
        Trace.Debug("++ PosDataManager.postPosToCrm_Point_CancelUse()");
        String maskingName = HomeUtility.getMaskingName(cstName);
        String maskingPhoneNumberFormat = HomeUtility.getMaskingPhoneNumberFormat(cstMb);

        // Reward type "9": the cancelled use points go in the cancel-use position and the
        // use-points field is -1, while earnPoint is still sent.
        ProtPosToCrmMemberEarnUse data = new ProtPosToCrmMemberEarnUse(DStorePos.getInstance(m_context).getPosUid(),
                "9", maskingName, maskingPhoneNumberFormat,
                null, point, -1, -1, -1,
                earnPoint, -1, -1, "N", -1, null,
                cancelUsePoint, -1, null,
                "Y", orderEnd);
        postMessage(PosProt.ID_POS_MEMBER_EARNUSE, data, dataHandler);
    }

    /**
     * @summary : Coupon Use
     */
    public void postPostToCrm_Coupon_Use(String cstName, String cstMb, String couponNum, String couponName, String orderEnd,
                                         IDataTransferListener dataHandler) {
        Trace.Debug("++ PosDataManager.postPostToCrm_Coupon_Use()");
        String maskingName = HomeUtility.getMaskingName(cstName);
        String maskingPhoneNumberFormat = HomeUtility.getMaskingPhoneNumberFormat(cstMb);

        // Wraps the single coupon in a one-entry list; the benefit, validity date and discount
        // code are sent as empty strings.
        ArrayList<CouponList> arryCouponList = new ArrayList<CouponList>();
        CouponList couponList = new CouponList();
        couponList.setCouponNum( couponNum );
        couponList.setCouponName( couponName );
        couponList.setDcBenefit( "" );
        couponList.setCouponVldDate( "" );
        couponList.setCouponDcCd( "" );
        arryCouponList.add(couponList);

        // The list goes in the used-coupon position, with no reward type and -1 for every point
        // and stamp value.
        ProtPosToCrmMemberEarnUse data = new ProtPosToCrmMemberEarnUse(DStorePos.getInstance(m_context).getPosUid(),
                null, maskingName, maskingPhoneNumberFormat,
                null, -1, -1, -1, -1,
                -1, -1, -1, "N", -1, arryCouponList,
                -1, -1, null,
                "Y", orderEnd);
        postMessage(PosProt.ID_POS_MEMBER_EARNUSE, data, dataHandler);
    }

    /**
     * @summary : Coupon Cancel Use
     */
    public void postPostToCrm_Coupon_CancelUse(String cstName, String cstMb, String couponNum, String couponName, String orderEnd,
                                               IDataTransferListener dataHandler) {
        Trace.Debug("++ PosDataManager.postPostToCrm_Coupon_CancelUse()");
        String maskingName = HomeUtility.getMaskingName(cstName);
        String maskingPhoneNumberFormat = HomeUtility.getMaskingPhoneNumberFormat(cstMb);

        // Builds the same one-entry coupon list as postPostToCrm_Coupon_Use.
        ArrayList<CouponList> arryCouponList = new ArrayList<CouponList>();
        CouponList couponList = new CouponList();
        couponList.setCouponNum( couponNum );
        couponList.setCouponName( couponName );
        couponList.setDcBenefit( "" );
        couponList.setCouponVldDate( "" );
        couponList.setCouponDcCd( "" );
        arryCouponList.add(couponList);

        // Here the list goes in the cancelled-coupon position and the used-coupon list is null.
        ProtPosToCrmMemberEarnUse data = new ProtPosToCrmMemberEarnUse(DStorePos.getInstance(m_context).getPosUid(),
                null, maskingName, maskingPhoneNumberFormat,
                null, -1, -1, -1, -1,
                -1, -1, -1, "N", -1, null,
                -1, -1, arryCouponList,
                "Y", orderEnd);
        postMessage(PosProt.ID_POS_MEMBER_EARNUSE, data, dataHandler);
    }

    /**
     * @summary : Stamp Save
     */
    public void postPostToCrm_Stemp_Save(String cstName, String cstMb, String cstGrdNm, int point, int visitPoint, int stampAccCnt,
                                         int stampMaxCnt, int earnStampCnt, String earnVisitPointYN,
                                         String orderScreen, String orderEnd,IDataTransferListener dataHandler) {
        Trace.Debug("++ PosDataManager.postPostToCrm_Stemp_Save()");
        String maskingName = HomeUtility.getMaskingName(cstName);
        String maskingPhoneNumberFormat = HomeUtility.getMaskingPhoneNumberFormat(cstMb);

        // Stamp earn request: balances, stamp counts and earnStampCnt come from the caller, while
        // the earn and use point fields are -1 and both coupon lists are null.
        ProtPosToCrmMemberEarnUse data = new ProtPosToCrmMemberEarnUse(DStorePos.getInstance(m_context).getPosUid(),
                null, maskingName, maskingPhoneNumberFormat,
                cstGrdNm, point, visitPoint, stampAccCnt, stampMaxCnt,
                -1, -1, earnStampCnt, earnVisitPointYN, -1, null,
                -1, -1, null,
                orderScreen, orderEnd);
        postMessage(PosProt.ID_POS_MEMBER_EARNUSE, data, dataHandler);
    }


    /**
     * @summary : (비)회원 접수 전송
     */
    public void postPostToCrm_MemberRegistered (int cstUid, String cstMb, int earnPoint, String earnPointYN, String earnStampYN, String earnVisitPointYN, String earnCouponYN, IDataTransferListener dataHandler) {
        Trace.Debug("++ PosDataManager.postPostToCrm_MemberRegistered()");

        // Only the phone number is masked; the customer UID and earn flags go through unchanged,
        // posted under the ID_POS_MEMBER_EARNUSE data ID.
        String maskingPhoneNumberFormat = HomeUtility.getMaskingPhoneNumberFormat(cstMb);

        ProtPosToCrmMemberRegistered data = new ProtPosToCrmMemberRegistered(DStorePos.getInstance(m_context).getPosUid(),
                cstUid, maskingPhoneNumberFormat, earnPoint, earnPointYN, earnStampYN, earnVisitPointYN, earnCouponYN);
        postMessage(PosProt.ID_POS_MEMBER_EARNUSE, data, dataHandler);
    }

}
