/*
 * Drives a service sign-up screen that collects store, business and payer details, runs identity
 * checks in web popups, and hands everything to PaymentTermsPage in a Bundle. The base page calls
 * initialPageSetting to bind views and listeners, then initialDataSetting, which totals the
 * passed-in service items and requests store info; the data ID 24 reply in onResponseData prefills
 * the form. Identity results come back through onMsgBoxResult as pipe-separated text and are kept
 * in m_NiceAuthInfo and m_PhoneAuthInfo. The phone check can only start once a first result is
 * held, and its name and birth value must match that result. Radio groups and the combo box swap
 * the visible sections, and nextPage validates in a fixed order before building the Bundle.
 */
package com.skt.myshop.home.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.BUILDS;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSREditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdStoreInfoData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.SvcList;
import com.skt.myshop.home.MyshopWebViewManager;
import com.skt.myshop.home.PayServiceChecker;
import com.skt.myshop.home.menu.MenuParser;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.UIUtility;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Serves both as the page and as the IMSRResultListener passed to m_etCardNo. Each two-column
 * table below pairs a display label with the code sent onward, and its row order must match the
 * indexes produced by getRadioBtnIndex and the combo box.
 */
public class ServiceRequestPage extends AbstractPage implements IMSRResultListener
{
    /** 고객구분 */
    private static final String[][]    CUSTOMER_TYPE                             = {
            { "개인사업자", "P" }, { "법인사업자", "C" } };
    /** 고객관계 */
    private static final String[][]    CUSTOMER_RELATION                         = {
            { "본인", "본인" }, { "가족", "가족" }, { "기타", "기타" } };
    /** 카드구분 */
    private static final String[]      CARD_TYPE                                 = { "기명", "무기명" };
    /** 결제구분 타입 */
    private static final String[][]   PAYMENT                                  = {
            { "신용카드", "PACA" }, { "핸드폰결제", "PAMO" } };
    /** 할부 */
    private static final String[][]   MONTHLY                                  = {
            { "일시불", "00" } };
    /** Intent Extra 파라미터명 */
    public static final String        EXTRA_COMPLETE_LISTENER_KEY               = "EXTRA_COMPLETE_LISTENER_KEY";
    /**
     * Long listener ID read only when EXTRA_COMPLETE_LISTENER_KEY carries no value above 0; skip
     * and back then report to a web view result listener, and the value is forwarded to the next
     * page.
     */
    public static final String        EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY       = "EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY";
    public static final String        EXTRA_LONG_TOTAL_MONTH_AMT                = "EXTRA_LONG_TOTAL_MONTH_AMT";
    /**
     * Carries an ArrayList of SvcList items whose pre-pay amounts are summed; senders must use
     * this constant, because the key text is not the constant's name.
     */
    public static final String        EXTRA_ARR_POS_INFO                        = "EXTRA_ARR_ARR_POS_INFO";
    /**
     * When true, skipping with no listener key opens ChangePasswordPage instead of sending the
     * incomplete-payment broadcast; the flag is also forwarded to the next page.
     */
    public static final String        EXTRA_IS_SHOW_CHANGE_PW                   = "EXTRA_IS_SHOW_CHANGE_PW";
    /**
     * When false or absent, the skip button is made invisible in initialPageSetting.
     */
    public static final String        EXTRA_IS_SHOW_NEXT_PAYMENT                = "EXTRA_IS_SHOW_NEXT_PAYMENT";

    /**
     * Shows the summed pre-pay amount, with only the amount part colored by setChangeTextColor.
     */
    private FontTextView              m_tvTotalAMT                              = null;
    /**
     * Shows the monthly amount from EXTRA_LONG_TOTAL_MONTH_AMT.
     */
    private FontTextView              m_tvTotalMonthAMT                         = null;
    private FontButton                m_btnSkip                                 = null;
    private FontButton                m_btnOk                                   = null;
    /**
     * Opens the phone identity popup; changeNiceAuthLayout enables it only while m_NiceAuthInfo
     * holds a result.
     */
    private FontButton                m_btnPhoneAuth                            = null;
    private FontButton                m_btnNiceAuth                             = null;

    /**
     * Sent as the user name; prefilled from the store name, or from the owner name when the store
     * name is empty.
     */
    private EditTextEx                m_etStoreName                             = null;
    /**
     * Index 0 is the personal-business button and index 1 the corporate one; the index picks the
     * CUSTOMER_TYPE code and decides what the combo box lists.
     */
    private RadioGroup                m_rgCustomerType                          = null;
    private EditTextEx                m_etPhoneNo                               = null;
    private EditTextEx                m_etTelNo                                 = null;
    /**
     * The three business-number parts are joined without separators before validation and are
     * locked once they are prefilled from store info.
     */
    private EditTextEx                m_etBrn1                                  = null;
    private EditTextEx                m_etBrn2                                  = null;
    private EditTextEx                m_etBrn3                                  = null;
    private EditTextEx                m_etEmail                                 = null;

    /**
     * Index 0 selects card payment (PACA), index 1 phone payment (PAMO).
     */
    private RadioGroup                m_rgPayKind                               = null;
    private FontTextView              m_tvCertLabel                             = null;
    /**
     * Typed only by corporate customers who choose the second card type; in every other case
     * nextPage takes the certificate number from an identity result.
     */
    private EditTextEx                m_etCertNo                                = null;
    private EditTextEx                m_etCertNo2                               = null;
    private EditTextEx                m_etCertNo3                               = null;
    /**
     * Lists CUSTOMER_RELATION labels for personal businesses and CARD_TYPE labels for corporate
     * ones, so its selected index is read against both tables.
     */
    private ComboBox                  m_cbCustomerRelation                      = null;

    /**
     * nextPage reads the card number through getCardNum instead of getText.
     */
    private MSREditTextEx                m_etCardNo                                = null;
    /**
     * Both expiry fields must hold exactly two characters; onCardStrYYMM can fill them from a card
     * read.
     */
    private EditTextEx                m_etExpireDateYear                        = null;
    private EditTextEx                m_etExpireDateMonth                       = null;
    /**
     * Label above the combo box, switched between relation wording and card-type wording.
     */
    private FontTextView              m_tvCustomerTypeLabel                     = null;

    // Nice 인증 영역
    private LinearLayout              m_llNiceAuthLayout                        = null;
    /**
     * Visible instead of m_llNiceAuthLayout while no first identity result is held.
     */
    private FontTextView              m_tvNiceAuthDescription                   = null;
    private FontTextView              m_tvNiceName                              = null;
    private FontTextView              m_tvNiceBirth                             = null;
    // 휴대전화 인증 영역
    private LinearLayout              m_llPhoneAuthLayout                       = null;
    /**
     * Visible instead of m_llPhoneAuthLayout while no phone identity result is held.
     */
    private FontTextView              m_tvPhoneAuthDescription                  = null;
    private FontTextView              m_tvPhoneTelecom                          = null;
    private FontTextView              m_tvPhoneNumber                           = null;

    /**
     * changePaymentLayout hides both payment sections before showing one, so only one is visible
     * at a time.
     */
    private LinearLayout              m_llPayKindCardLayout                     = null;
    private LinearLayout              m_llPayKindPhoneLayout                    = null;

    /**
     * Tapping either label checks the matching radio button, which in turn fires the pay-kind
     * listener.
     */
    private FontTextView              m_tvPayKindCardLabel                      = null;
    private FontTextView              m_tvPayKindPhoneLabel                     = null;

    /**
     * Result listener ID from the caller, or -1 when absent; a value above 0 takes priority over
     * the web view key on skip and back.
     */
    private long                      m_lOnResultListenerKey                    = -1;
    /**
     * Web view result listener ID, or -1; used only when m_lOnResultListenerKey is not above 0.
     */
    private long                      m_lOnWebviewResultListenerKey             = -1;
    private boolean                   m_isShowChangePasswordPage                = false;

    // 팝업 ID
    private static final int            POPUPID_INVALIDE_BRN                    = 100102;
    /**
     * Message box IDs matched in onMsgBoxResult: both web view IDs bring identity results back,
     * and closing the business-number box unlocks its fields. POPUPID_NEED_REQUEST_AUTH_CODE has
     * no branch there.
     */
    private static final int            POPUPID_NEED_REQUEST_AUTH_CODE          = 100101;
    private static final int            POPUPID_KCP_WEBVIEW                     = 100103;
    private static final int            POPUPID_NICE_WEBVIEW                    = 100104;

    /**
     * Non-empty service UIDs kept from EXTRA_ARR_POS_INFO in input order and sent on as
     * EXTRA_ARR_STR_SCV_UIDS.
     */
    private ArrayList<String>           m_arrStoreSvcCtsUids                    = new ArrayList<>();
    /**
     * Null until a phone identity result passes every check; nextPage requires it only for PAMO
     * payment.
     */
    private PhoneAuthInfo               m_PhoneAuthInfo                         = null;
    /**
     * Null until a first identity result arrives with no empty part; nextPage requires it for both
     * payment types.
     */
    private NiceAuthInfo                m_NiceAuthInfo                          = null;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Keeps the soft keyboard hidden on open, although initialPageSetting requests focus on
        // many fields.
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
    }

    @Override
    protected void initialize()
    {
        Trace.Debug( "++ ServiceReqeustPage.initialize()" );
    }

    @Override
    protected void initialPageSetting()
    {
        Trace.Debug( "++ ServiceReqeustPage.initialPageSetting()" );

        setContentView( R.layout.act_service_request );

        // The logo URL comes from the application's menu data and MenuParser turns it into the
        // drawable.
        String strLogoUrl = getMyshopApplication().getMenuData().getLogoUrl();
        ImageView ivLogo = (ImageView) findViewById( R.id.IV_SERVICE_REQEUST_SERVCIE_LOGO );
        ivLogo.setImageDrawable( MenuParser.parseIcon( this, strLogoUrl ) );

        m_tvTotalAMT = (FontTextView) findViewById( R.id.TV_SERVICE_REQEUST_PAY_LABEL );
        m_tvTotalMonthAMT = (FontTextView) findViewById( R.id.TV_SERVICE_REQEUST_MONTH_AMT );

        m_btnSkip = (FontButton) findViewById( R.id.BT_SERVICE_REQUEST_SKIP );
        m_btnOk = (FontButton) findViewById( R.id.BT_SERVICE_REQUEST_OK );
        // Enabled here, but the end of this method disables it again for STORE_USR logins.
        m_btnOk.setEnabled( true );
        m_btnPhoneAuth = (FontButton) findViewById( R.id.BT_SERVICE_REQUEST_MPHONE_AUTH_BTN );
        m_btnNiceAuth = (FontButton) findViewById( R.id.BT_SERVICE_REQUEST_NICE_AUTH );

        m_etStoreName = (EditTextEx) findViewById( R.id.ET_SERVICE_REQUEST_CUSTOMER_NAME );
        // Each requestFocus call below can take focus from the field before it, so whichever call
        // last succeeds decides where focus ends up.
        m_etStoreName.requestFocus();
        m_rgCustomerType = (RadioGroup) findViewById( R.id.RG_SERVICE_REQUEST_CUSTOMER_TYPE );

        m_etPhoneNo = (EditTextEx) findViewById( R.id.ET_SERVICE_REQUEST_PHONE_NUMBER );
        m_etPhoneNo.requestFocus();

        m_etTelNo = (EditTextEx) findViewById( R.id.ET_SERVICE_REQUEST_TEL_NUMBER );
        m_etTelNo.requestFocus();

        m_etBrn1 = (EditTextEx) findViewById( R.id.ET_SERVICE_REQUEST_LICENSEE_NUMBER_1 );
        m_etBrn1.requestFocus();

        m_etBrn2 = (EditTextEx) findViewById( R.id.ET_SERVICE_REQUEST_LICENSEE_NUMBER_2 );
        m_etBrn2.requestFocus();

        m_etBrn3 = (EditTextEx) findViewById( R.id.ET_SERVICE_REQUEST_LICENSEE_NUMBER_3 );
        m_etBrn3.requestFocus();

        m_etEmail = (EditTextEx) findViewById( R.id.ET_SERVICE_REQUEST_EMAIL );
        m_etEmail.requestFocus();

        m_rgPayKind = (RadioGroup) findViewById( R.id.RG_SERVICE_REQUEST_PAY_KIND );
        m_llPayKindCardLayout = (LinearLayout) findViewById( R.id.LL_SERVICE_REQUEST_PAY_CARD_LAYOUT );
        m_llPayKindPhoneLayout = (LinearLayout) findViewById( R.id.LL_SERVICE_REQUEST_PAY_PHONE_LAYOUT );

        m_tvPayKindCardLabel = (FontTextView) findViewById( R.id.TV_SERVICE_REQUEST_PAY_KIND_CARD_LABEL );
        m_tvPayKindPhoneLabel = (FontTextView) findViewById( R.id.TV_SERVICE_REQUEST_PAY_KIND_PHONE_LABEL );

        // Nice 인증 결과를 위한
        m_tvNiceAuthDescription = (FontTextView) findViewById( R.id.TV_SERVICE_REQUEST_NICE_AUTH_DESCRIPTION );
        m_tvNiceName = (FontTextView)findViewById( R.id.TV_SERVICE_REQUEST_NICE_OWNER_NAME );
        m_tvNiceBirth = (FontTextView)findViewById( R.id.TV_SERVICE_REQUEST_NICE_OWNER_BIRTH );
        m_llNiceAuthLayout = (LinearLayout)findViewById( R.id.LL_SERVICE_REQUEST_NICE_AUTH_LAYOUT );

        m_tvCertLabel = (FontTextView)findViewById( R.id.FT_SERVICE_CUSTOMER_INFO_LABEL );
        m_etCertNo = (EditTextEx)findViewById( R.id.ET_SERVICE_REQUEST_PERSONAL_NUM );
        m_etCertNo.requestFocus();
        m_etCertNo2 = (EditTextEx) findViewById( R.id.ET_SERVICE_REQUEST_PERSONAL_NUM2 );
        m_etCertNo2.requestFocus();
        m_etCertNo3 = (EditTextEx) findViewById( R.id.ET_SERVICE_REQUEST_PERSONAL_NUM3 );
        m_etCertNo3.requestFocus();

        m_tvCustomerTypeLabel = (FontTextView) findViewById( R.id.CB_SERVICE_REQUEST_CUSTOMER_RELATION_LABEL );
        m_cbCustomerRelation = (ComboBox) findViewById( R.id.CB_SERVICE_REQUEST_CUSTOMER_RELATION );

        m_etCardNo = (MSREditTextEx) findViewById( R.id.ET_SERVICE_REQUEST_CARD_NUMBER );
        m_etCardNo.requestFocus();
        // Hands this page, which implements IMSRResultListener, to the card field, so the reader
        // callbacks at the bottom of the class are invoked on it.
        m_etCardNo.setFilters( this );
        m_etCardNo.setEnableBackKeyReset( false );

        m_etExpireDateYear = (EditTextEx) findViewById( R.id.ET_SERVICE_REQUEST_EXPIRE_DATE_YEAR );
        m_etExpireDateYear.requestFocus();

        m_etExpireDateMonth = (EditTextEx)findViewById( R.id.ET_SERVICE_REQUEST_EXPIRE_DATE_MONTH );
        m_etExpireDateMonth.requestFocus();

        m_tvPhoneAuthDescription =(FontTextView)findViewById( R.id.TV_SERVICE_REQUEST_PHONE_AUTH_DESCRIPTION );
        m_tvPhoneTelecom = (FontTextView)findViewById( R.id.TV_SERVICE_REQUEST_PHONE_TELECOM );
        m_tvPhoneNumber = (FontTextView)findViewById( R.id.TV_SERVICE_REQUEST_PHONE_NUMBER ) ;
        m_llPhoneAuthLayout = (LinearLayout)findViewById( R.id.LL_SERVICE_REQUEST_PHONE_AUTH_LAYOUT ) ;

        m_btnSkip.setOnClickListener( this );
        m_btnOk.setOnClickListener( this );
        m_btnPhoneAuth.setOnClickListener( this );
        m_btnNiceAuth.setOnClickListener( this );
        // Stays disabled until changeNiceAuthLayout sees a first identity result.
        m_btnPhoneAuth.setEnabled( false );

        // 법인사업자인 경우 카드구분 선택에 따라 인증 항목이 바뀌므로 Listener 를 설정한다.
        m_cbCustomerRelation.setOnClickListener( this );
        try
        {
            m_cbCustomerRelation.setOnComboBoxActionListener( new IOnComboBoxActionListener()
            {

                @Override
                public void onShowComboBox() throws ComponentException
                {
                    // No nothing...!!
                }

                @Override
                public void onSelectedItem( int nId, int nIndex ) throws ComponentException
                {
                    // Only corporate customers (index 1) react, because only then does the combo
                    // list card types; for personal customers a selection leaves the certificate
                    // area as it is.
                    int customerType = getRadioBtnIndex( m_rgCustomerType.getCheckedRadioButtonId() );
                    if( customerType == 1 )
                    {
                        // Index 0 keeps the named-card view, and index 1 shows the three typed
                        // number fields for the unnamed card.
                        changeCertInfo( nIndex );
                    }
                }

                @Override
                public void onCloseComboBox() throws ComponentException
                {
                    // No nothing...!!
                }
            } );
        }
        catch( ComponentException e )
        {
            e.printStackTrace();
        }

        // 결제구분 이벤트 설정
        m_tvPayKindCardLabel.setOnClickListener( this );
        m_tvPayKindPhoneLabel.setOnClickListener( this );

        m_rgPayKind.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged( RadioGroup group, int checkedId )
            {
                // Switching payment type redraws that section, and choosing card again clears any
                // card data typed earlier.
                changePaymentLayout( getRadioBtnIndex( checkedId ) );
            }
        } );

        // 고객구분 설정
        m_rgCustomerType.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged( RadioGroup group, int checkedId )
            {
                // Switching customer type clears the certificate fields and refills the combo box.
                changeCustomerLayout( getRadioBtnIndex( checkedId ) );
            }
        } );


        // SKIP 버튼 처리를 위한
        boolean isShow = getIntent().getBooleanExtra( EXTRA_IS_SHOW_NEXT_PAYMENT, false );
        Trace.Debug("++ isShow = [%s]", isShow );
        // INVISIBLE keeps the button's space in the layout while hiding it.
        if( !isShow )
        {
            Trace.Debug( ">> skip return" );
            m_btnSkip.setVisibility( View.INVISIBLE );
        }

        // 직원 권한만으로 접근하는 경우는 다음 화면으로 이동할수 없다.
        String strAuthCode = DbConfig.AppInfo.getString( this, "LOGIN_AUTHORITY" );
        Trace.Debug("++ strAuthCode = [%s]", strAuthCode );
        // STORE_USR logins can fill in the form but cannot go on, because the OK button is the
        // only caller of nextPage.
        if( "STORE_USR".equals( strAuthCode ) )
            m_btnOk.setEnabled( false );
    }

    @Override
    protected void initialDataSetting()
    {
        Trace.Debug( "++ ServiceReqeustPage.initialDataSetting()" );

        Intent intent = getIntent();

        // Missing extras default to -1, which skip and back treat as absent because they test for
        // values above 0.
        m_lOnResultListenerKey = intent.getLongExtra( EXTRA_COMPLETE_LISTENER_KEY, -1 );
        m_lOnWebviewResultListenerKey = intent.getLongExtra( EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY, -1 );
        m_isShowChangePasswordPage = getIntent().getBooleanExtra( EXTRA_IS_SHOW_CHANGE_PW, false );

        // 총 결제 금액 계산
        long lTotalPrice = 0;

        ArrayList<SvcList> arrUids = intent.getParcelableArrayListExtra( EXTRA_ARR_POS_INFO );
        // Removes null items and items with an empty UID in place, and i-- makes the next pass
        // reread the index that the removal shifted into. Example: [A(uid u1, 1000), null, B(uid
        // empty, 500), C(uid u3, 2000)] leaves a total of 3000 and UIDs [u1, u3].
        for( int i = 0; i < arrUids.size(); i++ )
        {
            SvcList item = arrUids.get( i );
            if( item == null )
            {
                arrUids.remove( i );
                i--;
                continue;
            }

            String strUid = item.getSvcStsUid();
            if( UtilStr.isEmpty( strUid ) )
            {
                arrUids.remove( i );
                i--;
                continue;
            }

            lTotalPrice += item.getPrePayAmt();
            m_arrStoreSvcCtsUids.add( strUid );
        }
        // Builds the label followed by the won sign and amount, coloring only the amount part.
        setChangeTextColor( m_tvTotalAMT, R.string.service_rqeust_pay_label, lTotalPrice );

        // 할부
        long lTotalMonthAmt = intent.getLongExtra( EXTRA_LONG_TOTAL_MONTH_AMT, -1 );
        // A missing extra leaves -1, and that value is formatted as it is.
        String strTotalMonthAmt = "￦" + UtilStr.getDecimalFormat( lTotalMonthAmt );
        m_tvTotalMonthAMT.setText( getString(R.string.service_rqeust_pay_month_label , strTotalMonthAmt ) );

        // 고객구분 초기화
        setCustomerType( 0 );

        // 결제수단 초기화
        changePaymentLayout( getRadioBtnIndex( R.id.RB_SERVICE_REQUEST_PAY_KIND_CARD) );

        // 매장용 사용자 정보 요청
        showLoading();
        // onResponseData and onResponseError hide the loading indicator shown just before for data
        // ID 24, and the ID 24 reply fills the form through setStoreInfoData.
        DataManager.getInstance().postStoreInfo( DbConfig.AppInfo.getString( this, "POS_TOKEN" ), this );
    }

    /**
     * 고객구분 항목 설정
     * @param nType
     *  0 : 고객관계
     *  1 : 카드구분
     */
    private void setCustomerType( int nType )
    {
        // Clears and refills the combo, then selects row 0, so any earlier choice is lost; the
        // added rows keep the order of CUSTOMER_RELATION or CARD_TYPE, so a selected index can
        // index those tables directly.
        try
        {
            m_cbCustomerRelation.removeAllItems();
            if( nType == 0 )
            {
                for( int i = 0; i < CUSTOMER_RELATION.length; i++ )
                {
                    m_cbCustomerRelation.addItem( CUSTOMER_RELATION[i][0] );
                }
            }
            else if( nType == 1 )
            {
                for( int i = 0; i < CARD_TYPE.length; i++ )
                {
                    m_cbCustomerRelation.addItem( CARD_TYPE[i] );
                }
            }
            m_cbCustomerRelation.setSelectedIndex( 0 );
        }
        catch( ComponentException e )
        {
            Trace.Error( e );
        }
    }

    /**
     * Returns at once while isComboClick reports a combo interaction, so that tap does not reach
     * the buttons or labels.
     */
    @Override
    public void onClick( View v )
    {
        // ComboBox Click 중이면 무시
        if( isComboClick() )
            return;

        switch( v.getId() )
        {
            // 신용카드 글자 클릭
            case R.id.TV_SERVICE_REQUEST_PAY_KIND_CARD_LABEL:
                // Checking the radio button fires the pay-kind listener, which calls
                // changePaymentLayout.
                m_rgPayKind.check( R.id.RB_SERVICE_REQUEST_PAY_KIND_CARD );
                break;

            // 핸드폰 결제 글자 클릭
            case R.id.TV_SERVICE_REQUEST_PAY_KIND_PHONE_LABEL:
                m_rgPayKind.check( R.id.RB_SERVICE_REQUEST_PAY_KIND_PHONE );
                break;

            // Nice 인증 버튼
            case R.id.BT_SERVICE_REQUEST_NICE_AUTH:
            {
                // The result comes back in onMsgBoxResult under POPUPID_NICE_WEBVIEW.
                showWebviewPopup( POPUPID_NICE_WEBVIEW, CONFIG.URL_NICE_AUTH, "NICE 인증" );
                break;
            }
            // 휴대전화 결제 > 인증번호 요청 버튼
            case R.id.BT_SERVICE_REQUEST_MPHONE_AUTH_BTN:
            {
                // When a first identity result is held, its name, birth date, gender and national
                // code are appended URL-encoded as UTF-8; with none held, the base URL opens
                // unchanged.
                String strUrl = CONFIG.URL_KCP_AUTH;
                if( m_NiceAuthInfo != null )
                {
                    try
                    {

                        // An encoding failure is swallowed, and the URL keeps whatever parameters
                        // were already appended.
                        strUrl += CONFIG.URL_KCP_AUTH_PARAM_NAME + URLEncoder.encode( m_NiceAuthInfo.getName() , "UTF-8" );
                        strUrl += "&" + CONFIG.URL_KCP_AUTH_PARAM_BIRTH_DT + URLEncoder.encode( m_NiceAuthInfo.getBirthDate() , "UTF-8" );
                        strUrl += "&" + CONFIG.URL_KCP_AUTH_PARAM_SEX_CD  + URLEncoder.encode( m_NiceAuthInfo.getGender(), "UTF-8" );
                        strUrl += "&" + CONFIG.URL_KCP_AUTH_PARAM_LOCAL_CD + URLEncoder.encode( m_NiceAuthInfo.getNational(), "UTF-8" );
                    }
                    catch( Exception e )
                    {}
                }

                // The result comes back in onMsgBoxResult under POPUPID_KCP_WEBVIEW.
                showWebviewPopup( POPUPID_KCP_WEBVIEW, strUrl, "KCP 인증" );
                break;
            }
            // 확인버튼 ( 다음 ) 클릭 시
            case R.id.BT_SERVICE_REQUEST_OK:

                // nextPage closes this page only when validation passes; otherwise it shows a
                // toast or message box and the page stays open.
                nextPage();
                break;


            // Skip goes to the first key above 0, the direct listener before the web view
            // listener; with neither key it falls back to the password page or the broadcast. The
            // page finishes on every path.
            case R.id.BT_SERVICE_REQUEST_SKIP:
            {
                // 건너뛰기 버튼 처리
                if( m_lOnResultListenerKey > 0 )
                {
                    // 결과를 등록된 Listener 로 직접 전달
                    PayServiceChecker.getInstance().runningResult( m_lOnResultListenerKey );
                }
                else if( m_lOnWebviewResultListenerKey > 0 )
                {
                    // Only an OnPaymentResult listener is told to pass, and any other listener
                    // type is ignored.
                    MyshopWebViewManager.OnWebViewResult result =
                            MyshopWebViewManager.getInstance().getWebViewListener( m_lOnWebviewResultListenerKey );
                    if( result instanceof MyshopWebViewManager.OnPaymentResult )
                        ((MyshopWebViewManager.OnPaymentResult)result).onPassPayment();
                }
                else
                {
                    if( m_isShowChangePasswordPage )
                        pushPage( ChangePasswordPage.class );
                    else
                        sendBroadcastCheckIncompletePayment();
                }

                finishPage();
                break;
            }
        }
    }

    /**
     * Back reports a cancel to whichever listener key is above 0 and finishes; with neither key it
     * exits the app only when isExitWithToast returns true. Back always returns true, and every
     * other key goes to the base class.
     */
    @Override
    public boolean onKeyUp( int keyCode, KeyEvent event )
    {
        boolean bResult = true;
        Trace.Debug( ">> ServiceRequestPage.onKeyUp( keyCode = %d )", keyCode );

        switch( keyCode )
        {
            case KeyEvent.KEYCODE_BACK:
            {
                if( m_lOnResultListenerKey > 0 )
                {
                    // 결과를 등록된 Listener 로 직접 전달
                    PayServiceChecker.getInstance().runningResult( m_lOnResultListenerKey, false );
                    this.finishPage();
                    break;
                }
                else if( m_lOnWebviewResultListenerKey > 0 )
                {
                    MyshopWebViewManager.OnWebViewResult result =
                            MyshopWebViewManager.getInstance().getWebViewListener( m_lOnWebviewResultListenerKey );
                    if( result instanceof MyshopWebViewManager.OnPaymentResult )
                        ((MyshopWebViewManager.OnPaymentResult)result).onCancel();

                    this.finishPage();
                    break;
                }
                else if( isExitWithToast() )
                    exitApp();
                break;
            }
            default:
                bResult = super.onKeyUp( keyCode, event );
        }

        return bResult;
    }

    /**
     * Data ID 24 is handled as store info, and the base handler still runs for every ID.
     */
    @Override
    public void onResponseData( int nDataID, Data objResData )
    {
        switch( nDataID )
        {
            case 24:

                ProdStoreInfoData data = (ProdStoreInfoData)objResData;
                setStoreInfoData( data );
                hideLoading();
                break;
        }
        super.onResponseData( nDataID, objResData );
    }

    /**
     * Hides the loading indicator for ID 24 so a failed request does not leave it on screen; the
     * fields then stay as they are, for manual entry.
     */
    @Override
    public void onResponseError( int nDataID, int nError, String strErrorMsg, Data objData )
    {
        switch( nDataID )
        {
            case 24:
                hideLoading();
                break;
        }
        super.onResponseError( nDataID, nError, strErrorMsg, objData );
    }

    /**
     * Dispatches on the box ID. The base handler runs last, except when the business-number branch
     * returns early or a phone result is rejected.
     */
    @Override
    public void onMsgBoxResult( int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag )
    {
        if( nMsgBoxID == POPUPID_INVALIDE_BRN )
        {
            // Unlocks the business-number fields so that a prefilled number that failed
            // checkValideBRN can be corrected.
            changeBrnLayout( true );
            return;
        }
        else if( nMsgBoxID == POPUPID_KCP_WEBVIEW )
        {
            // 휴대전화 인증 결과
            // 주의 !! 인증결과를 모두 가져오지 못했을 경우에는 인증정보를 버린다.
            if( nResultCode == 0 )
            {
                // A limit of -1 keeps trailing empty strings, so a result that ends in '|' yields
                // an empty last part, which the loop below rejects. Indexes used: 0 name, 1
                // personal number, 2 telecom, 3 phone number, 4 gender, 5 national code.
                String[] arrResult = strData.split( Pattern.quote( "|" ), -1 );

                // 인증데이터 객체 생성
                if( m_PhoneAuthInfo == null )
                    m_PhoneAuthInfo = new PhoneAuthInfo();

                // 유효성 체크를 위해
                for( String strRes : arrResult )
                {
                    // A rejection also clears any phone result held before, because
                    // m_PhoneAuthInfo is nulled, and it returns before the layout redraw and the
                    // base handler.
                    if( UtilStr.isEmpty( strRes ) )
                    {
                        UIUtility.showToast( this, getString( R.string.service_rqeust_label_phone_auth_fail ), Toast.LENGTH_SHORT );
                        m_PhoneAuthInfo = null;
                        return;
                    }
                }

                // 이름과 생년월일 처리가 제대로 되는지 확인하기 위해
                if( !checkValidePhoneAuth( arrResult[0], arrResult[1] ) )
                {
                    // 불일치...처리
                    showMsgBox( 0, 1, getString( R.string.str_auth_info ), getString( R.string.service_rqeust_label_phone_auth_not_match ), getString( R.string.str_ok ), "", 0 );
                    // The object is created before this check because checkValidePhoneAuth returns
                    // false while m_PhoneAuthInfo is null; on a mismatch it is discarded.
                    m_PhoneAuthInfo = null;
                    return;
                }

                // 정보 셋팅
                // arrResult[0] -> 이름 ( Nice 와 비교하기 위해 )
                m_PhoneAuthInfo.setPersonalNumber( arrResult[1] );
                // Part 0, the name, is used only in the match check and is not stored. A non-zero
                // result code skips all parsing and keeps any earlier result, but the phone
                // section is still redrawn below.
                m_PhoneAuthInfo.setTelecom( arrResult[2] );
                m_PhoneAuthInfo.setPhoneNumber( arrResult[3] );
                m_PhoneAuthInfo.setGender( arrResult[4] );
                m_PhoneAuthInfo.setNational( arrResult[5] );
            }

            // Data 를 입력 받은후 Layout 을 변경하기 위해...
            changePaymentLayout( getRadioBtnIndex( R.id.RB_SERVICE_REQUEST_PAY_KIND_PHONE ) );
        }
        else if( nMsgBoxID == POPUPID_NICE_WEBVIEW )
        {
            // Values are stored before validation, and an empty part nulls the whole object
            // afterwards; a non-zero code keeps any earlier result and still redraws the layout.
            if( nResultCode == 0 )
            {
                // 리턴값 순서 : 이름 | 생년월일 | 성별 | 내외국인 | 중복확인정보...

                // 정보 설정을 해두자.
                String[] arrResult = strData.split( Pattern.quote( "|" ), -1 );

                // 인증데이터 객체 생성
                if( m_NiceAuthInfo == null )
                    m_NiceAuthInfo = new NiceAuthInfo();

                m_NiceAuthInfo.setName( arrResult[0] );
                m_NiceAuthInfo.setBirthDate( arrResult[1] );
                m_NiceAuthInfo.setGender( arrResult[2] );
                m_NiceAuthInfo.setNational( arrResult[3] );

                String strDupInfo = "";
                // Parts from index 4 onward are joined back with '|', so a duplicate-info value
                // that itself contains the separator survives the split. Example: N|B|G|L|x|y
                // gives dup info x|y.
                for( int i = 4; i < arrResult.length; i++ )
                {
                    if( !"".equals( strDupInfo ) )
                        strDupInfo += "|";
                    strDupInfo += arrResult[i];
                }
                m_NiceAuthInfo.setDupInfo( strDupInfo );

                // 유효성 체크를 위해
                for( String strRes : arrResult )
                {
                    // Unlike the phone branch this breaks instead of returning, so
                    // changeNiceAuthLayout still runs, shows the description and disables the
                    // phone button.
                    if( UtilStr.isEmpty( strRes ) )
                    {
                        UIUtility.showToast( this, getString( R.string.service_rqeust_label_phone_auth_fail ), Toast.LENGTH_SHORT );
                        m_NiceAuthInfo = null;
                        break;
                    }
                }
            }

            // 결과를 받은 후, 데이터를 설정한다
            changeNiceAuthLayout();
        }

        super.onMsgBoxResult( nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag );
    }

    /**
     * Fills the form from the store-info reply and skips any value that equals the text "null" in
     * any letter case; a field left empty requests focus.
     */
    private void setStoreInfoData( ProdStoreInfoData data )
    {
        if( data != null )
        {
            // 매장명
            String strStoreName = data.getStoreNm();
            // Falls back to the owner name when the store name is empty.
            if( UtilStr.isEmpty( strStoreName ) )
                strStoreName = data.getStoreOwnerNm();

            if( !"null".equalsIgnoreCase( strStoreName ) )
            {
                m_etStoreName.setText( strStoreName );
                if( UtilStr.isEmpty( strStoreName ) )
                    m_etStoreName.requestFocus();
            }

            // 대표번호
            String strPhoneNumber = data.getUsrMb();
            // Strips dashes before display, so 12-34-56 becomes 123456.
            if( !UtilStr.isEmpty( strPhoneNumber ) )
                strPhoneNumber = strPhoneNumber.replaceAll( "-", "" );

            if( !"null".equalsIgnoreCase( strPhoneNumber ) )
            {
                m_etPhoneNo.setText( strPhoneNumber );
                if( UtilStr.isEmpty( strPhoneNumber ) )
                    m_etPhoneNo.requestFocus();
            }

            // 매장전화번호
            String strStoreTelNumber = data.getStorePhn();
            if( !UtilStr.isEmpty( strStoreTelNumber ) )
                strStoreTelNumber = strStoreTelNumber.replaceAll( "-", "" );

            if( !"null".equalsIgnoreCase( strStoreTelNumber ) )
            {
                m_etTelNo.setText( strStoreTelNumber );
                if( UtilStr.isEmpty( strStoreTelNumber ) )
                    m_etTelNo.requestFocus();
            }


            // 사업자 번호
            String strBRN = data.getStoreBrn();
            if( !UtilStr.isEmpty( strBRN ) && !"null".equalsIgnoreCase( strBRN ) )
            {
                // Only a number with exactly three dash-separated parts is split into the fields,
                // for example 123-45-67890, and changeBrnLayout(false) then locks it.
                String[] arrBRN = strBRN.split( "-" );
                if( arrBRN != null && arrBRN.length == 3 )
                {
                    m_etBrn1.setText( arrBRN[0] );
                    m_etBrn2.setText( arrBRN[1] );
                    m_etBrn3.setText( arrBRN[2] );
                    changeBrnLayout( false );
                }
            }

            // Focus moves to the first part only when no number was sent, not when the number had
            // the wrong shape.
            if( UtilStr.isEmpty( strBRN ) )
                m_etBrn1.requestFocus();

            // 이메일
            String strEmail = data.getUsrEmail();
            if( !"null".equalsIgnoreCase( strEmail ) )
            {
                m_etEmail.setText( strEmail );
                if( UtilStr.isEmpty( strEmail ) )
                    m_etEmail.requestFocus();
            }
        }
    }

    /**
     * Checks in order: common fields (email may be empty), business number, first identity result,
     * then the fields of the chosen payment type. It stops at the first failure with a toast or
     * message box; on success it pushes PaymentTermsPage with the bundle and finishes this page.
     */
    private void nextPage()
    {
        Trace.Debug( "++ ServiceReqeustPage.nextPage()" );

        String strUsrNm = m_etStoreName.getText().toString();
        // The customer-type radio index picks the code column of CUSTOMER_TYPE, so the corporate
        // button gives C.
        String strUsrTp = CUSTOMER_TYPE[getRadioBtnIndex( m_rgCustomerType.getCheckedRadioButtonId() )][1];
        String strPhn = m_etTelNo.getText().toString();
        String strMphn = m_etPhoneNo.getText().toString();
        // Joined without separators, so 123 + 45 + 67890 gives 1234567890 for checkValideBRN.
        String strBRN = m_etBrn1.getText().toString() +
                m_etBrn2.getText().toString() +
                m_etBrn3.getText().toString();
        String strEmail = m_etEmail.getText().toString();

        // The card button gives PACA and the phone button PAMO, and the branches below test this
        // code.
        String strPayTp = PAYMENT[getRadioBtnIndex( m_rgPayKind.getCheckedRadioButtonId() )][1];

        if( UtilStr.isEmpty( strUsrNm ) ||
                UtilStr.isEmpty( strUsrTp ) ||
                UtilStr.isEmpty( strPhn ) ||
                UtilStr.isEmpty( strMphn ) ||
                UtilStr.isEmpty( strBRN ) )
        {
            UIUtility.showToast( this, getString( R.string.str_not_empty_ex_email ), Toast.LENGTH_SHORT );
            return;
        }

        // 사업자번호가 올바른지 체크
        if( !checkValideBRN( strBRN ) )
        {
            String strTitle = getString( R.string.service_rqeust_label_licensee_number );
            String strMessage = getString( R.string.str_not_empty_brn );
            String strLeftButton = getString( R.string.str_dlg_ok );

            // Closing this box unlocks the number fields through onMsgBoxResult.
            showMsgBox( POPUPID_INVALIDE_BRN, 1, strTitle, strMessage, strLeftButton, "", 0 );
            return;
        }

        // Nice 인증이 필요합니다.
        if( m_NiceAuthInfo == null )
        {
            String strTitle = getString( R.string.sub_noti );
            String strMessage = getString( R.string.str_need_nice_auth );
            String strLeftButton = getString( R.string.str_dlg_ok );
            // ID 1 matches no branch in onMsgBoxResult, so closing the box only dismisses it.
            showMsgBox( 1, 1, strTitle, strMessage, strLeftButton, "", 0 );
            return;
        }

        String strNiceName = m_NiceAuthInfo.getName();
        String strNiceAuthDupInfo = m_NiceAuthInfo.getDupInfo();
        String strNiceAuthGender = m_NiceAuthInfo.getGender();
        String strNiceAuthBirthDate = m_NiceAuthInfo.getBirthDate();
        String strNiceNationalCd = m_NiceAuthInfo.getNational();

        // A held result with any empty field is treated the same as having none.
        if( UtilStr.isEmpty( strNiceName )
                || UtilStr.isEmpty( strNiceAuthDupInfo )
                || UtilStr.isEmpty( strNiceAuthGender )
                || UtilStr.isEmpty( strNiceAuthBirthDate )
                || UtilStr.isEmpty( strNiceNationalCd )
                )
        {
            UIUtility.showToast( this, getString( R.string.str_need_nice_auth ), Toast.LENGTH_SHORT );
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString( "EXTRA_STR_TYPE", "TYPE_PAYMENT" );
        bundle.putString( "EXTRA_STR_USER_NAME", strUsrNm );
        bundle.putString( "EXTRA_STR_USER_TYPE", strUsrTp );
        bundle.putString( "EXTRA_STR_TELEPHONE_NUM", strPhn );
        bundle.putString( "EXTRA_STR_MOBILEPHONE_NUM", strMphn );
        bundle.putString( "EXTRA_STR_BRN", strBRN );
        bundle.putString( "EXTRA_STR_EMAIL", strEmail );
        bundle.putString( "EXTRA_STR_PAYMENT_TYPE", strPayTp );

        // Nice 인증 정보
        bundle.putString( "EXTRA_STR_NICE_AUTH_DUP_INFO", strNiceAuthDupInfo );
        bundle.putString( "EXTRA_STR_NICE_AUTH_BIRTHDATE", strNiceAuthBirthDate );
        bundle.putString( "EXTRA_STR_NICE_AUTH_GENDER", strNiceAuthGender );
        bundle.putString( "EXTRA_STR_NICE_AUTH_NATIONAL_CD", strNiceNationalCd );

        // Sends the UID list kept by initialDataSetting.
        bundle.putStringArrayList( "EXTRA_ARR_STR_SCV_UIDS", m_arrStoreSvcCtsUids );

        // 결제수단 타입이 신용카드일 때 받아야 하는 데이터 처리...!!
        if( "PACA".equalsIgnoreCase( strPayTp ) )
        {
            // 인증카드 소유자명 -> 셋팅되어 있다
            // 인증카드 생년월일 -> 셋팅되어 있음
            String strCertNo = "";
            // Only corporate customers with combo index 1, the second CARD_TYPE entry, send the
            // three typed parts; every other case sends the first identity birth date as the
            // certificate number.
            if( getRadioBtnIndex( m_rgCustomerType.getCheckedRadioButtonId() ) == 1 &&
                    m_cbCustomerRelation.getSelectedIndex() == 1 )
            {
                // 법인사업자 + 무기명
                strCertNo = m_etCertNo.getText().toString() +
                        m_etCertNo2.getText().toString() +
                        m_etCertNo3.getText().toString();
            }
            else
            {
                strCertNo = strNiceAuthBirthDate;
            }

            // 고객관계
            String strUsrBigo = CUSTOMER_RELATION[m_cbCustomerRelation.getSelectedIndex()][1];
            // For corporate customers the combo lists card types, so the relation picked by index
            // is replaced with row 0 of CUSTOMER_RELATION.
            if( getRadioBtnIndex( m_rgCustomerType.getCheckedRadioButtonId() ) == 1 )
                strUsrBigo = CUSTOMER_RELATION[0][1];

            // 카드번호
            String strCardNo = m_etCardNo.getCardNum();

            // 유효기간( yy )
            String strExpiryYy = m_etExpireDateYear.getText().toString();

            // 유효기간 ( mm )
            String strExpiryMm = m_etExpireDateMonth.getText().toString();

            // 할부
            String strQuoTa = MONTHLY[0][1];

            // MONTHLY has a single row, so the installment code is always that row's code.
            if( UtilStr.isEmpty( strCertNo ) ||
                    UtilStr.isEmpty( strCardNo ) ||
                    UtilStr.isEmpty( strQuoTa ) ||
                    UtilStr.isEmpty( strExpiryYy ) ||
                    UtilStr.isEmpty( strExpiryMm ) ||
                    UtilStr.isEmpty( strUsrBigo ) )
            {
                UIUtility.showToast( this, getString( R.string.str_not_empty_ex_email ), Toast.LENGTH_SHORT );
                return;
            }

            // Only the length of the expiry fields is checked here.
            if( strExpiryMm.length() != 2 )
            {
                UIUtility.showToast( this, getString( R.string.str_invalide_length_ex_mm ), Toast.LENGTH_SHORT );
                return;
            }

            if( strExpiryYy.length() != 2 )
            {
                UIUtility.showToast( this, getString( R.string.str_invalide_length_ex_yy ), Toast.LENGTH_SHORT );
                return;
            }

            // 정보 입력
            bundle.putString( "EXTRA_STR_CARD_OWNER_NAME", strNiceName );
            // The card owner name sent above is the identity result name, not the typed store
            // name.
            bundle.putString( "EXTRA_STR_USER_CERT_NO", strCertNo );
            bundle.putString( "EXTRA_STR_USER_BIGO", strUsrBigo );
            bundle.putString( "EXTRA_STR_CARD_NO", strCardNo );
            bundle.putString( "EXTRA_STR_CARD_EXPIRE_YY", strExpiryYy );
            bundle.putString( "EXTRA_STR_CARD_EXPIRE_MM", strExpiryMm );
            bundle.putString( "EXTRA_STR_QUO_TA", strQuoTa );
        }
        else if( "PAMO".equalsIgnoreCase( strPayTp ) )
        {
            // 인증한 정보가 있는지 확인한다.
            if( m_PhoneAuthInfo == null )
            {
                // 인증번호를 요청해주세요
                String strTitle = getString( R.string.sub_noti );
                String strMessage = getString( R.string.service_rqeust_label_phone_auth_need_request );
                String strLeftButton = getString( R.string.str_dlg_ok );
                // This box ID has no branch in onMsgBoxResult.
                showMsgBox( POPUPID_NEED_REQUEST_AUTH_CODE, 1, strTitle, strMessage, strLeftButton, "", 0 );
                return;
            }

            // 휴대전화 결제 정보 처리
            String strAuthTelecom = m_PhoneAuthInfo.getTelecom();
            String strAuthPhoneNum = m_PhoneAuthInfo.getPhoneNumber();
            String strAuthGender = m_PhoneAuthInfo.getGender();
            String strAuthNational = m_PhoneAuthInfo.getNational();
            String strCertNo = m_PhoneAuthInfo.getPersonalNumber();

            // For phone payment, the certificate number is the personal number from the phone
            // result.
            if( UtilStr.isEmpty( strAuthTelecom ) ||
                    UtilStr.isEmpty( strAuthPhoneNum ) ||
                    UtilStr.isEmpty( strAuthGender ) ||
                    UtilStr.isEmpty( strAuthNational ) ||
                    UtilStr.isEmpty( strCertNo ) )
            {
                UIUtility.showToast( this, getString( R.string.str_not_empty_ex_email ), Toast.LENGTH_SHORT );
                return;
            }

            bundle.putString( "EXTRA_STR_USER_CERT_NO", strCertNo );
            bundle.putString( "EXTRA_STR_AUTH_TELECOM", strAuthTelecom );
            bundle.putString( "EXTRA_STR_AUTH_PHONENUM", strAuthPhoneNum );
            bundle.putString( "EXTRA_STR_AUTH_GENDER", strAuthGender );
            bundle.putString( "EXTRA_STR_AUTH_NATIONAL_CD", strAuthNational );
        }

        // 전달받은 Listener 정보를 다음 화면에 넘겨 결과를 받을 수 있도록 한다.
        bundle.putLong( EXTRA_COMPLETE_LISTENER_KEY, m_lOnResultListenerKey );
        // Both listener keys and the flag are forwarded so that the next page can report to the
        // same caller.
        bundle.putLong( EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY, m_lOnWebviewResultListenerKey );
        bundle.putBoolean( EXTRA_IS_SHOW_CHANGE_PW, m_isShowChangePasswordPage );

        pushPage( PaymentTermsPage.class, bundle );
        finishPage();
    }

    /**
     * TextView 의 String 문자열의 색상을 변경하는 method.
     *
     * @param tv
     * @param nLabelResID
     * @param lAMT
     */
    private void setChangeTextColor( FontTextView tv, int nLabelResID, long lAMT )
    {
        // Builds '<label> ￦<amount>' and colors from the end of the label to the end of the text,
        // so the space, won sign and amount take color_ec5a49 while the label keeps its own color.
        // Example: with a 4-character label, coloring starts at index 4.
        Trace.Debug( "++ ServiceReqeustConfirmPage.setChangeTextColor()" );

        String strLabel = getString( nLabelResID );
        String strTotal = strLabel + " ￦" + UtilStr.getDecimalFormat( lAMT );
        SpannableStringBuilder sp = new SpannableStringBuilder( strTotal );
        sp.setSpan( new ForegroundColorSpan( getResources().getColor( R.color.color_ec5a49 ) ), strLabel.length(), strTotal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

        tv.setText( sp );
    }

    /**
     * 선택된 RadioButton 을 index 값으로 변환해 줍니다.
     *
     * @param nSelectRadioID
     * @return
     */
    private int getRadioBtnIndex( int nSelectRadioID )
    {
        // Serves both radio groups: the first button of either group maps to 0 and the second to
        // 1, matching the row order of CUSTOMER_TYPE and PAYMENT. Any other ID, including the -1
        // that a RadioGroup returns when nothing is checked, yields -1.
        if( nSelectRadioID == R.id.RB_SERVICE_REQUEST_PAY_KIND_CARD ||
                nSelectRadioID == R.id.RB_SERVICE_REQUEST_CUSTOMER_TYPE_PERSONAL )
            return 0;

        if( nSelectRadioID == R.id.RB_SERVICE_REQUEST_PAY_KIND_PHONE ||
                nSelectRadioID == R.id.RB_SERVICE_REQUEST_CUSTOMER_TYPE_COMPANY )
            return 1;

        return -1;
    }


    /**
     * Hides both views first, then shows exactly one. With no result it shows the description and
     * disables the phone button; with a result it shows the name, reformats the birth date from
     * yyyyMMdd, and enables the button.
     */
    private void changeNiceAuthLayout()
    {
        Trace.Debug( "++ ServiceReqeustPage.changeNiceAuthLayout(%s)", m_NiceAuthInfo );

        m_llNiceAuthLayout.setVisibility( View.GONE );
        m_tvNiceAuthDescription.setVisibility( View.GONE );

        if( m_NiceAuthInfo == null )
        {
            m_tvNiceAuthDescription.setVisibility( View.VISIBLE );
            m_btnPhoneAuth.setEnabled( false );
        }
        else
        {
            m_tvNiceName.setText( m_NiceAuthInfo.getName() );
            m_tvNiceBirth.setText( TimeDate.chageFormat( "yyyyMMdd", m_NiceAuthInfo.getBirthDate(), "yyyy년 MM월 dd일" ) );
            m_llNiceAuthLayout.setVisibility( View.VISIBLE );
            m_btnPhoneAuth.setEnabled( true );
        }
    }

    /**
     * 결제수단 Layout 설정
     *
     * @param nIndex
     *           0 : 신용카드
     *           1 : 핸드폰 결제
     */
    private void changePaymentLayout( int nIndex )
    {
        // Hides both sections first and then shows one. The card branch (0) resets the combo to
        // row 0, returns the certificate area to the named view and clears the certificate, card
        // and expiry fields. Any other index shows the phone section with the held phone result,
        // if there is one.
        Trace.Debug( "++ ServiceReqeustPage.changePaymentLayout(%s)", nIndex );

        m_llPayKindCardLayout.setVisibility( View.GONE );
        m_llPayKindPhoneLayout.setVisibility( View.GONE );

        if( nIndex == 0 )
        {
            // 신용카드 결제시 고객 구분이 개인사업자인지 법인사업자인지에 따라 조건이 달라짐.

            try
            {
                m_cbCustomerRelation.setSelectedIndex( 0 );
            }
            catch( ComponentException e )
            {
                Trace.Error( e );
            }
            // Called with 0 directly, so corporate customers also start from the named-card view.
            changeCertInfo( 0 );
            m_etCertNo.setText( null );
            m_etCertNo2.setText( null );
            m_etCertNo3.setText( null );

            // 카드번호
            m_etCardNo.setText( null );

            // 유효기간
            m_etExpireDateYear.setText( null );
            m_etExpireDateMonth.setText( null );

            m_btnNiceAuth.setText( R.string.service_rqeust_label_nice_auth_btn );
            m_llPayKindCardLayout.setVisibility( View.VISIBLE );
        }
        else
        {
            // The phone branch leaves the card fields alone; it is the card branch that clears
            // them on the way back.
            m_llPhoneAuthLayout.setVisibility( View.GONE );
            m_tvPhoneAuthDescription.setVisibility( View.GONE );

            if( m_PhoneAuthInfo == null )
            {
                m_tvPhoneAuthDescription.setVisibility( View.VISIBLE );
            }
            else
            {
                m_tvPhoneTelecom.setText( m_PhoneAuthInfo.getTelecom() );
                m_tvPhoneNumber.setText( HomeUtility.getPhoneNumberFormat( m_PhoneAuthInfo.getPhoneNumber() ) );
                m_llPhoneAuthLayout.setVisibility( View.VISIBLE );
            }

            m_btnNiceAuth.setText( R.string.service_rqeust_label_nice_auth_1st_btn );
            m_llPayKindPhoneLayout.setVisibility( View.VISIBLE );
        }
    }

    /**
     * 고객구분 Layout 설정 method.
     *
     * @param nIndex
     *           0 : 개인사업자
     *           1 : 법인사업자
     */
    private void changeCustomerLayout( int nIndex )
    {
        // Clears the certificate fields, refills the combo for the customer type, redraws the
        // identity area, resets the certificate area to the named view (the same steps as
        // changeCertInfo(0)) and relabels the combo.
        Trace.Debug( "++ ServiceReqeustPage.changeCustomerLayout(%s)", nIndex );

        // 인증 번호 입력 초기화
        m_etCertNo.setText( "" );
        m_etCertNo2.setText( "" );
        m_etCertNo3.setText( "" );


        // 고객 구분에 따라 콤보박스 항목을 설정한다.
        setCustomerType( nIndex );

        // Nice 인증 정보 표시 갱신
        changeNiceAuthLayout();

        m_tvNiceBirth.setVisibility( View.VISIBLE );
        findViewById( R.id.LL_ET_SERVICE_REQUEST_PERSONAL_NUMLAYOUT ).setVisibility( View.GONE );
        m_tvCertLabel.setText( getResources().getString( R.string.service_rqeust_label_personal_num ) );

        if( nIndex == 0 )
            m_tvCustomerTypeLabel.setText( getResources().getString( R.string.service_rqeust_label_customer_relation ) );
        else if( nIndex == 1 )
            m_tvCustomerTypeLabel.setText( getResources().getString( R.string.service_rqeust_label_card_type ) );
    }

    /**
     * Index 0 shows the identity birth date under the personal-number label; index 1 hides it and
     * shows the three typed fields under the business-number label. Any other index changes
     * nothing.
     */
    private void changeCertInfo( int nIndex )
    {
        Trace.Debug( "++ ServiceReqeustPage.changeCertInfo(%s)", nIndex );

        if( nIndex == 0 )
        {
            // 기명
            m_tvNiceBirth.setVisibility( View.VISIBLE );
            findViewById( R.id.LL_ET_SERVICE_REQUEST_PERSONAL_NUMLAYOUT ).setVisibility( View.GONE );
            m_tvCertLabel.setText( getResources().getString( R.string.service_rqeust_label_personal_num ) );
        }
        else if( nIndex == 1 )
        {
            // 무기명
            m_tvNiceBirth.setVisibility( View.GONE );
            findViewById( R.id.LL_ET_SERVICE_REQUEST_PERSONAL_NUMLAYOUT ).setVisibility( View.VISIBLE );
            m_tvCertLabel.setText( getResources().getString( R.string.service_rqeust_label_licensee_number ) );
        }
    }

    /**
     * 사업자번호 항목 처리
     * @param isEnable
     */
    private void changeBrnLayout( boolean isEnable )
    {
        // Switches focusability, touch focus and the enabled state of all three parts together:
        // false locks a prefilled number, and true unlocks it after a failed check.
        Trace.Debug( "++ ServiceReqeustPage.changeBrnLayout(%s)", isEnable );

        View[] arrView = { m_etBrn1, m_etBrn2, m_etBrn3 };
        for( int i = 0; i < arrView.length; i++ )
        {
            arrView[i].setFocusable(isEnable);
            arrView[i].setFocusableInTouchMode(isEnable);
            arrView[i].setEnabled( isEnable );
        }
    }


    /**
     * Passes only when both result objects exist, the first result has a non-empty name and birth
     * date, and the names match exactly. A 13-character phone value is compared by its first six
     * characters with the birth date minus its first two, so 12345678 becomes 345678; a value of
     * any other length must equal the birth date exactly.
     */
    private boolean checkValidePhoneAuth( String strPhoneName, String strPhoneBirth )
    {
        boolean bResult = false;

        Trace.Debug( "++ ServiceReqeustPage.checkValidePhoneAuth(%s, %s)",
                strPhoneName, strPhoneBirth );


        if( m_NiceAuthInfo == null || m_PhoneAuthInfo == null )
            return  bResult;


        String strNiceName = m_NiceAuthInfo.getName();
        String strNiceBirth = m_NiceAuthInfo.getBirthDate();

        Trace.Debug( "++ strNiceName   = [%s]", strNiceName );
        Trace.Debug( "++ strNiceBirth  = [%s]", strNiceBirth );

        if( UtilStr.isEmpty( strNiceName) || UtilStr.isEmpty( strNiceBirth ) )
            return  bResult;

        if( strNiceName.equals( strPhoneName ) )
        {
            if( strPhoneBirth.length() == 13 )
            {
                String strNiceSub = strNiceBirth.substring( 2 );
                String strPhoneSub = strPhoneBirth.substring( 0, 6 );

                Trace.Debug( "++ strNiceSub  = [%s]", strNiceSub );
                Trace.Debug( "++ strPhoneSub = [%s]", strPhoneSub );

                if( strNiceSub.equals( strPhoneSub ) )
                    bResult = true;
            }
            else
            {
                if( strNiceBirth.equals( strPhoneBirth ) )
                    bResult = true;
            }
        }

        return bResult;
    }


    /**
     * 사업자번호가 올바른 형식인지 체크하는 메소드
     * @param strBRN 사업자번호
     */
    private boolean checkValideBRN( String strBRN )
    {
        // DEV and QA builds accept any value. Other builds require exactly ten digits after
        // trimming, reject a number whose first nine digits are all zero, and compare the last
        // digit with a weighted check digit.
        Trace.Debug( "++ ServiceReqeustPage.checkValideBRN(%s)", strBRN );

        boolean bResult = false;
        if( "DEV".equalsIgnoreCase( BUILDS.BUILD_TARGET ) || "QA".equalsIgnoreCase( BUILDS.BUILD_TARGET )  )
        {
            bResult = true;
        }
        else
        {
            if( UtilStr.isEmpty( strBRN ) )
                return  false;

            strBRN = strBRN.trim();
            if( strBRN.length() != 10 )
            {
                Trace.Debug( "-- return strBizID length is not 10...!! length = [%d]", strBRN.length() );
                return false;
            }

            try
            {
                // 사업자 번호 중에 숫자가 아닌것이 있는 경우 NumberFormatException 발생
                Long.parseLong( strBRN );
            }
            catch( Exception e )
            {
                Trace.Debug( "-- return NumberFormatException...!!\n" + e );
                return false;
            }

            // 체크로직
            int[] CHECK_IDs = { 1, 3, 7, 1, 3, 7, 1, 3, 5 };
            int nSum = 0, nLastSecond = 0;
            int nCheckTotal = 0;
            // Each of the first nine digits is multiplied by its weight and summed, and the ninth
            // product is also kept so that its tens digit can be added again. Example 1234567891:
            // the products 1,6,21,4,15,42,7,24,45 sum to 165, and the ninth product 45 adds 4,
            // giving 169.
            for( int i = 0; i < CHECK_IDs.length; i++ )
            {
                int nTen = Integer.parseInt( strBRN.substring( i, i + 1 ) );
                int nMulTen = nTen * CHECK_IDs[i];
                nSum += nMulTen;
                // 모든 자리가 0 인 경우를 걸러내기 위해
                nCheckTotal += nTen;

                if( i == CHECK_IDs.length - 1 )
                    nLastSecond = nMulTen;
            }

            // The digit total catches input like 0000000000, which would otherwise produce
            // matching check digits and pass.
            Trace.Debug( "++ nSum          = [%d]", nSum );
            Trace.Debug( "++ nLastSecond   = [%d]", nLastSecond );
            Trace.Debug( "++ nCheckTotal   = [%d]", nCheckTotal );

            // 0000000000 같은 형태로 입력할 경우, 체크 결과가 같은것으로 Pass 되므로 제외한다.
            if( nCheckTotal <= 0 )
                return  false;

            // The tenth character is the check digit.
            int nLast = Integer.parseInt( strBRN.substring( 9 ) );
            // For 169 this gives (10 - 9) % 10 = 1, which matches the last digit of 1234567891;
            // the outer % 10 turns a remainder of 0 into a check digit of 0 instead of 10.
            int nCheckLastVal = ( 10 - ( (nSum + nLastSecond / 10) % 10) ) % 10;
            Trace.Debug( "++ nLast         = [%d]", nLast );
            Trace.Debug( "++ nCheckLastVal = [%d]", nCheckLastVal );
            bResult = ( nLast == nCheckLastVal );
        }


        return bResult;
    }

    /**
     * Left empty, so a full card-reader result changes nothing here; nextPage reads the number
     * from m_etCardNo.getCardNum.
     */
    @Override
    public void onCreditCardResult( String strTotal, String strCardNumber , String strYear, String strMonth)
    {

    }

    /**
     * Copies the expiry year and month from a card read into the fields; the null checks cover a
     * callback that arrives before initialPageSetting binds them.
     */
    @Override
    public void onCardStrYYMM( String strYY, String strMM )
    {
        Trace.Debug( "++ ServiceReqeustPage.onCardStrYYMM(%s, %s)",
                strYY, strMM );

        if( m_etExpireDateYear != null )
            m_etExpireDateYear.setText( strYY );

        if( m_etExpireDateMonth != null )
            m_etExpireDateMonth.setText( strMM );
    }

    /**
     * Left empty, so a cash-card read changes nothing on this page.
     */
    @Override
    public void onCashCardResult( String strTotal, String strCardNumber )
    {

    }

    @Override
    public void onInitMSRText(int nType) {

    }

    /**
     * Holds a date both as separate numbers and as concatenated text.
     */
    public class OpenTimeData
    {
        public	String	m_YYMMDD;
        public	int	m_mm,m_yy;
        public  int m_dd = 0;
        public 	String 	m_HHMMSS = "";

        public void setYYmmdd(int nYear, int nMonth, int nDay)
        {
            // The input month is zero-based, so 8 becomes 9 and is padded to 09; a day of 7
            // becomes 07, and the year is not padded.
            nMonth++; // 0부터 시작

            String szMonth = nMonth + "";
            String szDay = nDay + "";
            if( szMonth.length() == 1 )
                szMonth = "0" + szMonth;
            if( szDay.length() == 1 )
                szDay = "0" + szDay;

            m_yy = nYear;
            m_mm = nMonth;
            m_dd = nDay;
            // The year text followed by a two-digit month and a two-digit day, so a four-digit
            // year gives eight characters.
            m_YYMMDD = nYear + szMonth + szDay;
        }

        public String getDateToString()
        {
            // Formatting is left to TimeDate.changeDateType.
            return TimeDate.changeDateType( m_YYMMDD );
        }
    }

    /**
     * Nice 인증결과 데이터 저장
     */
    private class NiceAuthInfo
    {
        /**
         * Fields start as empty text, not null, so a getter returns empty text until its setter
         * runs; onMsgBoxResult fills them from split parts, which are never null.
         */
        private String          m_strName           = "";
        private String          m_strBirthDate      = "";
        private String          m_strGender         = "";
        private String          m_strNational       = "";
        /**
         * Every part from index 4 onward, joined back with '|'.
         */
        private String          m_strDupInfo        = "";

        public String getName()
        {
            return m_strName;
        }

        public void setName( String strName )
        {
            this.m_strName = strName;
        }

        public String getBirthDate()
        {
            return m_strBirthDate;
        }

        public void setBirthDate( String strBirthDate )
        {
            this.m_strBirthDate = strBirthDate;
        }

        public String getGender()
        {
            return m_strGender;
        }

        public void setGender( String strGender )
        {
            this.m_strGender = strGender;
        }

        public String getNational()
        {
            return m_strNational;
        }

        public void setNational( String strNational )
        {
            this.m_strNational = strNational;
        }

        public String getDupInfo()
        {
            return m_strDupInfo;
        }

        public void setDupInfo( String strDupInfo )
        {
            this.m_strDupInfo = strDupInfo;
        }
    }


    /**
     * 휴대전화 인증결과 데이터 저장
     */
    private class PhoneAuthInfo
    {
        /**
         * Filled only after all result parts are non-empty and checkValidePhoneAuth passes; the
         * name part is never stored.
         */
        private String          m_strTelecom                    = "";
        private String          m_strPhoneNumber                = "";
        /**
         * Comes from the part that checkValidePhoneAuth compares with the first result's birth
         * date, and nextPage sends it as the certificate number for phone payment.
         */
        private String          m_strPersonalNumber             = "";
        private String          m_strGender                     = "";
        private String          m_strNational                   = "";

        public String getTelecom()
        {
            return m_strTelecom;
        }

        public void setTelecom( String m_strTelecom )
        {
            this.m_strTelecom = m_strTelecom;
        }

        public String getPhoneNumber()
        {
            return m_strPhoneNumber;
        }

        public void setPhoneNumber( String m_strPhoneNumber )
        {
            this.m_strPhoneNumber = m_strPhoneNumber;
        }

        public String getPersonalNumber()
        {
            return m_strPersonalNumber;
        }

        public void setPersonalNumber( String m_strPersonalNumber )
        {
            this.m_strPersonalNumber = m_strPersonalNumber;
        }

        public String getGender()
        {
            return m_strGender;
        }

        public void setGender( String strGender )
        {
            this.m_strGender = strGender;
        }

        public String getNational()
        {
            return m_strNational;
        }

        public void setNational( String strNational )
        {
            this.m_strNational = strNational;
        }
    }

}
