/*
 * Runs office-server requests through a singleton worker thread and two Handlers. Callers start
 * the thread with init and then use the post methods, which build a protocol object, tag it with
 * the caller's IDataTransferListener and post it to the worker's Handler. The worker passes it to
 * OfficeNetManager with this object as the INetReponseHandler. onNetResponse checks the status,
 * parses the JSON body and result code, and posts a success, protocol-error or network-error code
 * to m_ResHandler, which calls onResponseData, onFatalError or onResponseError on the listener.
 * The static requestDataSyncUp and requestPlatformAuth bypass both Handlers and call
 * OfficeNetManager directly with the caller's own response handler.
 */
package com.skt.myshop.dataprotocols;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.UtilTo;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commonsys.cipher.CipherUtils;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.interfaces.INetReponseHandler;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBase;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBaseMultipart;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtDataSyncUp;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtMultiErrorLogAddClientTraceLog;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtPlatformAuth;
import com.skt.myshop.dataprotocols.office.protocol.OfficeProt;
import com.skt.myshop.dataprotocols.office.protocol.ProtOfficeGatewayList;
import com.skt.myshop.dataprotocols.office.protocol.ProtOfficeLivePosList;
import com.skt.myshop.dataprotocols.office.protocol.ProtOfficeLogin;
import com.skt.myshop.home.menu.MenuParser;

import java.security.PublicKey;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Extends Thread only to host the worker Looper; init starts it while no worker Handler exists.
 */
public class OfficeDataManager extends Thread implements INetReponseHandler {

    /**
     * Created eagerly when the class loads; getInstance adds only the lazily built result Handler.
     */
    private final static OfficeDataManager m_Instance

            = new OfficeDataManager();
    /**
     * Static result Handler shared by all requests. Listener callbacks run on the thread of its
     * Looper.
     */
    private static Handler m_ResHandler = null;

    /**
     * These two values are used as msg.what on m_ResHandler. Any other what value, such as a raw
     * network status, goes to the default branch there.
     */
    private static final int PROTOCOL_SUCCESS = 0;
    private static final int PROTOCOL_ERROR = 1;

    private Context m_context = null;    // Context
    /**
     * Worker-thread Handler, assigned inside run on the worker thread; postMessage treats null as
     * "worker not ready". It is also the lock object for postMessage, onNetResponse and the
     * worker's checks.
     */
    private Handler m_handler = null;

    public static synchronized OfficeDataManager getInstance() {

        if (m_ResHandler == null) {
            // Created with no Looper argument, so it binds to the Looper of whichever thread first
            // calls getInstance. The synchronized method keeps it from being built twice.
            m_ResHandler = new Handler() {

                public void handleMessage(Message msg) {

                    synchronized (m_ResHandler) {
                        Trace.Debug("++ $$$$$ m_ResHandler.handleMessage()");
                        ProtBase protReq = (ProtBase) msg.obj;

                        // A result is dropped, with no callback to anyone, when the message has no
                        // protocol object, the protocol has no listener tag, or the app is no
                        // longer running.
                        if (protReq == null) {
                            Trace.Debug("-- $$$$$ m_ResHandler.handleMessage()");
                            return;
                        }

                        int nDataID = protReq.getDataID();
                        IDataTransferListener dataHandler = (IDataTransferListener) protReq.getTag();

                        if (dataHandler == null) {
                            Trace.Debug("-- $$$$$ dataHandler == null");
                            Trace.Debug("-- $$$$$ m_ResHandler.handleMessage()");
                            return;
                        }

                        if (OfficeDataManager.isAppRunning() == false) {
                            return;
                        }

                        Trace.Debug(">> $$$$$ nDataID = " + nDataID);
                        Trace.Debug(">> $$$$$ msg.what = " + msg.what);
                        Trace.Debug(">> $$$$$ protReq.getResultCode() = " + protReq.getResultCode());
                        Trace.Debug(">> $$$$$ protReq.getResultMessage() = " + protReq.getResultMessage());
                        Trace.Debug(">> $$$$$ error = " + Prot.ne2str(msg.what));


                        // Example: a 404 status from onNetResponse arrives as msg.what 404 and
                        // reaches default, which calls onResponseError(nDataID, 404,
                        // Prot.ne2msg(404), null).
                        switch (msg.what) {
                            case PROTOCOL_SUCCESS:
                                dataHandler.onResponseData(nDataID, protReq.getResponseData());
                                break;

                            case PROTOCOL_ERROR:
                                // Protocol errors use the server's result code read from protReq,
                                // not msg.what. The four codes in isFatalErrorCode go to
                                // onFatalError. AUTH_03001 also deletes the menu file for the
                                // current top page first.
                                int nErrorCode = protReq.getIntResultCode();

                                if (OfficeDataManager.isFatalErrorCode(nErrorCode) == true) {
                                    if (nErrorCode == Prot.PROT_ERR_AUTH_03001) {
                                        Page page = MyShopApplication.getTopPage();

                                        if (page != null) {
                                            MenuParser.deleteToMenuFile(page, true);
                                        }
                                    }
                                    dataHandler.onFatalError(nErrorCode, protReq.getResultMessage());
                                } else {
                                    dataHandler.onResponseError(nDataID, nErrorCode, protReq.getResultMessage(), protReq.getResponseData());
                                }
                                break;

                            default:
                                dataHandler.onResponseError(nDataID, msg.what, Prot.ne2msg(msg.what), null);
                                break;
                        }

                    }
                    Trace.Debug("-- $$$$$ m_ResHandler.handleMessage()");
                }
            };
        }
        return m_Instance;
    }

    public Handler getHandler() {
        return m_handler;
    }

    public void init(Context context) {
        Trace.Debug("++ OfficeDataManager.init()");

        // Keeps the application context rather than the caller's page context, since the singleton
        // holds it for its whole life.
        m_context = context.getApplicationContext();

        // start runs only while no worker Handler exists. m_handler is set later on the new
        // thread, so a post made right after init can still find it null and take postMessage's
        // error path.
        if (getHandler() == null) {
            start();
        }
    }

    private static boolean isAppRunning() {
        boolean bResult = true;
        // Every stage of the pipeline checks this flag and stops silently when the app is not
        // running.
        if (MyShopApplication.isRunningApp() == false) {
            Trace.Debug("-- return. OfficeDataManager.m_objApplication is not running");
            bResult = false;
        }

        return bResult;
    }

    /**
     * Network 결과를 처리한다.
     */
    public void onNetResponse(byte[] pbyBuf, int nLen, int nNetError, Object objParam, PublicKey serverPublicKey) {
        // Called back from OfficeNetManager, not from the worker's message loop; the lock on
        // m_handler serializes it with postMessage and the worker's checks. Each exit either posts
        // exactly one message to m_ResHandler, or returns with no callback when the protocol is
        // null, the listener is null, or the app is not running.
        synchronized (m_handler) {
            Trace.Debug("++ OfficeDataManager.onNetResponse()");
            Trace.Debug("++ @@@strNetError = " + Prot.ne2str(nNetError) + " @@@nNetError = " + nNetError);

            final ProtBase protReq = (ProtBase) objParam;
            if (protReq == null) {
                Trace.Debug(">> protReq == null");
                Trace.Debug("-- OfficeDataManager.onNetResponse()");

                return;
            }

            String strCommand = protReq.getCommand();
            int nDataID = protReq.getDataID();
            Trace.Debug("++ nCommand = %s", strCommand);
            Trace.Debug("++ nDataID  = %s", nDataID);

            IDataTransferListener dataHandler =
                    (IDataTransferListener) protReq.getTag();

            if (dataHandler == null) {
                Trace.Debug(">> dataHandler == null");
                Trace.Debug("-- OfficeDataManager.onNetResponse()");

                return;
            }

            if (OfficeDataManager.isAppRunning() == false) {
                return;
            }

            // 네트워크 오류처리
            if (nNetError != 200) {
                // Any status other than 200 is forwarded unchanged as the result code, and parsing
                // is skipped.
                sendResult(nNetError, protReq);
                Trace.Debug(">> nNetError == " + nNetError);
                Trace.Debug("-- OfficeDataManager.onNetResponse()");

                return;
            }

            // 데이터 파싱
            Trace.Debug(">> @@@@@@@@@@@@@@@@ Data Parsing Start @@@@@@@@@@@@@@@@");

            // init is called on the response data before parseJSON runs. When the protocol has no
            // response data object, this is only logged and parsing still goes ahead.
            Data dt = protReq.getResponseData();
            if (dt != null) {
                dt.init();
            } else {
                Trace.Debug(">> Data is null ");
            }

            int nProtError = Prot.PROT_ERR_ETC;

            try {
                // A JSONException ends processing with NET_ERR_RESPONSE_JSON_EXCEPTION as the what
                // value. Other runtime exceptions from parseJSON propagate out of this method
                // without a callback.
                protReq.parseJSON(pbyBuf, nLen, serverPublicKey);
            } catch (JSONException e) {
                e.printStackTrace();
                sendResult(Prot.NET_ERR_RESPONSE_JSON_EXCEPTION, protReq);
                Trace.Debug("-- OfficeDataManager.onNetResponse()");
                return;
            }

            try {
                // If the result code cannot be converted, nProtError keeps its initial
                // Prot.PROT_ERR_ETC and is compared as that value.
                nProtError = UtilTo.toInteger(protReq.getResultCode());
            } catch (Exception e) {
                // 결과 코드를 숫자로 변환하지 못하면 99999 를 유지한다
            }

            String strResultMessage = protReq.getResultMessage();

            Trace.Debug(">> #### nProtError       = %s", nProtError);
            Trace.Debug(">> #### strResultMessage = %s", strResultMessage);
            // A parsed response whose code is not PROT_OFFICE_SUCCESS is posted as PROTOCOL_ERROR.
            // The result Handler then reads the code again from protReq to decide between fatal
            // and ordinary errors.
            if (nProtError != OfficeProt.PROT_OFFICE_SUCCESS) {
                Trace.Debug("++ @@@strCommandName = " + strCommand + " @@@nProtError = " + nNetError);
                sendResult(PROTOCOL_ERROR, protReq);
                Trace.Debug(">> nProtError == " + nProtError);
                Trace.Debug("-- OfficeDataManager.onNetResponse()");

                return;
            }

            sendResult(PROTOCOL_SUCCESS, protReq);
        }
        Trace.Debug("-- OfficeDataManager.onNetResponse()");
    }

    @SuppressLint("HandlerLeak")
    public void run() {
        // Body of the worker thread: it names the thread, prepares a Looper, creates m_handler on
        // it and then blocks in Looper.loop for the life of the thread. The early return stops a
        // second run from replacing an existing Handler.
        Thread.currentThread().setName("officeData");

        Trace.Debug("++ OfficeDataManager.run()");
        if (m_handler != null) {
            Trace.Debug("-- return. m_handler is not null...!!");
            return;
        }

        Looper.prepare();

        m_handler = new Handler() {
            public void handleMessage(Message msg) {
                // The listener and app-running checks hold the m_handler lock, but reqNet is
                // called after the lock is released, so reqNet runs without holding it. Passing
                // getInstance() sends the response back to onNetResponse.
                synchronized (m_handler) {
                    Trace.Info("++ $$$$$$$ OfficeDataManager.handleMessage()");
                    // 전문 얻기
                    // ----- 전문정보 check

                    ProtBase protReq = (ProtBase) msg.obj;
                    IDataTransferListener dataHandler =
                            (IDataTransferListener) protReq.getTag();

                    if (dataHandler == null) {
                        Trace.Error("-- $$$$$$$ OfficeDataManager.handleMessage(dataHandler == null)");
                        return;
                    }

                    if (OfficeDataManager.isAppRunning() == false) {
                        return;
                    }
                }

                // 네트워크 요청
                OfficeNetManager.getInstance().reqNet((ProtBase) msg.obj, OfficeDataManager.getInstance());
                Trace.Info("-- $$$$$$$ OfficeDataManager.handleMessage()");
            }
        };

        Looper.loop();
    }

    /**
     * 로그인
     *
     * @param strDomainId  그룹 id
     * @param strUserId    유저 id
     * @param strPassword  유저 password
     * @param dataHandler  IDataTransferListener
     */
    public void postLogin(String strDomainId, String strUserId, String strPassword, IDataTransferListener dataHandler) {
        Trace.Debug("++ OfficeDataManager.postLogin()");
        Trace.Debug("++ strDomainId=%s", strDomainId);
        Trace.Debug("++ strUserId=%s", strUserId);

        // Builds the login request from explicit credentials; the listener receives the result
        // through m_ResHandler.
        ProtOfficeLogin data = new ProtOfficeLogin();
        data.setDomainId(strDomainId);
        data.setUserId(strUserId);
        data.setPassword(strPassword);

        postMessage(OfficeProt.ID_OFFICE_LOGIN, data, dataHandler);
    }

    /**
     * Filled by setLoginInfo for the non-auto path of postLogin(IDataTransferListener); the
     * password field holds only the encoded form.
     */
    private String domain = "";
    private String id = "";
    private String encPw = "";

    /**
     * 저장한 정보를 가지고 로그인
     *
     */
    public void postLogin(IDataTransferListener dataHandler) {
        Trace.Debug("++ postLogin()");
        ProtOfficeLogin data = new ProtOfficeLogin();

        // When IS_AUTO_LOGIN is set, the credentials come from storage: the group id from DStore,
        // and the id and encoded password from DbConfig, decoded here. Otherwise it uses whatever
        // setLoginInfo last stored.
        boolean isAutoChecked = DbConfig.AppInfo.getBoolean(m_context, "IS_AUTO_LOGIN");
        if (isAutoChecked == true) {
            String savedGroupId = DStore.getInstance(m_context).getStoreGrpId();
            String savedId = DbConfig.AppInfo.getString(m_context, "LOGIN_SAVE_ID");
            String savedPw = DbConfig.AppInfo.getString(m_context, "LOGIN_SAVE_PW");

            data.setDomainId(savedGroupId);
            data.setUserId(savedId);
            data.setPassword(CipherUtils.decodeAES256(savedPw));
        } else {
            data.setDomainId(domain);
            data.setUserId(id);
            data.setPassword(CipherUtils.decodeAES256(encPw));
        }

        postMessage(OfficeProt.ID_OFFICE_LOGIN, data, dataHandler);
    }

    /**
     * 로그인 정보를 세팅
     *
     * @param strDomainId 그룹 id
     * @param strUserId   유저 id
     * @param strPassword 유저 password
     */
    public void setLoginInfo(String strDomainId, String strUserId, String strPassword) {
        domain = strDomainId;
        id = strUserId;
        // The password is encoded here at once, and postLogin decodes it just before building the
        // request.
        encPw = CipherUtils.encodeAES256(strPassword);
    }

    /**
     * 단말 연결정보 조회
     *
     * @param strPosId    포스id
     * @param dataHandler IDataTransferListener
     */
    public void postGateWayList(String strPosId, IDataTransferListener dataHandler) {
        Trace.Debug("++ postGateWayList(" + strPosId + ")");

        ProtOfficeGatewayList data = new ProtOfficeGatewayList();
        data.setPosId(strPosId);

        postMessage(OfficeProt.ID_OFFICE_GATEWAY, data, dataHandler);
    }

    /**
     * Live 포스 목록 조회
     *
     * @param posList     포스id 목록
     * @param dataHandler IDataTransferListener
     */
    public void postGetLivePosList(ArrayList<String> posList, IDataTransferListener dataHandler) {
        Trace.Debug("++ postGetLivePosList(" + posList + ")");

        // A null list posts nothing, so the listener never gets a callback. An empty list is still
        // posted, with an empty uid list.
        if (posList != null) {
            ProtOfficeLivePosList data = new ProtOfficeLivePosList();
            for (int i = 0; i < posList.size(); i++) {
                data.getPosUidList().add(posList.get(i));
            }
            postMessage(OfficeProt.ID_OFFICE_GETLIVEPOSLIST, data, dataHandler);
        }
    }

    /**
     * 로그파일 서버에 저장
     *
     * @param arrParts     로그파일 파트 목록
     * @param dataHandler  IDataTransferListener
     */
    public void postMultiErrorLogAddClientTraceLog(ArrayList<ProtBaseMultipart.Part> arrParts, IDataTransferListener dataHandler) {
        Trace.Debug("++ OfficeDataManager.postMultiErrorLogAddClientTraceLog()");
        ProtMultiErrorLogAddClientTraceLog prot = new ProtMultiErrorLogAddClientTraceLog();
        // The log parts travel inside the multipart protocol object through the same worker path
        // as the other requests.
        prot.addParts(arrParts);

        postMessage(Prot.ID_MULTI_ERRORLOG_ADDCLIENTTRACELOG, prot, dataHandler);


    }

    /**
     * Sync-up 요청
     */
    synchronized public static void requestDataSyncUp(Context appContext
            , String strPosToken
            , String strRestoreDttm
            , String strSyncData
            , INetReponseHandler resHandler) {
        // Static and separate from the worker pipeline: the request goes straight to
        // OfficeNetManager, which is initialized with appContext, and the response goes to
        // resHandler. An empty token is reported to resHandler synchronously as
        // NET_ERR_NO_POS_TOKEN, with a null buffer, length -1 and no protocol object. With a null
        // resHandler the request is neither sent nor reported.
        Trace.Debug("++ OfficeDataManager.requestDataSyncUp()");
        // Sync-up 요청
        ProtDataSyncUp syncUp = new ProtDataSyncUp();
        syncUp.setDataID(Prot.ID_DATA_SYNC_UP);
        syncUp.setRestoreDttm(strRestoreDttm);
        syncUp.setSyncdata(strSyncData);
        if (UtilStr.isEmpty(strPosToken)) {
            if (resHandler != null) {
                resHandler.onNetResponse(null, -1, Prot.NET_ERR_NO_POS_TOKEN, null, null);
            }
        } else {
            syncUp.setTempPosToken(strPosToken);
            OfficeNetManager.getInstance().init(appContext);
            OfficeNetManager.getInstance().reqNet(syncUp, resHandler);
        }
    }

    /**
     * 플랫폼 인증 요청
     */
    public static void requestPlatformAuth(Context appContext, String strDate, String strName, String strApi, String strAppId, String strSign, INetReponseHandler resHandler) {
        Trace.Debug("++ OfficeDataManager.requestPlatformAuth()");

        // Same direct path as requestDataSyncUp, but with no token check and no method-level
        // synchronization.
        ProtPlatformAuth prot = new ProtPlatformAuth();
        prot.setDataID(Prot.ID_PLATFORM_AUTH);
        prot.setDate(strDate);
        prot.setName(strName);
        prot.setApi(strApi);
        prot.setAppId(strAppId);
        prot.setSign(strSign);
        OfficeNetManager.getInstance().init(appContext);
        OfficeNetManager.getInstance().reqNet(prot, resHandler);
    }

    private void sendResult(int nResultCode, ProtBase objProt) {

        // nResultCode becomes msg.what and selects the branch in m_ResHandler. m_ResHandler exists
        // here because the worker passes getInstance() as the response handler, and that call
        // builds it.
        Message msg = m_ResHandler.obtainMessage();
        msg.what = nResultCode;
        msg.obj = objProt;
        m_ResHandler.sendMessage(msg);
    }

    private void sendReqeustNetwork(int nDataID, ProtBase reqProt) {

        // msg.what carries the data id, while the worker's handleMessage reads the request from
        // msg.obj.
        Message msg = m_handler.obtainMessage();
        msg.what = nDataID;
        msg.obj = reqProt;
        m_handler.sendMessage(msg);
    }

    private void postMessage(int nDataID, ProtBase protBase, final IDataTransferListener dataHandler) {

        // When the worker is not ready, the listener gets onResponseError with
        // NET_ERR_NONE_HANDLER. It is posted through a new Handler on the calling thread's Looper,
        // so it arrives after this method returns, and the calling thread must have a Looper.
        if (m_handler == null) {
            Trace.Error("-- return. m_handler is null...!!");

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

        synchronized (m_handler) {
            Trace.Debug("++ OfficeDataManager.postMessage() nDataID = " + nDataID);

            // 요청 전문 셋팅
            protBase.setDataID(nDataID);
            protBase.setTag((Object) dataHandler);

            // 핸들러에 요청
            sendReqeustNetwork(nDataID, protBase);
        }
    }

    private static boolean isFatalErrorCode(int nErrorCode) {
        Trace.Debug("++ OfficeDataManager.isFatalErrorCode(%d)", nErrorCode);

        // Returns true only for the four listed codes; every other code is reported to the
        // listener as a non-fatal onResponseError.
        switch (nErrorCode) {
            case Prot.PROT_ERR_POS_REG_02010:
            case Prot.PROT_ERR_POS_REG_02011:
            case Prot.PROT_ERR_AUTH_03001:
            case Prot.PROT_ERR_COMMON_20001:
                return true;
        }

        return false;
    }
}
