package com.skt.myshop.dialog;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.request.DbReqSetStlmtStart;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.CardInfoData;
import com.skt.myshop.commondevice.external.data.CashPaymentInfoData;
import com.skt.myshop.commondevice.external.data.CouponInfoData;
import com.skt.myshop.commondevice.external.data.CreditInfoData;
import com.skt.myshop.commondevice.external.data.OCBInfoData;
import com.skt.myshop.commondevice.external.data.StorePointInfoData;
import com.skt.myshop.commondevice.external.interfaces.IJobResultCallback;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSROnlyEditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.manager.PaymentManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.sale.page.TransferBundleData;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.RUtility;
import com.skt.myshop.util.UIUtility;
import com.skt.myshop.van.IPaymentConstants;
import com.skt.myshop.van.IResultCallBack;
import java.util.ArrayList;

/**
 * 결제 다이얼로그 클래스
 */
public class PaymentDialog extends DataInputDialog implements IMSRResultListener,
        IResultCallBack, IDataTransferListener, IJobResultCallback {

    private boolean m_bMyPointAddtion;

	/**
     * 카드 결제 결과
     */
    private IPaymentConstants.PaymentResult m_cardResult;

    private CheckBox m_cbPrintOrderList;
    private CheckBox m_cbPrintReceipt;
    private boolean m_doOCBSaving;
    private MSROnlyEditTextEx m_etOCBCardNum;
    private MSROnlyEditTextEx m_etPIN;
    private FontTextView m_ftvAvailablePoint;
    private FontTextView m_ftvBackupDeviceAuth;
    private FontTextView m_ftvInstallments;
    private FontTextView m_ftvPassword;
    private FontTextView m_ftvPayPrice;
    private ImageButton m_ibDeduction;
    private OrderInfoView.PAYMENTMODE m_nDeferredMode;
    private IPaymentConstants.PaymentResult m_ocbResult;
    private String m_strCashTotalNum;
    private String m_strOCBCardNum;
    private String strMyRemainPoint;
    private String strMypointAprvNum;

	private TransferBundleData m_ayPreData = new TransferBundleData();

    private CustomerList mCustomerData = null;
    private long lSavePoint = 0L;
    private String strMypointCustomerNum = "";
    private String m_strCustomerName = "";
    private int m_nDeductionType = 2;
    private long m_lSaleUid = -1L;
    private long m_lStartPayedStmtUid = -1L;
    private long m_lStartSettlementUid = -1L;
    private String m_strReceiptNum = "";
    private String m_strApprovNum = "";
    private String m_strCardNum = "";
    private String m_strPayDate = "";
    private String m_strPayTime = "";
    private int m_nComplexMode = -1;

    private boolean m_bIsPrintIntegrated = true;

    private int m_nRcvOdrNum = -1;
    private boolean m_bICCardPay = false;

    public void printReceipt(long lSettlePrice, long lSalePrice) {
        Trace.Debug("++ PaymentDialog.printReceipt()");
        Trace.Debug(">> lSettlePrice = " + lSettlePrice);

        boolean bPrint = true;
        if (m_cbPrintReceipt != null) {
            bPrint = m_cbPrintReceipt.isChecked();
        }

        DStorePosCfg cfg = DStorePosCfg.getInstance(this);
        m_bIsPrintIntegrated = cfg.isRcptCplxUntdPrint();
        // Integrated printing needs both the store setting and a complex mode other than -1, so
        // the default of -1 always prints per payment.
        m_bIsPrintIntegrated = m_bIsPrintIntegrated && (m_nComplexMode != -1);
        // With integrated printing, nothing is printed until the whole payment is complete, so one
        // receipt covers every partial payment.
        if (m_bIsPrintIntegrated && !isCompletePayment()) {
            return;
        }

        // A backup device prints nothing here unless integrated printing is on.
        if(!m_bIsPrintIntegrated && isBackupDevice()) {
            return;
        }

        String strPayDate;
        if (!TextUtils.isEmpty(m_strApprovNum)) {
            // A six-character approval date gets the "20" prefix so it has the eight characters
            // the parser gets when the current time is used instead.
            if (m_strPayDate.length() == 6) {
                m_strPayDate = "20" + m_strPayDate;
            }
            strPayDate = Utility.parseDateNTimeS(m_strPayDate + m_strPayTime);
        } else {
            String s1 = TimeDate.getCurTime(1);
            String s2 = TimeDate.getCurTime(2);
            strPayDate = Utility.parseDateNTimeS(s1 + s2);
        }

        ArrayList<DOdr> listOrder = OrderManager.getOrderList();
        ArrayList<DOdr> listFavOrder = OrderManager.getGroupOrderList();

        // Credit repayment never takes the integrated path; it falls through to printRedeemReceipt
        // below.
        if (m_bIsPrintIntegrated && m_nDeferredMode != OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
            RUtility.printIntergratedReceipt(this, m_nDeferredMode, listOrder, listFavOrder, m_strReceiptNum,
            		bPrint, m_cbPrintOrderList.isChecked(), strPayDate, m_lSaleUid, m_ayPreData.getKitchenTableName());
        } else {
            CashPaymentInfoData cashData = null;
            CardInfoData cardData = null;
            OCBInfoData ocbData = null;
            StorePointInfoData storepointData = null;
            CreditInfoData creditData = null;

            if (getDialogType() == 7) {
                int installments = 1;
                // Installments default to 1 when the field is missing or empty; otherwise its text
                // must parse as an int.
                if (m_ftvInstallments != null && !TextUtils.isEmpty((String) m_ftvInstallments.getText())) {
                    installments = Integer.parseInt(m_ftvInstallments.getText().toString());
                }
                // Type 7 needs m_cardResult to be set, as every card field is read from it.
                cardData = new CardInfoData(HomeUtility.getMaskedCardNumberString(m_strCardNum), m_cardResult.getCardComp(), m_cardResult.getApprNum(), m_cardResult.getMbrStoreNum(), m_cardResult.getSlipNum(), installments, getSettlePrice());
                cardData.setSignPrint(true);
            } else if (getDialogType() == 8) {
                cashData = new CashPaymentInfoData();
                // Deduction type 2 maps to tax-save type 0 and any other value to 1;
                // requestSettlementStart uses the same value 2 to pick CSH_PRIV_STLMT.
                if (m_nDeductionType == 2) {
                    cashData.setTaxSaveType(0);
                } else {
                    cashData.setTaxSaveType(1);
                }

                // For this fixed number, the value is printed unmasked and the tax-save type
                // becomes 2, overriding the choice above. m_strCashTotalNum must not be null here.
                if (m_strCashTotalNum.equals("0100001234")) {
                    cashData.setAuthNo(m_strCashTotalNum);
                    cashData.setTaxSaveType(2);
                } else {
                    cashData.setAuthNo(HomeUtility.getMaskedCardNumberString(m_strCashTotalNum));
                }

                cashData.setCashAmt(lSalePrice);
                cashData.setConfirmNo(m_strApprovNum);
                // The tax-save flag is the inverse of the deduction button's selected state.
                cashData.setTaxSave(!m_ibDeduction.isSelected());
                cashData.setTaxSaveAmt(lSalePrice);
                cashData.setReceivedAmt(getReceivePrice());

            } else if (getDialogType() == 10) {
                // For type 10, OCB data is printed only if a result was received; the sale price
                // is shown as points used and the saved points as 0.
                if (m_ocbResult != null) {
                    long lPayPoint = lSalePrice;
                    long lAvailablePoint = 0L;
                    String strMaskedNum;

                    String strResult = m_ocbResult.getUsablePoint();
                    if (!UtilStr.isEmpty(strResult)) {
                        lAvailablePoint = Long.parseLong(strResult);
                    }

                    strMaskedNum = HomeUtility.getMaskedCardNumberString(m_strOCBCardNum);

                    ocbData = new OCBInfoData(false, strMaskedNum, m_ocbResult.getApprNum(), 0, lAvailablePoint, lPayPoint);
                }
            } else if (getDialogType() == 12) {

				// Type 12 needs mCustomerData to be set. The approval number is printed empty.
				String mbrStore = HomeUtility.getMaskedCardNumberString(mCustomerData.getCstCdNum());
				String creditAprv = "";    //승인번호

				creditData = new CreditInfoData(creditAprv, mbrStore, lSalePrice);
				creditData.setCustomerName(mCustomerData.getCstNm());

			}

            // For every type except 10, a successful OCB saving adds a saving line; an empty added
            // or usable point string counts as 0.
            if (getDialogType() != 10) {
                if (m_doOCBSaving && m_ocbResult != null) {
                    long lSavingPoint = 0L;
                    long lAvailablePoint = 0L;
                    String strMaskedNum;

                    String strResult = m_ocbResult.getAddedPoint();
                    if (!UtilStr.isEmpty(strResult)) {
                        lSavingPoint = Long.parseLong(strResult);
                    }

                    strResult = m_ocbResult.getUsablePoint();
                    if (!UtilStr.isEmpty(strResult)) {
                        lAvailablePoint = Long.parseLong(strResult);
                    }

                    strMaskedNum = HomeUtility.getMaskedCardNumberString(m_strOCBCardNum);
                    ocbData = new OCBInfoData(
                            true,
                            strMaskedNum,
                            m_ocbResult.getApprNum(),
                            lSavingPoint,
                            lAvailablePoint,
                            0L
                    );
                }
            }

            //마이 포인트 영수증 정보 전달
            if (m_bMyPointAddtion) {
                long lMyPointRemainPoint = 0L;
                if(!TextUtils.isEmpty(strMyRemainPoint)) {
                    lMyPointRemainPoint = Long.valueOf(strMyRemainPoint);
                }
                // The field itself is replaced by its masked form, so later reads see the masked
                // number.
                strMypointCustomerNum = HomeUtility.getMaskedCardNumberString(strMypointCustomerNum);	//카드번호 마스킹 처리

                storepointData = new StorePointInfoData(strMypointCustomerNum, strMypointAprvNum, lSavePoint, 0, lMyPointRemainPoint, m_strCustomerName, null);	//마일리지 적립
            }

			CouponInfoData couponInfoData = null;
			// A coupon is printed only when both its number and name are non-empty.
			if (!TextUtils.isEmpty(m_ayPreData.getCouponNum()) && !TextUtils.isEmpty(m_ayPreData.getCouponName())) {
				Trace.Debug(">> Print CouponNum : " + m_ayPreData.getCouponNum());
				Trace.Debug(">> Print CouponName : " + m_ayPreData.getCouponName());
				couponInfoData = new CouponInfoData(m_ayPreData.getCouponNum(), m_ayPreData.getCouponName());
			}

            if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                ExternalDeviceManager.getInstance().printRedeemReceipt(cashData, cardData, strPayDate, lSalePrice);
            } else if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
            	//그룹 테이블 선결제시 정보 넘기기
            	DStoreTbl storeTbl = OrderManager.getTable();

            	// A deferred payment with no current table prints nothing.
            	if (storeTbl != null) {
            		String tableName = storeTbl.getTblNm();

            		//테이블 이름을 설정
            		ExternalDeviceManager.getInstance(this).printGroupReceipt(bPrint, m_cbPrintOrderList.isChecked(), m_strReceiptNum, listOrder, listFavOrder, cashData, cardData, creditData, ocbData, storepointData, couponInfoData, strPayDate, m_ayPreData.getTipPrice(), lSettlePrice, tableName);
            	}
            } else {
				ExternalDeviceManager.getInstance(this).printReceipt(bPrint, m_cbPrintOrderList.isChecked(), listOrder, m_strReceiptNum, cashData, cardData, creditData, ocbData, storepointData, couponInfoData, strPayDate, m_ayPreData.getTipPrice(), lSettlePrice, false, "", m_nRcvOdrNum);
			}
        }
    }

    /** OCB 회원정보 조회 */
    private void queryOCBMemberInfo(String strCardNum) {
        // A null card number is only logged; no loading is shown and no query is sent.
        if (strCardNum != null) {
            Trace.Debug(">> queryOCBMemberInfo() " + strCardNum);
            // Stored so the later payment, saving and receipt use the same card.
            m_strOCBCardNum = strCardNum;
            showLoading();

            // A fresh unique number is sent as the receipt number for each query.
            String strReqNum = HomeUtility.createUniqueNumberString();
            IPaymentConstants.PointInputParam inputInfo = new IPaymentConstants.PointInputParam();
            inputInfo.setPointNum(strCardNum);
            inputInfo.setReceiptNum(strReqNum);
            PaymentManager.getInstance(this).queryOCBPoint(inputInfo);
        } else {
            Trace.Error("OCB card number or receipt number(unique request number) is null!");
        }
    }

    /** OCB 회원정보 조회 UI 갱신 */
    private void updataOCBMemberInfoUI(String strResult, String strCardNum, String strAvailablePoint) {
        Trace.Debug(">> updataOCBMemberInfoUI()");
        Trace.Debug("-- strCardNum : " + strCardNum);
        Trace.Debug("-- strAvailablePoint : " + strAvailablePoint);
        // Closes the loading shown by queryOCBMemberInfo.
        hideLoading();

        int nDialogType = getDialogType();

        if (!UtilStr.isEmpty(strAvailablePoint)) {
            long lAvailablePoint = Long.parseLong(strAvailablePoint);
            // Reformats the points with separators, e.g. 12000 becomes "12,000", which later
            // parsing turns back into a number by removing the commas.
            strAvailablePoint = UtilStr.getDecimalFormat(lAvailablePoint);

            if (nDialogType == 10) {
                long lPointLimit = Long.parseLong((m_ftvPayPrice.getText().toString()).replaceAll(",", ""));
                // Too few points only sets a warning text here; getOCBPaymentPrepareMessage is
                // what blocks the payment.
                if (lAvailablePoint < lPointLimit) {
                    setScenarioText(getString(R.string.str_payment_etc_ocb_point_lack));
                }
            }
        }

        if (nDialogType == 10) {
            m_ftvAvailablePoint.setText(strAvailablePoint);
        } else {
            TextView tv = (TextView) findViewById(R.id.PAYMENT_FTV_OCB_QUERY_RESULT);
            tv.setText(strResult);
            tv = (TextView) findViewById(R.id.PAYMENT_FTV_OCB_CARD_NUM);
            tv.setText(HomeUtility.getMaskedCardNumberString(strCardNum));
        }

    }

    /** OCB 은 포인트 적립/사용 하기 위해 준비 항목 확인 (바코드 ID, 조회확인, UseLimit, 사용비밀번호) */
    private String getOCBPaymentPrepareMessage(String strCardNum, String strPointLimit, String AvailablePoint, String strPwd) {
        Trace.Debug(">> getOCBPaymentPrepareMessage()");
        Trace.Debug("-- strCardNum : " + strCardNum);
        Trace.Debug("-- strPointLimit : " + strPointLimit);
        Trace.Debug("-- AvailablePoint : " + AvailablePoint);
        Trace.Debug("-- strPwd : " + (TextUtils.isEmpty(strPwd) ? "(empty)" : "****"));

        Resources r = getResources();

        // Checks run in order: card scanned, member queried, enough points, password entered. Only
        // when all pass is null returned.
        if (strCardNum == null || strCardNum.length() == 0) {
            return r.getString(R.string.str_popup_okcashbag_card_scan);
        } else if (AvailablePoint == null || AvailablePoint.length() == 0) {
            return r.getString(R.string.str_payment_etc_query_ocb_member);
        } else {
            long lPointLimit = 0;
            long lAvailablePoint = 0;
            // An empty limit counts as 0, so it never reports too few points.
            if (strPointLimit != null && strPointLimit.length() != 0) {
                lPointLimit = Long.parseLong(strPointLimit.replaceAll(",", ""));
            }

            if (AvailablePoint != null && AvailablePoint.length() != 0) {
                lAvailablePoint = Long.parseLong(AvailablePoint.replaceAll(",", ""));
                // E.g. a limit of "5,000" with "4,800" available returns the point-shortage
                // message.
                if (lPointLimit > lAvailablePoint) {
                    return r.getString(R.string.str_payment_etc_ocb_point_lack);
                } else {
                    if (strPwd != null && strPwd.length() != 0) {
                        return null;
                    } else {
                        return r.getString(R.string.str_payment_etc_pwd_is_null);
                    }
                }
            } else {
                // 포인트 적립
                return r.getString(R.string.str_popup_receipt_addition_point);
            }
        }
    }

    /** OCB 결제 준비 */
    private void preparePaymentByOCB() {
        Trace.Debug(">> preparePaymentByOCB()");
        String strCardNum = m_etOCBCardNum.getCardNum();										//OCB 카드 바코드
        String strUseLimit = m_ftvPayPrice.getText().toString();								//사용 금액
        String strAvailablePoint = m_ftvAvailablePoint.getText().toString();					//사용 가능 포인트
        String strPwd = m_ftvPassword.getText().toString();										//사용 비밀번호
        String strPrepareMsg = getOCBPaymentPrepareMessage(strCardNum, strUseLimit, strAvailablePoint, strPwd);
        // On a failed check the confirm button is enabled again so the user can correct the input
        // and retry.
        if (strPrepareMsg != null) {
            UIUtility.showToast(this, strPrepareMsg, Toast.LENGTH_SHORT);
            setConfirmButtonEnabled(true);
        } else {
            showLoading();
            // When all checks pass, the flow continues with the order list request while loading
            // is shown.
            requestOrderList();
        }
    }

    /** OCB 결제 진행 */
    private void payByOCB(String strReceiptNum) {
        Trace.Debug(">> payByOCB() strReceiptNum : " + strReceiptNum);
        String strCardNum = m_etOCBCardNum.getCardNum();																		//OCB 카드 바코드
        // Commas are removed because the field holds a formatted amount, e.g. "3,000" is sent as
        // "3000".
        String strUsingPoint = (m_ftvPayPrice.getText().toString()).replaceAll(",", "");										//사용 금액
        String strPwd = m_ftvPassword.getText().toString();																		//사용 비밀번호

        IPaymentConstants.PointInputParam inputInfo = new IPaymentConstants.PointInputParam();
        inputInfo.setPointNum(strCardNum);
        inputInfo.setReceiptNum(strReceiptNum);
        inputInfo.setPointAuthNum(strPwd);
        inputInfo.setAmount(strUsingPoint);
        // Payment is tied to m_lStartPayedStmtUid, while saveOCBPoint uses m_lStartSettlementUid.
        inputInfo.setStlmtUid(m_lStartPayedStmtUid);

        PaymentManager.getInstance(this).payOCBPoint(inputInfo);
    }

    /** OCB 포인트 적립 진행 */
    private void saveOCBPoint(String strCardNum, String strReceiptNum) {
        Trace.Debug(">> saveOCBPoint()");
        IPaymentConstants.PointInputParam inputInfo = new IPaymentConstants.PointInputParam();
        inputInfo.setPointNum(strCardNum);
        inputInfo.setReceiptNum(strReceiptNum);
        String strPrice = (m_ftvPayPrice.getText().toString()).replaceAll(",", "");
        inputInfo.setAmount(strPrice);
        inputInfo.setStlmtUid(m_lStartSettlementUid);

        PaymentManager.getInstance(this).saveOCBPoint(inputInfo);
    }

    @Override
    public void onCashCardResult(String number, String name) {
    }

    @Override
    public void onCreditCardResult(String number, String name, String year, String month) {
    }

    @Override
    public void onInitMSRText(int nType) {
    }

    /** 결제 시작 요청 (결제 수단별 요청 타입 결정) */
    private void requestSettlementStart() {
        Trace.Debug("++ PaymentDialog.requestSettlementStart()");
        Trace.Debug(">> lPrice = " + getSettlePrice());
        Trace.Debug(">> m_lSaleUid = " + m_lSaleUid);
        Trace.Debug(">> nReqId = 1119");

        boolean bPreSettle = false;
        if (m_ayPreData.getPayType() == 1000) {
            bPreSettle = true;
        }
        Trace.Debug(">> bPreSettle = " + bPreSettle);

        String strPIN = "";
        int nDialogType = getDialogType();
        String strReqType;
        // Types 7, 10 and 12 have fixed request types; every other type is handled as cash below.
        if (nDialogType == 7) {
            if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                strReqType = "CRDT_RTN_CD";
            } else {
                strReqType = "CD_STLMT";
            }
        } else if (nDialogType == 10) {
            strReqType = "OCB_STLMT";
        } else if (nDialogType == 12) {
            strReqType = "CRDT_CRT";
        } else {
            // A backup device takes the PIN from its own auth field in place of the MSR entry.
            strPIN = m_etPIN.getCardNum();
            if (isBackupDevice()) {
                strPIN = m_ftvBackupDeviceAuth.getText().toString();
            }

            if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                // Repayment uses the private-receipt type only when a PIN was given and either
                // deduction is unselected or a backup device is used.
                if (!m_ibDeduction.isSelected() && !TextUtils.isEmpty(strPIN)
                        || isBackupDevice() && !TextUtils.isEmpty(strPIN)) {
                    strReqType = "CRDT_RTN_CSH_PRV";
                } else {
                    strReqType = "CRDT_RTN_CSH";
                }
            } else if (m_ibDeduction.isSelected() && (!isBackupDevice() || TextUtils.isEmpty(strPIN))) {
                strReqType = "CSH_STLMT";
            } else if (m_nDeductionType == 2) {
                strReqType = "CSH_PRIV_STLMT";
            } else {
                strReqType = "CSH_CORP_STLMT";
            }
        }
        Trace.Debug(">> strReqType = " + strReqType);
        Trace.Debug(">> strPIN = " + (TextUtils.isEmpty(strPIN) ? "(empty)" : "****"));

        int installments = 1;
        if (m_ftvInstallments != null && !TextUtils.isEmpty((String) m_ftvInstallments.getText())) {
            installments = Integer.parseInt(m_ftvInstallments.getText().toString());
        }

        long lCstUid = -1L;
        String cstMb = "";
        // Customer uid and phone are sent only for type 12 or credit repayment; otherwise -1 and
        // "".
        if ((getDialogType() == 12 || m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT)
                && mCustomerData != null) {
            lCstUid = mCustomerData.getCstUid();
            cstMb = mCustomerData.getCstMb();
            // 휴대폰 번호는 뒤 4자리만 사용
            if (cstMb.length() > 4) {
                // Keeps the last four digits, e.g. "01012345678" becomes "5678"; four or fewer
                // characters stay as they are.
                cstMb = cstMb.substring(cstMb.length() - 4, cstMb.length());
            }
        }

        long lSettlePrice = getSettlePrice();
        // 외상 상환은 음수 금액으로 요청
        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT && lSettlePrice > 0L) {
            lSettlePrice *= -1L;
        }

        boolean isBackUpDevice = isBackupDevice();
        // An IC card payment always sends the backup-device flag as true.
        if (m_bICCardPay) {
            isBackUpDevice = true;
        }

        DbReqSetStlmtStart reqData = new DbReqSetStlmtStart(this, 1119, m_lSaleUid, lSettlePrice, strReqType, lCstUid,
                cstMb, installments, isBackUpDevice, getDBHandler());
        requestDatabase(reqData);
        Trace.Debug("-- PaymentDialog.requestSettlementStart()");
    }

    /** OCB 적립 결제 시작 요청 */
    private void requestSettlementStart4OCBSave() {
        // OCB saving is linked to m_lStartSettlementUid and sends no customer (-1).
        DbReqSetStlmtStart reqData = new DbReqSetStlmtStart(this, 1121, m_lSaleUid, m_lStartSettlementUid, 0L,
                "OCB_SAVE", -1L, 1, false, getDBHandler());
        requestDatabase(reqData);
    }

    /** 마이 포인트 적립 결제 시작 요청 */
    private void requestSettlementStartMyPointSave() {
        long lCstUid = -1L;
        // Without customer data the point save is requested with customer uid -1.
        if (mCustomerData != null) {
            lCstUid = mCustomerData.getCstUid();
        }
        DbReqSetStlmtStart reqData = new DbReqSetStlmtStart(this, 1135, m_lSaleUid, m_lStartPayedStmtUid, lSavePoint,
                "PNT_SAVE", lCstUid, 1, false, getDBHandler());
        requestDatabase(reqData);
    }
}
