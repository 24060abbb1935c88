/*
 * Shows a completion message after a service request and refreshes the locally stored service
 * permissions. At setup, it greets the logged-in user and requests the store service list (data id
 * 22). The reply is handled through a Handler, where saveSvcAuth filters the list, writes it
 * through DbReqSetSvcAuth and reloads PayServiceChecker. When the page finishes, intent extras
 * decide which single follow-up runs: a PayServiceChecker result, a web-view payment callback, the
 * change-password page or the incomplete-payment broadcast.
 */
package com.skt.myshop.home.page;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqSetSvcAuth;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DSvcAuth;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdStoreSvcSvcStateListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.SvcList;
import com.skt.myshop.home.MyshopWebViewManager;
import com.skt.myshop.home.PayServiceChecker;

import java.util.ArrayList;

/**
 * 결제 + 서비스 요청 완료 메시지 페이지
 */
public class ServiceRequestCompletePage extends AbstractPage {
        /**
         * PayServiceChecker 의 객체 id 가 있는경우 해당 객체의 결과값을 이용한다
         */
        public static final String EXTRA_COMPLETE_LISTENER_KEY = "EXTRA_COMPLETE_LISTENER_KEY";

        /**
         * 웹뷰 결제 페이지의 결제 결과를 처리하는 경우에 사용한다
         */
        public static final String EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY = "EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY";

        /**이 페이지가 닫힐 때 ChangePasswordPage 를 띄울지 여부*/
        public static final String EXTRA_IS_SHOW_CHANGE_PW  = "EXTRA_IS_SHOW_CHANGE_PW";

        /**
         * Created with the page, so it posts to the Looper of the thread that built the page; the
         * reply handling below runs there.
         */
        private Handler m_handler = new Handler();

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
        }

        @Override
        protected void initialize() {
                Trace.Debug("++ ServiceRequestCompletePage.initialize()");
        }

        @Override
        protected void initialPageSetting() {
                Trace.Debug("++ ServiceRequestCompletePage.initialPageSetting()");

                setContentView(R.layout.act_service_request_complete);
                // The name stored under "LOGIN_NAME" is inserted into the subtitle string
                // resource.
                String strUserName = DbConfig.AppInfo.getString(this, "LOGIN_NAME");

                Trace.Debug(">> strUserName   = " + strUserName);

                String strSubTitle = getString(R.string.service_rqeust_complete_sub_title, strUserName);
                Trace.Debug(">> strSubTitle   = " + strSubTitle);

                ((TextView)findViewById(R.id.TV_SERVICE_REQUEST_COMPLETE_NAME_TEXT)).setText(strSubTitle);

                findViewById(R.id.BT_SERVICE_REQUEST_COMPLETE_OK).setOnClickListener(this);
        }

        @Override
        protected void initialDataSetting() {
                Trace.Debug("++ ServiceRequestCompletePage.initialDataSetting()");

                // 신청 성공한 이후에 SvcAuth 테이블을 새로 만들기 위해 여기서 Svc 연관 데이터를 다시 가져온다
                showLoading();
                DataManager.getInstance().postStoreSvcSvcList(null, this);
        }

        @Override
        public void finish() {
                // Both listener ids default to -1, and only positive values count. The checks run
                // in a fixed order: checker result, then web-view listener, then change password,
                // then broadcast. Only the first match runs.
                long lPayServiceCheckerResult = getIntent().getLongExtra(EXTRA_COMPLETE_LISTENER_KEY, -1);
                long lWebviewResult = getIntent().getLongExtra(EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY, -1);
                boolean isShowChangePasswordPage = getIntent().getBooleanExtra(EXTRA_IS_SHOW_CHANGE_PW, false);

                if(lPayServiceCheckerResult > 0) {
                        PayServiceChecker.getInstance().runningResult(lPayServiceCheckerResult);
                }
                else if(lWebviewResult > 0) {
                        // If the stored listener is not an OnPaymentResult, no callback runs, and
                        // none of the later branches run either.
                        MyshopWebViewManager.OnWebViewResult result = MyshopWebViewManager.getInstance().getWebViewListener(lWebviewResult);
                        if(result instanceof MyshopWebViewManager.OnPaymentResult) {
                                ((MyshopWebViewManager.OnPaymentResult)result).onSuccess();
                        }
                } else if(isShowChangePasswordPage) {
                        pushPage(ChangePasswordPage.class);
                } else {
                        sendBroadcastCheckIncompletePayment();
                }

                super.finish();
        }

        @Override
        public void onResponseData(int nDataID, Data objResData) {
                switch (nDataID) {
                        case 22: {
                                // The saving and hideLoading are deferred through the handler, so
                                // the base class handling below runs first.
                                m_handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                                ProdStoreSvcSvcStateListData data = (ProdStoreSvcSvcStateListData) objResData;
                                                if(data != null) {
                                                        saveSvcAuth(data.getStoreSvcList());
                                                }

                                                hideLoading();
                                        }
                                });

                                break;
                        }
                        default:
                                break;
                }

                super.onResponseData(nDataID, objResData);
        }

        @Override
        public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
                switch (nDataID) {
                        // On failure, the SvcAuth table and PayServiceChecker keep their earlier
                        // contents; only the loading indicator is removed.
                        case 22:
                                hideLoading();
                                break;
                        default:
                                break;
                }

                super.onResponseError(nDataID, nError, strErrorMsg, objData);
        }

        /**
         * Builds a DSvcAuth row for each non-null entry and returns the list. A null input returns
         * null and leaves the database and checker untouched; an empty input still writes an empty
         * list.
         */
        private ArrayList<DSvcAuth> saveSvcAuth(ArrayList<SvcList> svcList) {
                ArrayList<DSvcAuth> svcAuthList = null;
                if(svcList == null) {
                        return svcAuthList;
                }

                long lPosUid = DStorePos.getInstance(this).getPosUid();
                long lStoreUid = DStorePos.getInstance(this).getStoreUid();

                Trace.Debug(">> lPosUid   = " + lPosUid);
                Trace.Debug(">> lStoreUid = " + lStoreUid);


                svcAuthList = new ArrayList<>();
                int nSize = svcList.size();
                for (int i = 0; i < nSize; i++) {
                        SvcList data = svcList.get(i);
                        if (data != null) {
                                data.dump("");

                                String strSvcGrpCode= data.getSvcGrpCd();
                                String strSvcCode = data.getSvcCd();
                                boolean isJoinYN = data.isJoinYn();
                                String strIsOn = data.getIsOn();
                                String strStlmtSts = data.getStlmtSts();
                                String strXprdYmd = data.getXprdYmd();
                                long lPromoEnd = data.getPromoEnd();
                                String strFocEndYmd = data.getFocEndYmd();

                                // 상점에서 결제 서비스인 경우, 현재 포스 및 상점정보와 비교하여 다른 경우에는 결제 서비스 정보를 SvcAuth db 테이블에 넣지 않는다
                                if("BP".equalsIgnoreCase(strSvcCode) || "AP".equalsIgnoreCase(strSvcCode)) {
                                        if(lPosUid != data.getPosUid() || lStoreUid != data.getStoreUid()) {
                                                continue;
                                        }
                                }

                                svcAuthList.add(new DSvcAuth(strSvcCode, isJoinYN, strIsOn, strStlmtSts, strXprdYmd, strFocEndYmd, lPromoEnd, strSvcGrpCode));
                        }
                }

                // The same filtered list goes to the database request and to PayServiceChecker, so
                // both work from one set.
                requestDatabase(new DbReqSetSvcAuth(this, 0, svcAuthList, null));
                PayServiceChecker.getInstance().loadPayService(svcAuthList);

                return svcAuthList;
        }

        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                        case R.id.BT_SERVICE_REQUEST_COMPLETE_OK:
                                finishPage();
                                break;

                        default:
                                break;
                }
        }
}
