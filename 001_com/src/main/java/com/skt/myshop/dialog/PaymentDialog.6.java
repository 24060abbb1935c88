package com.skt.myshop.dialog;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.Toast;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.RcptCouponData;
import com.skt.myshop.commondevice.external.interfaces.IJobResultCallback;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.manager.PrintOrderListManager;
import com.skt.myshop.commonui.state.OrderState;
import com.skt.myshop.commonui.state.State;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.sale.data.ComplexStlmtData;
import com.skt.myshop.sale.page.TransferBundleData;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.UIUtility;
import com.skt.myshop.van.IPaymentConstants;
import com.skt.myshop.van.IResultCallBack;
import java.util.ArrayList;

public class PaymentDialog extends DataInputDialog implements IMSRResultListener, IResultCallBack,
    IDataTransferListener, IJobResultCallback {
    // View
    private ImageButton m_ibDeduction;      // 차감버튼

    // Member
    private TransferBundleData m_ayPreData = new TransferBundleData();
    private CustomerList mCustomerData = null;
    private long lSavePoint = 0L;
    private String strMyRemainPoint;
    private boolean m_isAgmtYn = false;
    private IPaymentConstants.PaymentResult m_ocbResult;
    // Method Parameter
    protected long[] m_ayHandedUid = null;
    private long m_lSaleUid = -1;
    private long m_lStartPayedStmtUid = -1;
    private int m_nSelectedType = 0;
    private int m_nPayResultErrorCd = -1;
    private OrderInfoView.PAYMENTMODE m_nDeferredMode = null;
    private int m_nComplexMode = -1;
    private long m_lCrdtHisUid = -1;
    // 예비 통신 결과냐?
    private boolean m_needPreSettleNotice = false;
    private boolean m_bIsRcptCoupon = false;
    private RcptCouponData m_couponRcptData = null;

    private int m_nCstCnt = 0;
    private int m_nRcvOdrNum = -1;

    private boolean m_doOCBSaving;  // OCB 적립을 수행했는지의 값.
    private boolean m_bICCardPay = false;
    private boolean m_bMyPointAddtion = false;

    private void moveNextFocus() {
        Trace.Debug("++ PaymentDialog.moveNextFocus()");
        if (m_nDialogType == 7) {
            // Each dialog type toggles focus between exactly two fields. Any other selection
            // leaves focus unchanged.
            if (m_nSelectedType == R.id.FTV_INSTALLMENTS) {
                drawSelectedTextViewUI(R.id.FTV_PAY_PRICE);
            } else if (m_nSelectedType == R.id.FTV_PAY_PRICE) {
                drawSelectedTextViewUI(R.id.FTV_INSTALLMENTS);
            }
        } else if (m_nDialogType == 8) {
            if (m_nSelectedType == R.id.PAYMENT_FTV_RECEIVE_PRICE) {
                drawSelectedTextViewUI(R.id.FTV_PAY_PRICE);
            } else if (m_nSelectedType == R.id.FTV_PAY_PRICE) {
                drawSelectedTextViewUI(R.id.PAYMENT_FTV_RECEIVE_PRICE);
            }
        } else if (m_nDialogType == 10) {
            if (m_nSelectedType == R.id.ET_OCB_CARD_NUM) {
                drawSelectedTextViewUI(R.id.TV_PAYMENT_PASSWORD);
            } else if (m_nSelectedType == R.id.TV_PAYMENT_PASSWORD) {
                drawSelectedTextViewUI(R.id.ET_OCB_CARD_NUM);
            }
        }
    }

    /**
     * 포인트 적립/차감 정보(Toast Message)의 문구를 얻어온다.
     */
    private String getPntSaveMsg() {
        String strStorePntSaveMsg = "";
        String strOCBPntSaveMsg = "";
        String strSeparate = "";

        if (lSavePoint > 0) {
            strStorePntSaveMsg = String.format(getString(R.string.str_popup_addition_mypoint_ok), UtilStr.getDecimalFormat(lSavePoint));
        }

        if (m_ocbResult != null && getDialogType() != 10) {
            String strAddedPoint = m_ocbResult.getAddedPoint();
            if (!UtilStr.isEmpty(strAddedPoint)) {
                // The added point must be a plain number string. It is reformatted with grouping,
                // for example "1500" becomes "1,500".
                long lAddedPoint = Long.parseLong(strAddedPoint);
                strAddedPoint = UtilStr.getDecimalFormat(lAddedPoint);
            }

            StringBuilder sb = new StringBuilder();
            // The separator goes in front of the OCB text only when a store-point message exists.
            // The result is "store,\nocb" plus the success suffix, or just "ocb" plus the suffix.
            if (!TextUtils.isEmpty(strStorePntSaveMsg)) {
                sb.append(",\n");
            }
            sb.append(getString(R.string.str_popup_msg_ocb_save_success, strAddedPoint));
            strOCBPntSaveMsg = sb.toString();
            sb.delete(0, sb.length());
        }

        // The suffix is added only if one part is non-empty. With no points on either side the
        // result is "", and the delayed toast is skipped.
        if (!UtilStr.isEmpty(strStorePntSaveMsg) || !UtilStr.isEmpty(strOCBPntSaveMsg)) {
            strSeparate = getString(R.string.str_pnt_save_success);
        }
        return (strStorePntSaveMsg + strOCBPntSaveMsg + strSeparate);
    }

    /**
     * 외상상환 종료를 통보한다
     */
    private void endCreditRepay() {
        // Sent only after a successful credit repayment. mCustomerData must be non-null in this
        // mode.
        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT && m_nPayResultErrorCd == 0) {
            DataManager
                .getInstance()
                .postCrdtCustomerAddCompletion(mCustomerData.getCstUid(), m_lCrdtHisUid,
                    m_lStartPayedStmtUid, this);
        }
    }

    /*
     * 결제완료 메시지 표시, 금고 열기 처리 후 영수증 출력 및 화면 종료.
     */
    public void endPaymentMethod() {
        Trace.Debug("++ PaymentDialog.endPaymentMethod()");
        final int nDialogType = getDialogType();
        final String strCompleteMsg;
        // A full payment shows the cash-complete text. Otherwise the settled amount goes into the
        // message.
        if (isCompletePayment()) {
            strCompleteMsg = getString(R.string.payment_scenario_complete_cash);
        } else {
            strCompleteMsg = getString(R.string.str_success_payment, getSettlePrice());
        }

        Trace.Debug(">> m_ayPreData.getPayType() = " + m_ayPreData.getPayType());

        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
            // In deferred mode m_ayHandedUid must be non-null, or this log line throws.
            Trace.Debug(">> m_ayHandedUid.length = " + m_ayHandedUid.length);
        }
        Trace.Debug(">> m_ayPreData.isGroupSettle() = " + m_ayPreData.isGroupSettle());
        Trace.Debug(">> m_ayPreData.getTotalPrice() = " + m_ayPreData.getTotalPrice());

        boolean isPwdDialogShown = false;
        if (m_nPayResultErrorCd == 0) {

            // 결제완료
            UIUtility.showToast(this, strCompleteMsg, Toast.LENGTH_LONG);

            // 포인트 적립 Message 처리
            final String strPntSaveMsg = getPntSaveMsg();

            Handler handler = new Handler();
            // Runs 2000 ms later, so the point toast follows the completion toast instead of
            // replacing it. The customer-agreement toast only appears when a point message exists.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(strPntSaveMsg)) {
                        Toast.makeText(PaymentDialog.this, strPntSaveMsg, Toast.LENGTH_LONG).show();

                        if (m_bMyPointAddtion && !m_isAgmtYn) {
                            // 마이포인트 적립 시 고객 동의가 없으면 안내 Toast Message 추가.
                            Toast.makeText(PaymentDialog.this, getResources().getString(
                                R.string.str_need_customer_agree, UtilStr.getDecimalFormat(getSettlePrice())
                            ), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }, 2000);

            if (nDialogType == 7) {
                if (DStorePos.getInstance(this).isCdStlmtMnbxOpenYn()) {
                    if (!DStorePos.getInstance(this).isMnbxPwUseYn()) {
                        ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
                    } else {
                        showMsgBox(16,
                            5,
                            getResources().getString(R.string.str_popup_title_safe),
                            "", "", "", 0);
                        isPwdDialogShown = true;
                    }
                }
            } else if (nDialogType == 8
                && (m_ibDeduction.isSelected()
                    || !"KTC-5700"
                        .equals(DStorePos.getInstance(this).getRcptPrintCd()))) {
                if (!DStorePos.getInstance(this).isMnbxPwUseYn()) {
                    ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
                } else {
                    showMsgBox(16,
                        5,
                        getResources().getString(R.string.str_popup_title_safe),
                        "", "", "", 0);
                    isPwdDialogShown = true;
                }
            }
            // When the safe-password box is shown, this call stops here, so no coupon issue,
            // receipt, kitchen sheet or page finish happens in it.
            if (isPwdDialogShown) {
                return;
            }
        }
        // The coupon path never calls PrintNFinishPage here. The issue request passes this dialog
        // as its listener, and the receipt printing and page finish are left to that response.
        if (m_bIsRcptCoupon && isCompletePayment() && getSettlePrice() > 0) {
            // Rcpt off Coupon 출력.
            DataManager.getInstance().postCouponRcptIssue(this);
        } else {
            PrintNFinishPage();
            Trace.Debug("-- PaymentDialog.endPaymentMethod()");
        }
    }

    private void PrintNFinishPage() {
        hideLoading();

        if (m_nPayResultErrorCd == 0) {
            // Print
            if (!m_bICCardPay) printReceipt(getPayedPrice(), getSettlePrice());
            if (m_bIsRcptCoupon && m_couponRcptData != null && isCompletePayment() && getSettlePrice() > 0) {
                // Rcpt off Coupon 출력.
                ExternalDeviceManager.getInstance(this).printRcptCoupon(m_couponRcptData);
            }

            // 주방전표 출력
            if (m_nComplexMode != 502) {
                if (m_needPreSettleNotice
                    || m_nDeferredMode == OrderInfoView.PAYMENTMODE.PRE_PAYMENT) {
                    // 예비결제의 경우.
                    printKitchenOrderSheet(false);
                } else if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT
                    || m_nDeferredMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT) {
                    // 외상상환, 재판매의 경우엔 주방전표 출력 없음
                } else {
                    // true prints only the added and canceled lines against the original order.
                    printKitchenOrderSheet(true);
                }
            }

            if (isCompletePayment()) {
                // 완납이면 주문 완료 데이터를 CRM으로 전송한다.
                sendOrderListToCRM("Y");
            }

            // orderEnd becomes "Y" only when the sale is closed here. It is later sent with the
            // CRM point save.
            String orderEnd = "N";
            if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                orderEnd = "Y";

                finishMultiPage(2);
            } else if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
                // 후불결제시
                if (isCompletePayment()) {
                    // 완납
                    OrderManager.setSaleUid(-1);
                    orderEnd = "Y";
                    if (m_nComplexMode == 501)
                        finishMultiPage(3);
                    else
                        finishMultiPage(2);
                } else {
                    // 미 완납시에는 조회에서 다시 받아서 토출한다
                    orderEnd = "N";
                    // On partial deferred payment the sale uid is kept, so the next lookup reloads
                    // the same sale.
                    OrderManager.setSaleUid(m_lSaleUid);
                    finishPage();
                }
            } else {
                orderEnd = "N";
                // 선불 일 경우
                if (isCompletePayment()) {
                    orderEnd = "Y";
                    OrderManager.setOrderList(null);
                    OrderManager.setRefreshDataYN(true);

                    // 결제 모드에 따라 거래 UID 유지 여부를 달리한다.
                    if(m_nComplexMode == 502) {
                        OrderManager.setSaleUid(m_lSaleUid);
                    } else {
                        OrderManager.setSaleUid(-1);
                    }
                    if (m_nComplexMode == 501)
                        finishMultiPage(2);
                    else
                        finishPage();
                } else {
                    // On partial prepayment the sale uid is kept and refresh is not requested.
                    OrderManager.setSaleUid(m_lSaleUid);
                    OrderManager.setOrderList(null);
                    OrderManager.setRefreshDataYN(false);
                    finishPage();
                }
            }

            if (PosDataManager.getInstance().isCrmEnable()) {
                // CRM 전송
                if (lSavePoint > 0) {
                    // 포인트 적립일 경우 데이터 처리
                    PosDataManager.getInstance().postPosToCrm_Point_Save(mCustomerData.getCstNm(),
                        mCustomerData.getCstMb(),
                        (int) lSavePoint, 0,
                        Integer.parseInt(strMyRemainPoint),
                        orderEnd, this);

                }
            }

            // Three keys are stored per sale. Sale uid 123 clears "123", "123Y" and "123N".
            if (isCompletePayment()) {
                // 쌓였던 주문 데이터를 초기화한다
                DbConfig.AppInfo.removeKey(this, String.valueOf(m_lSaleUid));
                DbConfig.AppInfo.removeKey(this, String.valueOf(m_lSaleUid) + "Y");
                DbConfig.AppInfo.removeKey(this, String.valueOf(m_lSaleUid) + "N");
            }

            // These resets must stay after the CRM point post above, because that post still reads
            // mCustomerData and lSavePoint.
            m_doOCBSaving = false;
            setIsPointData(false);
            mCustomerData = null;
            lSavePoint = 0;

            OrderManager.setCustomerData(null);
        }
    }

    private void sendOrderListToCRM(String orderEnd) {
        if (m_lSaleUid > 0 && m_nDeferredMode != OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
            // 해당 거래에 결제내역이 들어오기 때문에 완납일 경우에만 값을 가져오면 된다.
            ArrayList<DStlmt> settlementList = null;
            // Only runs when m_lSaleUid > 0 and the mode is not credit repayment. The list covers
            // every settlement of this sale, which is why it is read only on full payment.
            settlementList = (ArrayList<DStlmt>) new DbReqGetStlmtList(this, -1, m_lSaleUid, null).execute();

            if (PosDataManager.getInstance().isCrmEnable()) {
                ComplexStlmtData stlmtData = new ComplexStlmtData(this, settlementList);
                // The five settlement totals are summed as longs and then cast to int. A sum
                // beyond the int range wraps.
                int nTotalStlmt = (int) (stlmtData.getTotalCardAmountLong() + stlmtData.getTotalCashAmountLong() +
                    stlmtData.getTotalCreditAmountLong() + stlmtData.getTotalOCBAmountLong() +
                    stlmtData.getTotalStorePointAmountLong());

                long tblUid = -1;
                // Only deferred payment sends the current table; every other mode sends -1.
                if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
                    // 후불일 경우에는 테이블 정보를 넣어 준다
                    tblUid = OrderManager.getTable().getTblUid();
                }
                OrderState.OrderData data = CUtility.makeOrderCrm(this, tblUid /* 거래 테이블 */,
                    stlmtData,
                    orderEnd, nTotalStlmt,
                    0 /* 거스름돈 */,
                    (int) m_ayPreData.getDiscountPrice() /* 할인 */,
                    (int) m_ayPreData.getSumPrice(),
                    OrderManager.getAllOrderList(),
                    -1);

                sendToCrm(data);
            }
        } else {
            Trace.Error("sendOrderListToCRM PAYMENTMODE.CREDIT_REPAYMENT");
        }
    }

    private void sendToCrm(OrderState.OrderData data) {
        // A null order does nothing. Otherwise the state switches to OrderState before the data is
        // handed to it.
        if (data != null) {
            changeState(new OrderState());

            State curState = getCurrentState();

            if (curState != null) {
                curState.setQueryData(data);
            }
        }
    }

    private void printKitchenOrderSheet(boolean bModeAddCancelOrder) {
        // Sheets are printed only once the payment is complete; a partial payment prints nothing
        // here.
        if (isCompletePayment()) {
            // 주방전표 출력 (추가,취소 메모 포함)
            String strCustomerTableName = m_ayPreData.getCustomerTableName();
            String strKitchenTableName = m_ayPreData.getKitchenTableName();

            ArrayList<DOdr> orderList = OrderManager.getOrderList();
            ArrayList<DOdr> origneOrderList = OrderManager.getOriginOrderList();
            ArrayList<DOdr> addKitchenOrderList = OrderManager.getAddedKitchenOrderList();
            ArrayList<DOdr> cancelKitchenOrderList = OrderManager.getCanceledKitchenOrderList();
            ArrayList<DOdr> addCustomerOrderList = OrderManager.getAddedCustomerOrderList();
            ArrayList<DOdr> cancelCustomerOrderList = OrderManager.getCanceledCustomerOrderList();
            ArrayList<DOdr> allOrderList = OrderManager.getAllOrderList();
            String strMemo = m_ayPreData.getSelectedKichinData();

            /*
             * 주방 전표와 고객 전표를 따로 출력한다.
             */
            PrintOrderListManager printOrderListMgr = PrintOrderListManager.getInstance(this);
            if (bModeAddCancelOrder) {
                printOrderListMgr.printKitchenOrderList(false, strKitchenTableName, orderList, addKitchenOrderList,
                    cancelKitchenOrderList, strMemo, m_nCstCnt, m_lSaleUid, m_nRcvOdrNum);
                printOrderListMgr.printCustomerOrderList(false, strCustomerTableName, origneOrderList, allOrderList,
                    addCustomerOrderList, cancelCustomerOrderList, OrderManager.getTlbUsrNm());
            } else {
                printOrderListMgr.printKitchenOrderList(true, strKitchenTableName, orderList, null, null, strMemo,
                    m_nCstCnt, m_lSaleUid, m_nRcvOdrNum);
                printOrderListMgr.printCustomerOrderList(true, strCustomerTableName, null, allOrderList,
                    null, null, OrderManager.getTlbUsrNm());
            }
        }
    }

}
