/*
 * Registers a new shop customer from a form: name, phone number in three parts, card number,
 * grade, tag, sex and age band, and two consent check boxes. Confirming validates the form and
 * posts a create request, and the server's answers arrive in onResponseData or onResponseError,
 * which may ask to reuse a duplicate or restore an old record. When CRM is enabled on the POS and
 * the caller allows it, a chain of State objects (search, input number, agree terms, send terms,
 * cancel) runs through changeState and requestToServer, and execute and the CRM response callbacks
 * move it forward. Every successful path stores the customer, calls setResult with the customer
 * uid and the CRM flag, then calls finishPage.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetMemoList;
import com.skt.myshop.commondb.response.DMemo;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.MSREditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.state.AgreeTermsInRegisterState;
import com.skt.myshop.commonui.state.CancelState;
import com.skt.myshop.commonui.state.InputNumberInRegisterState;
import com.skt.myshop.commonui.state.SearchCustomerInRegisterState;
import com.skt.myshop.commonui.state.SearchCustomerState;
import com.skt.myshop.commonui.state.SendTermsListInRegisterState;
import com.skt.myshop.commonui.state.State;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerCreateSaleExusData;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerRevivalSaleExusData;
import com.skt.myshop.dataprotocols.myshop.data.ProdInfoAgreeReceiptData;
import com.skt.myshop.dataprotocols.myshop.data.ProdStoreCstGrdListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.AgreementReceiptList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.StoreCstGrdList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmmemberAgreeResultData;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmmemberQueryResultData;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Handles its own button clicks, server responses through IDataTransferListener and touches on the
 * phone fields, on top of what DataInputDialog provides.
 */
public class CustomerRegistDialog extends DataInputDialog implements View.OnClickListener, 
        IDataTransferListener, View.OnTouchListener{
    
    /**
     * Result extra holding the boolean m_isCrmInput, so the caller knows whether the data came
     * through the CRM tablet flow.
     */
    public static final String RES_IS_INPUT_CRM = "RES_IS_INPUT_CRM";
    /**
     * Result extra holding the registered or found customer uid as a long.
     */
    public static final String RES_LONG_CST_UID = "RES_LONG_CST_UID";
    /**
     * Request id for the local memo query, checked in onResponseDBHandleMsg to pick out the tag
     * list reply.
     */
    private final int REQ_CUSTOMER_TAG = 1000;
    
    private EditTextEx mInputName = null;
    private MSREditTextEx mInputCardNum = null;
    
    /**
     * Combo holding the phone prefixes from the string array; the two text fields after it hold
     * the remaining parts.
     */
    private ComboBox mInputCellPhone1 = null;
    private EditTextEx mInputCellPhone2 = null;
    private EditTextEx mInputCellPhone3 = null;
    private ComboBox mCstGradeBox = null;
    /**
     * Prefix strings in the same order as the combo items, so a combo index from onSelectedItem
     * picks the matching text.
     */
    private String[] m_strComboCell = null;
    /**
     * Replaced by the server's grade list; its indices line up with the grade combo items, which
     * the combo listener relies on.
     */
    private ArrayList<StoreCstGrdList> mCustomerGradeList = new ArrayList<StoreCstGrdList>();
    /**
     * Set true only when the user agrees to reuse a customer already in the same domain;
     * postRegister then sends 1 as the recall flag.
     */
    private boolean m_isDomainData = false;
    /**
     * Uid of a removed customer, as text, taken from the 04007 error; parsed with Long.parseLong
     * when the user agrees to restore it, and cleared on refusal.
     */
    private String m_strStoreCstUid = null;
    private FontButton mBtSexNotSel = null;
    private FontButton mBtSexMale = null;
    private FontButton mBtSexFemale = null;
    private FontButton mBtAgeNotSel = null;
    private FontButton mBtAgeTen = null;
    private FontButton mBtAgeTwenty = null;
    private FontButton mBtAgeThirty = null;
    private FontButton mBtAgeForty = null;
    private FontButton mBtAgeFifty = null;
    
    /**
     * Intent extra keys read in initialDataSetting; the CRM flag defaults to true when absent.
     */
    public static final String BUNDLE_IS_ENABLE_CRM = "BUNDLE_IS_ENABLE_CRM";
    public static final String BUNDLE_CUSTOMER_PHONENUM = "BUNDLE_CUSTOMER_PHONENUM";
    
    /**
     * CRM steps run only when this is true and PosDataManager also reports CRM enabled.
     */
    private boolean m_isEnableCrm = true;
    
    /**
     * Phone number from the intent extras or from the CRM query; it is null when the extras have
     * no such key, and it becomes the mobile number of the customer passed to the agree-terms
     * state.
     */
    private String mCustomerCellNumber = "";
    
    /**
     * Parts of a "part1-part2-part3" number split on hyphens; execute checks whether the third
     * part is empty to decide if a number must still be entered.
     */
    private String mCellNumber1 = "";
    private String mCellNumber2 = "";
    private String mCellNumber3 = "";
    
    /**
     * Empty string means not selected; otherwise "M" or "F" for sex and "10" through "50" for the
     * age band, set by the two radio listeners.
     */
    private String mSelectedAgeCode = "";
    private String mSelectedSexCode = "";
    
    private ComboBox mCustomerTagBox;
    /**
     * Tag entries from the local database, filtered to entries in use, with a placeholder inserted
     * at index 0 so indices match the tag combo.
     */
    private ArrayList<DMemo> mCustomerTagList = new ArrayList<DMemo>();
    
    /**
     * Consent receipt lines from the ID_INFO_AGREE_RECEIPT response, passed to the receipt printer
     * after a successful registration.
     */
    private ArrayList<AgreementReceiptList> mAgreementReceiptList = new ArrayList<AgreementReceiptList>();
    
    /**
     * Terms uids agreed on the CRM tablet by a new customer; sent with the create request and
     * reset to null after a CRM-mode registration succeeds.
     */
    private ArrayList<String> m_strTermsUid = null;
    
    private CheckBox m_cbPersonal = null;    
    private CheckBox m_cbSMS = null;
    
    /**
     * Set true once a CRM query result arrives, and cleared when the registering popup closes with
     * any result code other than 1.
     */
    private boolean m_isCrmInput = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Trace.Debug("++ CustomerRegistDialog.onCreate()");
        
        // The layout is set before super.onCreate is called.
        setContentView(R.layout.dlg_sale_regist_customer);
        super.onCreate(savedInstanceState);
        
        Trace.Debug("-- CustomerRegistDialog.onCreate()");
    }

    @Override
    protected void initialize() {
        Trace.Debug("++ CustomerRegistDialog.initialize()");
        
        Trace.Debug("-- CustomerRegistDialog.initialize()");
    }
    

    /**
     * Binds views and listeners, sets the default radio choices, fills the phone prefix combo and
     * empties the grade and tag combos, then starts the server grade request and the local tag
     * query.
     */
    @Override
    protected void initialPageSetting() {
        Trace.Debug("++ CustomerRegistDialog.initialPageSetting()");
        FrameLayout flExitView = (FrameLayout)findViewById(R.id.FL_EXIT);
        flExitView.setOnClickListener(this);
        FontButton exitBtn = (FontButton)findViewById(R.id.BTN_DIALOG_EXIT);
        exitBtn.setOnClickListener(this);
        ((FontButton)findViewById(R.id.BT_DLG_CANCLE)).setOnClickListener(this);
        ((FontButton)findViewById(R.id.BT_DLG_CHECK)).setOnClickListener(this);
        
        mInputName = (EditTextEx)findViewById(R.id.ET_CST_NAME);       
        mInputCellPhone1 = (ComboBox)findViewById(R.id.CB_CST_PHONE1);
        mInputCellPhone2 = (EditTextEx)findViewById(R.id.ET_CST_PHONE2);
        mInputCellPhone3 = (EditTextEx)findViewById(R.id.ET_CST_PHONE3);
        // Moving down from the middle phone part goes straight to the last part.
        mInputCellPhone2.setNextFocusDownId(R.id.ET_CST_PHONE3);
        mInputCardNum = (MSREditTextEx)findViewById(R.id.ET_CST_CARDNUM);
        mCstGradeBox = (ComboBox)findViewById(R.id.CB_CST_GRADE);
        
        mCustomerTagBox = (ComboBox)findViewById(R.id.CB_CST_TAG);
        mCustomerTagBox.setHint(getResources().getString(R.string.str_combo_default));
        
        // Both phone text fields force focus and the soft keyboard on touch, through onTouch.
        mInputCellPhone3.setOnTouchListener(this);
        mInputCellPhone2.setOnTouchListener(this);
                
        mBtSexNotSel = (FontButton)findViewById(R.id.BT_RADIO_SEX_NOT_SELECTED);
        mBtSexMale = (FontButton)findViewById(R.id.BT_RADIO_SEX_MALE);
        mBtSexFemale = (FontButton)findViewById(R.id.BT_RADIO_SEX_FEMALE);
        mBtAgeNotSel = (FontButton)findViewById(R.id.BT_RADIO_AGE_NOT_SELECTED);
        mBtAgeTen = (FontButton)findViewById(R.id.BT_RADIO_AGE_TEN);
        mBtAgeTwenty = (FontButton)findViewById(R.id.BT_RADIO_AGE_TWENTY);
        mBtAgeThirty = (FontButton)findViewById(R.id.BT_RADIO_AGE_THIRTY);
        mBtAgeForty = (FontButton)findViewById(R.id.BT_RADIO_AGE_FORTY);
        mBtAgeFifty = (FontButton)findViewById(R.id.BT_RADIO_AGE_FIFTY);
        
        m_cbPersonal = (CheckBox)findViewById(R.id.CB_CHECK_PERSONAL);
        m_cbSMS = (CheckBox)findViewById(R.id.CB_CHECK_SMS);
        
        mBtSexNotSel.setOnClickListener(m_SexRadioListener);
        mBtSexMale.setOnClickListener(m_SexRadioListener);
        mBtSexFemale.setOnClickListener(m_SexRadioListener);
        mBtAgeNotSel.setOnClickListener(m_AgeRadioListener);
        mBtAgeTen.setOnClickListener(m_AgeRadioListener);
        mBtAgeTwenty.setOnClickListener(m_AgeRadioListener);
        mBtAgeThirty.setOnClickListener(m_AgeRadioListener);
        mBtAgeForty.setOnClickListener(m_AgeRadioListener);
        mBtAgeFifty.setOnClickListener(m_AgeRadioListener);
        
        // The not-selected buttons start selected with white text, which matches the empty sex and
        // age codes.
        mBtSexNotSel.setSelected(true);
        mBtSexNotSel.setTextColor(Color.WHITE);
        
        mBtAgeNotSel.setSelected(true);
        mBtAgeNotSel.setTextColor(Color.WHITE);
        
        // All four card-reader callbacks are empty, so a card read does nothing here beyond what
        // the field itself does with the text.
        mInputCardNum.setFilters(new IMSRResultListener() {
            @Override
            public void onInitMSRText(int nType) {
            }
            @Override
            public void onCreditCardResult(String strTotal, String strCardNumber,
                    String strYear, String strMonth) {
            }
            @Override
            public void onCashCardResult(String strTotal, String strCardNumber) {
            }
            @Override
            public void onCardStrYYMM(String strYY, String strMM) {
            }
        });
        
        
        // Keeps the card field at 16 characters or fewer.
        mInputCardNum.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                
                int nLen = s.length();
                
                // Removing the last character fires this watcher again, so longer pasted text is
                // trimmed one character per call; 18 characters become 17, then 16, and then the
                // check stops.
                if (nLen > 16) { // 16자리를 넘으면 마지막 문자를 지운다.
                    s.replace(nLen - 1, nLen, "");
                }
            }
        });

        mInputCardNum.setEnableBackKeyReset(false);
       
        try {
            // Existing items are removed first so the prefix list is not duplicated if setup runs
            // more than once.
            m_strComboCell = getResources().getStringArray(R.array.cell_first_list_temp);
            
            if (mInputCellPhone1.getItemCount() > 0)
                mInputCellPhone1.removeAllItems();
            
            // A null or empty array leaves the prefix combo empty.
            if (m_strComboCell != null && m_strComboCell.length > 0) {
                for (int i = 0; i < m_strComboCell.length; i++)
                    mInputCellPhone1.addItem(m_strComboCell[i]);
            }
            if (mCstGradeBox.getItemCount() > 0) {
                mCstGradeBox.removeAllItems();
            }
            if (mCustomerTagBox.getItemCount() > 0) {
                mCustomerTagBox.removeAllItems();
            }
            // The grade and tag combos get the same listener only after their data arrives, in the
            // response handlers.
            mInputCellPhone1.setOnComboBoxActionListener(m_comboActonListener);
        }
        catch(ComponentException e) {
            e.printStackTrace();
        }
        // 고객등급조회
        mCustomerGradeList.clear();
        
        // Two requests are started together, but the first response of any kind calls hideLoading.
        showLoading();
        DataManager.getInstance().postStoreCstGrdList(this);   // 고객 그레이드 리스트 서버 요청
        // Memo type 7 selects the tag entries; the reply arrives in onResponseDBHandleMsg.
        requestCustomerTagList(7);
    }

    @Override
    protected void initialDataSetting() {
        Trace.Debug("++ CustomerRegistDialog.initialDataSetting()");
        
        // With no extras, the phone number stays empty and CRM stays allowed.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            mCustomerCellNumber = data.getString(BUNDLE_CUSTOMER_PHONENUM, null);
            
            m_isEnableCrm = data.getBoolean(BUNDLE_IS_ENABLE_CRM, true);

        }     
        
        // Starts the CRM flow with the given number, or with an input-number step when the number
        // is empty.
        if (PosDataManager.getInstance().isCrmEnable() && m_isEnableCrm) {
            requestToCrm(mCustomerCellNumber);
        }
        // The consent receipt list is requested whether or not CRM is used, because the printing
        // branches in onResponseData both use it.
        DataManager.getInstance().postInfoAgreeReceipt(this);
        
        
        Trace.Debug("-- CustomerRegistDialog.initialDataSetting()");
    }
    
    /**
     * Dispatches server responses by protocol id; every response hides the loading indicator
     * first, and every response is also passed to the base class.
     */
    @Override
    public void onResponseData(int nDataID, Data objResData) {
        hideLoading();
        
        if (nDataID == Prot.ID_CUSTOMER_CREATESALEEXUS) {
            // 고객 등록 성공시 처리

            ProdCustomerCreateSaleExusData res = (ProdCustomerCreateSaleExusData)objResData;
            // With no customer in the response, no result is set and the dialog still finishes.
            CustomerList customerData = res.getCustomer();
            if (customerData != null) {
                String strMsg = getString(R.string.str_customer_register_ok);
                UIUtility.showToast(this, strMsg, Toast.LENGTH_LONG);
                
                // In CRM mode a consent slip is printed only when no terms uids came from the
                // tablet; otherwise it is printed only when the receipt list is not empty.
                if(m_isEnableCrm && PosDataManager.getInstance().isCrmEnable()) {
                    // 약관 리스트를 받지 못한 경우에만 POS에서 직접 동의서를 출력한다.
                    if(m_strTermsUid == null || m_strTermsUid.size() == 0) {
                        String regYmd =  CUtility.getDateFormat(res.getCustomer().getRegYmd());
                        ExternalDeviceManager.getInstance().printCustomerDataYn(res.getStoreNm(), mAgreementReceiptList, res.getCustomer().getCstMb(), regYmd);
                    }
                    // Clears the agreed terms so a later registration cannot resend them.
                    m_strTermsUid = null;
                }
                else {
                    if (mAgreementReceiptList.size() > 0) {
                        String regYmd =  CUtility.getDateFormat(res.getCustomer().getRegYmd());
                        ExternalDeviceManager.getInstance().printCustomerDataYn(res.getStoreNm(), mAgreementReceiptList, res.getCustomer().getCstMb(), regYmd);
                    }
                }
                    
                // The customer is stored in OrderManager before the result intent is built.
                OrderManager.setCustomerData(customerData);
                
                Intent intent = new Intent();
                intent.putExtra(RES_LONG_CST_UID, customerData.getCstUid());
                intent.putExtra(RES_IS_INPUT_CRM, m_isCrmInput);
                setResult(RESULT_OK, intent);
                
            }
            finishPage();
        }
        else if(nDataID == Prot.ID_STORECSTGRD_LIST) {
            // The old list is cleared before the reference is replaced by the server's list.
            mCustomerGradeList.clear();
            ProdStoreCstGrdListData res = (ProdStoreCstGrdListData)objResData;
            mCustomerGradeList = res.getStoreCstGrdList();
            
            try {
            
                // Grade names are added in list order, so combo index i matches list entry i.
                if(mCustomerGradeList != null && mCustomerGradeList.size() > 0) {
                    for(int i=0; i<mCustomerGradeList.size(); i++){
                        mCstGradeBox.addItem(mCustomerGradeList.get(i).getStoreCstGrdNm());
                    }
                }
                
                // The first grade is selected and its uid stored as the combo tag, and
                // postRegister casts that tag to Long; with no grades the tag stays null and
                // isCustomerRegister reports the no-grade error.
                mCstGradeBox.setSelectedIndex(0);
                // 등급이 없으면 태그를 비워 두어 등록 시 등급 없음 오류를 띄운다.
                if(mCustomerGradeList != null && mCustomerGradeList.size() > 0) {
                    mCstGradeBox.setTag(mCustomerGradeList.get(0).getStoreCstGrdUid());
                }
                mCstGradeBox.setOnComboBoxActionListener(m_comboActonListener);
            
            } catch (ComponentException e) {
                e.printStackTrace();
            }
        }
        else if(nDataID == Prot.ID_CUSTOMER_REVIVALSALEEXUS) {
            // A uid above zero means the restore worked; otherwise the dialog finishes without a
            // result.
            ProdCustomerRevivalSaleExusData res = (ProdCustomerRevivalSaleExusData)objResData;
            long nCstUid = res.getCstUid();
            if (nCstUid > 0) {
                String strMsg = getString(R.string.str_dlg_success_to_restore_customer_info);
                UIUtility.showToast(this, strMsg, Toast.LENGTH_LONG);
                
                Intent intent = new Intent();
                intent.putExtra(RES_LONG_CST_UID, nCstUid);
                intent.putExtra(RES_IS_INPUT_CRM, m_isCrmInput);
                
                setResult(RESULT_OK, intent);
            }
            finishPage();
        } else if (nDataID == Prot.ID_INFO_AGREE_RECEIPT) {
            
            ProdInfoAgreeReceiptData agreeData = (ProdInfoAgreeReceiptData)objResData;
            
            // Stored for the printing branches of the create response.
            mAgreementReceiptList = agreeData.getAgreementReceiptList();
            
        }
        
        super.onResponseData(nDataID, objResData);
    }

    /**
     * Handles the three message boxes this dialog opens, by box id.
     */
    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
        switch(nMsgBoxID){
        
        case IUiConstants.MSGBOX_ID_CUSTOMER_REGISTERING : 
            // Clears the guard so showPopUp can show the box again later.
            m_isShowPopUp = false;
            Trace.Error("고객이 가입중입니다. 팝업 닫혔다.");
            // Only result code 1 keeps the CRM flag; codes 0, 1 and -1 all send a CRM cancel, so
            // code 1 cancels but keeps the flag.
            if (nResultCode != 1) {
                m_isCrmInput = false;
            }
            if (nResultCode == 0 || nResultCode == 1 
            || nResultCode == -1 ) {
                //CRM에게 고객등록 해당 요청을 취소한다.
                postToCRMCancel();
            }
            break;
            
        case IUiConstants.MSGBOX_ID_EXIST_CUSTOMER_INFOMATION:
            // Yes (code 0) resends the same form with the recall flag set; any other code clears
            // the flag.
            if(nResultCode == 0){
                m_isDomainData = true;
                postRegister();
            } else {
                m_isDomainData = false;
            }
            break;
        case IUiConstants.MSGBOX_ID_RESTORE_CUSTOMER_INFOMATION:
            if(nResultCode == 0){
                
                // The uid saved from the 04007 error is parsed to a long and sent with the
                // personal-consent box state; refusing discards it.
                if(m_strStoreCstUid != null){
                    long nStoreCstUid = Long.parseLong(m_strStoreCstUid);
                    
                    showLoading();
                    DataManager.getInstance().postCustomerRevivalSaleExus(nStoreCstUid, m_cbPersonal
                            .isChecked(), this);
                }
            } else {
                m_strStoreCstUid = null;
            }
            
            break;
        }
    }

    /**
     * Turns two create errors into yes/no prompts and returns early, so the base class never sees
     * them; all other errors go to the base handler.
     */
    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
        hideLoading();
        if(nDataID == Prot.ID_CUSTOMER_CREATESALEEXUS){
            if(nError == Prot.PROT_ERR_REG_CUSTOMER_04006){
                // The message begins with the store group id, followed by the duplicate-in-domain
                // text.
                String strDomainName = DStore.getInstance(this).getStoreGrpId();
                
                String strMsg = strDomainName + getResources()
                        .getString(R.string.str_dlg_register_duplicate_customer_in_the_same_domain);
                
                showMsgBox(IUiConstants.MSGBOX_ID_EXIST_CUSTOMER_INFOMATION, IUiConstants.MSGBOX_TYPE_YES_NO, getResources()
                        .getString(R.string.str_customer_register_dlg), strMsg,
                        getString(R.string.str_yes), getString(R.string.str_no), 0);
                
                return;
            }
            else if(nError == Prot.PROT_ERR_REG_CUSTOMER_04007) {
                // A 04007 error without response data is not prompted and falls through to the
                // base handler.
                if(objData != null) {
                    ProdCustomerCreateSaleExusData res = (ProdCustomerCreateSaleExusData)objData;
                    // Concatenation turns the numeric success value into text; it is parsed back
                    // with Long.parseLong if the user agrees to restore.
                    m_strStoreCstUid = ""+res.getSuccess();
                    
                    String strMsg = getResources()
                            .getString(R.string.str_dlg_restore_customer_info);
                    
                    showMsgBox(IUiConstants.MSGBOX_ID_RESTORE_CUSTOMER_INFOMATION, IUiConstants.MSGBOX_TYPE_YES_NO, getResources()
                            .getString(R.string.str_customer_register_dlg), strMsg,
                            getString(R.string.str_yes), getString(R.string.str_no), 0);
                    
                    return;
                }
            }
        }
        else if (nDataID == Prot.ID_CUSTOMER_LIST) {
            // A failed customer list request also cancels the pending CRM step.
            postToCRMCancel();
        }
        
        super.onResponseError(nDataID, nError, strErrorMsg, objData);
    }

    /**
     * Handles the dialog buttons by view id.
     */
    @Override
    public void onClick(View v) {
        Trace.Debug("++ CustomerRegistDialog.onClick()");
        switch(v.getId()){
        case R.id.BT_DLG_CANCLE:
            Trace.Debug(">> BT_DLG_CANCLE");
            // The cancel button only closes the dialog, while the exit buttons below also send a
            // CRM cancel first.
            finishPage();
            break;
        case R.id.BT_DLG_CHECK:
            Trace.Debug(">> BT_DLG_CHECK");
            // There is no break after this case, so the default branch also runs and super.onClick
            // gets the confirm click whether or not validation passed.
            if (isCustomerRegister()) {
                postRegister();
            }
        default:
            super.onClick(v);
            Trace.Debug("-- CustomerRegistDialog.onClick()");
            break;
            
        case R.id.FL_EXIT :
        case R.id.BTN_DIALOG_EXIT :
            postToCRMCancel();
            finishPage();
            break;
        }
    }    
    
    /**
     * Makes three buttons act as a radio group: it resets all three to unselected with black text,
     * then marks the clicked one selected with white text and records its code.
     */
    private View.OnClickListener m_SexRadioListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mBtSexNotSel.setSelected(false);
            mBtSexNotSel.setTextColor(Color.BLACK);
            
            mBtSexMale.setSelected(false);
            mBtSexMale.setTextColor(Color.BLACK);
            
            mBtSexFemale.setSelected(false);
            mBtSexFemale.setTextColor(Color.BLACK);
            
            switch(v.getId()){
            case R.id.BT_RADIO_SEX_NOT_SELECTED :
                mBtSexNotSel.setSelected(true);
                mBtSexNotSel.setTextColor(Color.WHITE);
                mSelectedSexCode = "";
                break;
            case R.id.BT_RADIO_SEX_MALE :
                mBtSexMale.setSelected(true);
                mBtSexMale.setTextColor(Color.WHITE);
                mSelectedSexCode = "M";
                break;
            case R.id.BT_RADIO_SEX_FEMALE :
                mBtSexFemale.setSelected(true);
                mBtSexFemale.setTextColor(Color.WHITE);
                mSelectedSexCode = "F";
                break;
            }
        }
    };
    
    
    /**
     * Does the same for the six age buttons: it resets all of them, then selects the clicked one
     * and sets the age code.
     */
    private View.OnClickListener m_AgeRadioListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mBtAgeNotSel.setSelected(false);
            mBtAgeNotSel.setTextColor(Color.BLACK);
            
            mBtAgeTen.setSelected(false);
            mBtAgeTen.setTextColor(Color.BLACK);
            
            mBtAgeTwenty.setSelected(false);
            mBtAgeTwenty.setTextColor(Color.BLACK);
            
            mBtAgeThirty.setSelected(false);
            mBtAgeThirty.setTextColor(Color.BLACK);
            
            mBtAgeForty.setSelected(false);
            mBtAgeForty.setTextColor(Color.BLACK);
            
            mBtAgeFifty.setSelected(false);
            mBtAgeFifty.setTextColor(Color.BLACK);
            
            switch(v.getId()){
            case R.id.BT_RADIO_AGE_NOT_SELECTED :
                mBtAgeNotSel.setSelected(true);
                mBtAgeNotSel.setTextColor(Color.WHITE);
                mSelectedAgeCode = "";
                break;
            case R.id.BT_RADIO_AGE_TEN :
                mBtAgeTen.setSelected(true);
                mBtAgeTen.setTextColor(Color.WHITE);
                mSelectedAgeCode = "10";
                break;
            case R.id.BT_RADIO_AGE_TWENTY :
                mBtAgeTwenty.setSelected(true);
                mBtAgeTwenty.setTextColor(Color.WHITE);
                mSelectedAgeCode = "20";
                break;
            case R.id.BT_RADIO_AGE_THIRTY :
                mBtAgeThirty.setSelected(true);
                mBtAgeThirty.setTextColor(Color.WHITE);
                mSelectedAgeCode = "30";
                break;
            case R.id.BT_RADIO_AGE_FORTY :
                mBtAgeForty.setSelected(true);
                mBtAgeForty.setTextColor(Color.WHITE);
                mSelectedAgeCode = "40";
                break;
            case R.id.BT_RADIO_AGE_FIFTY :
                mBtAgeFifty.setSelected(true);
                mBtAgeFifty.setTextColor(Color.WHITE);
                mSelectedAgeCode = "50";
                break;
            }
        }
    };
    

    /**
     * Returns false and records the time when at least 500 ms have passed since the last accepted
     * click; otherwise returns true and leaves the time unchanged. With clicks at 1000, 1300 and
     * 1600 ms the results are false, true, false, because 1600 is measured from 1000.
     */
    protected boolean isDoubleClick() {
        boolean isDoubleClick = true;
        long curTime = System.currentTimeMillis();
        if(curTime - m_prevTime >= 500L) {
            isDoubleClick = false;
            m_prevTime = curTime;
        }
        
        return isDoubleClick;
    }
    
    /**
     * Starts at 0, so the first call to isDoubleClick always returns false.
     */
    private long m_prevTime = 0;
    
    /**
     * Checks the form in order: a grade uid, then all three phone parts, then the card number
     * format. It shows a message for the first failure found and returns false.
     */
    private boolean isCustomerRegister(){
        
        boolean isCheck = false;
        
        if (mCstGradeBox.getTag() == null) {
            String strErrorMsg = getString(R.string.str_customer_register_error_no_grade);
            UIUtility.showToast(this, strErrorMsg, Toast.LENGTH_SHORT);
        }
        else if (mInputCellPhone1 != null  && mInputCellPhone1.getText().toString().equals("") ||
            mInputCellPhone2 != null && mInputCellPhone2.getText().toString().equals("") ||
            mInputCellPhone3 != null && mInputCellPhone3.getText().toString().equals("")) {
            
            String strErrorMsg = getString(R.string.str_customer_register_error);
            UIUtility.showToast(this, strErrorMsg, Toast.LENGTH_SHORT);
        }
        else {
            isCheck = true;
            
            if(mInputCardNum.getCardNum() != null){
                String strCardNum = mInputCardNum.getCardNum(); 
                
                // An empty card number is allowed and skips the format check.
                if(TextUtils.isEmpty(strCardNum)) {
                    return true;
                }
                // 카드번호는 영문 대문자와 숫자만 허용
                boolean ret = Pattern.matches("^[A-Z0-9]+$", strCardNum);
                
                if (!ret) {
                    showMsgBox(IUiConstants.MSGBOX_ID_NONE, IUiConstants.MSGBOX_TYPE_OK, getResources().getString(R.string.str_title_regist_customer),
                            getResources().getString(R.string.str_dlg_input_number_or_capital), getString(R.string.str_ok), "", 0);
                    isCheck = false;
                }
            }
        }
        
        return isCheck;
    }
    
    /**
     * Joins the phone parts with hyphens, so "11", "222" and "3333" become "11-222-3333", and
     * posts the create request with the rest of the form. The grade tag is cast to Long, so this
     * must only run after a grade uid has been set, as isCustomerRegister checks.
     */
    private void postRegister(){
        
        String strCelPhone = mInputCellPhone1.getText().toString() + "-" +
                mInputCellPhone2.getText().toString() + "-" +
                mInputCellPhone3.getText().toString();

        showLoading();
        
        int nRecallDomain = 0;
        
        // 1 asks the server to reuse the customer found in the same domain, after the user agreed
        // to the 04006 prompt.
        if(m_isDomainData)
            nRecallDomain = 1;
        
        // The tag combo text, the terms uid list (which may be null) and both consent boxes go
        // into the same request; the result comes back as ID_CUSTOMER_CREATESALEEXUS.
        DataManager.getInstance().postCustomerCreateSaleExus(mInputName.getText().toString(), strCelPhone,
                ((Long)(mCstGradeBox.getTag())).longValue(), mInputCardNum.getCardNum(), mSelectedAgeCode,
                mSelectedSexCode, mCustomerTagBox.getText().toString(), nRecallDomain, m_strTermsUid,  m_cbSMS.isChecked(), 
                m_cbPersonal.isChecked(), this);
        
    }

    /**
     * Focuses the touched field and asks for the keyboard with flag 2
     * (InputMethodManager.SHOW_FORCED); returning false lets normal touch handling continue.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.requestFocus();
        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 2);
        return false;
    }
    
    /**
     * One listener serves the phone, grade and tag combos; nId tells them apart and nIndex indexes
     * the array or list whose order matches that combo's items.
     */
    private IOnComboBoxActionListener m_comboActonListener = new IOnComboBoxActionListener() {

        @Override
        public void onShowComboBox() throws ComponentException {
            
        }

        @Override
        public void onSelectedItem(int nId, int nIndex) throws ComponentException {
            
            if(nId == R.id.CB_CST_PHONE1) {
                // After a prefix is picked, focus moves to the middle phone part.
                mInputCellPhone1.setText(m_strComboCell[nIndex]);
                mInputCellPhone2.requestFocus();
                
            } else if (nId == R.id.CB_CST_GRADE) {
                // Stores the grade uid as the combo tag, which postRegister sends; the name is
                // only for display.
                mCstGradeBox.setTag(mCustomerGradeList.get(nIndex).getStoreCstGrdUid());
                mCstGradeBox.setText(mCustomerGradeList.get(nIndex).getStoreCstGrdNm());
            } else if (nId == R.id.CB_CST_TAG) {
                // Only the text changes, and postRegister sends that text as the tag.
                mCustomerTagBox.setText(mCustomerTagList.get(nIndex).getMemo());
            }
        }

        @Override
        public void onCloseComboBox() throws ComponentException {
        }
    };
    
    /**
     * Queries the local memo table for the given type; the reply comes to onResponseDBHandleMsg
     * under REQ_CUSTOMER_TAG.
     */
    public void requestCustomerTagList(long memoTp) {
        AbstractDbRequest reqCustomerTagList = 
                new DbReqGetMemoList(this, REQ_CUSTOMER_TAG,  
                memoTp,
                getDBHandler());
        
        requestDatabase(reqCustomerTagList);
    }
    
    /**
     * Handles the tag list reply; replies with another request id or a null object are ignored.
     */
    @Override
    public void onResponseDBHandleMsg(int reqId, Object obj){
        if(reqId == REQ_CUSTOMER_TAG && obj != null) {
            mCustomerTagList.clear();
            
            // The received list object itself is used and changed in place, not a copy of it.
            mCustomerTagList = (ArrayList<DMemo>)obj;
            
            // Walks backwards so that removing an entry does not shift entries not yet checked;
            // for [a used, b unused, c unused], c goes at index 2, then b at index 1.
            for(int i=mCustomerTagList.size()-1; i>=0; i--){
                if(!mCustomerTagList.get(i).isUseYn()){
                    mCustomerTagList.remove(i);
                }
            }
            
            // The placeholder goes in at index 0, so the first combo item is the no-tag choice and
            // indices stay aligned.
            DMemo defaultMemo = new DMemo(0L, "0", "선택안함", true);
            mCustomerTagList.add(0, defaultMemo);
            
            try {
                 if(mCustomerTagList != null && mCustomerTagList.size() > 0){
                    for(int i=0; i<mCustomerTagList.size(); i++){
                        mCustomerTagBox.addItem(mCustomerTagList.get(i).getMemo());
                    }
                }
                // Items are appended without clearing the combo, which relies on
                // initialPageSetting having emptied it.
                mCustomerTagBox.setSelectedIndex(0);
                mCustomerTagBox.setOnComboBoxActionListener(m_comboActonListener);
           } catch (ComponentException e) {
                e.printStackTrace();
           }
        }
    }
    

    /**
     * When the customer search screen returns OK with a customer in OrderManager, that customer's
     * uid goes back to the caller; the dialog finishes whatever the result code is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Trace.Error("CustomerRegisterDialog onActivityResult()");
        
        switch (requestCode) {
        case REQ_SEARCH_CUSTOMER_DIALOG :
            
            if (resultCode == RESULT_OK) {
                CustomerList customerList = OrderManager.getCustomerData();
                if (customerList != null && customerList.getCstUid() > 0) {
                    Trace.Error("고객 정보가 존재한다.");
                    Intent intent = new Intent();
                    intent.putExtra(RES_LONG_CST_UID, customerList.getCstUid());
                    intent.putExtra(RES_IS_INPUT_CRM, m_isCrmInput);
                    setResult(RESULT_OK, intent);
                }
            }
            finishPage();
            break;
        default  :    
            super.onActivityResult(requestCode, resultCode, data);
            break;
        }
        
    }

    /**
     * Acts only while the send-terms state is current; any other agree value than "Y" or "N" is
     * ignored.
     */
    @Override
    public void responseMemberAgreeResult(ProdPosCrmmemberAgreeResultData data) {
        
        Trace.Error(">>+++ responseMemberAgreeResult ");
        
        State state = getCurrentState();
        if (state != null && state instanceof SendTermsListInRegisterState) {
            
            Trace.Error(">>+++ 약관리스트 받아왔다 state= " + state);
            
            if (data.getAgreeYN().equals("Y")) {
                // This local list hides the field of the same name until it is assigned to the
                // field below.
                ArrayList<String> m_strTermsUid = new ArrayList<String>();
                // Splits the comma-separated uids and trims each one, so "a, b" becomes ["a",
                // "b"].
                String[] strUidList = data.getTermsDtlUid().split(",");
                for (String uid : strUidList) {
                    m_strTermsUid.add(uid.trim());
                    
                    Trace.Error(">> m_strTermsUid : " + m_strTermsUid);
                }
                
                
                CustomerList customerList = (CustomerList)state.getQueryData();
                // A customer already known to the store has its terms sent at once by the state; a
                // new customer keeps them for the create request.
                if (customerList != null && customerList.getStoreCstUid() > 0) {
                    // 기존고객이면, 바로 서버에 약관리스트를 보낸다.
                    ((SendTermsListInRegisterState)state).setTermsList(m_strTermsUid);    
                    state.requestToServer();
                } else  {
                    // 신규고객이면, 고객 등록 요청 시 약관리스트를 함께 보낸다.
                    Trace.Error("신규 고객이므로, 약관uid리스트만 받아서 저장한다.");
                    closePopUp();
                    this.m_strTermsUid = m_strTermsUid;
                }
            } else if (data.getAgreeYN().equals("N")) {
                Trace.Error(">>+++responseMemberAgreeResult 약관취소를 받아왔다 ");
                // A refusal on the tablet closes the popup and ends the dialog without setting a
                // result.
                closePopUp();
                finishPage();    
            }
        }
        
    }

    /**
     * Acts only while the CRM search state is current: it builds a query from the tablet's data
     * and sends it.
     */
    @Override
    public void responseMemberQueryResult(ProdPosCrmmemberQueryResultData data) {
        Trace.Error(">>+++ responseMemberQueryResult ");
        
        State state = getCurrentState();
        if (state != null && state instanceof SearchCustomerInRegisterState) {
            Trace.Error(">>+++ responseMemberQueryResult state= " + state);
            
            m_isCrmInput = true;
            String strCstCdNum = data.getCstCdNum();
            String strCstPhn = data.getCstMb();
            String strKeyword = null;
            String strType = "1";
            // A card number takes priority and gives search type "3"; otherwise the phone number
            // is used with type "1".
            if (!TextUtils.isEmpty(strCstCdNum)) {
                strKeyword = strCstCdNum;
                strType = "3";
                OrderManager.setDftCstAuthYn(false);
            } else {
                strKeyword = strCstPhn;
                OrderManager.setDftCstAuthYn(true);
                String[] arrText = strCstPhn.split("-");
                // The phone fields are filled only when the number has exactly three
                // hyphen-separated parts; mCustomerCellNumber is still updated either way.
                if (arrText.length == 3) {
                    mCellNumber1 = arrText[0];
                    mCellNumber2 = arrText[1];
                    mCellNumber3 = arrText[2];
                    
                    mInputCellPhone1.setText(mCellNumber1);
                    mInputCellPhone2.setText(mCellNumber2);
                    mInputCellPhone3.setText(mCellNumber3);
                    
                    mInputName.requestFocus();
                }
                
                
                mCustomerCellNumber = strCstPhn;
            }
            state.setQueryData(new SearchCustomerState.SearchData(strType, strKeyword));
            state.requestToServer();
        }
        
    }
    
    /**
     * Starts the CRM flow with the number from the intent.
     */
    private void requestToCrm(String phoneNumber) {
            
        if (UtilStr.isEmpty(phoneNumber)) {
            // 전화번호가 없으면 입력할수있도록 한다.
            InputNumberInRegisterState inputState = new InputNumberInRegisterState(this);
            changeState(inputState);
            
            State state = getCurrentState();
            if (state != null) {
                state.requestToServer();
            }
        } else {
            // A number such as "11-222-3333" fills the three phone fields; any other shape leaves
            // them as they are but is still used for the search.
            String[] arrText = phoneNumber.split("-");
            
            if (arrText.length == 3) {
                mCellNumber1 = arrText[0];
                mCellNumber2 = arrText[1];
                mCellNumber3 = arrText[2];
                
                mInputCellPhone1.setText(mCellNumber1);
                mInputCellPhone2.setText(mCellNumber2);
                mInputCellPhone3.setText(mCellNumber3);
                
                mInputName.requestFocus();
            }
            
            OrderManager.setDftCstAuthYn(true);
            
            SearchCustomerInRegisterState searchState = new SearchCustomerInRegisterState(this);
            // Type "1" searches by phone number, with the full number as the keyword.
            searchState.setQueryData(new SearchCustomerState.SearchData("1", phoneNumber));
            
            changeState(searchState);
            
            // changeState replaces the current state, which is then fetched back and started.
            State state = getCurrentState();
            if (state != null) {
                state.requestToServer();
            }
            
        }
    }

    @Override
    public void showPopUp() {
        // m_isShowPopUp stops a second registering box from opening; onMsgBoxResult clears it.
        if (m_isShowPopUp == false) {
            Trace.Debug(">> showPopUp");
            showMsgBox(IUiConstants.MSGBOX_ID_CUSTOMER_REGISTERING, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_title_regist_customer),
                    getString(R.string.str_customer_registering),
                    getString(R.string.str_cancel), null, 0);
            m_isShowPopUp = true;
        }
        
    }

    @Override
    public void closePopUp() {
        closeMsgBox(IUiConstants.MSGBOX_ID_CUSTOMER_REGISTERING);
        
    }

    /**
     * Opens the customer search screen with the keyword and search type from a state; its result
     * returns to onActivityResult under REQ_SEARCH_CUSTOMER_DIALOG.
     */
    @Override
    protected void showSearchCustomerPopUp(SearchCustomerState.SearchData searchData) {
        Bundle bundle = new Bundle();
        
        bundle.putInt("key_search_customer_mode", 19);
        bundle.putString("SEARCHSTR", searchData.m_strKeyword);
        bundle.putString("key_search_type", searchData.m_strType);
        
        pushPageForResult(SearchCustomerDialog.class, bundle,
                REQ_SEARCH_CUSTOMER_DIALOG);
    }

    /**
     * Called when a state step finishes. Errors are handled first, by state type; then success
     * results move the flow to the next state or end the dialog.
     */
    @Override
    public void execute(State state, Object data, int errorCode, String errorMsg) {
        
         // An error from any other state type, such as CancelState, matches none of the branches
         // below and does nothing.
         if (errorCode != 0) {
             
             if (state instanceof SearchCustomerInRegisterState) {
                 showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK,
                         getString(R.string.str_popup_search_customer_title),
                         getString(R.string.str_popup_network_error_content),
                         getResources().getString(R.string.str_ok), "", 0);
                 return;
             } else if (state instanceof InputNumberInRegisterState) {
                 showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK,
                         getString(R.string.str_popup_search_customer_title),
                         getString(R.string.str_popup_search_customer_error_content),
                         getResources().getString(R.string.str_ok), "", 0);
                 return;
             } else if (state instanceof AgreeTermsInRegisterState
                     || state instanceof SendTermsListInRegisterState) {
                 Trace.Error(">>약관 리스트 CRM에 달라고 요청했다가 실패한경우, 약관리스트를 서버로 올리다가 실패한 경우도 이전 화면으로 나간다.");
                 
                 // After a terms failure, a customer already held by the state is still returned
                 // to the caller before the dialog closes.
                 CustomerList customer = (CustomerList)state.getQueryData();
                 if (customer != null && customer.getCstUid() > 0) {
                     Trace.Error("고객 정보가 존재한다.");
                     OrderManager.setCustomerData(customer);
                     Intent intent = new Intent();
                     intent.putExtra(RES_LONG_CST_UID, customer.getCstUid());
                     intent.putExtra(RES_IS_INPUT_CRM, m_isCrmInput);
                     setResult(RESULT_OK, intent);
                 }
                 finishPage();
                 return;
             }
         }
         
         if (state instanceof SearchCustomerInRegisterState) {
             SearchCustomerInRegisterState tableletQueryState = (SearchCustomerInRegisterState)state; 
             SearchCustomerState.CUSTOMERTYPE type = tableletQueryState.getCustomerType();
             Class<?> callClass = tableletQueryState.getCallClass();
               // Several matches send the choice to the search screen, which returns through
               // onActivityResult.
               if (type == SearchCustomerState.CUSTOMERTYPE.A_PLENTY_OF_SEVERAL) {
                   // 여러명의 고객이 검색되어, 고객조회화면으로 넘겨준다.
                   Trace.Error(">>여러명이 검색되어 고객 조회화면으로 이동");
                   SearchCustomerInRegisterState.SearchResultData resultData = (SearchCustomerInRegisterState.SearchResultData)data;
                   showSearchCustomerPopUp(resultData.m_data);
               } else if (type == SearchCustomerState.CUSTOMERTYPE.NO_ONE) {
                   // A new number is asked for only when the search returned no data, no third
                   // phone part is known, and the search did not itself come from the input-number
                   // step; otherwise the terms agreement for a new customer starts.
                   boolean isCheckInput = data == null && UtilStr.isEmpty(mCellNumber3);
                   
                       if (isCheckInput && (callClass == null 
                               || callClass != InputNumberInRegisterState.class)) {    
                           // 검색된 고객정보가 없으면 전화번호 입력으로 보낸다.
                           Trace.Error(">>전화번호입력을 요청해야 한다. 검색시 고객정보가 없다.");
                           InputNumberInRegisterState inputState = new InputNumberInRegisterState(this);
                           changeState(inputState);
                           
                           State state1 = getCurrentState();
                           if (state1 != null) {
                               state1.requestToServer();
                           }
                           
                       } else {  
                           // 미등록 고객이므로 약관리스트를 요청한다.
                           Trace.Error(">>약관리스트를 요청해야 한다. 이때는 고객조회했으나 등록 안되어있어서 들어온 경우다.");
                           AgreeTermsInRegisterState agreeState = new AgreeTermsInRegisterState(this);

                           // The new customer carries only the mobile number, taken from the
                           // intent or the CRM query.
                           CustomerList customer = new CustomerList();
                           customer.setCstMb(mCustomerCellNumber);
                           
                           agreeState.setQueryData(customer);
                           changeState(agreeState);
                           
                           State state2 = getCurrentState();
                           if (state2 != null) {
                               state2.requestToServer(); 
                           }
                       }
               } else if (type == SearchCustomerState.CUSTOMERTYPE.ONE_PERSON) {
                   // 한명이 검색되면 고객정보를 돌려주고 화면을 종료한다.
                   Trace.Error(">>개인 약관 동의를 한 고객이므로 화면을 종료하고 나간다.");

                   // A single match whose uid is above zero is returned to the caller; either way
                   // the dialog finishes.
                   SearchCustomerInRegisterState.SearchResultData resultData = (SearchCustomerInRegisterState.SearchResultData)data;
                   CustomerList customer = resultData.m_customerList;
                   if (customer != null && customer.getCstUid() > 0) {
                       Trace.Error("고객 정보가 존재한다.");
                       OrderManager.setCustomerData(customer);
                       Intent intent = new Intent();
                       intent.putExtra(RES_LONG_CST_UID, customer.getCstUid());
                       intent.putExtra(RES_IS_INPUT_CRM, m_isCrmInput);
                       setResult(RESULT_OK, intent);
                   }
                   finishPage();
               }
                   
           } else if (state instanceof SendTermsListInRegisterState) {
               Trace.Error(">>약관 리스트 서버로 올리다가 성공하거나 실패했어도 이전 화면으로 나간다.");
               // Whatever the server answers to the sent terms, the dialog ends, returning the
               // customer when a valid uid came back.
               CustomerList customer = (CustomerList)data;
               if (customer != null && customer.getCstUid() > 0) {
                   Trace.Error("고객 정보가 존재한다.");
                   OrderManager.setCustomerData(customer);
                   Intent intent = new Intent();
                   intent.putExtra(RES_LONG_CST_UID, customer.getCstUid());
                   intent.putExtra(RES_IS_INPUT_CRM, m_isCrmInput);
                   setResult(RESULT_OK, intent);
               }
               finishPage();
           }
        
    }

    /**
     * Replaces the current state with CancelState and sends it, so any pending CRM step ends; this
     * runs from the exit buttons, the registering popup and a failed customer list.
     */
    private void postToCRMCancel() {
        Trace.Error("postToCRMCancel() 취소를 CRM Tablet으로 날린다.");
        changeState(new CancelState(this));
        State state = getCurrentState();
        if (state != null) {
            state.requestToServer();
        }
    }

}
