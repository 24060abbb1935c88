/*
 * A numeric keypad dialog page that collects either a product barcode or the price of a weighed
 * product, and hands the result back to its caller through setResult. initialDataSetting reads the
 * mode from the intent extras. It sets the titles and the digit limit, then wires a hidden MSR
 * edit field that receives scanned barcodes. Keypad presses edit m_showingTextTV; in price mode
 * the digits are regrouped by UtilStr.getDecimalFormat, and its commas are stripped again before
 * counting or parsing. Confirming a price returns it at once with the weight from the last scan.
 * Confirming a barcode parses it through the hidden field and starts a database lookup, and
 * onResponseDBHandleMsg then decides which result extras are returned.
 */
package com.skt.myshop.dialog;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.request.DbReqGetPdtByBcd;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commonui.component.MSROnlyEditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.util.UIUtility;

public class ReadBarCodeDialog extends AbstractPage
{
    /**
     * Extras key for the mode; it is read with getInt, so a missing key gives 0, which matches
     * neither MSGBOX_TYPE value.
     */
    public static final String BUNDLE_KEY_MSGBOX_TYPE = "BUNDLE_MSGBOX_TYPE";

    public static final int MSGBOX_TYPE_INPUT_BARCODE = 2000;
    public static final int MSGBOX_TYPE_INPUT_PRICE   = 2001;

    /**
     * Extras key for the purpose of the lookup; with BUNDLE_INPUT_TYPE_DELIVERY,
     * onResponseDBHandleMsg rejects products whose isDlvYn is false, and the default is sale.
     */
    public static final String BUNDLE_INPUT_TYPE = "BUNDLE_INPUT_TYPE";
    public static final int BUNDLE_INPUT_TYPE_SALE = 1;
    public static final int BUNDLE_INPUT_TYPE_DELIVERY = 2;

    /**
     * Tags the product lookup so that only its replies are handled here; replies with any other id
     * are passed to the superclass handlers.
     */
    private static final int REQ_ID_GET_PDT_BY_BCD = 1137;

    /**
     * Digit limits are counted without commas; 18 matches the longest weight barcode length
     * accepted in onResponseDBHandleMsg.
     */
    private final int MAX_BARCODE_LENGTH = 18;
    /**
     * Nine digits allow at most 999,999,999, which still fits the Integer.parseInt calls used for
     * display formatting.
     */
    private final int MAX_PRICE_LENGTH = 9;

    /**
     * Hidden MSR field, assigned in setMSREnable; it receives scanned input and also parses
     * barcodes typed on the keypad.
     */
    private MSROnlyEditTextEx m_dummyMsrEdit		= null;
    private TextView m_titleTV						= null;
    private TextView m_infoTV						= null;
    private TextView m_showingTextTV				= null;

    /**
     * Current mode; it stays 0 when the extras hold neither mode value.
     */
    private int m_nMsgBoxType = 0;
    private int m_nMaxLength = 0;
    /**
     * Weight taken from a scanned weight barcode in price mode; it stays 0 until such a scan, and
     * is returned with the typed price on confirm.
     */
    private long m_lWeight = 0;
    private int m_nInputType = BUNDLE_INPUT_TYPE_SALE;

    @Override
    protected void initialize()
    {
    }

    @Override
    protected void initialPageSetting()
    {
        setContentView(R.layout.dlg_sale_change_price);

        //widget initialze
        m_showingTextTV	= (TextView)findViewById(R.id.TV_SHOWING_TEXT);
        m_titleTV		= (TextView)findViewById(R.id.TV_CHANGE_PRICE_TITLE);
        m_infoTV		= (TextView)findViewById(R.id.TV_CHANGE_PRICE_INFO);

        // Exit and cancel both close the page without calling setResult; the check button shares
        // the confirm path with the keypad enter key in onClick.
        findViewById(R.id.BTN_DIALOG_EXIT).setOnClickListener(this);
        findViewById(R.id.BT_DLG_CANCLE).setOnClickListener(this);
        findViewById(R.id.BT_DLG_CHECK).setOnClickListener(this);

        initializeKeypad();
    }

    /**
     * Registers this page as the listener for all fourteen keypad buttons; onClick tells them
     * apart by view id.
     */
    private void initializeKeypad()
    {
        LinearLayout llKeypad = (LinearLayout)findViewById(R.id.LL_KEYPAD);
        Button btn1 = (Button)llKeypad.findViewById(R.id.BTN_KEYPAD_1);
        btn1.setOnClickListener(this);
        Button btn2 = (Button)llKeypad.findViewById(R.id.BTN_KEYPAD_2);
        btn2.setOnClickListener(this);
        Button btn3 = (Button)llKeypad.findViewById(R.id.BTN_KEYPAD_3);
        btn3.setOnClickListener(this);
        Button btn4 = (Button)llKeypad.findViewById(R.id.BTN_KEYPAD_4);
        btn4.setOnClickListener(this);
        Button btn5 = (Button)llKeypad.findViewById(R.id.BTN_KEYPAD_5);
        btn5.setOnClickListener(this);
        Button btn6 = (Button)llKeypad.findViewById(R.id.BTN_KEYPAD_6);
        btn6.setOnClickListener(this);
        Button btn7 = (Button)llKeypad.findViewById(R.id.BTN_KEYPAD_7);
        btn7.setOnClickListener(this);
        Button btn8 = (Button)llKeypad.findViewById(R.id.BTN_KEYPAD_8);
        btn8.setOnClickListener(this);
        Button btn9 = (Button)llKeypad.findViewById(R.id.BTN_KEYPAD_9);
        btn9.setOnClickListener(this);
        Button btn0 = (Button)llKeypad.findViewById(R.id.BTN_KEYPAD_0);
        btn0.setOnClickListener(this);
        Button btn00 = (Button)llKeypad.findViewById(R.id.BTN_KEYPAD_00);
        btn00.setOnClickListener(this);
        Button btnBACKSPACE = (Button)llKeypad.findViewById(R.id.BTN_KEYPAD_BACKSPACE);
        btnBACKSPACE.setOnClickListener(this);
        Button btnCLEAR = (Button)llKeypad.findViewById(R.id.BTN_KEYPAD_CLEAR);
        btnCLEAR.setOnClickListener(this);
        Button btnENTER = (Button)llKeypad.findViewById(R.id.BTN_KEYPAD_ENTER);
        btnENTER.setOnClickListener(this);
    }

    @Override
    protected void initialDataSetting()
    {
        Intent intent = getIntent();

        // Without extras, neither the mode, the limit, the hidden MSR field nor the input type is
        // set up.
        if(intent != null && intent.getExtras() != null) {
            int nMsgBoxType = intent.getExtras().getInt(BUNDLE_KEY_MSGBOX_TYPE);
            if (nMsgBoxType == MSGBOX_TYPE_INPUT_BARCODE) {
                m_titleTV.setText(getString(R.string.str_dlg_barcode_title));
                m_infoTV.setText(getString(R.string.str_dlg_input_barcode));

                m_nMaxLength = MAX_BARCODE_LENGTH;
                m_nMsgBoxType = MSGBOX_TYPE_INPUT_BARCODE;
            } else if (nMsgBoxType == MSGBOX_TYPE_INPUT_PRICE) {
                m_titleTV.setText(getString(R.string.str_dlg_weightproduct_title));
                m_infoTV.setText(getString(R.string.str_dlg_input_price_of_weightproduct));

                m_nMaxLength = MAX_PRICE_LENGTH;
                m_nMsgBoxType = MSGBOX_TYPE_INPUT_PRICE;
            }

            // Runs after the mode is chosen; the scan listener it installs reads m_nMsgBoxType
            // each time a scan completes.
            setMSREnable();

            m_nInputType = intent.getExtras().getInt(BUNDLE_INPUT_TYPE, BUNDLE_INPUT_TYPE_SALE);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.BT_DLG_CANCLE:
            case R.id.BTN_DIALOG_EXIT:
                finishPage();
                break;
            case R.id.BT_DLG_CHECK:
            case R.id.BTN_KEYPAD_ENTER:
                {
                    Intent intent = new Intent();

                    // Price mode returns immediately without a database lookup.
                    if(m_nMsgBoxType == MSGBOX_TYPE_INPUT_PRICE) {
                        String strPrice = m_showingTextTV.getText().toString();
                        if (TextUtils.isEmpty(strPrice)) {
                            String strToast = getString(R.string.str_toast_enter_price);
                            UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
                            return;
                        }
                        // Commas from the display are removed before parsing, so "1,250" becomes
                        // 1250.
                        long lPrice = Long.parseLong(strPrice.replaceAll(",", ""));

                        // m_lWeight is whatever the last matching scan stored, or 0 if nothing was
                        // scanned.
                        intent.putExtra("ACTIVITY_RESULT_WEIGHT", m_lWeight);
                        intent.putExtra("ACTIVITY_RESULT_PRICE", lPrice);
                        setResult(RESULT_OK, intent); //result 값을 가지고 있을 Intent intent, 값을 정의해 놓지 않으면 기본은 null
                        finishPage();
                    } else {
                        String strBarCode = m_showingTextTV.getText().toString();
                        if (TextUtils.isEmpty(strBarCode)) {
                            String strToast = getString(R.string.str_dlg_input_the_correct_barcode);
                            UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
                            return;
                        }

                        // The typed code is written into the hidden field so that
                        // getBarCodeParseData can read it back; a null result means it could not
                        // be parsed, and the no-product message is shown.
                        m_dummyMsrEdit.setMode(1);
                        m_dummyMsrEdit.setText(strBarCode);

                        MSROnlyEditTextEx.BarCodeData barCodeData = m_dummyMsrEdit.getBarCodeParseData();
                        if (barCodeData != null) {
                            // Only the item code is looked up; the dialog stays open until the
                            // reply reaches onResponseDBHandleMsg.
                            requestProduct(barCodeData.getItemCode());
                        } else {
                            showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK
                                    , getString(R.string.str_dlg_barcode_title)
                                    , getString(R.string.str_error_no_exist_product), getString(R.string.str_ok), null, 0);
                        }
                    }

                }
                break;
            case R.id.BTN_KEYPAD_7:
            case R.id.BTN_KEYPAD_4:
            case R.id.BTN_KEYPAD_1:
            case R.id.BTN_KEYPAD_0:

            case R.id.BTN_KEYPAD_8:
            case R.id.BTN_KEYPAD_5:
            case R.id.BTN_KEYPAD_2:
            case R.id.BTN_KEYPAD_00:

            case R.id.BTN_KEYPAD_9:
            case R.id.BTN_KEYPAD_6:
            case R.id.BTN_KEYPAD_3:
                {
                    // The button label is appended as typed, so the "00" key adds two digits at
                    // once.
                    Button btn = (Button)v;
                    String text = btn.getText().toString();

                    if(text != null) {
                        String strAddedText = m_showingTextTV.getText().toString();

                        // A price cannot begin with zero, so both "0" and "00" are ignored while
                        // the display is empty.
                        if(m_nMsgBoxType == MSGBOX_TYPE_INPUT_PRICE && strAddedText.isEmpty() && (text.equals("0") || text.equals("00"))) {
                           return;
                        }

                        // The limit is checked only when text already exists, and with the new
                        // key's digits included. For example, a price of "12,345,678" has 8
                        // digits, so adding "00" would make 10 and is rejected, while adding "9"
                        // makes 9 and is accepted.
                        if(!TextUtils.isEmpty(strAddedText)) {
                            strAddedText = strAddedText.replaceAll(",", "");
                            int nLength = strAddedText.length();

                            //m_nMaxLength 보다 크게 들어가면 안됨
                            nLength += text.length();
                            if(nLength > m_nMaxLength)
                                return;
                        }

                        strAddedText += text;

                        if(m_nMsgBoxType == MSGBOX_TYPE_INPUT_BARCODE) {
                            m_showingTextTV.setText(strAddedText);
                        } else {
                            // The whole number is reparsed and reformatted after every key, so the
                            // grouping stays correct as digits are added.
                            int nData = Integer.parseInt(strAddedText.trim());
                            String strDecimalFormat = UtilStr.getDecimalFormat(nData);
                            m_showingTextTV.setText(strDecimalFormat);
                        }
                    }
                }
                break;
            // Backspace removes the last digit, ignoring commas; in price mode, "1,234" becomes
            // 123 and is then reformatted.
            case R.id.BTN_KEYPAD_BACKSPACE:
                {
                    String strAddedText = m_showingTextTV.getText().toString();
                    if (!TextUtils.isEmpty(strAddedText)) {
                        strAddedText = strAddedText.replaceAll(",", "");
                        int nLength = strAddedText.length();
                        if (nLength >= 1) {
                            if (m_nMsgBoxType == MSGBOX_TYPE_INPUT_BARCODE) {
                                m_showingTextTV.setText(strAddedText.substring(0, nLength - 1));
                            } else {
                                strAddedText = strAddedText.substring(0, nLength - 1);

                                // When the last price digit is removed, the display is cleared and
                                // formatting is skipped, because parsing an empty string would
                                // throw.
                                if(TextUtils.isEmpty(strAddedText)) {
                                    m_showingTextTV.setText(strAddedText);
                                    break;
                                }

                                int nData = Integer.parseInt(strAddedText.trim());
                                String strDecimalFormat = UtilStr.getDecimalFormat(nData);
                                m_showingTextTV.setText(strDecimalFormat);
                            }
                        }
                    }
                }
                break;
            case R.id.BTN_KEYPAD_CLEAR:
                // Clear empties the display in both modes; m_lWeight is left unchanged.
                m_showingTextTV.setText("");
                break;
        }
    }

    /**
     * Builds the barcode lookup with this page as the reply target and the page's database
     * handler; the answer comes back through the callbacks below under REQ_ID_GET_PDT_BY_BCD.
     */
    private void requestProduct(String strPdtBcd)
    {
        DbReqGetPdtByBcd reqProduct = new DbReqGetPdtByBcd(this
                , REQ_ID_GET_PDT_BY_BCD, strPdtBcd, getDBHandler());
        requestDatabase(reqProduct);
    }

    private void setMSREnable() {
        m_dummyMsrEdit = (MSROnlyEditTextEx)findViewById(R.id.ET_DUMMY_CARD_NUM);
        // card results are not used in this dialog
        m_dummyMsrEdit.setFilters(new IMSRResultListener() {
            @Override
            public void onInitMSRText(int nType) {
            }

            @Override
            public void onCreditCardResult(String strTotal, String strCardNumber, String strYear, String strMonth) {
            }

            @Override
            public void onCashCardResult(String strTotal, String strCardNumber) {
            }

            @Override
            public void onCardStrYYMM(String strYY, String strMM) {
            }
        });

        // Scans are handled only when card sliding is enabled in CONFIG; otherwise the hidden
        // field fills nothing into the display.
        if (CONFIG.FLAG_ORDERPAGE_CARDSLIDING_ENABLED) {
            m_dummyMsrEdit.setCompleteListener(new MSROnlyEditTextEx.IMSRCompleteListener() {
                @Override
                public void onComplete(boolean isBarCode) {
                    // Non-barcode input is ignored, as is every scan while the coupon/stamp flag
                    // is off.
                    if (!isBarCode || !CONFIG.FLAG_COUPON_STAMP_ENABLE) return;

                    MSROnlyEditTextEx.BarCodeData barCodeData = m_dummyMsrEdit.getBarCodeData();

                    DPdt pdt = null;

                    if (barCodeData == null) {
                        showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK
                                , getString(R.string.str_dlg_barcode_title)
                                , getString(R.string.str_error_invalid_barcode), getString(R.string.str_ok), null, 0);
                        return;
                    }

                    // In price mode, the scan must be a weight barcode whose item code equals the
                    // barcode of the product stored through OrderManager.setWeightPdt, as done by
                    // the lookup below; that product must already be set.
                    if (m_nMsgBoxType == MSGBOX_TYPE_INPUT_PRICE) {
                        pdt = OrderManager.getWeightPdt();

                        String strBarCode = pdt.getPdtBcd();
                        // This rejects any scan that is not a weight barcode, and any weight
                        // barcode for a different item.
                        if (!barCodeData.isWeight() || (barCodeData.isWeight() && !strBarCode.equals(barCodeData.getItemCode()))) {
                            showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK
                                    , getString(R.string.str_dlg_barcode_title)
                                    , getString(R.string.str_error_different_barcode), getString(R.string.str_ok), null, 0);
                            return;
                        }


                        // The weight is kept for the confirm step, while the scanned price is
                        // shown formatted, so the user can still edit it before confirming.
                        String strWeight = barCodeData.getWeight();
                        if (!TextUtils.isEmpty(strWeight)) {
                            m_lWeight = Long.parseLong(strWeight);
                        }

                        String strPrice = barCodeData.getPrice();
                        if (!TextUtils.isEmpty(strPrice)) {
                            long lPrice = Long.parseLong(strPrice);
                            strPrice = UtilStr.getDecimalFormat(lPrice);

                            m_showingTextTV.setText(strPrice);
                        }
                    } else {
                        // In barcode mode, a scan only fills the display with the raw code; the
                        // lookup still starts when the user confirms.
                        String strBarCode = m_dummyMsrEdit.getBarCodeRawData();
                        if (!TextUtils.isEmpty(strBarCode)) {
                            m_showingTextTV.setText(strBarCode);
                        }
                    }
                }


                @Override
                public void onStart() {
                    Trace.Error("++ IMSRCompleteListener onStart");
                }
            });
        }

        // With TYPE_NULL, the hidden field accepts no typed text from an input method, so input
        // reaches it only through the MSR/barcode path and setText.
        m_dummyMsrEdit.setInputType(InputType.TYPE_NULL);
        m_dummyMsrEdit.setIsOrderPage(true);
        m_dummyMsrEdit.setBarCodeMode(true);
    }

    @Override
    public void onResponseDBHandleMsg(int reqId, Object obj)
    {
        switch(reqId) {
            case REQ_ID_GET_PDT_BY_BCD:
                // A null reply means no product matched the item code; the dialog stays open for
                // another try.
                if(obj == null) {
                    showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK
                            , getString(R.string.str_dlg_barcode_title)
                            , getString(R.string.str_error_no_exist_product), getString(R.string.str_ok)
                            , null, 0);
                    return;
                }

                {
                    boolean canPass = true;
                    DPdt pdt = (DPdt)obj;
                    // Product type "7" is stored as the open-price product, and the page returns
                    // only ACTIVITY_RESULT_OPENPRICE. This happens before the delivery and weight
                    // checks below.
                    if ("7".equals(pdt.getPdtTp())) {
                        OrderManager.setOpenPricePdt(pdt);

                        Intent intent = new Intent();
                        intent.putExtra("ACTIVITY_RESULT_OPENPRICE", true);

                        setResult(RESULT_OK, intent); //result 값을 가지고 있을 Intent intent, 값을 정의해 놓지 않으면 기본은 null
                        finishPage();
                        return;
                    } else if ("8".equals(pdt.getPdtTp())) {
                        DStorePos posInfo = DStorePos.getInstance(this);
                        String strWtBcdTp = posInfo.getWtBcdTp();

                        // The raw data is the text typed before the lookup, since onClick wrote it
                        // into the hidden field.
                        String strBarCode = m_dummyMsrEdit.getBarCodeRawData();
                        if ("1".equals(strWtBcdTp) || "2".equals(strWtBcdTp)) {
                            if (strBarCode.length() != 13) canPass = false;
                        } else if ("3".equals(strWtBcdTp) || "4".equals(strWtBcdTp)) {
                            if (strBarCode.length() != 18) canPass = false;
                        }

                        if(!canPass) {
                            showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK
                                    , getString(R.string.str_dlg_barcode_title)
                                    , getString(R.string.str_error_invalid_barcode), getString(R.string.str_ok)
                                    , null, 0);
                            return;
                        }
                    }

                    // The delivery check applies to every product type that reaches this point,
                    // not only type "8".
                    if (m_nInputType == BUNDLE_INPUT_TYPE_DELIVERY && !pdt.isDlvYn()) {
                        showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK
                                , getString(R.string.str_dlg_barcode_title)
                                , getString(R.string.str_delivery_impossible_product)
                                , getString(R.string.str_ok)
                                , null, 0);
                        return;
                    }

                    // Every accepted product is stored as the weight product; later price-mode
                    // scans compare their item code against it.
                    OrderManager.setWeightPdt(pdt);

                    // The typed barcode is parsed again to take its embedded weight and price;
                    // either value stays 0 when the barcode carries none.
                    MSROnlyEditTextEx.BarCodeData barCodeData = m_dummyMsrEdit.getBarCodeParseData();

                    String strWeight = barCodeData.getWeight();
                    long lWeight = 0;
                    if (!TextUtils.isEmpty(strWeight)) {
                        lWeight = Long.parseLong(strWeight);
                    }

                    String strPrice = barCodeData.getPrice();
                    long lPrice = 0;
                    if (!TextUtils.isEmpty(strPrice)) {
                        lPrice = Long.parseLong(strPrice);
                    }

                    Intent intent = new Intent();
                    intent.putExtra("ACTIVITY_RESULT_WEIGHT", lWeight);
                    intent.putExtra("ACTIVITY_RESULT_PRICE", lPrice);

                    setResult(RESULT_OK, intent); //result 값을 가지고 있을 Intent intent, 값을 정의해 놓지 않으면 기본은 null
                    finishPage();
                }
                break;

            default:
                super.onResponseDBHandleMsg(reqId, obj);
                break;
        }
    }

    @Override
    public void onResponseDBHandleMsgError(int reqId, int resultCode, Object obj)
    {
        // Any lookup failure, whatever its resultCode, shows the same no-product message and
        // leaves the dialog open.
        switch(reqId) {
            case REQ_ID_GET_PDT_BY_BCD:
                showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK
                        , getString(R.string.str_dlg_barcode_title)
                        , getString(R.string.str_error_no_exist_product), getString(R.string.str_ok)
                        , null, 0);
                break;

            default:
                super.onResponseDBHandleMsgError(reqId, resultCode, obj);
                break;
        }
    }
}
