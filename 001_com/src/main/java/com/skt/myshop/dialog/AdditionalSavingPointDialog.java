/*
 * Runs a post-sale dialog page that adds loyalty points in one of two modes, chosen by an int
 * bundle extra: mode 0 looks up and saves OCB card points through PaymentManager, and mode 1 finds
 * a store customer and saves store points through DataManager. Each save sits between two database
 * records. A settlement-start request comes first. After the external save succeeds or fails, a
 * settlement-end request is sent. The replies come back through onResponseDBHandleMsg, onCallBack,
 * onResponseData, or an inline Handler. The on-screen keypad writes into whichever edit view is
 * stored in m_etSeletedEx. OCB saving requires a successful member query first, and store saving
 * requires a selected customer.
 */
package com.skt.myshop.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqSetSaleCstInfo;
import com.skt.myshop.commondb.request.DbReqSetStlmtEnd;
import com.skt.myshop.commondb.request.DbReqSetStlmtStart;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSREditTextEx;
import com.skt.myshop.commonui.component.MSROnlyEditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.PaymentManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.page.PaymentResultToCrmSender;
import com.skt.myshop.commonui.state.InputNumberState;
import com.skt.myshop.commonui.state.SearchCustomerState;
import com.skt.myshop.commonui.state.SearchCustomerTotalInfoState;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerListData;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerSelectCstDetlInfoData;
import com.skt.myshop.dataprotocols.myshop.data.ProdPointSaveData;
import com.skt.myshop.dataprotocols.myshop.data.ProdStoreCstGrdListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.StoreCstGrdList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.UIUtility;
import com.skt.myshop.van.IPaymentConstants;
import com.skt.myshop.van.IResultCallBack;
import com.skt.myshop.van.OCB;

import java.util.ArrayList;

/**
 * Acts as the PaymentManager listener through IResultCallBack, receiving onCallBack for OCB query
 * and save. It also acts as the MSR filter target through IMSRResultListener, whose card callbacks
 * here are empty.
 */
public class AdditionalSavingPointDialog extends AbstractPage implements IResultCallBack, IMSRResultListener
{
    /**
     * Request ids for the OCB settlement records. The start id's reply is handled in
     * onResponseDBHandleMsg. The end id is used both to record a successful save and to delete the
     * temporary record after a failure, and reqSettlementEnd fills payment fields only for this id
     * with a non-null result.
     */
    private static final int DB_REQ_STLMT_START_4_SAVE = 501;
    private static final int DB_REQ_STLMT_END_4_SAVE = 503;
    
	private FontTextView m_tvPhoneNumOrUsablePoint;
	private FontTextView m_ftvAdditionCost;
	private MSROnlyEditTextEx m_etNumber;
	private FontTextView m_tvMPName;
	private FontTextView m_tvMPPhoneNum;
	private FontTextView m_tvMPCardNum;
	private FontTextView m_tvMPCustomerGrade;
	private FontTextView m_tvMPAccPoint;
	private FontTextView m_tvMPAvailPoint;
	private FontTextView m_tvMPSaleTotal;
	private FontTextView m_tvMPSavelPoint;
	
	private LinearLayout m_llOCBLayout;
	private LinearLayout m_llMPLayout;
	
	/**
	 * Disabled while an OCB save is in progress, so a second tap cannot start another settlement.
	 * It is re-enabled on failure, on a missing settlement reply, and on completion.
	 */
	private View m_vSavePoint; //적립 버튼. 
	
	/**
	 * Maps a customer's grade uid to a display name. It is requested in onCreate and requested
	 * again from settingCustomerInfoView if a customer arrives before the list. It stays null
	 * until the first ID_STORECSTGRD_LIST reply.
	 */
	private ArrayList<StoreCstGrdList> mCustomerGradeList;

	private MSREditTextEx m_etMPSearchWord;
	/**
	 * The edit view the on-screen keypad appends to. onCreate sets it per mode, and the focus
	 * listener sets it again through setSelectEditView.
	 */
	private EditTextEx m_etSeletedEx;
	

	/**
	 * Also shown formatted as the sale total, sent as the OCB save amount, and stored as the
	 * settlement price in the OCB end record.
	 */
	private long m_lPrice; // - 적립 할 금액. OCB 적립을 위한 금액. 
	/**
	 * showCRMNotify checks whether this is above zero to choose between a point-save notice and a
	 * cancel notice, and casts it to int for that call.
	 */
	private long m_lSavedPoint; // 적립했을 때 의 결과 값. 
	private int m_nSaveingType; // 0-OCB, 1- 매장포인트
	/**
	 * Nothing in this class sets it back to false, so once one query succeeds, a later failed
	 * query does not block saving.
	 */
	private boolean m_isQuerySuccess = false; // OCB 포인트 조회 결과 여부. 
	
	/**
	 * Passed unchanged from the bundle into both settlement-start requests. m_lOrigineStlmtUid is
	 * also sent with the store point save.
	 */
	private long m_lSaleUid;
	private long m_lOrigineStlmtUid;
	/**
	 * Sent as the amount of the store point save, and printed inside the failure message by
	 * showSavePointError.
	 */
	private long m_lSaveAvailablePrice;
	
	/**
	 * Compared with "CD_STLMT" in addtionPoint. A match sends point type "card", and anything
	 * else, including null, sends "cash".
	 */
	private String m_strOrigineStlmtMtdCode; //이전 결재 수단 코드

	private PaymentManager  m_paymentMgr = null;
	
	/**
	 * Request codes for the pages opened with pushPageForResult.
	 */
	private final int KEY_INTENT_RESULT_FOR_CUSTOMER_SERACHING = 600;
	private final int KEY_INTENT_REQUEST_LBS_LIST = 601;
	
	/**
	 * Set by the FBT_REQ_USER_INPUT button or by the "RES_IS_INPUT_CRM" result extra, and cleared
	 * when the customer inquiry button starts a new search. showCRMNotify reads it only when the
	 * page came from the receipt history.
	 */
	private boolean m_bInputCrm = false; // CRM 고객 정보 입력을 선택했음을 표시함.
	/**
	 * A value of -1 or lower means no grade, and the grade text is then blanked. It is kept so a
	 * grade list that arrives late can still fill in the grade.
	 */
	private long m_lCustomerGradeCode = -1;
	
	/**
	 * Taken from the DStlmt returned for DB_REQ_STLMT_START_4_SAVE. It is then reused as the
	 * settlement uid in the save parameter and in the end request, for both success and failure.
	 */
	private long m_lStlmNewUidOfOCB; // OCB 포인트 적립을 위해 사용하는 정산 UID.
	/**
	 * Remembered when a member is queried, then sent as the card number at save time and stored in
	 * the OCB end record.
	 */
	private String m_strOCBCardNum;
	
	/**
	 * The customer selected for a store point save. It comes from OrderManager after the search
	 * dialog, from nextStep, or as a clone of the detail reply. savingPoint refuses a store save
	 * while it is null.
	 */
	private CustomerList 		m_customerList = null;
	/**
	 * Set from the reply to settlement start 1135. reqMyPointSettlementEnd closes this record with
	 * request 1136.
	 */
	private long m_lNewStlmtUid;// 신규 거래 완료 UID;
	/**
	 * When true, exit, save and the back key post a CRM cancel. showCRMNotify then skips the
	 * point-save notice and only uses PaymentResultToCrmSender.
	 */
	private boolean m_bFromRcpHisPage = false;
	private long m_lRemainPoint; // 고객 잔여 포인트=> CRM에게 전달
	/**
	 * Time of the last accepted click, used by isDoubleClick.
	 */
	private long m_prevTime = 0;
    /**
     * Reads the bundle, builds the views for the chosen mode, wires the buttons and keypad,
     * registers with PaymentManager, and asks for the store grade list. The grade list arrives
     * later in onResponseData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_sale_payment_addtion_point);
        
        // Without extras every field keeps its default, so m_nSaveingType is 0 and the page opens
        // in OCB mode with a price of 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
        	m_nSaveingType = bundle.getInt("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_POINT_TYPE");
        	m_lSaleUid = bundle.getLong("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_SALE_UID");
        	m_lPrice = bundle.getLong("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_PRICE");
        	m_lOrigineStlmtUid = bundle.getLong("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_UID");
        	m_strOrigineStlmtMtdCode = bundle.getString("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_MTD_CODE");
        	m_lSaveAvailablePrice = bundle.getLong("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_AVAILABLE_SAVED_POINT");
        	m_bFromRcpHisPage = bundle.getBoolean("com.skt.myshop.sale.dialog.ReceiptHistoryPAge.BUNDLE_FROM_RECEIPTHISTORY", false);
        }

        m_llMPLayout = (LinearLayout)findViewById(R.id.PAYMENT_LL_STOREPOINT);
        m_llOCBLayout = (LinearLayout)findViewById(R.id.PAYMENT_LL_OCB);

        if(m_nSaveingType == 0) // OCB
        {
        	// OCB mode hides the store-point layout and labels the shared views for the card flow.
        	m_llMPLayout.setVisibility(View.GONE);

        	m_ftvAdditionCost = (FontTextView) findViewById(R.id.TV_CASH_PRICE);
            String strPrice = UtilStr.getDecimalFormat(m_lPrice);
            m_ftvAdditionCost.setText(String.valueOf(strPrice));
            m_tvPhoneNumOrUsablePoint = (FontTextView) findViewById(R.id.TV_PAYMENT_AVAILABLE_POINT);
            // TYPE_NULL keeps the system soft keyboard from opening for these views. Input comes
            // from the on-screen keypad or from the card value the view holds.
            m_tvPhoneNumOrUsablePoint.setInputType(InputType.TYPE_NULL);
            m_tvPhoneNumOrUsablePoint.setOnFocusChangeListener(m_MSREditViewFocusListener);
            
            ((FontTextView)findViewById(R.id.TV_TITLE)).setText("OK 캐쉬백 적립");
            ((FontTextView)findViewById(R.id.TV_SCENARIO)).setText("OK 캐쉬백 카드를 리더기에 스캔해주십시오.");
            ((FontTextView)findViewById(R.id.TV_SUB_TITLE)).setText("OK 캐쉬백 정보 입력");
            ((FontTextView)findViewById(R.id.TV_PHONE_NUM_OR_USABLE_POINT)).setText("가용포인트");

            // OCB 번호를 직접 수정할 수 없도록 세팅
            m_etNumber = (MSROnlyEditTextEx) findViewById(R.id.ET_OCB_CARD_NUM);
            m_etNumber.setInputType(InputType.TYPE_NULL);
            // The page itself is passed, as the IMSRResultListener that the view reports card
            // results to.
            m_etNumber.setFilters(this);
            m_etNumber.setOnClickListener(this);
            m_etNumber.setOnFocusChangeListener(m_MSREditViewFocusListener);
            
            // The keypad writes into the OCB card-number field by default.
            m_etSeletedEx = m_etNumber;
            
        }
        else if(m_nSaveingType == 1) // 매장포인트
        {
        	// Store mode hides the OCB layout and the saved-point row. The search field then
        	// becomes the keypad target.
        	m_llOCBLayout.setVisibility(View.GONE);
        	
        	RelativeLayout relative = (RelativeLayout)findViewById(R.id.RL_SAVED_POINT);
        	relative.setVisibility(View.INVISIBLE);

        	m_etMPSearchWord = (MSREditTextEx)findViewById(R.id.ET_SEARCH_KEYWORD); // 이름/카드번호
            m_tvMPName = (FontTextView)findViewById(R.id.TV_PAYMENT_CUSTOMERNAME);
            m_tvMPPhoneNum = (FontTextView)findViewById(R.id.TV_PAYMENT_PHONENUMBER);
            m_tvMPCardNum = (FontTextView)findViewById(R.id.TV_PAYMENT_CARDNUMBER);
            m_tvMPCustomerGrade = (FontTextView)findViewById(R.id.TV_MP_GRADE);
            m_tvMPAccPoint = (FontTextView)findViewById(R.id.TV_MP_ACCUMULATE_POINT);
            m_tvMPAvailPoint = (FontTextView)findViewById(R.id.TV_MP_STROE_USABLE_POINT);
            
            m_tvMPSaleTotal = (FontTextView)findViewById(R.id.TV_TOTAL_PRICE);
            m_tvMPSavelPoint = (FontTextView)findViewById(R.id.FTV_PAY_PRICE);
            
          ((FontTextView)findViewById(R.id.TV_TITLE)).setText("매장 포인트 적립");
          ((FontTextView)findViewById(R.id.TV_SCENARIO)).setText("이름 또는 폰번호/고객번호를 입력해 주십시오.");
          m_etMPSearchWord.setFilters(this);
          m_etMPSearchWord.setOnFocusChangeListener(m_MSREditViewFocusListener);
          m_etMPSearchWord.setEnableBackKeyReset(false);
            m_etSeletedEx = m_etMPSearchWord;
         
         // When the search field reports that input is complete, whether from the card reader or
         // the keyboard, a customer search starts right away.
         m_etMPSearchWord.setCompleteListener(new MSREditTextEx.IMSRCompleteListener() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onComplete() {				
				//정상적으로 키보드 입력 완료해도 호출되는 부분. 
				requestCustomerInfo();
			}
		});
            String strPrice = UtilStr.getDecimalFormat(m_lPrice);
            m_tvMPSaleTotal.setText(String.valueOf(strPrice));
        	boolean bSupportLBS = DbConfig.AppInfo.getBoolean(this, "STORE_INFO_USE_VISIT_POINT");    
        	// The CRM flag decides whether the CRM customer-input button below is enabled.
        	boolean bCRMEnable = PosDataManager.getInstance().isCrmEnable();
        	
        	bSupportLBS = false; 
        	if(bSupportLBS)
            {
                ((FontButton)findViewById(R.id.FBT_GET_LBS)).setOnClickListener(this);
            }
        	
          ((FontButton)findViewById(R.id.FBT_GET_LBS)).setEnabled(bSupportLBS);
          
          ((FontButton)findViewById(R.id.FBT_REQ_USER_INPUT)).setOnClickListener(this);
          ((FontButton)findViewById(R.id.FBT_REQ_USER_INPUT)).setEnabled(bCRMEnable);
        }
        
        
        // The save button is shared by both modes. onClick routes it to savingPoint, which checks
        // the mode.
        m_vSavePoint = (FontButton)findViewById(R.id.BT_DLG_CHECK);
        m_vSavePoint.setOnClickListener(this);
        
        int[] ids = {
        		R.id.BTN_DIALOG_EXIT,
        		R.id.BTN_KEYPAD_1,
        		R.id.BTN_KEYPAD_2,  
        		R.id.BTN_KEYPAD_3,
        		R.id.BTN_KEYPAD_4,
        		R.id.BTN_KEYPAD_5,  
        		R.id.BTN_KEYPAD_6,
        		R.id.BTN_KEYPAD_7,
        		R.id.BTN_KEYPAD_8, 
        		R.id.BTN_KEYPAD_9,
        		R.id.BTN_KEYPAD_0, 
        		R.id.BTN_KEYPAD_00,
        		R.id.BTN_KEYPAD_BACKSPACE,
        		R.id.BTN_KEYPAD_CLEAR,
        }
        ;
        for(int i=0; i<ids.length; i++)
        {
        	((Button)findViewById(ids[i])).setOnClickListener(m_clickKeyPadListener);
        }
        
        // Each mode has its own inquiry button id, and only the one for the current mode gets a
        // listener.
        if(m_nSaveingType ==0)
        {
        	((FontButton)findViewById(R.id.FBT_PAYMENT_CUSTOMER_INQUIRY_OF_OCB)).setOnClickListener(this);
        }
        else
        {
        	((FontButton)findViewById(R.id.FBT_PAYMENT_CUSTOMER_INQUIRY)).setOnClickListener(this);	
        }

        findViewById(R.id.FL_EXIT).setOnClickListener(this); 
        findViewById(R.id.BTN_DIALOG_EXIT).setOnClickListener(this); 
        findViewById(R.id.BT_DLG_CANCLE).setOnClickListener(this); 
        
        // The page registers itself to receive OCB query and save results in onCallBack. onDestroy
        // removes the registration.
        m_paymentMgr = PaymentManager.getInstance(this);
        m_paymentMgr.setListener(this);

        // The reply is handled in onResponseData under ID_STORECSTGRD_LIST, which fills in the
        // grade if a customer is already shown.
        DataManager.getInstance().postStoreCstGrdList(this);
    }

	@Override
	protected void initialize() {
		
	}

	@Override
	protected void initialPageSetting() {
		
	}
	
	@Override
	protected void initialDataSetting() {
		
	}
    
    /**
     * Detaches the listener before dropping the reference, so OCB results that arrive after
     * destruction do not reach this page. It also clears the customer held in OrderManager.
     */
    @Override
    protected void onDestroy() 
    {
    	m_paymentMgr.setListener(null);
    	m_paymentMgr=null;
    	OrderManager.clearCustomerInfo();
    	super.onDestroy();
    }
    
    /**
     * Only an OK result from the customer search dialog is consumed here. The customer is read
     * from OrderManager rather than from the intent. Every other result goes to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQ_SEARCH_CUSTOMER_DIALOG) {
            hideLoading();
            if(resultCode == RESULT_OK) {
                m_customerList = OrderManager.getCustomerData();
                boolean inputCrm = data.getBooleanExtra("RES_IS_INPUT_CRM", false);
                // The extra can only turn the CRM-input flag on; a false value leaves an earlier
                // true in place.
                if(inputCrm) m_bInputCrm = true;
                settingCustomerInfoView(m_customerList);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Null input is ignored. Empty name, phone or card fields leave the previous text. The grade
     * has three cases. With a code of 3 and a loaded list, the name is looked up. With a code of
     * -1, the text is blanked. With a code of 3 and no list yet, the list is requested again, and
     * the reply fills in the grade because m_lCustomerGradeCode is already stored.
     */
    private void settingCustomerInfoView(CustomerList customerData)
    {
    	if(customerData!=null)
    	{
            if(!TextUtils.isEmpty(customerData.getCstCdNum()))
            	m_tvMPCardNum.setText(customerData.getCstCdNum());
            if(!TextUtils.isEmpty(customerData.getCstMb()))
            	m_tvMPPhoneNum.setText(customerData.getCstMb());
            if(!TextUtils.isEmpty(customerData.getCstNm()))
            	m_tvMPName.setText(customerData.getCstNm());
            
            m_tvMPAvailPoint.setText(UtilStr.getDecimalFormat(customerData.getStoreCstPnt())+"P"); // 매장 순수 가용 포인트 
            m_tvMPAccPoint.setText(UtilStr.getDecimalFormat(customerData.getStoreAccPnt())+"P");
            
            m_lCustomerGradeCode = customerData.getStoreCstGrdUid();
            if(m_lCustomerGradeCode>-1 && mCustomerGradeList !=null && mCustomerGradeList.size()>0)
            {
                settingCustomerGradeView(m_lCustomerGradeCode);
            } 
            else if(m_lCustomerGradeCode<=-1)
            	m_tvMPCustomerGrade.setText("");
            else
            	DataManager.getInstance().postStoreCstGrdList(this);
    	}
    }

    /**
     * Scans the grade list in order and stops at the first matching uid. An empty name, or no
     * match at all, leaves the grade text unchanged.
     */
    private void settingCustomerGradeView(final long lGrade)
    {
    	for(int i=0; i<mCustomerGradeList.size(); i++)
    	{
    		if(mCustomerGradeList.get(i).getStoreCstGrdUid()==lGrade)
    		{
    			String strGrede = mCustomerGradeList.get(i).getStoreCstGrdNm();
    			if(!TextUtils.isEmpty(strGrede))
    				m_tvMPCustomerGrade.setText(""+mCustomerGradeList.get(i).getStoreCstGrdNm());
    			return;
    		}
    	}
    }
    
    /**
     * OCB 멤버에 대한 포인트 조회.
     * @param strOCBCardNum
     */
    private void queryOCBMemberInfo(String strOCBCardNum)
    {
    	if(m_etNumber ==null || m_etNumber.getText()==null || m_etNumber.getText().toString()==null)
    		return;
    	
        if(null != strOCBCardNum)
        {
            Trace.Debug(">> queryOCBMemberInfo() " + strOCBCardNum);

            m_strOCBCardNum = strOCBCardNum;
            
            showLoading();
            
            // 고유번호
            String strUniqueNum = HomeUtility.createUniqueNumberString();
            // 1. OCB 멤버 조회 하면서 인스턴스 생성
            IPaymentConstants.PointInputParam ocbQueryParam = new IPaymentConstants.PointInputParam();
            ocbQueryParam.setPointNum(strOCBCardNum);
            ocbQueryParam.setReceiptNum(strUniqueNum);
            
            m_paymentMgr.queryOCBPoint(ocbQueryParam);
        }
        else
        {
            Trace.Error("OCB card number or receipt number(unique request number) is null!");
        }
    }
    
    /**
     * OCB 적립을 위해 임시 재고 정산 정보를 DB에 저장을 요청한다. 
     */
    private void prepareOCBSave()
    {
        if(m_isQuerySuccess == false)
        {
            String strMsg = getString(R.string.str_popup_okcashbag_query_member_info);
            UIUtility.showToast(this, strMsg, Toast.LENGTH_LONG);

            return;
        }
        
        // 임시로 DB에 정산정보를 저장
        showLoading();
        m_vSavePoint.setEnabled(false);
        reqSettlementStart(DB_REQ_STLMT_START_4_SAVE, m_lSaleUid, m_lOrigineStlmtUid, m_lPrice, "OCB_SAVE");
        
    }
    
    /**
     * OCB 멤버 포인트 적립 시작. 
     * @param strCardNum
     * @param strReceiptNum
     */
    private void saveOCBPoint(String strCardNum, String strReceiptNum)
    {
        Trace.Debug(">> saveOCBPoint()");
        
        IPaymentConstants.PointInputParam ocbSaveParam = new IPaymentConstants.PointInputParam();
        ocbSaveParam.setPointNum(strCardNum);
        ocbSaveParam.setReceiptNum(strReceiptNum);
        ocbSaveParam.setAmount(String.valueOf(m_lPrice));
        ocbSaveParam.setStlmtUid(m_lStlmNewUidOfOCB);
        
        m_paymentMgr.saveOCBPoint(ocbSaveParam);
    }
    
    /**
     * DB에 결제 시작 정보 저장.
     */
    private void reqSettlementStart(int nReqId, long lSaleUid, long lOrigineStlmtUid, long lSettlePrice, String strStlmtMtdCd)
    {
        // DB 업데이트 결과가 큐에 들어오는 메터드가 onResponseDBHandleMsg 참조
        DbReqSetStlmtStart reqData = new DbReqSetStlmtStart(this, nReqId, lSaleUid, lOrigineStlmtUid,
                                    lSettlePrice, strStlmtMtdCd, -1, 1, false, getDBHandler());
        requestDatabase(reqData);
    }
    
    /**
     * DB에 결제 종료 과 관련된 임시 레코드를 삭제한다.
     * @param nReqId
     * @param lStlmtUid
     */
    private void reqSettlementEnd4DeleteRecord(int nReqId, long lStlmtUid)
    {
        reqSettlementEnd(nReqId, lStlmtUid, null);
    }
    
    /**
     * DB에 결제 종료 예약을 등록한다.
     * @param nReqId
     * @param lStlmtUid
     * @param payResult
     */
    private void reqSettlementEnd(int nReqId, long lStlmtUid, IPaymentConstants.PaymentResult payResult)
    {
            long lSettlePrice = -1;
            int  nErrorCd = 0;

            String strApprNum = null;
            String yymmdd = null;
            String hhmmss = null;
            String strCardName = null;
            String strCardComp = null;
            String strCardCorpCd = null;
            String strAcqCorpCd = null;
            String strFranchiseNum = null;
            String strCardCompNum = null;
            String strAddedPointAndAvailablePoint = null;
            long lLoginUid = -1;
        if(payResult != null && nReqId == DB_REQ_STLMT_END_4_SAVE) // 일단 OCB 포인트 적립이다!!
        {
            lSettlePrice = m_lPrice;

            strApprNum = payResult.getApprNum();
            yymmdd = payResult.getApprDate();
            hhmmss = payResult.getApprTime();
            strCardName = payResult.getCardName();
            strCardComp = payResult.getCardComp();
            strCardCorpCd = payResult.getCardCorpCode();
            strAcqCorpCd = payResult.getAcqCorpCode();
            strFranchiseNum = payResult.getMbrStoreNum();
            strCardCompNum = payResult.getSlipNum();
            strAddedPointAndAvailablePoint = payResult.getAddedPoint();
            strAddedPointAndAvailablePoint = strAddedPointAndAvailablePoint + "|" + payResult.getUsablePoint();
            
            String strLoginUid = DbConfig.AppInfo.getString(this, "LOGIN_UID");
            Trace.Debug("++ strLoginUid : " + strLoginUid);
            if(strLoginUid != null && strLoginUid.length() > 0) 
                lLoginUid = Long.parseLong(strLoginUid);
        }
        
        // DB 처리 결과가 큐에 들어오는 메터드가 onResponseDBHandleMsg 참조
        DbReqSetStlmtEnd reqData = new DbReqSetStlmtEnd(this, nReqId, lStlmtUid, lSettlePrice,
                                                                m_strOCBCardNum,
                                                                Integer.toString(nErrorCd),
                                                                strApprNum, yymmdd, hhmmss,
                                                                strAddedPointAndAvailablePoint, // added point
                                                                strCardName, strCardComp, strCardCorpCd,
                                                                strAcqCorpCd, strFranchiseNum,strCardCompNum,
                                                                false,
                                                                lLoginUid, -1,
                                                                getDBHandler());
        requestDatabase(reqData);
    }
    
    
    /**
     * 데이터 베이스 처리 결과를 커버
     */
    @Override
    public void onResponseDBHandleMsg(int nReqId, Object retObj)
    {
        Trace.Debug(">> onDatabaseResultGet()");
        // OCB 포인트 적립을 위한 결제 정보 저장 결과 이벤트
        if(DB_REQ_STLMT_START_4_SAVE == nReqId)
        {
            // Only a DStlmt reply lets the OCB save go ahead. Any other reply re-enables the save
            // button so the user can try again.
            if( (retObj != null) && (retObj instanceof DStlmt) )
            {
                DStlmt stlmt = (DStlmt)retObj;

                // OCB 포인트 적립을 위해 신규로 생성된 재고 정산 아이템 UID => 포인트 적립 종료에 필요하다.
                m_lStlmNewUidOfOCB = stlmt.getStlmtUid();

                // 실질적인 OCB 포인트 적립 시작한다.
                saveOCBPoint(m_strOCBCardNum, stlmt.getReqAprvNum());
            }
            else
            {
                m_vSavePoint.setEnabled(true);
            }
        }
        else if ( nReqId == 1135 ) // 매장 포인트 적립용 정산 시작
        {
            DStlmt stlmt = (DStlmt)retObj;
            m_lNewStlmtUid = stlmt.getStlmtUid();
            addtionPoint(stlmt);
        }
    }
    
    @Override
    public void onResponseDBHandleMsgError(int reqId, int resultCode, Object obj) {
        super.onResponseDBHandleMsgError(reqId, resultCode, obj);
        hideLoading();
    }

    /**
     * OCB 멤버 포인트 조회 실패 이벤트 발생시 관련 데이터를 업데이트 하고, UI 업데이트.
     * @param strErrMsg
     */
    private void onOCBMemberQueryError(String strErrMsg)
    {
    	Trace.Error(">> onOCBMemberQueryError() " + strErrMsg);
    	if(strErrMsg ==null)
    		strErrMsg="";
    	
        String strResult = getString(R.string.str_ocb_member_query_fail);
        updataOCBMemberInfoUI(strResult, "", "");

        showMsgBox(-1, 1,
                getString(R.string.str_ocb_member_query_fail),
                strErrMsg.trim(), getString(R.string.str_ok),"",0);
    }
    
    /**
     * OCB 포인트 적립 실패 이벤트 발생시 관련 데이터를 업데이트 하고, UI 업데이트.
     * @param strErrMsg
     */
    private void onOCBPointSaveError(String strErrMsg)
    {
    	Trace.Error(">> onOCBMemberQueryError() " + strErrMsg);
    	if(strErrMsg ==null)
    		strErrMsg="";
    	m_vSavePoint.setEnabled(true);
        hideLoading();
        strErrMsg = getString(R.string.str_popup_msg_ocb_save_fail)+"\n"+strErrMsg.trim();
        UIUtility.showToast(this,strErrMsg, Toast.LENGTH_LONG);
        // 적립이 실패하더라도 이전에 저장했던 임시 재고 정산 아이템을 제거한다.
        
        reqSettlementEnd4DeleteRecord(DB_REQ_STLMT_END_4_SAVE, m_lStlmNewUidOfOCB);
    }

    /**
     * OCB 멤버의 가용포인트 업데이트
     * @param strResult
     * @param strCardNum
     * @param strUsablePoint
     */
    private void updataOCBMemberInfoUI(String strResult, String strCardNum, String strUsablePoint)
    {
        Trace.Debug(">> updataOCBMemberInfoUI()");
        Trace.Debug("-- strCardNum : " + strCardNum);
        
        hideLoading();
        String usablePointText;

        if(!UtilStr.isEmpty(strUsablePoint))
        {
        	String strPrice = UtilStr.getDecimalFormat(Integer.valueOf(strUsablePoint).intValue());
        	 usablePointText = strPrice + "p";
        }
        else
        {
        	usablePointText = "0p";
        }

        m_tvPhoneNumOrUsablePoint.setText(usablePointText);
    }
    
    /**
     * OCB 포인트 적립 정상 종료 이벤트 처리.
     * @param result
     */
    private void onOCBPointSaveComplete(IPaymentConstants.PaymentResult result)
    {
    	// DB상 포인트 적립 완료 표시
        reqSettlementEnd(DB_REQ_STLMT_END_4_SAVE, m_lStlmNewUidOfOCB, result);
        
        String strResultMsg = null; 
        String strAddedPoint = null;
        // If getAddedPoint returns null, the trim call throws, and so does a value that is not a
        // number. The catch swallows both, so only the toast is skipped, and the page still
        // finishes with RESULT_OK.
        try
		{
            strAddedPoint = result.getAddedPoint().trim();
            
            if(strAddedPoint != null && strAddedPoint.length() > 0)
            {
                long lAddedPoint = Long.parseLong(strAddedPoint);
                String strPoint = UtilStr.getDecimalFormat(lAddedPoint);
                
            }

            strResultMsg = getString(R.string.str_save_success);
            UIUtility.showToast(this, strResultMsg, Toast.LENGTH_LONG);
            
		} catch (Exception e)
		{
			e.printStackTrace();
		}
        
        hideLoading();
        m_vSavePoint.setEnabled(true);
        Intent intent = getIntent();
        setResult(RESULT_OK, intent); // 적립이 발생했다는 의미로 결과 코드 전달
        this.finishPage();
    }
    
    @Override
    public void onCallBack(int nType, int nErrCode, String strMsg, Object obj) {
    	Trace.Debug(">> onCallBack() " + nType +", " + nErrCode + ", " + strMsg);
    	if(obj != null && nErrCode ==0)
    	{
            // OCB 멤버 조회에 대한 결과를 커버
            if(nType == OCB.REQTYPE_OCB_QUERY)
            {
                if(obj instanceof IPaymentConstants.PaymentResult)
                {
                    String strResult = getString(R.string.str_ocb_member_query_success);
                    String strAvailablePoint = ((IPaymentConstants.PaymentResult)obj).getUsablePoint();
                    updataOCBMemberInfoUI(strResult, m_strOCBCardNum, strAvailablePoint);
                    
                    // Set only after the UI is updated. From then on prepareOCBSave lets the save
                    // proceed.
                    m_isQuerySuccess = true;
                }
                else
                {
                    onOCBMemberQueryError(strMsg);
                }
            }
            // OCB 포인트 적립에 대한 결과를 커버
            else if(nType == OCB.REQTYPE_OCB_SAVE)
            {
                if(obj instanceof IPaymentConstants.PaymentResult)
                {
                    IPaymentConstants.PaymentResult result = (IPaymentConstants.PaymentResult)obj;
                    onOCBPointSaveComplete(result);
                }
                else
                {
                    onOCBPointSaveError(strMsg);
                }
            }
    	}
    	else
    	{
    		if(nType == OCB.REQTYPE_OCB_QUERY){
                onOCBMemberQueryError(strMsg);
            }
            else if(nType == OCB.REQTYPE_OCB_SAVE){
                onOCBPointSaveError(strMsg);
            }
    	}
    }
    
    // ==================================== Mypoint Save ===================================

    private void requestSettlementStartMyPointSave()
    {
    	showLoading();
    	long lCstUid = -1;
    	if(m_customerList !=null)
    		lCstUid = m_customerList.getCstUid();
    	
    	DbReqSetStlmtStart reqData = new DbReqSetStlmtStart(this, 1135, m_lSaleUid, 
    			m_lOrigineStlmtUid, 0, "PNT_SAVE", lCstUid, 1, 
    			false, getDBHandler());
    	
    	requestDatabase(reqData);
    }
    
    /**
     * Posts the store point save for the held customer. The original payment method decides
     * between "card" and "cash", and m_lSaveAvailablePrice is sent as the amount. With no
     * customer, nothing is posted.
     */
    private void addtionPoint(DStlmt obj)
    {
    	if(m_customerList != null)
    	{
    		String type = "cash";
    		if("CD_STLMT".equals(m_strOrigineStlmtMtdCode))
    			type = "card";
    		DataManager.getInstance().postPointSave(m_customerList.getCstUid(),type, m_lSaveAvailablePrice, m_lOrigineStlmtUid, this);
    	}
    }
    
    @Override
    public void onResponseData(int nDataID, Data objResData) 
    {
    	Trace.Debug("++ AdditionalSavingPointDialog.onResponseData()");
    	if (nDataID == Prot.ID_POINT_SAVE)
        {
            ProdPointSaveData result = (ProdPointSaveData)objResData;
            
            // 매장 포인트 적립
            if(m_customerList != null)
            {
            	// For a remaining point of 1500 and a customer named A, the message becomes
            	// "1500,A". A card number is stored masked. If there is no card number, the
            	// customer uid is stored instead. The save then closes settlement 1136.
            	String strAppNum = result.getApprNo();
            	m_lRemainPoint = result.getRemainPoint(); // 잔여 포인트 금액 => CRM 전달용
            	String strMessage = String.valueOf(result.getRemainPoint())+","+m_customerList.getCstNm();
            	String strCstInfo = m_customerList.getCstCdNum();
            	if(!TextUtils.isEmpty(strCstInfo))
            		strCstInfo = HomeUtility.getMaskedCardNumberString(strCstInfo); //카드 번호 인 경우 처리
        		else
        			strCstInfo = String.valueOf(m_customerList.getCstUid());
            	
            	m_lSavedPoint = result.getSavePoint(); // 저장값, CRM 전달용
            	reqMyPointSettlementEnd(true, strAppNum, strMessage, strCstInfo, m_lSavedPoint);
                Toast toast = Toast.makeText(this, getResources().getString(R.string.str_save_success), Toast.LENGTH_SHORT);
                toast.show();
                
                // If the customer has not given consent, a second, longer toast follows the
                // success toast.
                if(result.isAgmtYn() == false) //  고객 동의 여부를 체크한다. 고객 동의를 받지 못한 경우 Toast 메시지를 추가로 보여준다.
                {
                    toast = Toast.makeText(this, getResources().getString(R.string.str_need_customer_agree), Toast.LENGTH_LONG);    
                    toast.show();
                }
            }
            else
            {
            	hideLoading();
            }
        }
        else if (nDataID == Prot.ID_STORECSTGRD_LIST)
        {
            ProdStoreCstGrdListData result = (ProdStoreCstGrdListData)objResData;
            mCustomerGradeList = result.getStoreCstGrdList();

            if(m_lCustomerGradeCode>-1 && mCustomerGradeList!=null && mCustomerGradeList.size()>0)
            	settingCustomerGradeView(m_lCustomerGradeCode);
        }
        else if (nDataID == Prot.ID_CUSTOMER_LIST)
        {
            hideLoading();
            

            ArrayList<CustomerList> customers = new ArrayList<CustomerList>();
            ProdCustomerListData resultList = (ProdCustomerListData)objResData;

            // Any match opens the search dialog with the typed word, where the user picks a
            // customer. With no match, only a toast is shown, and the reply still reaches the base
            // class.
            if(resultList.getCustomerList().size() > 0)
            {
                // 고객 검색 화면으로 이동
            	moveToInquiringCustomerInfo();
            	return;
            }
            else
            {
            	UIUtility.showToast(this, getResources().getString(R.string.str_customer_search_no_data), Toast.LENGTH_SHORT);
            }
        }
        else if (nDataID == Prot.ID_CUSTOMER_SELECTCSTDETAILINFO)
        {
            hideLoading();
            ProdCustomerSelectCstDetlInfoData prodCustomerSelectCstDetlInfoData = (ProdCustomerSelectCstDetlInfoData)objResData;
            // The detail reply is cloned and kept as the current customer. A total-info query is
            // then started for that customer.
            m_customerList = prodCustomerSelectCstDetlInfoData.getCustomer().clone();
            searchCstTotalInfo(m_customerList);
            return;
        }
        
        super.onResponseData(nDataID, objResData);
    }
    
    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
    	Trace.Debug("++ AdditionalSavingPointDialog.onResponseError()");
    	if (nDataID == Prot.ID_POINT_SAVE)
        {
            hideLoading(); 
            
            showSavePointError(nError, strErrorMsg);
            return;
        }
        else if (nDataID == Prot.ID_STORECSTGRD_LIST)
        {
            // The grade field is blanked only when the view exists; it is null in OCB mode.
            if(m_tvMPCustomerGrade != null)
            	m_tvMPCustomerGrade.setText("");
        }
        else if (nDataID == Prot.ID_CUSTOMER_LIST)
        {
            hideLoading();
        }
        else if (nDataID == Prot.ID_CUSTOMER_SELECTCSTDETAILINFO)
        {
        	UIUtility.showToast(AdditionalSavingPointDialog.this, "고객정보를 가져오지 못하였습니다.", Toast.LENGTH_SHORT);
        }
    	super.onResponseError(nDataID, nError, strErrorMsg, objData);
    }
    
    
    /**
     * 매장 포인트 적립의 정산 종료 정보를 DB에 저장한다.
     */
    public void reqMyPointSettlementEnd(boolean bSuccessPay, String strApprNum, String strMessage, String strCstCardNum, long lSavePoint)
    {
        Trace.Debug("++ PaymentDialog.reqSettlementEnd()");
        
        String strYmd = null;
        String strHms = null;
        
        String strCardName = "";
        String strCardComp = "";
        String strCardCorpCode = "";
        String strAcqCorpCode = "";
        String strFranchiseNum = "";
        String strCardCompNum = "";
        
        int nErrorCd = 0;
        
        if(bSuccessPay)
        {
            nErrorCd = -3;

            strYmd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
            strHms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);

            
        }
        else
        {
            nErrorCd = 0;
            
            lSavePoint = -1;
            
            strYmd = null;
            strHms = null;
            strApprNum = null;
            strMessage = null;
            
            strCardName = null;
            strCardComp = null;
            strCardCorpCode = null;
            strAcqCorpCode = null;
            strFranchiseNum = null;
            strCardCompNum = null;
        }

        String strLoginUid = DbConfig.AppInfo.getString(this, "LOGIN_UID");
        long lLoginUid = -1;
        if(!TextUtils.isEmpty(strLoginUid) ) 
            lLoginUid = Long.parseLong(strLoginUid);
        
        Trace.Debug(">> strCstCardNum = " + strCstCardNum);
        DbReqSetStlmtEnd reqData = new DbReqSetStlmtEnd(this, 1136, m_lNewStlmtUid,
                lSavePoint, strCstCardNum, Integer.toString(nErrorCd),
                strApprNum, strYmd, strHms, strMessage,
                strCardName, strCardComp, strCardCorpCode, strAcqCorpCode, strFranchiseNum, strCardCompNum,
                false, 
                lLoginUid, -1,
                new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                    	hideLoading();
                        switch(msg.what)
                        {
	                        // A reply of -1 leaves the page open and does nothing except hide the
	                        // loading indicator.
	                        case -1:
	                        	break;
	                        default:
		                        Intent intent = getIntent();
		                        // A failed save returns RESULT_CANCELED. A successful save first
		                        // links the customer to the sale, then returns RESULT_OK and sends
		                        // the CRM notice.
		                        if(bSuccessPay == false) {
			                        setResult(RESULT_CANCELED, intent);
		                        }
		                        else{
                                    // m_customerList is non-null here, because the success path is
                                    // only reached from the point-save branch, which checks it
                                    // first.
                                    DbReqSetSaleCstInfo req = new DbReqSetSaleCstInfo(AdditionalSavingPointDialog.this, -1,
                                            m_lSaleUid, m_customerList.getCstUid(), true, null);
                                    req.execute();

			                        setResult(RESULT_OK, intent); // 적립이 발생했다는 의미로 전달
			                        
                                    showCRMNotify();
		                        }
		                        finishPage();
	                        	break;
                        }
                    }
                });
        
        requestDatabase(reqData);
    }
    
    /**
     * Runs only when CRM is enabled. If the page did not come from the receipt history, a saved
     * point of 120 posts a point-save notice with 120 and the remaining points, and a saved point
     * of 0 posts a cancel. If it came from the receipt history, a notice is sent only when the
     * CRM-input flag is set.
     */
    private void showCRMNotify()
    {
        if(PosDataManager.getInstance().isCrmEnable() && m_bFromRcpHisPage == false)
        {
            if(m_lSavedPoint > 0)
                PosDataManager.getInstance().postPosToCrm_Point_Save(m_customerList.getCstNm(), m_customerList.getCstMb(), (int)m_lSavedPoint, 0,(int)m_lRemainPoint, "Y", this);
            else
                PosDataManager.getInstance().postPosToCrmCancel(this);
        }
        else if(PosDataManager.getInstance().isCrmEnable() && m_bInputCrm)
        {
            new PaymentResultToCrmSender().requestToServer(this, m_lSaleUid, m_customerList.getCstUid(), (int)m_lSavedPoint, m_customerList, 0, "Y");
        }
    }
    
    /**
     * 매장 포인트 적립시 에러 메시지 표현
     * @param nError
     * @param strErrMsg
     */
    private void showSavePointError(int nError, String strErrMsg)
    {
    	Trace.Debug("++ AdditionalSavingPointDialog.showMinPointError()");

        if(nError == 7023)
        {
        	showMsgBox(IUiConstants.MSGBOX_ID_SAVE_POINT_FAIL, IUiConstants.MSGBOX_TYPE_OK, getResources().getString(R.string.sub_noti),
                    getResources().getString(R.string.str_popup_not_register_storepoint),
                    getResources().getString(R.string.str_dlg_ok), "", 0);
        }
        else
        {
            String strNoPntSavePdt = getNoPntSavePdtList();
            String msgFormat = strErrMsg;
            msgFormat += "\n("+ String.format(getString(R.string.payment_no_pnt_save_price), m_lSaveAvailablePrice);
            if(!TextUtils.isEmpty(strNoPntSavePdt)) {
                msgFormat += ",\n" + String.format(getString(R.string.payment_no_pnt_save_pdt), strNoPntSavePdt)+")";
            }
            else {
                msgFormat += ")";
            }
        	showMsgBox(IUiConstants.MSGBOX_ID_SAVE_POINT_FAIL, IUiConstants.MSGBOX_TYPE_OK, getResources().getString(R.string.sub_noti),
                        msgFormat,
                        getResources().getString(R.string.str_dlg_ok), "", 0);
        }
    }
    
    /**
     * Opens the visits list with request code KEY_INTENT_REQUEST_LBS_LIST, and its result goes to
     * the base class.
     */
    private void showLBSListDialog() {
    	pushPageForResult(CustomervisitsDialog.class, KEY_INTENT_REQUEST_LBS_LIST);
    }

    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) 
    {
        // For the save-failure box, any button result closes the store settlement as failed. The
        // Handler in reqMyPointSettlementEnd then returns RESULT_CANCELED and closes the page.
        switch(nMsgBoxID)
        {
            case IUiConstants.MSGBOX_ID_SAVE_POINT_FAIL:
            	// 적립 실패 안내 후 정산을 실패로 종료한다.
            	showLoading();
                reqMyPointSettlementEnd(false, null, null, null, -1L);
                break ;
            default:
                super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
                break ;
        }
    }

    /**
     * 포인트 적립 대상이 아닌 주문 상품명 목록
     */
    private String getNoPntSavePdtList()
    {
        StringBuilder sb = new StringBuilder();
        ArrayList<DOdr> arrOdr = OrderManager.getOrderList();
        int nCnt = 0;
        for(int i = 0; i < arrOdr.size(); i++)
        {
            DOdr odr = arrOdr.get(i);
            if(odr.getPdt() != null && !odr.getPdt().isPntInsYn() && odr.getPdtCnt() > 0)
            {
                if(nCnt != 0)
                    sb.append(", ");
                sb.append(odr.getPdt().getPdtNm());
                nCnt++;
            }
        }
        return sb.toString();
    }

	/**
	 * The card-result callbacks are empty. Card numbers are read on demand through getCardNum on
	 * the edit views.
	 */
	@Override
	public void onCreditCardResult(String strTotal, String strCardNumber,
			String strYear, String strMonth) {
	}

	@Override
	public void onCashCardResult(String strTotal, String strCardNumber) {
	}

	@Override
	public void onInitMSRText(int nType) {
	}

	@Override
	public void onCardStrYYMM(String strYY, String strMM) {
		
	}
	
	/**
	 * The base class sees every click first. The exit ids and the save ids both post a CRM cancel
	 * when CRM is enabled and the page came from the receipt history. The cancel is posted before
	 * the save starts.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		
		case R.id.BT_DLG_CANCLE:
		case R.id.FL_EXIT:
		case R.id.BTN_DIALOG_EXIT:
			
		 	if(PosDataManager.getInstance().isCrmEnable() && m_bFromRcpHisPage)
        		PosDataManager.getInstance().postPosToCrmCancel(this);
		 	
        	finishPage();
			break;
		case R.id.BT_DLG_CHECK: // Save  Button
		case R.id.BTN_KEYPAD_ENTER:
		 	if(PosDataManager.getInstance().isCrmEnable() && m_bFromRcpHisPage)
        		PosDataManager.getInstance().postPosToCrmCancel(this);
			savingPoint();
			break;
		case R.id.FBT_PAYMENT_CUSTOMER_INQUIRY:
			if(!isDoubleClick())
			{
				// A new search replaces the CRM-input path, so the flag is cleared before
				// searching.
				m_bInputCrm = false;
				requestCustomerInfo();
			}
			break;
			
		case R.id.FBT_GET_LBS:

			showLBSListDialog();
		
			break;
			
		case R.id.FBT_REQ_USER_INPUT:
			// 사용자 CRM 고객 정보를 입력 요청. 
			m_bInputCrm = true;
			// The flag is set before the input state starts, so a later search result handled in
			// onActivityResult carries it into showCRMNotify.
			requestCstInfoInput();
			
			break;
			
		case R.id.FBT_PAYMENT_CUSTOMER_INQUIRY_OF_OCB:
			{
			
	            // Uses the card number the MSR-only field holds, not its visible text.
	            String strCardNum = m_etNumber.getCardNum();
	            queryOCBMemberInfo(strCardNum);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
		 	if(PosDataManager.getInstance().isCrmEnable() && m_bFromRcpHisPage)
        		PosDataManager.getInstance().postPosToCrmCancel(this);
            break;
        default:
            break;
		}
		return super.onKeyUp(keyCode, event);
	}

    /**
     * When a view gains focus, the keypad target is updated through setSelectEditView.
     */
    View.OnFocusChangeListener m_MSREditViewFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus)  {
            	
                setSelectEditView((EditTextEx)v);  
            }
        }
    };

    /**
     * Uses a 500 ms window, and a rejected click does not move the window. For example, with
     * clicks at 1000, 1300 and 1600 ms, the second is a double click. The third is accepted
     * because 1600 - 1000 is 600.
     */
    protected boolean isDoubleClick()
    {
        long curMilis = System.currentTimeMillis();
        boolean isDouble = false;
        if (curMilis - m_prevTime < 500)
        {
            isDouble = true;
        }
        else
        {
            m_prevTime = curMilis;
        }
        return isDouble;
    }

    /**
     * Digit keys append to the selected field. Backspace removes the last character, and clear
     * empties the field. With no selected field, every key is ignored.
     */
    View.OnClickListener m_clickKeyPadListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            switch(v.getId())
            {
                case R.id.BTN_KEYPAD_1:
                case R.id.BTN_KEYPAD_2:
                case R.id.BTN_KEYPAD_3:
                case R.id.BTN_KEYPAD_4:
                case R.id.BTN_KEYPAD_5:
                case R.id.BTN_KEYPAD_6:
                case R.id.BTN_KEYPAD_7:
                case R.id.BTN_KEYPAD_8:
                case R.id.BTN_KEYPAD_9:
                case R.id.BTN_KEYPAD_0:
                case R.id.BTN_KEYPAD_00:
                {
                    if(m_etSeletedEx != null)
                    {
                        String num = "";
                        // A button's index in this array is the digit it appends. BTN_KEYPAD_7 is
                        // at index 7 and appends "7". The last entry, BTN_KEYPAD_00, appends "00".
                        int[] btnPos = {R.id.BTN_KEYPAD_0, R.id.BTN_KEYPAD_1, R.id.BTN_KEYPAD_2, R.id.BTN_KEYPAD_3,
	                                    R.id.BTN_KEYPAD_4, R.id.BTN_KEYPAD_5, R.id.BTN_KEYPAD_6, R.id.BTN_KEYPAD_7,
                                        R.id.BTN_KEYPAD_8, R.id.BTN_KEYPAD_9, R.id.BTN_KEYPAD_00};

                        for(int i = 0; i < btnPos.length; i++)
                        {
                            if(btnPos[i] == v.getId())
                            {
                                if(i == btnPos.length - 1)
                                {
                                    num = "00"; // 00지원을 위해
                                }
                                else
                                    num = String.valueOf(i);
                                break;
                            }
                        }

                        // Always appends at the end of the text, wherever the cursor is.
                        String data = m_etSeletedEx.getText().toString();
                        m_etSeletedEx.setText(data + num);
                    }
                    break;
                }
                case R.id.BTN_KEYPAD_BACKSPACE:
                {
                    if(m_etSeletedEx != null)
                    {
                        String strTemp = "";
                        String data = m_etSeletedEx.getText().toString();
                        // "123" becomes "12", and a single character such as "1" becomes an empty
                        // string.
                        if(!TextUtils.isEmpty(data) && data.length() > 1)
                            strTemp = data.substring(0, data.length() - 1);
                        m_etSeletedEx.setText(strTemp);
                    }
                    break;
                }
                case R.id.BTN_KEYPAD_CLEAR:
                {
                    if(m_etSeletedEx != null)
                    {
                        // In the OCB field, the stored card number read by the inquiry button is
                        // cleared along with the text.
                        if(m_etSeletedEx instanceof MSROnlyEditTextEx)
                        {
                            ((MSROnlyEditTextEx)m_etSeletedEx).setCardNum("");
                        }

                        m_etSeletedEx.setText("");
                    }
                    
                    break;
                }
                default:
                    break;
            }
        }
    };
    
    /**
     * Chooses the target by the saving type, not by the view passed in. Mode 0 always selects
     * m_etNumber and mode 1 always selects m_etMPSearchWord, and the chosen view is marked
     * selected.
     */
    private void setSelectEditView(EditTextEx editView)
    {
        EditTextEx[] editViews = {m_etNumber, m_etMPSearchWord};
        if(m_nSaveingType == 0) // OCB Type
        {	
        	editViews[0].setSelected(true);
            m_etSeletedEx = editViews[0];
            
        }
        else if(m_nSaveingType == 1)
        {
        	editViews[1].setSelected(true);
            m_etSeletedEx = editViews[1];
        }
    	
    }
    
    /**
     * OCB mode needs some text in the card field. Store mode needs a held customer and a shown
     * card number. If either check fails, a toast prompts for the missing input: the card-number
     * prompt for OCB, and the customer-info prompt for store mode.
     */
    private void savingPoint()
    {
    	int nStrId = R.string.payment_card_num_please_input;
    	if(m_nSaveingType == 0) // okcashbag
    	{ 
    		if (m_etNumber!=null && m_etNumber.getText() != null && m_etNumber.getText().toString() != null && m_etNumber.getText().toString().length() > 0) {

    			prepareOCBSave();
    			return;
    		}
    	}
    	else if(m_nSaveingType == 1)
    	{
    		if (m_customerList!=null && m_tvMPCardNum != null && m_tvMPCardNum.getText().toString().length() > 0)
    		{
    			requestSettlementStartMyPointSave();
    			return;
    		}
    		nStrId = R.string.payment_store_point_customer_info_please_input;
    	}
    	UIUtility.showToast(this, getResources().getString(nStrId), Toast.LENGTH_SHORT);
    	
    }
    
    /**
     * Opens the customer search page with the current search word under "SEARCHSTR", using request
     * code KEY_INTENT_RESULT_FOR_CUSTOMER_SERACHING.
     */
    private void moveToInquiringCustomerInfo()
	{
    	Bundle bundle = new Bundle();
    	
    	String strSearchWord = m_etMPSearchWord.getCardNum();
    	bundle.putString("SEARCHSTR", strSearchWord);
    	pushPageForResult(SearchCustomerDialog.class, bundle, KEY_INTENT_RESULT_FOR_CUSTOMER_SERACHING);
	}
    
    /**
     * An empty field still starts a search, with an empty keyword. Loading is shown after the
     * search state has started.
     */
    private void requestCustomerInfo()
    {
    	String strKeyWord = "";
    	if(m_etMPSearchWord.getCardNum().length()>0)
    	{
    		strKeyWord = m_etMPSearchWord.getCardNum();
    	}

        searchCustomer(strKeyWord);
    	showLoading();
    }
   
    /**
     * Restarts card reading each time the window regains focus, for example after a search dialog
     * closes. This way a swipe is picked up again on this page.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
        if(hasFocus)
        {
        	ExternalDeviceManager.getInstance(this).btMSRCardReadStart();
        }
    }

    /**
     * The new state is installed with changeState before requestToServer is called. The total-info
     * query runs with CRM sending turned off.
     */
    private void searchCstTotalInfo(CustomerList data) {
        SearchCustomerTotalInfoState state = new SearchCustomerTotalInfoState(this);
        state.setQueryData(data);
        state.setIsCrmSend(false);
        changeState(state);
        state.requestToServer();
    }

    /**
     * Searches with type "0" and the given keyword, with CRM sending off. The same order applies:
     * changeState first, then the request.
     */
    private void searchCustomer(String strKeyWord) {
        SearchCustomerState state = new SearchCustomerState(this);
        SearchCustomerState.SearchData searchData = new SearchCustomerState.SearchData(
                "0", strKeyWord);
        state.setQueryData(searchData);
        state.setIsCrmSend(false);
        changeState(state);
        state.requestToServer();
    }

    private void requestCstInfoInput()
    {
        Trace.Debug("++ PaymentDialog.requestCstInfoInput");
        InputNumberState state = new InputNumberState(this);
        changeState(state);
        state.requestToServer();
        Trace.Debug("-- PaymentDialog.requestCstInfoInput");
    }

    /**
     * Opens the search dialog with REQ_SEARCH_CUSTOMER_DIALOG. onActivityResult reads an OK result
     * from that code through OrderManager.
     */
    @Override
    protected void showSearchCustomerPopUp(SearchCustomerState.SearchData searchData) {
        Bundle bundle = new Bundle();
        bundle.putString("SEARCHSTR", searchData.m_strKeyword);
        bundle.putString("key_search_type", searchData.m_strType);
        pushPageForResult(SearchCustomerDialog.class, bundle , REQ_SEARCH_CUSTOMER_DIALOG);
    }

    /**
     * Stores the chosen customer and fills the store-point views. From then on savingPoint can
     * start a store save.
     */
    @Override
    protected void nextStep(CustomerList customer) {
        hideLoading();
        m_customerList = customer;
        settingCustomerInfoView(customer);
    }

    @Override
    protected void originalStep() {

    }
}
