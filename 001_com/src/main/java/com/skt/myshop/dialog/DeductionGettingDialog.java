/*
 * Loads one settlement record for a sale, takes an identifying number or a backup approval number,
 * and records a cash receipt for it, usually by sending a trade to an external device. onCreate
 * reads the sale uid, settlement uid and receipt number from the intent, then queries the
 * settlement list. DBItemHandler picks the matching record into m_itemSale, shows its amount and
 * opens the external keypad. The deduct button either sends the trade through
 * requestCashReceiptToCat, which also arms a timeout popup, or stores a typed backup approval
 * number directly. Device answers arrive in onFinish and are written through requestCancelDBEnd;
 * DBCancelHandler then returns RESULT_OK and finishes, or first re-reads the record and order list
 * for printing. m_itemSale, m_prog, handler and m_isUsingBackupDevice are shared across these
 * callbacks, and the deduct action does nothing until m_itemSale has been loaded.
 */
package com.skt.myshop.dialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatix.printer.interfaces.datas.ICResponseData;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.utils.MSDMLogger;
import com.skt.myshop.R;
import com.skt.myshop.assist.BUILDS;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetOdrList;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commondb.request.DbReqSetStlmtEnd;
import com.skt.myshop.commondb.request.DbReqSetStlmtErr;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.StlmtErrorData;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.interfaces.IJobResultCallback;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSROnlyEditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.PaymentManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.RUtility;
import com.skt.myshop.util.UIUtility;
import com.skt.myshop.van.IPaymentConstants;
import com.skt.myshop.van.IResultCallBack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import com.fendatix.signpad.MsdmSignpad;

public class DeductionGettingDialog extends AbstractPage implements IMSRResultListener, IJobResultCallback {
    /**
     * Request id given to the DbReqSetStlmtEnd write. DBCancelHandler acts on a successful message
     * only when msg.what equals this id.
     */
    private static final int REQ_ID_CANCEL_END = 30;

    /**
     * Both ids are passed to the same DbReqGetStlmtList query and come back as msg.what.
     * DBItemHandler uses them to branch: 100 loads the record for input, and 200 re-reads it after
     * the write so it can be printed.
     */
    private static final int REQ_ID_STLMT_ITEM = 100;
    private static final int REQ_ID_STLMT_FOR_PRINT = 200;
    /**
     * Filled from intent extras in onCreate and left at 0 if there are no extras. DBItemHandler
     * selects a record only when both this value and m_lStlmtUid match.
     */
    private long m_lSaleUid;
    private long m_lStlmtUid;
    /**
     * Record re-read after a successful write. When it is set, DBOrderResultHandler prints it in
     * preference to m_itemSale.
     */
    private DStlmt m_objNewItem;
    /**
     * Set to true by the backup-change button and never reset in this class. It decides which
     * field the keypad edits and whether deduct talks to the device or stores the typed number.
     */
    private boolean m_isUsingBackupDevice;
    /**
     * Card number built by requestCashReceipt. requestCancelDBEnd stores it masked, unless it is
     * empty or equals the fixed literal compared there.
     */
    private String m_strUniquNum;
    /**
     * Cash number read back from the payment param. DBCancelHandler compares it with the same
     * fixed literal to set the TRANSEFER_DEDUCTION_SELF_REPORTING extra.
     */
    private String m_strCashNum;
    private String m_strSaleRcptNum;

    /**
     * Settlement record being processed. It stays null until DBItemHandler finds a match, and
     * every path that reads getStlmtUid or getStlmtAmt depends on it being loaded.
     */
    private DStlmt m_itemSale;
    private RadioGroup m_radioGroup;
    private CheckBox m_cbPrintRcpt;
    private CheckBox m_cbPrintOrderList;
    private FontTextView m_tvTotalAmount;
    private FontTextView m_tvReceiveAmount;
    private FontTextView m_tvBackupDiv;
    private ProgressDialog m_prog;
    /**
     * Set by requestCashReceipt from whether MSR text is present. It selects "S" or "K" as the
     * cash wcc.
     */
    private boolean m_bIsSwipe;

    private MSROnlyEditTextEx m_etUniqueNum;

    /**
     * Message box id given to the card-scan dialog opened from LL_CASHBAG_POINT_BTN. It shares the
     * value 100 with REQ_ID_STLMT_ITEM, but the two travel on different channels.
     */
    private static final int MSGBOX_OKCASHBAG_CARD = 100;
    /**
     * Main-looper handler that holds the pending timeout popup. It is created in
     * requestCashReceiptToCat and cleared in both onFinish overloads.
     */
    private Handler handler;
    /**
     * requestCashReceiptToCat uses the shorter delay only when BUILDS.BUILD_TARGET is "DEV" or
     * "QA", compared case-insensitively. Any other target gets the longer delay.
     */
    private static final int MSGBOX_POPUP_DELAY_TIME_DEV = 15 * 1000;    //DEV/QA 빌드에서 15초
    private static final int MSGBOX_POPUP_DELAY_TIME_REAL = 65 * 1000;   //Real 빌드에서 65초

    /**
     * The three initialisation hooks of AbstractPage are left empty; all setup happens in
     * onCreate.
     */
    @Override
    protected void initialDataSetting() {

    }

    @Override
    protected void initialPageSetting() {

    }

    @Override
    protected void initialize() {

    }

    /**
     * Inflates the layout, wires every button to onClick, sets the two print checkboxes from store
     * settings, and starts loading the record.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_sale_getting_deduction);

        m_radioGroup = (RadioGroup) findViewById(R.id.RG_DEDUCTION);
        m_etUniqueNum = (MSROnlyEditTextEx) findViewById(R.id.TV_SHOWING_TEXT);
        // TYPE_NULL keeps the soft keyboard from opening. The field is filled only by the
        // on-screen keypad, the external keypad and MSR input.
        m_etUniqueNum.setInputType(InputType.TYPE_NULL);
        m_etUniqueNum.setFilters(this);
        m_etUniqueNum.requestFocus();
        m_etUniqueNum.setSelected(true);

        m_tvTotalAmount = (FontTextView) findViewById(R.id.TV_SALES_COST);
        m_tvReceiveAmount = (FontTextView) findViewById(R.id.TV_RECEIVE_COST);
        m_tvBackupDiv = (FontTextView) findViewById(R.id.PAYMENT_FTV_BACKUP_AUTH_NUM_FOR_DEDUCTION);
        m_cbPrintRcpt = (CheckBox) findViewById(R.id.PAYMENT_CB_NOT_RECEIPT);
        m_cbPrintOrderList = (CheckBox) findViewById(R.id.PAYMENT_CB_NOT_ORDER_LIST);

        //영수증출력 CheckBox 설정
        final DStorePos dbPosData = DStorePos.getInstance(this);
        // The receipt checkbox mirrors the store's isRcptPrintYn flag. DBCancelHandler later reads
        // it to decide whether to print.
        if (dbPosData.isRcptPrintYn()) {
            m_cbPrintRcpt.setChecked(true);
        } else {
            m_cbPrintRcpt.setChecked(false);
        }

        // The order-list checkbox is set to the inverse of isRcptPdtLstXcldYn. Its checked state
        // is later passed as isNotPrintMenu.
        if (dbPosData.isRcptPdtLstXcldYn()) {
            m_cbPrintOrderList.setChecked(false);
        } else {
            m_cbPrintOrderList.setChecked(true);
        }

        //Init & Listener Set
        ((FontButton) findViewById(R.id.BT_DLG_CLOSE)).setOnClickListener(this);
        ((FontButton) findViewById(R.id.BT_DLG_DEDUCTION)).setOnClickListener(this);
        ((FontButton) findViewById(R.id.BT_BACKUP_CHANGE_FOR_DEDUCTION)).setOnClickListener(this);

        LinearLayout llKeypad = (LinearLayout) findViewById(R.id.LL_KEYPAD);

        ((Button) findViewById(R.id.BTN_DIALOG_EXIT)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_1)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_2)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_3)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_4)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_5)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_6)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_7)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_8)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_9)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_0)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_00)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_BACKSPACE)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_CLEAR)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_ENTER)).setOnClickListener(this);

        // Without an extras bundle no query is issued, so m_itemSale stays null and the deduct
        // buttons do nothing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            m_lSaleUid = bundle.getLong("TRANSEFER_DEDUCTION_SALE_UID");
            m_lStlmtUid = bundle.getLong("TRANSEFER_DEDUCTION_STLMT_UID");
            m_strSaleRcptNum = bundle.getString("TRANSEFER_DEDUCTION_SALE_RCPT_NUM");
            requestSaleItem(REQ_ID_STLMT_ITEM);
        }
        // Card reading is started whether or not the record was requested.
        ExternalDeviceManager.getInstance(this).btMSRCardReadStart();
    }

    /**
     * Enables or disables both submit buttons together so a second request cannot start while one
     * is in flight. Each failure path turns them back on.
     */
    private void setEnabledButton(boolean isEnabled) {
        ((Button) findViewById(R.id.BTN_KEYPAD_ENTER)).setEnabled(isEnabled);
        ((Button) findViewById(R.id.BT_DLG_DEDUCTION)).setEnabled(isEnabled);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close paths end the external keypad session before finishing the page.
            case R.id.BT_DLG_CLOSE:
            case R.id.BTN_DIALOG_EXIT:
            case R.id.BTN_CANCEL:
                endInputKeypad();
                finishPage();
                break;
            case R.id.BT_DLG_DEDUCTION:
            case R.id.BTN_KEYPAD_ENTER:
                // Ignores the click until DBItemHandler has loaded the record.
                if (m_itemSale == null)
                    break;
                setEnabledButton(false);
                // Normal path: stops the external keypad and sends the trade to the device. The
                // buttons stay disabled until onFinish or the timeout popup resolves.
                if (m_isUsingBackupDevice == false) {
                    endInputKeypad();
                    requestCashReceiptToCat();
                } else {
                    // Backup path: the typed approval number is stored directly, with the current
                    // date and time, error code 0 and isBackup set to true. No device is involved.
                    if (m_tvBackupDiv.getText() != null && m_tvBackupDiv.getText().toString().length() > 0) {
                        String ymd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
                        String hms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);
                        requestCancelDBEnd(m_itemSale.getStlmtUid(), 0, m_tvBackupDiv.getText().toString(), ymd, hms, "", "", "", "", "", "", "", true);  //00 is success
                    } else {
                        // An empty backup number re-enables the buttons and shows a toast, so
                        // nothing is written.
                        setEnabledButton(true);
                        UIUtility.showToast(DeductionGettingDialog.this, getResources().getString(R.string.payment_backup_aprv_please_input), Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.BT_BACKUP_CHANGE_FOR_DEDUCTION:
                // Switches to backup entry for the rest of this page. The radio group container is
                // hidden, but its last checked button still decides the receipt code in
                // requestCancelDBEnd.
                m_isUsingBackupDevice = true;
                (findViewById(R.id.LL_UNIQUE_NUM)).setVisibility(View.INVISIBLE);
                (findViewById(R.id.LL_SEL_RADIO_GRP)).setVisibility(View.INVISIBLE);
                (findViewById(R.id.BT_BACKUP_CHANGE_FOR_DEDUCTION)).setVisibility(View.GONE);
                (findViewById(R.id.PAYMENT_LL_BACKUP_AUTH_FOR_DEDUCTION)).setVisibility(View.VISIBLE);
                endInputKeypad();
                break;
            case R.id.BTN_KEYPAD_9:
            case R.id.BTN_KEYPAD_6:
            case R.id.BTN_KEYPAD_3:
            case R.id.BTN_KEYPAD_00:
            case R.id.BTN_KEYPAD_7:
            case R.id.BTN_KEYPAD_4:
            case R.id.BTN_KEYPAD_1:
            case R.id.BTN_KEYPAD_0:
            case R.id.BTN_KEYPAD_8:
            case R.id.BTN_KEYPAD_5:
            case R.id.BTN_KEYPAD_2:
                // The index of the pressed id in this array becomes the digit, and the last slot
                // stands for "00". For example, BTN_KEYPAD_7 sits at index 7 and yields "7", while
                // BTN_KEYPAD_00 at index 10 yields "00".
                int[] btnPos = {R.id.BTN_KEYPAD_0, R.id.BTN_KEYPAD_1, R.id.BTN_KEYPAD_2, R.id.BTN_KEYPAD_3, R.id.BTN_KEYPAD_4, R.id.BTN_KEYPAD_5, R.id.BTN_KEYPAD_6, R.id.BTN_KEYPAD_7,
                        R.id.BTN_KEYPAD_8, R.id.BTN_KEYPAD_9, R.id.BTN_KEYPAD_00};
                String num = "";
                for (int i = 0; i < btnPos.length; i++) {
                    if (btnPos[i] == v.getId()) {
                        num = String.valueOf(i);
                        if (i == btnPos.length - 1) {   //배열의 마지막일 경우(i==10)는 00버튼
                            num = "00";
                        }
                        break;
                    }
                }
                // Reads the current text of whichever field is active so the new digits are
                // appended to it. For example, a field holding "12" followed by a press of 00
                // becomes "1200".
                String data = "";
                if (m_isUsingBackupDevice == false) {
                    if (m_etUniqueNum != null) {
                        if (num != null) //유니크번호 입력하는 버튼을 눌렀을 경우...
                        {
                            data = m_etUniqueNum.getText().toString();
                        }
                    }
                } else {
                    if (m_tvBackupDiv != null) {
                        if (num != null) //유니크번호 입력하는 버튼을 눌렀을 경우...
                        {
                            data = m_tvBackupDiv.getText().toString();
                        }
                    }
                }

                final StringBuilder strBuilder = new StringBuilder();
                strBuilder.append(data).append(num);
                Trace.Debug("++++++++++++ 스트링을 넣은 결과 : " + strBuilder.toString());
                if (m_isUsingBackupDevice == false) {
                    m_etUniqueNum.setText(strBuilder.toString());
                } else {
                    m_tvBackupDiv.setText(strBuilder.toString());
                }
                break;
            // Removes the last character from the active field, and a single character becomes "".
            // For example, "123" becomes "12". Empty text is left alone.
            case R.id.BTN_KEYPAD_BACKSPACE:
                if (m_etUniqueNum != null) {
                    data = m_etUniqueNum.getText().toString();
                    if (m_isUsingBackupDevice)
                        data = m_tvBackupDiv.getText().toString();
                    if (!TextUtils.isEmpty(data)) {
                        int length = data.length();
                        if (length > 1) {
                            String temp = data.substring(0, length - 1);
                            if (m_isUsingBackupDevice == false) {
                                m_etUniqueNum.setText(temp);
                            } else {
                                m_tvBackupDiv.setText(temp);
                            }
                        } else {
                            if (m_isUsingBackupDevice == false) {
                                m_etUniqueNum.setText("");
                            } else {
                                m_tvBackupDiv.setText("");
                            }
                        }
                    }
                }
                break;
            case R.id.LL_CASHBAG_POINT_BTN:
                // The buttons are disabled before the card-scan dialog opens, and its result is
                // reported to this page under MSGBOX_OKCASHBAG_CARD.
                setEnabledButton(false);
                AbstractDialog m_adDialog = new OkCashbagCardScanDialog(this, DeductionGettingDialog.this);
                m_adDialog.setOnDialogResultListener(DeductionGettingDialog.this);
                m_adDialog.setMsgBoxID(MSGBOX_OKCASHBAG_CARD);
                m_adDialog.uiDrawMsgBox();
                m_adDialog.show();
                break;
            case R.id.BTN_KEYPAD_CLEAR:
                // In normal mode, clearing resets both the visible text and the stored card
                // number, then reopens the external keypad. In backup mode only the text is
                // cleared.
                if (!m_isUsingBackupDevice) {
                    if (m_etUniqueNum != null) {
                        m_etUniqueNum.setText("");
                        m_etUniqueNum.setCardNum("");
                    }
                    startInputKeypad(m_etUniqueNum);
                } else {
                    if (m_tvBackupDiv != null) {
                        m_tvBackupDiv.setText("");
                    }
                }
                break;
            default:
                break;
        }
        // Runs after every case, including the close cases that have already called finishPage.
        super.onClick(v);
    }

    /**
     * Queries every settlement of the sale, and DBItemHandler filters the result. nReqType comes
     * back as msg.what and decides what the handler does with the match.
     */
    private void requestSaleItem(int nReqType) {
        AbstractDbRequest reqOrderList = new DbReqGetStlmtList(this, nReqType, m_lSaleUid, new DBItemHandler());
        requestDatabase(reqOrderList);
    }

    /**
     * Builds a CashReceiptInputParam from the loaded record and the entered number, and hands it
     * to PaymentManager. The result comes back through m_resultCallBack.
     */
    private void requestCashReceipt() {
        // A new progress dialog is created only if none is showing, so repeated calls do not stack
        // dialogs.
        if (m_prog == null || !m_prog.isShowing()) {
            m_prog = ProgressDialog.show(this, "", getString(R.string.str_popup_payment_progress));
            m_prog.setCancelable(false);
        }
        final PaymentManager mgr = PaymentManager.getInstance(this);
        IPaymentConstants.CashReceiptInputParam param = new IPaymentConstants.CashReceiptInputParam();
        m_strUniquNum = "";
        String strMSR = "";
        if (m_etUniqueNum != null) {
            m_strUniquNum = m_etUniqueNum.getCardNum();
            strMSR = m_etUniqueNum.getMSRText();
        }

        // Swiped MSR text is appended to the keyed card number and marks the entry as a swipe. For
        // example, a keyed "" plus a swipe of "1234" gives "1234" with the "S" wcc.
        if (!TextUtils.isEmpty(strMSR)) {
            m_strUniquNum = m_strUniquNum + strMSR;
            m_bIsSwipe = true;
        } else {
            m_bIsSwipe = false;
        }

        // In backup mode neither the wcc nor the cash number is set on the param.
        if (m_isUsingBackupDevice == false) {
            if (m_bIsSwipe) {
                param.setCashWcc("S");
                param.setCashNum(m_strUniquNum);
            } else {
                param.setCashWcc("K");
                param.setCashNum(m_strUniquNum);
            }
        }

        if (m_radioGroup.getCheckedRadioButtonId() == R.id.RADIO_COMPANY)
            param.setCashType("사업자지출증빙");
        else
            param.setCashType("현금영수증");

        // The approval time and date are converted only when present, and null values are passed
        // through as they are.
        String strTime = m_itemSale.getStlmtAprvHms();
        if (strTime != null) strTime = TimeDate.changeToHalfTime(strTime);
        String strDate = m_itemSale.getStlmtAprvYmd();
        if (strDate != null) strDate = TimeDate.changeDateType(strDate);

        param.setSaleUid(m_lSaleUid);
        param.setApprTime(strTime);
        param.setApprDate(strDate);
        param.setApprNum("");
        param.setTotalAmount(String.valueOf(m_itemSale.getStlmtAmt()));
        param.setReceiptNum(m_itemSale.getReqAprvNum());
        // The tip and VAT are cast to int, which drops any fractional part before they are turned
        // into strings.
        param.setServiceCharge(Integer.toString((int) m_itemSale.getTipAmt()));
        param.setValueAddedTax(Integer.toString((int) m_itemSale.getVatAmt()));
        m_strCashNum = param.getCashNum();
        mgr.setListener(m_resultCallBack);
        mgr.payCashReceipt(param);
    }

    /**
     * Success requires error code 0 and a PaymentResult object. The approval details are then
     * stored with isBackup set to false. Any other answer re-enables the buttons, closes the
     * progress dialog and shows the returned message.
     */
    IResultCallBack m_resultCallBack = new IResultCallBack() {
        @Override
        public void onCallBack(int type, int errorcode, String msg, Object obj) {
            if (errorcode == 0 && obj != null && obj instanceof IPaymentConstants.PaymentResult) {
                //Tx Success
                IPaymentConstants.PaymentResult result = (IPaymentConstants.PaymentResult) obj;
                DeductionGettingDialog.this.requestCancelDBEnd(m_itemSale.getStlmtUid(), errorcode, result.getApprNum(), result.getApprDate(), result.getApprTime(), msg, result.getCardName(), result.getCardComp(), result.getCardCorpCode(), result.getAcqCorpCode(), result.getMbrStoreNum(), result.getSlipNum(), false);
            } else {
                setEnabledButton(true);
                if (m_prog != null) {
                    try {
                        m_prog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                UIUtility.showToast(DeductionGettingDialog.this, msg, Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * Sends the settlement amount to the external device as a trade, with this page as the
     * IJobResultCallback, and schedules a popup that appears if no answer arrives.
     */
    public void requestCashReceiptToCat() {
        if (m_prog == null || !m_prog.isShowing()) {
            m_prog = ProgressDialog.show(this, "", getString(R.string.str_popup_payment_progress));
            m_prog.setCancelable(false);
        }
        // 101 is used when the company radio button is checked, and 100 otherwise.
        int cashType = 100;
        if ( m_radioGroup.getCheckedRadioButtonId() == R.id.RADIO_COMPANY )
            cashType = 101;


        // Passes the amount, VAT and tip of the loaded record, plus a fixed 0L argument. The
        // device answers through one of the onFinish overloads.
        ICTradeData item = new ICTradeData(2, cashType, m_itemSale.getStlmtAmt(), m_itemSale.getVatAmt(), 0L, m_itemSale.getTipAmt());
        ExternalDeviceManager.getInstance(this).reqTradeByIC(item, this);

        int time;

        if ("DEV".equalsIgnoreCase(BUILDS.BUILD_TARGET) || "QA".equalsIgnoreCase(BUILDS.BUILD_TARGET)) {
            time = MSGBOX_POPUP_DELAY_TIME_DEV;
        } else {
            time = MSGBOX_POPUP_DELAY_TIME_REAL;
        }

        // Ask the user whether the payment succeeded when the external device does not answer in time
        handler = new Handler(Looper.getMainLooper());
        // Both onFinish overloads remove this runnable through removeCallbacksAndMessages(null).
        // The popup therefore shows only if the device is still silent after the chosen delay, and
        // its answer is handled in onMsgBoxResult.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showMsgBox(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP, IUiConstants.MSGBOX_TYPE_YES_NO_BACK,
                        "\uacb0\uc81c\uc131\uacf5\uc5ec\ubd80 \ud655\uc778",
                        "\uc678\ubd80\ub2e8\ub9d0\uae30\ub85c\ubd80\ud130 \uc751\ub2f5\uc774 \uc5c6\uc2b5\ub2c8\ub2e4. \n\uc678\ubd80\ub2e8\ub9d0\uae30\uc5d0\uc11c \uc774\ubbf8 \uacb0\uc81c\uac00 \uc131\uacf5\ub418\uc5c8\uc73c\uba74 [\uacb0\uc81c\uc131\uacf5]\ubc84\ud2bc\uc744 \uc2e4\ud328\ud558\uc600\uc73c\uba74 [\uacb0\uc81c\uc2e4\ud328]\ubc84\ud2bc \ud074\ub9ad\ud6c4 \uc7ac\uacb0\uc81c \ud574\uc8fc\uc2ed\uc2dc\uc624.",
                        "\uacb0\uc81c\uc131\uacf5",
                        "\uacb0\uc81c\uc2e4\ud328",
                        0);
            }
        }, time);
    }

    /**
     * Writes the end of the settlement through DbReqSetStlmtEnd, and DBCancelHandler receives the
     * outcome. Calls with thirteen arguments land here; the device path in the second onFinish
     * uses the overload below.
     */
    private void requestCancelDBEnd(long lStlmtUid, int nErrorCd, String strAppvnum, String strYmd, String strHms, String strMessage, String strCardName, String strCardComp,
                                    String strCardCorpCode, String strAcqCorpCode, String strFranchiseNum, String strCardCompNum, boolean isBackup) {
        // The receipt code follows the radio group: CSH_CORP_STLMT for the company button, and
        // CSH_PRIV_STLMT otherwise.
        String strReceiptCode = "CSH_PRIV_STLMT";
        if (m_radioGroup.getCheckedRadioButtonId() == R.id.RADIO_COMPANY)
            strReceiptCode = "CSH_CORP_STLMT";

        // A missing login uid is replaced with "-1" so that Long.parseLong below never receives an
        // empty string.
        String strLoginNameUid = DbConfig.AppInfo.getString(this, "LOGIN_UID");
        if (TextUtils.isEmpty(strLoginNameUid))
            strLoginNameUid = "-1";

        String strUniquNum = m_strUniquNum;
        // The number is stored masked, except when it is empty or equals the fixed literal, in
        // which case it is stored as is.
        if (!TextUtils.isEmpty(m_strUniquNum) && !"0100001234".equals(m_strUniquNum)) {
            strUniquNum = HomeUtility.getMaskedCardNumberString(m_strUniquNum);
        }

        // The amount always comes from m_itemSale, not from the device answer.
        AbstractDbRequest reqCashReceipt = new DbReqSetStlmtEnd(this, REQ_ID_CANCEL_END, lStlmtUid,
                strReceiptCode,
                Long.valueOf(m_itemSale.getStlmtAmt()), strUniquNum, Integer.toString(nErrorCd), strAppvnum,
                strYmd, strHms, strMessage, strCardName, strCardComp, strCardCorpCode, strAcqCorpCode, strFranchiseNum, strCardCompNum, false, Long.parseLong(strLoginNameUid), isBackup, new DBCancelHandler());
        requestDatabase(reqCashReceipt);
    }

    /**
     * Same write as the overload above, except that a non-empty strMtdId replaces the number
     * stored. For example, a device answer with mtd id "X1" stores "X1" instead of the masked
     * m_strUniquNum.
     */
    private void requestCancelDBEnd(long lStlmtUid, int nErrorCd, String strAppvnum, String strMtdId, String strYmd, String strHms, String strMessage, String strCardName, String strCardComp,
                                    String strCardCorpCode, String strAcqCorpCode, String strFranchiseNum, String strCardCompNum, boolean isBackup) {
        String strReceiptCode = "CSH_PRIV_STLMT";
        if (m_radioGroup.getCheckedRadioButtonId() == R.id.RADIO_COMPANY)
            strReceiptCode = "CSH_CORP_STLMT";

        String strLoginNameUid = DbConfig.AppInfo.getString(this, "LOGIN_UID");
        if (TextUtils.isEmpty(strLoginNameUid))
            strLoginNameUid = "-1";

        String strUniquNum = m_strUniquNum;
        if (!TextUtils.isEmpty(m_strUniquNum) && !"0100001234".equals(m_strUniquNum)) {
            strUniquNum = HomeUtility.getMaskedCardNumberString(m_strUniquNum);
        }
        if (!strMtdId.equals("")) {
            strUniquNum = strMtdId;
        }
        AbstractDbRequest reqCashReceipt = new DbReqSetStlmtEnd(this, REQ_ID_CANCEL_END, lStlmtUid,
                strReceiptCode,
                Long.valueOf(m_itemSale.getStlmtAmt()), strUniquNum, Integer.toString(nErrorCd), strAppvnum,
                strYmd, strHms, strMessage, strCardName, strCardComp, strCardCorpCode, strAcqCorpCode, strFranchiseNum, strCardCompNum, false, Long.parseLong(strLoginNameUid), isBackup, new DBCancelHandler());
        requestDatabase(reqCashReceipt);
    }

    /**
     * Handles the result of the settlement-end write. The progress dialog is closed on every path,
     * and only a success for REQ_ID_CANCEL_END leads to returning a result.
     */
    @SuppressLint("HandlerLeak")
    private class DBCancelHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A negative arg1 marks a failed write. The buttons are re-enabled so the user can
            // retry, and the progress dialog is closed.
            if (msg.arg1 < 0) {
                setEnabledButton(true);
                if (m_prog != null) {
                    try {
                        m_prog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            } else {
                if (m_prog != null) {
                    try {
                        m_prog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Writes that succeed under any other request id close the dialog but leave the
                // page open.
                if (msg.what == REQ_ID_CANCEL_END) {
                    Intent i = getIntent();
                    boolean isSelfDedcution = false;

                    // The self-reporting flag is true only when the cash number equals the fixed
                    // literal, and false when it is null or anything else.
                    if (m_strCashNum != null && m_strCashNum.equals("0100001234"))
                        isSelfDedcution = true;

                    i.putExtra("TRANSEFER_DEDUCTION_SELF_REPORTING", isSelfDedcution);

                    // The result is set before printing starts, so the caller sees RESULT_OK even
                    // though the page closes later in DBOrderResultHandler.
                    setResult(RESULT_OK, i);
                    // When printing is wanted, the record is re-read with REQ_ID_STLMT_FOR_PRINT,
                    // which leads on to the order list and the printout.
                    if (m_cbPrintRcpt.isChecked()) {
                        requestSaleItem(REQ_ID_STLMT_FOR_PRINT);
                    } else
                        finishPage();
                }
            }

        }
    }

    /**
     * Loads the sale's order lines for the receipt. The request id 0 is not checked by
     * DBOrderResultHandler.
     */
    private void requestOrderList() {
        AbstractDbRequest reqMenuList = new DbReqGetOdrList(this, 0, m_lSaleUid,
                new DBOrderResultHandler());
        requestDatabase(reqMenuList);
    }

    /**
     * Prints the receipt with the order lines and then finishes with RESULT_OK. On failure the
     * buttons are re-enabled and the page stays open, and a null list also leaves it open.
     */
    @SuppressLint("HandlerLeak")
    private class DBOrderResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 < 0) {
                setEnabledButton(true);
                return;
            } else {
                if (msg.obj != null) {
                    ArrayList<DOdr> orderList = (ArrayList<DOdr>) msg.obj;
                    ArrayList<DOdr> ayOrder = orderList;
                    DStlmt stlmt;
                    // Prefers the record re-read after the write over the one loaded at start.
                    if (m_objNewItem != null)
                        stlmt = m_objNewItem;
                    else
                        stlmt = m_itemSale;
                    boolean isNotPrintMenu = m_cbPrintOrderList.isChecked();
                    // The receipt checkbox state, the order lines, the chosen record and its
                    // amount, the sale receipt number, the order-list checkbox and the store's
                    // print count go to RUtility.printReceipt.
                    RUtility.printReceipt(m_cbPrintRcpt.isChecked(), DeductionGettingDialog.this, ayOrder, stlmt, m_strSaleRcptNum, stlmt.getStlmtAmt(), false, null, null,
                            isNotPrintMenu, DStorePos.getInstance(DeductionGettingDialog.this).getPrintCnt(), true);
                    Intent i = getIntent();
                    setResult(RESULT_OK, i);
                    finishPage();
                }
            }
        }
    }

    /**
     * Searches the returned list for the entry whose sale uid and settlement uid both match. A
     * failed query or an empty list returns silently, which leaves m_itemSale unchanged.
     */
    @SuppressLint("HandlerLeak")
    private class DBItemHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 < 0) {
                return;
            } else {
                if (msg.obj != null) {
                    ArrayList<DStlmt> stlmtList = (ArrayList<DStlmt>) msg.obj;
                    if (stlmtList != null && stlmtList.size() > 0) {
                        for (int i = 0; i < stlmtList.size(); i++) {
                            if (stlmtList.get(i).getSaleUid() == m_lSaleUid && stlmtList.get(i).getStlmtUid() == m_lStlmtUid) {
                                // For the initial load, stores the record, shows its amount in
                                // both amount fields and opens the external keypad for the active
                                // field. For example, an amount of 15000 shows as "15,000".
                                if (msg.what == REQ_ID_STLMT_ITEM) {
                                    m_itemSale = stlmtList.get(i);
                                    DecimalFormat df = new DecimalFormat("#,##0.##");
                                    String strAmt = df.format(m_itemSale.getStlmtAmt());
                                    m_tvReceiveAmount.setText(strAmt);
                                    m_tvTotalAmount.setText(strAmt);
                                    if (!m_isUsingBackupDevice) {
                                        startInputKeypad(m_etUniqueNum);
                                    } else {
                                        startInputKeypad(m_tvBackupDiv);
                                    }
                                    // Stops at the first match for the initial load.
                                    return;
                                } else if (msg.what == REQ_ID_STLMT_FOR_PRINT) {
                                    m_objNewItem = stlmtList.get(i);
                                    requestOrderList();
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onCreditCardResult(String strTotal, String strCardNumber, String strYear, String strMonth) {
        // Do nothing
    }

    /**
     * requestCashReceipt recomputes m_bIsSwipe from the MSR text, so the value set here lasts only
     * until that call.
     */
    @Override
    public void onCashCardResult(String strTotal, String strCardNumber) {
        m_bIsSwipe = true;
    }

    @Override
    public void onInitMSRText(int nType) {

    }

    @Override
    public void onCardStrYYMM(String strYY, String strMM) {
        // Do nothing
    }

    /**
     * Opens the external keypad, and its MSG_PIN_INPUT message carries the entered string. Blank
     * or whitespace-only input is ignored and the keypad stays open. Otherwise the trimmed value
     * is applied and the keypad is closed.
     */
    private void startInputKeypad(final TextView view) {
        Handler handler4InputKeypad = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MsdmSignpad.MSG_PIN_INPUT: {
                        Trace.Debug(">> case MsdmSignpad.MSG_PIN_INPUT");
                        String strPwd = (String) msg.obj;
                        if (!TextUtils.isEmpty(strPwd.trim())) {
                            // The MSR field keeps the value as its card number rather than as
                            // visible text; any other view shows the value as text.
                            if (view instanceof MSROnlyEditTextEx) {
                                ((MSROnlyEditTextEx) view).setCardNum(strPwd.trim());
                            } else {
                                view.setText("");
                                view.setText(strPwd.trim());
                            }
                            endInputKeypad();
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        };
        ExternalDeviceManager.getInstance(this).inputKeyPad(handler4InputKeypad);
    }

    private void endInputKeypad() {
        ExternalDeviceManager.getInstance(this).endKeyPad();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * For the timeout popup, -1 does nothing beyond the super call. Every other code triggers
     * postCatSmsTransfer and a log line. Code 1 then re-enables the buttons and closes the
     * progress dialog, returning before the super call. Any remaining code records the settlement
     * as done, with an empty approval number and isBackup set to true.
     */
    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
        switch (nMsgBoxID) {
            case IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP:
                Trace.Debug(">> IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP nResultCode : " + nResultCode);
                if (nResultCode == -1) {
                    break;
                }
                DataManager.getInstance().postCatSmsTransfer(this);
                MSDMLogger.fileCreate("nResultCode : " + nResultCode);
                if (nResultCode == 1) {
                    setEnabledButton(true);
                    if (m_prog != null) {
                        try {
                            m_prog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                String ymd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
                String hms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);
                requestCancelDBEnd(m_itemSale.getStlmtUid(), 0, "", ymd, hms, "", "", "", "", "", "", "", true);  //00 is success

            break;
        }
        super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
    }

    /**
     * Closes the timeout popup if it is showing and cancels any pending one, then handles the
     * answer 100 ms later on the main looper. Only result code 1000 records the settlement, with
     * an empty approval number; any other code re-enables the buttons and shows a failure toast.
     */
    @Override
    public void onFinish(final int resultCode) {
        if (isShowMsgBox()) {
            closeForceMsgBox(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP);
        }

        handler.removeCallbacksAndMessages(null);
        // This local handler shadows the field, so the field keeps pointing at the timeout handler
        // that was just cleared.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resultCode == 1000) {
                    String ymd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
                    String hms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);
                    requestCancelDBEnd(m_itemSale.getStlmtUid(), 0, "", ymd, hms, "", "", "", "", "", "", "", true);  //00 is success
                } else {
                    setEnabledButton(true);
                    if (m_prog != null) {
                        try {
                            m_prog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    UIUtility.showToast(DeductionGettingDialog.this, getResources().getString(R.string.str_pay_request_fail_dlg_msg), Toast.LENGTH_LONG);
                }
            }
        }, 100);
    }

    /**
     * Same flow as the overload above, but the device answer supplies the details. On 1000 the
     * approval number, mtd id, time, messages, corp fields, member store number and slip number
     * are stored. Otherwise an error record is also written.
     */
    @Override
    public void onFinish(final int resultCode, final ICResponseData responseData) {
        // Calls toString on responseData, so this line needs a non-null answer.
        Trace.Debug("++ resultCode = "+resultCode + ", responseData = "+ responseData.toString());
        if (isShowMsgBox()) {
            closeForceMsgBox(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP);
        }

        handler.removeCallbacksAndMessages(null);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resultCode == 1000) {
                    String ymd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
                    String hms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);
                    // Uses the fourteen-argument overload. The date comes from the current clock
                    // and the time from the device answer. getCdCorp and getAcqCorp fill the card
                    // name and card company parameters.
                    requestCancelDBEnd(m_itemSale.getStlmtUid(),
                            0,
                            responseData.getStlmtAprvNum(),
                            responseData.getMtdId(),
                            ymd,
                            responseData.getStlmtAprvHms(),
                            responseData.getRtnMsg1() + " " + responseData.getRtnMsg2(),
                            responseData.getCdCorp(),
                            responseData.getAcqCorp(),
                            responseData.getCdCorpCd(),
                            responseData.getAcqCorpCd(),
                            responseData.getMbrStoreNum(),
                            responseData.getSlipNum(),
                            true);  //00 is success
                } else {
                    setEnabledButton(true);
                    if (m_prog != null) {
                        try {
                            m_prog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Builds an error row for the settlement: result type "0", the POS uid, the
                    // current date and time, the device result code and both return messages
                    // joined by a space.
                    StlmtErrorData stlmtErrorData = new StlmtErrorData();
                    stlmtErrorData.init();

                    stlmtErrorData.setStlmtUid(m_itemSale.getStlmtUid());
                    stlmtErrorData.setResultTp("0");

                    stlmtErrorData.setPosUid(DStorePos.getInstance(DeductionGettingDialog.this).getPosUid());

                    String strDate = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
                    stlmtErrorData.setYmd(strDate);
                    String strHms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);
                    stlmtErrorData.setHms(strHms);

                    stlmtErrorData.setExceptionCd(responseData.getRsltCd());

                    stlmtErrorData.setErrMsg(responseData.getRtnMsg1() + " " + responseData.getRtnMsg2());

                    Trace.Debug("++ stlmtErrorData = "+stlmtErrorData.toString());
                    // The request id is -1 and the handler is null, so this page receives no
                    // callback for the error write.
                    final DbReqSetStlmtErr reqErr = new DbReqSetStlmtErr(DeductionGettingDialog.this, -1, stlmtErrorData, null);
                    reqErr.execute();
                    UIUtility.showToast(DeductionGettingDialog.this, getResources().getString(R.string.str_pay_request_fail_dlg_msg), Toast.LENGTH_LONG);
                }
            }
        }, 100);
    }
}
